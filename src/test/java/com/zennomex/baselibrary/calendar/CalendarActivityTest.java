package com.zennomex.baselibrary.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennomex.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import host.Phone;
import host.Standin;

/** Picking a day: only the days offered can be picked, and the pick is returned as y-m-d. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Test
    public void returnsThePickedDay() {
        Standin.pointAppAtServer();
        Phone phone = new Phone();
        WebActivity.startActivity(phone.app(), "https://www.company.example/leave");
        phone.settle();
        Calendar now = Calendar.getInstance();
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
        CalendarActivity.startActivity(phone.top(), new ArrayList<>(Arrays.asList(month + "9", month + "20")), true, 9);
        phone.settle();
        Activity calendar = phone.top();

        phone.tap("\"15\"");
        assertSame(calendar, phone.top());
        phone.tap("\"20\"");
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        assertEquals(month + "20", shadowOf(calendar).getResultIntent().getStringExtra(Intent.EXTRA_RETURN_RESULT));
        assertEquals(WebActivity.class, phone.top().getClass());
    }
}
