package com.jh.publicintelligentsupersion.utils;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.jh.publicintelligentsupersion.interfaces.OnDateTimeChoiceListener;
import com.jh.publicintelligentsupersion.model.DataString;
import com.jh.publicintelligentsupersion.model.PatrolDateTime;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择框：以 PatrolDateTime 的默认时间打开，选定后以 "HH:mm" 文字回调
 */
public class PatrolDateTimeDialogUtil {

	/**
	 * @param colorId 按钮文字颜色资源
	 */
	public void showPatrolPow(Activity activity, final OnDateTimeChoiceListener listener, PatrolDateTime dateTime,
			int colorId) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		if (dateTime.getDefaultChoiceTime() > 0) {
			calendar.setTimeInMillis(dateTime.getDefaultChoiceTime());
		}
		TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				DataString data = new DataString();
				data.setStr(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
				listener.onDateChoice(data);
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		dialog.show();
		int color = activity.getResources().getColor(colorId);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
	}
}
