// Small replacement of Android-PickerView's TimePickerView: only the members this app calls.
// Built from Android's DatePickerDialog, then TimePickerDialog, per the type flags.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Calendar cal = Calendar.getInstance();
    private final Dialog first;
    private final ViewGroup container;
    private final boolean isDialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, boolean isDialog) {
        this.isDialog = isDialog;
        cal.set(Calendar.MILLISECOND, 0);
        if (!type[5]) cal.set(Calendar.SECOND, 0);
        // Either the hour or the minute flag shows both in one dialog, and seconds get no picker,
        // unlike the library's separate wheels.
        final TimePickerDialog time = type[3] || type[4] ? new TimePickerDialog(context, (v, h, m) -> {
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);
            listener.onTimeSelect(cal.getTime(), v);
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true) : null;
        DatePickerDialog date = type[0] || type[1] || type[2] ? new DatePickerDialog(context, (v, y, m, d) -> {
            cal.set(y, m, d);
            if (time != null) time.show();
            else listener.onTimeSelect(cal.getTime(), v);
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) : null;
        first = date != null ? date : time;
        // Without date flags, this is a detached FrameLayout, so changing it shows nothing.
        container = date != null ? date.getDatePicker() : new FrameLayout(context);
    }

    /** The dialog shown first; null unless built with isDialog(true), as in the library. */
    public Dialog getDialog() {
        return isDialog ? first : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        if (first != null) first.show();
    }
}
