/* Stand-in for Sybase's shared Swing library (com.sybase.util, shipped with Sybase Central, which can't be had): dialog layout helpers. */
package com.sybase.util;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Helpers for laying out dialogs.
 */
public class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Gives every component the preferred width of the widest one
     * (each keeps its own preferred height).
     */
    public static void makeComponentsSameWidth(JComponent[] components) {
        int width = 0;
        for (JComponent c : components) {
            width = Math.max(width, c.getPreferredSize().width);
        }
        for (JComponent c : components) {
            c.setPreferredSize(new Dimension(width, c.getPreferredSize().height));
        }
    }
}
