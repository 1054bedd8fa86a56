package cn.hzw.doodle;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Stand-in for the Doodle library's DoodleOnTouchGestureListener: what the gestures on a
 * DoodleView do. With the brush or mosaic pen a drag draws a stroke; with the text pen a tap
 * selects the text under it, or clears the selection, or asks the selection listener to create an
 * item there, and a drag moves the selected text (or the image when it starts elsewhere). A pinch
 * resizes the selected item (if scaling items is on) or zooms the image.
 */
public class DoodleOnTouchGestureListener {

    public interface ISelectionListener {

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /**
         * A tap on an empty spot with a pen that places items; x and y in image coordinates.
         */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem = true;
    private DoodlePath mCurrentPath;
    private boolean mMovingItem;
    private float mLastX;
    private float mLastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    public boolean isSupportScaleItem() {
        return mSupportScaleItem;
    }

    public IDoodleSelectableItem getSelectedItem() {
        // An item taken away by undo is no longer selected.
        return mSelectedItem != null && mSelectedItem.isSelected() ? mSelectedItem : null;
    }

    /**
     * Selects the item (null clears the selection); the selection listener hears of each change.
     */
    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = getSelectedItem();
        if (old != null && old != item) {
            old.setSelected(false);
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
        mSelectedItem = item;
        if (item != null) {
            item.setSelected(true);
            mSelectionListener.onSelectedItem(mDoodle, item, true);
        }
        mDoodle.refresh();
    }

    public void onDown(MotionEvent e) {
        mLastX = e.getX();
        mLastY = e.getY();
    }

    /**
     * The finger has moved far enough to make a drag; it started where onDown was called.
     */
    public void onScrollBegin(MotionEvent e) {
        float x = mDoodle.toX(mLastX);
        float y = mDoodle.toY(mLastY);
        if (mDoodle.getPen().isSelectable()) {
            IDoodleSelectableItem selected = getSelectedItem();
            mMovingItem = selected != null && selected.contains(x, y);
        } else {
            mCurrentPath = new DoodlePath(mDoodle.getPen(), mDoodle.getColor().copy(), mDoodle.getSize(), x, y);
            mDoodle.addItem(mCurrentPath);
        }
    }

    public void onScroll(MotionEvent e) {
        if (mCurrentPath != null) {
            mCurrentPath.lineTo(mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
        } else if (mMovingItem) {
            float ratio = mDoodle.getImagePixelsPerViewPixel();
            IDoodleSelectableItem item = getSelectedItem();
            item.setLocation(item.getLocationX() + (e.getX() - mLastX) * ratio,
                    item.getLocationY() + (e.getY() - mLastY) * ratio);
        } else {
            mDoodle.moveDoodle(e.getX() - mLastX, e.getY() - mLastY);
        }
        mLastX = e.getX();
        mLastY = e.getY();
        mDoodle.refresh();
    }

    public void onScrollEnd(MotionEvent e) {
        mCurrentPath = null;
        mMovingItem = false;
        mDoodle.refresh();
    }

    public void onSingleTapUp(MotionEvent e) {
        if (!mDoodle.getPen().isSelectable()) {
            return;
        }
        float x = mDoodle.toX(e.getX());
        float y = mDoodle.toY(e.getY());
        IDoodleSelectableItem hit = null;
        List<IDoodleItem> items = mDoodle.getAllItem();
        for (int i = items.size() - 1; i >= 0 && hit == null; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                hit = (IDoodleSelectableItem) item;
            }
        }
        if (hit != null) {
            setSelectedItem(hit);
        } else if (getSelectedItem() != null) {
            setSelectedItem(null);
        } else {
            mSelectionListener.onCreateSelectableItem(mDoodle, x, y);
        }
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        IDoodleSelectableItem item = getSelectedItem();
        if (mSupportScaleItem && item != null && mDoodle.getPen().isSelectable()) {
            item.setSize(item.getSize() * detector.getScaleFactor());
        } else {
            mDoodle.setDoodleScale(mDoodle.getDoodleScale() * detector.getScaleFactor(),
                    detector.getFocusX(), detector.getFocusY());
        }
        mDoodle.refresh();
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
