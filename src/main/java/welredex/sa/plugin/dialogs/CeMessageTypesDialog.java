package welredex.sa.plugin.dialogs;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPropertyData;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTable;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTableChangeEvent;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTableChangeListener;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;

import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.util.List;

import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog for managing CE message types and their parameters.
 * 
 */
public class CeMessageTypesDialog extends SQLAnyBaseDialogController {

    /**
     * Show the Message Types dialog.
     * 
     * @param owner the window that owns the dialog.
     * @return <b>true</b> if the user commits any changes, <b>false</b>
     *         otherwise.
     */
    public static boolean showDialog(Window owner) {
        // A CE connection must exist before any native query. From here on, every early return
        // disconnects first.
        if (!CeConnectDialog.showDialog(owner))
            return false;

        List<String> messageTypes = null;
        try {
            // Get a list of all the message types
            Support.getViewerSupport().startWait();
            messageTypes = NativeSupport.ceGetMessageTypes();
            // This endWait is skipped when ceGetMessageTypes throws, so the catch block ends the
            // wait itself.
            Support.getViewerSupport().endWait();

            // A null list and an empty list are handled the same way: an error is shown and the
            // dialog does not open.
            if (messageTypes == null || messageTypes.size() == 0) {
                Support.showError(owner, Support.getString("CE_MSGTYPES_DLG_ERRM_NO_MESSAGE_TYPES"));
                // disconnect from ce service
                _ceDisconnect();

                return false;
            }
        } catch (UnsatisfiedLinkError pe) {
            Support.getViewerSupport().endWait();
            Support.showDetailsError(owner, pe, Support.getString("CE_MSGTYPES_DLG_ERRM_GET_MSGTYPES_FAILED"));
            // disconnect from ce service
            _ceDisconnect();

            return false;
        }

        SCDialogSupport ds = Support.createDialogSupport(owner);
        ds.setDialogController(new CeMessageTypesDialog(ds, messageTypes));
        ds.setTitle(Support.getString("CE_MSGTYPES_DLG_WINT"));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setModal(true);
        return ds.render();
    }

    /**
     * Create the Message Types dialog.
     * 
     * @param ds an SCDialogSupport object.
     * @param messageTypes one or more Message Types to show.
     */
    protected CeMessageTypesDialog(SCDialogSupport ds, List<String> messageTypes) {
        // The page array is created empty because DialogPage is an inner class that needs this
        // instance, so it can only be built after super returns.
        super(ds, new SCPageController[1]);
        _messageTypes = messageTypes;

        _pageControllers[0] = new DialogPage(ds);
    }

    /**
     * Disconnect from the CE runtime service.
     */
    protected static void _ceDisconnect() {
        try {
            // Disconnect is best effort. A missing native link is ignored because the dialog is
            // closing anyway.
            NativeSupport.ceDisconnect();
        } catch (UnsatisfiedLinkError pe) {
            // We don't care if this fails.
        }
    }

    @Override
    public void releaseResources() {
        _messageTypes = null;
        super.releaseResources();
    }

    protected List<String> _messageTypes;

    protected class DialogPage extends SQLAnyBasePageController implements ListSelectionListener,
            SQLAnyPropertyTableChangeListener {
        /**
         * Create the DialogPage.
         * 
         * @param ds an SCDialogSupport object.
         */
        protected DialogPage(SCDialogSupport ds) {
            super(ds);

            // message types section
            _messageTypesTable = new SQLAnyTable(new SQLAnyTableColumnInfo[] { new SQLAnyTableColumnInfo(Support
                    .getString("TBLH_NAME"), Support
                    .getString("TBLH_NAME_TTIP")) });
            _messageTypesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _messageTypesTable.getScrollPane().setPreferredSize(new Dimension(400, 100));

            _messageTypesTextLabel = new SQLAnyLabel(Support.getString("CE_MSGTYPES_DLG_SNCM_MESSAGE_TYPES"));
            _messageTypesTextLabel.setLabelFor(_messageTypesTable);
            _panel.add(_messageTypesTextLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_messageTypesTable.getScrollPane(), 0, 1, 0, 1, 1.0, 0.5, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);

            _panel.add(new JSeparator(), 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS);

            // message type parameters section
            _parametersPropertyTable = new SQLAnyPropertyTable(new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), Support.getString("TBLH_NAME_TTIP")),
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_VALUE"),
                            Support.getString("TBLH_VALUE_TTIP")) });
            _parametersPropertyTable.getScrollPane().setPreferredSize(new Dimension(400, 200));
            _parametersTextLabel = new SQLAnyLabel(Support.getString("CE_MSGTYPES_DLG_SNCM_PARAMETERS"));
            _parametersTextLabel.setLabelFor(_parametersPropertyTable);
            _panel.add(_parametersTextLabel, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_parametersPropertyTable.getScrollPane(), 0, 4, 0, 1, 1.0, 0.5, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);

            _init();
        }

        /**
         * Initialize the message types and message type parameters lists.
         */
        protected void _init() {
            Support.getViewerSupport().startWait();
            try {
                for (String msgType : _messageTypes) {
                    // Get a list of all the parameters for this message type.
                    List<String> parameters = NativeSupport.ceGetMessageTypeParameters(msgType);
                    // Message types without parameters are never added as rows, so every row's
                    // user data is a MessageTypeParameter array that later code casts without a
                    // null check.
                    if (parameters == null || parameters.size() == 0) {
                        continue;
                    }

                    // Add message type parameters to message type.
                    int sz = parameters.size();
                    // The native list is flat, alternating name and value, so six strings such as
                    // [a, 1, b, 2, c, 3] become three parameters.
                    MessageTypeParameter[] mtp = new MessageTypeParameter[sz / 2];
                    int i = 0;
                    for (int j = 0; j < sz; j += 2) {
                        mtp[i] = new MessageTypeParameter(parameters.get(j), parameters.get(j + 1));
                        i++;
                    }

                    // Add completed message type and user data to message
                    // types list.
                    _messageTypesTable.addRow(new Object[] { new SQLAnyIconTextUserData(
                            SAUtils.getIcon("msgtype"), msgType, mtp) });
                }
            } catch (UnsatisfiedLinkError pe) {
                // If a native call fails partway, the message types already processed stay in the
                // table and the rest are missing.
                Support.showDetailsError(pe, Support.getString("CE_MSGTYPES_DLG_ERRM_GET_PARAMETERS_FAILED"));
            }
            Support.getViewerSupport().endWait();

            // add listeners
            _messageTypesTable.addListSelectionListener(this);
            _parametersPropertyTable.addPropertyTableChangeListener(this);
        }

        /** @see SCPageController */
        @Override
        public void enableComponents() {
            // The parameters section stays disabled until a message type is selected, since edits
            // need a selected row to land on.
            boolean b = (_messageTypesTable.getSelectedRow() != -1);
            _parametersTextLabel.setEnabled(b);
            _parametersPropertyTable.setEnabled(b);
        }

        /**
         * Update parameter list with the parameters for the selected message
         * type.
         */
        protected void _refreshParametersList() {
            int msgTypeRow = _messageTypesTable.getSelectedRow();

            // clear the current parameters
            _parametersPropertyTable.clear();
            if (msgTypeRow == -1) {
                return;
            }

            // add all parameters for the selected message type
            for (MessageTypeParameter mtp : (MessageTypeParameter[]) _messageTypesTable
                    .getUserDataAt(msgTypeRow, 0)) {
                _parametersPropertyTable.addRow(new Object[] { mtp.name, new SQLAnyPropertyData(mtp.value) });
            }

            // sort the table by Name column
            _parametersPropertyTable.setSortColumn(0);
        }

        /**
         * Update the parameter value.
         * 
         * @param ptce the SQLAnyPropertyTableChangeEvent.
         */
        protected void _updateParameterValue(SQLAnyPropertyTableChangeEvent ptce) {
            int msgTypeRow = _messageTypesTable.getSelectedRow();
            if (msgTypeRow == -1) {
                return;
            }

            // get parameter at row modified
            MessageTypeParameter mtp = ((MessageTypeParameter[]) _messageTypesTable.getUserDataAt(msgTypeRow,
                    0))[_parametersPropertyTable.convertRowIndexToModel(ptce.getRow())];

            // set new value and mark as modified
            mtp.value = (String) ptce.getValue();
            // Only flagged parameters are sent back in deploy. Untouched values are never written
            // to the service.
            mtp.isModified = true;
        }

        /** @see SCPageController */
        public boolean deploy() {
            _dialogSupport.startWait();
            try {
                // Set values for all the parameters that have changed.
                int nMessageTypes = _messageTypesTable.getRowCount();
                for (int i = 0; i < nMessageTypes; ++i) {
                    String mt = _messageTypesTable.getTextAt(i, 0);
                    for (MessageTypeParameter mtp : (MessageTypeParameter[]) _messageTypesTable.getUserDataAt(i,
                            0)) {
                        if (mtp.isModified) {
                            // modified, so set, if the set fails show an error
                            if (!NativeSupport.ceSetMessageTypeParameter(mt, mtp.name, mtp.value)) {
                                Support.showError(getJDialog(), Support
                                        .getString("CE_MSGTYPES_DLG_ERRM_SET_PARAMETER_FAILED"));
                            }
                        }
                    }
                }
            } catch (UnsatisfiedLinkError pe) {
                Support.showDetailsError(getJDialog(), pe, Support
                        .getString("CE_MSGTYPES_DLG_ERRM_SET_PARAMETER_FAILED"));
            }
            // Wait state ends outside the try, so it ends whether or not the native calls threw.
            _dialogSupport.endWait();

            // disconnect from ce service
            _ceDisconnect();

            return true;
        }

        /** @see SCPageController */
        @Override
        public boolean onSetActive() {
            if (!super.onSetActive()) {
                return false;
            }

            // select the first row of each table
            if (_messageTypesTable.getRowCount() > 0) {
                // Selecting the first message type fires valueChanged, which fills the parameters
                // table. That is why the check below can find rows on first activation.
                _messageTypesTable.selectRow(0);
            }
            if (_parametersPropertyTable.getRowCount() > 0) {
                _parametersPropertyTable.selectRow(0);
            }

            return true;
        }

        /** @see SCPageController */
        @Override
        public boolean onCancel() {
            // disconnect from ce service
            _ceDisconnect();

            return super.onCancel();
        }

        /** @see SCPageController */
        public void showHelp() {
            Support.showHelpIndex("HELP_SA_CE_MSGTYPES_DLG", _dialogSupport);
        }

        @Override
        public void releaseResources() {
            // Listeners are removed before the tables are released so no callback reaches a nulled
            // field.
            _messageTypesTable.removeListSelectionListener(this);
            _parametersPropertyTable.removePropertyTableChangeListener(this);

            _messageTypesTextLabel = null;
            _messageTypesTable = null;
            _parametersTextLabel = null;
            _parametersPropertyTable = null;

            super.releaseResources();
        }

        public void valueChanged(ListSelectionEvent lse) {
            // syncronize the parameter list to the message type selection 
            // and enable components
            _refreshParametersList();
            enableComponents();
        }

        /**
         * @see SQLAnyPropertyTableChangeListener
         */
        public void valueChanged(SQLAnyPropertyTableChangeEvent ptce) {
            // update the parameter value 
            _updateParameterValue(ptce);
        }

        protected SQLAnyLabel _messageTypesTextLabel;
        protected SQLAnyTable _messageTypesTable;
        protected SQLAnyLabel _parametersTextLabel;
        protected SQLAnyPropertyTable _parametersPropertyTable;
    }

    protected static class MessageTypeParameter {

        MessageTypeParameter(String name, String value) {
            this.name = name;
            this.value = value;
            // Parameters start unmodified, so deploy writes only values the user edited.
            isModified = false;
        }

        String name;
        String value;
        boolean isModified;
    }
}
