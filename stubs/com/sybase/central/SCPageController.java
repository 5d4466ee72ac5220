/*
 * Stand-in for Sybase Central's page controller interface (the host program, which can't be had):
 * what the host calls on one page of a dialog or wizard shown by SCDialogSupport.
 */
package com.sybase.central;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * One page of a dialog or wizard, as the host sees it.
 */
public interface SCPageController {
    /**
     * Called once when the dialog is built, before any page is shown.
     */
    void onInitDialog();

    /**
     * Called when the page is about to be shown; false keeps the previous page.
     */
    boolean onSetActive();

    /**
     * Called on Next: -1 stays, 0 goes to the next page, N &gt; 0 to the page at 1-based position N.
     */
    int onWizardNext();

    /**
     * Called on Cancel; false keeps the dialog open.
     */
    boolean onCancel();

    /**
     * Fills the page's widgets from the current settings (when the page is flagged for refresh).
     */
    void refresh();

    /**
     * Enables the page's widgets and proceed buttons.
     */
    void enableComponents();

    /**
     * Checks the page's values; false when they can't be used.
     */
    boolean verify();

    /**
     * Applies the page's values; false when that failed.
     */
    boolean deploy();

    /**
     * Drops the page's resources once the dialog is closed.
     */
    void releaseResources();

    /**
     * Shows the page's help.
     */
    void showHelp();

    /**
     * Returns the component the host shows for the page.
     */
    JComponent getComponent();

    /**
     * Returns the icon of a wizard page's header (null for other pages).
     */
    Icon getIcon();

    /**
     * Returns the title of a wizard page's header (null for other pages).
     */
    String getTitle();

    /**
     * Returns the description of a wizard page's header (null for other pages).
     */
    String getDescription();

    /**
     * Returns the ids of the wizard buttons that proceed from the page (NEXT, FINISH or both).
     */
    int getProceedButtons();

    /**
     * Tells whether the page must be refreshed before it is shown or verified.
     */
    boolean isRefreshNeeded();

    /**
     * Clears the page's refresh flag.
     */
    void clearRefresh();
}
