/*
 * Rewrites web URLs before the app loads them, filling in login, app, organization and session
 * values. Both entry points take the same branches. A URL with a jhParams key has the listed
 * values put into its parsed query map, which UriEncoder.appendParams then turns back into a URL.
 * A URL on the BTPAddress prefix or the vendor host gets userId, sessionId and changeOrg appended
 * as text when they are absent. A jhCordova=1 URL is filled from CPlusLoginResultSharePreference.
 * The second entry point also swaps the redirect state marker and, if the marker remains, requests
 * a code and hands the finished link to an IReplaceUrlResult.
 */
package com.jh.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.reflect.LBSReflction;
import com.jh.component.getImpl.ImplerControl;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.organizationinterface.data.OrganizationData;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.publicInterfaces.IReplaceUrlResult;
import com.jh.utils.GetWebUrl;
import com.jh.utils.UrlResolution;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReplaceInitWebParameters {
	
	
	/**
	 * Marker whose '#' would begin a URL fragment. The callback-taking replaceParamters swaps it
	 * for replaceStr so the marker stays in the query string while parameters are merged.
	 */
	private static final String originalStr = "state=STATE#JHChat_redirect";
	/**
	 * Form of the marker kept during rewriting. If it is still present after rewriting, the
	 * GetCodeManager request is made, and the marker is stripped again before the code is
	 * appended.
	 */
	private static final String replaceStr = "state=STATE_JHChat_redirect";

	/**
	 * Matches the exact host or any subdomain, ignoring case. A URL with no parseable host, such
	 * as a relative path, gives false. Comparing the parsed host rather than the raw string means
	 * a path or query that merely contains the host text does not match.
	 */
	private static boolean isVendorHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals("app.vendor.example") || host.endsWith(".app.vendor.example");
	}

	/**
	 * Returns the rewritten URL, or the input unchanged when it is empty or matches no branch.
	 * Returns null when the user is logged out and the URL carries needLogin=1; the login screen
	 * has already been started by then. URLs containing state=tallelin go to GetWebUrl.getUrl
	 * instead.
	 */
	public static String replaceParamters(Context context,String url){
		String curShowUrl = url;
		if (!TextUtils.isEmpty(url) && !url.contains("state=tallelin")) {
			if (url.toLowerCase().contains("jhparams=")) {
				Map<String, String> params1 = UrlResolution.URLRequest(url);
				String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
				String jhParams = params1.get("jhParams");
				if (jhParams != null) {
					// Each test is a substring match on the jhParams value, so
					// jhParams=userId,appId fills both keys. A listed name overwrites any value
					// already in the query, and names not tested here are ignored.
					if (jhParams.contains("userId")) {
						params1.put("userId", ILoginService.getIntance().getLoginUserId());
					}
					if (jhParams.contains("appId")) {
						params1.put("appId", AppSystem.getInstance().getAppId());
					}
					if (jhParams.contains("orgId")) {
						params1.put("orgId", orgId);
					}
					if (jhParams.contains("changeOrg")) {
						params1.put("changeOrg", orgId);
					}
					if (jhParams.contains("curChangeOrg")) {
						params1.put("curChangeOrg", orgId);
					}
					if (jhParams.contains("sessionId")) {
						params1.put("sessionId", ContextDTO.getCurrentSessionId());
					}
					if (jhParams.contains("account")) {
						params1.put("account", ContextDTO.getUserName());
					}
					if (jhParams.contains("appName")) {
						params1.put("appName", AppSystem.getInstance().getAPPName());
					}
				}
				// The control key itself is dropped so it is not passed on in the returned URL.
				// isLogin is then added whatever jhParams listed.
				params1.remove("jhParams");
				if (ILoginService.getIntance().isUserLogin()) {
					params1.put("isLogin", "1");
				} else {
					params1.put("isLogin", "0");
					//如果没有登陆,重定向到登陆界面
					if(params1!=null&&params1.containsKey("needLogin") && params1.get("needLogin").equals("1")){
						LoginActivity.startLogin(AppSystem.getInstance().getContext());
						return null;
					}
				}
				
				if (jhParams != null && jhParams.contains("appServer")) {
					params1.put("appServer", CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType());
				}
				// serviceUrl is named in the exclusion set handed to UriEncoder.appendParams,
				// which produces the returned URL from the original url and the edited map.
				Set<String> excludePath = new HashSet<>();
				excludePath.add("serviceUrl");
				curShowUrl = UriEncoder.appendParams(params1, url,excludePath);
			} else if (url.startsWith(AddressConfig.getInstance().getAddress("BTPAddress")) || isVendorHost(url)) {
				// Unlike the jhParams branch, this one never re-encodes. It appends text to the
				// original string, so existing parameters keep their form and only missing ones
				// are added. Key tests ignore case, so UserID=5 counts as a userId already
				// present.
				Map<String, String> mapRequest = UrlResolution.URLRequest(url);
					if (ILoginService.getIntance().isUserLogin()) {
						if (mapRequest.keySet() != null && mapRequest.keySet().size() > 0) {
							boolean isExistUserId = false;
							boolean isExistSessionId = false;
							boolean isExistChangeOrg = false;
							for (String strRequestKey : mapRequest.keySet()) {
								if (strRequestKey.equalsIgnoreCase("userId")) {	
									isExistUserId = true;
									continue;
								}
								if (strRequestKey.equalsIgnoreCase("sessionId")) {
									isExistSessionId = true;
									continue;
								}
								if (strRequestKey.equalsIgnoreCase("changeOrg")) {
									isExistChangeOrg = true;
								}
							}
							// Once userId is appended the flag becomes true, so sessionId is then
							// appended too unless it already exists. If the URL already had
							// userId, sessionId is still added only when missing. For example,
							// ?a=1 becomes ?a=1&userId=U&sessionId=S&changeOrg=O.
							if (!isExistUserId) {
								curShowUrl += "&userId=" + ILoginService.getIntance().getLoginUserId();
								if (!isExistUserId) {
									isExistUserId = true;
								} else {
									isExistUserId = false;
								}
							}
							if (isExistUserId && !isExistSessionId) {
								curShowUrl += "&sessionId=" + ContextDTO.getCurrentSessionId();
							}

							if (!isExistChangeOrg) {
								String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
								curShowUrl += "&changeOrg=" + orgId;
							}
						} else if (mapRequest.keySet() != null && mapRequest.keySet().size() == 0) {
							if (curShowUrl.endsWith("?")) {
								curShowUrl += "userId=" + ILoginService.getIntance().getLoginUserId();
							} else {
								curShowUrl += "?userId=" + ILoginService.getIntance().getLoginUserId();
							}
							
							curShowUrl += "&sessionId=" + ContextDTO.getCurrentSessionId();
							String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
							curShowUrl += "&changeOrg=" + orgId;
						}
					} else {
						// Logged-out users only get changeOrg; userId and sessionId are never
						// added on this path.
						if (mapRequest.keySet() != null && mapRequest.keySet().size() > 0) {
							boolean isExistChangeOrg = false;
							for (String strRequestKey : mapRequest.keySet()) {
								if (strRequestKey.equalsIgnoreCase("changeOrg")) {
									isExistChangeOrg = true;
								}
							}
							if (!isExistChangeOrg) {
								String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
								curShowUrl += "&changeOrg=" + orgId;
							}
						} else if (mapRequest.keySet() != null && mapRequest.keySet().size() == 0) {
							String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
							if (curShowUrl.endsWith("?")) {
								curShowUrl += "changeOrg=" + orgId;
							} else {
								curShowUrl += "?changeOrg=" + orgId;
							}
						}
					}
				
			} else if (url.contains("jhCordova=1")) {
				// Cordova URLs take their user fields from CPlusLoginResultSharePreference for the
				// given context rather than from ILoginService. They need jhParams as a parsed
				// key, not merely somewhere in the text.
				Map<String, String> params1 = UrlResolution.URLRequest(url);
				if(params1.containsKey("jhParams")){
					CPlusLoginResultSharePreference cpsp=CPlusLoginResultSharePreference.getInstance(context);
					String jhParams=params1.get("jhParams");
					if(jhParams.contains("deptName")){
						params1.put("deptName", cpsp.getDEPT_NAME());
					}
					if(jhParams.contains("userName")){
						params1.put("userName", cpsp.getUserName());
					}
					if(jhParams.contains("userId")){
						params1.put("userId", cpsp.getUserId());
					}
					if(jhParams.contains("appSign")){
						params1.put("appSign", cpsp.getAppSign());
					}
					if(jhParams.contains("appServer")){
						params1.put("appServer", CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType());
					}
					params1.remove("jhParams");
				}
				// isLogin and the needLogin check apply whether or not jhParams was present.
				if (ILoginService.getIntance().isUserLogin()) {
					params1.put("isLogin", "1");
				} else {
					params1.put("isLogin", "0");
					//如果没有登陆,重定向到登陆界面
					if(params1!=null&&params1.containsKey("needLogin") && params1.get("needLogin").equals("1")){
						LoginActivity.startLogin(AppSystem.getInstance().getContext());
						return null;
					}
				}
				
				Set<String> excludePath = new HashSet<>();
				excludePath.add("serviceUrl");
				curShowUrl = UriEncoder.appendParams(params1, url,excludePath);
			}
		} else if (!TextUtils.isEmpty(url) && url.contains("state=tallelin")) {
			// Such URLs skip all parameter filling, and GetWebUrl.getUrl with the tallelin key
			// decides the result.
			curShowUrl = GetWebUrl.getUrl(context, "tallelin", url);
		}
		return curShowUrl;
	}
	
	/**
	 * Returns a ReplaceTempObj instead of a bare URL. isCanLoadUrl false tells the caller not to
	 * load the returned URL, either because login was started or because a code request is pending
	 * and the finished link will arrive through callback. url must not be null, because contains
	 * is called on it before any empty check.
	 */
	public static ReplaceTempObj replaceParamters(Context context,String url,final IReplaceUrlResult callback){
		String curShowUrl = url;
		// The marker is swapped first so that the later parsing, '#' escaping and parameter
		// appending all see it as part of the query.
		if (curShowUrl.contains("state=STATE#JHChat_redirect")) {
			curShowUrl = curShowUrl.replace(originalStr, replaceStr);
		}
		String appId = AppSystem.getInstance().getAppId();
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
		// appId and orgId default to the app's own values. They are replaced by the current
		// organization's data when an IOrganizationView implementation is registered and returns
		// data, and every branch below uses these two values.
		IOrganizationView organizationView = (IOrganizationView) ImplerControl.getInstance().getImpl("jh_organization", "IOrganizationView", null);
		if (organizationView != null) {
			 OrganizationData orgData = organizationView.getOrganizationData();
			if (orgData!=null) {
				appId=orgData.getAppId();
				orgId=orgData.getInnerOrgId();
			}
		}
		ReplaceTempObj obj = new ReplaceTempObj();
		obj.setUrl(curShowUrl);
		// Starts as loadable; only the needLogin path and the code-request path below clear it.
		obj.setCanLoadUrl(true);
		if (!TextUtils.isEmpty(curShowUrl) && !curShowUrl.contains("state=tallelin")) {
			if (curShowUrl.toLowerCase().contains("jhparams=")) {
				Map<String, String> params1 = UrlResolution.URLRequest(curShowUrl);
				String jhParams = params1.get("jhParams");
				// An empty jhParams skips everything here, including isLogin and re-encoding, so
				// the URL comes back as it was apart from the marker swap.
				if(!TextUtils.isEmpty(jhParams)){
					if (jhParams.contains("userId")) {
						params1.put("userId", ILoginService.getIntance().getLoginUserId());
					}
					if (jhParams.contains("appId")) {
						params1.put("appId", appId);
					}
					if (jhParams.contains("orgId")) {
						params1.put("orgId", orgId);
					}
					if (jhParams.contains("changeOrg")) {
						params1.put("changeOrg", orgId);
					}
					if (jhParams.contains("curChangeOrg")) {
						params1.put("curChangeOrg", orgId);
					}
					if (jhParams.contains("sessionId")) {
						params1.put("sessionId", ContextDTO.getCurrentSessionId());
					}
					if (jhParams.contains("account")) {
						params1.put("account", ContextDTO.getUserName());
					}
					// With no cached city info the key is still set, to an empty string.
					if(jhParams.contains("selectCityCode")){
						String cityCode = "";
						if(LBSReflction.getCacheCityInfo() != null){
							cityCode = LBSReflction.getCacheCityInfo().getCode();
						}
						params1.put("selectCityCode",cityCode);
					}
					if (jhParams.contains("appName")) {
						params1.put("appName", AppSystem.getInstance().getAPPName());
					}
					if (jhParams.contains("appServer")) {
						params1.put("appServer", CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType());
					}
					params1.remove("jhParams");
					if (ILoginService.getIntance().isUserLogin()) {
						params1.put("isLogin", "1");
					} else {
						params1.put("isLogin", "0");
						//如果没有登陆,重定向到登陆界面
						if(params1!=null&&params1.containsKey("needLogin") && params1.get("needLogin").equals("1")){
							LoginActivity.startLogin(context);
							obj.setCanLoadUrl(false);
						}
					}
					Set<String> excludePath = new HashSet<>();
					excludePath.add("serviceUrl");
					// '#' is escaped as %23 before appendParams processes the URL, and it is
					// turned back into '#' near the end of the method. That restoration replaces
					// every %23, including any that was already in the input.
					if (curShowUrl.contains("#")) {//包含#的字符，进行转换
						curShowUrl = curShowUrl.replaceAll("#", "%23");
					}
					curShowUrl = UriEncoder.appendParams(params1, curShowUrl,excludePath);
					// storeId is appended only when GetParameterManager reports the reset flag and
					// the URL has no storeId yet. A null parameter model adds nothing.
					if(GetParameterManager.isResetVigorous()&&!curShowUrl.contains("storeId=")){
						GetParameterResponseDTO model=GetParameterManager.getParameter();
						if(model!=null){
							curShowUrl=curShowUrl+"&storeId="+model.getStoreId();
						}
					}
				}
			} else if (curShowUrl.startsWith(AddressConfig.getInstance().getAddress("BTPAddress")) || isVendorHost(curShowUrl)) {
				// Same append-only logic as the first method, but changeOrg uses the orgId chosen
				// above, which may come from the organization view.
				Map<String, String> mapRequest = UrlResolution.URLRequest(curShowUrl);
					if (ILoginService.getIntance().isUserLogin()) {
						if (mapRequest.keySet() != null && mapRequest.keySet().size() > 0) {
							boolean isExistUserId = false;
							boolean isExistSessionId = false;
							boolean isExistChangeOrg = false;
							for (String strRequestKey : mapRequest.keySet()) {
								if (strRequestKey.equalsIgnoreCase("userId")) {	
									isExistUserId = true;
									continue;
								}
								if (strRequestKey.equalsIgnoreCase("sessionId")) {
									isExistSessionId = true;
									continue;
								}
								if (strRequestKey.equalsIgnoreCase("changeOrg")) {
									isExistChangeOrg = true;
								}
							}
							if (!isExistUserId) {
								curShowUrl += "&userId=" + ILoginService.getIntance().getLoginUserId();
								if (!isExistUserId) {
									isExistUserId = true;
								} else {
									isExistUserId = false;
								}
							}
							if (isExistUserId && !isExistSessionId) {
								curShowUrl += "&sessionId=" + ContextDTO.getCurrentSessionId();
							}

							if (!isExistChangeOrg) {
								curShowUrl += "&changeOrg=" + orgId;
							}
						} else if (mapRequest.keySet() != null && mapRequest.keySet().size() == 0) {
							if (curShowUrl.endsWith("?")) {
								curShowUrl += "userId=" + ILoginService.getIntance().getLoginUserId();
							} else {
								curShowUrl += "?userId=" + ILoginService.getIntance().getLoginUserId();
							}
							
							curShowUrl += "&sessionId=" + ContextDTO.getCurrentSessionId();
							curShowUrl += "&changeOrg=" + orgId;
						}
					} else {
						if (mapRequest.keySet() != null && mapRequest.keySet().size() > 0) {
							boolean isExistChangeOrg = false;
							for (String strRequestKey : mapRequest.keySet()) {
								if (strRequestKey.equalsIgnoreCase("changeOrg")) {
									isExistChangeOrg = true;
								}
							}
							if (!isExistChangeOrg) {
								curShowUrl += "&changeOrg=" + orgId;
							}
						} else if (mapRequest.keySet() != null && mapRequest.keySet().size() == 0) {
							if (curShowUrl.endsWith("?")) {
								curShowUrl += "changeOrg=" + orgId;
							} else {
								curShowUrl += "?changeOrg=" + orgId;
							}
						}
					}
			}  else if (curShowUrl.contains("jhCordova=1")) {
				// Same Cordova handling as the first method, except that a required login sets
				// isCanLoadUrl to false instead of returning null.
				Map<String, String> params1 = UrlResolution.URLRequest(curShowUrl);
				if(params1.containsKey("jhParams")){
					CPlusLoginResultSharePreference cpsp=CPlusLoginResultSharePreference.getInstance(context);
					String jhParams=params1.get("jhParams");
					if(jhParams.contains("deptName")){
						params1.put("deptName", cpsp.getDEPT_NAME());
					}
					if(jhParams.contains("userName")){
						params1.put("userName", cpsp.getUserName());
					}
					if(jhParams.contains("userId")){
						params1.put("userId", cpsp.getUserId());
					}
					if(jhParams.contains("appSign")){
						params1.put("appSign", cpsp.getAppSign());
					}
					if(jhParams.contains("appServer")){
						params1.put("appServer", CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType());
					}
					params1.remove("jhParams");
				}
				if (ILoginService.getIntance().isUserLogin()) {
					params1.put("isLogin", "1");
				} else {
					params1.put("isLogin", "0");
					//如果没有登陆,重定向到登陆界面
					if(params1!=null&&params1.containsKey("needLogin") && params1.get("needLogin").equals("1")){
						LoginActivity.startLogin(AppSystem.getInstance().getContext());
						obj.setCanLoadUrl(false);
					}
				}
				
				Set<String> excludePath = new HashSet<>();
				excludePath.add("serviceUrl");
				curShowUrl = UriEncoder.appendParams(params1, curShowUrl,excludePath);
			}
		} 
		// If the marker is still present, the URL goes through the code flow. The result arrives
		// through ReplaceCallBack, and the returned object is marked getCode and not loadable so
		// the caller waits for the callback.
		if (curShowUrl.contains(replaceStr)) {
			// The callback captures the URL as it is at this point, before %23 is turned back into
			// '#'.
			GetCodeManager.getCode(new ReplaceCallBack(curShowUrl) {
				@Override
				public void success(GetCodeResponseDTO obj) {
					// A null response calls neither success nor fail on the caller's callback.
					if (obj!=null) {
						// Removes every copy of the marker together with one adjacent '&', trying
						// the trailing form, then the leading form, then the bare marker. For
						// example, ?a=1&state=STATE_JHChat_redirect&b=2 becomes ?a=1&b=2, and
						// &code=C is then appended.
						String newLink = this.url.replace(replaceStr+"&", "")//把STATE继续还原为替换门户回调传过来的url
								.replace("&"+replaceStr, "")
								.replace(replaceStr, "");
						String lastLink = newLink + "&code=" + obj.getCode();
						if(callback != null){
							callback.success(lastLink);
						}
					}
				}
				@Override
				public void fail(String errMsg) {
					if(callback != null){
						callback.fail();
					}
				}
			});
			obj.setGetCode(true);
			obj.setCanLoadUrl(false);
		} 
		// replaceAll takes a regex, but %23 has no special regex characters, so this is a plain
		// text swap.
		if(curShowUrl.contains("%23")){
			curShowUrl = curShowUrl.replaceAll("%23", "#");
		}
		obj.setUrl(curShowUrl);
		return obj;
	}
	
	/**
	 * Base callback holding the URL captured at request time. success and fail do nothing unless
	 * overridden; the anonymous subclass above reads url to build the final link.
	 */
	public static class ReplaceCallBack{
		String url;
		public ReplaceCallBack(String url){
			this.url = url;
		}
		public void success(GetCodeResponseDTO obj){}
		public void fail(String errMsg){}
	}
	/**
	 * Result of the callback-taking replaceParamters: the rewritten url, whether it may be loaded
	 * now, and whether a code request was started.
	 */
	public static class ReplaceTempObj{
		private String url;
		private boolean isCanLoadUrl;
		/**
		 * Set true only when the marker triggered a GetCodeManager request.
		 */
		private boolean isGetCode = false;
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public boolean isCanLoadUrl() {
			return isCanLoadUrl;
		}
		public void setCanLoadUrl(boolean isCanLoadUrl) {
			this.isCanLoadUrl = isCanLoadUrl;
		}
		public boolean isGetCode() {
			return isGetCode;
		}
		public void setGetCode(boolean isGetCode) {
			this.isGetCode = isGetCode;
		}
	}
}
