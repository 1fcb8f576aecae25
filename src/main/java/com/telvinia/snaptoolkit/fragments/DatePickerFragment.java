/*
 * Shows a platform date dialog preset to the current day and passes the chosen day to a listener
 * the caller sets beforehand; the listener field is the only state shared between the setter and
 * the dialog callback.
 */
package com.telvinia.snaptoolkit.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker opened on today. The picked day (at midnight) goes to the listener. Push offers
 * ("isPushOfffer" argument) can only start from today on.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private static final String IS_PUSH_OFFER = "isPushOfffer";

    private OnDateSelectedListener onDateSelectedListener;

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // If the arguments are missing or the flag is absent, no lower bound is set, so any date
        // can be picked.
        if (getArguments() != null && getArguments().getBoolean(IS_PUSH_OFFER, false)) {
            // The minimum is one second before now, so today stays selectable while earlier days
            // are blocked.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Without a listener, the picked date is dropped silently.
        if (onDateSelectedListener != null) {
            Calendar calendar = Calendar.getInstance();
            // Clearing removes the time of day that getInstance() filled in, so set() gives the
            // start of the chosen day rather than the current clock time.
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            onDateSelectedListener.onDateSelected(calendar.getTime());
        }
    }
}
