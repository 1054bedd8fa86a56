package cn.hzw.doodle.core;

import android.graphics.RectF;

/**
 * Stand-in for the Doodle library's IDoodleSelectableItem: an item that can be selected, moved and
 * resized after it was placed (all in image coordinates).
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    void setSelected(boolean selected);

    boolean isSelected();

    boolean contains(float x, float y);

    /**
     * The area the item covers.
     */
    RectF getBounds();

    float getLocationX();

    float getLocationY();

    void setLocation(float x, float y);

    float getSize();

    void setSize(float size);
}
