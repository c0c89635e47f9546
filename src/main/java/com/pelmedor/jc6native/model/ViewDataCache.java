package com.pelmedor.jc6native.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.util.GsonUtil;
import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;
import com.pelmedor.jc6native.domain.ModuleInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 办公模块的缓存：各类型的模块列表按当前 C+ 用户存在本地，角标数量和编辑状态只在内存中
 */
public class ViewDataCache {

	private static final String SP_NAME = "jc6_view_data";
	private static final String OA_PLUS_PATH = "oaPlusPath";

	private static ViewDataCache instance;

	/**
	 * These live in memory only and are lost when the process ends.
	 */
	private GetTurnsFigureAndPgCtIcnLnkDto redDto;
	private boolean edit;

	private ViewDataCache() {
	}

	public static synchronized ViewDataCache getInstance() {
		if (instance == null) {
			instance = new ViewDataCache();
		}
		return instance;
	}

	private SharedPreferences getSp() {
		return AppSystem.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	private String moduleKey(int type) {
		Context context = AppSystem.getInstance().getContext();
		// The key is per user and type, e.g. user "u1" with type 3 gives "module_u1_3", so
		// accounts never share a cache.
		return "module_" + CPlusLoginResultSharePreference.getInstance(context).getUserId() + "_" + type;
	}

	/**
	 * 本地保存的该类型模块列表（含隐藏的），没有时为 null
	 */
	public synchronized List<ModuleInfo> getLocalModule(int type) {
		String json = getSp().getString(moduleKey(type), null);
		if (json == null) {
			return null;
		}
		return GsonUtil.parseList(json, ModuleInfo.class);
	}

	/**
	 * 展示用的模块列表：去掉用户隐藏的子模块；没有缓存时为 null
	 */
	public List<ModuleInfo> getModule(int type) {
		// Not synchronized itself; only the read inside getLocalModule is.
		List<ModuleInfo> list = getLocalModule(type);
		if (list != null) {
			for (ModuleInfo group : list) {
				List<ModuleInfo> sons = group.getSonModule();
				if (sons != null) {
					// The filtered copy replaces sonModule on the parsed group, so the stored JSON
					// still keeps the hidden modules.
					sons = new ArrayList<>(sons);
					for (Iterator<ModuleInfo> it = sons.iterator(); it.hasNext();) {
						if (it.next().isNoShow()) {
							it.remove();
						}
					}
					group.setSonModule(sons);
				}
			}
		}
		return list;
	}

	/**
	 * 保存该类型的模块列表，null 清除缓存
	 */
	public synchronized void saveModule(int type, List<ModuleInfo> list) {
		SharedPreferences.Editor editor = getSp().edit();
		if (list == null) {
			editor.remove(moduleKey(type));
		} else {
			editor.putString(moduleKey(type), GsonUtil.format(list));
		}
		// commit writes to disk before returning.
		editor.commit();
	}

	public void setRedDot(GetTurnsFigureAndPgCtIcnLnkDto redDto) {
		this.redDto = redDto;
	}

	public GetTurnsFigureAndPgCtIcnLnkDto getRedDto() {
		return redDto;
	}

	/**
	 * 是否处于模块编辑状态
	 */
	public boolean isEdit() {
		return edit;
	}

	/**
	 * 记下本地 OAPlus 页面目录（页面路径中 "view/" 之前的部分）
	 *
	 * @param url 组件中一个本地页面的路径
	 */
	public void saveImagePath(String url, String componentName) {
		int index = url.indexOf("view/");
		// When "view/" is absent or at index 0, nothing is saved, and componentName is unused.
		// Example: "/x/OAPlus/view/a.html" saves "/x/OAPlus/".
		if (index > 0) {
			getSp().edit().putString(OA_PLUS_PATH, url.substring(0, index)).commit();
		}
	}

	/**
	 * 本地 OAPlus 页面目录，以 "/" 结尾；没有时为空字符串
	 */
	public String getOaPlusPath() {
		return getSp().getString(OA_PLUS_PATH, "");
	}
}
