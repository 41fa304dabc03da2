/*
 * Receives the result of a DateTimePicker: the chosen date and time, or a cancel.
 */
package com.ixradex.alarm.view.datepicker;

import java.util.Date;

public interface DateTimeListener {

    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
