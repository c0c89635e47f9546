package com.jh.common.bean;

import java.io.Serializable;

/**
 * 推送消息的通知内容（应用id、标题、正文），随 "RECEIVER.ACTION.NOTIFY" 广播以 "MsgNote" 附带。
 */
public class MsgNote implements Serializable {

	/**
	 * Keep this value unchanged, or a receiver holding another version of the class cannot read
	 * the extra.
	 */
	private static final long serialVersionUID = 1L;

	public String appid;

	public String content;

	public String title;
}
