/*
 * Stand-in for Sybase Central's dialog controller interface (the host program, which can't be had):
 * what the host calls on the controller of a dialog or wizard shown by SCDialogSupport.
 */
package com.sybase.central;

/**
 * The controller of a dialog or wizard, as the host sees it.
 */
public interface SCDialogController {
    /**
     * Returns the dialog's pages, in order.
     */
    SCPageController[] getPageControllers();

    /**
     * Called on OK or Finish once every page has been deployed; true closes the dialog.
     */
    boolean deploy();

    /**
     * Called on Cancel after the pages; false keeps the dialog open.
     */
    boolean cancel();

    /**
     * Drops the controller's resources once the dialog is closed.
     */
    void releaseResources();

    /**
     * Tells whether the dialog is a wizard (Back, Next, Finish) rather than a plain dialog.
     */
    boolean isWizard();
}
