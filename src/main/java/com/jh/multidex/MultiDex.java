package com.jh.multidex;

import android.content.Context;
import android.util.Log;

/**
 * 分包加载入口。MultiDexApplication 在 attachBaseContext 中调用 install。
 * <p>
 * Secondary dex files are only an issue on the old Dalvik VM. ART (Android 5.0 and later, and the
 * runtime this app runs on) loads every classes*.dex of the APK when the app starts, so there is
 * nothing left to load here; on Dalvik the call only reports that secondary dex files are not
 * loaded by this class.
 */
public class MultiDex {

	private static final String TAG = "MultiDex";

	/** ART reports a VM version of 2.0.0 or higher; Dalvik reports 1.x. */
	private static final int ART_MAJOR_VERSION = 2;

	public static void install(Context context) {
		// The version property is used, not the SDK level. A VM that does not set the property
		// counts as capable.
		if (isVMMultidexCapable(System.getProperty("java.vm.version"))) {
			Log.i(TAG, "VM has multidex support, MultiDex support library is disabled.");
			return;
		}
		// Nothing is loaded on this path; it only logs. A null context leaves the package name
		// empty.
		Log.w(TAG, "Dalvik VM: secondary dex files of "
				+ (context == null ? "" : context.getPackageName()) + " are not loaded");
	}

	/**
	 * True for ART (version 2.x and up) and for VMs that do not report a version, such as a JVM
	 * used in tests.
	 */
	private static boolean isVMMultidexCapable(String versionString) {
		if (versionString == null) {
			return true;
		}
		try {
			// "2.1.0" gives 2, which is ART. "1.6.0" gives 1, which is Dalvik. A non-numeric major
			// part counts as capable.
			int major = Integer.parseInt(versionString.split("\\.")[0]);
			return major >= ART_MAJOR_VERSION;
		} catch (NumberFormatException e) {
			return true;
		}
	}
}
