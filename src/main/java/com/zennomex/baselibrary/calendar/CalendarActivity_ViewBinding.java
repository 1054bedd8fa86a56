/*
 * Connects CalendarActivity's dayPickerView field to the view with id day_picker_view and clears
 * it again on unbind. The one-argument constructor searches the activity's window decor view, so
 * it must run after the layout is set.
 */
package com.zennomex.baselibrary.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

/**
 * Binds the month list of CalendarActivity.
 */
public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  public CalendarActivity_ViewBinding(CalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a DayPickerView.
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.day_picker_view, "field 'dayPickerView'", DayPickerView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayPickerView = null;
  }
}
