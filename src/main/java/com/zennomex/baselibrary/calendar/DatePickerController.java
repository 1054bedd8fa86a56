package com.zennomex.baselibrary.calendar;

/**
 * What a DayPickerView asks of its screen: the years to show, which days may be picked, and what
 * to do with a pick. Months are zero-based (0 is January), as in java.util.Calendar.
 */
public interface DatePickerController {
    /**
     * Both years are inclusive, so the list holds (max - min + 1) * 12 months.
     */
    int getMinYear();

    int getMaxYear();

    /**
     * A day this returns false for is greyed out and gets no click listener, so it can never be
     * picked.
     */
    boolean isEnableSelect(int year, int month, int day);

    void onDayOfMonthSelected(int year, int month, int day);

    /** After a second pick, the first and last day of the range. */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
