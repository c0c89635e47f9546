package com.jh.common.regisiter.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取短信验证码的按钮：计时期间（默认 120 秒，可从已过去的秒数接着计）不可用并显示剩余秒数
 */
public class GetSecurityCodeButton extends Button {

	private static final int DELAY_TIME = 120;

	private CharSequence normalText;
	private int tempDelayTime;
	private CountDownTimer timer;

	public GetSecurityCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalText = getText();
	}

	/** 上次获取后已经过去的秒数 */
	public void setTempDelayTime(int tempDelayTime) {
		this.tempDelayTime = tempDelayTime;
	}

	public void startTimer() {
		// Any running timer is cancelled first, so two timers never write the text.
		stopTimer();
		setEnabled(false);
		// The length is 120 minus the seconds already passed, e.g. 30 gives 90000 ms. A value of
		// 120 or more finishes at once.
		timer = new CountDownTimer((DELAY_TIME - tempDelayTime) * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The seconds are rounded down, e.g. 89999 ms shows "89秒".
				setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				stopTimer();
			}
		};
		// Reset so the next start runs the full 120 seconds.
		tempDelayTime = 0;
		timer.start();
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		setEnabled(true);
		setText(normalText);
	}

	public boolean isTimer() {
		return timer != null;
	}
}
