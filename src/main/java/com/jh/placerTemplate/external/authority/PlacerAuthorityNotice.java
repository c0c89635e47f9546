package com.jh.placerTemplate.external.authority;

import com.jh.authoritycomponent.placer.PlacerAuthority;
import com.jh.authoritycomponentinterface.IAuthority;
import com.jh.authoritycomponentinterface.Interface.IAuthorityNotice;

/**
 * 模板菜单的权限判断（"PlacerAuthority"），启动时登记到权限组件。
 */
public class PlacerAuthorityNotice implements IAuthorityNotice {

	/**
	 * Taken once when the notice is created and returned on every getAuthority call.
	 */
	private PlacerAuthority authority = PlacerAuthority.getInstance();

	@Override
	public String getName() {
		return "PlacerAuthority";
	}

	@Override
	public IAuthority getAuthority() {
		return authority;
	}
}
