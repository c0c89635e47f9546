package com.pelmedor.filemanagernewinterface;

/**
 * 这个类是自动生成的，任何修改 都不要加入到版本管理里面
 */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0111;
        public static final int activity_vertical_margin=0x7f0b0112;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0205f9;
    }
    public static final class string {
        public static final int action_settings=0x7f0d0165;
        public static final int app_name=0x7f0d0021;
        public static final int hello_world=0x7f0d0164;
    }
}
