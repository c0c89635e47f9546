package com.jh.webviewinterface.jhwebviewconstants;

/**
 * 网页组件常量。
 */
public class JHWebviewConstants {

	/** 网页组件名（组件配置及 Configuration.getComponentByName("jhweb") 中的名称） */
	public static final String COMPONENTNAME = "jhweb";

	/** 参数键：JHWebViewData */
	public static final String PASSDATA = "passdata";
	/** 参数键：是否作为 fragment 嵌入 */
	public static final String ISFRAGMENT = "isfragment";
	/** 参数键：是否是主界面 */
	public static final String ISMAINACTIVITY = "ismainactivity";
}
