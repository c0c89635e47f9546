package com.jh.placerTemplate.activity;

/**
 * 打开本地网页前暂存的菜单信息：fragment 1 为作为标签页打开，title 为标题。
 */
public class CodavarDto {

	/**
	 * 1 means the page opens as a tab. The fields are public and set directly.
	 */
	public int fragment;

	public String title;
}
