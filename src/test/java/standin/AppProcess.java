package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.request.target.ViewTarget;
import com.jh.component.Configuration;
import com.jh.eventControler.EventControler;
import com.jh.multidex.MultiDexApplication;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Robolectric keeps one class loader for all tests, so process-wide state outlives each test's
 * Application. ending the "process" after a test lets the next Application start as in a new one.
 */
public final class AppProcess {

	private AppProcess() {
	}

	public static void end() throws Exception {
		// Glide allows its tag id to be set once per process; PublicApplication.onCreate sets it.
		setStatic(ViewTarget.class, "tagId", null);
		setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
		MultiDexApplication.dexLoad = false;
		// The next Application runs the AppInit hooks again, on a fresh event bus.
		setStatic(Configuration.class, "instance", null);
		setStatic(EventControler.class, "defaultInstance", null);
	}

	/** Runs the main looper until the condition holds (background tasks post back to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
