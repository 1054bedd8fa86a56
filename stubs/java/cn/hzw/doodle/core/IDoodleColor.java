package cn.hzw.doodle.core;

import android.graphics.Paint;

/**
 * Stand-in for the Doodle library's IDoodleColor: what an item is painted with.
 */
public interface IDoodleColor {

    /**
     * Sets the paint up to paint the item with this colour.
     */
    void config(IDoodleItem item, Paint paint);

    IDoodleColor copy();
}
