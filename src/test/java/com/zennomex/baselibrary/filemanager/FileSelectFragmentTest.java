package com.zennomex.baselibrary.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;

import com.zennomex.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import host.Phone;
import host.Standin;
import me.yokeyword.fragmentation.SupportActivity;

/** Browsing a folder: folders first, search, into a folder and back, checking and opening files. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectFragmentTest {

    /** A screen that shows the selector on a folder (the app's own host of it is in the IM module). */
    public static class Host extends SupportActivity {
        static File folder;
        FileSelectFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.main_theme_light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fl_web_container);
            setContentView(container);
            fragment = FileSelectFragment.newInstance(folder);
            loadRootFragment(container.getId(), fragment);
        }
    }

    private static File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void listsSearchesOpensAndSelects() throws IOException {
        Standin.pointAppAtServer();
        File trip = new File(Environment.getExternalStorageDirectory(), "Trip");
        write(trip, "notes.txt", "Hotel at 8");
        write(trip, "Budget.xlsx", "1200");
        write(new File(trip, "Day 1"), "map.pdf", "%PDF-1.4");
        Host.folder = trip;
        Phone phone = new Phone();
        ActivityInfo info = new ActivityInfo();
        info.name = Host.class.getName();
        info.packageName = phone.app().getPackageName();
        shadowOf(phone.app().getPackageManager()).addOrUpdateActivity(info);
        phone.open(new Intent(phone.app(), Host.class));

        String screen = phone.screen();
        assertTrue(screen, screen.indexOf("\"Day 1\"") < screen.indexOf("\"Budget.xlsx\"")
                && screen.indexOf("\"Budget.xlsx\"") < screen.indexOf("\"notes.txt\""));
        assertTrue(phone.shows("1 item"));

        phone.type("base_widget_edt_search", "NOTE");
        assertFalse(phone.shows("Budget.xlsx"));
        assertTrue(phone.shows("notes.txt"));
        phone.item("rcv_list", 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(phone.app()).getNextStartedActivity().getAction());

        phone.type("base_widget_edt_search", "");
        phone.item("rcv_list", 0);
        assertTrue(phone.shows("map.pdf"));
        assertFalse(phone.shows("notes.txt"));
        phone.back();
        assertTrue(phone.shows("notes.txt"));

        phone.tap("cb_file_select");
        assertEquals(Collections.singletonList(new File(trip, "Budget.xlsx")), ((Host) phone.top()).fragment.getSelectedList());
    }
}
