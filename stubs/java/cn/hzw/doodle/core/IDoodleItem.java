package cn.hzw.doodle.core;

import android.graphics.Canvas;

/**
 * Stand-in for the Doodle library's IDoodleItem: one thing drawn on the image (a stroke, a text).
 */
public interface IDoodleItem {

    /**
     * Draws the item on a canvas in image coordinates.
     */
    void draw(Canvas canvas);
}
