package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.component.format.FormatConfigLoader;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginFlowTest;
import com.jh.common.update.AppValidSetting;
import com.jh.multidex.MultiDexApplication;
import com.jh.placerTemplate.placer.widget.MenuItemView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the app under Robolectric as a tap on its icon does, with the
 * stand-in server, goes the user's way through the start screens and the C+ login to the main
 * screen and its office tab, and prints each screen's visible texts (and the office tiles) and saves
 * a PNG of it under target/screens/. Run by name only:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Screenshots go here. shot numbers them in the order taken, so the file names sort by step.
	 */
	private final File dir = new File("target/screens");
	private int shot;

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		dir.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		// The user allows what the app asks for at its first start.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);

		// Built from the launcher entry of the manifest, as a tap on the icon would be. setup()
		// takes the activity through create, start and resume.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		idle();
		// This is null when the start screen opened no dialog. In that case the start screen
		// itself is captured.
		Dialog consent = ShadowDialog.getLatestDialog();
		if (consent != null && consent.isShowing()) {
			show("consent", consent.getWindow().getDecorView());
			// The user agrees.
			consent.findViewById(R.id.fl_sure).performClick();
			idle();
		} else {
			show("start", start.getWindow().getDecorView());
		}

		// Robolectric only records an activity start and does not run it, so the requested
		// activity is built here. If nothing was started, next is null and the build fails.
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity guide = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		show("guide", guide.getWindow().getDecorView());
		// Moves the main looper's clock 2 s ahead, so posts delayed up to 2 s run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show("guide-countdown", guide.getWindow().getDecorView());

		// Waits up to 10 s of real time; background work needs wall-clock time, not looper time. A
		// timeout is only printed, and the run goes on.
		long end = System.currentTimeMillis() + 10000;
		while (!MultiDexApplication.dexLoad && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		System.out.println("== app initialised (dexLoad): " + MultiDexApplication.dexLoad);
		// The user taps the skip button: the enterprise app's C+ login (appId.xml "activity").
		guide.findViewById(R.id.btn_continue_guide).performClick();
		idle();
		CPlusLoginActivity login = Robolectric.buildActivity(CPlusLoginActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		show("cplus-login", login.getWindow().getDecorView());
		// The user signs in (a C+ user of the stand-in; its app account u-1001).
		LoginFlowTest.cplusLogin(login, "13800000001", "pass1234");
		Intent main = LoginFlowTest.mainWindowAfter(login);
		// An unknown layout type gives null from get() and fails here. The printed class can be
		// compared with the activity actually started.
		String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
		String mainClass = FormatConfigLoader.newInstance().getFormats().get(layoutType).getActivity();
		System.out.println("== signed in as " + ILoginService.getIntance().getLoginUserId() + "; main screen for layout type "
				+ layoutType + ": " + mainClass);
		Activity screen = Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
		// The main window builds its tabs a moment after it opens; the carousel's pictures of the
		// user's store come after the user's parameters.
		View root = screen.getWindow().getDecorView();
		// The same 10 s poll, advancing looper time 100 ms per round. The screen is shown whether
		// or not the pictures arrived.
		for (end = System.currentTimeMillis() + 10000; !storePictures(root) && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		show("main", root);
		// The user taps the office tab (办公): the tiles of the user's modules.
		Thread.sleep(1100); // the main window takes one menu click a second
		tab(root, "办公").performClick();
		List<String> tiles = new ArrayList<String>();
		// The list is refilled each round, so it holds only the latest pass. The loop stops at the
		// first "待办流程" tile or after 10 s.
		for (end = System.currentTimeMillis() + 10000; !tiles.contains("待办流程") && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			tiles.clear();
			// The office area may not exist until the tab has built it.
			View office = root.findViewById(R.id.ll_office_content);
			if (office != null) {
				collect(office, tiles);
			}
		}
		System.out.println("== office tiles: " + tiles);
		show("office", root);
		AppValidSetting update = new AppValidSetting(app);
		for (end = System.currentTimeMillis() + 10000; update.getValidInfo().isEmpty() && System.currentTimeMillis() < end;) {
			idle();
			Thread.sleep(20);
		}
		System.out.println("== update check answer: " + update.getValidInfo());
		System.out.println("== stand-in server answered: " + server.requests());
	}

	/** The home's carousel shows the user's store (its first picture's title) with its picture loaded. */
	private static boolean storePictures(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		View picture = root.findViewById(R.id.turn_view_iv);
		return texts.contains("门店活动") && ((ImageView) picture).getDrawable() instanceof BitmapDrawable;
	}

	/** The main window's menu button of that name. */
	private static View tab(View view, String name) {
		// Every MenuItemView is expected to carry a JHMenuItem tag. The search is depth-first in
		// child order and returns the first match, or null.
		if (view instanceof MenuItemView && name.equals(((JHMenuItem) view.getTag()).getName())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = tab(((ViewGroup) view).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Runs what is due now, without advancing the clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lays out at 720 wide and at most 1280 high, but only if not yet laid out. Sizes are kept at
	 * 1 or more because a zero-size bitmap cannot be created. Transparent areas become white. The
	 * third shot named "guide" saves as "03-guide.png".
	 */
	private void show(String name, View root) throws Exception {
		idle();
		int width = 720;
		int height = 1280;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== screen " + name + ": " + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file.getPath());
	}

	/**
	 * Skips a view that is not VISIBLE, together with its whole subtree. Texts are trimmed, blank
	 * ones are dropped, and order is depth-first.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
