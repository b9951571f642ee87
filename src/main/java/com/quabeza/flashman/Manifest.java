/*
 * Holds the custom message permission's name as a string constant for other code to reference.
 */
package com.quabeza.flashman;

public final class Manifest {
    public static final class permission {
        //自定义权限com.quabeza.flashman.permission.JPUSH_MESSAGE
        public static final String JPUSH_MESSAGE = "com.quabeza.flashman.permission.JPUSH_MESSAGE";
    }
}
