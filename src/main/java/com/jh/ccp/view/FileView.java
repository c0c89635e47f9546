package com.jh.ccp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.ccp.Constants;
import com.jh.ccp.selectpeopleforh5.dto.FileViewDto;
import com.jh.ccp.selectpeopleforh5.interfaces.FileViewOnClickListener;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;

import java.io.File;

/**
 * 文件消息：文件名、大小与下载状态；点击时未下载则下载到本地（消息 id + 扩展名），已下载则打开
 */
public class FileView extends TextView {
	private FileViewDto file;
	private File local;
	private String state = "";

	public FileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(FileViewDto file, ChatEntity entity) {
		this.file = file;
		show();
	}

	/**
	 * @return 文件已下载到本地
	 */
	public boolean setfileState(String extension, String messageId) {
		// The local name is messageId + extension: "m1" and ".pdf" give "m1.pdf". This must run
		// before getOnClickListener, which captures the file.
		local = new File(Constants.STORAGE_PATH_MEDIA, messageId + extension);
		return local.isFile();
	}

	public void setFile_state(String state) {
		this.state = state;
		show();
	}

	private void show() {
		setText(file == null ? "" : file.getFileName() + "  " + file.getFileSize() / 1024 + "KB  " + state);
	}

	public FileViewOnClickListener getOnClickListener() {
		// Captures the file set at this moment; a later setfileState does not change listeners
		// already handed out.
		final File target = local;
		return new FileViewOnClickListener() {
			@Override
			public void onClick(FileViewDto dto, ChatEntity entity) {
				// An existing file is opened with the system viewer; otherwise it is downloaded to
				// the same path.
				if (target.isFile()) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(target));
					getContext().startActivity(intent);
					return;
				}
				DownloadService.getInstance().executeRetryDownloadTask(dto.getFileUrl(), target.getPath(),
						new DownloadListener() {
							@Override
							public void success(String url, String filePath) {
								// The download callbacks update the label through setFile_state.
								setFile_state("已下载");
							}

							@Override
							public void failed(String url, Exception e) {
								setFile_state("未下载");
							}

							@Override
							public void setDownAllSize(float allSize) {
							}

							@Override
							public void setDownloadedSize(float downloadedSize) {
							}
						});
			}
		};
	}
}
