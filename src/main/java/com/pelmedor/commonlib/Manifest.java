/*
 * Collects custom permission names as string constants, so code can refer to them without
 * repeating the literals.
 */
package com.pelmedor.commonlib;

public final class Manifest {
    public static final class permission {
        /**
         * This entry and MESSAGE use a different package prefix from the com.pelmedor.commonlib
         * entries.
         */
        public static final String C2D_MESSAGE = "com.meizu.pushdemo.permission.C2D_MESSAGE";
        /**
         * Permission used for Jpush sdk
         */
        public static final String JPUSH_MESSAGE = "com.pelmedor.commonlib.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.meizu.pushdemo.push.permission.MESSAGE";
        /**
         * Permission names for push receipt, sending location, red packets and location, kept as
         * plain strings.
         */
        public static final String MIPUSH_RECEIVE = "com.pelmedor.commonlib.permission.MIPUSH_RECEIVE";
        public static final String SendLocationPermission = "com.pelmedor.commonlib.permission.SendLocationPermission";
        /**
         * Permission used for Jpush sdk to receive push message
         */
        public static final String PROCESS_PUSH_MSG = "com.pelmedor.commonlib.permission.PROCESS_PUSH_MSG";
        public static final String RedPacketPermiss = "com.pelmedor.commonlib.permission.RedPacketPermiss";
        public static final String JHLocationPermission = "com.pelmedor.commonlib.permission.JHLocationPermission";
    }
}
