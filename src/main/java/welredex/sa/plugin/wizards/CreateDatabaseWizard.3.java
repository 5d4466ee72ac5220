package welredex.sa.plugin.wizards;
import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybCheckBox;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;
import welredex.sa.plugin.dialogs.CeConnectDialog;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard for creating a database, including the pages for Windows CE creation,
 * copying the database to a CE device and choosing the transaction log file.
 */
public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {

    protected static final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz");

    protected boolean                   _useLocalEngine;
    protected SAServer                  _server;
    protected SAServerUtils.CreateDatabaseParms _parms;
    protected boolean                   _tryCeConnect = true;
    protected boolean                   _ceConnected;
    protected boolean                   _createForCe;
    protected boolean                   _copyToCe;
    protected String                    _ceFileName;
    protected boolean                   _deleteDesktopDatabase;
    protected LogFilePage               _logFilePage;
    protected MirrorLogFilePage         _mirrorLogFilePage;
    protected JConnectPage              _jConnectPage;
    protected SettingsPage              _settingsPage;
    protected CollationTailoringPage    _collationTailoringPage;
    protected ConnectPage               _connectPage;

    protected int _logFilePageIndex;
    protected int _dbaUserPasswordPageIndex;

    protected class CreateForCePage extends SQLAnyBaseWizardPageController
        implements ItemListener {

        // widgets
        protected SQLAnyMultiLineLabel  _createForCeTextMultiLineLabel;
        protected SybCheckBox           _createForCeCheckBox;

        protected CreateForCePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_CREATE_FOR_WINDOWS_CE"),
                  Support.getString("DATABASE_WIZ_WIZD_CREATE_FOR_WINDOWS_CE"));

            // create main text
            _createForCeTextMultiLineLabel = new SQLAnyMultiLineLabel(
                    Support.getString("DATABASE_WIZ_SENT_CREATE_FOR_CE"));
            _panel.add(_createForCeTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            // create check box
            _createForCeCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_CREATE_FOR_CE"));
            _panel.add(_createForCeCheckBox, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

            // add glue
            _panel.add(Box.createGlue(), 0, 2, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);

            _init();
        }

        protected void _init() {
            _createForCeCheckBox.addItemListener(this);
        }

        public boolean verify() {
            if (_useLocalEngine || _server.isWindowsCESupportRemoved()) {
                _createForCe = false;
                _ceConnected = false;
                _tryCeConnect = false;
            } else {
                // verify Windows CE connection
                _createForCe = _createForCeCheckBox.isSelected();
                if (_createForCe && _tryCeConnect) {
                    // try a connection to a device
                    _ceConnected = CeConnectDialog.showDialog(getJDialog());
                    _tryCeConnect = false;
                }
            }
            return true;
        }

        public int onWizardNext() {
            // verify
            if (super.onWizardNext() == -1) {
                return -1;
            }
            if (!_useLocalEngine && !_server.isWindowsCESupportRemoved() &&
                _createForCeCheckBox.isSelected() && _ceConnected) {
                // go to copy to pocket pc page
                return 0;
            } else {
                // got to next page
                return _logFilePageIndex;
            }
        }

        public void releaseResources() {
            // remove listeners
            _createForCeCheckBox.removeItemListener(this);
            
            // remove references
            _createForCeTextMultiLineLabel = null;
            _createForCeCheckBox = null;
            super.releaseResources();
        }

        // ItemListener methods
        public void itemStateChanged(ItemEvent e) {
            _jConnectPage.setRefresh();
            _settingsPage.setRefresh();
            _collationTailoringPage.setRefresh();
            _connectPage.setRefresh();
        }
    }

    protected class CopyToCePage extends SQLAnyBaseWizardPageController
        implements ItemListener, DocumentListener {

        // widgets
        protected SQLAnyMultiLineLabel  _copyToCeTextMultiLineLabel;
        protected SybCheckBox           _copyToCeCheckBox;
        protected SQLAnyLabel           _ceFileNameTextLabel;
        protected SQLAnyTextField       _ceFileNameTextField;
        protected SybCheckBox           _deleteDesktopDatabaseCheckBox;

        protected CopyToCePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_COPY_TO_WINDOWS_CE"),
                  Support.getString("DATABASE_WIZ_WIZD_COPY_TO_WINDOWS_CE"));

            // create main text
            _copyToCeTextMultiLineLabel = new SQLAnyMultiLineLabel(
                    Support.getString("DATABASE_WIZ_SENT_COPY_TO_CE"));
            _panel.add(_copyToCeTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            // create check box
            _copyToCeCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_COPY_TO_CE"));
            _panel.add(_copyToCeCheckBox, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

            // labels
            _ceFileNameTextField = new SQLAnyTextField();
            _ceFileNameTextField.setPreferredWidth(200);

            _ceFileNameTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_WINDOWS_CE_FILE_NAME"));
            _ceFileNameTextLabel.setLabelFor(_ceFileNameTextField);
            _panel.add(_ceFileNameTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
            _panel.add(_ceFileNameTextField, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            // add check box
            _deleteDesktopDatabaseCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_DELETE_DESKTOP_DATABASE"));
            _panel.add(_deleteDesktopDatabaseCheckBox, 1, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

            // add glue
            _panel.add(Box.createGlue(), 0, 4, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);

            _init();
        }

        protected void _init() {
            _copyToCeCheckBox.addItemListener(this);
            _deleteDesktopDatabaseCheckBox.addItemListener(this);
            _ceFileNameTextField.getDocument().addDocumentListener(this);
        }

        public void refresh() {
            // set defaults
            if (_useLocalEngine || _server.isWindowsCESupportRemoved()) {
                return;
            }
            _ceFileNameTextField.setText(SQLAnyUtils.buildFullPathName("\\",
                                         SQLAnyUtils.getFileFromPath(_parms.databaseFileName)));
        }

        public void enableComponents() {
            // enable widgets and proceed buttons
            boolean copyToCe = _copyToCeCheckBox.isSelected();
            _ceFileNameTextLabel.setEnabled(copyToCe);
            _ceFileNameTextField.setEnabled(copyToCe);
            _deleteDesktopDatabaseCheckBox.setEnabled(copyToCe);
            setProceedButtonsEnabled(!copyToCe || _ceFileNameTextField.getText().trim().length() > 0);
        }

        public boolean verify() {
            if (_useLocalEngine || _server.isWindowsCESupportRemoved()) {
                _copyToCe = false;
                _deleteDesktopDatabase = false;
                return true;
            }
            if (_copyToCeCheckBox.isSelected()) {
                // verify CE file name
                String fileName = _ceFileNameTextField.getText().trim();
                try {
                    if (NativeSupport.ceDoesFileExist(fileName)) {
                        Support.showError(getJDialog(), MessageText.format
                                          (Support.getString("ERRM_CE_FILE_EXISTS"), new Object[] { fileName }));
                        _ceFileNameTextField.requestFocusInWindow();
                        return false;
                    }
                } catch (UnsatisfiedLinkError e) {
                    // some error occurred when checking file name; issue a warning
                    // but continue on
                    Support.showDetailsError(getJDialog(), e, MessageText.format
                                             (Support.getString("DATABASE_WIZ_ERRM_CHECK_FOR_CE_FILE"),
                                              new Object[] { fileName }));
                    return true;
                }
            }
            _copyToCe = _createForCe && _copyToCeCheckBox.isSelected();
            _deleteDesktopDatabase = _copyToCe && _deleteDesktopDatabaseCheckBox.isSelected();
            return true;
        }

        public boolean deploy() {
            if (!_useLocalEngine && !_server.isWindowsCESupportRemoved()) {
                _copyToCe = _createForCe && _copyToCeCheckBox.isSelected();
                _ceFileName = _ceFileNameTextField.getText().trim();
                _deleteDesktopDatabase = _copyToCe && _deleteDesktopDatabaseCheckBox.isSelected();
            } else {
                _copyToCe = false;
                _ceFileName = null;
                _deleteDesktopDatabase = false;
            }
            return true;
        }

        public void releaseResources() {
            // remove listeners
            _copyToCeCheckBox.removeItemListener(this);
            _deleteDesktopDatabaseCheckBox.removeItemListener(this);
            _ceFileNameTextField.getDocument().removeDocumentListener(this);
            // remove references
            _copyToCeTextMultiLineLabel = null;
            _copyToCeCheckBox = null;
            _ceFileNameTextLabel = null;
            _ceFileNameTextField = null;
            _deleteDesktopDatabaseCheckBox = null;
            super.releaseResources();
        }

        // ItemListener methods
        public void itemStateChanged(ItemEvent e) {
            _logFilePage.setRefresh();
            _mirrorLogFilePage.setRefresh();
            _connectPage.setRefresh();
            enableComponents();
        }

        // DocumentListener methods
        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }
        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }
        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }
    }

    protected class LogFilePage extends SQLAnyBaseWizardPageController
        implements ItemListener, DocumentListener {

        // widgets
        protected SQLAnyMultiLineLabel  _logFileNameTextMultiLineLabel;
        protected SybCheckBox           _logFileNameCheckBox;
        protected SQLAnyFileNameEditor  _logFileNameEditor;

        protected LogFilePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_LOG_FILE"),
                  Support.getString("DATABASE_WIZ_WIZD_LOG_FILE"));

            // create main text
            _logFileNameTextMultiLineLabel = new SQLAnyMultiLineLabel(
                    Support.getString("DATABASE_WIZ_SENT_LOG_FILE"));
            _panel.add(_logFileNameTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            // create file name editor
            _logFileNameEditor = new SQLAnyFileNameEditor(
                    Support.getString("DATABASE_WIZ_BTTE_BROWSE_LOG_FILE"), 3, 8589934592L, "log");
            _logFileNameEditor.getTextField().setPreferredWidth(575);

            // create check box
            _logFileNameCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKC_LOG_FILE"));
            _panel.add(_logFileNameCheckBox, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

            // add text field
            _panel.add(_logFileNameEditor, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_NONE);

            // add glue
            _panel.add(Box.createGlue(), 0, 3, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);

            _init();
        }

        protected void _init() {
            _logFileNameEditor.setDialogSupport(_dialogSupport);
            _logFileNameCheckBox.setSelected(true);
            _logFileNameCheckBox.addItemListener(this);
            _logFileNameEditor.addDocumentListener(this);
        }

        public void refresh() {
            // set defaults; machine 3 is the CE device, 2 the server, 1 the local machine
            byte machine;
            if (_copyToCe) {
                machine = 3;
            } else if (_useLocalEngine || _server.isLocal()) {
                machine = 1;
            } else {
                machine = 2;
            }
            _logFileNameEditor.setMachine(machine);
            String logFileName =
                    SQLAnyUtils.getFileWithoutExtensionFromPath(_parms.databaseFileName) + '.' + "log";
            _logFileNameEditor.setFileName(logFileName);
        }

        public void enableComponents() {
            boolean useLogFile = _logFileNameCheckBox.isSelected();
            _logFileNameEditor.setEnabled(useLogFile);
            setProceedButtonsEnabled(!useLogFile || _logFileNameEditor.getFileName().trim().length() > 0);
        }

        public boolean verify() {
            // verify log file name
            String logFileName = _logFileNameEditor.getFileName().trim();
            String logDir = SQLAnyUtils.getDirectoryFromPath(logFileName);
            if (_logFileNameCheckBox.isSelected() && !_copyToCe &&
                (_useLocalEngine || _server.isLocal())) {
                if (!SQLAnyUtils.isExistingDirectory(logDir)) {
                    String message = MessageText.format
                                     (Support.getString("QUES_CONFIRM_CREATE_DIRECTORY"),
                                      new Object[] { logDir });
                    if (Support.showQuestionYesNo(getJDialog(), message) != JOptionPane.YES_OPTION) {
                        return false;
                    }
                    if (!SQLAnyUtils.createDirectory(logDir)) {
                        Support.showError(getJDialog(), MessageText.format
                                          (Support.getString("ERRM_CREATE_DIRECTORY_FAILED"),
                                           new Object[] { logDir }));
                        _logFileNameEditor.getTextField().requestFocusInWindow();
                        return false;
                    }
                }
                // a name without directory is resolved against the database directory
                String name =
                        logDir.length() > 0 ?
                        logFileName :
                        SQLAnyUtils.buildFullPathName(SQLAnyUtils.getDirectoryFromPath(_parms.databaseFileName), logFileName);
                if (SQLAnyUtils.isExistingFile(name)) {
                    Support.showError(getJDialog(), MessageText.format
                                      (Support.getString("ERRM_FILE_EXISTS"), new Object[] { name }));
                    _logFileNameEditor.getTextField().requestFocusInWindow();
                    return false;
                }
            }
            return true;
        }

        public boolean deploy() {
            // get log file name
            _parms.logFileName = _logFileNameCheckBox.isSelected() ?
                                 _logFileNameEditor.getFileName().trim() :
                                 null;
            return true;
        }

        public int onWizardNext() {
            // verify
            if (super.onWizardNext() == -1) {
                return -1;
            }
            // got to next page
            return _logFileNameCheckBox.isSelected() ? 0 : _dbaUserPasswordPageIndex;
        }

        public void releaseResources() {
            // remove listeners
            _logFileNameEditor.removeDocumentListener(this);
            // remove references
            _logFileNameTextMultiLineLabel = null;
            _logFileNameCheckBox = null;
            _logFileNameEditor = null;
            super.releaseResources();
        }

        // ItemListener methods
        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        // DocumentListener methods
        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }
        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }
        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }
    }

}
