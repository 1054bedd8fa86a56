/*
 * Shows a vertical list of months once setController is called. That call builds a
 * SimpleMonthAdapter bound to the controller, installs it, and jumps to the current month when it
 * falls within the controller's years. The adapter keeps the picks, so getSelectedDays reads them
 * through it and returns null before any controller is set.
 */
package com.zennomex.baselibrary.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * A scrolling list of months, from January of the controller's first year to December of its
 * last, opened at the current month.
 */
public class DayPickerView extends RecyclerView {

    private DatePickerController mController;
    private SimpleMonthAdapter mAdapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        setVerticalScrollBarEnabled(false);
    }

    public void setController(DatePickerController controller) {
        mController = controller;
        mAdapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(mAdapter);
        Calendar today = Calendar.getInstance();
        // getPosition gives -1 when today lies outside the controller's years, and the list then
        // stays where it starts.
        int position = mAdapter.getPosition(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    public DatePickerController getController() {
        return mController;
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return mAdapter == null ? null : mAdapter.getSelectedDays();
    }
}
