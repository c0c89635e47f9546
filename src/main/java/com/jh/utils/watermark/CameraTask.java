/*
 * Runs camera setup from the foreground task queue. doTask first turns the text array into at
 * least five non-null entries. It then picks a CameraImpl initialiser by photograph_type while
 * holding the CameraTask.class monitor, which MFragment_Photograph notifies. On success the
 * caller's callback runs before the tag goes to CameraImpl through setPhotograph. On failure only
 * the callback is told.
 */
package com.jh.utils.watermark;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: 拍照的异步线程
 */
public class CameraTask extends ForeGroundTask {

	private CameraImpl cameraImpl = CameraImpl.newInstance();
	private int photograph_type = -1;
	private String[] strs;
	private Object tag;
	private CameraTaskCallback callback;
	
	public CameraTask(BasePhotographActivity activity, int photograph_type, String[] strs, Object tag, CameraTaskCallback callback){
		this.photograph_type = photograph_type;
		this.strs = strs;
		this.tag = tag;
		this.callback = callback;
		cameraImpl.setCameraActivity(activity);
	}

	@Override
	public void doTask() throws JHException {

		synchronized(CameraTask.class){
			//给空指针赋默认值
			if(strs == null){
				strs = new String[]{"", "", "", "", ""};
			}else if(strs.length >5){
				
			}else{
				List<String> arrList= Arrays.asList(strs); 
				List<String> list = new ArrayList<String>(arrList); 
				for(int i = 0; i < 5;i ++){
					if(list.size() >= i+1){
						if(list.get(i) == null){
							list.remove(i);
							list.add(i, "");
						}
					}else{
						list.add("");
					}
				}
				strs = list.toArray(new String[0]);
			}
			
			
			// Types 6 and 7 share the same back-camera initialiser. Every other type except 3 and
			// 5, including -1, goes to initCamera.
			if(photograph_type == 3){
				//初始化人脸识别的相机
				cameraImpl.initCameraFaceRecognition(photograph_type, strs);
			}else if(photograph_type == 5){
				cameraImpl.initCameraWithoutFace(photograph_type, strs);
			}else if(photograph_type == 6){
				cameraImpl.initCameraWithoutFaceBack(photograph_type, strs);
			}else if(photograph_type == 7){
				cameraImpl.initCameraWithoutFaceBack(photograph_type, strs);
			}else{
				cameraImpl.initCamera(photograph_type, strs);
			}
			
			
			
		}

	}
	
	public void modifyTag(Object tag){
		this.tag = tag;
	}

	@Override
	public void success() {
		super.success();
		if(callback != null)callback.success();
		// tag may have been replaced through modifyTag after the task started, so the latest value
		// is the one passed on.
		cameraImpl.setPhotograph(tag);
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if(callback != null)callback.fail(errorMessage);
	}
	
	@Override
	protected boolean isCanMulInvoked() {
		return true;
	}

	@Override
	protected int getmTaskTragetCount() {
		return 1;
	}

	@Override
	protected String getmTaskTraget() {
		return "CameraTask";
	}
	
	public interface CameraTaskCallback{
		public void success();
		public void fail(String errorMessage);
	}

}
