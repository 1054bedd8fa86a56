/*
 * Opens a share board for a local image file and routes the chosen target. Email goes to an
 * Android send intent with a FileProvider Uri. The custom "hippius" button forwards the path
 * through ARouter. Any other platform is shared through a Umeng ShareAction with a UMImage built
 * from the same file. Umeng shares started here report to one shared static listener that only
 * logs each stage.
 */
package com.zennomex.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareUtil {
    private static final String TAG = "ShareUtil";

    /**
     * Single listener shared by every Umeng share started from this class. It only logs start,
     * success, error and cancel under TAG and reports nothing back to the caller of
     * shareLocalImage.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e(TAG,platform.getName()+"----:onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e(TAG,platform.getName()+"----:onResult");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Both the localized and the plain message are logged, since a Throwable may override
            // only one of them.
            LogUtils.e(TAG,platform.getName()+"----:onError---"+t.getLocalizedMessage()+"---"+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.e(TAG,platform.getName()+"----:onCancel");
        }
    };

    public static void shareLocalImage(Activity activity, String imagePath) {
        // SMS and email are the built-in entries, and one custom button is added below, so the
        // board shows three targets.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL};
        // addButton registers a custom entry whose keyword is "hippius". The click callback tells
        // entries apart by that keyword, so the two strings must stay equal.
        new ShareAction(activity).setDisplayList(displaylist)
                .addButton(Utils.getString(R.string.base_send_to_friend),
                        "hippius", "base_send_friend", "base_send_friend")
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // Email is handled by a system intent, so the image goes out as an attachment.
                    // Any entry that is neither email nor hippius, SMS included, falls through to
                    // a second ShareAction bound to the clicked platform.
                    if ("email".equals(snsPlatform.mKeyword)) {
                        sendImageEmail(activity, imagePath);
                    } else if ("hippius".equals(snsPlatform.mKeyword)) {
                        onForwardMessage(imagePath);
                    } else {
                        /**和微信等其他第三方软件的分享*/
                        new ShareAction(activity).setPlatform(share_media)//传入平台
                                .setCallback(umShareListener)
                                .withMedia(getUMImage(activity, imagePath))
                                .share();
                    }
                })
                .open();

    }

    private static void sendImageEmail(Activity activity, String path) {
        // The path must point to an existing readable file in a folder of the app's FileProvider
        // ("<package>.provider"); the mail app reads it through the content Uri it is granted.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Uri emailUri = Uri.parse("mailto:");
        // ACTION_SEND carries the attachment; its selector, ACTION_SENDTO with a bare "mailto:",
        // limits the chooser to email apps and leaves the recipient empty.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, emailUri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Hands the image to the screen behind route /him/msgresend. That screen must read the bundle
     * keys "type" and "path" exactly as they are written here.
     */
    private static void onForwardMessage(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "image");
        bundle.putString("path", path);
        ARouter.getInstance()
                .build("/him/msgresend")
                .with(bundle)
                .navigation();
    }

    /**
     * 构建要分享的图片
     */
    private static UMImage getUMImage(Context activity,String shareImage) {
        // Uses the same path string that the email and forwarding targets receive, so all three
        // targets share one image file.
        UMImage thumb = new UMImage(activity, new File(shareImage));
        return thumb;
    }


    /**
     * 判断是否配置了微信，是否配置了QQ
     */
    public static boolean isWeixinShareEnable() {
        if (StringUtils.isEmpty("null") || StringUtils.isEmpty("null")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isQQShareEnable() {
        if (StringUtils.isEmpty("null") || StringUtils.isEmpty("null")) {
            return false;
        } else {
            return true;
        }
    }

}
