/*
 * Shows a dialog that lists files and uploads them one at a time through the upload service chosen
 * by the upload type. addUploadFiles replaces the list, which the adapter shares, and starts the
 * first file. Each success callback marks the current file done and starts the first file still at
 * status -1. Only when no such file remains does it report the whole list to the result listener.
 * Progress callbacks update whichever file is current. Set the type and URL before adding files,
 * because startUpload and cancleAllUpload read them at call time.
 */
package com.jh.comupload.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jh.common.upload.UpLoadBlockService;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UpLoadStreamService;
import com.jh.common.upload.UploadFileListener;
import com.jh.common.upload.UploadListener;
import com.jh.common.upload.UploadMultipartService;
import com.jh.common.upload.UploadResultEntity;
import com.jh.comupload.extend.UploadAdapter;
import com.jh.comuploadinterface.constants.UploadConstants.UploadType;
import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.jh.comuploadinterface.interfaces.IUploadResultListener;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class UploadDialog extends Dialog {

	private ListView listView;
	private Button cancleButton;
	private Context context;
	private UploadAdapter adapter;
	private List<UploadFileInfo> infos;
	private UploadFileInfo uploadInfo;
	private String upLoadUrl = "";
	private String downLoadUrl = "";
	private UploadType mUploadType = UploadType.Old;
	private IUploadResultListener uploadResultListener;
	/**
	 * The layout must be set before initView, whose findViewById calls need it, and listView must
	 * exist before the adapter is attached. The adapter holds this same infos list, so later clear
	 * and add calls show up after notifyDataSetChanged.
	 */
	public UploadDialog(Context context) {
		super(context,R.style.webviewDialogTheme);
		this.context= context;
		setContentView(R.layout.wvuploadlayout);
		initView();
		infos = new ArrayList<UploadFileInfo>();
		adapter = new UploadAdapter(context, infos);
		listView.setAdapter(adapter);
	}

	public UploadType getUploadType() {
		return mUploadType;
	}

	public void setUploadType(UploadType type) {
		this.mUploadType = type;
	}

	/**
	 * Mirrors upLoadUrl and turns null or empty into "". It stores the result in downLoadUrl,
	 * which startUpload also reads on the OkHttpStream path.
	 */
	public String getDownLoadUrl() {
		if (TextUtils.isEmpty(upLoadUrl)) {
			downLoadUrl = "";
		} else {
			downLoadUrl = upLoadUrl;
		}
		return downLoadUrl;
	}

	public String getUpLoadUrl() {
		return upLoadUrl;
	}

	public void setUpLoadUrl(String upLoadUrl) {
		this.upLoadUrl = upLoadUrl;
	}

	private void initView(){
		listView = (ListView) findViewById(R.id.wvupload_listview);
		cancleButton = (Button) findViewById(R.id.wvupload_cancle);
		// The cancel button stops uploads of the current type and tells the listener, but it does
		// not dismiss the dialog.
		cancleButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cancleAllUpload();
				if (uploadResultListener != null) {
					uploadResultListener.onCancle();
				}
			}
		});
	}
	
	/**
	 * Drops any queued files and starts the single new one at once.
	 */
	public void addUploadFile(UploadFileInfo info) {
		infos.clear();
		infos.add(info);
		uploadInfo = infos.get(0);
		startUpload();
	}
	public void addUploadFiles(List<UploadFileInfo> uInofs) {
		infos.clear();
		infos.addAll(uInofs);
		// With an empty list nothing starts, and uploadInfo keeps its previous value.
		if (infos !=null && infos.size()> 0) {
			uploadInfo = infos.get(0);
			startUpload();
		}
	}
	
	private void startUpload() {
		// Status 0 marks the file as in progress. Success sets it to 1, and files still at -1 are
		// the ones the success handlers pick up next.
		uploadInfo.setUploadStatus(0);
		adapter.notifyDataSetChanged();
		if (mUploadType == UploadType.Old) {
			// getDownLoadUrl() keeps the download URL in step with the upload URL.
			UpLoadService.getInstance().executeUploadTask(upLoadUrl, getDownLoadUrl(), uploadInfo.getFileLocalPath(), uploadInfo.getFileName(),uploadListener);
		} else if (mUploadType == UploadType.Block) {
			// Block and Stream report through uploadFileListener, which also records an attachment
			// id; Old and OkHttpStream report through uploadListener.
			UpLoadBlockService.getInstance().executeUploadTask(upLoadUrl, uploadInfo.getFileLocalPath(), "", uploadInfo.getFileName(),uploadFileListener);
		} else if (mUploadType == UploadType.Stream) {
			UpLoadStreamService.getInstance().executeUploadTask(upLoadUrl, uploadInfo.getFileLocalPath(), "", uploadInfo.getFileName(),uploadFileListener);
		} else if (mUploadType == UploadType.OkHttpStream) {
			// Reads the downLoadUrl field as getDownLoadUrl last set it instead of calling the
			// getter, so it is "" until that getter has run.
			UploadMultipartService.getInstance().executeUploadTask(upLoadUrl, downLoadUrl,uploadInfo.getFileLocalPath(), uploadInfo.getFileName(),uploadListener);
		}
	}
	public void setUploadResultListener(
			IUploadResultListener uploadResultListener) {
		this.uploadResultListener = uploadResultListener;
	}

	private UploadFileListener uploadFileListener = new UploadFileListener() {
		
		@Override
		public void success(String filePath, UploadResultEntity result) {
			boolean isCompleteAll = true;
			// Only a callback for the current file's path, compared after trimming, advances the
			// queue. Any other path skips that step, leaves isCompleteAll true and still reports
			// success. Example: with files A and B queued, A is started. A's success sets A to 1,
			// finds B at -1, starts it and holds back onSuccess. B's success then finds no file
			// left and reports both.
			if(filePath.trim().equals(uploadInfo.getFileLocalPath().trim())){
				uploadInfo.setUploadStatus(1);
				uploadInfo.setFileNetUrl(result.getLocalUrl());
				uploadInfo.setAttachmentId(result.getAttachmentId());
				boolean hasNotUpload = false;
				for(UploadFileInfo info : infos){
					if(info.getUploadStatus() == -1){
						hasNotUpload = true;
						uploadInfo = info;
						startUpload();
						break;
					}
				}
				if(hasNotUpload){
					// the next file is still uploading
					isCompleteAll = false;
				}
			}
			if(isCompleteAll && uploadResultListener != null){
				uploadResultListener.onSuccess(infos);
			}
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void success(String filePath, String uploadSrc) {
		}
		
		@Override
		public void setUploadedSize(float uploadedSize) {
			uploadInfo.setFileUploadSize(uploadedSize);
			adapter.notifyDataSetChanged();
			System.out.println("uploadedSize:"+uploadedSize);
		}
		
		@Override
		public void setUpAllSize(float uploadedSize) {
			System.out.println("uploadedAllSize:"+uploadedSize);
			uploadInfo.setFileSize(uploadedSize);
			adapter.notifyDataSetChanged();
		}
		@Override
		public void failed(String filePath, Exception e) {
			if (mUploadType != UploadType.OkHttpStream) {
				Toast.makeText(context, context.getResources().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
			}
			if(uploadResultListener != null)
				uploadResultListener.onFail(e.getMessage());
		}
		
	};

	private UploadListener uploadListener = new UploadListener() {
		@Override
		public void success(String filePath, String uploadSrc) {
			boolean isCompleteAll = true;
			// Walks the queue the same way as the block and stream handler, but this service
			// returns only a URL, so no attachment id is stored.
			if(filePath.trim().equals(uploadInfo.getFileLocalPath().trim())){
				uploadInfo.setUploadStatus(1);
				uploadInfo.setFileNetUrl(uploadSrc);
				boolean hasNotUpload = false;
				for(UploadFileInfo info : infos){
					if(info.getUploadStatus() == -1){
						hasNotUpload = true;
						uploadInfo = info;
						startUpload();
						break;
					}
				}
				if(hasNotUpload){
					// the next file is still uploading
					isCompleteAll = false;
				}
			}
			if(isCompleteAll && uploadResultListener != null){
				uploadResultListener.onSuccess(infos);
			}
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void setUploadedSize(float uploadedSize) {
			uploadInfo.setFileUploadSize(uploadedSize);
			adapter.notifyDataSetChanged();
			System.out.println("uploadedSize:"+uploadedSize);
		}
		
		@Override
		public void setUpAllSize(float uploadedSize) {
			System.out.println("uploadedAllSize:"+uploadedSize);
			uploadInfo.setFileSize(uploadedSize);
			adapter.notifyDataSetChanged();
		}
		@Override
		public void failed(String filePath, Exception e) {
			// The toast and the listener both fire. No next file is started, so the queue stops
			// here and later files stay at -1.
			Toast.makeText(context,context.getResources().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
			if(uploadResultListener != null)
				uploadResultListener.onFail(e.getMessage());
		}
		
	};
	
	public void cancleAllUpload(){
		// Cancels only the service for the current type, so changing the type during an upload
		// leaves the running service untouched.
		if (mUploadType == UploadType.Old) {
			UpLoadService.getInstance().cancelAll();
		} else if (mUploadType == UploadType.Block) {
			UpLoadBlockService.getInstance().cancelAll();
		} else if (mUploadType == UploadType.Stream) {
			UpLoadStreamService.getInstance().cancelAll();
		} else if (mUploadType == UploadType.OkHttpStream) {
			UploadMultipartService.getInstance().cancelAll();
		}
	}
}
