/*
 * Stand-in for SQL Anywhere's plug-in framework (com.sybase.sqlanywhere.plugin, which can't be had):
 * the base of a wizard page: its header (icon, title, description) and its proceed buttons.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;

import javax.swing.Icon;

/**
 * A page of a wizard.
 */
public class SQLAnyBaseWizardPageController extends SQLAnyBasePageController {
    protected Icon _icon;
    protected String _title;
    protected String _description;
    protected int _proceedButtons;

    /**
     * Creates a wizard page whose only proceed button is Next.
     */
    public SQLAnyBaseWizardPageController(SCDialogSupport dialogSupport, Icon icon, String title,
            String description) {
        this(dialogSupport, icon, title, description, SCDialogSupport.NEXT);
    }

    /**
     * Creates a wizard page with the given proceed buttons (ids of NEXT and/or FINISH, or-ed).
     */
    public SQLAnyBaseWizardPageController(SCDialogSupport dialogSupport, Icon icon, String title,
            String description, int proceedButtons) {
        super(dialogSupport);
        _icon = icon;
        _title = title;
        _description = description;
        _proceedButtons = proceedButtons;
    }

    /**
     * Enables or disables the page's proceed buttons.
     */
    public void setProceedButtonsEnabled(boolean enabled) {
        _dialogSupport.setProceedButtonsEnabled(this, enabled);
    }

    /**
     * Goes to the next page, as the Next button does.
     */
    public void goToNextPage() {
        _dialogSupport.goToNextPage();
    }

    @Override
    public Icon getIcon() {
        return _icon;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public int getProceedButtons() {
        return _proceedButtons;
    }
}
