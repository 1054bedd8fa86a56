/*
 * Attachment-panel plugin that lets the user pick files and sends each one as a file message.
 * onClick records the conversation target and type, asks for storage permissions, and opens the
 * file picker with request code 2. onActivityResult queues each returned File on a Handler, which
 * sends it through HandIM. The target fields are read when each queued message is handled, not
 * when it is queued.
 */
package com.zennomex.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.utils.PermissionCheckUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.activity.IMFileSelectActivity;
import com.zennomex.im.widget.HIMExtension;

import java.io.File;
import java.util.ArrayList;

public class FilePlugin implements IPluginModule {
    String mTargetId;
    int mConversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.him_ext_plugin_file_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return Utils.getString(R.string.base_file);
    }

    @Override
    public void onClick(Fragment currentFragment, HIMExtension extension) {
        mTargetId = extension.getTargetId();
        mConversationType = extension.getConversationType();
        // The picker opens only when this returns true; otherwise this click opens nothing.
        boolean requestResult = PermissionCheckUtil.requestPermissions(currentFragment,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        if (requestResult) {
            IMFileSelectActivity.startActivityForResult(currentFragment, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The picker returns its selection as a serialized ArrayList of File under
            // EXTRA_RETURN_RESULT.
            ArrayList<File> selectedList = (ArrayList<File>) data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
            // Files are sent one after another, 300 ms apart
            for(int i = 0; i < selectedList.size(); i ++) {
                Message message = new Message();
                message.obj = selectedList.get(i);
                // The delay grows with the index, so three files go out at 0, 300 and 600 ms.
                handler.sendMessageDelayed(message, i * 300);
            }
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the plugin.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File file = (File) msg.obj;
            HandIM.sendFileMessage(mTargetId, mConversationType, file);
        }
    };
}
