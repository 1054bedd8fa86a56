package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Stand-in for glide-transformations' BlurTransformation (Glide 3): scales the image down by the
 * sampling factor and blurs it with the given radius (three box-blur passes in each direction,
 * close to a Gaussian blur).
 */
public class BlurTransformation implements Transformation<Bitmap> {

    private final BitmapPool mBitmapPool;
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = Math.max(1, source.getWidth() / mSampling);
        int height = Math.max(1, source.getHeight() / mSampling);

        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / (float) source.getWidth(), height / (float) source.getHeight());
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, width, height, mRadius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }

    /**
     * The box passes only approximate the library's own blur, so the result is close to it but not
     * equal pixel for pixel.
     */
    private static void blur(int[] pixels, int width, int height, int radius) {
        int r = Math.max(1, radius / 2);
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // Each call blurs the rows and writes them transposed, so two calls cover both axes.
            boxBlurTransposed(pixels, tmp, width, height, r);
            boxBlurTransposed(tmp, pixels, height, width, r);
        }
    }

    /**
     * Averages each pixel with the r pixels on either side of it in its row (edges repeated) and
     * writes row y, column x of the result to out[x * h + y].
     */
    private static void boxBlurTransposed(int[] in, int[] out, int w, int h, int r) {
        int window = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                int pOut = in[row + Math.max(x - r, 0)];
                int pIn = in[row + Math.min(x + r + 1, w - 1)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
