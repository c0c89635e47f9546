package com.jh.authoritycomponentinterface;

import android.content.Context;

import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.dto.MenuDto;

import java.util.List;

/**
 * 一种菜单权限的判断：1 有权限，0 无权限，2 权限数据加载中。
 */
public interface IAuthority {

	<T> void initAuthority(IGetAuthorityCallBack<T> callBack);

	<T> int getAuthority(String content, MenuDto menuDto, IGetAuthorityCallBack<T> callBack);

	<T> List<T> getAuthorityIds(IGetAuthorityCallBack<T> callBack);

	/** 按判断结果提示；返回能否查看 */
	boolean showToast(Context context, int authority, String typeOr);

	/**
	 * Besides the per-menu check, an implementation also reports a menu authority string for the
	 * context.
	 */
	String getMenuAuthority(Context context);
}
