/*
 * Holds the app's custom permission names as string constants, each built from the package name,
 * ".permission." and a short name, so code can refer to them without retyping the strings.
 */
package com.obmefen.APP123;

public final class Manifest {
    public static final class permission {
        public static final String JHLocationPermission="com.obmefen.APP123.permission.JHLocationPermission";
        public static final String JPUSH_MESSAGE="com.obmefen.APP123.permission.JPUSH_MESSAGE";
        public static final String PROCESS_PUSH_MSG="com.obmefen.APP123.permission.PROCESS_PUSH_MSG";
        public static final String RedPacketPermiss="com.obmefen.APP123.permission.RedPacketPermiss";
        public static final String SendLocationPermission="com.obmefen.APP123.permission.SendLocationPermission";
    }
}
