/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a small animation showing that work is going on. */
package com.sybase.sqlanywhere.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A row of dots, one of them lit; each {@link #nextImage()} lights the next.
 */
public class SQLAnyPulseLabel extends JLabel {
    protected static final int DOTS = 5;
    protected static final int DOT_SIZE = 6;
    protected static final int GAP = 3;

    protected int _current;

    /**
     * Creates the label with its first dot lit.
     */
    public SQLAnyPulseLabel() {
        setIcon(new PulseIcon());
    }

    /**
     * Lights the next dot.
     */
    public void nextImage() {
        _current = (_current + 1) % DOTS;
        repaint();
    }

    /**
     * Paints the dots.
     */
    protected class PulseIcon implements Icon {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            for (int i = 0; i < DOTS; i++) {
                g.setColor((i == _current) ? c.getForeground() : Color.LIGHT_GRAY);
                g.fillOval(x + i * (DOT_SIZE + GAP), y, DOT_SIZE, DOT_SIZE);
            }
        }

        @Override
        public int getIconWidth() {
            return DOTS * DOT_SIZE + (DOTS - 1) * GAP;
        }

        @Override
        public int getIconHeight() {
            return DOT_SIZE;
        }
    }
}
