package com.jh.amapcomponent.supermap.database;

/**
 * 一条地图搜索历史
 */
public class SearchHistoryBean {
	private int id;
	private String keyWord;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
}
