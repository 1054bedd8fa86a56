/*
 * Contract for an attachment-panel plugin: icon and title for display, a click handler given the
 * fragment and extension, and a hook for activity results.
 */
package com.zennomex.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.zennomex.im.widget.HIMExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);
    String obtainTitle(Context context);
    void onClick(Fragment currentFragment, HIMExtension extension);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
