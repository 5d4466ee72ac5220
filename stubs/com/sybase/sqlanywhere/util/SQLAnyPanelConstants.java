/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   the standard spacings of its panels. */
package com.sybase.sqlanywhere.util;

import java.awt.Insets;

/**
 * Insets for components placed in a {@link SQLAnyGridBagPanel}.
 * FIRST/MIDDLE/LAST tie a component closely to the one below/around/above it;
 * INDENT adds a left indent of 20 pixels.
 */
public interface SQLAnyPanelConstants {
    /** Normal spacing. */
    Insets INSETS = new Insets(4, 4, 4, 4);
    /** No spacing. */
    Insets INSETS_NONE = new Insets(0, 0, 0, 0);
    /** First of a group: little space below. */
    Insets INSETS_FIRST = new Insets(4, 4, 1, 4);
    /** Inside a group: little space above and below. */
    Insets INSETS_MIDDLE = new Insets(1, 4, 1, 4);
    /** Last of a group: little space above. */
    Insets INSETS_LAST = new Insets(1, 4, 4, 4);
    /** Indented, normal spacing. */
    Insets INSETS_INDENT = new Insets(4, 24, 4, 4);
    /** Indented, first of a group. */
    Insets INSETS_INDENT_FIRST = new Insets(4, 24, 1, 4);
    /** Indented, last of a group. */
    Insets INSETS_INDENT_LAST = new Insets(1, 24, 4, 4);
    /** Indented, no other spacing. */
    Insets INSETS_INDENT_NONE = new Insets(0, 20, 0, 0);
}
