/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a group of radio buttons. */
package com.sybase.sqlanywhere.util;

import com.sybase.util.SybRadioButton;

import javax.swing.ButtonGroup;

/**
 * A group of mutually exclusive radio buttons.
 */
public class SQLAnyButtonGroup extends ButtonGroup {
    /**
     * Groups the buttons and selects the first one.
     */
    public static SQLAnyButtonGroup createButtonGroup(SybRadioButton[] buttons) {
        SQLAnyButtonGroup group = new SQLAnyButtonGroup();
        for (SybRadioButton button : buttons) {
            group.add(button);
        }
        buttons[0].setSelected(true);
        return group;
    }
}
