/*
 * Attachment-panel plugin that picks images through an ARouter route and sends each one as an
 * image message. onClick saves the target and conversation type. Once storage permissions are
 * granted, it launches the picker with the plugin's panel position as the request code.
 * onActivityResult matches that code, then posts one delayed send per selected Uri on a lazily
 * created Handler.
 */
package com.zennomex.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.utils.PermissionCheckUtil;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.widget.HIMExtension;

import java.util.ArrayList;

public class ImagePlugin implements IPluginModule {
    private static final String TAG = "ImagePlugin";
    int mConversationType;
    String mTargetId;
    /**
     * Stays -1 until onClick launches the picker, and each launch overwrites it.
     */
    int mRequestCode = -1;
    private Handler handler;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.him_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.him_plugin_image);
    }

    @Override
    public void onClick(Fragment currentFragment, HIMExtension extension) {
        mTargetId = extension.getTargetId();
        mConversationType = extension.getConversationType();
        boolean requestResult = PermissionCheckUtil.requestPermissions(currentFragment,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        if (requestResult) {
            // The plugin position serves as the request code
            mRequestCode = extension.getPluginPosition(this);
            // Navigates with the activity, not the fragment, so the result arrives at the activity
            // and reaches this plugin only when the panel forwards it to onActivityResult.
            ARouter.getInstance().build("/plugin/picselector").navigation(currentFragment.getActivity(), mRequestCode);
        }
    }

    /**
     * Created on first use and bound to the looper of the thread that first calls this.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The panel forwards every result, so only this plugin's request code is taken.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> selectedList = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            if(selectedList != null) {
                if(selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        // Copies i into an effectively final local so the lambda can capture it.
                        // Sends are staggered by 100 ms, so three images go at 0, 100 and 200 ms.
                        int index = i;
                        getHandler().postDelayed(() -> HandIM.sendImageMessage(mTargetId, mConversationType, selectedList.get(index)), i * 100);
                    }
                }
            }
        }
    }
}
