/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.example.suoang.community;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.suoang.community.permission.JPUSH_MESSAGE";
    }
}
