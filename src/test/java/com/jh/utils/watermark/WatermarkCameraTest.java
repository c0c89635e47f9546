package com.jh.utils.watermark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.jh.ccp.CcpTestSupport;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import standin.AppProcess;

/**
 * The watermark camera: the caller opens the photograph screen, the shutter takes the picture from
 * Robolectric's camera, and the saved photo carries the watermark text (real pixels).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkCameraTest {

	@After
	public void tearDown() throws Exception {
		// newInstance() gives back the same instance all through the test (its fields are read
		// through it), so this caller is unregistered before the next test.
		CameraImpl.newInstance().unregister();
		AppProcess.end();
	}

	/** The web page's photo handler as CameraImpl reaches it. */
	static class Caller implements ICameraService {
		String url;
		Object tag;

		public ViewGroup getRootView() {
			// A null root view is enough here; only setPhotograph records anything.
			return null;
		}

		public void setPhotograph(Bitmap bitmap, String url, Object tag, int photograph_type) {
			this.url = url;
			this.tag = tag;
		}

		public void setWatermark(Bitmap bitmap, String path) {
		}
	}

	/**
	 * Counts the pixels with red above 200 in rows fromY up to but not including toY. On the black
	 * frame used here, only the light watermark text counts.
	 */
	private static int bright(Bitmap bitmap, int fromY, int toY) {
		int count = 0;
		for (int y = fromY; y < toY; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				count += Color.red(bitmap.getPixel(x, y)) > 200 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void shutterSavesAWatermarkedPhotoFromRobolectricsCameraForTheCaller() throws Exception {
		// The app's start first, its permissions allowed: the permission screen it would open otherwise
		// must not be taken for the photograph screen.
		CcpTestSupport.startApp();
		// Gives Robolectric's camera a camera 0 for the photograph screen to open.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		Caller caller = new Caller();
		// A null entry among the watermark lines is allowed. The "row-3" tag must come back to the
		// caller unchanged.
		CameraImpl.newInstance().register(page, caller).photograph(1, new String[] {"2026-12-14 10:00", null, "巡检点 A"}, "row-3");
		Intent next = shadowOf(page).getNextStartedActivity();
		BasePhotographActivity screen = Robolectric.buildActivity(BasePhotographActivity.class, next).setup().get();
		assertEquals(CameraImpl.newInstance().getMyMainView(), ((ViewGroup) screen.findViewById(R.id.surfaceview)).getChildAt(0));

		AppProcess.waitFor(() -> ReflectionHelpers.getField(CameraImpl.newInstance(), "camera") != null);
		Camera camera = ReflectionHelpers.getField(CameraImpl.newInstance(), "camera");
		AppProcess.waitFor(() -> shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a Y plane of width*height bytes and then interleaved VU of half that. A 640x480
		// preview gives 307200 + 153600 = 460800 bytes. A Y of 16 with chroma 128 is black.
		byte[] frame = new byte[size.width * size.height * 3 / 2]; // a black NV21 frame
		Arrays.fill(frame, 0, size.width * size.height, (byte) 16);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		screen.findViewById(R.id.button).performClick();
		AppProcess.waitFor(() -> caller.url != null);

		assertEquals("row-3", caller.tag);
		assertTrue(screen.isFinishing());
		byte[] jpeg = Files.readAllBytes(new File(caller.url).toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The light text must be in the lower half, and the top quarter must stay black.
		assertTrue("text in the lower part", bright(saved, saved.getHeight() / 2, saved.getHeight()) > 50);
		assertEquals("nothing above it", 0, bright(saved, 0, saved.getHeight() / 4));
	}
}
