package com.zennomex.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennomex.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import host.Standin;

/** The agreement page asks for consent only when opened for the login. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void agreeingReturnsOkOnlyTheLoginPageAsks() {
        Standin.pointAppAtServer();
        Phone phone = new Phone();
        WebActivity.startActivity(phone.app(), "https://www.company.example/portal");
        phone.settle();
        Activity page = phone.top();
        ProtocolActivity.startActivity(page, ProtocolActivity.MINE_PRIVACY);
        phone.settle();
        assertNull(phone.findOrNull("tv_agree"));
        phone.back();

        ProtocolActivity.startActivity(page, ProtocolActivity.LOGIN_PRIVACY);
        phone.settle();
        Activity protocol = phone.top();
        phone.tap("tv_agree");
        phone.waitMs(300);
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
        assertEquals("OK", shadowOf(protocol).getResultIntent().getStringExtra(Intent.EXTRA_RETURN_RESULT));
        assertSame(page, phone.top());
    }
}
