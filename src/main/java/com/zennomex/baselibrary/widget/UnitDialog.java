package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.ContactSearch;

/**
 * Shows the department of a searched employee in full (the result list cuts long paths short):
 * the employee's name and number and the whole unit path, both selectable for copying.
 */
public class UnitDialog extends Dialog {

    /**
     * Private; instances come from newInstance.
     */
    private UnitDialog(Context context, ContactSearch.Employee employee) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_unit_dialog);
        TextView tvEmployee = findViewById(R.id.base_widget_tv_unit_employee);
        TextView tvPath = findViewById(R.id.base_widget_tv_unit_path);
        // A null name is shown as empty text.
        String name = employee.getEmployeeName() == null ? "" : employee.getEmployeeName();
        String num = employee.getEmployeeNum();
        // A number 1024 is appended as "(1024)". A null or empty number shows the name alone.
        tvEmployee.setText(num == null || num.isEmpty() ? name : name + "(" + num + ")");
        // The whole path is shown as given, with no shortening.
        tvPath.setText(employee.getUnitPath());
        findViewById(R.id.base_widget_tv_ok).setOnClickListener(v -> dismiss());
    }

    public static UnitDialog newInstance(Context context, ContactSearch.Employee employee) {
        return new UnitDialog(context, employee);
    }
}
