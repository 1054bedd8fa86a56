/*
 * Drives the helper screens that other screens open (doodle editor, calendar picker, agreement
 * page and file selector) in Robolectric, each started over a web page opened before every test.
 * Each test starts the screen with an intent or a static starter and acts on it through the Phone
 * helper, by view id or by quoted visible text. It then checks the activity result, the files
 * written, or what the screen shows. The doodle tests first write a bitmap to the external cache,
 * then decode the saved output from the path passed as the crop extra.
 */
package com.zennomex.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.zennomex.baselibrary.activity.DoodleActivity;
import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.calendar.CalendarActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.filemanager.FileSelectFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import host.FragmentHost;
import host.Phone;
import host.Standin;

/** The helper screens other screens open: doodle, calendar, file selector, agreement. */
@RunWith(RobolectricTestRunner.class)
public class HelperScreensTest {
    private Phone phone;
    private Activity page;

    /**
     * The app is pointed at the server before anything starts, so the web page and every later
     * screen talk to it. settle lets the start finish before top() is read. The page is kept as
     * the parent that the helper screens return to.
     */
    @Before
    public void openPage() {
        Standin.pointAppAtServer();
        phone = new Phone();
        WebActivity.startActivity(phone.app(), "https://www.company.example/portal");
        phone.settle();
        page = phone.top();
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so the drawn stroke can be read back
     * pixel by pixel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doodleSavesTheStrokeIntoThePicture() {
        File original = new File(Utils.getExternalCacheDir(), "photo.png");
        File edited = new File(Utils.getExternalCacheDir(), "photo-edited.png");
        // A plain white 200x120 picture, so any non-white pixel afterwards can only come from the
        // stroke.
        Bitmap white = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Utils.bitmapToFile(null, white, original.getPath());
        phone.open(new Intent(page, DoodleActivity.class)
                .putExtra(DoodleActivity.IMAGE_PATH_ORIGINAL, "file://" + original.getPath())
                .putExtra(DoodleActivity.IMAGE_PATH_AFTER_CROP, edited.getPath()));
        Activity doodle = phone.top();
        // A horizontal swipe from 20% to 80% of the drawing area's width at half its height,
        // drawing one stroke across the middle.
        phone.swipe("flt_container", 0.2f, 0.5f, 0.8f, 0.5f);
        phone.tap("tv_ok");
        assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(edited.getPath());
        int changed = 0;
        // Counts non-white pixels on row 60, the picture's middle row. A stroke over 20%..80% of
        // 200 pixels covers about 120 of them, so more than 60 shows it was drawn and saved. Row 5
        // near the top must still be white.
        for (int x = 0; x < 200; x++) {
            changed += saved.getPixel(x, 60) != Color.WHITE ? 1 : 0;
        }
        assertTrue("changed on the stroke's line: " + changed, changed > 60);
        assertEquals(Color.WHITE, saved.getPixel(100, 5));
    }

    /** The crop screen is another app's: it is given a content Uri to write its picture to, granted. */
    @Test
    public void doodleCropWritesThroughTheGrantedUriAndShowsTheCroppedPicture() throws Exception {
        File original = new File(Utils.getExternalCacheDir(), "receipt.png");
        File edited = new File(Utils.getExternalCacheDir(), "receipt-edited.png");
        // This original is an untouched ARGB bitmap; only its width matters later, 200 against the
        // crop's 80.
        Utils.bitmapToFile(null, Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888), original.getPath());
        phone.open(new Intent(page, DoodleActivity.class)
                .putExtra(DoodleActivity.IMAGE_PATH_ORIGINAL, original.getPath())
                .putExtra(DoodleActivity.IMAGE_PATH_AFTER_CROP, edited.getPath()));
        Activity doodle = phone.top();
        phone.find("iv_crop").performClick();
        // The crop starts asynchronously, so this polls up to 100 times, 50 ms apart (about five
        // seconds), idling the main looper each round until the doodle screen has started an
        // activity for result.
        for (int i = 0; i < 100 && shadowOf(phone.app()).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent crop = shadowOf(phone.app()).getNextStartedActivityForResult().intent;
        // The request must carry a content Uri, repeated in its ClipData and granted for writing,
        // so another app can write the crop without file access.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Stands in for the crop app by writing an 80x60 PNG through the granted Uri with the
        // app's own content resolver.
        try (OutputStream out = phone.app().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the crop's success with request code 120 and no data intent, since the picture
        // already sits at the output Uri.
        shadowOf(doodle).callOnActivityResult(120, Activity.RESULT_OK, null);
        phone.settle();
        phone.tap("tv_ok");
        // The saved picture is 80 wide, the crop's width rather than the original's 200, so OK
        // saved the cropped picture.
        assertEquals(80, BitmapFactory.decodeFile(edited.getPath()).getWidth());
    }

    @Test
    public void calendarReturnsThePickedDay() {
        Calendar now = Calendar.getInstance();
        // Month is zero-based, hence the +1, and it is not zero-padded; the dates below are built
        // the same way.
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
        // Only the listed days 9 and 20 are offered, so tapping 15 leaves the calendar on top,
        // while tapping 20 returns that date string and closes it.
        CalendarActivity.startActivity(page, new java.util.ArrayList<>(Arrays.asList(month + "9", month + "20")), true, 9);
        phone.settle();
        Activity calendar = phone.top();
        phone.tap("\"15\"");
        assertSame(calendar, phone.top());
        phone.tap("\"20\"");
        assertEquals(month + "20", shadowOf(calendar).getResultIntent().getStringExtra(Intent.EXTRA_RETURN_RESULT));
        assertSame(page, phone.top());
    }

    @Test
    public void agreementAsksConsentOnlyForTheLogin() {
        // The user-service agreement is read-only: it has no agree button and shows English text.
        ProtocolActivity.startActivity(page, ProtocolActivity.MINE_USER_SERVICE);
        phone.settle();
        assertNull(phone.findOrNull("tv_agree"));
        assertTrue(phone.shows("User agreement The app is provided by your company for your work."));
        phone.back();
        // Storing Chinese as the language before opening the login privacy page checks that the
        // page text follows sp_lang.
        SPConfig.putString("sp_lang", "zh_CN");
        ProtocolActivity.startActivity(page, ProtocolActivity.LOGIN_PRIVACY);
        phone.settle();
        assertTrue(phone.shows("隐私政策 为了让您登录"));
        Activity protocol = phone.top();
        phone.tap("tv_agree");
        // Gives the close time to run before the result and the top screen are read; agreeing
        // returns OK.
        phone.waitMs(300);
        assertEquals("OK", shadowOf(protocol).getResultIntent().getStringExtra(Intent.EXTRA_RETURN_RESULT));
        assertSame(page, phone.top());
    }

    @Test
    public void fileSelectorListsSearchesOpensAndSelects() throws Exception {
        // A folder under external storage holding a subfolder, two files, and one file inside the
        // subfolder.
        File trip = new File(Environment.getExternalStorageDirectory(), "Trip");
        new File(trip, "Day 1").mkdirs();
        Files.write(new File(trip, "notes.txt").toPath(), "Hotel at 8".getBytes());
        Files.write(new File(trip, "Budget.xlsx").toPath(), "1200".getBytes());
        Files.write(new File(trip, "Day 1/map.pdf").toPath(), "%PDF-1.4".getBytes());
        // the app's own host of it belongs to the IM module, off in this build
        phone.showFragment(FileSelectFragment.class.getName(), "Trip");

        String screen = phone.screen();
        // The subfolder is listed before the files, and the files come in name order.
        assertTrue(screen, screen.indexOf("Day 1") < screen.indexOf("Budget.xlsx") && screen.indexOf("Budget.xlsx") < screen.indexOf("notes.txt"));
        assertTrue(phone.shows("1 item"));
        // Searching in capitals still finds notes.txt and hides Budget.xlsx, so row 0 is
        // notes.txt, and tapping it sends a view intent to another app.
        phone.type("base_widget_edt_search", "NOTE");
        assertFalse(phone.shows("Budget.xlsx"));
        phone.item("rcv_list", 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(phone.app()).getNextStartedActivity().getAction());
        // With the search cleared, row 0 is the subfolder again. Tapping it shows its own
        // contents, and back returns to the parent list.
        phone.type("base_widget_edt_search", "");
        phone.item("rcv_list", 0);
        assertTrue(phone.shows("map.pdf"));
        assertFalse(phone.shows("notes.txt"));
        phone.back();
        assertTrue(phone.shows("notes.txt"));
        // Ticks the first checkbox, which is on Budget.xlsx, the first file listed; the selection
        // holds exactly that file.
        phone.tap("cb_file_select");
        assertEquals(Collections.singletonList(new File(trip, "Budget.xlsx")), ((FileSelectFragment) ((FragmentHost) phone.top()).fragment).getSelectedList());
    }
}
