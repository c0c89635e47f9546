package com.jh.common.login;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 邮箱注册的校验规则。邮箱注册界面在本工程里没有入口，这里只保留邮箱绑定（MailbindingActivity）用到的格式校验。
 */
public class MailRegistActivity {

	/**
	 * 用户名（字母、数字、. _ % + -）@ 域名（至少一个点，顶级域名至少两个字母）
	 */
	private static final Pattern MAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 邮箱格式是否正确，为空时不正确
	 */
	public static boolean isMailPattenOK(String mail) {
		if (TextUtils.isEmpty(mail)) {
			return false;
		}
		return MAIL_PATTERN.matcher(mail.trim()).matches();
	}
}
