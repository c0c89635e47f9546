package com.jh.templateinterface.constants;

/**
 * 模板公共常量。
 */
public class TemplateConstants {

	/** 主界面默认加载的底部菜单：[0] business，[1] 菜单 id，[2] 其他地方要求打开的菜单 id */
	public static String[] defaultLoad = new String[3];

	/** 打开二级页面的菜单 business */
	public static final String TEMPLATE_STAGETWO_NAME = "RectangleTwoStage";
}
