package com.jh.employeefilesinterface;

/**
 * 自定义资源
 * 
 */
public final class R {

	public static final class string {
		public static final int app_name = 2131558433; // app_name
		public static final int hello_world = 2131558756; // hello_world
	}

	public static final class mipmap {
		public static final int ic_launcher = 2130903040; // icon
	}
}
