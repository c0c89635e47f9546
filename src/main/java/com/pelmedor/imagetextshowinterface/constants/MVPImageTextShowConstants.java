package com.pelmedor.imagetextshowinterface.constants;

/**
 * 图文展示组件
 */
public class MVPImageTextShowConstants {
	/**
	 * Component name of the image-text show component.
	 */
	public static final String MVPImageTextShow = "MVPImageTextShow";
}
