package cn.hzw.doodle.core;

import android.graphics.Bitmap;

/**
 * Stand-in for the Doodle library's IDoodle: the drawing surface over an image, with the current
 * pen, colour and size, the items drawn so far, undo and save.
 */
public interface IDoodle {

    Bitmap getBitmap();

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    /**
     * Stroke width or text size, in pixels of the image.
     */
    float getSize();

    void setSize(float size);

    void addItem(IDoodleItem item);

    /**
     * Removes the last item; false when there is none.
     */
    boolean undo();

    void refresh();

    /**
     * Draws the items onto a copy of the image and hands it to IDoodleListener.onSaved.
     */
    void save();

    /**
     * Whether strokes may reach outside the image on screen.
     */
    void setIsDrawableOutside(boolean isDrawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);
}
