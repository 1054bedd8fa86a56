package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.communication.IQRCodeProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.contacts.activity.AboutActivity;
import com.zennomex.contacts.activity.MyQRCodeActivity;
import com.zennomex.contacts.net.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;
import host.Server;
import host.Standin;

/** My QR code and the About page. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeAboutTest {
    private Server server;
    private final Phone phone = new Phone();

    @Before
    public void signIn() {
        server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        // What the home screen loads for the signed-in user.
        ApiService api = RetrofitClient.getInstance().getService(ApiService.class);
        Hippius.putConfig("user_info", api.getUserInfo("10001").blockingFirst());
        Hippius.putConfig("tenant_user_info", api.getTenantUserInfos(null, null, null, null, null).blockingFirst());
    }

    private Intent qrCode(String tenantId) {
        return new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class).putExtra("tenantId", tenantId);
    }

    /** The image decodes back to the payload the server issued for the filled-in template. */
    @Test
    public void qrImageDecodesToIssuedPayload() {
        phone.open(qrCode("1"));
        assertEquals("Scan the QR code to see my card", phone.text("tv_tip"));
        Bitmap image = ((BitmapDrawable) ((ImageView) phone.find("iv_qrcode")).getDrawable()).getBitmap();
        String decoded = ARouter.getInstance().navigation(IQRCodeProvider.class).syncDecodeQRCode(image);
        String code = server.table("qrCodes").get(0).getAsJsonObject().get("code").getAsString();
        assertEquals("https://api.example/hipspfm/hippius/v1/qrcode/scan/" + code, decoded);
        assertEquals("10001", server.table("qrCodes").get(0).getAsJsonObject().get("userId").getAsString());

        // A tenant without QR codes says so.
        phone.back();
        phone.open(qrCode("2"));
        assertTrue(phone.shows("This company gives out no QR code"));
    }

    @Test
    public void aboutShowsTheVersion() {
        phone.open(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertEquals("Current version 0.0.10", phone.text("app_version"));
        assertNotNull(phone.find("\"Hippius\""));
    }
}
