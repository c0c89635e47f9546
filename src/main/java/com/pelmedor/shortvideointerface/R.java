package com.pelmedor.shortvideointerface;

public final class R {
    public static final class string {
        public static final int app_name = 2131558433;
        public static final int hello_world = 2131558756;
    }
}
