/*
 * Holds one custom permission name as a string constant for code to use.
 */
package com.hc.xkyjh;

public final class Manifest {
    public static final class permission {
        /**
         * 穿山甲给穿山甲应用对应的权限
         */
        public static final java.lang.String TT_PANGOLIN = "com.hc.xkyjh.openadsdk.permission.TT_PANGOLIN";
    }
}
