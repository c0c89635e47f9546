package com.jh.reddotcomponentinterface.model;

/**
 * 一项的红点数；新建的为 0，即去掉红点。
 */
public class RedDotNumModel {

	private int num;

	/**
	 * Nothing in this class changes num, so it stays at its initial 0.
	 */
	public int getNum() {
		return num;
	}
}
