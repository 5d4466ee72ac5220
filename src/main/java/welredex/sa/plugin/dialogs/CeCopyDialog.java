/*
 * Copies one file through a native Windows CE routine inside a modal dialog that shows the source,
 * the destination and a percentage progress bar. The constructor stores both names and a native
 * helper before it builds the single page, and the page's constructor starts the copy worker
 * straight away. The native routine reports progress by calling the helper's update, which
 * forwards to updateProgressBar and onto the Swing event queue. When the worker finishes, the
 * status code or thrown error becomes a message, and the dialog closes with true only for a zero
 * status. Cancel interrupts the worker, asks the native side to stop and closes with false.
 */
package welredex.sa.plugin.dialogs;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybButton;

import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Dialog that copies a file using the native Windows CE support and
 * shows the copy progress.
 */
public class CeCopyDialog
        extends SQLAnyBaseDialogController
{
    //
    //  Status codes returned by NativeSupport.ceCopyFile
    //

    protected static final int ERROR_COPY_SUCCESS       = 0;
    /**
     * Codes 1 to 7 each select their own message in finished; any other nonzero code falls back to
     * the generic message.
     */
    protected static final int ERROR_COPY_NO_SOURCE     = 1;
    protected static final int ERROR_COPY_DEST_EXISTS   = 2;
    protected static final int ERROR_COPY_READ          = 3;
    protected static final int ERROR_COPY_WRITE         = 4;
    protected static final int ERROR_COPY_GENERIC       = 5;
    protected static final int ERROR_COPY_CANCELLED     = 6;
    protected static final int ERROR_COPY_NO_SPACE      = 7;

    /**
     * Creates and shows this dialog.
     *
     * @param       owner           Owning container.
     * @param       sourceFileName  Name of the file to copy.
     * @param       destFileName    Name of the file to copy to.
     * @return      <code>true</code> if the file was copied; <code>false</code>,
     *                  otherwise.
     */
    public static boolean showDialog(Window owner, String sourceFileName,
            String destFileName)
    {
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);

        CeCopyDialog controller = new CeCopyDialog(dialogSupport,
                sourceFileName, destFileName);
        dialogSupport.setDialogController(controller);
        dialogSupport.setTitle(Support.getString("CE_COPY_DLG_WINT"));
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(false);
        dialogSupport.setModal(true);

        //  Render
        return (dialogSupport.render());
    }

    protected CeCopyDialog(SCDialogSupport dialogSupport,
            String sourceFileName, String destFileName)
    {
        // The page slot is filled only after super returns, because DialogPage is an inner class
        // and needs this enclosing instance.
        super(dialogSupport, new SCPageController[1]);

        //
        //  Save these values for later
        //
        _sourceFileName     = sourceFileName;
        _destFileName       = destFileName;
        // The helper holds this dialog so that native progress callbacks can reach
        // updateProgressBar; it must exist before the page starts the worker that passes it to
        // ceCopyFile.
        _nativeHelper       = new CeCopyDialogNativeHelper(this);

        _pageControllers[0] = new DialogPage(dialogSupport);
    }



    protected class DialogPage
            extends SQLAnyBasePageController
            implements ActionListener
    {
        protected SwingWorker   _worker;
        protected SQLAnyLabel   _copyIconLabel;
        protected SQLAnyLabel   _fromTextLabel;
        protected SQLAnyLabel   _fromFileNameLabel;
        protected SQLAnyLabel   _toFileNameLabel;
        protected SQLAnyLabel   _toTextLabel;
        protected SybButton     _cancelButton;


        protected DialogPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport);

            _copyIconLabel      = new SQLAnyLabel(SAUtils.getMiscIcon("windowsce32"));

            // The icon spans two rows so that it sits beside both the From line and the To line.
            _panel.add(_copyIconLabel, 0, 0, 1, 2, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);


            _fromTextLabel      = new SQLAnyLabel(Support.getString("LABC_FROM"));
            _fromFileNameLabel  = new SQLAnyLabel();

            _panel.add(_fromTextLabel, 1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_fromFileNameLabel, 2, 0, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);


            _toTextLabel        = new SQLAnyLabel(Support.getString("LABC_TO"));
            _toFileNameLabel    = new SQLAnyLabel();

            _panel.add(_toTextLabel, 1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST);
            _panel.add(_toFileNameLabel, 2, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST);


            // The bar keeps JProgressBar's default 0 to 100 range, so a callback percentage maps
            // straight onto its value. It is stored on the outer dialog because updateProgressBar
            // is an outer method.
            _copyProgressBar     = new JProgressBar();
            _copyProgressBar.setStringPainted(true);
            // Width is fixed at 300 pixels; height is the panel's preferred height at this point,
            // after the icon and the two name rows have been added.
            _copyProgressBar.setPreferredSize(
                    new Dimension(300, _panel.getPreferredSize().height));

            _panel.add(_copyProgressBar, 0, 2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS);


            _cancelButton = new SybButton(Support.getString("BTTN_CANCEL"));

            _panel.add(_cancelButton, 0, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            // _init fills the name labels from the outer fields, which the outer constructor set
            // before it created this page.
            _init();

            // Copying starts during construction, before showDialog calls render.
            _startWorker();
        }

        protected void _init()
        {
            _fromFileNameLabel.setText(_sourceFileName);
            _toFileNameLabel.setText(_destFileName);

            _cancelButton.addActionListener(this);
        }

        protected void _startWorker()
        {
            _worker = new SwingWorker(1, false) {
                int status;

                public Object construct()
                {
                    try {
                        // Blocks until the native copy ends; while it runs, the native code may
                        // call _nativeHelper.update with percentages.
                        status = NativeSupport.ceCopyFile(_nativeHelper,
                                _sourceFileName, _destFileName);
                    }
                    catch (Throwable t) {
                        // The -1 is never inspected: a throw returns a non-null result, so
                        // finished takes the details-error branch and skips the switch.
                        status = -1;
                        return (t);
                    }

                    return (null);
                }

                public void finished()
                {
                    Throwable t = (Throwable)get();

                    if (t == null) {
                        // Status 0 is the only case that closes with true.
                        if (status == ERROR_COPY_SUCCESS) {
                            _closeDialog(true);
                        }
                        else {
                            String msg = null;

                            // Each known code gets its own text, formatted with the file it
                            // concerns. For example, status 2 formats the destination-exists
                            // message with _destFileName, and status 3 formats the read message
                            // with _sourceFileName.
                            switch (status) {
                                case ERROR_COPY_NO_SOURCE:
                                    msg = MessageText.format(
                                            Support.getString("CE_COPY_DLG_ERRM_NO_SOURCE"),
                                            new Object[] { _sourceFileName });
                                    break;

                                case ERROR_COPY_DEST_EXISTS:
                                    msg = MessageText.format(
                                            Support.getString("CE_COPY_DLG_ERRM_DEST_EXISTS"),
                                            new Object[] { _destFileName });
                                    break;

                                case ERROR_COPY_READ:
                                    msg = MessageText.format(
                                            Support.getString("CE_COPY_DLG_ERRM_READ"),
                                            new Object[] { _sourceFileName });
                                    break;

                                case ERROR_COPY_WRITE:
                                    msg = MessageText.format(
                                            Support.getString("CE_COPY_DLG_ERRM_WRITE"),
                                            new Object[] { _destFileName });
                                    break;

                                case ERROR_COPY_GENERIC:
                                    msg = Support.getString("CE_COPY_DLG_ERRM_GENERIC");
                                    break;

                                case ERROR_COPY_CANCELLED:
                                    msg = Support.getString("CE_COPY_DLG_ERRM_CANCELLED");
                                    break;

                                case ERROR_COPY_NO_SPACE:
                                    msg = MessageText.format(
                                            Support.getString("CE_COPY_DLG_ERRM_NO_SPACE"),
                                            new Object[] { _destFileName });
                                    break;

                                // Unknown codes, such as 9, share the generic message with code 5.
                                default:
                                    msg = Support.getString("CE_COPY_DLG_ERRM_GENERIC");
                                    break;
                            }

                            // The message uses the still-open dialog as its parent, and the dialog
                            // is closed with false only after that.
                            Support.showError(DialogPage.this.getJDialog(), msg);

                            _closeDialog(false);
                        }
                    }
                    else {
                        Support.showDetailsError(DialogPage.this.getJDialog(), t,
                            Support.getString("CE_COPY_DLG_ERRM_GENERIC"));
                        _closeDialog(false);
                    }
                }
            };
            _worker.start();
        }

        /**
         * Unlike normal completion, cancelling closes the dialog at once with false. An
         * UnsatisfiedLinkError means the native cancel is unavailable and is ignored.
         */
        protected void _cancelCopy()
        {
            _interruptWorker();
            try {
                NativeSupport.ceCancelCopyFile();
            }
            catch (UnsatisfiedLinkError e) {
                // not supported.
            }

            _closeDialog(false);
        }

        protected void _interruptWorker()
        {
            // Interrupts only a live worker; a SecurityException is swallowed so that the cancel
            // still closes the dialog.
            try {
                if (_worker.isAlive())
                    _worker.interrupt();
            }
            catch (SecurityException e) {
            }
        }

        protected void _closeDialog(boolean success)
        {
            _dialogSupport.closeDialog(success);
            _dialogSupport.releaseResources();
        }

        //
        // SCPageController Methods
        //

        public void onInitDialog()
        {
            super.onInitDialog();

            if (_dialogSupport != null) {
                _dialogSupport.getJDialog().getRootPane().setDefaultButton(_cancelButton);
            }
        }

        public boolean onCancel()
        {
            _cancelCopy();

            return (super.onCancel());
        }

        public void releaseResources()
        {
            // Besides dropping its listener, the page clears the outer dialog's shared fields, so
            // any later progress update finds a null bar.
            _cancelButton.removeActionListener(this);

            //  Clear references from dialog
            _sourceFileName         = null;
            _destFileName           = null;
            _nativeHelper           = null;
            _copyProgressBar        = null;

            super.releaseResources();
        }

        //
        // ActionListener Interface
        //

        public void actionPerformed(ActionEvent e)
        {
            // Only the Cancel button registers this listener, so every action event that arrives
            // here is a cancel.
            _cancelCopy();
        }
    }

    /**
     * Called through the native helper. The change is queued with invokeLater so that the Swing
     * bar is updated on the event thread; for example, 42 sets the value to 42 and the text to
     * 42%.
     */
    void updateProgressBar(final int percentage)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    _copyProgressBar.setValue(percentage);
                    _copyProgressBar.setString(String.valueOf(percentage) + '%');
                } catch (NullPointerException e) {
                    //
                    // the _copyProgressBar reference may have been nulled out by
                    // releaseResources
                    //
                }
            }});
    }

    /**
     * Clears the same shared fields as the page's releaseResources, so whichever runs first leaves
     * them null for any progress updates still queued.
     */
    public void releaseResources()
    {
        //  Clear all the references from the dialog
        _sourceFileName     = null;
        _destFileName       = null;
        _nativeHelper       = null;
        _copyProgressBar    = null;

        super.releaseResources();
    }


    //
    //  Passed to the native copy routine to report progress
    //
    protected static class CeCopyDialogNativeHelper
    {
        /**
         * Points back to the dialog whose bar receives the progress.
         */
        protected CeCopyDialog _ceCopyDialog = null;

        CeCopyDialogNativeHelper(CeCopyDialog ceCopyDialog)
        {
            _ceCopyDialog = ceCopyDialog;
        }

        //  Called by native code with the copy percentage
        public void update(int percentage)
        {
            // Forwards unchanged; the dialog defers the Swing work itself, so this may be called
            // from a non-Swing thread.
            _ceCopyDialog.updateProgressBar(percentage);
        }
    }

    //
    //  Instance variable declaration
    //
    protected String                    _sourceFileName;
    /**
     * These fields are shared by the dialog and its page: the page reads the names and creates the
     * bar, updateProgressBar writes through the bar, and both releaseResources methods null them.
     */
    protected String                    _destFileName;
    protected CeCopyDialogNativeHelper  _nativeHelper;
    protected JProgressBar              _copyProgressBar;

};
