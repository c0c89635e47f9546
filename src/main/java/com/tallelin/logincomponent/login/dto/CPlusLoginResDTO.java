package com.tallelin.logincomponent.login.dto;

/**
 * C+ 登录结果：Success 为 1 时成功；账号信息、安全设置、租户编码
 */
public class CPlusLoginResDTO {

	/**
	 * Only exactly 1 counts as success; CPlusLoginTask fails on any other value.
	 */
	private int Success;
	private String Message;
	private AccountInfo AccountInfo;
	private String SecurityOther;
	private String Iwcode;

	public int getSuccess() {
		return Success;
	}

	public String getMessage() {
		return Message;
	}

	public AccountInfo getAccountInfo() {
		return AccountInfo;
	}

	public String getSecurityOther() {
		return SecurityOther;
	}

	public String getIwcode() {
		return Iwcode;
	}

	/**
	 * 登录的 C+ 账号：用户id（"id@租户"）、姓名、所属组织、应用服务类型、租户 GUID
	 */
	public static class AccountInfo {

		/**
		 * Has the form "id@tenant", e.g. "1001@t1".
		 */
		private String UserId;
		private String UserName;
		private String SaasOrgId;
		private String AppServiceType;
		private String Guid;

		public String getUserId() {
			return UserId;
		}

		public String getUserName() {
			return UserName;
		}

		public String getSaasOrgId() {
			return SaasOrgId;
		}

		public String getAppServiceType() {
			return AppServiceType;
		}

		public String getGuid() {
			return Guid;
		}
	}
}
