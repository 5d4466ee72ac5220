/*
 * Stand-in for SQL Anywhere's plug-in framework (com.sybase.sqlanywhere.plugin, which can't be had):
 * the base of a plain dialog's controller.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import javax.swing.JDialog;

/**
 * The controller of a plain dialog; subclasses fill {@link #_pageControllers}.
 */
public class SQLAnyBaseDialogController implements SCDialogController {
    protected SCDialogSupport _dialogSupport;
    protected SCPageController[] _pageControllers;

    /**
     * Creates the controller of the dialog shown by the given support, with the given page array.
     */
    public SQLAnyBaseDialogController(SCDialogSupport dialogSupport, SCPageController[] pageControllers) {
        _dialogSupport = dialogSupport;
        _pageControllers = pageControllers;
    }

    /**
     * Returns the dialog.
     */
    public JDialog getJDialog() {
        return _dialogSupport.getJDialog();
    }

    /** Returns the pages. */
    public SCPageController[] getPageControllers() {
        return _pageControllers;
    }

    /** Returns true. */
    public boolean deploy() {
        return true;
    }

    /** Returns true. */
    public boolean cancel() {
        return true;
    }

    /** Drops the pages and the dialog support. */
    public void releaseResources() {
        _pageControllers = null;
        _dialogSupport = null;
    }

    /** Returns false: a plain dialog. */
    public boolean isWizard() {
        return false;
    }
}
