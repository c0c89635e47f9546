package com.jh.publicwebviewcomponentinterface;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0111;
        public static final int activity_vertical_margin=0x7f0b0112;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0c9f;
    }
    public static final class menu {
        public static final int main=0x7f110004;
    }
    public static final class raw {
        public static final int publicshareinterface_version=0x7f08000d;
    }
    public static final class string {
        public static final int action_settings=0x7f0d0165;
        public static final int app_name=0x7f0d0021;
        public static final int hello_world=0x7f0d0164;
    }
}
