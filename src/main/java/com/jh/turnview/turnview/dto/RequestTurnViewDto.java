package com.jh.turnview.turnview.dto;

/**
 * 轮播图请求：arg 中为应用、门店和用户。
 */
public class RequestTurnViewDto {

	/**
	 * Created eagerly so getArg() never returns null; callers fill it through its setters.
	 */
	private Arg arg = new Arg();

	public Arg getArg() {
		return arg;
	}

	public static class Arg {
		private String appId;
		private String storeId;
		private String userId;

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
