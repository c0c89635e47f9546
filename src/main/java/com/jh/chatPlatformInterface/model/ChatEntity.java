package com.jh.chatPlatformInterface.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 一条聊天消息（filetype：0 文字、1 语音、2 图片、3 视频；chattype：1 单聊、0 群聊；issend：1 自己发出）
 */
public class ChatEntity implements Serializable {
	/**
	 * There is no serialVersionUID, so Java derives one from the class shape. Adding or removing a
	 * field stops older serialized entities from loading.
	 */
	private String messageid;
	private String chatid;
	private String ownerid;
	private String fromid;
	/**
	 * For video messages this holds VideoInfo JSON, which VideoView reads before the thumbnail and
	 * duration fields below.
	 */
	private String content;
	private String localpath;
	/**
	 * VideoView reads this only when content does not parse as VideoInfo. If both are null, no
	 * image is loaded.
	 */
	private String thumbnail;
	private int filetype;
	private int chattype;
	private int issend;
	private int isread;
	private int isfail;
	private int progress;
	/**
	 * VideoView shows this as a number followed by two quotes. It is used only as a fallback to
	 * VideoInfo's duration.
	 */
	private int duration;
	private long totalsize;
	private Date date;
	private String name;
	private String headerIcon;
	private boolean isCheck;

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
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

	public int getIssend() {
		return issend;
	}

	public void setIssend(int issend) {
		this.issend = issend;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getIsfail() {
		return isfail;
	}

	public void setIsfail(int isfail) {
		this.isfail = isfail;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderIcon() {
		return headerIcon;
	}

	public void setHeaderIcon(String headerIcon) {
		this.headerIcon = headerIcon;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
