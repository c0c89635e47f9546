package com.jh.albumsinterface;

/**
 * 相册库资源类
 */
public final class R {
	public static final class string {
		public static final int app_name=2131558433;
		public static final int hello_world=2131558756;
	}
  public static final class drawable {
    public static final int ic_launcher=2130839033;
  }
}
