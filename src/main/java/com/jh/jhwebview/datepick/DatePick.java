package com.jh.jhwebview.datepick;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期（showDatePickfunction）：弹出日期选择，选中后回传 setDatePickInfo('yyyy-MM-dd',回调标识)，取消回传 cancle
 */
public class DatePick implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        final String tag = urlTag;
        // The dialog opens on today's date.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1, so month 0, day 5 formats as
                // -01-05. Locale.US keeps ASCII digits on any device locale.
                WebEvent.post("javascript:setDatePickInfo('" + String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth) + "'," + tag + ")");
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Only a cancel posts cancle. Choosing a date goes through onDateSet instead.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                WebEvent.postError(ResultTypeEnum.cancle, tag);
            }
        });
        dialog.show();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
