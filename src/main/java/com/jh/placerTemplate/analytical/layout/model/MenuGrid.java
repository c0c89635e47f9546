package com.jh.placerTemplate.analytical.layout.model;

/**
 * 菜单宫格：子项为菜单 id，colums 为每行个数。
 */
public class MenuGrid extends Widget {

	/**
	 * Used when the menugrid element has no colums attribute.
	 */
	public int colums = 4;
}
