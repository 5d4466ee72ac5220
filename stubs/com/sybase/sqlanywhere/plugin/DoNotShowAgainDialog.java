/*
 * Stand-in for SQL Anywhere's plug-in framework (com.sybase.sqlanywhere.plugin, which can't be had):
 * a warning the user can ask not to see again, remembered in the profile.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCProfile;

import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * A warning message box with a "Do not show this message again" check box.
 */
public class DoNotShowAgainDialog {
    /**
     * Shows the warning (modal) unless the profile's preference under the key is "false";
     * when the box is ticked, sets that preference to "false".
     */
    public static void showWarningDialog(Window owner, String message, SCProfile profile, String key) {
        if ("false".equals(profile.getPreference(key))) {
            return;
        }
        JCheckBox checkBox = new JCheckBox("Do not show this message again");
        JOptionPane.showMessageDialog(owner, new Object[] {message, checkBox}, "Warning",
                JOptionPane.WARNING_MESSAGE);
        if (checkBox.isSelected()) {
            profile.setPreference(key, "false");
        }
    }
}
