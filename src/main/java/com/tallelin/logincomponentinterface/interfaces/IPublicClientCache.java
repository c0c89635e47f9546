package com.tallelin.logincomponentinterface.interfaces;

import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * C+ 登录组件提供的公共客户端缓存（ImplerControl: CPlusConstants.CPLUS_COMPONENT_NAME / "IPublicClientCache"）：
 * 登录后服务器的域名等。
 */
public interface IPublicClientCache {

	/**
	 * C+ 服务器域名，以 "/" 结尾；未登录时为空
	 */
	String getDomain();

	/**
	 * 文件是否上传到 C+ 的文件服务器
	 */
	boolean getFileServerForJc();

	/**
	 * 把菜单项地址中的域名换成当前的 C+ 服务器域名
	 */
	void domainReplace(JHMenuItem item);
}
