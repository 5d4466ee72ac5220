/* Stand-in for Sybase's shared Swing library (com.sybase.util, shipped with Sybase Central, which can't be had): facts about the operating system. */
package com.sybase.util;

/**
 * Facts about the operating system this program runs on.
 */
public class Platform {
    private Platform() {
    }

    /**
     * Tells whether this is a Windows system.
     */
    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
