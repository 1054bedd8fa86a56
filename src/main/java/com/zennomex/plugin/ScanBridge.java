/*
 * Scans a code for the "scanner" bridge action and returns its text to the page. execute stores
 * the callback and the coreType and isBoxScan options, then either asks for the camera permission
 * with code 18 or calls startScan directly; onRequestPermissionsResult resumes the scan once the
 * permission is granted. startScan launches a scanner screen under request code 2, and
 * onActivityResult URL-encodes the "result" extra inside a JSON object for the callback.
 */
package com.zennomex.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.ZbarScanActivity;

import com.google.zxing.client.android.CaptureActivity;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanBridge extends HippiusPlugin {

    private static final String TAG = "ScanBridge";
    public static final String ACTION_SCAN = "scanner";

    /**
     * Replaced on every execute call, even for other actions, so a result goes to the most recent
     * caller.
     */
    private CallbackContext mCallbackContext;
    private String coreType;
    private boolean isBoxScan;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        if (ACTION_SCAN.equals(action)) {
            coreType = args.optString("coreType");
            isBoxScan = args.optBoolean("isBoxScan");
            // Below API 23, permissions are granted at install time, so the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
            } else {
                startScan();
            }
        }
        return null;
    }

    /**
     * Code 18 is the value onRequestPermissionsResult matches before starting the scan.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.CAMERA},
                18);
    }

    public void startScan() {
        // Any coreType other than exactly "zxing", including the empty value optString gives when
        // it is absent, uses the ZBar screen; only that screen receives the isBoxScan extra.
        if("zxing".equals(coreType)){
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 2);
        }else{
            Intent intent = new Intent(getActivity(), ZbarScanActivity.class);
            intent.putExtra("isBoxScan", isBoxScan);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 18 && hasPermissions(permissions)) {
            startScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "LogUtils.e(TAG,result+\"=======\");");
        // Code 2 covers both scanner screens. A result that is not OK, or any other request code
        // that reaches this plugin, is reported as "user Cancel".
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            LogUtils.e(TAG, result + "=======");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("result", result);
                // URLEncoder turns spaces into "+", which is then replaced with "%20". For
                // example, {"result":"a b"} becomes %7B%22result%22%3A%22a%20b%22%7D.
                String success = URLEncoder.encode(jsonObj.toString(), "utf-8").replace("+", "%20");
                mCallbackContext.onSuccess(success);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                mCallbackContext.onError(jsonObj.toString());
                e.printStackTrace();
            }
        } else {
            mCallbackContext.onError("user Cancel");
        }
    }


}
