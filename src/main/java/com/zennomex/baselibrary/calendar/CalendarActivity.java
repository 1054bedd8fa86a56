/*
 * Shows a day picker whose selectable days come from a caller-supplied list and returns the tapped
 * day as the activity result. startActivity packs the list and a single-select flag into the
 * intent. onBindView reads them into fields before making this activity the DayPickerView's
 * controller, whose callbacks then consult those fields.
 */
package com.zennomex.baselibrary.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends BaseActivity implements DatePickerController {

    @BindView(R2.id.day_picker_view)
    DayPickerView dayPickerView;

    /**
     * Days the user may pick, each as "year-month-day" with a 1-based month; null means every day
     * is selectable.
     */
    private ArrayList<String> ableList;
    private static String EXTRA_ABLE_LIST = "extra_able_list";
    private static String EXTRA_SINGLE_SELECT = "extra_single_select";

    private boolean singleSelect;

    /**
     * Passing null as ableList enables every day; the chosen day comes back under
     * Intent.EXTRA_RETURN_RESULT only when singleSelect is true.
     */
    public static void startActivity(Activity activity, ArrayList<String> ableList,
                                     boolean singleSelect, int requestCode) {
        Intent intent = new Intent(activity, CalendarActivity.class);
        intent.putExtra(EXTRA_ABLE_LIST, ableList);
        intent.putExtra(EXTRA_SINGLE_SELECT, singleSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_calendar;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Fields are filled before the picker gets this controller, so its callbacks see the
        // caller's list and flag.
        readIntent(getIntent());
        dayPickerView.setController(this);
    }

    private void readIntent(Intent data) {
        ableList = data.getStringArrayListExtra(EXTRA_ABLE_LIST);
        singleSelect = data.getBooleanExtra(EXTRA_SINGLE_SELECT, false);
    }

    @Override
    public int getMinYear() {
        return Calendar.getInstance().get(Calendar.YEAR) - 1;
    }

    @Override
    public int getMaxYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    @Override
    public boolean isEnableSelect(int year, int month, int day) {
        boolean isEnableSelect = false;
        // month arrives 0-based, as in java.util.Calendar, so the entry "...-3-5" matches month 2,
        // day 5. An empty list enables no day, and an entry that does not split into three numeric
        // parts makes Integer.valueOf throw.
        int realMonth = month + 1;
        if (ableList == null) {
            return true;
        } else {
            for (String dateStr : ableList) {
                String[] split = dateStr.split("-");
                if (year == Integer.valueOf(split[0]) && realMonth == Integer.valueOf(split[1])
                        && day == Integer.valueOf(split[2])) {
                    isEnableSelect = true;
                    break;
                }
            }
        }
        return isEnableSelect;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Outside single-select mode a tap returns nothing and the activity stays open.
        if (singleSelect) {
            Intent intent = new Intent();
            // The month goes back to 1-based without padding, so month 0, day 7 gives a string
            // ending "-1-7".
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, year + "-" + (month + 1) + "-" + day);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
