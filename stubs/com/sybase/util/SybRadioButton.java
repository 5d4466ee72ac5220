/* Stand-in for Sybase's shared Swing library (com.sybase.util, shipped with Sybase Central, which can't be had): a plain JRadioButton. */
package com.sybase.util;

import javax.swing.JRadioButton;

/**
 * A radio button.
 */
public class SybRadioButton extends JRadioButton {
    /**
     * Creates an unselected radio button showing the given text.
     */
    public SybRadioButton(String text) {
        super(text);
    }
}
