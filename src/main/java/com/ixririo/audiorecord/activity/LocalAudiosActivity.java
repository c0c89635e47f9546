package com.ixririo.audiorecord.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地音频：列出录音目录里的音频文件，选中一个后把路径（audioLocalUrl）作为结果返回。
 */
public class LocalAudiosActivity extends Activity {
	/**
	 * Lowercase extensions only. Each file's extension is lowercased before the check, so "A.MP3"
	 * is listed too.
	 */
	private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "m4a", "aac", "amr", "wav");

	/**
	 * Kept in the same order as the names shown, so a click position indexes the matching file.
	 */
	private List<File> audios = new ArrayList<File>();

	/**
	 * Same as startActivityForResult, with requestCode as the second argument instead of the last.
	 */
	public static void startLocalAudiosActivity(Activity context, int uploadType, int requestCode, String audioLocalUrl,
			boolean isFromMVP) {
		startActivityForResult(context, uploadType, audioLocalUrl, isFromMVP, requestCode);
	}

	public static void startActivityForResult(Activity context, int uploadType, String audioLocalUrl, boolean isFromMVP,
			int requestCode) {
		Intent intent = new Intent(context, LocalAudiosActivity.class);
		intent.putExtra("uploadType", uploadType);
		intent.putExtra("audioLocalUrl", audioLocalUrl);
		intent.putExtra("isFromMVP", isFromMVP);
		context.startActivityForResult(intent, requestCode);
	}

	/** 录音和本地音频所在的目录 */
	public static File getAudioDir(Context context) {
		// Shared with RecordAudioActivity, so new recordings show up in this list.
		return context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_audios);
		File[] files = getAudioDir(this).listFiles();
		List<String> names = new ArrayList<String>();
		// listFiles returns null for a missing or unreadable directory. The list then stays empty
		// and the empty view shows.
		if (files != null) {
			for (File f : files) {
				String name = f.getName();
				// Directories are skipped. "a.b.wav" gives "wav". A name with no dot is compared
				// whole, because lastIndexOf gives -1 and +1 makes it 0.
				if (f.isFile() && AUDIO_TYPES.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
					audios.add(f);
					names.add(name);
				}
			}
		}
		ListView list = (ListView) findViewById(R.id.local_audio_list);
		list.setEmptyView(findViewById(R.id.local_audio_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen file's absolute path is returned under the same extra key,
				// audioLocalUrl, that callers pass in.
				setResult(RESULT_OK, new Intent().putExtra("audioLocalUrl", audios.get(position).getAbsolutePath()));
				finish();
			}
		});
	}
}
