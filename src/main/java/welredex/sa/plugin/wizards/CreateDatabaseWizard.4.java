package welredex.sa.plugin.wizards;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybCheckBox;
import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SAException;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUser;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {

    static protected final Icon         ICON_CREATE_DB_WIZ          = SAUtils.getWizardIcon("createdbwiz");

    protected boolean                   _useLocalEngine;
    protected SAServer                  _server;
    protected SAServer                  _tempLocalEngine;
    protected SAServerUtils.CreateDatabaseParms     _parms;
    protected boolean                   _createForCe;
    protected boolean                   _copyToCe;

    protected class MirrorLogFilePage extends SQLAnyBaseWizardPageController implements ItemListener, DocumentListener {
        protected MirrorLogFilePage(SCDialogSupport support) {
            super(support, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_MIRROR_LOG_FILE"), Support.getString("DATABASE_WIZ_WIZD_MIRROR_LOG_FILE"));
            _panel.add(_mirrorLogFileNameTextMultiLineLabel, 0, 0, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _mirrorLogFileNameEditor = new SQLAnyFileNameEditor(Support.getString("DATABASE_WIZ_BTTE_BROWSE_MIRROR_LOG_FILE"), 3, 17179869184L, "mlg");
            _mirrorLogFileNameEditor.getTextField().setPreferredWidth(575);
            _mirrorLogFileNameCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKC_MIRROR_LOG_FILE"));
            _panel.add(_mirrorLogFileNameCheckBox, 0, 1, 0, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_mirrorLogFileNameEditor, 0, 2, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS_INDENT_NONE);
            _panel.add(Box.createGlue(), 0, 3, 0, 1, 0.0D, 1.0D, 10, 3, SQLAnyPanelConstants.INSETS_NONE);
            _init();
        }

        protected void _init()
        {
            _mirrorLogFileNameEditor.setDialogSupport(_dialogSupport);
            _mirrorLogFileNameCheckBox.addItemListener(this);
            _mirrorLogFileNameEditor.addDocumentListener(this);
        }

        public void refresh()
        {
            byte machineType = _copyToCe ? (byte)3 : !_useLocalEngine && !_server.isLocal() ? (byte)2 : (byte)1;
            _mirrorLogFileNameEditor.setMachine(machineType);
            _mirrorLogFileNameEditor.setFileName(SQLAnyUtils.getFileWithoutExtensionFromPath(_parms.databaseFileName) + "." + "mlg");
        }

        public void enableComponents()
        {
            boolean enabled = _mirrorLogFileNameCheckBox.isSelected();
            _mirrorLogFileNameEditor.setEnabled(enabled);
            setProceedButtonsEnabled(!enabled || _mirrorLogFileNameEditor.getFileName().trim().length() > 0);
        }

        public boolean verify() {
            String mirrorLogFileName = _mirrorLogFileNameEditor.getFileName().trim();
            String mirrorLogFileDirectory = SQLAnyUtils.getDirectoryFromPath(mirrorLogFileName);
            if(_mirrorLogFileNameCheckBox.isSelected() && !_copyToCe && (_useLocalEngine || _server.isLocal()))
            {
                if(!SQLAnyUtils.isExistingDirectory(mirrorLogFileDirectory)) {
                    boolean confirmed = Support.showQuestionYesNo(getJDialog(), MessageText.format(Support.getString("QUES_CONFIRM_CREATE_DIRECTORY"), new Object[] {
                        mirrorLogFileDirectory
                    })) == 0;
                    if(confirmed)
                    {
                        if(!SQLAnyUtils.createDirectory(mirrorLogFileDirectory))
                        {
                            Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_CREATE_DIRECTORY_FAILED"), new Object[] {
                                mirrorLogFileDirectory
                            }));
                            _mirrorLogFileNameEditor.getTextField().requestFocusInWindow();
                            return false;
                        }
                    } else
                    {
                        return false;
                    }
                }
                String mirrorLogFullPathName = mirrorLogFileDirectory.length() <= 0 ? SQLAnyUtils.buildFullPathName(SQLAnyUtils.getDirectoryFromPath(_parms.databaseFileName), mirrorLogFileName) : mirrorLogFileName;
                if(SQLAnyUtils.isExistingFile(mirrorLogFullPathName))
                {
                    Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_FILE_EXISTS"), new Object[] {
                        mirrorLogFullPathName
                    }));
                    _mirrorLogFileNameEditor.getTextField().requestFocusInWindow();
                    return false;
                }
            }
            return true;
        }

        public boolean deploy() {
            _parms.mirrorLogFileName = _mirrorLogFileNameCheckBox.isSelected() ? _mirrorLogFileNameEditor.getFileName().trim() : null;
            return true;
        }

        public void releaseResources() {
            _mirrorLogFileNameEditor.removeDocumentListener(this);
            _mirrorLogFileNameTextMultiLineLabel = null;
            _mirrorLogFileNameCheckBox = null;
            _mirrorLogFileNameEditor = null;
            super.releaseResources();
        }

        public void itemStateChanged(ItemEvent itemEvent)
        {
            enableComponents();
        }

        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }

        protected SQLAnyMultiLineLabel _mirrorLogFileNameTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_MIRROR_LOG_FILE"));
        protected SybCheckBox _mirrorLogFileNameCheckBox;
        protected SQLAnyFileNameEditor _mirrorLogFileNameEditor;
    }

    protected class DBAUserPasswordPage extends SQLAnyBaseWizardPageController implements DocumentListener {
        protected DBAUserPasswordPage(SCDialogSupport support) {
            super(support, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_DBA_USER_PWD"), Support.getString("DATABASE_WIZ_WIZD_DBA_USER_PWD"), 16777312);
            _userTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_USER"));
            _userTextLabel.setLabelFor(_userTextField);
            _panel.add(_userTextLabel, 0, 0, 1, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_userTextField, 1, 0, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _passwordTextField = new SQLAnyPasswordField();
            _passwordTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_PWD"));
            _passwordTextLabel.setLabelFor(_passwordTextField);
            _panel.add(_passwordTextLabel, 0, 1, 1, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_passwordTextField, 1, 1, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _confirmPasswordTextField = new SQLAnyPasswordField();
            _confirmPasswordTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CONFIRM_PWD"));
            _confirmPasswordTextLabel.setLabelFor(_confirmPasswordTextField);
            _panel.add(_confirmPasswordTextLabel, 0, 2, 1, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_confirmPasswordTextField, 1, 2, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _minimumPasswordLengthTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_MINIMUM_PWD_LENGTH"));
            _minimumPasswordLengthSpinner = new SQLAnyIntegerSpinner(1, 255);
            _minimumPasswordLengthTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_MINIMUM_PWD_LENGTH"));
            _minimumPasswordLengthTextLabel.setLabelFor(_minimumPasswordLengthSpinner);
            _minimumPasswordLengthNoteMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_NOTE_MINIMUM_PWD_LENGTH"));
            _panel.add(_minimumPasswordLengthTextMultiLineLabel, 0, 3, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _panel.add(_minimumPasswordLengthTextLabel, 0, 4, 1, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_minimumPasswordLengthSpinner, 1, 4, 0, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_minimumPasswordLengthNoteMultiLineLabel, 0, 5, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _panel.add(Box.createGlue(), 0, 6, 0, 1, 0.0D, 1.0D, 10, 3, SQLAnyPanelConstants.INSETS_NONE);
            _init();
        }

        protected void _init() {
            _userTextField.getDocument().addDocumentListener(this);
        }

        public void refresh() {
            if(!_useLocalEngine && !_server.areDBAUserAndPasswordRequired())
            {
                _userTextField.setText("DBA");
                _passwordTextField.setText("sql");
                _confirmPasswordTextField.setText("sql");
                _minimumPasswordLengthSpinner.setValue(3);
                _minimumPasswordLengthNoteMultiLineLabel.setVisible(true);
            } else
            {
                _userTextField.setText("");
                _passwordTextField.setText("");
                _confirmPasswordTextField.setText("");
                _minimumPasswordLengthSpinner.setValue(6);
                _minimumPasswordLengthNoteMultiLineLabel.setVisible(false);
            }
        }

        public void enableComponents() {
            boolean minimumPasswordLengthEnabled = _useLocalEngine || _server.isMinimumPasswordLengthSupported();
            _minimumPasswordLengthTextLabel.setEnabled(minimumPasswordLengthEnabled);
            _minimumPasswordLengthSpinner.setEnabled(minimumPasswordLengthEnabled);
            setProceedButtonsEnabled(_userTextField.getText().trim().length() > 0);
        }

        public boolean verify()
        {
            SADatabase connectedDatabase = SAConnection.findConnectedDatabase((_useLocalEngine ? _tempLocalEngine : _server).getSAConnection());
            String password = _passwordTextField.getPasswordString();
            String confirmedPassword = _confirmPasswordTextField.getPasswordString();
            int minimumPasswordLength = _minimumPasswordLengthSpinner.getIntValue();
            String message;
            try {
                message = SAUser.getInvalidUserPasswordMessage(connectedDatabase, password, false, Integer.valueOf(minimumPasswordLength));
            }
            catch(SAException ex) {
                Support.showSAException(getJDialog(), ex);
                return false;
            }
            if(message != null)
            {
                Support.showError(getJDialog(), message);
                _passwordTextField.requestFocusInWindow();
                return false;
            }
            if(!confirmedPassword.equals(password))
            {
                Support.showError(getJDialog(), Support.getString("ERRM_PWD_CONFIRM_FAILED"));
                _passwordTextField.requestFocusInWindow();
                return false;
            } else
            {
                return true;
            }
        }

        public boolean deploy() {
            boolean minimumPasswordLengthEnabled = _useLocalEngine || _server.isMinimumPasswordLengthSupported();
            _parms.dbaUser = _userTextField.getText().trim();
            _parms.dbaPassword = _passwordTextField.getPasswordString();
            _parms.minimumPasswordLength = minimumPasswordLengthEnabled ? _minimumPasswordLengthSpinner.getIntValue() : 0;
            return true;
        }

        public void releaseResources() {
            _userTextField.getDocument().removeDocumentListener(this);
            _userTextLabel = null;
            _userTextField = null;
            _passwordTextLabel = null;
            _passwordTextField = null;
            _confirmPasswordTextLabel = null;
            _confirmPasswordTextField = null;
            _minimumPasswordLengthTextLabel = null;
            _minimumPasswordLengthSpinner = null;
            _minimumPasswordLengthNoteMultiLineLabel = null;
            super.releaseResources();
        }

        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }

        protected SQLAnyLabel _userTextLabel;
        protected SQLAnyTextField _userTextField = new SQLAnyTextField();
        protected SQLAnyLabel _passwordTextLabel;
        protected SQLAnyPasswordField _passwordTextField;
        protected SQLAnyLabel _confirmPasswordTextLabel;
        protected SQLAnyPasswordField _confirmPasswordTextField;
        protected SQLAnyMultiLineLabel _minimumPasswordLengthTextMultiLineLabel;
        protected SQLAnyLabel _minimumPasswordLengthTextLabel;
        protected SQLAnyIntegerSpinner _minimumPasswordLengthSpinner;
        protected SQLAnyMultiLineLabel _minimumPasswordLengthNoteMultiLineLabel;
    }

    protected class JConnectPage extends SQLAnyBaseWizardPageController {
        protected JConnectPage(SCDialogSupport support) {
            super(support, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_JCONNECT"), Support.getString("DATABASE_WIZ_WIZD_JCONNECT"), 16777312);
            _panel.add(_installJConnectTextMultiLineLabel, 0, 0, 0, 1, 1.0D, 0.0D, 17, 2, SQLAnyPanelConstants.INSETS);
            _panel.add(_installJConnectCheckBox, 0, 1, 0, 1, 0.0D, 0.0D, 17, 0, SQLAnyPanelConstants.INSETS_FIRST);
            _panel.add(Box.createGlue(), 0, 2, 0, 1, 0.0D, 1.0D, 10, 3, SQLAnyPanelConstants.INSETS_NONE);
            _init();
        }

        protected void _init() {
            _installJConnectCheckBox.setSelected(true);
        }

        public void refresh() {
            if(_createForCe)
                _installJConnectCheckBox.setSelected(false);
        }

        public boolean deploy() {
            _parms.installJConnect = _installJConnectCheckBox.isSelected();
            return true;
        }

        public void releaseResources() {
            _installJConnectTextMultiLineLabel = null;
            _installJConnectCheckBox = null;
            super.releaseResources();
        }

        protected SQLAnyMultiLineLabel _installJConnectTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_INSTALL_JCONNECT"));
        protected SybCheckBox _installJConnectCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_INSTALL_JCONNECT"));
    }
}
