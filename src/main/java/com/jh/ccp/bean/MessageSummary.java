package com.jh.ccp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个会话的摘要：最后一条消息、未读数、置顶时间；按最后消息时间倒序排列
 */
public class MessageSummary implements Serializable, Comparable<MessageSummary> {
	private String ownerid;
	private String chatid;
	private String fromid;
	private String fromName;
	private String chatTitle;
	private String header;
	private String content;
	private int filetype;
	private int chattype;
	private int state;
	/**
	 * Unread count for this conversation.
	 */
	private int count;
	private Date messageDate;
	private Date topDate;
	private String sceneType;
	private boolean readAudio;

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getChatTitle() {
		return chatTitle;
	}

	public void setChatTitle(String chatTitle) {
		this.chatTitle = chatTitle;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public int getChattype() {
		return chattype;
	}

	public void setChattype(int chattype) {
		this.chattype = chattype;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Date getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}

	public Date getTopDate() {
		return topDate;
	}

	public void setTopDate(Date topDate) {
		this.topDate = topDate;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public boolean isReadAudio() {
		return readAudio;
	}

	public void setReadAudio(boolean readAudio) {
		this.readAudio = readAudio;
	}

	/**
	 * Newest first: a later messageDate sorts earlier. A null date counts as time 0, so undated
	 * summaries go last. The method compares rather than subtracts, so the long difference is
	 * never narrowed to int. topDate plays no part here, so pinned ordering must be applied
	 * elsewhere.
	 */
	@Override
	public int compareTo(MessageSummary another) {
		long a = messageDate == null ? 0 : messageDate.getTime();
		long b = another.messageDate == null ? 0 : another.messageDate.getTime();
		return a > b ? -1 : (a == b ? 0 : 1);
	}
}
