/*
 * Carries one offline-store search result. Values are stored as raw strings and are turned into
 * display values only when read. getDistance formats a metre value as "m" or "km",
 * getEquipmentstate parses the state to an int, and getShopAppId picks an app id from the join
 * list, falling back to Content when no entry matches.
 */
package com.jh.searchinterface.dto;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/**
 * 线下店
 */
public class SearchResultLiveStoreDTO {
	/** 商家经纬度表信息*/
	private String crcid;
	/** 距离*/
	private String distance;
	/** 上下架状态 :1在线, 2离线 */
	private String equipmentstate;
	private String equipmenttype;
	private String groupflag;
	private String praisenum;
	private String watchnum;
	/**
	 * Content and JoinContent_0 keep capitalised names. getShopAppId reads both of them.
	 */
	private SearchResultLiveStoreContentDTO Content;
	private List<SearchResultJoinContentDTO> JoinContent_0;
	
	public SearchResultLiveStoreContentDTO getContent() {
		return Content;
	}
	public void setContent(SearchResultLiveStoreContentDTO content) {
		this.Content = content;
	}
	
	public List<SearchResultJoinContentDTO> getJoinContent_0() {
		return JoinContent_0;
	}
	public void setJoinContent_0(List<SearchResultJoinContentDTO> joinContent_0) {
		JoinContent_0 = joinContent_0;
	}
	public String getCrcid() {
		return crcid;
	}
	public void setCrcid(String crcid) {
		this.crcid = crcid;
	}
	/**
	 * A null or empty distance gives "". Any other value goes through changeDiatanceNew, where a
	 * non-numeric string makes Double.parseDouble throw NumberFormatException.
	 */
	public String getDistance() {
		return TextUtils.isEmpty(distance)?"":changeDiatanceNew(distance);
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	//获取设备类型
	public String getEquipmenttype() {
		return equipmenttype;
	}
	public void setEquipmenttype(String equipmenttype) {
		this.equipmenttype = equipmenttype;
	}
	public String getGroupflag() {
		return groupflag;
	}
	public void setGroupflag(String groupflag) {
		this.groupflag = groupflag;
	}
	public String getPraisenum() {
		return praisenum;
	}
	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}
	public String getWatchnum() {
		return watchnum;
	}
	public void setWatchnum(String watchnum) {
		this.watchnum = watchnum;
	}
	
	/**
	 * Trace examples: "850.4" becomes 850.4, which is under 1000, so the "0" pattern gives "850m".
	 * "1234" becomes 1.234, which the "0.0" pattern turns into "1.2km". "999.6" stays in the metre
	 * branch but rounds to "1000m".
	 */
	private String changeDiatanceNew(String diatance){
		double dis = Double.parseDouble(diatance);
		String newdis = null;
		if(dis < 1000){
			DecimalFormat df = new DecimalFormat("0");
			newdis = df.format(dis) + "m";
		}
		else if(dis >=1000){
			DecimalFormat df = new DecimalFormat("0.0");
			newdis = df.format(dis/1000) + "km";
		}
		return newdis;
	}
	
	
	/**
	 * A null or empty state gives 0. Otherwise the string must parse as an integer, or
	 * Integer.parseInt throws NumberFormatException.
	 */
	public int getEquipmentstate() {
		return TextUtils.isEmpty(equipmentstate)?0:Integer.parseInt(equipmentstate);
	}
	public void setEquipmentstate(String equipmentstate) {
		this.equipmentstate = equipmentstate;
	}
	
	/**
	 * The first join entry whose pavilion equals "1", ignoring case, wins and its app id is
	 * returned. If the list is null or empty, or no entry matches, Content's app id is used, or ""
	 * when Content is null.
	 */
	public String getShopAppId(){
		if(JoinContent_0==null||JoinContent_0.size()==0){
			return Content==null?"":Content.getAppid();
		}
		Iterator<SearchResultJoinContentDTO> iterator = JoinContent_0.iterator();
		while(iterator.hasNext()){
			SearchResultJoinContentDTO joinContent = iterator.next();
			if(joinContent.getPavilion().equalsIgnoreCase("1")){
				return joinContent.getAppid();
			}
		}
		return Content==null?"":Content.getAppid();
	}
}
