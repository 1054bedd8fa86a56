/*
 * Robolectric tests of the app lock. LoginActivity is opened with a TYPE extra, either to set a
 * pattern or fingerprint lock or, with TYPE_DEFAULT, to ask for the lock at opening. The lock
 * flags are stored per user in SPConfig under keys ending in the signed-in user's id, here 10001.
 * Once a lock is on, FragmentProvider reports that the app must start from the login page.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Intent;

import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.loginbaselibrary.FragmentProvider;
import com.zennomex.loginbaselibrary.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Phone;
import host.Server;
import host.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app lock, set from the settings (login page TYPE 3 and 4), then asked for when the
 * app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private Phone phone;

    @Before
    public void signIn() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        phone = new Phone();
    }

    private void open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        phone.open(intent.putExtra(Constants.LoginPage.TYPE, type));
    }

    /** The dots' centres, as fractions of the square pattern view. */
    private void draw(int... dots) {
        float[] points = new float[dots.length * 2];
        for (int i = 0; i < dots.length; i++) {
            points[2 * i] = (dots[i] % 3 + 0.5f) / 3;
            points[2 * i + 1] = (dots[i] / 3 + 0.5f) / 3;
        }
        phone.drag("pattern_lock_view", points);
    }

    @Test
    public void pattern() {
        // With no lock set yet, the app need not start from the login page.
        assertFalse(FragmentProvider.getInstance().mustStartFromLogin());
        open(Constants.LoginPage.TYPE_PATTERN_SET);
        draw(0, 1);
        assertEquals("Join at least 4 dots", phone.text("tv_pattern_tip"));
        draw(0, 2, 5, 8);
        assertEquals("Draw the pattern again", phone.text("tv_pattern_tip"));
        draw(0, 1, 2, 5, 8);
        // 0 to 2 passes over 1: the same pattern.
        assertEquals("Pattern lock set", ShadowToast.getTextOfLatestToast());
        // Setting the pattern finishes the login activity, leaving no activity on top.
        assertNull(phone.top());
        assertTrue(SPConfig.getBoolean("sp_pattern_lock_enable10001", false));
        assertTrue(FragmentProvider.getInstance().mustStartFromLogin());

        open(Constants.LoginPage.TYPE_DEFAULT);
        // Drawing the wrong pattern keeps the user on the lock screen with a retry tip.
        draw(6, 7, 8, 5);
        assertEquals("Wrong pattern, try again", phone.text("tv_pattern_tip"));
        draw(0, 1, 2, 5, 8);
        assertFalse(phone.top() instanceof LoginActivity);
    }

    @Test
    public void fingerprint() {
        open(Constants.LoginPage.TYPE_FINGERPRINT_SET);
        // Passing true reports a recognised finger; false in the check below reports a failed
        // read.
        phone.fingerprint(true);
        assertEquals("Fingerprint lock turned on", ShadowToast.getTextOfLatestToast());
        assertTrue(SPConfig.getBoolean("sp_fingerprint_lock_enable10001", false));

        open(Constants.LoginPage.TYPE_DEFAULT);
        assertEquals("Touch the fingerprint sensor", phone.text("tv_fingerprint_tip"));
        phone.fingerprint(false);
        assertEquals("Fingerprint not recognized, try again", phone.text("tv_fingerprint_tip"));
        phone.fingerprint(true);
        assertFalse(phone.top() instanceof LoginActivity);
    }
}
