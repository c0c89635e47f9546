/*
 * Chooses how to open a downloaded document from its extension and the editor components that are
 * available. FileOpen reads the name from the "fileName" query parameter of the DTO's URL and
 * accepts only the extensions listed in FilenameFilters. It prefers the controller registered as
 * "wpsOfficeComponent" and falls back to "yozoOfficeComponent", first asking OfficeAPKManager
 * whether the matching app is installed. When the first app is missing and isWpsEng is set, the
 * file goes to any installed viewer through an ACTION_VIEW intent.
 */
package com.pelmedor.fileeditorcomponent.officecontroller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.common.app.util.URIUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.utils.UrlResolution;
import com.pelmedor.commonlib.IgetYozoControllerInterface;
import com.pelmedor.commonlib.dto.FileOpenConverterDto;
import com.pelmedor.wpsofficeinterface.IgetControllerInterface;
import com.pelmedor.wpsofficeinterface.callback.IUpLoadCallBack;
import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

import java.io.File;
import java.io.FilenameFilter;

public class FileOpenController {

	/**
	 * wps
	 */
	public static final int WPS_TAG = 1;
	/**
	 * yozo
	 */
	public static final int YOZO_TAG = 2;



	/**
	 * Each failure case shows a toast: an empty name, an unsupported extension, or neither
	 * component registered. If the first app is missing and isWpsEng is false, nothing opens here;
	 * getApk has already queued an installer lookup.
	 */
	public void FileOpen(Activity context, FileOpenDto fileopenDto, IUpLoadCallBack mIUpLoadCallBack) {
		String fileName = (String) UrlResolution.URLRequest(fileopenDto.getFileUrl()).get("fileName");
		FilenameFilters f = new FilenameFilters();
		//filterTag 0:其他 1：wps过滤的类型 2:yozo过滤的类型
		int filterTag  = 0;
		OfficeAPKManager officeAPKManager = null;
		if (!TextUtils.isEmpty(fileName)) {
			if (f.isdoc(fileName)) {
				// filterTag is set to 0 just above, so the manager is created whenever the
				// extension matches.
				if (filterTag == 0) {
					officeAPKManager = new OfficeAPKManager(context);
				}
    	    	 IgetControllerInterface mIgetControllerInterface = (IgetControllerInterface) ImplerControl.getInstance().getImpl(
 						"wpsOfficeComponent", "IgetControllerInterface", null);
    	    	 if (mIgetControllerInterface != null) {
    	    		 // getApk returns false when the app is missing, after queuing the installer
    	    		 // lookup unless isWpsEng is true.
    	    		 boolean apkIsExist = officeAPKManager.getApk(context , WPS_TAG,fileopenDto.isWpsEng());
    	    		 if(apkIsExist)
    	    		 {
    	    			 mIgetControllerInterface.getWpsController(context, fileopenDto, mIUpLoadCallBack,fileopenDto.isWpsEng());
    	    		 }else 
    	    		{
    	    			if (fileopenDto.isWpsEng()) {
    						//用本地应用打开文件
    						openLocFile(context,fileopenDto);
    					}
    	    		 }
				}else {
					
					 IgetYozoControllerInterface mIgetYozoController = (IgetYozoControllerInterface) ImplerControl.getInstance().getImpl(
		 						"yozoOfficeComponent", "IgetYozoControllerInterface", null);
		    		if (mIgetYozoController != null) {
		    			
		    			 // With YOZO_TAG, the flag only decides whether getApk queues an installer
		    			 // lookup.
		    			 boolean apkIsExist = officeAPKManager.getApk(context , YOZO_TAG,fileopenDto.isWpsEng());
		    			 if(apkIsExist)
		    			 {
			    			 // The converted DTO carries only the APK URL, local path, read-only
			    			 // flag and state; the upload URL and callback are not passed on, so
			    			 // no upload follows this path.
			    			 FileOpenConverterDto  dto = dtoConverter(fileopenDto);
			    			 if (dto != null) {
			    				 mIgetYozoController.getYozoController(context, dto);
								}
		    			 }
					}
		    		else {
		    			Toast.makeText(context, "请添加相关组件！", Toast.LENGTH_SHORT).show();
		    		}
				}
			} else {
				Toast.makeText(context, "不支持此格式！",Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(context, "文件名不能为空！", Toast.LENGTH_SHORT).show();
		}
	}
	
	class FilenameFilters implements FilenameFilter {

		/**
		 * Case-insensitive suffix match on eight extensions: "Scan.PDF" passes, while ".jpg" or
		 * ".pptx" are rejected.
		 */
		public boolean isdoc(String filename) {

			return filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".docx")
					|| filename.toLowerCase().endsWith(".txt") || filename.toLowerCase().endsWith(".xls")
					|| filename.toLowerCase().endsWith(".xlsx") || filename.toLowerCase().endsWith(".png")
					|| filename.toLowerCase().endsWith(".jpeg") || filename.toLowerCase().endsWith(".pdf");

		}

		@Override
		public boolean accept(File dir, String filename) {
			return isdoc(filename);
		}

	}
	
	private FileOpenConverterDto dtoConverter(FileOpenDto  fileopenDto)
	{
		FileOpenConverterDto dto = new FileOpenConverterDto();
		dto.setApkUrl(fileopenDto.getApkUrl());
		dto.setFilePath(fileopenDto.getFilePath());
		dto.setIsReadOnly(fileopenDto.getIsReadOnly());
		dto.setState(fileopenDto.getState());
	 return dto;
	}

/**
 * 
 * @param mContext
 * @param fileopenDto
 */
	
	private void openLocFile(final Activity mContext, final FileOpenDto fileopenDto) {
		// The Uri is passed through URIUtils.getUriForUri with read and write grants, and its type
		// is always application/msword whatever the extension; startActivity throws
		// ActivityNotFoundException if nothing handles it.
		final File docFile = new File(fileopenDto.getFilePath());
		Intent in = new Intent(Intent.ACTION_VIEW);
		in.addCategory(Intent.CATEGORY_DEFAULT);
		Uri data = Uri.fromFile(docFile);
		data = URIUtils.getUriForUri(mContext, data);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		in.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		in.setDataAndType(data, "application/msword");
		mContext.startActivity(in);
	}
	
}
