package com.jh.common.collect.db.task.bean.userinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;

/**
 * 一条登录采集记录：公共部分 bi 与登录信息 ai。正式登录和匿名登录时由 ILoginService 写入采集库。
 */
public class UpLoadDataForLoginContentBody {

	private UpLoadDataForLoginContentAi ai;
	private CollectUpLoadContentBase bi;

	public void setAi(UpLoadDataForLoginContentAi ai) {
		this.ai = ai;
	}

	/**
	 * May be null; insertUserInfo checks this before filling in the IP.
	 */
	public CollectUpLoadContentBase getBi() {
		return bi;
	}

	public void setBi(CollectUpLoadContentBase bi) {
		this.bi = bi;
	}
}
