/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a panel laid out with a GridBagLayout. */
package com.sybase.sqlanywhere.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A panel using a GridBagLayout, with an empty border.
 */
public class SQLAnyGridBagPanel extends JPanel {
    /**
     * Creates a panel whose border leaves the given space around its contents.
     */
    public SQLAnyGridBagPanel(Insets insets) {
        super(new GridBagLayout());
        setBorder(new EmptyBorder(insets));
    }

    /**
     * Adds a component with the given GridBagConstraints values
     * (a width or height of 0 is GridBagConstraints.REMAINDER).
     */
    public void add(Component c, int gridx, int gridy, int gridwidth, int gridheight,
            double weightx, double weighty, int anchor, int fill, Insets insets) {
        add(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
                weightx, weighty, anchor, fill, insets, 0, 0));
    }
}
