package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Stand-in for the Doodle library's DoodleView: shows the image fitted to the view, zoomed and
 * moved by the user within the min/max scale, draws the items (strokes, texts) over it in image
 * coordinates, and saves them drawn onto a copy of the image. Touches go to the touch detector.
 */
public class DoodleView extends View implements IDoodle {

    public static final float MIN_SCALE = 0.25f;
    public static final float MAX_SCALE = 5f;
    /**
     * Default pen size, in dp on screen when the image is fitted to the view.
     */
    public static final int DEFAULT_SIZE = 6;

    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private float mSize = -1;
    private boolean mIsDrawableOutside;
    private float mMinScale = MIN_SCALE;
    private float mMaxScale = MAX_SCALE;
    private IDoodleTouchDetector mTouchDetector;
    private boolean mReady;

    // Image to view: fitted (centre scale and offset), then the user's zoom and move on top.
    private float mCenterScale = 1;
    private float mCenterX;
    private float mCenterY;
    private float mScale = 1;
    private float mTransX;
    private float mTransY;

    /**
     * @param optimizeDrawing accepted for the library's signature; everything is redrawn anyway
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mSelectionPaint.setStyle(Paint.Style.STROKE);
        mSelectionPaint.setColor(Color.WHITE);
        mSelectionPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        mTouchDetector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterScale = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
        mCenterX = (w - mBitmap.getWidth() * mCenterScale) / 2;
        mCenterY = (h - mBitmap.getHeight() * mCenterScale) / 2;
        mScale = 1;
        mTransX = 0;
        mTransY = 0;
        if (mSize < 0) {
            mSize = DEFAULT_SIZE * getResources().getDisplayMetrics().density / mCenterScale;
        }
        if (!mReady) {
            mReady = true;
            mListener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScale, mScale);
        canvas.translate(mCenterX, mCenterY);
        canvas.scale(mCenterScale, mCenterScale);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if (!mIsDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        // Selection frames only show on screen, and only while a pen that picks items is in use.
        if (mPen.isSelectable()) {
            mSelectionPaint.setStrokeWidth(2 / (mScale * mCenterScale));
            for (IDoodleItem item : mItems) {
                if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).isSelected()) {
                    RectF bounds = ((IDoodleSelectableItem) item).getBounds();
                    canvas.drawRect(bounds, mSelectionPaint);
                }
            }
        }
        canvas.restore();
    }

    //==================== coordinates ====================

    /**
     * Image x coordinate of a touch x coordinate in the view.
     */
    public float toX(float touchX) {
        return ((touchX - mTransX) / mScale - mCenterX) / mCenterScale;
    }

    public float toY(float touchY) {
        return ((touchY - mTransY) / mScale - mCenterY) / mCenterScale;
    }

    /**
     * How many image pixels one screen pixel covers at the moment.
     */
    public float getImagePixelsPerViewPixel() {
        return 1 / (mScale * mCenterScale);
    }

    public float getDoodleScale() {
        return mScale;
    }

    /**
     * Zooms to the scale (kept within the min and max) so that the image point under the pivot
     * stays under it.
     */
    public void setDoodleScale(float scale, float pivotX, float pivotY) {
        float x = toX(pivotX);
        float y = toY(pivotY);
        mScale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        mTransX = pivotX - mScale * (mCenterX + mCenterScale * x);
        mTransY = pivotY - mScale * (mCenterY + mCenterScale * y);
        invalidate();
    }

    /**
     * Moves the image by the distance in view pixels.
     */
    public void moveDoodle(float dx, float dy) {
        mTransX += dx;
        mTransY += dy;
        invalidate();
    }

    //==================== IDoodle ====================

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
        invalidate();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public void addItem(IDoodleItem item) {
        mItems.add(item);
        invalidate();
    }

    public List<IDoodleItem> getAllItem() {
        return new ArrayList<>(mItems);
    }

    @Override
    public boolean undo() {
        if (mItems.isEmpty()) {
            return false;
        }
        IDoodleItem item = mItems.remove(mItems.size() - 1);
        if (item instanceof IDoodleSelectableItem) {
            ((IDoodleSelectableItem) item).setSelected(false);
        }
        invalidate();
        return true;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void save() {
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        mListener.onSaved(this, result, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
        invalidate();
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
        setDoodleScale(mScale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        setDoodleScale(mScale, getWidth() / 2f, getHeight() / 2f);
    }
}
