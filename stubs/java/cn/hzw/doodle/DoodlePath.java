package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

/**
 * Stand-in for the Doodle library's DoodlePath: a free-hand stroke in image coordinates, painted
 * with its colour (a plain colour, or the mosaic bitmap for the mosaic pen).
 */
public class DoodlePath implements IDoodleItem {

    private final IDoodlePen mPen;
    private final IDoodleColor mColor;
    private final float mSize;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;

    public DoodlePath(IDoodlePen pen, IDoodleColor color, float size, float x, float y) {
        mPen = pen;
        mColor = color;
        mSize = size;
        mPath.moveTo(x, y);
        // A zero-length segment, so a stroke that never moves still shows as a dot.
        mPath.lineTo(x, y);
        mLastX = x;
        mLastY = y;
    }

    /**
     * Continues the stroke to the point, smoothed through the midpoint of the last segment.
     */
    public void lineTo(float x, float y) {
        mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (mLastY + y) / 2);
        mLastX = x;
        mLastY = y;
    }

    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mSize);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mColor.config(this, mPaint);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * A colour that paints the doodle's image shrunk by level and enlarged again, so each block of
     * level x level pixels shows one colour.
     */
    public static DoodleColor getMosaicColor(IDoodle doodle, int level) {
        Bitmap bitmap = doodle.getBitmap();
        int width = Math.max(1, bitmap.getWidth() / level);
        int height = Math.max(1, bitmap.getHeight() / level);
        Bitmap mosaic = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Matrix matrix = new Matrix();
        matrix.setScale(bitmap.getWidth() / (float) width, bitmap.getHeight() / (float) height);
        return new DoodleColor(mosaic, matrix);
    }
}
