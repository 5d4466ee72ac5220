/*
 * Stand-in for SQL Anywhere's plug-in framework (com.sybase.sqlanywhere.plugin, which can't be had):
 * the base of a wizard's controller.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

/**
 * The controller of a wizard.
 */
public class SQLAnyBaseWizardDialogController extends SQLAnyBaseDialogController {
    /**
     * Creates the controller of the wizard shown by the given support, with the given page array.
     */
    public SQLAnyBaseWizardDialogController(SCDialogSupport dialogSupport, SCPageController[] pageControllers) {
        super(dialogSupport, pageControllers);
    }

    /** Returns true: a wizard. */
    @Override
    public boolean isWizard() {
        return true;
    }
}
