/*
 * Stand-in for Sybase Central's dialog support (the host program, which can't be had):
 * shows the pages of a dialog controller in a JDialog, as a wizard (Back, Next, Finish, Cancel)
 * or as a plain dialog (OK, Cancel, Help), and runs the page flow.
 */
package com.sybase.central;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Builds and shows the JDialog of one dialog controller and runs its page flow.
 */
public class SCDialogSupport {
    /** Id of the OK button of a plain dialog. */
    public static final int OK = 1;
    /** Id of the Cancel button. */
    public static final int CANCEL = 2;
    /** Id of the wizard's Back button. */
    public static final int BACK = 16;
    /** Id of the wizard's Next button. */
    public static final int NEXT = 32;
    /** Id of the wizard's Finish button. */
    public static final int FINISH = 16777280;

    protected JDialog _dialog;
    protected SCDialogController _controller;
    protected SCPageController[] _pages;
    protected boolean _wizard;
    protected boolean _modal = true;
    protected boolean _hasStandardButtons = true;
    protected boolean _hasHelpButton;

    protected JButton _okButton;
    protected JButton _cancelButton;
    protected JButton _backButton;
    protected JButton _nextButton;
    protected JButton _finishButton;
    protected JButton _helpButton;

    protected JPanel _cards;
    protected JLabel _titleLabel;
    protected JLabel _descriptionLabel;
    protected JLabel _iconLabel;

    /** Index of the page shown. */
    protected int _current;
    /** Indexes of the pages shown before the current one (Back returns to the top). */
    protected Deque<Integer> _history = new ArrayDeque<>();
    /** Whether each page's proceed buttons are enabled (true when not set). */
    protected Map<SCPageController, Boolean> _proceedEnabled = new HashMap<>();

    protected boolean _closed;
    protected boolean _result;
    protected boolean _released;

    /**
     * Creates the support of a dialog owned by the given window (may be null).
     */
    public SCDialogSupport(Window owner) {
        _dialog = new JDialog(owner);
        _dialog.setModal(true);
        _dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        _dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                _cancel();
            }
        });
        _okButton = _createButton("OK", this::_ok);
        _cancelButton = _createButton("Cancel", this::_cancel);
        _backButton = _createButton("< Back", this::_back);
        _nextButton = _createButton("Next >", this::_next);
        _finishButton = _createButton("Finish", this::_finish);
        _helpButton = _createButton("Help", this::_help);
    }

    /**
     * Sets the controller whose pages the dialog shows.
     */
    public void setDialogController(SCDialogController controller) {
        _controller = controller;
        _pages = controller.getPageControllers().clone();
    }

    /**
     * Sets the dialog's title.
     */
    public void setTitle(String title) {
        _dialog.setTitle(title);
    }

    /**
     * Sets whether the dialog can be resized.
     */
    public void setResizable(boolean resizable) {
        _dialog.setResizable(resizable);
    }

    /**
     * Sets whether the dialog has the standard buttons (false: the page has its own).
     */
    public void setStandardButtons(boolean standardButtons) {
        _hasStandardButtons = standardButtons;
    }

    /**
     * Sets whether a plain dialog has a Help button.
     */
    public void setHelpButton(boolean helpButton) {
        _hasHelpButton = helpButton;
    }

    /**
     * Sets whether the dialog is modal.
     */
    public void setModal(boolean modal) {
        _modal = modal;
        _dialog.setModal(modal);
    }

    /**
     * Builds and shows the dialog (on the event thread, where the host runs commands); for a modal
     * dialog returns when it closes: true on OK or Finish, false on Cancel, or what
     * {@link #closeDialog(boolean)} was given.
     */
    public boolean render() {
        if (!_closed) {
            _build();
            for (SCPageController page : _pages) {
                page.onInitDialog();
            }
            _activate(0, true);
            if (!_closed) {
                _dialog.pack();
                _dialog.setLocationRelativeTo(_dialog.getOwner());
                _dialog.setVisible(true);
            }
        }
        if (_modal) {
            releaseResources();
        }
        return _result;
    }

    /**
     * Returns the dialog (made when this support is created).
     */
    public JDialog getJDialog() {
        return _dialog;
    }

    /**
     * Returns the standard button with the given id (OK, CANCEL, BACK, NEXT, FINISH), else null.
     */
    public JButton getStandardButtonById(int id) {
        switch (id) {
            case OK:
                return _okButton;
            case CANCEL:
                return _cancelButton;
            case BACK:
                return _backButton;
            case NEXT:
                return _nextButton;
            case FINISH:
                return _finishButton;
            default:
                return null;
        }
    }

    /**
     * Closes the dialog; render() then returns the given result. Later calls do nothing.
     */
    public void closeDialog(boolean result) {
        if (_closed) {
            return;
        }
        _closed = true;
        _result = result;
        _dialog.setVisible(false);
        _dialog.dispose();
        if (!_modal) {
            releaseResources();
        }
    }

    /**
     * Releases the resources of every page and of the controller (once).
     */
    public void releaseResources() {
        if (_released || _controller == null) {
            return;
        }
        _released = true;
        for (SCPageController page : _pages) {
            page.releaseResources();
        }
        _controller.releaseResources();
    }

    /**
     * Shows the busy cursor over the dialog.
     */
    public void startWait() {
        _dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Restores the dialog's cursor.
     */
    public void endWait() {
        _dialog.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables a wizard page's proceed buttons (seen while that page is shown).
     */
    public void setProceedButtonsEnabled(SCPageController page, boolean enabled) {
        _proceedEnabled.put(page, enabled);
        _updateButtons();
    }

    /**
     * Acts as the Next button (when it is enabled).
     */
    public void goToNextPage() {
        if (_nextButton.isEnabled()) {
            _next();
        }
    }

    protected JButton _createButton(String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        return button;
    }

    /** Fills the dialog: wizard header and cards, or the page; then the buttons. */
    protected void _build() {
        _wizard = _controller.isWizard();
        JPanel content = new JPanel(new BorderLayout());
        if (_wizard) {
            _titleLabel = new JLabel();
            _titleLabel.setFont(_titleLabel.getFont().deriveFont(Font.BOLD));
            _descriptionLabel = new JLabel();
            _iconLabel = new JLabel();
            JPanel texts = new JPanel(new GridLayout(2, 1));
            texts.setOpaque(false);
            texts.add(_titleLabel);
            texts.add(_descriptionLabel);
            JPanel header = new JPanel(new BorderLayout(10, 0));
            header.setBackground(Color.WHITE);
            header.setBorder(new EmptyBorder(8, 10, 8, 10));
            header.add(texts, BorderLayout.CENTER);
            header.add(_iconLabel, BorderLayout.EAST);
            JPanel north = new JPanel(new BorderLayout());
            north.add(header, BorderLayout.CENTER);
            north.add(new JSeparator(), BorderLayout.SOUTH);
            content.add(north, BorderLayout.NORTH);
            _cards = new JPanel(new CardLayout());
            for (int i = 0; i < _pages.length; i++) {
                _cards.add(_pages[i].getComponent(), String.valueOf(i));
            }
            content.add(_cards, BorderLayout.CENTER);
        } else {
            content.add(_pages[0].getComponent(), BorderLayout.CENTER);
        }
        if (_hasStandardButtons) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            if (_wizard) {
                buttons.add(_backButton);
                buttons.add(_nextButton);
                buttons.add(_finishButton);
            } else {
                buttons.add(_okButton);
            }
            buttons.add(_cancelButton);
            if (_hasHelpButton) {
                buttons.add(_helpButton);
            }
            JPanel south = new JPanel(new BorderLayout());
            south.add(new JSeparator(), BorderLayout.NORTH);
            south.add(buttons, BorderLayout.CENTER);
            content.add(south, BorderLayout.SOUTH);
        }
        _dialog.setContentPane(content);
    }

    /**
     * Shows a page: refresh() if flagged, enableComponents(), then onSetActive();
     * when that refuses, the previous page stays (unless forced). Returns whether it was shown.
     */
    protected boolean _activate(int index, boolean force) {
        SCPageController page = _pages[index];
        if (page.isRefreshNeeded()) {
            page.refresh();
            page.clearRefresh();
        }
        page.enableComponents();
        int previous = _current;
        _show(index);
        if (page.onSetActive() || force) {
            return true;
        }
        _show(previous);
        return false;
    }

    /** Makes the page at the index the current one and shows it with its header. */
    protected void _show(int index) {
        _current = index;
        if (_wizard) {
            SCPageController page = _pages[index];
            ((CardLayout) _cards.getLayout()).show(_cards, String.valueOf(index));
            _titleLabel.setText(page.getTitle());
            _descriptionLabel.setText(page.getDescription());
            _iconLabel.setIcon(page.getIcon());
        }
        _updateButtons();
    }

    /** Sets the wizard buttons from the history and the current page's proceed buttons. */
    protected void _updateButtons() {
        if (!_wizard) {
            return;
        }
        SCPageController page = _pages[_current];
        boolean enabled = _proceedEnabled.getOrDefault(page, Boolean.TRUE);
        int proceedButtons = page.getProceedButtons();
        _backButton.setEnabled(!_history.isEmpty());
        _nextButton.setEnabled(enabled && (proceedButtons & NEXT) != 0 && _current < _pages.length - 1);
        _finishButton.setEnabled(enabled && (proceedButtons & FINISH) == FINISH);
        _cancelButton.setEnabled(true);
    }

    /**
     * Goes to a page as Next does; a page already in the history cuts the history back to it.
     */
    protected void _goTo(int index) {
        Deque<Integer> saved = new ArrayDeque<>(_history);
        if (_history.contains(index)) {
            while (_history.pop() != index) {
                // drop the pages shown after it
            }
        } else {
            _history.push(_current);
        }
        if (!_activate(index, false)) {
            _history = saved;
        }
        _updateButtons();
    }

    /** Next: onWizardNext() gives -1 (stay), 0 (next page) or a 1-based page position. */
    protected void _next() {
        int r = _pages[_current].onWizardNext();
        if (r < 0 || _closed) {
            return;
        }
        int index = (r == 0) ? _current + 1 : r - 1;
        if (index < _pages.length) {
            _goTo(index);
        }
    }

    /** Back: returns to the page shown before the current one. */
    protected void _back() {
        if (_history.isEmpty()) {
            return;
        }
        int index = _history.pop();
        if (!_activate(index, false)) {
            _history.push(index);
        }
        _updateButtons();
    }

    /**
     * Finish: refresh (if flagged) and verify every page in order, showing the first that fails;
     * then deploy every page and the controller, closing with true when that succeeds.
     */
    protected void _finish() {
        for (int i = 0; i < _pages.length; i++) {
            SCPageController page = _pages[i];
            if (page.isRefreshNeeded()) {
                page.refresh();
                page.clearRefresh();
            }
            if (!page.verify()) {
                if (i != _current) {
                    _goTo(i);
                }
                return;
            }
        }
        _deploy();
    }

    /** OK: verify every page, then deploy them and the controller, closing with true when that succeeds. */
    protected void _ok() {
        for (SCPageController page : _pages) {
            if (!page.verify()) {
                return;
            }
        }
        _deploy();
    }

    protected void _deploy() {
        for (SCPageController page : _pages) {
            if (!page.deploy()) {
                return;
            }
        }
        if (_controller.deploy()) {
            closeDialog(true);
        } else if (!_closed) {
            _updateButtons();
        }
    }

    /** Cancel (button or window close): every page's onCancel(), the controller's cancel(), close with false. */
    protected void _cancel() {
        if (_closed) {
            return;
        }
        for (SCPageController page : _pages) {
            if (!page.onCancel()) {
                return;
            }
        }
        if (_controller.cancel()) {
            closeDialog(false);
        }
    }

    /** Help: the current page's showHelp(). */
    protected void _help() {
        _pages[_current].showHelp();
    }
}
