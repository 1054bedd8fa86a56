package com.zennomex.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zennomex.baselibrary.communication.IQRCodeProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes and reads QR codes with ZXing; the router hands it out for IQRCodeProvider.
 */
public class QRCodeProvider implements IQRCodeProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * A codeSize square of black modules on white, with the logo (if any) over the middle fifth;
     * the high error correction level keeps the code readable under the logo. Null when the
     * content can't be encoded.
     */
    @Override
    public Bitmap createQRCode(String content, int codeSize, Bitmap logo) {
        // Any failure while encoding, including empty content, ends in a null return.
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone instead of ZXing's default of four leaves more of the square
            // for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, codeSize, codeSize, hints);
            // Sizes are read from the matrix rather than codeSize, because ZXing returns a larger
            // matrix when codeSize is too small for the content.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) sits at y * width + x, matching the stride
                    // passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // For a 500px code: size 100, left and top 200, so the logo covers 200 to 300 on
                // both axes, the middle fifth.
                int size = width / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text of the QR code in the image, or null when none is found.
     */
    @Override
    public String syncDecodeQRCode(Bitmap data) {
        if (data == null) {
            return null;
        }
        int width = data.getWidth();
        int height = data.getHeight();
        int[] pixels = new int[width * height];
        // Row-major ARGB with stride width, the layout RGBLuminanceSource expects.
        data.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER is slower but finds codes in poorer images.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(bitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
