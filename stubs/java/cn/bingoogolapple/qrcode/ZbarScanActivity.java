package cn.bingoogolapple.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the BGAQRCode library's ZbarScanActivity (camera QR/barcode scanner). This device has no camera, so it only says so; backing out returns
 * RESULT_CANCELED with no scan result to the activity that launched it.
 */
public class ZbarScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        TextView message = new TextView(this);
        message.setId(android.R.id.message);
        message.setGravity(Gravity.CENTER);
        message.setText("No camera on this device");
        setContentView(message);
    }
}
