/* Stand-in for Sybase's shared Swing library (com.sybase.util, shipped with Sybase Central, which can't be had): a plain JButton. */
package com.sybase.util;

import javax.swing.JButton;

/**
 * A push button.
 */
public class SybButton extends JButton {
    /**
     * Creates a button showing the given text.
     */
    public SybButton(String text) {
        super(text);
    }
}
