package com.jh.placerTemplate.analytical.layout.model;

import java.util.Vector;

/**
 * 布局的一个区域：position 为 top、center 或 bottom。
 */
public class Container {

	/**
	 * Placer treats only "bottom" specially; other values are drawn into the content.
	 */
	public String position;

	public Vector<Widget> elements = new Vector<Widget>();
}
