/*
 * Stand-in for SQL Anywhere's plug-in framework (com.sybase.sqlanywhere.plugin, which can't be had):
 * the base of a dialog page: its panel, its refresh flag and default answers to the host.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A page of a plain dialog; subclasses fill {@link #_panel} and override what they need.
 */
public class SQLAnyBasePageController implements SCPageController {
    protected SCDialogSupport _dialogSupport;
    protected SQLAnyGridBagPanel _panel;
    protected boolean _refresh = true;

    /**
     * Creates a page of the dialog shown by the given support, flagged for refresh.
     */
    public SQLAnyBasePageController(SCDialogSupport dialogSupport) {
        _dialogSupport = dialogSupport;
        _panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS);
    }

    /**
     * Returns the dialog the page is shown in.
     */
    public JDialog getJDialog() {
        return _dialogSupport.getJDialog();
    }

    /**
     * Flags the page to be refreshed before it is next shown or verified.
     */
    public void setRefresh() {
        _refresh = true;
    }

    /** Does nothing. */
    public void onInitDialog() {
    }

    /** Returns true. */
    public boolean onSetActive() {
        return true;
    }

    /** Returns 0 (next page) when the page verifies, else -1 (stay). */
    public int onWizardNext() {
        return verify() ? 0 : -1;
    }

    /** Returns true. */
    public boolean onCancel() {
        return true;
    }

    /** Does nothing. */
    public void refresh() {
    }

    /** Does nothing. */
    public void enableComponents() {
    }

    /** Returns true. */
    public boolean verify() {
        return true;
    }

    /** Returns true. */
    public boolean deploy() {
        return true;
    }

    /** Drops the panel and the dialog support. */
    public void releaseResources() {
        _panel = null;
        _dialogSupport = null;
    }

    /** Does nothing. */
    public void showHelp() {
    }

    /** Returns the page's panel. */
    public JComponent getComponent() {
        return _panel;
    }

    /** Returns null (no wizard header). */
    public Icon getIcon() {
        return null;
    }

    /** Returns null (no wizard header). */
    public String getTitle() {
        return null;
    }

    /** Returns null (no wizard header). */
    public String getDescription() {
        return null;
    }

    /** Returns 0 (no wizard buttons). */
    public int getProceedButtons() {
        return 0;
    }

    /** Tells whether the page is flagged for refresh. */
    public boolean isRefreshNeeded() {
        return _refresh;
    }

    /** Clears the refresh flag. */
    public void clearRefresh() {
        _refresh = false;
    }
}
