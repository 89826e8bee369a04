/*
 * Exposes one public static string, LOCK_STATUS, for other classes to read.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

public class Constant {
    public static String LOCK_STATUS = "LockUnlock";
}
