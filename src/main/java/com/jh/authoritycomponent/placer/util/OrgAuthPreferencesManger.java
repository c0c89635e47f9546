/*
 * Stores module-authority data and per-user flags in one private SharedPreferences file named by
 * PRE_NAME, using a single shared instance from getInstances. saveOrgAuth wraps the authority list
 * in an AppGroupDTO and writes it as JSON under a key built from PRE_NAME plus the current user
 * id, and getOrgAuth reads it back. checkOrgAuthById builds an in-memory id set from getOrgAuth on
 * first use, and saveOrgAuth drops that set so the next check reloads it. The obtain flag, user
 * type, role, store role and user authority entries use fixed keys that do not include the user
 * id. Failures of the caught exception types are printed, and the getters then return their
 * defaults.
 */
package com.jh.authoritycomponent.placer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.authoritycomponent.placer.dto.AppGroupDTO;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.bean.ContextDTO;
import com.jh.net.JHIOException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class OrgAuthPreferencesManger {
	
	/**
	 * Created lazily by getInstances and shared by every caller.
	 */
	private static OrgAuthPreferencesManger preferences;
	/**
	 * Serves as both the preferences file name and the prefix of the per-user authority key.
	 */
	private final String PRE_NAME = "orgAuth";
	private final String KEY_ORGAUTHOBTAIN = "orgAuthObtain";
	private final String KEY_USER_AUTHORITY = "user_authority";  //用户是否开通APP
	private final String KEY_USER_TYPE = "user_type";            //用户权限类型
	private final String KEY_USER_ROLE = "user_role";            //用户角色
	private final String KEY_STORE_ROLE = "store_role";          //用户门店角色
	private final String KEY_STORE_FORMAT = "store_format";      //门店业态
	private final String KEY_STORE_AREA = "store_area";      //门店小区
	/**
	 * Cache of authority ids, with each id mapped to itself so it works as a set; null or empty
	 * means it must be rebuilt from preferences.
	 */
	private HashMap<String, String> orgAuthMap;
	private OrgAuthPreferencesManger(){};
	
	public static OrgAuthPreferencesManger getInstances(){
		if(preferences == null){
			preferences = new OrgAuthPreferencesManger();
		}
		return preferences;
	}
	
	/**
	 * The list is wrapped in an AppGroupDTO before serializing, so getOrgAuth must parse that same
	 * wrapper type; commit writes synchronously.
	 */
	public void saveOrgAuth(Context context, List<ReturnAppGroupDTO> list){
		try {
			// checkOrgAuthById rebuilds only when the cache is null or empty, so without this
			// reset it would keep answering from the previous list.
			if(orgAuthMap != null){
				orgAuthMap.clear();
				orgAuthMap = null;
			}
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = pre.edit();
			AppGroupDTO appGroupDTO = new AppGroupDTO();
			appGroupDTO.setDtos(list);
			// For example, user id "u1" gives the key "orgAuthu1", so each user's list is kept
			// separately in the same file.
			mEditor.putString(PRE_NAME + ContextDTO.getCurrentUserId(), GsonUtil.format(appGroupDTO));
			mEditor.commit();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The flag uses a fixed key, so one value is shared by all users of the app.
	 */
	public void saveOrgAuthObtain(Context context, boolean isObtain){
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = pre.edit();
			mEditor.putBoolean(KEY_ORGAUTHOBTAIN, isObtain);
			mEditor.commit();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when nothing is stored under the current user's key, when the value is empty,
	 * when parsing yields null, or when a caught exception occurs; otherwise returns the stored
	 * list.
	 */
	public List<ReturnAppGroupDTO> getOrgAuth(Context context){
		List<ReturnAppGroupDTO> list = null;
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			String jsonResult = pre.getString(PRE_NAME + ContextDTO.getCurrentUserId(), null);
			if(!TextUtils.isEmpty(jsonResult)){
				AppGroupDTO dto = GsonUtil.fromJson(jsonResult, AppGroupDTO.class);
				if (dto != null) {
					list = dto.getDtos();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 是否有请求过模块权限
	 * @param context
	 * @return
	 */
	public boolean isOrgAuthObtain(Context context){
		boolean isObtain = false;
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			isObtain = pre.getBoolean(KEY_ORGAUTHOBTAIN, false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
		return isObtain;
	}
	
	/**
	 * 检测模块权限
	 * @param context
	 * @param authId
	 * @return
	 */
	public boolean checkOrgAuthById(Context context, String authId) {
		// Rebuilds from preferences when the cache is empty, so a user with no stored authorities
		// rereads preferences on every call.
		if (orgAuthMap == null || orgAuthMap.size() == 0) {
			if (orgAuthMap == null) {
				orgAuthMap = new HashMap<String, String>();
			}
			List<ReturnAppGroupDTO> list = getOrgAuth(context);
			if (list != null && list.size() > 0) {
				for (ReturnAppGroupDTO returnAppGroupDTO : list) {
					// Repeated ids are kept once: stored groups with ids "a", "b", "a" give a
					// cache of {a, b}, and a check for "b" then returns true.
					if (!orgAuthMap.containsKey(returnAppGroupDTO.getId())) {
						orgAuthMap.put(returnAppGroupDTO.getId(), returnAppGroupDTO.getId());
					}
				}
			}
		}
		return orgAuthMap.containsKey(authId);
	}
	
	/**
	 * 检测模块权限
	 * @param context
	 * @return
	 */
	public boolean checkOrgAuth(Context context) {
		// Reads preferences on each call instead of the cache; true only when the stored list has
		// at least one entry.
		List<ReturnAppGroupDTO> list = getOrgAuth(context);
		if (list != null && list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 保存用户权限类型
	 * @param context
	 * @param userType
	 */
	public void saveUserType(Context context, String userType) {
		// Only JHIOException is caught here, unlike the authority methods above.
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = pre.edit();
			mEditor.putString(KEY_USER_TYPE, userType);
			mEditor.commit();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户权限类型
	 * @param context
	 * @return
	 */
	public String getUserType(Context context) {
		// Returns "" when no type has been saved.
		String userType = "";
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			userType = pre.getString(KEY_USER_TYPE, "");
		} catch (JHIOException e) {
			e.printStackTrace();
		}
		return userType;
	}
	
	public void saveUserRole(Context context, String userRole) {
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = pre.edit();
			mEditor.putString(KEY_USER_ROLE, userRole);
			mEditor.commit();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
	}
	
	public String getUserRole(Context context) {
		String userRole = "";
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			userRole = pre.getString(KEY_USER_ROLE, "");
		} catch (JHIOException e) {
			e.printStackTrace();
		}
		return userRole;
	}
	
	/**
	 * Returns "" when no store role is stored.
	 */
	public String getStoreRole(Context context) {
		String storeRole = "";
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			storeRole = pre.getString(KEY_STORE_ROLE, "");
		} catch (JHIOException e) {
			e.printStackTrace();
		}
		return storeRole;
	}
	
	/**
	 * 用户是否开通APP
	 * @param context
	 * @return
	 */
	public boolean isUserAuthority(Context context) {
		// Defaults to false when the flag has never been saved.
		boolean isAuthority = false;
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			isAuthority = pre.getBoolean(KEY_USER_AUTHORITY, false);
		} catch (JHIOException e) {
			e.printStackTrace();
		}
		return isAuthority;
	}
	
	/**
	 * 设置用户是否开通APP
	 * @param context
	 * @param isObtain
	 */
	public void saveUserAuthority(Context context, boolean isObtain) {
		try {
			SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = pre.edit();
			mEditor.putBoolean(KEY_USER_AUTHORITY, isObtain);
			mEditor.commit();
		} catch (JHIOException e) {
			e.printStackTrace();
		}
	}
}
