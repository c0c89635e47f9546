/*
 * Lets the user turn message do-not-disturb on or off and set its start and end times. The on/off
 * state and a "start|end" string of millisecond values are kept in MessageRemindNotifyManager.
 * Flipping the toggle saves its state at once and shows or hides the time row. Tapping a time
 * opens a picker whose result goes only into the startDefaultTime and endDefaultTime fields. The
 * times are written to storage on going back.
 */
package com.jh.messageremindcomponent.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.jhstyle.view.JHTitleBar.OnViewClickListener;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.jh.publicintelligentsupersion.interfaces.OnDateTimeChoiceListener;
import com.jh.publicintelligentsupersion.model.DataString;
import com.jh.publicintelligentsupersion.model.PatrolDateTime;
import com.jh.publicintelligentsupersion.utils.PatrolDateTimeDialogUtil;
import com.jh.utils.DateUtil;
import com.pelmedor.commonlib.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息免打扰
 *
 */
public class MessageRemindDisturbActivity  extends JHBaseSkinActivity implements OnClickListener,OnCheckedChangeListener{
	private TextView start;
	private TextView end;
	private ToggleButton disturb;
	private LinearLayout time_ll;
	/**
	 * Holds the chosen times in milliseconds. initView replaces the 0 with 23:00 and 08:00 parsed
	 * under pattern, and setDefaultTime replaces those with any saved values.
	 */
	private long startDefaultTime=0;
	private long endDefaultTime=0;
	/**
	 * Holds the id of the last tapped time label. The picker callback uses it to decide which
	 * label and field to update.
	 */
	private int clickId;
	/**
	 * The bar is escaped because String.split takes a regex, where a bare | matches the empty
	 * string. Escaped, "a|b" splits into "a" and "b".
	 */
	private String split="\\|";
	private JHTitleBar jh_title_bar;
	String pattern = "HH:mm";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_remind_disturb);
		initView();
	}
	@Override
	public void applySkin() {
		super.applySkin();
		if(jh_title_bar != null){
			jh_title_bar.refrushSkinView(this);
		}
	}
	
	private void initView() {
		disturb=(ToggleButton) findViewById(R.id.message_remind_disturb_toggle);
		time_ll=(LinearLayout) findViewById(R.id.message_remind_disturb_time_ll);
		start=(TextView) findViewById(R.id.message_disturb_start_tv);
		end=(TextView) findViewById(R.id.message_disturb_end_tv);
		jh_title_bar = (JHTitleBar)findViewById(R.id.jh_title_bar);
		jh_title_bar.setTitleText("免打扰设置");
		jh_title_bar.setOnViewClick(new OnViewClickListener() {
			
			@Override
			public void onRightClick() {
				
			}
			
			@Override
			public void onLeftClick() {
				MessageRemindDisturbActivity.this.onBackPressed();
			}
			
			@Override
			public void onCenterClick() {
				
			}
		});
		applySkin();
		try {
			// Only hour and minute matter, because the labels format these values back with the
			// same pattern. If parsing fails, both fields stay 0.
			startDefaultTime = DateUtil.SimpleDateFormatToDate(pattern, "23:00").getTime();
			endDefaultTime = DateUtil.SimpleDateFormatToDate(pattern, "08:00").getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The saved state is applied before the listener is attached further down, so this
		// setChecked doesn't write it back.
		boolean disturbStatus = MessageRemindNotifyManager.getInstance().getDisturbStatus();
		disturb.setChecked(disturbStatus);
		setDefaultTime(disturbStatus);
		start.setOnClickListener(this);
		end.setOnClickListener(this);
		
		disturb.setOnCheckedChangeListener(this);
	}

	/**
	 * When on, shows the time row. A saved "start|end" string takes precedence over the defaults
	 * and is copied into the fields, so a later save keeps it unless the user changes it. When
	 * off, hides the row and leaves the labels alone.
	 */
	private void setDefaultTime(boolean disturbStatus) {
		String start_end = MessageRemindNotifyManager.getInstance().getDisturbTime();
		if (disturbStatus) {
			time_ll.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(start_end)) {
				String[] times = start_end.split(split);
					startDefaultTime = Long.parseLong(times[0]);
					endDefaultTime = Long.parseLong(times[1]);
					start.setText(DateUtil.SimpleDateFormat(pattern, new Date(Long.parseLong(times[0]))));
					end.setText(DateUtil.SimpleDateFormat(pattern, new Date(Long.parseLong(times[1]))));
			}else{
				start.setText(DateUtil.SimpleDateFormat(pattern, new Date(startDefaultTime)));
				end.setText(DateUtil.SimpleDateFormat(pattern, new Date(endDefaultTime)));
			}
		}else{
			time_ll.setVisibility(View.GONE);
		}
	}
	
	private void showTimeSelectorDialog(){
		Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
		PatrolDateTime dateTime= new PatrolDateTime(
				"2",
				nowCalendar,
				null);
		// Makes the picker preselect the current time.
		nowCalendar.setTime(new Date());
		dateTime.setDefaultChoiceTime(nowCalendar.getTime().getTime());
		new PatrolDateTimeDialogUtil()
				.showPatrolPow(this, new OnDateTimeChoiceListener() {

					@Override
					public void onDateChoice(DataString date) {
						try {
							// If the picked string doesn't match HH:mm, the exception skips both
							// the label and the field update, so the two stay in step.
							long time2 = DateUtil.SimpleDateFormatToDate(pattern, date.getStr()).getTime();
							((TextView)findViewById(clickId)).setText(date.getStr());
							if(clickId==R.id.message_disturb_start_tv){
								startDefaultTime = time2;
							} else if(clickId==R.id.message_disturb_end_tv){
								endDefaultTime = time2;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}, 
				dateTime,R.color.black_middle);
	}
	
	@Override
	public void onClick(View id) {
		if (id.getId() == R.id.message_disturb_start_tv) {
			showTimeSelectorDialog();
			// clickId can be set after the dialog is shown because onDateChoice runs only when the
			// user picks a time.
			clickId=R.id.message_disturb_start_tv;
		}else if(id.getId() == R.id.message_disturb_end_tv){
			showTimeSelectorDialog();
			clickId=R.id.message_disturb_end_tv;
		}
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The switch state is saved at once, unlike the times, which wait for back.
		MessageRemindNotifyManager.getInstance().setDisturbStatus(isChecked);
		if (!isChecked) {
			time_ll.setVisibility(View.GONE);
			
		}
		// Turning the switch on reloads the saved times into the labels and fields, overwriting
		// unsaved picks.
		setDefaultTime(isChecked);
	}

	@Override
	public void onBackPressed() {
		// The times are persisted only on going back and only while do-not-disturb is on.
		// The title bar's back button also goes through here, so it saves the edits as well.
		super.onBackPressed();
		// This reads the stored state, which onCheckedChanged has already updated. The value is
		// written as "start|end", the format setDefaultTime splits.
		if (MessageRemindNotifyManager.getInstance().getDisturbStatus()) {
			MessageRemindNotifyManager.getInstance().setDisturbTime(startDefaultTime+"|"+endDefaultTime);
		}
	}

}
