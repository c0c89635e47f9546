package com.jh.placerTemplate.analytical.layout.model;

import java.util.Vector;

/**
 * 布局里的一个控件；id 为控件或菜单项的 id，elements 为子项。
 */
public class Widget {

	/**
	 * May be null when the element has no id attribute.
	 */
	public String id;

	public Vector<Widget> elements = new Vector<Widget>();
}
