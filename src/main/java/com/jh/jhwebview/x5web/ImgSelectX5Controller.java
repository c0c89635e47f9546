/*
 * Handles a web page's request to pick, take or record images and upload them, then reports the
 * result back to the page as a JavaScript call. onStart parses the request JSON and picks one
 * path: the camera through CameraImpl, a video recorder from MonitorVideoInterface, the albums
 * dialog, or SelectImgDialogFragment. Every path that yields an image ends in uploadImgToServer,
 * whose shared uploadListener turns upload results into SelectImgDTO entries through
 * dealSelectedImg and posts setLocalImgInfo on the EventControler bus. The fields urlTag, type,
 * imgSelectFromWebDTO and selectImgDelList are set by onStart and the dialog callback and read by
 * later callbacks, so a new onStart before an upload ends replaces them.
 */
package com.jh.jhwebview.x5web;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;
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
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 网页调用的图片选择、拍照、录像及上传
 */
public class ImgSelectX5Controller implements IBusinessDeal, ICameraService {

    /**
     * Compared against the type passed to the dialog's success callback; any other value is
     * handled as a gallery pick.
     */
    public static final int CHOOSE_CAPTURE = 546;
    public static final int CHOOSE_GALLERY = 819;
    /**
     * Tag under which the selection dialog fragment is shown in the support FragmentManager.
     */
    public static final String IMGSELECT_FRAGMENTDIALOG_TAG = "imgselectfragmentdialogtag";

    public static final String SELECT_IMG_UPLOAD = "selectimgupload"; // 选择并上传图片
    public static final String SELECT_IMG_DEL = "selectimgdel"; // 删除已选择的图片
    public static final String SELECT_IMG_RULE = "selectimgrule"; // 选择图片规则
    /**
     * Key inside the JHOA_IMGTYPE preferences file under which saveImgType stores the page's
     * imgType.
     */
    private static String IMGTYPE = "imgType";
    private static final String JHOA_IMGTYPE = "jhoa_imgType";
    /**
     * Root of external storage, read once when the class loads; buildFilePath puts the app's temp
     * folder under it.
     */
    private static final String DOWNLOAD_PATH = Environment
            .getExternalStorageDirectory().getPath();

    /**
     * Outer business type from the request. It stays -1 until a request of type 0, 1 or 2 arrives,
     * because the album path (3) does not assign it, and it is echoed in every result posted to
     * the page.
     */
    private int type = -1;
    private Context mContext;
    private WebView mView;
    /**
     * Looked up anew on each onStart; when the lookup yields null, uploadImgToServer does nothing
     * and no result reaches the page.
     */
    private IUpLoadDialogManager iUpLoadDialogManager;
    /**
     * Inner request parsed from businessJson; it chooses the sub-path in onStart and later
     * supplies the upload URL, delete support and camera definition to the callbacks.
     */
    private ImgSelectFromWebDTO imgSelectFromWebDTO;
    /**
     * Delete list copied from the dialog, kept until the upload ends so setResult can pass it to
     * dealSelectedImg.
     */
    private ArrayList<String> selectImgDelList = null;

    private String urlTag; // 为了正确回调H5，按照urlTag做回调

    /**
     * The WebView is only used as the fallback root view in getRootView.
     */
    public ImgSelectX5Controller(
            WebView view) {
        mView = view;
    }

    /**
     * Dispatches on the outer businessType: 0, 1 and 2 go on to the inner request's businessType,
     * 3 opens the albums dialog, other values post methodNotExist. Every branch that handles the
     * request returns early; reaching the final postError means the JSON was empty, failed to
     * parse, parsed to null, or was type 0 to 2 without businessJson, and the page gets
     * parseDTOError.
     */
    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // A null tag becomes empty, so the tag appended to the JavaScript call is empty rather
        // than the text null and the contains() checks on it cannot throw.
        if (urlTag == null) {
            urlTag = "";
        }
        this.urlTag = urlTag;
        mContext = context;
        iUpLoadDialogManager = (IUpLoadDialogManager) ImplerControl
                .getInstance().getImpl(
                        "upload",
                        "IUpLoadDialogManager", null);
        try {
            if (!TextUtils.isEmpty(strJson)) {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,
                        WVBusinessDTO.class);
                if (dto != null) {
                    if (!TextUtils.isEmpty(dto.getBusinessJson())) {
                        imgSelectFromWebDTO = GsonUtil.parseMessage(
                                dto.getBusinessJson(),
                                ImgSelectFromWebDTO.class);

                    }

                    if (dto.getBusinessType() == 0 || 1 == dto.getBusinessType() || 2 == dto
                            .getBusinessType()) {// 自定义view选择图片
                        type = dto.getBusinessType();
                        if (imgSelectFromWebDTO != null) {
                            //拍照入口
                            if(imgSelectFromWebDTO.getBusinessType() == 1){

                                // Inner type 1 takes a photo: picType must be 1 or 2 and becomes
                                // the photograph type; any other value shows a toast and ends the
                                // request without posting anything to the page.
                                int photograph_type = 0;
                                if(imgSelectFromWebDTO.getPicType() == 1){
                                    photograph_type = 1;
                                } else if(imgSelectFromWebDTO.getPicType() == 2){
                                    photograph_type = 2;
                                } else {
                                    Toast.makeText(context, "图片展示参数异常", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // Parameters become watermark lines; with no parameters the camera
                                // gets an empty array.
                                String waterMarks[] = new String[0];
                                if(imgSelectFromWebDTO.getParameters() != null){
                                    List<String> list = imgSelectFromWebDTO.getParameters();
                                    waterMarks = list.toArray(new String[0]);
                                }
                                // captureMode 1 and 2 choose the old or the new camera interface,
                                // and -1 only releases any registered camera. The captured photo
                                // comes back through setPhotograph.
                                if(imgSelectFromWebDTO.getCaptureMode()==1){
                                    getCameraImpl().photograph(photograph_type, waterMarks, null);
                                }else if(imgSelectFromWebDTO.getCaptureMode()==2){
                                    getCameraImpl().photographByNewInterface(photograph_type, waterMarks, null);
                                }else if(imgSelectFromWebDTO.getCaptureMode()==-1){
                                    unRegister();
                                }else{
                                    Toast.makeText(context, "拍照方式参数异常", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                return;

                            } else if(imgSelectFromWebDTO.getBusinessType() == 3||
                                    imgSelectFromWebDTO.getBusinessType() == 4||
                                    imgSelectFromWebDTO.getBusinessType() == 5||
                                    imgSelectFromWebDTO.getBusinessType() == 6||
                                    imgSelectFromWebDTO.getBusinessType() == 7){
                                String waterMarks[] = new String[0];
                                if(imgSelectFromWebDTO.getParameters() != null){
                                    List<String> list = imgSelectFromWebDTO.getParameters();
                                    waterMarks = list.toArray(new String[0]);
                                }

                                // Inner types 3 to 7 use the video recorder, which uploads by
                                // itself; its returned saveId is fed to uploadListener as both net
                                // and download URL, so the page receives it through the normal
                                // success path.
                                FiveVideoStartParam fiveVideoStartParam = new FiveVideoStartParam();
                                fiveVideoStartParam.setUpload(true);
                                fiveVideoStartParam.setBusinessTypeId(imgSelectFromWebDTO.getBusinessId());
                                fiveVideoStartParam.setRecordMaxTime(imgSelectFromWebDTO.getRecordMaxTime());
                                fiveVideoStartParam.setPhotoGuideObj(imgSelectFromWebDTO.getPhotoGuideObj());
                                fiveVideoStartParam.setPhotoGuide(imgSelectFromWebDTO.isPhotoGuide());
                                // getPhotoGuideObj() is dereferenced whenever photo guide is on,
                                // so the guide object must then be non-null.
                                if (imgSelectFromWebDTO.isPhotoGuide() && imgSelectFromWebDTO.getPhotoGuideObj().getMaskPhoto() != null) {
                                    fiveVideoStartParam.setCamereGuide(imgSelectFromWebDTO.getPhotoGuideObj().getMaskPhoto());
                                }

                                // Mode mapping passed to the recorder unchanged: inner type 3
                                // gives 1, 4 gives 0, 5 gives 2, 6 gives 3 and 7 gives 4.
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

                                fiveVideoStartParam.setFiveParam(waterMarks);
                                MonitorVideoInterface monitorVideoInterface = (MonitorVideoInterface)ImplerControl.getInstance().getImpl("MonitorVideoConstant",
                                        "MonitorVideoInterface",null);
                                if (monitorVideoInterface != null){

                                    monitorVideoInterface.startRecodeVideo(context, fiveVideoStartParam, new OnFiveVideoBack() {
                                        @Override
                                        public void setOnFiveVideoBack(FiveVideoReturnParam param) {
                                            // On failure only a toast is shown; the page receives
                                            // no callback.
                                            boolean isSuccess = param.isSuccess();
                                            if (isSuccess){
                                                List<UploadFileInfo> uploadFileInfos = new ArrayList<>();
                                                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                                                uploadFileInfo.setFileNetUrl(param.getSaveId());
                                                uploadFileInfo.setDownLoadUrl(param.getSaveId());
                                                uploadFileInfos.add(uploadFileInfo);
                                                // The file info leaves the real path and file name
                                                // unset, so the entry built from it carries only the
                                                // saveId.
                                                uploadListener.onSuccess(uploadFileInfos);
                                            }else{
                                                BaseToast.getInstance(
                                                        context,
                                                        "提交失败").show();
                                            }
                                        }

                                        @Override
                                        public void setBottomRightBack() {

                                        }
                                    });
                                }else{
                                    BaseToast.getInstance(
                                            context,
                                            "不支持此功能").show();
                                }
                            } else if(!TextUtils.isEmpty(imgSelectFromWebDTO.getLocation())){

                                // A non-empty location switches to the face-recognition camera
                                // with five watermark lines: current time, account, scene, user
                                // name and location.
                                String sName = "";
                                String sPhon = "";
                                // With the CPlus component present, name and account come from its
                                // stored login result; otherwise the request's userName wins over
                                // the profile name, and the account is ContextDTO's user name.
                                if (Components.hasCPlus()) {
                                    sName = CPlusLoginResultSharePreference.getInstance(mContext).getAccountInfo().getUserName();
                                    sPhon = CPlusSharePreference.getInstance(mContext).getLoginAccount();
                                }else{
                                    if(!TextUtils.isEmpty(imgSelectFromWebDTO.getUserName())){
                                        sName = imgSelectFromWebDTO.getUserName();
                                    }else{
                                        sName = UserInfoController.getDefault().getBasicUserInfo().getName();
                                    }
                                    sPhon = ContextDTO.getUserName();
                                }
                                // Photograph type 2 is fixed here; the image returns through
                                // setPhotograph, which also reports the face check when urlTag
                                // contains Intelligence_training.
                                getCameraImpl().photographByNewInterfaceFaceRecognition(2,
                                        new String[]{getNowDate(), sPhon, imgSelectFromWebDTO.getScene(), sName + "",
                                                imgSelectFromWebDTO.getLocation()},null);
                                return;

                            } else {
                                // Remaining inner types open the selection dialog, with the
                                // imgType persisted under JHOA_IMGTYPE first.
                                String scanImgType = imgSelectFromWebDTO
                                        .getImgType();
                                // 将imgType存入到本地
                                saveImgType(scanImgType);
                                // A missing imgAttr is replaced by a default UpLoadImgAttr before
                                // the DTO is handed to the dialog.
                                if (imgSelectFromWebDTO.getImgAttr() == null) {
                                    imgSelectFromWebDTO
                                            .setImgAttr(new UpLoadImgAttr());
                                }
                                // Without a FragmentActivity no dialog is shown and the method
                                // returns without any callback to the page.
                                if (context != null
                                        && context instanceof FragmentActivity) {
                                    showfragmentDialog(context);
                                    return;
                                }
                            }
                            // Reached after the video path or when no dialog could be shown; no
                            // error is posted in either case.
                            return;
                        }

                    } else if (3 == dto.getBusinessType()) {
                        // Outer type 3 picks one photo from the albums dialog with its own upload
                        // turned off; the chosen local path serves as both local and upload path
                        // and goes through uploadImgToServer.
                        IStartAlbumsInterface service = (IStartAlbumsInterface) ImplerControl
                                .getInstance().getImpl(
                                        "jhalbums",
                                        "IStartAlbumsInterface", null);
                        if (service != null) {
                            final AlbumsAttrs attr = new AlbumsAttrs();
                            attr.isSingleChoose = true;
                            attr.max_choose_count = 1;
                            attr.isAutoUpload = false;
                            attr.dialogType = AlbumsContants.AlbumsDialogType.ScanLand;
                            attr.isPhotoZoom=true;
                            service.showAlbumsDialog(context, attr,
                                    new IOnChoosePhotoFinishedListener() {
                                        @Override
                                        public void choosePhotoFinished(
                                                AlbumsAttrs attr) {
                                            List<PhotoModel> photoModels = attr.selectedPhoto;
                                            // An empty selection only shows a toast; cancel and
                                            // cannot-take-photo give the page no callback.
                                            if (photoModels != null
                                                    && photoModels.size() > 0
                                                    && photoModels.get(0) != null) {
                                                PhotoModel model = photoModels
                                                        .get(0);
                                                List<UpLoadImageDTO> fileInfo = new ArrayList<UpLoadImageDTO>();
                                                UpLoadImageDTO fileInfo1 = new UpLoadImageDTO();
                                                fileInfo1.setLocalUrl(model
                                                        .getLocalPath());
                                                fileInfo1.setUploadUrl(model
                                                        .getLocalPath());
                                                fileInfo.add(fileInfo1);
                                                uploadImgToServer(fileInfo);
                                            } else {
                                                BaseToast.getInstance(context, "图片拍摄异常").show();
                                            }
                                        }

                                        @Override
                                        public void choosePhotoCanceled() {

                                        }

                                        @Override
                                        public void cantTakePhoto(String errorTip) {

                                        }
                                    });
                        } else {
                            BaseToast.getInstance(context, "不支持此功能").show();
                        }
                        return;

                    } else {

                        // Unknown outer types get methodNotExist, tagged with the current value of
                        // the type field.
                        postError(ResultTypeEnum.methodNotExist.getCode(),
                                ResultTypeEnum.methodNotExist.getMessage(),
                                urlTag);
                        return;
                    }
                }

            }
        } catch (GsonUtil.JSONException e) {
            // A parse failure falls through to the parseDTOError post below.
            LogUtil.println("parse json error");
        }
        postError(ResultTypeEnum.parseDTOError.getCode(),
                ResultTypeEnum.parseDTOError.getMessage(), urlTag);
    }

    /**
     * Shows SelectImgDialogFragment and routes its callback: non-empty results are uploaded, an
     * empty capture is an error, and an empty gallery result still posts the list after deletions.
     * The context must be a FragmentActivity, which onStart checks before calling.
     */
    private void showfragmentDialog(Context context) {
        SelectImgDialogFragment fragment = new SelectImgDialogFragment();
        fragment.setSelectFromWebDTO(imgSelectFromWebDTO, type);
        fragment.setSelectImgCallBack(new ISelectResultCallBack() {

            @SuppressWarnings("deprecation")
            @Override
            public void success(int type, List<UpLoadImageDTO> upLoadImageDTOs,
                                List<String> delList) {
                // Stored for setResult, which reads it after the upload finishes; a null list
                // stays null.
                selectImgDelList = delList != null ? new ArrayList<String>(delList) : null;
                if (type == CHOOSE_CAPTURE) {
                    if (upLoadImageDTOs != null && upLoadImageDTOs.size() != 0) {
                        uploadImgToServer(upLoadImageDTOs);
                    } else {
                        postError(ResultTypeEnum.getImgError.getCode(),
                                ResultTypeEnum.getImgError.getMessage(), urlTag);
                    }

                } else {
                    if (upLoadImageDTOs != null && upLoadImageDTOs.size() != 0) {
                        uploadImgToServer(upLoadImageDTOs);
                    } else {
                        // Nothing new was picked; with delete support this posts the stored list
                        // minus the deletions, otherwise it posts getImgError.
                        dealSelectedImg(delList, null);
                    }

                }
            }

            @Override
            public void failed(int type, int errorType, String errorMsg) {
                // Dialog failure codes and messages pass through to the page unchanged.
                postError(errorType, errorMsg, urlTag);
            }
        });
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fManager = activity.getSupportFragmentManager();
        fragment.show(fManager, IMGSELECT_FRAGMENTDIALOG_TAG);

    }

    /**
     * Builds javascript:setLocalImgInfo(<json>,<urlTag>) with the code, message and current type;
     * the tag is appended as is, so for tag T the call ends with ",T)". The string is posted as a
     * WebEvent on the default EventControler.
     */
    private void postError(int code, String errmsg, String urlTag) {
        WebEvent event = new WebEvent();
        ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
        wvResDTO.setCode(code);
        wvResDTO.setBusinessType(type);
        wvResDTO.setMessage(errmsg);
        String jsToWeb = "javascript:setLocalImgInfo(" + GsonUtil.format(wvResDTO) + ","
                + urlTag + ")";
        event.setJsToWeb(jsToWeb);

        EventControler.getDefault().post(event);

    }

    /**
     * Same call as postError, but the selected images are serialized into businessJson, so the
     * page gets that JSON nested as a string inside the outer JSON.
     */
    private void postSuccess(int code, List<SelectImgDTO> selectImgDTO, String urlTag) {
        WebEvent event = new WebEvent();
        ClientBusinessDTO wvResDTO = new ClientBusinessDTO();
        wvResDTO.setCode(code);
        wvResDTO.setBusinessType(type);
        wvResDTO.setBusinessJson(GsonUtil.format(selectImgDTO));
        String jsToWeb = "javascript:setLocalImgInfo(" + GsonUtil.format(wvResDTO) + ","
                + urlTag + ")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);

    }

    /**
     * Posts IsFaceOne(1) when the face check passed and IsFaceOne(0) otherwise; no tag is passed.
     */
    private void postFaceSuccess(boolean isFace) {

        String isFaceStr = isFace ? 1 + "" : 0 + "";
        WebEvent event = new WebEvent();
        String jsToWeb = "javascript:IsFaceOne(" + isFaceStr + ")";
        event.setJsToWeb(jsToWeb);
        EventControler.getDefault().post(event);

    }

    /**
     * Turns upload results into the SelectImgDTO list posted to the page. Without delete support
     * only the new files are posted; with it, the request's selected list has the deleted local
     * URLs removed and the new files appended, so the page receives the full current set.
     */
    private void dealSelectedImg(List<String> delList,
                                 List<UploadFileInfo> fileinfos) {
        // Also taken when no request DTO exists, as on the album path without businessJson.
        if (imgSelectFromWebDTO == null || !imgSelectFromWebDTO.isSuppoerDelete()) {// 不能删除
            if (fileinfos == null || fileinfos.size() == 0) {
                postError(ResultTypeEnum.getImgError.getCode(),
                        ResultTypeEnum.getImgError.getMessage(), urlTag);
            } else {
                List<SelectImgDTO> selectedImgList = new ArrayList<SelectImgDTO>();
                for (UploadFileInfo uploadinfo : fileinfos) {
                    SelectImgDTO imgdto = new SelectImgDTO();
                    // With a page-supplied upload URL each entry gets the full upload metadata;
                    // otherwise only the local and net URL are set.
                    if (imgSelectFromWebDTO != null && !TextUtils.isEmpty(imgSelectFromWebDTO.getPicUploadUrl())) {
                        imgdto = upLoadInfosDeal(imgdto, uploadinfo);
                        selectedImgList.add(imgdto);
                    } else {
                        imgdto.setLocalUrl(uploadinfo.getFileRealPath());
                        if (uploadinfo.getFileNetUrl() != null) {
                            imgdto.setWebUrl(uploadinfo.getFileNetUrl().replaceAll("http://", "https://"));
                        }
                        selectedImgList.add(imgdto);
                    }
                }
                postSuccess(ResultTypeEnum.ok.getCode(), selectedImgList, urlTag);
            }
            return;
        }
        // imgSelectFromWebDTO is non-null here because of the check above; the list it returns is
        // edited and then posted.
        List<SelectImgDTO> selectedImgList = imgSelectFromWebDTO
                .getSelectedImgList();
        if (selectedImgList == null) {
            selectedImgList = new ArrayList<SelectImgDTO>();
        }

        // Each deletion builds a probe holding only the local URL, so removal matches by
        // SelectImgDTO's equals against that probe; URLs not in the list are ignored.
        if (delList != null && delList.size() > 0) {
            for (String delimgurl : delList) {
                SelectImgDTO imgdto = new SelectImgDTO();
                imgdto.setLocalUrl(delimgurl);
                if (selectedImgList != null && selectedImgList.contains(imgdto)) {
                    selectedImgList.remove(imgdto);
                }
            }
        }
        if (fileinfos != null && fileinfos.size() > 0) {
            for (UploadFileInfo uploadinfo : fileinfos) {
                SelectImgDTO imgdto = new SelectImgDTO();
                // Same choice as in the branch above, but here the net URL is kept as returned,
                // without the https rewrite.
                if (!TextUtils.isEmpty(imgSelectFromWebDTO.getPicUploadUrl())) {
                    imgdto = upLoadInfosDeal(imgdto, uploadinfo);
                    selectedImgList.add(imgdto);
                    continue;
                }
                imgdto.setLocalUrl(uploadinfo.getFileRealPath());
                imgdto.setWebUrl(uploadinfo.getFileNetUrl());
                selectedImgList.add(imgdto);
            }
        }
        postSuccess(ResultTypeEnum.ok.getCode(), selectedImgList, urlTag);
    }

    /**
     * Copies upload metadata into the DTO and returns the same instance. The extension is the text
     * after the last dot: Img_ab.jpg gives jpg, while a name with no dot gives lastIndexOf -1, so
     * substring(0) returns the whole name.
     */
    private SelectImgDTO upLoadInfosDeal(SelectImgDTO imgdto,
                                         UploadFileInfo uploadinfo) {
        imgdto.setLocalUrl(uploadinfo.getFileRealPath());
        String fileName = uploadinfo.getFileName();
        imgdto.setFileName(fileName);// fileName
        if (fileName != null) {
            imgdto.setFileExtension(fileName.substring(fileName.lastIndexOf(".") + 1));// fileExtension
        }
        imgdto.setWebUrl(uploadinfo.getFileNetUrl());// fileUrl
        imgdto.setFileSize(uploadinfo.getFileSize());// fileSize
        imgdto.setFileRealName(uploadinfo.getFileName());// fileName
        imgdto.setAttachmentId(uploadinfo.getAttachmentId());// 带有id的图片
        return imgdto;
    }

    /**
     * Wraps each image as a picture upload named Img_<random UUID>.jpg: uploadUrl is set as the
     * file's local path and localUrl as its real path, which dealSelectedImg later returns to the
     * page as localUrl. Results arrive only through uploadListener.
     */
    private void uploadImgToServer(List<UpLoadImageDTO> upLoadImageDTOs) {
        List<UploadFileInfo> uploadFileInfo = new ArrayList<UploadFileInfo>();
        for (UpLoadImageDTO uploadDto : upLoadImageDTOs) {
            UploadFileInfo uploadInfo = new UploadFileInfo();
            uploadInfo.setFileLocalPath(uploadDto.getUploadUrl());
            uploadInfo.setFileRealPath(uploadDto.getLocalUrl());
            uploadInfo.setUploadFileType(UploadFileType.picture);
            uploadInfo.setFileName("Img_" + UUID.randomUUID() + ".jpg");
            uploadFileInfo.add(uploadInfo);
        }
        if (iUpLoadDialogManager != null) {
            iUpLoadDialogManager.initUploadDialog(mContext);
            // A page-supplied upload URL switches the uploader to stream mode against that URL;
            // otherwise its defaults apply.
            if (imgSelectFromWebDTO != null
                    && !TextUtils.isEmpty(imgSelectFromWebDTO.getPicUploadUrl())) {
                iUpLoadDialogManager
                        .setUploadType(UploadConstants.UploadType.Stream);
                iUpLoadDialogManager.setUploadUrl(imgSelectFromWebDTO
                        .getPicUploadUrl());
            }
            iUpLoadDialogManager.setUploadResultListener(uploadListener);
            iUpLoadDialogManager.addUploadFiles(uploadFileInfo);
            iUpLoadDialogManager.setCanceledOnTouchOutside(false);
            // mContext is the Activity from onStart; when it is finishing, the files are still
            // added but showUploadDialog is skipped.
            if (!((Activity) mContext).isFinishing()) {
                // AI训练（Intelligence_training）不显示上传弹窗
                boolean isShowingDialog = true;
                // Tags containing Intelligence_training likewise skip the dialog while the files
                // stay added.
                if (!TextUtils.isEmpty(urlTag)) {
                    if (urlTag.contains("Intelligence_training")) {
                        isShowingDialog = false;
                    }
                }
                if (isShowingDialog) {
                    iUpLoadDialogManager.showUploadDialog();
                }
            }
        }
    }

    /**
     * Shared by the upload dialog and the video recorder path. Each outcome posts to the page,
     * dismisses the upload dialog and releases the camera, so the next camera request registers
     * afresh.
     */
    private IUploadResultListener uploadListener = new IUploadResultListener() {

        @Override
        public void onSuccess(List<UploadFileInfo> fileinfos) {
            setResult(fileinfos);
            dissmissDialogByCallback();
            unRegister();
        }

        @Override
        public void onFail(String errosMsg) {
            postError(ResultTypeEnum.uploadError.getCode(), errosMsg, urlTag);
            dissmissDialogByCallback();
            unRegister();
        }

        @Override
        public void onCancle() {
            postError(ResultTypeEnum.cancle.getCode(),
                    ResultTypeEnum.cancle.getMessage(), urlTag);
            dissmissDialogByCallback();
            unRegister();
        }
    };

    /**
     * An empty or null result list counts as an upload error; otherwise the stored delete list is
     * applied together with the new files.
     */
    private void setResult(List<UploadFileInfo> fileinfos) {
        if (fileinfos != null && fileinfos.size() > 0) {
            dealSelectedImg(selectImgDelList, fileinfos);
        } else {
            postError(ResultTypeEnum.uploadError.getCode(),
                    ResultTypeEnum.uploadError.getMessage(), urlTag);
        }
    }

    @Override
    public void onBack() {
        // Back only closes the upload dialog; the camera stays registered.
        dissmissDialogByCallback();
    }

    @Override
    public void onDestory() {
        // Goes through getCameraImpl, so a camera is created and registered first when none
        // exists, and the field keeps the unregistered instance, whereas unRegister clears it.
        dissmissDialogByCallback();
        getCameraImpl().unregister();
    }

    /**
     * Clears mCameraImpl after unregistering so getCameraImpl builds and registers a new instance
     * next time; an exception from unregister is swallowed and leaves the field set.
     */
    private void unRegister() {
        if (mCameraImpl != null) {
            try {
                mCameraImpl.unregister();
                mCameraImpl = null;
            } catch (Exception e) {

            }
        }

    }

    /**
     * Does nothing when no upload dialog manager was found.
     */
    private void dissmissDialogByCallback() {
        if (iUpLoadDialogManager != null) {
            iUpLoadDialogManager.dismissUploadDialog(mContext);
        }
    }

    /**
     * Writes imgType into the JHOA_IMGTYPE preferences (mode 0) under key imgType, using the
     * application context so no Activity is needed; commit writes synchronously.
     */
    public static void saveImgType(String imgType) {
        SharedPreferences sharedata = AppSystem.getInstance().getContext()
                .getSharedPreferences(JHOA_IMGTYPE,
                        0);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(IMGTYPE, imgType);
        editor.commit();
    }

    @Override
    public ViewGroup getRootView() {
        // Camera views go into the news_five_location view of the Activity; the WebView is
        // returned only when mContext is null.
        Activity act = (Activity) mContext;
        if (act != null) {
            return (ViewGroup) act.findViewById(R.id.news_five_location);

        }
        return mView;
    }

    @Override
    public void setWatermark(Bitmap bitmap, String url) {

    }

    /**
     * Receives the captured bitmap from CameraImpl. It is compressed into a FileCache temp file
     * named by login user id plus current millis, and that file is uploaded, while the fixed path
     * from buildFilePath is reported as the local URL. A null bitmap is dropped with no callback
     * to the page.
     */
    @Override
    public void setPhotograph(Bitmap bitmap, String url, Object parames, int photograph_type) {
        if (bitmap != null) {
            List<UpLoadImageDTO> fileInfo = new ArrayList<UpLoadImageDTO>();
            UpLoadImageDTO fileInfo1 = new UpLoadImageDTO();
            fileInfo1.setLocalUrl(buildFilePath());
            String tempImgUrl = FileCache
                    .getInstance(mContext).getLocalFileAbsoluteName(
                            ILoginService.getIntance().getLoginUserId()
                                    + ""
                                    + String.valueOf(System
                                    .currentTimeMillis()),
                            FileCache.FileEnum.TEMP);
            // A compression failure is only logged; the temp path is still uploaded.
            try {
                LocationImageCompressUtils.compressImage_Size(bitmap, tempImgUrl,
                        600);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fileInfo1.setUploadUrl(tempImgUrl);
            fileInfo.add(fileInfo1);
            uploadImgToServer(fileInfo);
            // The face result is posted right after the upload starts and only for
            // Intelligence_training tags; it counts as passed when recognition did not time out.
            if(mCameraImpl != null&&!TextUtils.isEmpty(urlTag)){
                // 将人脸识别结果回调给H5
                if(urlTag.contains("Intelligence_training")){
                    postFaceSuccess(!mCameraImpl.getFaceRecognitionOvertime());
                }
            }
        }
    }

    /**
     * Lazily created; non-null means it is registered with the Activity and with this class as
     * callback.
     */
    private CameraImpl mCameraImpl = null;
    /**
     * Registers on first use, then applies captureDefinition 1 or 2 on every call; other values
     * keep the camera's current setting. mContext must be the Activity from onStart.
     */
    private CameraImpl getCameraImpl(){
        if(mCameraImpl == null){
            mCameraImpl = CameraImpl.newInstance().register((Activity)mContext, this);
        }
        if(null != imgSelectFromWebDTO && mCameraImpl!= null){
            if(imgSelectFromWebDTO.getCaptureDefinition() == 1){//标清
                mCameraImpl.setCameraDefinition(1);
            } else if(imgSelectFromWebDTO.getCaptureDefinition() == 2){//高清
                mCameraImpl.setCameraDefinition(2);
            }
        }
        return mCameraImpl;
    }
    /**
     * Building Storage Location Path
     *
     * @return
     */
    private String buildFilePath() {
        // Builds <external storage>/<package>/temp/location_time.png; the name is fixed, so every
        // photo reports the same local path. mkdir creates only the final folder level.
        StringBuilder filePath = new StringBuilder();
        filePath.append(DOWNLOAD_PATH);
        AppSystem ctx = AppSystem.getInstance();
        filePath.append("/").append(
                ctx.getPackageName()).append("/temp");
        File appRootDir = new File(filePath.toString());
        if (!appRootDir.exists()) {
            appRootDir.mkdir();
        }
        filePath.append("/")
                .append("location_time");
        filePath.append(".png");
        return filePath.toString().trim();
    }

    /**
     * Formats the current time as year, month and day in Chinese date form plus 24-hour time; it
     * is the first watermark line on the face-recognition path.
     */
    public String getNowDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String  dataStr = simpleDateFormat.format(date);
        return dataStr;
    }
}
