package com.pelmedor.wpsofficeinterface;

public final class R{
	public static final class string {
		public static final int hello_world = 0x7f0d0164;
		public static final int app_name = 0x7f0d0021;
	}
}
