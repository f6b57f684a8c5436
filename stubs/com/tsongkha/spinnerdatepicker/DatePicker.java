// Stand-in for the SpinnerDatePicker library, which no package registry serves: the picker view
// handed to OnDateSetListener. It wraps the framework's android.widget.DatePicker in spinner mode
// (spinners shown, calendar hidden).
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {

    final android.widget.DatePicker spinners;

    DatePicker(Context context) {
        super(context);
        // The framework's base Widget.DatePicker style selects the spinner layout.
        spinners = new android.widget.DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        spinners.setSpinnersShown(true);
        spinners.setCalendarViewShown(false);
        addView(spinners, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL));
    }
}
