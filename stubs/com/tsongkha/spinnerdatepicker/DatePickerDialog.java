// Stand-in for the SpinnerDatePicker library, which no package registry serves: an AlertDialog
// holding a spinner DatePicker. OK reports the picked date to the OnDateSetListener (month
// zero-based); Cancel closes the dialog.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;
    private final OnDateSetListener callback;

    DatePickerDialog(Context context, Context pickerContext, OnDateSetListener callback,
                     int year, int monthOfYear, int dayOfMonth, Long minDate) {
        super(context);
        this.callback = callback;
        picker = new DatePicker(pickerContext);
        if (minDate != null) {
            picker.spinners.setMinDate(minDate);
        }
        picker.spinners.updateDate(year, monthOfYear, dayOfMonth);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            if (callback != null) {
                // Commits a value still being typed into a spinner.
                picker.spinners.clearFocus();
                callback.onDateSet(picker, picker.spinners.getYear(), picker.spinners.getMonth(),
                        picker.spinners.getDayOfMonth());
            }
        } else if (which == BUTTON_NEGATIVE) {
            cancel();
        }
    }
}
