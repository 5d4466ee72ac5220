/*
 * Shows a modal dialog, without standard buttons, whose one page starts a background worker as
 * soon as the page is built. The worker runs the server's CREATE DATABASE statement for the given
 * parameters on the server's own connection. When the worker finishes, the page copies the
 * connection's warnings into a read-only text area, shows any SAException, and closes the dialog,
 * passing success only when no exception came back. Closing also releases the page's and the
 * dialog's references, so the dialog is single-use.
 */
package welredex.sa.plugin.dialogs;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.OutputParm;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPulseLabel;
import com.sybase.util.SwingWorker;

import welredex.sa.SAException;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.sql.SQLWarning;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog that runs the CREATE DATABASE statement on a server and shows
 * the messages the server reports.
 */
public class CreateDatabaseMessagesDialog
        extends SQLAnyBaseDialogController
{
    /**
     * Creates and shows this dialog.
     *
     * @param       owner           Owning container.
     * @param       server          Server that creates the database.
     * @param       parms           The database to create.
     * @return      <code>true</code> if the database was created; <code>false</code>,
     *                  otherwise.
     */
    public static boolean showDialog(Window owner, SAServer server,
            SAServerUtils.CreateDatabaseParms parms)
    {
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);

        CreateDatabaseMessagesDialog controller = new CreateDatabaseMessagesDialog(
                dialogSupport, server, parms);
        dialogSupport.setDialogController(controller);
        dialogSupport.setTitle(Support.getString("CREATE_DATABASE_DLG_WINT"));
        dialogSupport.setResizable(false);
        // There are no OK or Cancel buttons; the page closes the dialog itself once the worker has
        // finished.
        dialogSupport.setStandardButtons(false);
        dialogSupport.setModal(true);

        //  Render
        return (dialogSupport.render());
    }

    protected CreateDatabaseMessagesDialog(SCDialogSupport dialogSupport,
            SAServer server, SAServerUtils.CreateDatabaseParms parms)
    {
        super(dialogSupport, new SCPageController[1]);

        // Both fields must be set before the page is created, because the page's constructor reads
        // _parms and at once starts the worker that uses _server and _parms.
        _server             = server;
        _parms              = parms;

        _pageControllers[0] = new DialogPage(dialogSupport);
    }


    protected class DialogPage
            extends SQLAnyBasePageController
    {
        protected SwingWorker   _worker;
        protected SQLAnyLabel   _iconLabel;
        protected SQLAnyLabel   _creatingTextLabel;
        protected SQLAnyPulseLabel _pulseLabel;
        protected JTextArea     _messagesTextArea;


        protected DialogPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport);

            _iconLabel = new SQLAnyLabel(SAUtils.getWizardIcon("createdbwiz"));
            // The label names the database file from the parameters, substituted into the
            // localized "creating" text.
            _creatingTextLabel = new SQLAnyLabel(MessageText.format(
                    Support.getString("CREATE_DATABASE_DLG_SENE_CREATING"),
                    new Object[] { _parms.databaseFileName }));
            _pulseLabel = new SQLAnyPulseLabel();

            _panel.add(_iconLabel, 0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_creatingTextLabel, 1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_pulseLabel, 2, 0, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            _messagesTextArea = new JTextArea();
            _messagesTextArea.setEditable(false);
            JScrollPane scrollPane = new JScrollPane(_messagesTextArea);
            scrollPane.setPreferredSize(new Dimension(450, 120));

            _panel.add(scrollPane, 0, 1, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS);

            // Starting here means the statement begins running as soon as the page is constructed,
            // before render() is called in showDialog.
            _startWorker();
        }

        protected void _startWorker()
        {
            _worker = new SwingWorker(1, false) {
                public Object construct()
                {
                    try {
                        _server.getSAConnection().execute(
                                SAServerUtils.getCreateDatabaseStatement(_server, _parms, new OutputParm()));
                    }
                    catch (SAException ex) {
                        // The exception is returned as the worker's value rather than thrown, so
                        // finished() can read it with get(); null stands for success.
                        return (ex);
                    }

                    return (null);
                }

                public void finished()
                {
                    // The cast holds because construct() returns only an SAException or null.
                    SAException ex = (SAException)get();

                    _pulseLabel.nextImage();
                    // Warnings are read whether or not the statement failed, so messages the
                    // server reported before an error are still listed.
                    for (SQLWarning w = _server.getSAConnection().getWarnings(); w != null;
                            w = w.getNextWarning()) {
                        _messagesTextArea.append(w.getMessage() + '\n');
                    }
                    if (ex != null) {
                        Support.showSAException(DialogPage.this.getJDialog(), ex);
                    }

                    // After an error has been shown, the dialog still closes, but with false,
                    // which is what showDialog's caller sees as "not created".
                    _closeDialog(ex == null);
                }
            };
            _worker.start();
        }

        protected void _closeDialog(boolean success)
        {
            _dialogSupport.closeDialog(success);
            // Resources are released only after closing, because releasing clears the labels and
            // text area the dialog was still showing.
            _dialogSupport.releaseResources();
        }

        //
        // SCPageController Methods
        //

        public void releaseResources()
        {
            // Dropping the worker and component references lets them be collected once the dialog
            // is gone.
            _worker = null;

            _iconLabel = null;
            _creatingTextLabel = null;
            _pulseLabel = null;
            _messagesTextArea = null;

            super.releaseResources();
        }
    }

    public void releaseResources()
    {
        //  Clear all the references from the dialog
        _server = null;
        // This runs from _closeDialog at the end of finished(), after the worker's last use of
        // _server, so clearing the fields here cannot disturb the worker.
        _parms  = null;

        super.releaseResources();
    }


    //
    //  Instance variable declaration
    //
    protected SAServer                              _server;
    protected SAServerUtils.CreateDatabaseParms     _parms;

};
