/*
 * Downloads a remote document into a per-user folder on external storage, hands it to
 * FileOpenController to open in an editor, and uploads the edited copy afterwards. onCreate copies
 * the argument bundle into fields and a FileOpenDto, then starts the download at once. On success,
 * the download listener builds an IUpLoadCallBack: saveFile uploads through UploadFileTask and
 * closeFile deletes the local copy. Editor results can also arrive through onActivityResult,
 * either called directly or reached through an OnActivityResultEvent with tag 103 from the event
 * bus. onUpLoadResult parses the server reply and either posts a refresh event or calls into the
 * web page.
 */
package com.pelmedor.fileeditorcomponent.officecontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.OnActivityResultEvent;
import com.jh.utils.UrlResolution;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;
import com.pelmedor.cordovaInterface.event.CordovaRefreshToFileEditEvent;
import com.pelmedor.fileeditorcomponent.R;
import com.pelmedor.fileeditorcomponent.impl.FileDownloadImpl;
import com.pelmedor.fileeditorcomponent.reflect.JHWebReflection;
import com.pelmedor.fileeditorcomponent.task.UploadFileTask;
import com.pelmedor.fileeditorcomponentinterface.IO.IUploadResultListener;
import com.pelmedor.wpsofficeinterface.callback.IUpLoadCallBack;
import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FileInstructionManager extends DialogFragment implements IUploadResultListener {

	/**
	 * Root for downloaded copies; buildFilePath appends the package name, app name, "oafiles" and
	 * the user id below it.
	 */
	private static final String DOWNLOAD_PATH= Environment.getExternalStorageDirectory().getPath() + "/pelmedor_temp";
	/**
	 * Compared against resultCode in onActivityResult; only this code, 0, leads to an upload,
	 * while the other three delete the local copy.
	 */
	private int EDIT_SAVE = 0;//编辑保存的话
	private int EDIT_NOSAVE = 1;//编辑无保存
	private int NOEDIT_NOSAVE = 2;//无编辑无保存
	private int EXCEPTION_CLOSE = 3;//出现异常,直接退出
	/**
	 * Only results carrying this request code are acted on; any other request code just dismisses
	 * the dialog.
	 */
	private int REQUEST_CODE = 10;//请求码
	private View currentView;
	private IUpLoadCallBack mIUpLoadCallBack;
	private FileOpenDto fileopenDto;
	private String fileUrl;//下载地址
	private String fileId;
	private String uploadUrl;//上传地址
	private String state;
	private String apkUrl;//apk地址
	private String fileName;//文件名
	private String filePath;//文件路径
	/**
	 * Created once in onCreate; upfile queues uploads on it.
	 */
	private ConcurrenceExcutor excutor;
	private int isReviseMode;//编辑模式
	private int isReadOnly;
	private boolean isWpsEng;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onEventMainThread receive OnActivityResultEvent; it is
		// unregistered after the first such event arrives.
		EventControler.getDefault().register(this);
		// The bundle must be non-null. Missing string keys fall back to null, the two int keys to
		// 0 and the flag to false.
		Bundle bundle = getArguments();
		fileopenDto = new FileOpenDto();
		fileUrl = bundle.getString(FileDownloadImpl.FILEURL, null);
		fileId = bundle.getString(FileDownloadImpl.FILEID, null);
		uploadUrl = bundle.getString(FileDownloadImpl.UPLOADURL, null);
		state = bundle.getString(FileDownloadImpl.STATE, null);
		apkUrl = bundle.getString(FileDownloadImpl.APKURL, null);
        isReviseMode = bundle.getInt(FileDownloadImpl.ISREVISEMODE,0);
        isReadOnly = bundle.getInt(FileDownloadImpl.ISREADONLY,0);
        isWpsEng = bundle.getBoolean(FileDownloadImpl.ISWPSENG,false);
		fileopenDto.setApkUrl(apkUrl);
		fileopenDto.setFileId(fileId);
		fileopenDto.setFileUrl(fileUrl);
		fileopenDto.setIsReadOnly(isReadOnly);
		fileopenDto.setIsReviseMode(isReviseMode);
		fileopenDto.setState(state);
		fileopenDto.setUploadUrl(uploadUrl);
        fileopenDto.setWpsEng(isWpsEng);
		if (excutor == null) { 
			excutor = new ConcurrenceExcutor(5);
		}
		// The download starts from onCreate, before any view exists, and the hosting activity is
		// kept as the context for the later FileOpen call.
		cPlusFileDownload(getActivity());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	 /**
	  * Any OnActivityResultEvent unregisters this fragment, including one with another tag, so
	  * only the first event is ever handled.
	  */
	 public void onEventMainThread(OnActivityResultEvent event) {
	    	if (event.getTag() == 103) {
				onActivityResult(event.getRequestCode(),event.getResultCode(),event.getIntent());
			}
	    	EventControler.getDefault().unregister(this);
	    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentView = inflater.inflate(R.layout.dialog_office_readtype, null);
		currentView.setAlpha(1);
		return currentView;
	}
	
	/**
	 * The task reports back to onUpLoadResult because this fragment is passed as its listener;
	 * addTaskFirst puts it ahead of tasks already queued. fileName is trimmed, so it must not be
	 * null.
	 */
	private void upfile(String uploadUrl, String fileName, String filePath) {
		UploadFileTask task = new UploadFileTask(this, uploadUrl, filePath, fileId,
				fileName.trim());
		excutor.addTaskFirst(task);
	}

	@Override
	public void onUpLoadResult(String result) {
		// A null or empty result does nothing at all: no toast and no dismissal.
		if (!TextUtils.isEmpty(result)) {
			
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("status");
				// Only status "200" counts as success; any other status, a missing key or
				// unparsable JSON falls through to the failure toast below.
				if ("200".equals(status)) {
					// When the cordova component is registered, the full reply goes out as a
					// CordovaRefreshToFileEditEvent marked closed; otherwise it is placed
					// unescaped inside single quotes in a call to the page's getFileEditStatus.
					if (cordovaExist())
				    {
					    CordovaRefreshToFileEditEvent cordovaRefreshEvent=new CordovaRefreshToFileEditEvent();
		                cordovaRefreshEvent.setClosed(true);
				        cordovaRefreshEvent.setResult(result);
		                EventControler.getDefault().post(cordovaRefreshEvent);
				    }
				    else
				    {
				        JHWebReflection.reFresh("javascript:getFileEditStatus('" + result + "')");
				    }
					BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("修改文件已上传成功");
					dismissAllowingStateLoss();
					return;
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			dismissAllowingStateLoss();
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("修改文件上传失败");
		}
	}

	/**
	 * Deletes only regular files; missing paths and directories are left alone, and the delete
	 * outcome is ignored.
	 */
	private void delFile(String path) {
		File file = new File(path);
		if (file.exists() && file.isFile())
			file.delete();
	}
	
	
    /**
     * Works out the local path from the "fileName" query parameter of fileUrl, records it in the
     * DTO and starts the download; everything after that happens in the listener callbacks.
     */
    public void cPlusFileDownload(final Activity context){
		DownloadListener listener = new DownloadListener() {

			@Override
			public void success(String srcUrl, String saveLocation) {
				dismiss();
				//调用第三方，传递参数
				String cmd = "chmod 777 " + saveLocation;  
				Runtime runtime = Runtime.getRuntime();
				try {
					Process process = runtime.exec(cmd);
					BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream())); 
					String line = null;  
			        while ((line = br.readLine()) != null) {  
			            System.out.println(line);  
			        }  
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			    // Stored in mIUpLoadCallBack so the editor component can report save or close;
			    // both branches dismiss the dialog first.
			    mIUpLoadCallBack = new IUpLoadCallBack() {

					@Override
					public void saveFile(FileOpenDto fileopenDto) {
						//更新并关闭
						dismiss();
						// Takes only the upload URL from the passed DTO; the name and path are
						// this fragment's own fields.
						upfile(fileopenDto.getUploadUrl(), fileName, filePath);
					}

					@Override
					public void closeFile(FileOpenDto fileopenDto) {
						//不更新直接关闭
						dismiss();
						delFile(filePath);
					}
					
				};
				
				FileOpenController controller = new FileOpenController();
				if (controller != null) {
					controller.FileOpen(context, fileopenDto, mIUpLoadCallBack);
				}
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
			}

			@Override
			public void setDownAllSize(float downLoadAllSize) {

			}

			// Allows state loss because the callback may arrive after the host activity has saved
			// its state.
			@Override
			public void failed(String srcUrl, Exception e) {
				dismissAllowingStateLoss();
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("下载文件失败！");
				
			}
		};
		
		// For example, a URL ending in "?fileName=Report.v2.docx" gives "Report.v2.docx".
		fileName = (String) UrlResolution.URLRequest(fileUrl).get("fileName");
		
		UUID uuid = UUID.randomUUID();  
		// Six hex characters of a random UUID name the local copy, and the extension is whatever
		// follows the last dot: "Report.v2.docx" with prefix "3f9a1c" becomes <dir>/3f9a1c.docx.
		String sixNumber = uuid.toString().replaceAll("-", ""). substring(0, 6);  
		// With no name or no dot, filePath keeps its earlier value, null on the first call, and
		// that value goes into both the DTO and the download.
		if (!TextUtils.isEmpty(fileName)&&fileName.indexOf(".")!=-1) {
			filePath = buildFilePath()+ "/" + sixNumber +"."+ fileName.subSequence(fileName.lastIndexOf(".")+1, fileName.length());
		}
		fileopenDto.setFilePath(filePath);
		
		DownloadService.getInstance().executeAdvanceDownloadTask(fileUrl, filePath, listener);
    }

	public IUpLoadCallBack getmIUpLoadCallBack() {
		return mIUpLoadCallBack;
	}

	public void setmIUpLoadCallBack(IUpLoadCallBack mIUpLoadCallBack) {
		this.mIUpLoadCallBack = mIUpLoadCallBack;
	}
	
	/**
	 * For EDIT_SAVE, data must be non-null, and the name is the part of its Uri path after the
	 * last backslash; with no backslash, lastIndexOf gives -1 and the whole path is used. The
	 * dialog is dismissed for every request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE == requestCode) {
			if (resultCode == EDIT_SAVE) {
				dismiss();
				String fileName = data.getData().getPath()
						.substring(data.getData().getPath().lastIndexOf("\\") + 1, data.getData().getPath().length());
				upfile(fileopenDto.getUploadUrl(), fileName, filePath);
			} else if (resultCode == EDIT_NOSAVE) {
				delFile(filePath);
			}else if (resultCode == NOEDIT_NOSAVE) {
				delFile(filePath);
			}else if (resultCode == EXCEPTION_CLOSE) {
				delFile(filePath);
			}
		}
		dismiss();
	}
	
	/**
	 * True when ImplerControl returns an IStartCordovaActivity for the cordova component name;
	 * onUpLoadResult uses this to choose between the event and the page call.
	 */
	private boolean cordovaExist()
	{
	    IStartCordovaActivity startCordovaActivity=(IStartCordovaActivity)ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME,"IStartCordovaActivity", null);
        if (startCordovaActivity!=null)
        {
            return true;
        }
        else
            return false;
	}
		
	 /**
	  * Example: package "pkg", app name "App" and user id "42" give
	  * <external>/pelmedor_temp/pkg/App/oafiles/42. Missing directories are created on each call,
	  * the mkdirs result is not checked, and the string is trimmed before it is returned.
	  */
	 private String buildFilePath() {
			final StringBuilder builder = new StringBuilder();
			builder.append(DOWNLOAD_PATH);
			AppSystem appSystem = AppSystem.getInstance();
			builder.append("/");
			// 包名
			builder.append(appSystem.getPackageName());
			builder.append("/");
			// 项目名称
			builder.append(appSystem.getAPPName());
			// 文件路径
			builder.append("/");
			builder.append("oafiles/");
			builder.append(CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext().getApplicationContext()).getUserId());
			File file=new File(builder.toString().trim());
			if(!file.exists()){
			file.mkdirs();}
			return builder.toString().trim();
		}
}
