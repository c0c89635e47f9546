/*
 * Records microphone audio into an AAC .m4a file in the local audio directory, using one button
 * that starts and stops the recording. The click handler calls start when no recorder exists and
 * stop otherwise, so whether the recorder field is null is the only recording flag. start builds
 * and prepares a MediaRecorder, and stop finalizes and releases it. onDestroy finishes a recording
 * that is still running when the screen goes away, and a recording that fails to finalize has its
 * file deleted.
 */
package com.ixririo.audiorecord.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.IOException;

/**
 * 录音：点按钮开始，再点停止，录音存到本地音频目录（AAC，.m4a）。
 */
public class RecordAudioActivity extends Activity {
	/**
	 * Non-null exactly while a recording is running; the click handler and onDestroy both read it
	 * as the recording flag.
	 */
	private MediaRecorder recorder;
	private File file;
	private Button recordBtn;
	private TextView status;

	/**
	 * @param isFromMVP 是否从多媒体入口进入
	 */
	public static void startRecordActivityByNew(Context context, boolean isFromMVP) {
		Intent intent = new Intent(context, RecordAudioActivity.class);
		intent.putExtra("isFromMVP", isFromMVP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_audio);
		recordBtn = (Button) findViewById(R.id.record_btn);
		status = (TextView) findViewById(R.id.record_status);
		recordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recorder == null) {
					start();
				} else {
					stop();
				}
			}
		});
	}

	private void start() {
		// A millisecond timestamp in the name gives each recording its own file.
		file = new File(LocalAudiosActivity.getAudioDir(this), "record_" + System.currentTimeMillis() + ".m4a");
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: audio source, output format, encoder, output file, then
		// prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(file.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
			recordBtn.setText("停止");
			status.setText("正在录音…");
		} catch (IOException e) {
			// Releasing and clearing the recorder on failure means the next click tries start
			// again instead of calling stop on a recorder that never ran.
			recorder.release();
			recorder = null;
			status.setText("无法录音");
		}
	}

	private void stop() {
		boolean saved = true;
		try {
			// stop throws a RuntimeException when nothing usable was recorded, for example when it
			// comes right after start; the partial file is then deleted and reported as a failure.
			recorder.stop();
		} catch (RuntimeException e) {
			saved = false;
			file.delete();
		}
		recorder.release();
		recorder = null;
		recordBtn.setText("录音");
		status.setText(saved ? "已保存：" + file.getName() : "无法录音");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A recording still running is stopped so its file is finalized and the microphone is
		// freed; a failed stop deletes the file.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				file.delete();
			}
			recorder.release();
		}
	}
}
