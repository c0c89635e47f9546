/*
 * Lets a user activate an account by binding a phone number confirmed with an SMS code. Text
 * watchers copy the trimmed input of the three fields into string fields, and the validators and
 * request builders read those fields rather than the views. The code button checks the phone and
 * picture captcha, then sends an SMS-code request carrying the captcha view's headers and starts
 * the button countdown. The send button checks the phone and SMS code, then builds an activation
 * request from stored login preferences and passes it to CbcServiceImpl.login behind a loading
 * indicator. Failed code requests stop the countdown, reset lastAuthCodeTimeRegist and clear the
 * captcha input.
 */
package com.tallelin.logincomponent.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.login.bean.UserInfoFCDTO;
import com.jh.common.regisiter.bean.ChangeAccountAuthCodeNewDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.regisiter.task.GetCaptchaTask;
import com.jh.common.regisiter.view.GetSecurityCodeButton;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.net.NetStatus;
import com.tallelin.logincomponent.activation.widget.CaptchaView;
import com.tallelin.logincomponent.impl.CbcServiceImpl;
import com.pelmedor.commonlib.R;

import org.apache.http.Header;

/**
 * 账号注册激活/注册激活绑定手机号
 */
public class ActivationActivity extends ILoginSuccessActivity {
	/**
	 * Compared with the status passed to the two-argument failed callback to choose the dialog
	 * path over the toast path.
	 */
	private static final String ACCOUNT_HAS_REGIST = "400";

	private Button sendButton;
	private CaptchaView captcha_layout;
	private EditText register_captcha_et;
	private EditText registerPhonenumET; // 绑定手机手机号输入框
	private EditText registerSecuritycodeET; // 绑定手机验证码输入框
	private GetSecurityCodeButton registerSecuritycodeBT; // 绑定手机获取验证码按钮

	private String captchaText;
	private String phoneNum;
	@SuppressWarnings("unused")
	private int unnormalColor = Color.GRAY;
	private String securityCode;
	// 是否正在发送
	private boolean isSending;
	/**
	 * Needs a leading 1, at least one digit from 3 to 8, then exactly nine digits, so the shortest
	 * match is 11 digits, e.g. 13812345678 matches with "3" taken by the class and the last nine
	 * digits by \d{9}.
	 */
	private String elevenDigtalPattern = "^[1][3-8]+\\d{9}$";
	/** 上次请求短信验证码时间 */
	public long lastAuthCodeTimeRegist = 0;
	/** 时间阀值 */
	private int delayTime = 120;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cplus_activation_layout);

		init();

	}
	
	@Override
	public void init() {
		Button registerBuck = (Button) this.findViewById(R.id.register_back);
		registerBuck.setOnClickListener(onClickListener);
		ImageButton imageButton = (ImageButton) this.findViewById(R.id.register_back_imagebutton);
		imageButton.setOnClickListener(onClickListener);
		// Only when the text back button starts visible: it stays if it has a label, otherwise the
		// image button replaces it.
		if (registerBuck.getVisibility() == View.VISIBLE) {
			if (registerBuck.getText().length() > 0) {
				registerBuck.setVisibility(View.VISIBLE);
				imageButton.setVisibility(View.GONE);
			} else {
				imageButton.setVisibility(View.VISIBLE);
				registerBuck.setVisibility(View.GONE);
			}

		}

		// 发送按钮
		sendButton = (Button) findViewById(R.id.register_send);
		sendButton.setOnClickListener(onClickListener);
		register_captcha_et = (EditText) findViewById(R.id.register_captcha_et);
		// Each watcher refreshes its cached string after every edit, so the fields always hold the
		// current trimmed text.
		register_captcha_et.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				captchaText = s.toString().trim();
			}
		});
		registerPhonenumET = (EditText) findViewById(R.id.register_phonenum_et);
		registerPhonenumET.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				phoneNum = s.toString().trim();
			}
		});
		registerSecuritycodeET = (EditText) this.findViewById(R.id.register_securitycode_et);
		registerSecuritycodeET.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				securityCode = s.toString().trim();
			}
		});
		registerSecuritycodeBT = (GetSecurityCodeButton) this.findViewById(R.id.security_code_bt);

		// Whole seconds since the last SMS request. With the field at 0 this equals the current
		// epoch seconds, far above delayTime, so no countdown runs; a request 30 s ago gives 30 <
		// 120 and the button resumes from 30.
		int tempDelayTime = (int) ((System.currentTimeMillis() - lastAuthCodeTimeRegist) / 1000);
		if ((tempDelayTime) < delayTime) {
			registerSecuritycodeBT.setTempDelayTime(tempDelayTime);
			registerSecuritycodeBT.startTimer();
		}
		registerSecuritycodeBT.setOnClickListener(onClickListener);
		captcha_layout = (CaptchaView) findViewById(R.id.captcha_layout);
		
	}

	/**
	 * Shared by both back buttons, the code button and the send button, and dispatches by view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.register_back || viewId == R.id.register_back_imagebutton) {
				finish();
			} else if (viewId == R.id.security_code_bt) {
				getSecurityCodeFormWeb();
			} else if (viewId == R.id.register_send) {
				sendToPhoneRegister();
			}
		}

	};

	protected void onResume() {
		super.onResume();
	}

	/**
	 * 从服务器获取短信验证码
	 * 
	 */
	private void getSecurityCodeFormWeb() {
		// 注册手机的 短信验证码

		if (!this.isAccountOK(elevenDigtalPattern, true) || !isCaptchaOK() || registerSecuritycodeBT.isTimer()) {
			return;
		}
		// Countdown and timestamp are set only with a network connection, but the request below is
		// built and executed either way.
		if (NetStatus.hasNet(this)) {
			registerSecuritycodeBT.startTimer();
			lastAuthCodeTimeRegist = System.currentTimeMillis();
		}
		ChangeAccountAuthCodeNewDTO accountdto = new ChangeAccountAuthCodeNewDTO();
		accountdto.setAuthCode(registerSecuritycodeET.getText().toString());
		accountdto.setGenAuthCodeType(4);
		accountdto.setNewAccount(phoneNum);
		accountdto.setPicAuthCode(captchaText);

		SecurityCodeReqestDTO reqDto = new SecurityCodeReqestDTO();
		reqDto.setChangeAccountDTO(accountdto);
		// The captcha view's stored headers go with the request so the picture code is sent
		// alongside the session it was issued under.
		Header[] head = captcha_layout.getResCookie();
		GetCaptchaTask getSecurityCodeTask = new GetCaptchaTask(head, this, reqDto, new resultCallBack<String>() {

			@Override
			public void success(String msg) {
				// After success the captcha picture is reloaded, so the next request needs a fresh
				// picture code.
				BaseToastV.getInstance(ActivationActivity.this).showToastShort(msg);
				
				captcha_layout.getCaptchaPic();
			}

			@Override
			public void failed(String msg, String status) {
				// For this status the dialog's confirm button reloads the picture, and any
				// dismissal stops the countdown, clears the timestamp and empties the phone and
				// captcha fields.
				if(ACCOUNT_HAS_REGIST.equals(status) ){
					 Dialog alertDialog = new CommonDialogBuilder(ActivationActivity.this)
				    	.setTitle("提示")
				        .setMessage(msg)
				        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            	captcha_layout.getCaptchaPic();
				            }
				        }).create();
				        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								registerSecuritycodeBT.stopTimer();
								lastAuthCodeTimeRegist = 0;
								registerPhonenumET.setText("");
								register_captcha_et.setText("");
							}
						});
				        alertDialog.show();
				}else{
					register_captcha_et.setText("");
					registerSecuritycodeBT.stopTimer();
					lastAuthCodeTimeRegist = 0;
					// A null message falls back to a fixed text so the toast is never empty.
					if (msg == null) {
						msg = "获取验证码失败";
					} 
					BaseToastV.getInstance(ActivationActivity.this).showToastShort(msg);
				}
			}

			@Override
			public void failed(String msg) {
				// Only a non-empty message resets the countdown and captcha input; an empty one
				// leaves the timer running.
				if (!TextUtils.isEmpty(msg)) {
					BaseToastV.getInstance(ActivationActivity.this).showToastShort(msg);
					registerSecuritycodeBT.stopTimer();
					lastAuthCodeTimeRegist = 0;
					register_captcha_et.setText("");
				}
			}

		});
		this.executeExclude(getSecurityCodeTask);
	}

	/**
	 * 账号发送到手机，返回激活，或绑定状态信息到界面
	 * 
	 * @return void
	 */
	private void sendToPhoneRegister() {
		// Requires a valid phone and a non-empty SMS code, each failure showing its own toast, and
		// skips the call while isSending is true.
		if (!this.isAccountOK(elevenDigtalPattern, true) || !this.isSecurityCodeOK(true) || this.isSending) {
			return;
		}

		CbcServiceImpl cbc = new CbcServiceImpl();
		ActivationUserReq req = new ActivationUserReq();

		UserInfoFCDTO dto = new UserInfoFCDTO();
		CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext());
		CPlusSharePreference spUser = CPlusSharePreference.getInstance(AppSystem.getInstance().getContext());
		// The account joins the stored code and login account with an underscore, e.g. "A1" and
		// "u" give "A1_u".
		String account = sp.getIwcode() + "_";
		account += spUser.getLoginAccount();

		dto.setAccount(account);
		dto.setAuthCode(this.registerSecuritycodeET.getText().toString());
		dto.setTelPhone(phoneNum);
		dto.setThirdKey(sp.getGUID());
		dto.setIsRegister(1);
		String type = sp.getAppServiceTypeValue();
		// When preferences hold no service type, the value is read from the appId.xml asset
		// instead.
		if(type==null){
			type = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ClientType");
		}
		dto.setAccountSrc(type);
		req.setUserInfoDTO(dto);
		// Both login callbacks hide this indicator, so it is cleared on success and failure alike.
		showLoading(R.string.progress_Activation);

		// 界面下一跳
		CPlusLoginResultSharePreference loginResultSP = CPlusLoginResultSharePreference.getInstance(this);
		cbc.login(this, req, loginResultSP.getUserId(), new LoginTask.ILoginResult() {

			@Override
			public void success(String account, String password) {
				hideLoading();
			}

			@Override
			public void failed(String msg) {
				hideLoading();
			}
		});
	}

	/**
	 * 检查手机号是否输入、输入是否合法
	 * 
	 * @param accoutn
	 *            满足验证的正则表达式
	 * @param isToast
	 *            是否需要提示
	 * @return
	 */
	private boolean isAccountOK(String accoutn, boolean isToast) {
		// True only when the phone is non-empty and matches the pattern; isToast picks whether the
		// empty or malformed message is shown.
		boolean ok = false;
		if (TextUtils.isEmpty(phoneNum)) {
			if (isToast) {
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_phone));
			}
		} else if (phoneNum.matches(accoutn)) {
			ok = true;
		} else {
			if (isToast) {
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_phone_err));
			}
		}
		return ok;
	}
	
	/**
	 * 检查图形验证码的输入
	 * 
	 * @return boolean
	 */
	private boolean isCaptchaOK() {
		boolean ok = true;
		// Unlike the other checks, this one always shows its toast when the captcha is empty.
		if (TextUtils.isEmpty(this.captchaText)) {
			BaseToastV.getInstance(this).showToastShort("请输入图形验证码");
			ok = false;
		}
		return ok;

	}

	/**
	 * 检查手机短信验证码的输入
	 * 
	 * @param needToast
	 * @return boolean
	 */
	private boolean isSecurityCodeOK(boolean needToast) {
		boolean ok = true;
		if (TextUtils.isEmpty(this.securityCode)) {
			if (needToast) {
				BaseToastV.getInstance(this).showToastShort(getString(R.string.input_sms));
			}
			ok = false;
		}
		return ok;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before init has assigned the button; otherwise the
		// countdown is stopped with the screen.
		if (registerSecuritycodeBT != null) {
			registerSecuritycodeBT.stopTimer();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Every launch from this screen also finishes it, and nothing starts once it is destroyed.
		if (!isDestory()) {
			super.startActivity(intent);
			finish();
		}
	}

}
