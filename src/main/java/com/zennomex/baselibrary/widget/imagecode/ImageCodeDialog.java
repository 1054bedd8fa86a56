/*
 * An image captcha dialog that loads its image on a background thread. Each fetch takes a number
 * from fetchId and clears captchaKey; the thread downloads and decodes the image and posts the
 * result back to the main thread, where onCaptcha drops the answer if a newer fetch has started.
 * OK passes the typed code only while a key from the latest successful fetch is held, and the
 * dialog stays open until the listener closes it.
 */
package com.zennomex.baselibrary.widget.imagecode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image captcha dialog. Each time it is shown it fetches a new captcha from the server
 * (GET {@value #CAPTCHA_PATH}?type=&lt;type&gt;, answered with JSON
 * {"captchaKey": "...", "image": "&lt;base64 PNG or JPEG&gt;"}); a tap on the image fetches another.
 * OK hands the typed characters and the captcha's key to the listener, which sends them along
 * with its SMS code request and closes the dialog.
 */
public class ImageCodeDialog extends Dialog {

    public interface OnClickListener {
        void onData(String imageCode, String imageKey);
    }

    static final String CAPTCHA_PATH = "hipspfm/hippius/v1/users/public/image-captcha";

    private final int type;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EditText edtCode;
    private final ImageView ivCode;
    private final TextView tvTip;
    private OnClickListener listener;
    /**
     * This is null while a fetch is running or after one has failed, which is how OK knows there
     * is no usable captcha.
     */
    private String captchaKey;
    /**
     * Numbers the fetches so that only the answer to the latest one is shown.
     */
    private int fetchId;

    private ImageCodeDialog(Context context, int type) {
        super(context, R.style.Dialog_No_Border);
        this.type = type;
        setContentView(R.layout.base_widget_image_code_dialog);
        // The dialog closes only through Cancel or through the listener, not by a stray tap
        // outside it.
        setCanceledOnTouchOutside(false);
        edtCode = findViewById(R.id.base_widget_edt_image_code);
        ivCode = findViewById(R.id.base_widget_iv_image_code);
        tvTip = findViewById(R.id.base_widget_tv_image_code_tip);
        ivCode.setOnClickListener(v -> loadCaptcha());
        tvTip.setOnClickListener(v -> loadCaptcha());
        findViewById(R.id.base_widget_tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.base_widget_tv_ok).setOnClickListener(v -> {
            String code = edtCode.getText().toString().trim();
            // With no captcha loaded, OK starts a new fetch instead of sending anything.
            if (captchaKey == null) {
                loadCaptcha();
            } else if (code.length() > 0 && listener != null) {
                listener.onData(code, captchaKey);
            }
        });
    }

    /**
     * @param type captcha type, passed to the server as is
     */
    public static ImageCodeDialog newInstance(Context context, int type) {
        return new ImageCodeDialog(context, type);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The code typed the previous time is cleared, because every showing brings a new captcha.
        edtCode.setText("");
        loadCaptcha();
        super.show();
    }

    private void loadCaptcha() {
        // Taps in quick succession give ids 1 and 2; if the answer to 1 arrives after 2 has
        // started, onCaptcha drops it.
        final int id = ++fetchId;
        // Clearing the key stops OK from sending the old key while the new image is still loading.
        captchaKey = null;
        ivCode.setImageDrawable(null);
        tvTip.setText(R.string.base_widget_image_code_loading);
        final String url = Constants.BASE_URL + CAPTCHA_PATH + "?type=" + type;
        // The network call runs off the main thread, since Android does not allow network access
        // on it.
        new Thread(() -> {
            String key = null;
            Bitmap bitmap = null;
            try {
                JSONObject json = new JSONObject(get(url));
                // With null as the fallback, a missing captchaKey stays null and the fetch counts
                // as failed.
                key = json.optString("captchaKey", null);
                byte[] image = Base64.decode(json.optString("image", ""), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not an image, and onCaptcha
                // treats that as a failure.
                bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            } catch (Exception e) {
                key = null;
            }
            final String resultKey = key;
            final Bitmap resultBitmap = bitmap;
            // The views are updated only on the main thread, so the result is posted there along
            // with the fetch id.
            mainHandler.post(() -> onCaptcha(id, resultKey, resultBitmap));
        }, "image-captcha").start();
    }

    private void onCaptcha(int id, String key, Bitmap bitmap) {
        // This is an answer to an older fetch that has since been replaced, so it must not
        // overwrite the newer image or key.
        if (id != fetchId) {
            return;
        }
        if (key == null || bitmap == null) {
            tvTip.setText(R.string.base_widget_image_code_failed);
            return;
        }
        captchaKey = key;
        ivCode.setImageBitmap(bitmap);
        tvTip.setText(R.string.base_widget_image_code_refresh);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // SHORT_TIME_OUT is multiplied by 1000 because these setters take milliseconds.
        connection.setConnectTimeout(Constants.SHORT_TIME_OUT * 1000);
        connection.setReadTimeout(Constants.SHORT_TIME_OUT * 1000);
        try {
            // A status other than 200 throws here, and the loading thread reports it as a failed
            // fetch.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 for the JSON parser.
                return out.toString("UTF-8");
            }
        } finally {
            // The connection is released in finally, whether the read succeeds or throws.
            connection.disconnect();
        }
    }
}
