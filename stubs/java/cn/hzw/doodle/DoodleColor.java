package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;

/**
 * Stand-in for the Doodle library's DoodleColor: a plain colour, or a bitmap painted through a
 * shader (as the mosaic pen uses).
 */
public class DoodleColor implements IDoodleColor {

    public enum Type {
        COLOR,
        BITMAP
    }

    private final Type mType;
    private int mColor;
    private Bitmap mBitmap;
    private Matrix mMatrix;

    public DoodleColor(int color) {
        mType = Type.COLOR;
        mColor = color;
    }

    /**
     * Paints with the bitmap, placed by the matrix (image coordinates), mirrored at its edges.
     */
    public DoodleColor(Bitmap bitmap, Matrix matrix) {
        mType = Type.BITMAP;
        mBitmap = bitmap;
        mMatrix = new Matrix(matrix);
    }

    public Type getType() {
        return mType;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        if (mType == Type.COLOR) {
            paint.setShader(null);
            paint.setColor(mColor);
        } else {
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            shader.setLocalMatrix(mMatrix);
            paint.setShader(shader);
            // No filtering, so the enlarged bitmap shows as blocks.
            paint.setFilterBitmap(false);
        }
    }

    @Override
    public DoodleColor copy() {
        return mType == Type.COLOR ? new DoodleColor(mColor) : new DoodleColor(mBitmap, mMatrix);
    }
}
