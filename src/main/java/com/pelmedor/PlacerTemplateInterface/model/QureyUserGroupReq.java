package com.pelmedor.PlacerTemplateInterface.model;

/**
 * 查询用户身份、角色的请求（与权限组件的请求相同）。
 */
public class QureyUserGroupReq extends com.jh.authoritycomponent.placer.dto.QureyUserGroupReq {
}
