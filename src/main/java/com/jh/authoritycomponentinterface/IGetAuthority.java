package com.jh.authoritycomponentinterface;

import android.content.Context;

import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.dto.MenuDto;

/**
 * 权限组件对外的接口：name 为登记过的权限判断的名字（如 "PlacerAuthority"）。
 */
public interface IGetAuthority {

	<T> int getAuthority(String content, String name, IGetAuthorityCallBack<T> callBack);

	<T> int getAuthority(String content, String name, MenuDto menuDto, IGetAuthorityCallBack<T> callBack);

	/**
	 * authority is a result of getAuthority (1, 0 or 2). Returns whether the menu may be opened.
	 */
	boolean showToast(Context context, String name, int authority, String typeOr);
}
