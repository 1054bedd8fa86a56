package com.zennomex.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zennomex.baselibrary.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import host.Phone;
import host.Standin;

/** Drawing on a picture and saving it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleActivityTest {

    @Test
    public void aStrokeIsSavedIntoThePicture() {
        Standin.pointAppAtServer();
        File original = new File(Utils.getExternalCacheDir(), "photo.png");
        File edited = new File(Utils.getExternalCacheDir(), "photo-edited.png");
        Bitmap white = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Utils.bitmapToFile(null, white, original.getPath());

        Phone phone = new Phone().open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoodleActivity.class)
                .putExtra(DoodleActivity.IMAGE_PATH_ORIGINAL, "file://" + original.getPath())
                .putExtra(DoodleActivity.IMAGE_PATH_AFTER_CROP, edited.getPath()));
        Activity doodle = phone.top();
        phone.swipe("flt_container", 0.2f, 0.5f, 0.8f, 0.5f);
        phone.tap("tv_ok");

        assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());
        assertTrue(doodle.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(edited.getPath());
        assertEquals(200, saved.getWidth());
        int changed = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            if (saved.getPixel(x, 60) != Color.WHITE) {
                changed++;
            }
        }
        assertTrue("changed pixels on the stroke's line: " + changed, changed > 60);
        assertEquals(Color.WHITE, saved.getPixel(100, 5));
    }
}
