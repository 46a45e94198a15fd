/*
 * Holds permission name strings as constants inside a nested permission class, for lookup
 * elsewhere.
 */
package com.peldevia.zheng;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.hebnews.SunshineGovernance.permission.JPUSH_MESSAGE";
        public static final String bridge = "com.hebnews.SunshineGovernance.andpermission.bridge";
    }
}
