/*
 * Handles a web page's request to photograph, pick, or record media and returns the outcome to the
 * page as a JavaScript call. onStart parses the JSON request and routes it to one of several
 * paths: the camera helper (plain or face-recognition capture), a five-second video recorder, an
 * album picker, or a selection dialog. Each path ends in uploadImgToServer or directly in
 * uploadListener, whose result flows through setResult and dealSelectedImg into postSuccess or
 * postError as a WebEvent on the shared EventControler. State stored by onStart (context, urlTag,
 * parsed request, type, upload manager) is read by every later callback, so onStart must run
 * first; the camera helper is released after each upload outcome.
 */
package com.jh.jhwebview.imgselect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.jh.albumsinterface.contants.AlbumsContants;
import com.jh.albumsinterface.dto.AlbumsAttrs;
import com.jh.albumsinterface.dto.PhotoModel;
import com.jh.albumsinterface.interfaces.IOnChoosePhotoFinishedListener;
import com.jh.albumsinterface.interfaces.IStartAlbumsInterface;
import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.comuploadinterface.constants.UploadConstants;
import com.jh.comuploadinterface.dto.UploadFileInfo;
import com.jh.comuploadinterface.dto.UploadFileType;
import com.jh.comuploadinterface.interfaces.IUpLoadDialogManager;
import com.jh.comuploadinterface.interfaces.IUploadResultListener;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.imgselect.callback.ISelectResultCallBack;
import com.jh.jhwebview.imgselect.dto.ImgSelectFromWebDTO;
import com.jh.jhwebview.imgselect.dto.SelectImgDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImageDTO;
import com.jh.jhwebview.imgselect.dto.UpLoadImgAttr;
import com.jh.jhwebview.imgselect.fragment.SelectImgDialogFragment;
import com.jh.jhwebview.utils.LocationImageCompressUtils;
import com.jh.monitorvideointerface.bean.FiveVideoReturnParam;
import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.monitorvideointerface.bean.OnFiveVideoBack;
import com.jh.monitorvideointerface.interpackage.MonitorVideoInterface;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.watermark.CameraImpl;
import com.jh.utils.watermark.ICameraService;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ImgSelectController implements IBusinessDeal, ICameraService {

    /**
     * Fragment tag used when showing the selection dialog.
     */
    public static final String IMGSELECT_FRAGMENTDIALOG_TAG = "imgselectfragmentdialogtag";
    public static final String SELECT_IMG_DEL = "selectimgdel";
    public static final String SELECT_IMG_RULE = "selectimgrule";
    public static final String SELECT_IMG_UPLOAD = "selectimgupload";
    /**
     * Stays -1 until onStart reads an accepted outer business type (0 to 3); it is echoed as
     * businessType in every result posted to the page.
     */
    private int type = -1;
    private Context mContext;
    /**
     * Copy of the deletion list reported by the dialog, kept until the upload finishes so
     * dealSelectedImg can remove those entries from the page's list.
     */
    private ArrayList<String> selectImgDelList = null;

    /**
     * Upload component looked up afresh on each onStart; when the lookup returns null, uploads are
     * silently skipped.
     */
    private IUpLoadDialogManager iUpLoadDialogManager;
    /**
     * Result code the dialog reports for a capture; any other code is treated as a gallery pick
     * that may legitimately return no new images.
     */
    public static final int CHOOSE_CAPTURE = 0x222;//使用相机拍摄
    public static final int CHOOSE_GALLERY = 0x333;//从手机相册选取

    /**
     * Parsed inner request; it stays null when the business JSON is empty, and most later steps
     * check for that.
     */
    private ImgSelectFromWebDTO imgSelectFromWebDTO;

    /**
     * Fallback root view returned by getRootView when no Activity has been stored yet.
     */
    private WebView mView;

    public ImgSelectController(WebView view) {
        this.mView = view;
    }

    @Override
    public void onStart(Activity context, String value, String urltag) {
        // The tag is later spliced unquoted into the JavaScript call, so null becomes an empty
        // string rather than the text "null".
        if (urltag == null) {
            urltag = "";
        }
        this.urlTag = urltag;
        mContext = context;

        // Looks up the upload manager before parsing, so every path that later uploads can rely on
        // this field being current.
        iUpLoadDialogManager = (IUpLoadDialogManager) ImplerControl.getInstance().getImpl(
                "upload", IUpLoadDialogManager.class.getSimpleName(), null);
        try {
            if (!TextUtils.isEmpty(value)) {
                // The request is double-encoded: the outer WVBusinessDTO carries a business type
                // plus a JSON string that is parsed again into ImgSelectFromWebDTO.
                WVBusinessDTO wv = GsonUtil.parseMessage(value, WVBusinessDTO.class);
                if (wv != null) {
                    if (!TextUtils.isEmpty(wv.getBusinessJson())) {
                        imgSelectFromWebDTO = GsonUtil.parseMessage(wv.getBusinessJson(), ImgSelectFromWebDTO.class);
                    }
                    // Outer types 0, 1 and 2 share one dispatch on the inner business type. If no
                    // branch below returns (for example, when the inner DTO is null), control
                    // falls through to the parseDTOError post at the end.
                    if (wv.getBusinessType() == 0 || 1 == wv.getBusinessType() || 2 == wv.getBusinessType()) {
                        type = wv.getBusinessType();
                        if(imgSelectFromWebDTO != null){
                            // Inner type 1 is a direct camera capture. picType must be 1 or 2 and
                            // is passed through as the photograph type; any other value only shows
                            // a toast and returns without posting a result.
                            if(imgSelectFromWebDTO.getBusinessType() == 1) {
                                int photograph_type = 0;
                                if(imgSelectFromWebDTO.getPicType() == 1){
                                    photograph_type = 1;
                                }else if(imgSelectFromWebDTO.getPicType() == 2){
                                    photograph_type = 2;
                                }else{
                                    Toast.makeText(context, "图片展示参数异常", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // A null parameter list becomes an empty array, so the camera
                                // helper always receives a non-null array.
                                String[] parameters = null;
                                if(imgSelectFromWebDTO.getParameters() != null){
                                    parameters = imgSelectFromWebDTO.getParameters().toArray(new String[] {});
                                }else{
                                    parameters = new String[] {};
                                }
                                // captureMode selects the capture API. Mode 1 uses photograph and
                                // mode 2 uses photographByNewInterface; both answer later through
                                // setPhotograph. Mode -1 only releases any held camera helper and
                                // posts nothing.
                                if(imgSelectFromWebDTO.getCaptureMode() == 1) {//原有拍照方式
                                    getCameraImpl().photograph(photograph_type, parameters, null);
                                    return;
                                }else if(imgSelectFromWebDTO.getCaptureMode() == 2) {//新的拍照方式，调用新的接口
                                    getCameraImpl().photographByNewInterface(photograph_type, parameters, null);
                                    return;
                                }else if(imgSelectFromWebDTO.getCaptureMode() == -1) {//不拍照，直接取消
                                    unRegister();
                                    return;
                                }else{
                                    Toast.makeText(context, "拍照方式参数异常", Toast.LENGTH_LONG).show();
                                    return;
                                }

                            }else if(imgSelectFromWebDTO.getBusinessType() == 3  || imgSelectFromWebDTO.getBusinessType() == 4  || imgSelectFromWebDTO.getBusinessType() == 5 || imgSelectFromWebDTO.getBusinessType() == 6 || imgSelectFromWebDTO.getBusinessType() == 7){//5秒拍
                                String[] parameters = null;
                                if(imgSelectFromWebDTO.getParameters() != null){
                                    parameters = imgSelectFromWebDTO.getParameters().toArray(new String[] {});
                                }else{
                                    parameters = new String[] {};
                                }
                                FiveVideoStartParam fiveVideoStartParam = new FiveVideoStartParam();
                                fiveVideoStartParam.setPhotoGuideObj(imgSelectFromWebDTO.getPhotoGuideObj());
                                fiveVideoStartParam.setPhotoGuide(imgSelectFromWebDTO.isPhotoGuide());
                                fiveVideoStartParam.setBusinessTypeId(imgSelectFromWebDTO.getBusinessId());
                                fiveVideoStartParam.setRecordMaxTime(imgSelectFromWebDTO.getRecordMaxTime());
                                // The mask photo is read only when the guide flag is set, so the
                                // guide object must be non-null whenever isPhotoGuide is true.
                                if(imgSelectFromWebDTO.isPhotoGuide() && imgSelectFromWebDTO.getPhotoGuideObj().getMaskPhoto() != null){
                                    fiveVideoStartParam.setCamereGuide(imgSelectFromWebDTO.getPhotoGuideObj().getMaskPhoto());
                                }
                                fiveVideoStartParam.setUpload(true);
                                //5秒拍的模式由businessType决定
                                if(imgSelectFromWebDTO.getBusinessType() == 3){
                                    fiveVideoStartParam.setFiveMode(1);
                                }else if(imgSelectFromWebDTO.getBusinessType() == 4){
                                    fiveVideoStartParam.setFiveMode(0);
                                }else if(imgSelectFromWebDTO.getBusinessType() == 5){
                                    fiveVideoStartParam.setFiveMode(2);
                                }else if(imgSelectFromWebDTO.getBusinessType() == 6){
                                    fiveVideoStartParam.setFiveMode(3);
                                }else if(imgSelectFromWebDTO.getBusinessType() == 7){
                                    fiveVideoStartParam.setFiveMode(4);
                                }
                                fiveVideoStartParam.setFiveParam(parameters);

                                MonitorVideoInterface monitorVideoInterface = (MonitorVideoInterface) ImplerControl.getInstance().getImpl("MonitorVideoConstant", MonitorVideoInterface.class.getSimpleName(),
                                        null);
                                if (monitorVideoInterface != null){
                                    // The recorder performs its own upload. On success its save id
                                    // is wrapped as both the net and download URL of a single
                                    // UploadFileInfo and fed into uploadListener, so it reaches
                                    // the page through the same path as a normal upload, with no
                                    // local path set.
                                    monitorVideoInterface.startRecodeVideo(context, fiveVideoStartParam, new OnFiveVideoBack() {
                                        @Override
                                        public void setOnFiveVideoBack(FiveVideoReturnParam fiveVideoReturnParam) {
                                            boolean isSuccess = fiveVideoReturnParam.isSuccess();
                                            if (isSuccess) {
                                                List<UploadFileInfo> uploadInfo = new ArrayList<>();
                                                UploadFileInfo webInfo = new UploadFileInfo();
                                                webInfo.setFileNetUrl(fiveVideoReturnParam.getSaveId());
                                                webInfo.setDownLoadUrl(fiveVideoReturnParam.getSaveId());
                                                uploadInfo.add(webInfo);
                                                uploadListener.onSuccess(uploadInfo);
                                            } else {
                                                BaseToast.getInstance(context, "提交失败").show();
                                            }
                                        }

                                        @Override
                                        public void setBottomRightBack() {

                                        }
                                    });
                                    // When the recorder component is missing, the toast is shown
                                    // and the code still falls through to the parseDTOError post
                                    // below.
                                    return;
                                }else{
                                    BaseToast.getInstance(context, "不支持此功能").show();
                                }

                            }else if(!TextUtils.isEmpty(imgSelectFromWebDTO.getLocation())){//面部识别拍照
                                String userName;
                                String baiJinYaoNu;
                                //CPlus版本与普通版本获取方式不同
                                if (Components.hasCPlus()){
                                    userName = CPlusLoginResultSharePreference.getInstance(mContext).getAccountInfo().getUserName();
                                    baiJinYaoNu = CPlusSharePreference.getInstance(mContext).getLoginAccount();
                                }else {
                                    if (!TextUtils.isEmpty(imgSelectFromWebDTO.getUserName())){
                                        userName = imgSelectFromWebDTO.getUserName();
                                    }else {
                                        userName = UserInfoController.getDefault().getBasicUserInfo().getName();
                                    }
                                    baiJinYaoNu = ContextDTO.getUserName();
                                }
                                // The watermark parameters are ordered as date, account, scene,
                                // user name, and location, with photograph type 2. Appending ""
                                // turns a null user name into the text "null".
                                getCameraImpl().photographByNewInterfaceFaceRecognition(2, new String[]{getNowDate(),baiJinYaoNu, imgSelectFromWebDTO.getScene(), userName + "", imgSelectFromWebDTO.getLocation()}, null);
                                return;
                            }else{
                                // Default path: remember the requested image type, ensure image
                                // attributes exist for the dialog, then show the selection dialog.
                                // This requires a FragmentActivity; otherwise control falls
                                // through to the parseDTOError post.
                                String imgType = imgSelectFromWebDTO.getImgType();

                                saveImgType(imgType);
                                if (imgSelectFromWebDTO.getImgAttr() == null) {
                                    imgSelectFromWebDTO.setImgAttr(new UpLoadImgAttr());
                                }
                                if(context!=null && context instanceof FragmentActivity){
                                    showfragmentDialog(context);
                                    return;
                                }
                            }
                        }
                    }else if( 3 == wv.getBusinessType()){//调用新的相册选择接口
                        IStartAlbumsInterface iStartAlbumsInterface = (IStartAlbumsInterface) ImplerControl.getInstance().getImpl("jhalbums", "IStartAlbumsInterface",null);
                        if(iStartAlbumsInterface != null){
                            AlbumsAttrs albumsAttrs = new AlbumsAttrs();
                            albumsAttrs.isSingleChoose = true;
                            albumsAttrs.max_choose_count = 1;
                            albumsAttrs.isAutoUpload = false;
                            albumsAttrs.dialogType = AlbumsContants.AlbumsDialogType.ScanLand;
                            albumsAttrs.isPhotoZoom = true;
                            iStartAlbumsInterface.showAlbumsDialog(context, albumsAttrs,  new IOnChoosePhotoFinishedListener() {
                                @Override
                                public void choosePhotoFinished(AlbumsAttrs albumsAttrs) {
                                    List<PhotoModel> selectedPhoto = albumsAttrs.selectedPhoto;
                                    if (selectedPhoto != null && selectedPhoto.size() > 0 && selectedPhoto.get(0) != null) {
                                        PhotoModel photoModel = selectedPhoto.get(0);
                                        List<UpLoadImageDTO> list = new ArrayList<UpLoadImageDTO>();
                                        UpLoadImageDTO dto = new UpLoadImageDTO();
                                        dto.setLocalUrl(photoModel.getLocalPath());
                                        dto.setUploadUrl(photoModel.getLocalPath());
                                        list.add(dto);
                                        uploadImgToServer(list);
                                    }else{
                                        // An empty selection only shows a toast, and cancel or
                                        // cannot-take-photo callbacks do nothing, so no result
                                        // reaches the page on those paths.
                                        BaseToast.getInstance(context, "图片拍摄异常").show();
                                    }
                                }

                                @Override
                                public void choosePhotoCanceled() {

                                }

                                @Override
                                public void cantTakePhoto(String code) {

                                }
                            });
                            return;
                        }else{
                            BaseToast.getInstance(context, "不支持此功能").show();
                        }
                    }else{
                        // Any other outer business type is reported as an unknown method, not as a
                        // parse error.
                        postError(ResultTypeEnum.methodNotExist.getCode(), ResultTypeEnum.methodNotExist.getMessage(), urltag);
                        return;
                    }
                }

            }
        } catch (GsonUtil.JSONException e) {
            LogUtil.println("parse json error");
        }
        // Common exit for JSON failures, a null outer DTO, and every branch above that did not
        // return.
        postError(ResultTypeEnum.parseDTOError.getCode(), ResultTypeEnum.parseDTOError.getMessage(), urltag);
    }

    private void showfragmentDialog(Context context) {
        SelectImgDialogFragment fragment = new SelectImgDialogFragment();
        // The dialog receives the parsed request and the outer type; its callback decides whether
        // to upload or to report at once.
        fragment.setSelectFromWebDTO(imgSelectFromWebDTO,type);
        fragment.setSelectImgCallBack(new ISelectResultCallBack() {
            @Override
            public void success(int code, List<UpLoadImageDTO> localPathList, List<String> selectImgDelList) {
                // The deletion list is copied into the field because the result is assembled only
                // after the asynchronous upload completes.
                ImgSelectController.this.selectImgDelList = selectImgDelList != null ? new ArrayList<String>(selectImgDelList) : null;
                if (code == CHOOSE_CAPTURE) {
                    // A capture must yield at least one image; an empty capture is reported as
                    // getImgError.
                    if (localPathList == null || localPathList.size() == 0) {
                        postError(ResultTypeEnum.getImgError.getCode(), ResultTypeEnum.getImgError.getMessage(), urlTag);
                    } else {
                        uploadImgToServer(localPathList);
                    }
                } else {

                    if (localPathList != null && localPathList.size() != 0) {
                        uploadImgToServer(localPathList);
                    } else {
                        // A gallery pick with no new images still reports, passing the deletion
                        // list without upload infos. In delete mode this posts the trimmed list;
                        // otherwise dealSelectedImg posts getImgError.
                        dealSelectedImg(selectImgDelList, null);
                    }
                }
            }

            @Override
            public void failed(int code, int errocode, String errormsg) {
                postError(errocode, errormsg, urlTag);
            }
        });
        // The cast is safe only because onStart calls this after checking that the context is a
        // FragmentActivity.
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        fragment.show(fm, IMGSELECT_FRAGMENTDIALOG_TAG);
    }

    /**
     * Sends the page setLocalImgInfo(json, urlTag), where json holds the code, message and current
     * type. The tag is inserted verbatim, so an empty tag yields setLocalImgInfo({...},).
     */
    private void postError(int code, String errmsg, String urlTag) {
        WebEvent event = new WebEvent();
        ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
        wvResDTO.setCode(code);
        wvResDTO.setBusinessType(type);
        wvResDTO.setMessage(errmsg);
        String jsToWeb = "javascript:setLocalImgInfo(" + GsonUtil.format(wvResDTO) + "," + urlTag + ")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }

    /**
     * Same call shape as postError, but the image list is serialized a second time into
     * businessJson, so the page receives a JSON string nested inside the JSON object.
     */
    private void postSuccess(int code, List<SelectImgDTO> selectedImgList, String urlTag) {
        WebEvent event = new WebEvent();
        ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
        wvResDTO.setCode(code);
        wvResDTO.setBusinessType(type);
        wvResDTO.setBusinessJson(GsonUtil.format(selectedImgList));
        String jsToWeb = "javascript:setLocalImgInfo(" + GsonUtil.format(wvResDTO) + "," + urlTag + ")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }

    /**
     * Builds the list returned to the page. In delete-support mode, or with no parsed request, it
     * edits the page's current list: it removes the deleted entries, appends the uploads, and
     * always posts ok, even when the list ends up empty. Otherwise it posts only the uploaded
     * files, and posts getImgError when there are none.
     */
    private void dealSelectedImg(List<String> selectImgDelList, List<UploadFileInfo> infos) {

        if (imgSelectFromWebDTO == null || imgSelectFromWebDTO.isSuppoerDelete()) {//表示只是删除或添加
            List<SelectImgDTO> selectedImgList = null;
            if (imgSelectFromWebDTO != null) {
                selectedImgList = imgSelectFromWebDTO.getSelectedImgList();
            }
            if (selectedImgList == null) {
                selectedImgList = new ArrayList<>();
            }

            if (selectImgDelList != null && selectImgDelList.size() > 0) {

                // Each deletion is matched by building a DTO with only the local URL set, so
                // removal depends on how SelectImgDTO compares instances.
                for (String url : selectImgDelList) {
                    SelectImgDTO dto = new SelectImgDTO();
                    dto.setLocalUrl(url);
                    if (selectedImgList != null && selectedImgList.contains(dto)) {
                        selectedImgList.remove(dto);
                    }
                }
            }

            if (infos != null && infos.size() > 0) {
                for (UploadFileInfo uploadinfo : infos) {
                    SelectImgDTO dto = new SelectImgDTO();
                    // A custom upload URL means stream uploads, whose info is expanded into full
                    // file metadata by upLoadInfosDeal; the default upload keeps only the local
                    // and web URLs.
                    if (imgSelectFromWebDTO != null && !TextUtils.isEmpty(imgSelectFromWebDTO.getPicUploadUrl())) {
                        SelectImgDTO selectImgDTO = upLoadInfosDeal(dto, uploadinfo);
                        selectedImgList.add(selectImgDTO);
                    } else {
                        dto.setLocalUrl(uploadinfo.getFileRealPath());
                        dto.setWebUrl(uploadinfo.getFileNetUrl());
                        selectedImgList.add(dto);
                    }
                }
            }
            postSuccess(ResultTypeEnum.ok.getCode(), selectedImgList, urlTag);
        } else {
            if (infos != null && infos.size() != 0) {
                List<SelectImgDTO> selectedImgList = new ArrayList<>();
                for (UploadFileInfo uploadinfo : infos) {
                    SelectImgDTO dto = new SelectImgDTO();
                    if (!TextUtils.isEmpty(imgSelectFromWebDTO.getPicUploadUrl())) {
                        SelectImgDTO selectImgDTO = upLoadInfosDeal(dto, uploadinfo);
                        selectedImgList.add(selectImgDTO);
                    } else {
                        dto.setLocalUrl(uploadinfo.getFileRealPath());
                        dto.setWebUrl(uploadinfo.getFileNetUrl().replaceAll("http://", "https://"));
                        selectedImgList.add(dto);
                    }
                }
                postSuccess(ResultTypeEnum.ok.getCode(), selectedImgList, urlTag);
            } else {
                postError(ResultTypeEnum.getImgError.getCode(), ResultTypeEnum.getImgError.getMessage(), urlTag);
            }
        }
    }

    /**
     * Copies upload metadata into the given DTO and returns that same instance.
     */
    private SelectImgDTO upLoadInfosDeal(SelectImgDTO dto, UploadFileInfo uploadinfo) {
        dto.setLocalUrl(uploadinfo.getFileRealPath());

        String fileExtension;
        String fileName = uploadinfo.getFileName();

        dto.setFileName(fileName);
        if (fileName != null) {
            // Takes the text after the last dot: "Img_x.jpg" gives "jpg". A name without a dot has
            // lastIndexOf -1, so the whole name becomes the extension.
            fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
            dto.setFileExtension(fileExtension);
        }

        dto.setWebUrl(uploadinfo.getFileNetUrl());
        dto.setFileSize(uploadinfo.getFileSize());
        dto.setFileRealName(uploadinfo.getFileName());
        dto.setAttachmentId(uploadinfo.getAttachmentId());
        dto.setRealUrl(uploadinfo.getFileRealUrl());
        return dto;
    }

    /**
     * Converts each selection into an UploadFileInfo whose local path is the file to send and
     * whose real path is the one reported back. Each file gets a random name of the form
     * Img_<uuid>.jpg. The files are then queued on the upload manager, and uploadListener receives
     * the result.
     */
    private void uploadImgToServer(List<UpLoadImageDTO> selectList) {

        List<UploadFileInfo> uploadFileInfo = new ArrayList<UploadFileInfo>();

        for (UpLoadImageDTO uploadDto : selectList) {
            UploadFileInfo uploadInfo = new UploadFileInfo();
            uploadInfo.setFileLocalPath(uploadDto.getUploadUrl());
            uploadInfo.setFileRealPath(uploadDto.getLocalUrl());
            uploadInfo.setUploadFileType(UploadFileType.picture);
            uploadInfo.setFileName("Img_" + UUID.randomUUID() + ".jpg");
            uploadFileInfo.add(uploadInfo);
        }
        if (iUpLoadDialogManager != null) {
            iUpLoadDialogManager.initUploadDialog(mContext);
            // A page-supplied upload URL switches the manager to stream upload against that URL;
            // otherwise the manager's default target is used.
            if (imgSelectFromWebDTO != null && !TextUtils.isEmpty(imgSelectFromWebDTO.getPicUploadUrl())) {
                iUpLoadDialogManager.setUploadType(UploadConstants.UploadType.Stream);
                iUpLoadDialogManager.setUploadUrl(imgSelectFromWebDTO.getPicUploadUrl());
            }
            iUpLoadDialogManager.setUploadResultListener(uploadListener);
            iUpLoadDialogManager.addUploadFiles(uploadFileInfo);
            iUpLoadDialogManager.setCanceledOnTouchOutside(false);
            // mContext must be an Activity, as onStart stores. The progress dialog is skipped when
            // the activity is finishing or when the tag contains "Intelligence_training", though
            // the upload itself is still queued.
            if(!((Activity)mContext).isFinishing()){
                if(TextUtils.isEmpty(this.urlTag) || (!TextUtils.isEmpty(this.urlTag) &&  !this.urlTag.contains("Intelligence_training"))){//面部识别逻辑是照完照片，直接调用面部识别，不去显示上传进度
                    iUpLoadDialogManager.showUploadDialog();
                }
            }
        }

    }

    /**
     * Shared end point for every upload outcome. Each outcome posts exactly one result, dismisses
     * the dialog, and releases the camera helper, so the next capture registers a fresh one.
     */
    private IUploadResultListener uploadListener = new IUploadResultListener() {

        @Override
        public void onSuccess(List<UploadFileInfo> lstFileInfos) {
            setResult(lstFileInfos);
            dissmissDialogByCallback();
            unRegister();
        }

        @Override
        public void onFail(String msg) {
            postError(ResultTypeEnum.uploadError.getCode(), msg, urlTag);
            dissmissDialogByCallback();
            unRegister();
        }

        @Override
        public void onCancle() {
            // A user cancel is reported with the cancle code so the page can tell it apart from a
            // failure.
            postError(ResultTypeEnum.cancle.getCode(), ResultTypeEnum.cancle.getMessage(), urlTag);
            dissmissDialogByCallback();
            unRegister();
        }
    };

    private void setResult(List<UploadFileInfo> lstFileInfos) {
        // A successful upload that returns no file info is still reported to the page as an upload
        // error.
        if (lstFileInfos != null && lstFileInfos.size() > 0) {
            dealSelectedImg(selectImgDelList, lstFileInfos);
        } else {
            postError(ResultTypeEnum.uploadError.getCode(), ResultTypeEnum.uploadError.getMessage(), urlTag);
        }
    }

    /**
     * Clears mCameraImpl after unregistering so getCameraImpl creates and registers a new helper
     * next time. An exception from unregister is ignored and leaves the field unchanged.
     */
    private void unRegister() {
        if (mCameraImpl != null) {
            try{
                mCameraImpl.unregister();
                mCameraImpl = null;
            }catch (Exception e){
            }
        }
    }

    private void dissmissDialogByCallback() {
        if (iUpLoadDialogManager != null) {
            iUpLoadDialogManager.dismissUploadDialog(mContext);
        }
    }

    @Override
    public void onBack() {
        dissmissDialogByCallback();
    }

    @Override
    public void onDestory() {
        dissmissDialogByCallback();
        // This goes through getCameraImpl, so a helper is registered first if none is held, and it
        // is then unregistered.
        getCameraImpl().unregister();
    }

    /**
     * Preference file and key under which saveImgType stores the last requested image type.
     */
    private static final String JHOA_IMGTYPE = "jhoa_imgType";
    private static String IMGTYPE = "imgType";

    public static void saveImgType(String imgType) {
        // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously before returning, so a
        // reader right after this call sees the new value.
        SharedPreferences sharedata = AppSystem.getInstance().getContext().getSharedPreferences(JHOA_IMGTYPE, 0);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(IMGTYPE, imgType);
        editor.commit();
    }

    @Override
    public ViewGroup getRootView() {
        // With an Activity stored, the root is the view with id news_five_location in that
        // activity, which may be null if the layout lacks it; before onStart, the WebView is
        // returned.
        Activity activity = (Activity) mContext;
        if(activity != null) {
            return (ViewGroup) activity.findViewById(R.id.news_five_location);
        } else {
            return mView;
        }
    }

    @Override
    public void setPhotograph(Bitmap bitmap, String url, Object tag, int photograph_type) {
        if(bitmap != null){
            List<UpLoadImageDTO> list = new ArrayList<UpLoadImageDTO>();
            UpLoadImageDTO dto = new UpLoadImageDTO();
            dto.setLocalUrl(buildFilePath());
            String tempImgUrl = FileCache.getInstance(mContext).getLocalFileAbsoluteName(ILoginService.getIntance().getLoginUserId() + String.valueOf(System.currentTimeMillis()), FileCache.FileEnum.TEMP);
            try {
                // A compression failure is only printed; the upload still proceeds with the temp
                // path.
                LocationImageCompressUtils.compressImage_Size(bitmap, tempImgUrl, 600);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dto.setUploadUrl(tempImgUrl);
            list.add(dto);
            uploadImgToServer(list);

            // For face-recognition tags, the page also receives IsFaceOne. Success means the
            // helper did not report a recognition timeout, and the second argument says whether
            // recognition was supported. This is sent right after the upload is queued, not after
            // it finishes.
            if(mCameraImpl != null && !TextUtils.isEmpty(urlTag) && urlTag.contains("Intelligence_training")){
                boolean isSuccess = !mCameraImpl.getFaceRecognitionOvertime();//得根据上面的超时标识判断识别是否成功
                boolean isSupportFaceRecognition = mCameraImpl.getSupportFaceRecognition();//是否支持面部识别
                postFaceSuccess(isSuccess, isSupportFaceRecognition);
            }
        }
    }

    @Override
    public void setWatermark(Bitmap bitmap, String path) {

    }

    /**
     * Camera helper created lazily by getCameraImpl and released by unRegister or onDestory.
     */
    private CameraImpl mCameraImpl = null;
    private String urlTag;

    /**
     * 获取拍照类
     */
    private CameraImpl getCameraImpl() {
        if (mCameraImpl == null) {
            // Registration needs the Activity stored by onStart and this controller as the
            // callback target for setPhotograph and getRootView.
            mCameraImpl = CameraImpl.newInstance().register((Activity) mContext, this);
        }
        if(imgSelectFromWebDTO != null){
            if(mCameraImpl != null){
                // Capture definition is reapplied on every call; only values 1 and 2 are passed
                // on, and other values leave the helper's setting unchanged.
                if(imgSelectFromWebDTO.getCaptureDefinition() == 1){
                    mCameraImpl.setCameraDefinition(1);
                }else if(imgSelectFromWebDTO.getCaptureDefinition() == 2){
                    mCameraImpl.setCameraDefinition(2);
                }
            }
        }

        return mCameraImpl;
    }

    /**
     * 文件保存的根地址
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath();

    /**
     * Builds <external storage>/<package name>/temp/location_time.png. mkdir creates only the last
     * directory, so the package directory must already exist for temp to be created.
     */
    private String buildFilePath() {
        StringBuilder filepath = new StringBuilder();

        filepath.append(DOWNLOAD_PATH);
        AppSystem appSystem = AppSystem.getInstance();
        filepath.append("/");
        filepath.append(appSystem.getPackageName());
        filepath.append("/temp");
        File file = new File(filepath.toString());
        if (!file.exists()) {
            file.mkdir();
        }
        filepath.append("/");
        filepath.append("location_time.png");
        return filepath.toString().trim();
    }

    /**
     * Current local time in the given pattern, used as the first face-recognition watermark
     * parameter.
     */
    public String getNowDate(){

        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy年MM月dd日 HH:mm:ss" );
        Date   curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        String   str   =   sdf.format(curDate);
        return str;

    }

    /**
     * Posts IsFaceOne(a, b) with each flag encoded as 1 or 0; for example, a successful capture on
     * a supported device gives IsFaceOne(1,1).
     */
    private void postFaceSuccess(boolean isSuccess, boolean isSupportFaceRecognition) {
        String isTure = (isSuccess ? 1 : 0) + "";
        String isSupportFaceStatus = (isSupportFaceRecognition ? 1 : 0) + "";
        WebEvent event = new WebEvent();
        String jsToWeb = "javascript:IsFaceOne(" + isTure + "," + isSupportFaceStatus + ")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);
    }
}
