/*
 * Stand-in for Sybase Central's viewer support (the host program, which can't be had):
 * what the host's main window does for a plug-in. The host hands it to the plug-in.
 */
package com.sybase.central;

/**
 * The host's main window as a plug-in sees it.
 */
public interface SCViewerSupport {
    /**
     * Shows the busy cursor.
     */
    void startWait();

    /**
     * Restores the cursor.
     */
    void endWait();

    /**
     * Selects the item at the given path of the host's tree (display names from the root down).
     */
    void selectItem(String[] path);
}
