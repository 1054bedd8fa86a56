/*
 * Robolectric tests of the Me tab's QR code page and About page, each run against a fresh server
 * prepared in the @Before method. The QR test decodes the bitmap shown in iv_qrcode with the
 * IQRCodeProvider found through ARouter. It then checks that the result equals the scan address
 * built from the code the server stored for user 10001. It also checks that user 10003 gets no QR
 * icon at all.
 */
package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IQRCodeProvider;
import com.zennomex.contacts.activity.AboutActivity;
import com.zennomex.contacts.activity.MyQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import host.Server;
import host.Standin;

/** My QR code and the About page. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeAboutTest {
    private Server server;
    private Phone phone;

    @Before
    public void signIn() {
        // Runs before each test, so every test starts from its own server; each test builds its
        // phone from it through HomeTabsTest.home.
        server = Standin.pointAppAtServer();
    }

    /** The image decodes back to the payload the server issued for the filled-in template. */
    @Test
    public void qrImageDecodesToIssuedPayload() {
        phone = HomeTabsTest.home(server, "10001").tap("\"Me\"").tap("iv_qrcode");
        assertTrue(phone.top() instanceof MyQRCodeActivity);
        assertEquals("Scan the QR code to see my card", phone.text("tv_tip"));
        Bitmap image = ((BitmapDrawable) ((ImageView) phone.find("iv_qrcode")).getDrawable()).getBitmap();
        // Decoding the shown bitmap checks that the whole payload survives rendering, which
        // matching the tip text alone would not.
        String decoded = ARouter.getInstance().navigation(IQRCodeProvider.class).syncDecodeQRCode(image);
        // Takes row 0 of qrCodes, assuming opening the page issued exactly one code in this run; a
        // second code would make the row choice arbitrary.
        String code = server.table("qrCodes").get(0).getAsJsonObject().get("code").getAsString();
        assertEquals("https://api.example/hipspfm/hippius/v1/qrcode/scan/" + code, decoded);
        assertEquals("10001", server.table("qrCodes").get(0).getAsJsonObject().get("userId").getAsString());

        // A user whose company gives out no QR codes has no QR icon.
        phone = HomeTabsTest.home(server, "10003").tap("\"Me\"");
        assertNull(phone.findOrNull("iv_qrcode"));
    }

    @Test
    public void aboutShowsTheVersion() {
        phone = HomeTabsTest.home(server, "10001").tap("\"Me\"").tap("\"About\"");
        assertTrue(phone.top() instanceof AboutActivity);
        assertEquals("Current version 0.0.10", phone.text("app_version"));
        assertNotNull(phone.find("\"Hippius\""));
    }
}
