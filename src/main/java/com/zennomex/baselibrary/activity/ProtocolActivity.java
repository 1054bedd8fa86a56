/*
 * Shows one of the privacy or user-service agreements bundled as JSON assets in a WebView, picked
 * by the int type extra. showDocument reads the asset, getLangData picks the html for the current
 * language, and the html is placed into a light or dark page template chosen from the system dark
 * mode. Only LOGIN_PRIVACY makes the bottom bar with agree and disagree visible; agreeing sets
 * RESULT_OK before closing, so a fragment that started the screen with startActivityForResult can
 * tell the user accepted.
 */
package com.zennomex.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;
import com.zennomex.baselibrary.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import okio.Okio;

import org.json.JSONObject;

/**
 * 用户隐私和服务协议
 */
public class ProtocolActivity extends BaseActivity {
    /**
     * Intent extra key for the document type; readIntent falls back to LOGIN_PRIVACY when it is
     * absent.
     */
    private static String EXTRA_TYPE = "extra_type";
    public final static int LOGIN_PRIVACY = 0;
    public final static int MINE_PRIVACY = 1;
    public final static int MINE_USER_SERVICE = 2;
    public final static int LOGIN_PAGE_PRIVACY = 3;
    private int type;
    /**
     * One of the two templates below, chosen in onBindView before any document is shown; its
     * single %s receives the document's html.
     */
    private String dataContainer;//html容器
    /**
     * Light template; only the template is the format string, so % signs inside the inserted html
     * need no escaping.
     */
    private String dataContainerLight = "<!doctype html>\n" +
            "   <html>\n" +
            "      <head>\n" +
            "        <meta charset=\"utf-8\">\n" +
            "        <title>app</title>\n" +
            "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n" +
            "        <style>\n" +
            "          body {\n" +
            "            margin: 0;\n" +
            "\n" +
            "          }\n" +
            "          .content {\n" +
            "            padding: 12px;\n" +
            "          }\n" +
            "          p {\n" +
            "            word-wrap: break-word;\n" +
            "          }\n" +
            "        </style>\n" +
            "      </head>\n" +
            "      <body>\n" +
            "        <div class=\"content\">%s" +
            "        </div>\n" +
            "      </body>\n" +
            "   </html>";

    /**
     * Dark variant: same layout with a dark background and light paragraph text.
     */
    private String dataContainerDark = "<!doctype html>\n" +
            "   <html>\n" +
            "      <head>\n" +
            "        <meta charset=\"utf-8\">\n" +
            "        <title>app</title>\n" +
            "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n" +
            "        <style>\n" +
            "          body {\n" +
            "            margin: 0;\n" +
            "            background: #2A2F37;\n" +
            "\n" +
            "          }\n" +
            "          .content {\n" +
            "            padding: 12px;\n" +
            "          }\n" +
            "          p {\n" +
            "            word-wrap: break-word;\n" +
            "            color:#F6F6F6;\n" +
            "          }\n" +
            "        </style>\n" +
            "      </head>\n" +
            "      <body>\n" +
            "        <div class=\"content\">%s" +
            "        </div>\n" +
            "      </body>\n" +
            "   </html>";
    @BindView(R2.id.lyt_bottom)
    LinearLayout lytBottom;
    @BindView(R2.id.web_view)
    WebView webView;

    /**
     * For a fragment that wants the agree result back in its onActivityResult under requestCode.
     */
    public static void startActivityForResult(Fragment fragment, int type, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ProtocolActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);

    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_protocol;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readIntent(getIntent());
        // The template must be chosen before any show call, since showDocument formats with
        // dataContainer.
        if (Utils.isDarkModeStatus(this)) {
            dataContainer = dataContainerDark;
        } else {
            dataContainer = dataContainerLight;
        }
        // Shows the same document as LOGIN_PRIVACY but without making the agree bar visible; a
        // type matching none of the branches leaves the WebView empty.
        if (type == LOGIN_PAGE_PRIVACY) {//从登录页跳过来的隐私协议
            onLoginPrivacy();
        } else if (type == LOGIN_PRIVACY) {//登录
            lytBottom.setVisibility(View.VISIBLE);
            onLoginPrivacy();
        } else if (type == MINE_PRIVACY) {//我的 隐私协议
            onMinePrivacy();
        } else if (type == MINE_USER_SERVICE) {//我的 用户服务协议
            onMineUserService();
        }
    }

    private void onLoginPrivacy() {
        showDocument("protocol/login_privacy.json");
    }

    private void onMinePrivacy() {
        showDocument("protocol/mine_privacy.json");
    }

    private void onMineUserService() {
        showDocument("protocol/user_service.json");
    }

    /**
     * Shows a document that ships with the app (an asset holding its html by language) in the
     * current language.
     */
    private void showDocument(String fileName) {
        String data;
        try (InputStream in = getAssets().open(fileName)) {
            data = Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            // An unreadable asset gives empty data, which fails to parse in getLangData and comes
            // back unchanged, so a blank page is shown.
            data = "";
        }
        // No base URL or history URL; the formatted page is loaded as utf-8 text/html.
        webView.loadDataWithBaseURL(null, String.format(dataContainer, getLangData(data)), "text/html", "utf-8", null);
    }

    /**
     * Picks the html in order: the entry for the current language, then "zh_CN", then the first
     * key the JSON object's iterator returns. E.g. {"en":{"html":"<p>Hi</p>"}} with a language
     * that has no entry and no zh_CN yields "<p>Hi</p>". If parsing fails or the chosen entry has
     * no "html" string, the raw asset text is returned as it was.
     */
    private String getLangData(String data) {
        try {
            String curLang = Utils.getLanguageForHeader();
            JSONObject object = new JSONObject(data);
            JSONObject langObject = object.optJSONObject(curLang);
            if (langObject == null) {//默认中文
                langObject = object.optJSONObject("zh_CN");
            }
            if (langObject == null) {//其他
                Iterator<String> keys = object.keys();
                if (keys.hasNext()) {
                    String next = keys.next();
                    langObject = object.optJSONObject(next);
                }
            }
            if (langObject != null) {
                data = langObject.getString("html");
            }
        } catch (Exception e) {

        }
        return data;
    }

    private void readIntent(Intent intent) {
        // A missing extra gives LOGIN_PRIVACY, which also shows the agree bar.
        type = intent.getIntExtra(EXTRA_TYPE, LOGIN_PRIVACY);
    }

    @OnClick(R2.id.tv_agree)
    void onAgreeClick(View view) {
        Intent returnIntent = new Intent();
        // The "OK" extra travels alongside RESULT_OK for the caller.
        returnIntent.putExtra(Intent.EXTRA_RETURN_RESULT, "OK");
        setResult(RESULT_OK, returnIntent);
        // The result is set before the 200 ms delayed finish, so it is already in place whenever
        // the screen closes.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @OnClick(R2.id.tv_disagree)
    void onDisAgreeClick(View view) {
        // Disagreeing sets no result, so a caller waiting for one receives RESULT_CANCELED.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }
}
