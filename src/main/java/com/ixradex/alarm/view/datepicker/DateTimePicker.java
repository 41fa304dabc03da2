/*
 * Lets the user pick a date and then a time of day, starting from the initial date (now if none
 * was given). show() opens a date dialog inside a DialogFragment on the given FragmentManager; a
 * chosen date opens the time dialog, and a chosen time reports the combined Date to the listener.
 * Cancelling either dialog reports onDateTimeCancel. Built through Builder.
 */
package com.ixradex.alarm.view.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

    private FragmentManager manager;
    private DateTimeListener listener;
    private Date initialDate;

    /**
     * The constructor is private, so a picker is only made by Builder.build, which copies the
     * builder's three fields.
     */
    private DateTimePicker(Builder builder) {
        manager = builder.manager;
        listener = builder.listener;
        initialDate = builder.initialDate;
    }

    /**
     * Each call makes a new fragment and gives it this picker, whose listener and initial date the
     * dialogs use.
     */
    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.picker = this;
        fragment.show(manager, "DateTimePicker");
    }

    public static class Builder {
        private FragmentManager manager;
        private DateTimeListener listener;
        private Date initialDate;

        /**
         * The manager is the only required value. The listener is called without a null check, so
         * it must also be set before show.
         */
        public Builder(FragmentManager manager) {
            this.manager = manager;
        }

        public Builder setListener(DateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Leaving this unset or null starts from the current time, read when the date dialog is
         * created.
         */
        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public DateTimePicker build() {
            return new DateTimePicker(this);
        }
    }

    public static class PickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

        private DateTimePicker picker;
        /**
         * The calendar carries the chosen date from the date dialog into the time step, where the
         * hour and minute are added.
         */
        private Calendar calendar = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The hour and minute set here also become the time dialog's starting values.
            calendar.setTime(picker.initialDate != null ? picker.initialDate : new Date());
            return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Only the year, month (0-based, as DatePicker reports it) and day change here; the
            // hour and minute stay as they were until onTimeSet.
            calendar.set(year, month, dayOfMonth);
            // The time dialog is shown by itself rather than by the fragment, so the fragment's
            // onCancel does not cover it and it needs its own cancel listener.
            TimePickerDialog timeDialog = new TimePickerDialog(getActivity(), this,
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(getActivity()));
            timeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    picker.listener.onDateTimeCancel();
                }
            });
            timeDialog.show();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            // Seconds are zeroed, so picking 14:30 after starting at 09:15:42 reports 14:30:00 on
            // the chosen day.
            calendar.set(Calendar.SECOND, 0);
            picker.listener.onDateTimeSet(calendar.getTime());
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // This covers cancelling the date dialog, which belongs to the fragment; cancelling
            // the time dialog goes through the listener set in onDateSet.
            super.onCancel(dialog);
            picker.listener.onDateTimeCancel();
        }
    }
}
