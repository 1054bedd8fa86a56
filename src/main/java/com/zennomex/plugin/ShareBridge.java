/*
 * Shares a link for the "share" bridge action. It builds a web card from title, summary,
 * redirectUrl and image, then opens a share panel limited to SMS and email. Missing keys are
 * reported as "wrong arguments"; otherwise umShareListener only logs each platform event.
 * onActivityResult forwards activity results to UMShareAPI so the share library can finish flows
 * that return through an activity.
 */
package com.zennomex.plugin;

import android.content.Intent;

import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBridge extends HippiusPlugin {
    private static final String TAG = "ShareBridge";
    private static final String ACTION_SHARE = "share";
    private CallbackContext callbackContext;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        // Stored before the action check, so it is replaced even for actions this plugin ignores.
        this.callbackContext = callbackContext;
        if(ACTION_SHARE.equals(action)){
            share(args);
        }
        return null;
    }

    private boolean isWeixinShareEnable() {
        return !StringUtils.isEmpty("null") && !StringUtils.isEmpty("null");
    }

    private boolean isQQShareEnable() {
        return !StringUtils.isEmpty("null") && !StringUtils.isEmpty("null");
    }

    public void share(JSONObject obj){
        String title, summary, redirectUrl,image;
        UMWeb web;
        // getString throws JSONException for any missing key, so all four fields are required; the
        // image string is passed straight into UMImage.
        try {
            title = obj.getString("title");
            summary = obj.getString("summary");
            redirectUrl = obj.getString("redirectUrl");
            image = obj.getString("image");
            web = new UMWeb(redirectUrl, title, summary, new UMImage(getActivity(), image));
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.onError("wrong arguments");
            return;
        }
        // These two targets are the only entries offered in the share panel.
        SHARE_MEDIA[] medias = new SHARE_MEDIA[] { SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL };
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(medias)
                .setCallback(umShareListener).open();
    }
    /**
     * Share outcomes are only logged and never reach callbackContext, so the page hears back only
     * when the arguments are wrong.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e(TAG, platform.getName() + "----:onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e(TAG, platform.getName() + "----:onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e(TAG, platform.getName() + "----:onError---" + t.getLocalizedMessage() + "---" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e(TAG, platform.getName() + "----:onCancel");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so the share SDK sees every result delivered to this
        // plugin.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
