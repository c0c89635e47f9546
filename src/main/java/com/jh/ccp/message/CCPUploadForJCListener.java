/*
 * Upload callback for one chat attachment. It reports progress and, on success, turns the returned
 * relative URL into a full link with the configured domain. It then rewrites the message content
 * by file type and hands the message back to CCPAppinit for a UI refresh and sending. For a video
 * upload without isTb it stores the video JSON and starts another upload instead of sending. When
 * isTb is set, the video branch puts the link into the existing VideoInfo before sending.
 */
package com.jh.ccp.message;

import android.text.TextUtils;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.AudioInfo;
import com.jh.ccp.bean.PictrueInfo;
import com.jh.ccp.bean.VideoInfo;
import com.jh.ccp.utils.FileUtils;
import com.jh.ccp.utils.GsonUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.upload.UploadFileListener;
import com.jh.common.upload.UploadResultEntity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.util.LogUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

public class CCPUploadForJCListener implements UploadFileListener {

	private ChatEntity entity;
	/**
	 * Total upload size set by setUpAllSize; it is the denominator for progress, so that call must
	 * come before progress updates.
	 */
	private float allSize;
	/**
	 * When true, progress is not reported and the video success branch restores the stored
	 * VideoInfo instead of creating a new one.
	 */
	private boolean isTb;// 是否来自同步


	/**
	 * <p>
	 * 功能描述:上传监听器
	 * </p>
	 */
	public CCPUploadForJCListener(ChatEntity entity,boolean isTb) {
		this.entity = entity;
		this.isTb = isTb;
	}

	@Override
	public void setUpAllSize(float uploadSize) {
		allSize = uploadSize;
	}

	@Override
	public void setUploadedSize(float uploadedSize) {

		int type = entity.getFiletype();
		// Audio uploads and isTb uploads produce no progress updates.
		if(type == 1 ||isTb){//语音不做处理或者视频同步不做回调处理
			return ;
		}
		// Percentage of the total, e.g. 512 of 2048 bytes gives 25.
		int progress = (int) (uploadedSize * 100 / allSize);

		entity.setProgress(progress);
		
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
	}

	@Override
	public void success(String path, UploadResultEntity result) {
		// 文件上传成功后将文件路径更改成链接并发送消息

		String src = getDomain() + result.getLocalUrl();// 创建返回链接
		int type = entity.getFiletype();
		String content = "";
		// Audio content becomes JSON holding the link and the entity's duration.
		if(type == 1){
			AudioInfo audioInfo = new AudioInfo();
			audioInfo.setUrl(src);
			audioInfo.setDuration(entity.getDuration());
			content = GsonUtils.toJson(audioInfo);
		}
		else if(type == 2){
			// Both branches set the thumbnail to the uploaded link; the computed thumbnail path is
			// only logged.
			PictrueInfo pictrueInfo = new PictrueInfo();
			pictrueInfo.setUrl(src);
			String thumbPath = FileUtils.getImageThumbnail(src);//获取裁剪文件
			LogUtil.println(thumbPath);
			if(!TextUtils.isEmpty(thumbPath)){
				pictrueInfo.setThumbnail(src);
			}
			else{
				pictrueInfo.setThumbnail(src);	
			}
			
			content = GsonUtils.toJson(pictrueInfo);
		}
		else if(type == 3){
			// Content already holds VideoInfo JSON, and the link is stored as its thumbnail.
			if(isTb){
				//同步数据还原未压缩的视频
				String videoDataStr = entity.getContent();
				VideoInfo videoInfo = GsonUtils.fromJson(videoDataStr,VideoInfo.class);
				videoInfo.setThumbnail(src);
				content = GsonUtils.toJson(videoInfo);
			}
			else{
			
			//压缩后的视频
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setUrl(src);
			videoInfo.setDuration(entity.getDuration());
			videoInfo.setTotalsize(entity.getTotalsize());
			String videoDataStr = GsonUtils.toJson(videoInfo);
			entity.setContent(videoDataStr);
			
			CCPAppinit.getInstance(AppSystem.getInstance().getContext()).executeUploadTask(entity,true);//上传原视频
			return ;
			}
			
		}
		else{
			// Other file types send the bare link as content.
			content = src;
		}
		
		// The UI is refreshed with the new content before the send task starts.
		entity.setContent(content);
		
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
		
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).executeSendMessageTask(entity);
	}

	@Override
	public void success (String path, String src) {

	}

	@Override
	public void failed(String path, Exception e) {
		// Marks the message as failed and refreshes the UI; nothing is retried here.
		entity.setIsfail(1);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
		
		
	}

	/**
	 * <p>
	 * 功能描述:用于获取域
	 * </p>
	 */
	private static String getDomain() {
		// Asks the registered IPublicClientCache for the domain; null when no such service exists.
		String domain = null;
		IPublicClientCache service = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
		
		if(service !=null){
			domain = service.getDomain();
		}
		// Without the service or its domain, the address configured in appId.xml is used.
		if(TextUtils.isEmpty(domain)){
			domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
		}
		
		return domain;
	}
}
