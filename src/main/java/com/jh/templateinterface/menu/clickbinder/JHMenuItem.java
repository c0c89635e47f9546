package com.jh.templateinterface.menu.clickbinder;

import com.jh.authoritycomponentinterface.dto.MenuDto;

import java.io.Serializable;

/**
 * 菜单项：由菜单配置文件解析得到，点击时交给 IMenuClickHandler 处理。
 */
public class JHMenuItem implements Serializable {

	/**
	 * Fixed ID, so items serialized earlier still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 权限配置 */
	private String authority;
	/** 布局编码 */
	private String code;
	/** 导航备注，如地图分类 ID 或 "object:标记" */
	private String navigateNote;
	/** 菜单 ID */
	private String id;
	/** 图标地址，不同主题的地址用 ';' 分隔 */
	private String iconUrl;
	/** 菜单名称 */
	private String name;
	/** 点击时反射调用的类 */
	private String invokeClassName;
	/** invokeClassName 中返回实例的方法名 */
	private String constructor;
	/** 点击时打开的 Activity 类名 */
	private String invokeActivity;
	/** "0" 表示直接进入 */
	private String moreentry;
	/** 本地图标 */
	private String icon;
	/** 排序号 */
	private Integer order;
	/** 关联 ID */
	private String relationId;
	/** 外部 APP 包名，已安装时点击打开该 APP */
	private String packageName;
	/** APP 数量 */
	private Integer appnum;
	/** 网页地址 */
	private String url;
	/** 本地网页地址 */
	private String localUrl;
	/** 图标，"res:///" 开头时为本地资源 ID */
	private String iconum;
	/** 类型，如 "function"、"profession" */
	private String type;
	/** 业务名，多为提供页面的组件名 */
	private String business;
	/** 扩展参数（JSON） */
	private String extended;
	/** 消息类型 */
	private String msgType;
	/** 是否有内容 */
	private String hascontent;
	/** 父菜单 ID */
	private String parentid;
	/** 1 表示有子菜单 */
	private int parentflag;
	/** 是否默认加载（默认选中的底部菜单） */
	private boolean defaultLoad;
	/** 文字背景 */
	private String textBackground;
	/** 文字大小 */
	private String textSize;
	/** 文字颜色 */
	private String textColor;
	/** 是否显示标题线 */
	private boolean showTitleLine;
	/** 轮播样式 */
	private int turnViewType;
	/** 无权限时是否隐藏 */
	private boolean authorityHide;
	/** 菜单权限 */
	private String menuAuthority;
	/** 图标是否有更新 */
	private boolean update;
	/** 是否取消（点击时提示无权限） */
	private boolean newsCancel;
	/** 1 表示跳到三级页面 */
	private int jumpType;
	/** 菜单所在页面的附加信息 */
	private MenuDto menuDto;

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNavigateNote() {
		return navigateNote;
	}

	public void setNavigateNote(String navigateNote) {
		this.navigateNote = navigateNote;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * The raw value may hold several ';'-separated addresses, one per theme, so split it before
	 * loading an image.
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInvokeClassName() {
		return invokeClassName;
	}

	public void setInvokeClassName(String invokeClassName) {
		this.invokeClassName = invokeClassName;
	}

	public String getConstructor() {
		return constructor;
	}

	public void setConstructor(String constructor) {
		this.constructor = constructor;
	}

	public String getInvokeActivity() {
		return invokeActivity;
	}

	public void setInvokeActivity(String invokeActivity) {
		this.invokeActivity = invokeActivity;
	}

	public String getMoreentry() {
		return moreentry;
	}

	public void setMoreentry(String moreentry) {
		this.moreentry = moreentry;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Boxed Integer that may be null; unboxing it while sorting throws NullPointerException.
	 */
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	/**
	 * The accessors are named getPackage/setPackage, so bean-style tools see the property as
	 * "package", not "packageName".
	 */
	public String getPackage() {
		return packageName;
	}

	public void setPackage(String packageName) {
		this.packageName = packageName;
	}

	public void setAppnum(Integer appnum) {
		this.appnum = appnum;
	}

	/**
	 * Named getURL/setURL, so bean introspection reports the property as "URL" rather than "url".
	 */
	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getIconum() {
		return iconum;
	}

	public void setIconum(String iconum) {
		this.iconum = iconum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getExtended() {
		return extended;
	}

	public void setExtended(String extended) {
		this.extended = extended;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setHascontent(String hascontent) {
		this.hascontent = hascontent;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getParentid() {
		return parentid;
	}

	public int getParentflag() {
		return parentflag;
	}

	public void setParentflag(int parentflag) {
		this.parentflag = parentflag;
	}

	public boolean isDefaultLoad() {
		return defaultLoad;
	}

	public void setDefaultLoad(boolean defaultLoad) {
		this.defaultLoad = defaultLoad;
	}

	public void setTextBackground(String textBackground) {
		this.textBackground = textBackground;
	}

	public void setTextSize(String textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setShowTitleLine(boolean showTitleLine) {
		this.showTitleLine = showTitleLine;
	}

	public void setTurnViewType(int turnViewType) {
		this.turnViewType = turnViewType;
	}

	public void setAuthorityHide(boolean authorityHide) {
		this.authorityHide = authorityHide;
	}

	public void setMenuAuthority(String menuAuthority) {
		this.menuAuthority = menuAuthority;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	/**
	 * There is no setter for newsCancel here; unless parsing fills it, it stays false.
	 */
	public boolean isNewsCancel() {
		return newsCancel;
	}

	/**
	 * jumpType has no setter either; it defaults to 0, so the item only jumps to the third-level
	 * page when it is parsed as 1.
	 */
	public int getJumpType() {
		return jumpType;
	}

	/**
	 * A non-null MenuDto that is not Serializable makes serializing this item throw
	 * NotSerializableException.
	 */
	public MenuDto getMenuDto() {
		return menuDto;
	}

	public void setMenuDto(MenuDto menuDto) {
		this.menuDto = menuDto;
	}
}
