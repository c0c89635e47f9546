/*
 * Runs the update check in the background with a stricter rule for when an update counts. Instead
 * of acting directly, it records a pending-update flag and posts a sticky UpdateRemindEvent
 * carrying the response. It also offers an hour-of-day window check.
 */
package com.jh.common.update;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.Components;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;

import java.util.Calendar;

public class AutoCheckUpdateTask extends ClickUpdateTask {

	public AutoCheckUpdateTask(Context context) {
		super(context);
	}

	@Override
	protected boolean shouldUpdate() {
		// 含有该组件的版本，不检查更新。
		boolean isYjComponent = Components
				.hasComponent("qgpyijiecomponent");
		// If this component is present, the check never reports an update, whatever the response
		// says.
		if (isYjComponent) {
			return false;
		}
		// Beyond the base conditions, this needs a non-empty download URL and either an IsValidApp
		// value of 1 or 2 or an update type of 0.
		if (null != updateinfo && updateinfo.isIsSuccess()
				&& null != updateinfo.getNewVersion()
				&& !TextUtils.isEmpty(updateinfo.getDownLoadUrl())
				&& (updateinfo.getIsValidApp() == 1 || updateinfo.getUpdateType() == 0|| updateinfo.getIsValidApp() == 2)) {
			return true;
		}
		return false;
	}

	/**
	 * 更新时间9点到21点
	 * 
	 * @return 当前时间不在9点到21点之间时返回true
	 */
	public static boolean exceedTime() {
		int currentHourTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 9 through 21 count as inside the window: 21:59 gives 21 and returns false, while
		// 22:00 gives 22 and returns true.
		if (currentHourTime < 9 || currentHourTime > 21) {
			return true;
		}
		return false;
	}

	@Override
	public void normalUpdate() {
		if (hasUpdate()) {
			// The flag is saved before the event is built, so it stays set even if posting throws.
			SharedPreferencesUtil.getInstance().hasUpadaeMes(true);
			try {
				UpdateRemindEvent updateRemindEvent = new UpdateRemindEvent();
				updateRemindEvent.setUpdateinfo(getUpdateinfo());
				EventControler controler = EventControler.getDefault();
				controler.postSticky(updateRemindEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			SharedPreferencesUtil.getInstance().hasUpadaeMes(false);
		}
	}

	@Override
	public void forceUpdate() {
		// Unlike normalUpdate, this stores no flag and catches nothing; it also does not set the
		// base class's UpdateFlag, because super is not called.
		UpdateRemindEvent updateRemindEvent = new UpdateRemindEvent();
		updateRemindEvent.setUpdateinfo(getUpdateinfo());
		EventControler controler = EventControler.getDefault();
		controler.postSticky(updateRemindEvent);
	}
	
}
