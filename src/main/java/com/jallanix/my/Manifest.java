/*
 * Holds one permission name constant, read as Manifest.permission.JPUSH_MESSAGE.
 */
package com.jallanix.my;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.dkyd.ten.permission.JPUSH_MESSAGE";
    }
}
