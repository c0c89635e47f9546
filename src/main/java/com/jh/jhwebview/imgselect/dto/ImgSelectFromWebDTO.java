/*
 * Serializable bean carrying the settings for an image or video capture and selection request:
 * business id and type, the selection limit, the already selected images, upload URL, location,
 * user name, scene, free parameters, capture and compression modes, record time and photo-guide
 * options. It holds no logic; each accessor reads or writes one field directly. Its state is
 * whatever the parser or caller sets, with defaults only for captureDefinition (1), photoGuide
 * (false) and photoGuideObj (null). Every other primitive starts at 0 or false and every other
 * reference starts at null.
 */
package com.jh.jhwebview.imgselect.dto;

import com.jh.monitorvideointerface.bean.FiveVideoStartParam;

import java.io.Serializable;
import java.util.List;

/**
 * json转换过来的对象
 *
 */
public class ImgSelectFromWebDTO implements Serializable{
    /**
     * Fixed value, so serialized copies stay readable by this class while its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String businessId;// 业务流程Id，必填 String

    private int businessType;// 业务类型 ：暂时取值1 , 必填 Int

    /**
     * Its accessors are named isSuppoerDelete and setSuppoerDelete. A mapper that works through
     * accessors sees the property as suppoerDelete, while a mapper that reads fields sees
     * isSuppoerDelete.
     */
    private boolean isSuppoerDelete ;//是否删除图片， 必填Boolean
    
    private int maxSelectNum;//最多选图张数，取值1和大于1；选择预览时使用
    private UpLoadImgAttr imgAttr;
    
    private List<SelectImgDTO> selectedImgList;//选中的图片集合
    private String imgType;//poor代表是错误返回，图片路径url;远程图片
    
    private String picUploadUrl;//图片上传路径
    private String location;//地理位置
    private String userName;//用户名
    private String scene;//使用场景
    
    private  List<String> parameters;
    
    private   int picType;//1或者不传 只拍照
    /**
     * Defaults to 1, so a request that never sets this field is treated as high definition by the
     * scale in the comment.
     */
    private int captureDefinition = 1;//拍照清晰度 0 低清晰度 1高清晰度   
    /**
     * captureMode and compressMode have no explicit default, so both read 0 when unset.
     */
    private int captureMode ;   
    private int compressMode ;    
    private boolean photoGuide = false; // 五级录像是否启动引导功能 boolean
    private FiveVideoStartParam.PhotoGuideObj photoGuideObj = null;

    /**
     * The unit is not fixed here; whatever the caller sets is handed on unchanged.
     */
    private long recordMaxTime ;//录制时的最大时长
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getCompressMode() {
        return compressMode;
    }
    public FiveVideoStartParam.PhotoGuideObj getPhotoGuideObj() {
        return photoGuideObj;
    }

    public void setPhotoGuideObj(FiveVideoStartParam.PhotoGuideObj photoGuideObj) {
        this.photoGuideObj = photoGuideObj;
    }

    public boolean isPhotoGuide() {
        return photoGuide;
    }

    public void setPhotoGuide(boolean photoGuide) {
        this.photoGuide = photoGuide;
    }

    public void setCompressMode(int compressMode) {
		this.compressMode = compressMode;
	}

	public  int  getCaptureMode() {
		return captureMode;
	}

	public void setCaptureMode(int captureMode) {
		this.captureMode = captureMode;
	}

	public int getPicType() {
		return picType;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public  List<String> getParameters() {
		return parameters;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through
	 * getParameters.
	 */
	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}

	public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public boolean isSuppoerDelete() {
        return isSuppoerDelete;
    }

    public void setSuppoerDelete(boolean isSuppoerDelete) {
        this.isSuppoerDelete = isSuppoerDelete;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object's
     * selection.
     */
    public List<SelectImgDTO> getSelectedImgList() {
        return selectedImgList;
    }

    public void setSelectedImgList(List<SelectImgDTO> selectedImgList) {
        this.selectedImgList = selectedImgList;
    }

    public UpLoadImgAttr getImgAttr() {
        return imgAttr;
    }

    public void setImgAttr(UpLoadImgAttr imgAttr) {
        this.imgAttr = imgAttr;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getPicUploadUrl() {
        return picUploadUrl;
    }

    public void setPicUploadUrl(String picUploadUrl) {
        this.picUploadUrl = picUploadUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getCaptureDefinition() {
        return captureDefinition;
    }



    public void setCaptureDefinition(int captureDefinition) {
        this.captureDefinition = captureDefinition;
    }

    public long getRecordMaxTime() {
        return recordMaxTime;
    }

    public void setRecordMaxTime(long recordMaxTime) {
        this.recordMaxTime = recordMaxTime;
    }
}
