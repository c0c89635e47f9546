package skin.support;

import android.app.Application;

/**
 * Stand-in for Android-skin-support's skin manager (the library is not served). This app ships no
 * skin packages, so the default skin, the app's own resources, is always the one in force and
 * loadSkin() has nothing to switch.
 */
public class SkinCompatManager {

	private static SkinCompatManager instance;

	private boolean skinStatusBarColorEnable;

	public static synchronized SkinCompatManager withoutActivity(Application application) {
		if (instance == null) {
			instance = new SkinCompatManager();
		}
		return instance;
	}

	public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
		skinStatusBarColorEnable = enable;
		return this;
	}

	/** Keeps the default skin. */
	public void loadSkin() {
	}
}
