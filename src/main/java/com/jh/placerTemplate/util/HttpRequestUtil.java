/*
 * Requests the app's layout and menu description, then downloads the files it points to into the
 * app's files directory. getAppLayoutMenuInfo builds a JSON request from the package version, app
 * id, stored layout version and publish flag. When the C+ProjectType asset value is 1 it reads a
 * locally cached reply instead. The parsed BacLayoutMenu supplies up to three URLs. Each
 * download's success callback bumps a shared counter, and the callback that reaches the expected
 * count posts OnLayoutAndMenuEvent carrying the new layout version and the caller's flag. Network
 * and setup errors are printed and end the call.
 */
package com.jh.placerTemplate.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.net.JHHttpClient;
import com.jh.net.JHNetIOException;
import com.jh.net.JHUnsupportedEncodingException;
import com.jh.net.NoNetWorkException;
import com.jh.placerTemplate.model.BacLayoutMenu;
import com.jh.templateinterface.event.OnLayoutAndMenuEvent;
import com.jh.util.GsonUtil;
import com.jh.utils.LocalDataCacheUtil;

public class HttpRequestUtil {
	/**
	 * Count of successful downloads for the current request, shared by every download callback and
	 * reset at the start of each request.
	 */
	private static int isSuccess = 0;
	/**
	 * Endpoint for the layout-and-menu query, built on the BACAddressCustom base address.
	 */
	public static String GetLayoutMenu() {
		return AddressConfig.getInstance().getAddress("BACAddressCustom")
				+ "Pelmedor.AMP.BAC.BP.CreateTemplateAPKBP.svc/GetAppLayoutMenuInfo";
	}
	public static String GetESNetList() {
		return AddressConfig.getInstance().getAddress("ZPH") + "Pelmedor.AMP.ZPH.SV.ActivitySV.svc/GetActivityList";
	}

	/**
	 * Same request with the flag false, so a completed download does not mark the layout as
	 * present.
	 */
	public  static void getAppLayoutMenuInfo() {
		getAppLayoutMenuInfo(false);
	}
	public static void getAppLayoutMenuInfo(final Boolean isFlag) {
		PackageManager manager = AppSystem.getInstance().getContext().getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(AppSystem.getInstance().getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("packageId", 1);
			// Falls back to version 1 when the package info lookup failed.
			jsonObject.addProperty("appVersion",info==null?1:info.versionCode);
			jsonObject.addProperty("appId", AppSystem.getInstance().getAppId$());
			jsonObject.addProperty("layoutVersion", SharedPreferencesUtil.getInstance().getLayoutVersion());
			jsonObject.addProperty("approvalFlag", AppSystem.getInstance().getIsPublish());
			// Reset before any download starts, so successes from an earlier request do not count
			// toward this one.
			isSuccess = 0;
			String data;
			String clientType =	AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ProjectType");
	        // A value of 1 takes the reply from the local cache file instead of calling the
	        // service; any other value sends the JSON over the network.
	        if(clientType.equals("1")){
	        	data = LocalDataCacheUtil.getLocalInfo("GetUpdateAppPackageInfo2.txt");
	        	 
	        }else{
	        	data = client.requestGzip(GetLayoutMenu(), jsonObject
				.toString());
	        }
			BacLayoutMenu menu = GsonUtil.parseMessage(data, BacLayoutMenu.class);
			// number of downloads that must succeed before the layout event is posted
			final int i;
			// Example: with menu, layout and column-layout URLs all present, i is 3 and whichever
			// download finishes third posts the event; without a column-layout URL, i is 2.
			if (menu != null && menu.getColumnLayoutUrl() != null){
				i = 3;
			}else {
				i = 2;
			}
			
			if (menu != null) {
				String version = SharedPreferencesUtil.getInstance().getLayoutVersion();
				if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(menu.getLayoutVersion())){
					try {
						Integer oldVersion = Integer.valueOf(version);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					try {
						Integer newVersion = Integer.valueOf(menu.getLayoutVersion());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}


				// Held in a final local so each download callback can put it on the event.
				final String versionLayout = menu.getLayoutVersion();
				if (menu.getAndroidMenuUrl() != null) {
					DownloadService.getInstance().executeAdvanceDownloadTask(
					menu.getAndroidMenuUrl(),
					AppSystem.getInstance().getContext().getFilesDir() + "/menuUrl_old.xml",new DownloadListener() {
						
						@Override
						public void success(String srcUrl, String saveLocation) {
							// Failed downloads never increment the counter, so if any expected
							// download fails, this request posts no event.
							isSuccess++;
							if(isSuccess == i) {
								OnLayoutAndMenuEvent event = new OnLayoutAndMenuEvent("", 0);
								event.setFlag(isFlag);
								event.setVersion(versionLayout);
								EventControler.getDefault().post(event);
							}
						}
						
						@Override
						public void setDownloadedSize(float downloadedSize) {
							
						}
						
						@Override
						public void setDownAllSize(float downLoadAllSize) {
							
						}
						
						@Override
						public void failed(String srcUrl, Exception e) {
							
						}
					});
				}
				if (menu.getLayoutUrl() != null) {
					DownloadService.getInstance().executeAdvanceDownloadTask(
					menu.getLayoutUrl(),
					AppSystem.getInstance().getContext().getFilesDir() + "/layoutUrl_old.xml",new DownloadListener() {
						
						@Override
						public void success(String srcUrl, String saveLocation) {
							isSuccess++;
							if(isSuccess == i) {
								OnLayoutAndMenuEvent event = new OnLayoutAndMenuEvent("", 0);
								event.setFlag(isFlag);
								event.setVersion(versionLayout);
								EventControler.getDefault().post(event);
							}
						}
						
						@Override
						public void setDownloadedSize(float downloadedSize) {
							
						}
						
						@Override
						public void setDownAllSize(float downLoadAllSize) {
							
						}
						
						@Override
						public void failed(String srcUrl, Exception e) {
							
						}
					});
				}
				// Saved as Layout_two_stage_old.xml, which EventReceiveController later copies to
				// its versioned name.
				if (menu.getColumnLayoutUrl() != null) {
					DownloadService.getInstance().executeAdvanceDownloadTask(
							menu.getColumnLayoutUrl(),
							AppSystem.getInstance().getContext().getFilesDir() + "/Layout_two_stage_old.xml",new DownloadListener() {

								@Override
								public void success(String srcUrl, String saveLocation) {
									isSuccess++;
									if(isSuccess == i) {
										OnLayoutAndMenuEvent event = new OnLayoutAndMenuEvent("", 0);
										event.setFlag(isFlag);
										event.setVersion(versionLayout);
										EventControler.getDefault().post(event);
									}
								}

								@Override
								public void setDownloadedSize(float downloadedSize) {

								}

								@Override
								public void setDownAllSize(float downLoadAllSize) {

								}

								@Override
								public void failed(String srcUrl, Exception e) {

								}
							});
				}
			}
		} catch (JHNetIOException e1) {
			e1.printStackTrace();
		} catch (JHUnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ContextDTO.UnInitiateException e1) {
			e1.printStackTrace();
		} catch (JHHttpClient.ResponseErrorException e1) {
			e1.printStackTrace();
		} catch (NoNetWorkException e1) {
			e1.printStackTrace();
		}
	}
	
}
