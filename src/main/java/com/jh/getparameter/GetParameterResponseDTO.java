package com.jh.getparameter;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 业务参数接口的返回：用户所在组织、店铺，开启业务参数可变化模式的布局，以及按菜单名查询的菜单ID。
 * <pre>
 * {"Code":"2000","Message":"","OrgId":"...","OrgName":"...","StoreId":"...","MenuId":"...",
 *  "LayoutIds":["布局ID",...],"NavigateNotes":["业务标识",...]}
 * </pre>
 * 临时（Temporary）的应用、店铺、组织是进入某个店铺页面时在本地设置的，离开时清空；
 * 有临时值时 getStoreId、getOrgName 返回临时值。临时值不保存到本地。
 */
public class GetParameterResponseDTO {

	/**
	 * alternate also accepts lower-case keys; output uses the capitalised names.
	 */
	@SerializedName(value = "Code", alternate = { "code" })
	private String code;

	@SerializedName(value = "Message", alternate = { "message" })
	private String message;

	@SerializedName(value = "OrgId", alternate = { "orgId" })
	private String orgId;

	@SerializedName(value = "OrgName", alternate = { "orgName" })
	private String orgName;

	@SerializedName(value = "StoreId", alternate = { "storeId" })
	private String storeId;

	@SerializedName(value = "MenuId", alternate = { "menuId" })
	private String menuId;

	/** 开启业务参数可变化模式的布局（菜单编码） */
	@SerializedName(value = "LayoutIds", alternate = { "layoutIds" })
	private List<String> layoutIds;

	/** 开启业务参数可变化模式的业务标识（菜单的 NavigateNote） */
	@SerializedName(value = "NavigateNotes", alternate = { "navigateNotes" })
	private List<String> navigateNotes;

	/**
	 * transient: Gson neither reads nor writes these, so they live only in memory. They are lost
	 * on restart unless copyTemporary carries them over.
	 */
	private transient String temporaryAppId;
	private transient String temporaryStoreId;
	private transient String temporaryOrgId;
	private transient String temporaryOrgName;

	/**
	 * 返回码，"2000" 为成功
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 失败时的提示信息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 按菜单名查询时，菜单对应的ID
	 */
	public String getMenuId() {
		return menuId;
	}

	/**
	 * 组织名称；有临时组织时为临时组织的名称
	 */
	public String getOrgName() {
		// An empty or null temporary name falls back to the server value, so setting "" clears the
		// override.
		return TextUtils.isEmpty(temporaryOrgName) ? orgName : temporaryOrgName;
	}

	/**
	 * 店铺ID；有临时店铺时为临时店铺的ID
	 */
	public String getStoreId() {
		// Same fallback as getOrgName. The app and org temporaries are never substituted by a
		// getter; they are only sent in requests.
		return TextUtils.isEmpty(temporaryStoreId) ? storeId : temporaryStoreId;
	}

	public void setTemporaryAppId(String temporaryAppId) {
		this.temporaryAppId = temporaryAppId;
	}

	public void setTemporaryStoreId(String temporaryStoreId) {
		this.temporaryStoreId = temporaryStoreId;
	}

	public void setTemporaryOrgId(String temporaryOrgId) {
		this.temporaryOrgId = temporaryOrgId;
	}

	public void setTemporaryOrgName(String temporaryOrgName) {
		this.temporaryOrgName = temporaryOrgName;
	}

	String getTemporaryAppId() {
		return temporaryAppId;
	}

	String getTemporaryStoreId() {
		return temporaryStoreId;
	}

	String getTemporaryOrgId() {
		return temporaryOrgId;
	}

	/** 用户本人所在的组织（不看临时组织） */
	String getOwnOrgId() {
		// Ignores the temporary org, so isOrganization reflects the user's own membership.
		return orgId;
	}

	List<String> getLayoutIds() {
		return layoutIds;
	}

	List<String> getNavigateNotes() {
		return navigateNotes;
	}

	/**
	 * 把 from 的临时值抄过来（新取得的参数替换旧参数时保留正在浏览的临时店铺）
	 */
	void copyTemporary(GetParameterResponseDTO from) {
		// Nulls are copied too, so a source without temporary values leaves this object without
		// them.
		temporaryAppId = from.temporaryAppId;
		temporaryStoreId = from.temporaryStoreId;
		temporaryOrgId = from.temporaryOrgId;
		temporaryOrgName = from.temporaryOrgName;
	}
}
