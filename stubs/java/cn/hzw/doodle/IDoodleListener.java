package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

/**
 * Stand-in for the Doodle library's IDoodleListener: told when the doodle is ready (laid out) and
 * handed the result of save().
 */
public interface IDoodleListener {

    /**
     * @param bitmap   the image with every item drawn on it
     * @param callback run it once the bitmap has been dealt with
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
