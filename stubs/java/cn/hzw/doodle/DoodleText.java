package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Stand-in for the Doodle library's DoodleText: a line of text placed on the image, its top-left
 * corner at the location and its size the text size (image coordinates); it can be selected,
 * moved, resized and edited.
 */
public class DoodleText implements IDoodleSelectableItem {

    private final IDoodle mDoodle;
    private final IDoodleColor mColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private float mSize;
    private float mX;
    private float mY;
    private boolean mSelected;

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        mDoodle = doodle;
        mText = text;
        mSize = size;
        mColor = color;
        mX = x;
        mY = y;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mDoodle.refresh();
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setTextSize(mSize);
        mColor.config(this, mPaint);
        canvas.drawText(mText, mX, mY - mPaint.ascent(), mPaint);
    }

    @Override
    public RectF getBounds() {
        mPaint.setTextSize(mSize);
        return new RectF(mX, mY, mX + mPaint.measureText(mText), mY + mPaint.descent() - mPaint.ascent());
    }

    @Override
    public boolean contains(float x, float y) {
        RectF bounds = getBounds();
        // A margin of half the text size makes small texts easier to hit.
        bounds.inset(-mSize / 2, -mSize / 2);
        return bounds.contains(x, y);
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public float getLocationX() {
        return mX;
    }

    @Override
    public float getLocationY() {
        return mY;
    }

    @Override
    public void setLocation(float x, float y) {
        mX = x;
        mY = y;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }
}
