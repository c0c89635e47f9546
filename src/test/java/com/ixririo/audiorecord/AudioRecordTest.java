package com.ixririo.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.ixririo.audiorecord.activity.LocalAudiosActivity;
import com.ixririo.audiorecord.activity.RecordAudioActivity;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.audiorecordinterface.interfaces.IStartAudioRecordActivity;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.AppProcess;

/**
 * The audio record component, found through the registry: recording needs the microphone
 * permission and 100 MB free; the local list hands back the chosen file.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest {

	private Application app;
	private Activity activity;
	private IStartAudioRecordActivity record;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The user allows what the app's start asks for, and the recorder's microphone.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.RECORD_AUDIO);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		record = (IStartAudioRecordActivity) ImplerControl.getInstance().getImpl("MVPAudioRecord", "IStartAudioRecordActivity", null);
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	@Test
	public void recordingOpensTheRecorderWhenThereIsRoom() {
		// ShadowStatFs uses 4096-byte blocks, so 50000 available blocks are about 195 MB, above
		// the 100 MB needed.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		record.startAudioRecordActivity(activity, "p1", "p2", "新闻", 1, 2, "http://x");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecordAudioActivity.class.getName(), next.getComponent().getClassName());
		// The extra's default here is true, so a missing extra would fail this check.
		assertEquals(false, next.getBooleanExtra("isFromMVP", true));
		// The second argument is written to "record_cache" under "partId" before the recorder
		// opens.
		assertEquals("p2", app.getSharedPreferences("record_cache", Context.MODE_PRIVATE).getString("partId", null));
	}

	@Test
	public void tooLittleSpaceOnlyWarns() {
		// 100 blocks × 4096 = 409,600 bytes, far below 100 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100, 100);
		// The no-argument overload runs the same space check.
		record.startAudioRecordActivity(activity);
		assertEquals(app.getString(R.string.record_check), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theLocalListReturnsTheChosenAudio() throws Exception {
		File dir = LocalAudiosActivity.getAudioDir(app);
		Files.write(new File(dir, "a.mp3").toPath(), new byte[] {1});
		// Only the .mp3 file is expected in the list; the .txt file is left out.
		Files.write(new File(dir, "notes.txt").toPath(), new byte[] {1});
		record.startLocalAudiosActivity(activity);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The local list is started for a result with request code 98.
		assertEquals(98, started.requestCode);
		LocalAudiosActivity list = Robolectric.buildActivity(LocalAudiosActivity.class, started.intent).setup().get();
		ListView view = list.findViewById(R.id.local_audio_list);
		assertEquals(1, view.getAdapter().getCount());
		shadowOf(view).performItemClick(0);
		assertTrue(list.isFinishing());
		// The chosen file comes back as its absolute path under "audioLocalUrl".
		assertEquals(new File(dir, "a.mp3").getAbsolutePath(), shadowOf(list).getResultIntent().getStringExtra("audioLocalUrl"));
	}
}
