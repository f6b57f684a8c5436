// Stand-in for the SpinnerDatePicker library, which no package registry serves: builds a
// DatePickerDialog. Months are zero-based. Without defaultDate the picker opens on today; without
// minDate it has no lower bound. spinnerTheme is the theme the spinners are drawn with.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int spinnerTheme;
    private Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate;

    public SpinnerDatePickerDialogBuilder() {
    }

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate = Calendar.getInstance();
        defaultDate.clear();
        defaultDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = Calendar.getInstance();
        minDate.clear();
        minDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public DatePickerDialog build() {
        Context pickerContext = spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context;
        return new DatePickerDialog(context, pickerContext, callback,
                defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH),
                minDate != null ? minDate.getTimeInMillis() : null);
    }
}
