/*
 * Keeps, in the "appvalid" preferences, a flag saying whether the app is valid and the last update
 * response as text. isValid returns true when nothing is stored, so hasValid is the way to tell
 * "never set" from "set to true".
 */
package com.jh.common.update;

import android.content.Context;

import com.jh.persistence.file.PreferencesWrapper;

public class AppValidSetting extends PreferencesWrapper {
	private static final String VALIDFLAG = "valid";
	private static final String VALIDINFO = "InvalidInfo";

	public AppValidSetting(Context context) {
		super("appvalid", context);
	}

	public void invalidApp() {
		this.saveBoolean(VALIDFLAG, false);
	}

	public void revalidApp() {
		this.saveBoolean(VALIDFLAG, true);
	}

	public boolean isValid() {
		return this.getBoolean(VALIDFLAG, true);
	}

	public boolean hasValid() {
		return this.contains(VALIDFLAG);
	}

	public void setValidInfo(String validInfo) {
		this.saveString(VALIDINFO, validInfo);
	}

	public String getValidInfo() {
		return this.getString(VALIDINFO, "");
	}

}
