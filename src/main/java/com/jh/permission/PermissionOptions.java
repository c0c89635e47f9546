package com.jh.permission;

/**
 * 一次权限申请的参数，通过 Builder 创建：
 * new PermissionOptions.Builder().setPermissions(...).build()
 */
public class PermissionOptions {

	private final String[] permissions;

	private PermissionOptions(Builder builder) {
		// Stores the builder's array itself. getPermissions hands out copies.
		this.permissions = builder.permissions;
	}

	/**
	 * 要申请的权限，没有设置时为空数组。
	 */
	String[] getPermissions() {
		// Returns a clone so callers cannot change the stored array. Null becomes an empty array.
		return permissions == null ? new String[0] : permissions.clone();
	}

	public static class Builder {

		private String[] permissions;

		public Builder setPermissions(String... permissions) {
			// Calling with no arguments gives an empty array rather than null.
			this.permissions = permissions;
			return this;
		}

		public PermissionOptions build() {
			return new PermissionOptions(this);
		}
	}
}
