package com.jh.publicintelligentsupersion.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.jh.publicintelligentsupersion.interfaces.OnDateTimeChoiceListener;
import com.jh.publicintelligentsupersion.model.DataString;
import com.jh.publicintelligentsupersion.model.PatrolDateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择框。PatrolDateTime 的 type："0" 选日期（yyyy-MM-dd），"1" 选日期再选时间（yyyy-MM-dd HH:mm），
 * "2" 只选时间（HH:mm）；给了 StrList 时从列表中选一项。选定的文字以 DataString 回调。
 */
public class PatrolDateTimeDialogUtil {

    private Dialog dialog;

    public Dialog showPatrolPow(final Activity activity, final OnDateTimeChoiceListener listener, final PatrolDateTime dateTime, int colorRes) {
        // A calendar taken from dateTime is changed in place by the pickers.
        final Calendar calendar = dateTime.getCalendar() != null ? dateTime.getCalendar() : Calendar.getInstance(Locale.CHINA);
        // A positive default time overrides the calendar's own time.
        if (dateTime.getDefaultChoiceTime() > 0) {
            calendar.setTimeInMillis(dateTime.getDefaultChoiceTime());
        }
        // A non-empty StrList takes precedence over type, and the chosen entry itself is passed
        // back.
        if (dateTime.getStrList() != null && !dateTime.getStrList().isEmpty()) {
            String[] items = new String[dateTime.getStrList().size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = dateTime.getStrList().get(i).getStr();
            }
            dialog = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onDateChoice(dateTime.getStrList().get(which));
                }
            }).create();
        } else if ("2".equals(dateTime.getType())) {
            dialog = timeDialog(activity, listener, calendar, "HH:mm");
        } else {
            DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePicker months are 0-based like Calendar's, so they are set as given.
                    calendar.set(year, month, day);
                    if ("1".equals(dateTime.getType())) {
                        // This replaces dialog, but the Dialog already returned is still the date
                        // picker.
                        dialog = timeDialog(activity, listener, calendar, "yyyy-MM-dd HH:mm");
                        dialog.show();
                    } else {
                        choose(listener, calendar, "yyyy-MM-dd");
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Limits apply only when positive, and only to the date picker.
            if (dateTime.getMinChoiceTime() > 0) {
                dateDialog.getDatePicker().setMinDate(dateTime.getMinChoiceTime());
            }
            if (dateTime.getMaxChoiceTime() > 0) {
                dateDialog.getDatePicker().setMaxDate(dateTime.getMaxChoiceTime());
            }
            dialog = dateDialog;
        }
        dialog.show();
        // Only the first dialog shown gets the colour. The list dialog has no positive button, and
        // the later time dialog is not tinted.
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(colorRes));
        }
        return dialog;
    }

    private Dialog timeDialog(Activity activity, final OnDateTimeChoiceListener listener, final Calendar calendar, final String pattern) {
        // true selects 24-hour time, matching HH:mm.
        return new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                choose(listener, calendar, pattern);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    private void choose(OnDateTimeChoiceListener listener, Calendar calendar, String pattern) {
        DataString data = new DataString();
        // Formatted in Locale.CHINA; yyyy-MM-dd gives a four-digit year and a two-digit month and
        // day.
        data.setStr(new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime()));
        listener.onDateChoice(data);
    }
}
