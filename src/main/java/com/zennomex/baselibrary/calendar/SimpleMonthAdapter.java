/*
 * Lays out one calendar month per RecyclerView item and tracks a one- or two-day selection.
 * Position p stands for year minYear + p / 12 and month p % 12, and getItemCount, getPosition and
 * onBindViewHolder all share that arithmetic. Each bind rebuilds the month's rows and asks the
 * controller, day by day, whether each day is enabled. A tap on an enabled day runs onDayClick,
 * which updates the shared SelectedDays, redraws every month and then calls the controller.
 */
package com.zennomex.baselibrary.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.R;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One item per month: its title, the week days and the days in rows of a week. Days the
 * controller does not enable are greyed out and cannot be picked. A pick is passed on to the
 * controller; a second pick after it also makes a range (first, last).
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthViewHolder> {

    private final Context mContext;
    private final DatePickerController mController;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    /**
     * Read once, when the adapter is made; the week-day header and each month's leading blanks
     * both start from this day, so they stay in step.
     */
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        mContext = context;
        mController = controller;
    }

    @Override
    public int getItemCount() {
        // Twelve months for each year from min to max, both included: 2020 to 2022 gives 36 items.
        return (mController.getMaxYear() - mController.getMinYear() + 1) * 12;
    }

    /** Position of the month (zero-based), or -1 outside the years shown. */
    public int getPosition(int year, int month) {
        // With min year 2020, March 2021 (month 2) gives 1 * 12 + 2 = 14; any month of 2019 comes
        // out negative and so returns -1.
        int position = (year - mController.getMinYear()) * 12 + month;
        return position < 0 || position >= getItemCount() ? -1 : position;
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_item_calendar_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        // The inverse of getPosition: with min year 2020, position 14 gives year 2021, month 2
        // (March).
        int year = mController.getMinYear() + position / 12;
        int month = position % 12;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMM");
        holder.tvTitle.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime()));

        // A recycled holder still carries another month's rows, so they are removed before the
        // header and the weeks are added again.
        holder.lltDays.removeAllViews();
        holder.lltDays.addView(weekDaysRow());
        // Counts the blank cells before day 1. A month starting on Wednesday (4) with Sunday (1)
        // first gives (4 - 1 + 7) % 7 = 3. The + 7 keeps the result non-negative: a Sunday start
        // with Monday first gives (1 - 2 + 7) % 7 = 6.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // Blanks come first, then the days, with a new row every seven cells; cell 0 always opens
        // a row, so row is set before it is used.
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = newRow();
                holder.lltDays.addView(row);
            }
            int day = cell - offset + 1;
            row.addView(cell < offset ? newCell("") : dayCell(year, month, day));
        }
        // Fill the last week so the columns stay aligned.
        while (row != null && row.getChildCount() < 7) {
            row.addView(newCell(""));
        }
    }

    /**
     * Selected ends of the range get the highlight background and white text; other days are dark
     * when enabled and light grey when not. Only first and last are highlighted, not the days
     * between them. Disabled days get no click listener, so they can never be picked.
     */
    private View dayCell(final int year, final int month, final int day) {
        TextView cell = newCell(String.valueOf(day));
        final CalendarDay calendarDay = new CalendarDay(year, month, day);
        boolean enabled = mController.isEnableSelect(year, month, day);
        boolean selected = calendarDay.equals(selectedDays.getFirst()) || calendarDay.equals(selectedDays.getLast());
        cell.setEnabled(enabled);
        cell.setSelected(selected);
        if (selected) {
            cell.setBackgroundResource(R.drawable.base_calendar_selected_bg);
            cell.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            cell.setTextColor(mContext.getResources().getColor(enabled ? R.color.text_dark_gray : R.color.gray_d8));
        }
        if (enabled) {
            cell.setOnClickListener(v -> onDayClick(calendarDay));
        }
        return cell;
    }

    private void onDayClick(CalendarDay day) {
        // A first day with no last one means this tap closes a range; otherwise (nothing picked,
        // or a range already complete) the tap starts a new one. An earlier second day swaps the
        // ends: first 10 March, then a tap on 5 March gives first 5, last 10. Tapping the first
        // day again makes both ends that same day.
        if (selectedDays.getFirst() != null && selectedDays.getLast() == null) {
            if (day.before(selectedDays.getFirst())) {
                selectedDays.setLast(selectedDays.getFirst());
                selectedDays.setFirst(day);
            } else {
                selectedDays.setLast(day);
            }
            // Every month is redrawn, because the old and the new picks may sit in different
            // months.
            notifyDataSetChanged();
            mController.onDayOfMonthSelected(day.year, day.month, day.day);
            mController.onDateRangeSelected(selectedDays);
        } else {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
            notifyDataSetChanged();
            mController.onDayOfMonthSelected(day.year, day.month, day.day);
        }
    }

    private LinearLayout weekDaysRow() {
        LinearLayout row = newRow();
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // Maps column i to a Calendar day number 1..7 starting at firstDayOfWeek: with Monday
            // (2) first, i = 6 gives (2 - 1 + 6) % 7 + 1 = 1, Sunday. getShortWeekdays is indexed
            // by those same numbers and leaves slot 0 unused.
            int weekDay = (firstDayOfWeek - 1 + i) % 7 + 1;
            TextView cell = newCell(names[weekDay]);
            cell.setTextColor(mContext.getResources().getColor(R.color.gray_9b));
            cell.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(cell);
        }
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_40)));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(mContext);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final LinearLayout lltDays;

        MonthViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_month_title);
            lltDays = itemView.findViewById(R.id.llt_month_days);
        }
    }

    /** A day; month is zero-based. */
    public static class CalendarDay implements Serializable {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public Calendar getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar;
        }

        /**
         * Compares year, then month, then day; a day is not before an equal day.
         */
        boolean before(CalendarDay other) {
            return year != other.year ? year < other.year : month != other.month ? month < other.month : day < other.day;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) {
                return false;
            }
            CalendarDay other = (CalendarDay) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }

        @Override
        public String toString() {
            // Prints the month one-based: month 2 of 2021, day 14, gives 2021-3-14.
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /** The first and last day picked; last is null until a second pick. */
    public static class SelectedDays<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
