/*
 * Shows a small modal dialog while a native call tries to connect to a Windows CE device, and lets
 * the user give up on the attempt. showDialog builds the controller, and its single page starts
 * the connection worker and a 100 ms animation timer as soon as the page is constructed, before
 * render displays anything. When the worker finishes, its handler stops the timer, reports any
 * thrown error and closes the dialog with the connection result. Cancel stops the timer,
 * interrupts the worker, asks the native layer to cancel and closes with false.
 */
package welredex.sa.plugin.dialogs;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPulseLabel;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybButton;

import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;

import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Dialog that attempts to connect to an available Windows CE device.
 * The user can also cancel the connection request.
 */
public class CeConnectDialog
        extends SQLAnyBaseDialogController
{
    /**
     * Creates and shows this dialog.
     *
     * @param       owner           Owning container.
     * @return      <code>true</code> if a connection was made; <code>false</code>,
     *                  otherwise.
     */
    public static boolean showDialog(Window owner)
    {
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);

        CeConnectDialog controller = new CeConnectDialog(dialogSupport);
        dialogSupport.setDialogController(controller);
        dialogSupport.setTitle(Support.getString("CE_CONNECT_DLG_WINT"));
        dialogSupport.setResizable(false);
        // No standard buttons are used because the page adds its own Cancel button, which is the
        // dialog's only control.
        dialogSupport.setStandardButtons(false);
        dialogSupport.setModal(true);

        //  Render
        return (dialogSupport.render());
    }

    protected CeConnectDialog(SCDialogSupport dialogSupport)
    {
        // The page array is filled only after super returns, because DialogPage is an inner class
        // that needs this enclosing instance, and that instance cannot be used in the super call's
        // arguments.
        super(dialogSupport, new SCPageController[1]);

        _pageControllers[0] = new DialogPage(dialogSupport);
    }


    protected class DialogPage
            extends SQLAnyBasePageController
            implements ActionListener
    {
        protected SwingWorker   _worker;
        /**
         * Fires every 100 ms into actionPerformed to animate the pulse label; both the finished
         * handler and _cancelConnect stop it.
         */
        protected Timer         _timer;
        protected SQLAnyLabel   _connectIconLabel;
        protected SQLAnyLabel   _connectTextLabel;
        protected SQLAnyPulseLabel       _pulseLabel;
        protected SybButton     _cancelButton;


        protected DialogPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport);

            _connectIconLabel = new SQLAnyLabel(SAUtils.getMiscIcon("windowsce32"));
            _connectTextLabel = new SQLAnyLabel(
                    Support.getString("CE_CONNECT_DLG_SENE_ATTEMPTING_TO_CONNECT"));
            _pulseLabel = new SQLAnyPulseLabel();

            _panel.add(_connectIconLabel, 0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_connectTextLabel, 1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            // A width of 0 equals GridBagConstraints.REMAINDER, so the pulse label ends row 0 and
            // the Cancel button below spans the whole row.
            _panel.add(_pulseLabel, 2, 0, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);


            _cancelButton = new SybButton(Support.getString("BTTN_CANCEL"));

            _panel.add(_cancelButton, 0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            _init();

            // The connection attempt starts here, during construction, so it is already running
            // when showDialog calls render.
            _startWorker();
        }

        protected void _init()
        {
            _cancelButton.addActionListener(this);
        }

        protected void _startWorker()
        {
            _worker = new SwingWorker(1, false) {
                boolean success;

                public Object construct()
                {
                    try {
                        // Only a native return of exactly 1 counts as connected; any other value,
                        // such as 0, leaves success false without raising an error.
                        success = (NativeSupport.ceConnect() == 1);
                    }
                    catch (Throwable t) {
                        success = false;
                        // The throwable is handed back as the result and read through get() in
                        // finished instead of propagating out of the worker.
                        return (t);
                    }

                    return (null);
                }

                public void finished()
                {
                    Throwable t = (Throwable)get();
                    _timer.stop();

                    // The 500 ms pause happens whenever nothing was thrown, whether or not success
                    // is true; for example, a return of 0 still waits and then closes with false,
                    // showing no message.
                    if (t == null) {
                        try {
                            //  Pause briefly before closing the dialog
                            Thread.sleep(500);
                        }
                        catch (InterruptedException e) {
                            // just exit
                        }
                    }
                    else {
                        Support.showDetailsError(DialogPage.this.getJDialog(), t,
                            Support.getString("CE_CONNECT_DLG_ERRM_CONNECT_FAILED"));
                    }

                    _closeDialog(success);
                }
            };
            _worker.start();

            //  Start the timer here...
            _timer = new Timer(100, this);
            _timer.start();
        }

        protected void _updatePulseLabel()
        {
            _pulseLabel.nextImage();
        }

        /**
         * Stops the animation before doing anything else. An UnsatisfiedLinkError means the native
         * cancel entry point is unavailable; it is ignored, and the dialog still closes with
         * false.
         */
        protected void _cancelConnect()
        {
            _timer.stop();
            _interruptWorker();
            try {
                NativeSupport.ceCancelConnect();
            }
            catch (UnsatisfiedLinkError e) {
                // not supported.
            }

            _closeDialog(false);
        }

        /**
         * Interrupts only while the worker is alive; a SecurityException is swallowed so that
         * cancelling still goes on.
         */
        protected void _interruptWorker()
        {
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
                // Making Cancel the default button lets the Enter key trigger it.
                _dialogSupport.getJDialog().getRootPane().setDefaultButton(_cancelButton);
            }
        }

        public boolean onCancel()
        {
            _cancelConnect();

            return (super.onCancel());
        }

        /**
         * The listener is detached first; after this call every field of the page is null.
         */
        public void releaseResources()
        {
            _cancelButton.removeActionListener(this);

            _worker = null;
            _timer = null;

            _connectIconLabel = null;
            _connectTextLabel = null;
            _pulseLabel = null;
            _cancelButton = null;

            super.releaseResources();
        }

        //
        // ActionListener Interface
        //

        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            // The timer and the Cancel button share this listener, so the event source picks the
            // action: a tick advances the pulse image and a click cancels.
            if (source == _timer) {
                _updatePulseLabel();
            } else if (source == _cancelButton) {
                _cancelConnect();
            }
        }
    }

};
