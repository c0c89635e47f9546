package com.jh.blackboxinterface;

public final class R {

    public static final class string {
        public static final int app_name = 2131558433;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130839033;
        public static final int ic_launcher_background = 2130839034;
    }
}
