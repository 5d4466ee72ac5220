/* Stand-in for Sybase's shared Swing library (com.sybase.util, shipped with Sybase Central, which can't be had): a plain JCheckBox. */
package com.sybase.util;

import javax.swing.JCheckBox;

/**
 * A check box.
 */
public class SybCheckBox extends JCheckBox {
    /**
     * Creates an unticked check box showing the given text.
     */
    public SybCheckBox(String text) {
        super(text);
    }
}
