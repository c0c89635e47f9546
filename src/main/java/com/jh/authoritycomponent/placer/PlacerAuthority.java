/*
 * Decides whether the current user may open a menu item, based on permission JSON attached to that
 * item. initAuthority starts at most one background group-data request at a time. While it runs,
 * callers' callbacks are queued under the class lock, and the loaded group list is handed to all
 * of them when the request ends. The getAuthority methods return 1 (allowed), 0 (denied) or 2
 * (loading) by matching the JSON against identity, group and role data cached in preferences and
 * against the store fields of a MenuDto. If that cache has not been filled and the network is up,
 * they call initAuthority instead. showToast turns these codes into a toast and a boolean.
 */
package com.jh.authoritycomponent.placer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.authoritycomponent.placer.dto.QureyUserGroupReq;
import com.jh.authoritycomponent.placer.task.GetUserGroupDataTask;
import com.jh.authoritycomponent.placer.util.GetOrgAndCreatorUtils;
import com.jh.authoritycomponent.placer.util.OrgAuthPreferencesManger;
import com.jh.authoritycomponentinterface.IAuthority;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.callback.IGetUserGroupDataCallback;
import com.jh.authoritycomponentinterface.dto.JurisdictionLimitGroupItem;
import com.jh.authoritycomponentinterface.dto.MenuAuthorityResponse;
import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.authoritycomponentinterface.dto.StoreInfoForAuthority;
import com.jh.authoritycomponentinterface.event.UserTypeAndRoleEvent;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.NetworkUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class PlacerAuthority implements IAuthority {
	/**
	 * Eagerly created single instance; with the private constructor, getInstance is the only way
	 * to reach it.
	 */
	private static PlacerAuthority mPlacerAuthority = new PlacerAuthority();

	private PlacerAuthority() {
		/*
		 * 此性禁止创建实例
		 */
	}

	public static PlacerAuthority getInstance() {
		return mPlacerAuthority;
	}

	// 是否正在加载权限
	private volatile boolean isLoading = false;

	// 缓存组信息。默认为null，当没有缓存时
	private static List<ReturnAppGroupDTO> groupIds;

	// 缓存回调函数
	private List<IGetAuthorityCallBack<?>> list = new ArrayList<IGetAuthorityCallBack<?>>();

	/**
	 * Holds the most recent group-data task; each getAuthoritys call replaces it with a new one.
	 */
	private GetUserGroupDataTask mUserGroupDataTask;

	/**
	 * 67, 69 and 71 are the result codes returned by getAuthority and switched on in showToast;
	 * any other value reaches showToast's default branch.
	 */
	private static final int HASAUTHORITY = 1;

	private static final int NOAUTHORITY = 0;

	private static final int LOADINGAUTHORITY = 2;
	
	private static int LOGIN = 1;

	/**
	 * Compared with GetOrgAndCreatorUtils' request type; when equal, dealOrgAuthManage,
	 * checkUserType and checkUserRole grant access without reading any cache.
	 */
	private static int OPEN = 2;
	
	/**
	 * Runs the group-data tasks off the caller's thread; the argument 5 is passed to
	 * ConcurrenceExcutor as given.
	 */
	private ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(5);

	@Override
	public <T> void initAuthority(IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		// The class lock guards the callback list and the loading flag together with the task
		// callbacks, so a callback added while a request is running is served by that request
		// instead of starting another.
		synchronized (PlacerAuthority.class) {
			if (null != mIGetAuthorityCallBack) {
				list.add(mIGetAuthorityCallBack);
			}

			// 判断是否请求中，若请求中直接返回
			if (isLoading) {
				// The callback is already queued, so the running request's onSucess or onFail will
				// reach it.
				return;
			}

			// 设置为请求中
			isLoading = true;
		}

		// The cached groups are cleared so getAuthorityIds does not serve the previous list while
		// reloading.
		groupIds = null;
		SharedPreferences sp = AppSystem.getInstance().getContext().getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE);
        // -1 means no identity has been stored yet.
        final int identity = sp.getInt("identity", -1);
        String orgId = sp.getString("orgId", "00000000-0000-0000-0000-000000000000");
        String orgCreatorId = sp.getString("orgCreatroId", "");
		// With no stored identity, the app type, org and creator are resolved asynchronously
		// first, and the request starts from that callback.
		if(identity == -1){
			GetOrgAndCreatorUtils.getInstance().getOrgAndCreator(new LoginAppTypeCallBack(){
				@Override
				public void apptype(int apptype, String orgId, String orgCreatorId) {
					// 开启访问权限的线程
					getAuthoritys(apptype, orgId, orgCreatorId);
				}
				
			});
		}else{
			// 开启访问权限的线程
			getAuthoritys(identity, orgId, orgCreatorId);
		}
		
	}

	/**
	 * 请求权限
	 */
	private <T>  void getAuthoritys(int identity,String orgId,String orgCreatorId) {
		// 查询用户所有权限
		mUserGroupDataTask = new GetUserGroupDataTask(identity,orgId,orgCreatorId);
		// Both branches run under the same class lock as initAuthority, so the queue is drained
		// exactly once per request and later callers start a new one.
		mUserGroupDataTask.setCallback(new IGetUserGroupDataCallback<ReturnAppGroupDTO>() {
			@Override
			public void onSucess(List<ReturnAppGroupDTO> groupIds) {
				synchronized (PlacerAuthority.class) {
					// 取消请求中
					isLoading = false;
					// Stored for getAuthorityIds before the callbacks run, so a callback that asks
					// for ids gets this list at once.
					PlacerAuthority.groupIds = groupIds;
					for (int i = 0; i < list.size(); i++) {
						((IGetAuthorityCallBack) list.get(i)).onSucess(groupIds);
					}
					list.clear();
				}
			}

			@Override
			public void onFail() {
				synchronized (PlacerAuthority.class) {
					// 取消请求中
					isLoading = false;

					// Reset to null so the next getAuthorityIds call starts a fresh request rather
					// than returning a failed result.
					PlacerAuthority.groupIds = null;
					for (int i = 0; i < list.size(); i++) {
						list.get(i).onFail();
					}
					list.clear();
				}
			}
		});
		// Submitted to the executor, so getAuthoritys returns before the group data arrives.
		concurrenceExcutor.addTask(mUserGroupDataTask);
		// Separate from the group task: user type and role are fetched only when the
		// user-authority flag (set by getUserRole on success) is still false and
		// Components.hasCPlus() returns false.
		boolean isLoaded = OrgAuthPreferencesManger.getInstances().isUserAuthority(
				AppSystem.getInstance().getContext());
		if (!isLoaded) {
			if(!Components.hasCPlus() ){
				getUserType();
				getUserRole();
			}
		}
	}

	/**
	 * Handles the group-list form of permission JSON. Empty or null text means no restriction; a
	 * logged-out user is denied; an empty parsed list also means no restriction. Otherwise the
	 * groups must match the cached org authority, or, if that cache has not been filled, a load is
	 * started when online.
	 */
	public <T> int getAuthority(String authority,
			IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		if(null != authority){
			authority = authority.trim();
		}
		if (TextUtils.isEmpty(authority)) {
			return HASAUTHORITY;
		} else {
			if (TextUtils.isEmpty(authority)) {
				// 菜单没有授权
				return NOAUTHORITY;
			} else {
				//判断是否登录成功，未登录成功，提示无权限，没必要判断其他权限
				if(!ILoginService.getIntance().isUserLogin()){
					return NOAUTHORITY;
				}
				// A null parse result is treated like an empty list, so unparseable text is
				// allowed.
				List<JurisdictionLimitGroupItem> list = GsonUtil.parseList(authority, JurisdictionLimitGroupItem.class);
				if (list != null && list.size() > 0) {
					if (OrgAuthPreferencesManger.getInstances().isOrgAuthObtain(
							AppSystem.getInstance().getContext())) {
						if (dealOrgAuthManage(list)) {
							return HASAUTHORITY;
						}
					} else {
						if (NetworkUtils.isNetworkAvailable(AppSystem.getInstance()
								.getContext())) {
							// 没访问授权管控接口，需要拉取权限
							initAuthority(mIGetAuthorityCallBack);
							// The answer is not known yet; the caller's callback is queued and
							// fires when the group request finishes.
							return LOADINGAUTHORITY;
						} else {
							// 无网络时按本地缓存判断
							if (dealOrgAuthManage(list)) {
								return HASAUTHORITY;
							}
						}
					}
				} else {
					// 没有分组限制，可以查看
					return HASAUTHORITY;
				}
				// Reached only when dealOrgAuthManage found no matching group.
				return NOAUTHORITY;
			}
		}
	}

	/**
	 * Text containing "GroupId" is handed to the group-list overload. Any other text is parsed as
	 * a MenuAuthorityResponse whose identity, group and role sections are checked against the
	 * user, and whose role, format and area filters are checked against the menu's store.
	 */
	@Override
	public <T> int getAuthority(String content,MenuDto menuDto, IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		Log.e("getAuthority", null==menuDto?"null":"notNull");
		if(null != content){
			content = content.trim();
		}
		if (TextUtils.isEmpty(content)) {
			return HASAUTHORITY;
		} else {
			if(content.contains("GroupId")){
				return getAuthority(content,mIGetAuthorityCallBack);
			}else{
				// 解析返回内容
				if (TextUtils.isEmpty(content)) {
					// 菜单没有授权
					return NOAUTHORITY;
				} else {
					//判断是否登录成功，未登录成功
					if(!ILoginService.getIntance().isUserLogin()){
						return NOAUTHORITY;
					}
					// 全部授权权限列表,决定授权范围
					MenuAuthorityResponse authorityResponse = GsonUtil.parseMessage(content,MenuAuthorityResponse.class);
					// Each result below stays -1 when its section is absent, and becomes 0 (no
					// match) or 1 (match) when it is checked.
					int userTypeAf = -1;
					int userGroupAf = -1;
					int userRoleAf = -1;
					int filterRoleAf = -1;
					int filterFormatAf = -1;
					int filterAreaAf = -1;
					// 没有授权信息，可以查看
					if (authorityResponse == null) {
						// Text that does not parse into a response places no restriction.
						return HASAUTHORITY;
					} else {
						List<JurisdictionLimitGroupItem> userTypeList = authorityResponse.getTypeList();
						/** ------------用户身份权限（结果userTypeAf）--------------**/
						if (userTypeList != null && userTypeList.size() > 0) {
							// The cached identity is trusted only after getUserRole has saved the
							// user-authority flag; otherwise an online request is started, and
							// offline the possibly empty cache is used.
							if (OrgAuthPreferencesManger.getInstances().isUserAuthority(
									AppSystem.getInstance().getContext())) {
								userTypeAf = checkUserType(userTypeList);
							} else {
								if (NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
									// 没访问授权管控接口，需要拉取权限
									initAuthority(mIGetAuthorityCallBack);
									return LOADINGAUTHORITY;
								} else {
									// 无网络时按本地缓存判断
									userTypeAf = checkUserType(userTypeList);
								}
							}
						}
						/** ------------用户组身份权限（结果userGroupAf）--------------**/
						List<JurisdictionLimitGroupItem> userGroupList = authorityResponse.getGroupList();
						if (userGroupList != null && userGroupList.size() > 0) {
							// Group ids are compared against the cached user type data by the same
							// routine as identities.
							userGroupAf = checkUserType(userGroupList);
						}
						
						/** ------------用户角色权限（结果userRoleAf）--------------**/
						List<JurisdictionLimitGroupItem> userRoleList = authorityResponse.getRoleList();
						if (userRoleList != null && userRoleList.size() > 0) {
							userRoleAf = checkUserRole(userRoleList);
						}
					}
					/** ------------菜单角色权限（结果filterRoleAf）--------------**/
					/** ------------菜单业态权限（结果filterFormatAf）--------------**/
					/** ------------菜单地区权限（结果filterAreaAf）--------------**/
					if(menuDto != null && menuDto.getStoreInfo()!= null){
						// The filters apply only when menuDto carries store info; otherwise all
						// three filter results stay -1.
						StoreInfoForAuthority storeInfo = menuDto.getStoreInfo();
						// 首先取出员工信息
						String storeRole = storeInfo.getRole();
						// 首先取出业态信息
						String storeFormatFirst = storeInfo.getOperoneid();
						String storeFormatSecond = storeInfo.getOpertwoid();
						// 首先取出地区信息
						String storeProArea = storeInfo.getProcode();
						String storeCityArea = storeInfo.getCitycode();
						String storeDisArea = storeInfo.getDiscode();
						String storeStreetArea = storeInfo.getLocaid();
						String storeComArea = storeInfo.getCommid();
						// 根据员工筛选执行判断
						JurisdictionLimitGroupItem menuRoleBean = authorityResponse.getRoleFilter();
						// An empty role value skips the role filter, leaving its result at -1.
						if (menuRoleBean != null
								&& !TextUtils.isEmpty(menuRoleBean.getRoleValue())) {
							filterRoleAf = checkFilterRole(menuRoleBean,storeRole);
						}
						List<JurisdictionLimitGroupItem> menuFormatList = authorityResponse.getFormatList();
						if (menuFormatList != null && menuFormatList.size() > 0) {
							filterFormatAf = checkFilterFormat(menuFormatList,storeFormatFirst,storeFormatSecond);
						}
						List<JurisdictionLimitGroupItem> menuAreaList = authorityResponse.getAreaList();
						if (menuAreaList != null && menuAreaList.size() > 0) {
							filterAreaAf = checkFilterArea(menuAreaList,storeProArea,storeCityArea,storeDisArea,storeStreetArea,storeComArea);
						}
					}
					
					/** ------------结果判断--------------**/
					if(userTypeAf == -1 && userGroupAf == -1 && userRoleAf == -1){
						//管控没有选择身份和角色，判断数据筛选权限
						if(filterRoleAf == -1 && filterFormatAf == -1 && filterAreaAf == -1){
							//筛选也没有设置
							return HASAUTHORITY;
						}else{
							// No identity, group or role was configured, so the filters decide:
							// any filter at 0 denies. Example: format 1 and area 0 give
							// NOAUTHORITY, while format 1 with the others at -1 gives
							// HASAUTHORITY.
							if(filterRoleAf == 0 || filterFormatAf == 0 || filterAreaAf == 0){
								//筛选并没命中
								return NOAUTHORITY;
							}else{
								return HASAUTHORITY;
							}
						}
					}else{
						//如果身份、角色、或者数据筛选命中一个则可，否则就无权限
						if(userTypeAf == 1 || userGroupAf == 1 || userRoleAf == 1){
							//身份、角色、或者组命中
							return HASAUTHORITY;
						}else{
							// Some identity, group or role section was checked and none matched.
							// Without filters this denies; with filters, access needs every set
							// filter to be 1.
							if(filterRoleAf == -1 && filterFormatAf == -1 && filterAreaAf == -1){
								//选择身份和角色并没有命中
								return NOAUTHORITY;
							}else{
								if(filterRoleAf == 0 || filterFormatAf == 0 || filterAreaAf == 0){
									//筛选并没命中
									return NOAUTHORITY;
								}else{
									// Example: user type 0, role filter 1, format and area -1
									// reach this line and are allowed.
									return HASAUTHORITY;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * When groups are cached, the callback is invoked synchronously and the list is returned.
	 * Otherwise a load starts, null is returned, and the callback is invoked later. The cast to
	 * List<T> is unchecked.
	 */
	@Override
	public <T> List<T> getAuthorityIds(
			IGetAuthorityCallBack<T> mIGetAuthorityCallBack) {
		if (null != groupIds) {
			mIGetAuthorityCallBack.onSucess((List<T>) groupIds);
			return (List<T>) groupIds;
		} else {
			// 开启请求权限
			initAuthority(mIGetAuthorityCallBack);
			return null;
		}
	}

	@Override
	public boolean showToast(Context context, int authority, String typeOr) {
		boolean isCanLook = false;
		// typeOr must not be null because it is trimmed before the switch; an empty value after
		// trimming selects the default no-authority text.
		String type = typeOr.trim();
		// Only HASAUTHORITY yields true; every other code shows a toast and yields false.
		switch (authority) {
		case NOAUTHORITY:
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(
							TextUtils.isEmpty(type) ? AppSystem.getInstance()
									.getContext().getResources()
									.getString(R.string.no_authority) : type);
			isCanLook = false;
			break;
		case HASAUTHORITY:
			isCanLook = true;
			break;
		case LOADINGAUTHORITY:
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort(
							AppSystem.getInstance().getContext().getResources()
									.getString(R.string.loading_authority));
			isCanLook = false;
			break;
		default:
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
		                  .showToastShort(AppSystem.getInstance().getContext().getResources()
									.getString(R.string.fail_authority));
		    isCanLook = false;
			break;
		}
		return isCanLook;
	}

	@Override
	public String getMenuAuthority(Context activ) {
		// Always returns an empty string, whatever context is passed.
		return "";
	}
	
	/**
	 * 处理授权管控数据
	 */
	private boolean dealOrgAuthManage(List<JurisdictionLimitGroupItem> list) {
		boolean isCanLook = false;
		if (GetOrgAndCreatorUtils.getInstance().getRequestType() == OPEN) {
			isCanLook = true;
		} else {
			if (OrgAuthPreferencesManger.getInstances().checkOrgAuth(
					AppSystem.getInstance().getContext())) {
				// 判断请求获得的分组信息（ID）是否存在于本地缓存中，任意一个的就有权限
				for (JurisdictionLimitGroupItem item : list) {
					if (OrgAuthPreferencesManger.getInstances().checkOrgAuthById(
							AppSystem.getInstance().getContext(), item.getGroupId())) {
						isCanLook = true;
						break;
					}
				}
			}
		}
		return isCanLook;
	}
	
	/**
	 * Posts the app id, current user id and the orgId read from assets appId.xml. A non-empty
	 * response is saved as the user type, and a UserTypeAndRoleEvent is posted so listeners can
	 * re-check permissions.
	 */
	private void getUserType() {
		QureyUserGroupReq re = new QureyUserGroupReq();
		re.setAppId(AppSystem.getInstance().getAppId());
		re.setUserId(ContextDTO.getCurrentUserIdWithEx());
		re.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml","orgId"));
		String URL = AddressConfig.getInstance().getAddress("APIEBCAddress")+"ugm.api/Pelmedor.AMP.SNS.SV.AppGroupUserQuerySV.svc/GetUserGroups";
		HttpRequestUtils.postHttpData(re, URL, new ICallBack<String>() {

			@Override
			public void success(String response) {
				// The loading flag is cleared on both outcomes here, independently of the group
				// task's callbacks.
				isLoading = false;
				if (!TextUtils.isEmpty(response)) {
					// 保存本地用户身份
					OrgAuthPreferencesManger.getInstances().saveUserType(
							AppSystem.getInstance().getContext(), response);
					UserTypeAndRoleEvent event = new UserTypeAndRoleEvent();
					EventControler.getDefault().post(event);
				}
			}
			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
				isLoading = false;
			}
		}, String.class);
	}
	/**
	 * Same request shape as getUserType, sent to the role endpoint.
	 */
	private void getUserRole(){
		QureyUserGroupReq re = new QureyUserGroupReq();
		re.setAppId(AppSystem.getInstance().getAppId());
		re.setUserId(ContextDTO.getCurrentUserIdWithEx());
		re.setOrgId(AppSystem.getInstance().readXMLFromAssets("appId.xml","orgId"));
		String URL = AddressConfig.getInstance().getAddress("APIEBCAddress")+"ebc.api/Pelmedor.AMP.EBC.BP.RoleUserBP.svc/GetEmployeeRoles";
		HttpRequestUtils.postHttpData(re, URL, new ICallBack<String>() {

			@Override
			public void success(String response) {
				if (!TextUtils.isEmpty(response)) {
					// 保存本地用户角色
					OrgAuthPreferencesManger.getInstances().saveUserRole(
							AppSystem.getInstance().getContext(), response);
					// Only a successful role response sets the user-authority flag, so checks use
					// the cache afterwards even if the user-type request failed.
					OrgAuthPreferencesManger.getInstances().saveUserAuthority(
							AppSystem.getInstance().getContext(), true);
				}
			}
			@Override
			public void fail(String errMsg, boolean isNoNetWork) {
				isLoading = false;
			}
		}, String.class);
	}
	// 处理身份授权
	private int checkUserType(List<JurisdictionLimitGroupItem> menuTypeList) {
		int isCanLook = NOAUTHORITY;
		if (GetOrgAndCreatorUtils.getInstance().getRequestType() == OPEN) {
			isCanLook = HASAUTHORITY;
		} else {
			// 查询缓存用户身份
			String userTypeString = OrgAuthPreferencesManger.getInstances().getUserType(
					AppSystem.getInstance().getContext());
			if (TextUtils.isEmpty(userTypeString)) {
				isCanLook = NOAUTHORITY;
			} else {
				// 转换
				List<JurisdictionLimitGroupItem> userTypeList = GsonUtils.parseList(userTypeString,
						JurisdictionLimitGroupItem.class);
				// 如果用户身份数据为空直接返回无权限
				if (null == userTypeList || userTypeList.size() == 0) {
					isCanLook = NOAUTHORITY;
				} else {
					// 判断菜单权限获取的身份是否和用户的身份有相同项，有相同项就有权限
					for (JurisdictionLimitGroupItem menuTypeBean : menuTypeList) {
						for (JurisdictionLimitGroupItem userTypeBean : userTypeList) {
							// 表示菜单权限获得的身份Id是用户身份ID中的一个，就有权限
							if (!TextUtils.isEmpty(menuTypeBean.getId())
									&& menuTypeBean.getId().equals(userTypeBean.getId())
									&& !("Organization".equals(userTypeBean.getGroupType()) && LoginAPPTypeManager.getInstance()
										.getUserIdentitySync()!=2 )) {
								isCanLook = HASAUTHORITY;
								return isCanLook;
							}
						}
					}
				}
			}
		}
		return isCanLook;
	}
	// 处理角色授权
	private int checkUserRole(List<JurisdictionLimitGroupItem> menuTypeList) {
		int isCanLook = NOAUTHORITY;
		if (GetOrgAndCreatorUtils.getInstance().getRequestType() == OPEN) {
			isCanLook = HASAUTHORITY;
		} else {
			// 查询缓存用户角色
			String userTypeString = OrgAuthPreferencesManger.getInstances().getUserRole(
					AppSystem.getInstance().getContext());
			if (TextUtils.isEmpty(userTypeString)) {
				isCanLook = NOAUTHORITY;
			} else {
				// Any exception during parsing or comparison is swallowed, leaving the result at
				// NOAUTHORITY.
				try {
					// 转换
					List<JurisdictionLimitGroupItem> userTypeList = GsonUtils.parseList(userTypeString,
							JurisdictionLimitGroupItem.class);
					// 如果用户角色数据为空直接返回无权限
					if (null == userTypeList || userTypeList.size() == 0) {
						isCanLook = NOAUTHORITY;
					} else {
						// 判断菜单权限获取的角色是否和用户的角色有相同项，有相同项就有权限
						for (JurisdictionLimitGroupItem menuTypeBean : menuTypeList) {
							for (JurisdictionLimitGroupItem userTypeBean : userTypeList) {
								// 表示菜单权限获得的角色Id是用户角色ID中的一个，就有权限
								if (!TextUtils.isEmpty(menuTypeBean.getId())
										&& menuTypeBean.getId().equals(userTypeBean.getId())) {
									isCanLook = HASAUTHORITY;
									return isCanLook;
								}
							}
						}
					}
				} catch (Exception e) {
					
				}
			}
		}
		return isCanLook;
	}
	/** ------------员工筛选权限--------------**/
	private int checkFilterRole(JurisdictionLimitGroupItem menuTypeBean,String storeRole) {
		int isCanLook = HASAUTHORITY;
		//获取菜单员工筛选规则
		String compareChar = menuTypeBean.getCompareChar();
		String roleValue = menuTypeBean.getRoleValue();
		if(!TextUtils.isEmpty(storeRole)){
			// The pipe is escaped because split takes a regular expression. Example: "ab|cd" with
			// compareChar "1" and roleValue "c" matches on "cd".
			String[] roles = storeRole.split("\\|");
			if(null!=roles){
				boolean canSee = false;
				for(int i = 0 ; i < roles.length ; i++){
					String role = roles[i];
					if("1".equals(compareChar)){
						// 包含，只要有一个包含就可以看
						if(role.contains(roleValue)){
							canSee = true;
							break;
						}
					}else if("2".equals(compareChar)){
						// 不包含，只要有一个不包含就可以看
						if(!role.contains(roleValue)){
							canSee = true;
							break;
						}
					}else if("3".equals(compareChar)){
						// 等于,只要有一个等于就可以看
						if(role.equals(roleValue)){
							canSee = true;
							break;
						}
					}else if("4".equals(compareChar)){
						// 不等于，只要有一个不等于就可以看
						if(!role.equals(roleValue)){
							canSee = true;
							break;
						}
					}
				}
				if(!canSee){
					isCanLook = NOAUTHORITY;
				}
			}
		}
		return isCanLook;
	}
	
	/**
	 * Allowed when any non-empty menu id equals either the first or the second store format id; an
	 * empty list denies.
	 */
	private int checkFilterFormat(List<JurisdictionLimitGroupItem> menuTypeList,String storeFormatFirst,String storeFormatSecond) {
		int isCanLook = NOAUTHORITY;
		for (JurisdictionLimitGroupItem menuTypeBean : menuTypeList) {
			// 表示菜单权限获得的业态Id是门店业态ID中的一个，就有权限
			if (!TextUtils.isEmpty(menuTypeBean.getId())
					&& (menuTypeBean.getId().equals(storeFormatFirst)||menuTypeBean.getId().equals(storeFormatSecond))) {
				isCanLook = HASAUTHORITY;
				break;
			}
		}
		return isCanLook;
	}
	
	/**
	 * Allowed when any non-empty menu id contains one of the five store area codes, tested from
	 * province down to community. Example: id "ab12" contains a city code "b1".
	 */
	private int checkFilterArea(List<JurisdictionLimitGroupItem> menuTypeList,
			String storeProArea ,String storeCityArea ,String storeDisArea ,String storeStreetArea ,String storeComArea) {
		int isCanLook = NOAUTHORITY;
		for (JurisdictionLimitGroupItem groupTypeBean : menuTypeList) {
			// 表示得到的地区是其中一个，就有权限
			if (!TextUtils.isEmpty(groupTypeBean.getId()) && (checkContainCode(groupTypeBean.getId(),storeProArea) 
					|| checkContainCode(groupTypeBean.getId(),storeCityArea) 
					|| checkContainCode(groupTypeBean.getId(),storeDisArea) 
					|| checkContainCode(groupTypeBean.getId(),storeStreetArea) 
					|| checkContainCode(groupTypeBean.getId(),storeComArea))) {
				isCanLook = HASAUTHORITY;
				break;
			}
		}
		return isCanLook;
	}
	
	/**
	 * Substring test of des within src; an empty or null value on either side gives false rather
	 * than matching everything.
	 */
	public static boolean checkContainCode(String src,String des) {
		if(TextUtils.isEmpty(src) || TextUtils.isEmpty(des)){
			return false;
		}
		if(src.contains(des)){
			return true;
		}
		return false;
	}
}
