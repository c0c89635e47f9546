package com.jh.authoritycomponent;

import android.content.Context;

import com.jh.authoritycomponentinterface.IAuthority;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.Interface.IAuthorityNotice;
import com.jh.authoritycomponentinterface.Interface.INoticeFactory;
import com.jh.authoritycomponentinterface.callback.IGetAuthorityCallBack;
import com.jh.authoritycomponentinterface.dto.MenuDto;

import java.util.HashMap;

/**
 * 权限组件（"authority"）：登记各模块的权限判断，按名字转给它们；没有登记的名字不做限制。
 */
public class GetAuthorityImpl implements IGetAuthority, INoticeFactory {

	private static final int HASAUTHORITY = 1;

	private HashMap<String, IAuthority> notices = new HashMap<String, IAuthority>();

	@Override
	public synchronized void saveNotice(IAuthorityNotice notice) {
		// One entry per name; a later notice with the same name replaces the earlier one.
		notices.put(notice.getName(), notice.getAuthority());
	}

	@Override
	public <T> int getAuthority(String content, String name, IGetAuthorityCallBack<T> callBack) {
		return getAuthority(content, name, null, callBack);
	}

	@Override
	public <T> int getAuthority(String content, String name, MenuDto menuDto, IGetAuthorityCallBack<T> callBack) {
		IAuthority authority = notices.get(name);
		// An unregistered name returns HASAUTHORITY (1) without calling the callback.
		return authority == null ? HASAUTHORITY : authority.getAuthority(content, menuDto, callBack);
	}

	@Override
	public boolean showToast(Context context, String name, int authority, String typeOr) {
		IAuthority notice = notices.get(name);
		// An unregistered name counts as true, with no toast.
		return notice == null || notice.showToast(context, authority, typeOr);
	}
}
