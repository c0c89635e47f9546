package com.jh.comupload.extend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 上传对话框的文件列表：每行文件名、进度条和状态（-1 等待、0 上传中、1 完成）
 */
public class UploadAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<UploadFileInfo> infos;

	public UploadAdapter(Context context, List<UploadFileInfo> infos) {
		this.inflater = LayoutInflater.from(context);
		// The caller's list is held directly. After changing it, call notifyDataSetChanged.
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view is reused, so every field below is set on each call to keep recycled rows
		// free of stale state.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.wvupload_item, parent, false);
		UploadFileInfo info = infos.get(position);
		((TextView) view.findViewById(R.id.wvupload_item_name)).setText(info.getFileName());
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.wvupload_item_progress);
		// Example: 512 of 2048 bytes gives 25. A size of 0 or less shows 0 instead of dividing by
		// zero.
		progress.setProgress(info.getFileSize() > 0 ? (int) (info.getFileUploadSize() * 100 / info.getFileSize()) : 0);
		// Any status other than 0 or 1, including the initial -1, shows as waiting.
		int state = info.getUploadStatus() == 1 ? R.string.upload_state_done
				: info.getUploadStatus() == 0 ? R.string.upload_state_uploading : R.string.upload_state_waiting;
		((TextView) view.findViewById(R.id.wvupload_item_state)).setText(state);
		return view;
	}
}
