package welredex.sa.plugin.wizards;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;
import welredex.sa.SADatabase;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {
    // Wizard icon
    protected static final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz"); //$NON-NLS-1$

    // Flag indicating if various encryption types are supported
    protected boolean _isAES128EncryptionSupported;
    protected boolean _isAES128FipsEncryptionSupported;
    protected boolean _isAES256EncryptionSupported;
    protected boolean _isAES256FipsEncryptionSupported;
    protected boolean _isPBKDF2EncryptionSupported;

    protected SAServerUtils.CreateDatabaseParms _parms;

    protected class EncryptionPage extends SQLAnyBaseWizardPageController implements ItemListener, DocumentListener {
        protected SybCheckBox _encryptCheckBox;
        protected SQLAnyMultiLineLabel _typeMultiLineLabel;
        protected SybRadioButton _simpleRadioButton;
        protected SybRadioButton _strongRadioButton;
        protected SQLAnyLabel _algorithmTextLabel;
        protected SybRadioButton _aes128RadioButton;
        protected SybRadioButton _aes128FipsRadioButton;
        protected SybRadioButton _aes256RadioButton;
        protected SybRadioButton _aes256FipsRadioButton;
        protected SQLAnyLabel _keyTextLabel;
        protected SQLAnyPasswordField _keyTextField;
        protected SQLAnyLabel _confirmKeyTextLabel;
        protected SQLAnyPasswordField _confirmKeyTextField;
        protected SQLAnyMultiLineLabel _keyDerivationsTextMultiLineLabel;
        protected SQLAnyLabel _keyDerivationsTextLabel;
        protected SQLAnyIntegerSpinner _keyDerivationsSpinner;
        protected SQLAnyMultiLineLabel _scopeMultiLineLabel;
        protected SybRadioButton _databaseRadioButton;
        protected SybRadioButton _tablesRadioButton;

        protected EncryptionPage(SCDialogSupport support) {
            super(support,
                  ICON_CREATE_DB_WIZ,
                  Support.getString("DATABASE_WIZ_WIZT_ENCRYPTION"), //$NON-NLS-1$
                  Support.getString("DATABASE_WIZ_WIZD_ENCRYPTION"), //$NON-NLS-1$
                  16777312);

            _encryptCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_ENCRYPT")); //$NON-NLS-1$
            _panel.add(_encryptCheckBox, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);

            _typeMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_ENCRYPTION_TYPE")); //$NON-NLS-1$
            _simpleRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_SIMPLE_ENCRYPTION")); //$NON-NLS-1$
            _strongRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_STRONG_ENCRYPTION")); //$NON-NLS-1$
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_simpleRadioButton, _strongRadioButton});
            _panel.add(_typeMultiLineLabel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
            _panel.add(_simpleRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
            _panel.add(_strongRadioButton, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);

            SQLAnyGridBagPanel encryptionSelectionPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            _algorithmTextLabel = new SQLAnyLabel(Support.getString("LABC_ALGORITHM")); //$NON-NLS-1$
            _aes128RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_AES_128")); //$NON-NLS-1$
            _aes128FipsRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_AES_128_FIPS")); //$NON-NLS-1$
            _aes256RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_AES_256")); //$NON-NLS-1$
            _aes256FipsRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_AES_256_FIPS")); //$NON-NLS-1$
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_aes128RadioButton, _aes128FipsRadioButton, _aes256RadioButton, _aes256FipsRadioButton});
            encryptionSelectionPanel.add(_algorithmTextLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
            encryptionSelectionPanel.add(_aes128RadioButton, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);
            encryptionSelectionPanel.add(_aes128FipsRadioButton, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);
            encryptionSelectionPanel.add(_aes256RadioButton, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);
            encryptionSelectionPanel.add(_aes256FipsRadioButton, 4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

            _keyTextField = new SQLAnyPasswordField();
            _keyTextField.setPreferredWidth(200);
            _keyTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_ENCRYPTION_KEY")); //$NON-NLS-1$
            _keyTextLabel.setLabelFor(_keyTextField);
            encryptionSelectionPanel.add(_keyTextLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
            encryptionSelectionPanel.add(_keyTextField, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST);

            _confirmKeyTextField = new SQLAnyPasswordField();
            _confirmKeyTextField.setPreferredWidth(200);
            _confirmKeyTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CONFIRM_ENCRYPTION_KEY")); //$NON-NLS-1$
            _confirmKeyTextLabel.setLabelFor(_confirmKeyTextField);
            encryptionSelectionPanel.add(_confirmKeyTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
            encryptionSelectionPanel.add(_confirmKeyTextField, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST);

            _keyDerivationsTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_KEY_DERIVATIONS")); //$NON-NLS-1$
            _keyDerivationsTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_KEY_DERIVATIONS")); //$NON-NLS-1$
            _keyDerivationsSpinner = new SQLAnyIntegerSpinner(2000, 1000, 1000000, 1000);
            encryptionSelectionPanel.add(_keyDerivationsTextMultiLineLabel, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST);
            encryptionSelectionPanel.add(_keyDerivationsTextLabel, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
            encryptionSelectionPanel.add(_keyDerivationsSpinner, 1, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

            _panel.add(encryptionSelectionPanel, 0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_NONE);

            _scopeMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_ENCRYPTION_SCOPE")); //$NON-NLS-1$
            _databaseRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_DATABASE_ENCRYPTION")); //$NON-NLS-1$
            _tablesRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_TABLE_ENCRYPTION")); //$NON-NLS-1$
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_databaseRadioButton, _tablesRadioButton});
            _panel.add(_scopeMultiLineLabel, 0, 5, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
            _panel.add(_databaseRadioButton, 0, 6, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
            _panel.add(_tablesRadioButton, 0, 7, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);

            final FontMetrics fontMetrics = _keyDerivationsTextLabel.getFontMetrics(_keyDerivationsTextLabel.getFont());
            _panel.add(Box.createVerticalStrut(fontMetrics.getAscent()), 0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE);
            _panel.add(Box.createGlue(), 0, 99, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

            _init();
        }

        protected void _init() {
            _encryptCheckBox.addItemListener(this);
            _simpleRadioButton.addItemListener(this);
            _strongRadioButton.addItemListener(this);
            _keyTextField.getDocument().addDocumentListener(this);
            _confirmKeyTextField.getDocument().addDocumentListener(this);
        }

        public void refresh() {
            // Select a valid encryption algorithm if previously was invalid
            if (_aes128RadioButton.isSelected() && !_isAES128EncryptionSupported) {
                _aes128FipsRadioButton.setSelected(true);
            } else if (_aes128FipsRadioButton.isSelected() && !_isAES128FipsEncryptionSupported) {
                _aes128RadioButton.setSelected(true);
            } else if (_aes256RadioButton.isSelected() && !_isAES256EncryptionSupported) {
                if (_isAES256FipsEncryptionSupported) {
                    _aes256FipsRadioButton.setSelected(true);
                } else if (_isAES128EncryptionSupported) {
                    _aes128RadioButton.setSelected(true);
                } else {
                    _aes128FipsRadioButton.setSelected(true);
                }
            } else if (_aes256FipsRadioButton.isSelected() && !_isAES256FipsEncryptionSupported) {
                if (_isAES256EncryptionSupported) {
                    _aes256RadioButton.setSelected(true);
                } else if (_isAES128FipsEncryptionSupported) {
                    _aes128FipsRadioButton.setSelected(true);
                } else {
                    _aes128RadioButton.setSelected(true);
                }
            }
        }

        @Override
        public void enableComponents() {
            boolean isEncrypted = _encryptCheckBox.isSelected();
            boolean isStrongEncryption = _strongRadioButton.isSelected();
            _typeMultiLineLabel.setEnabled(isEncrypted);
            _simpleRadioButton.setEnabled(isEncrypted);
            _strongRadioButton.setEnabled(isEncrypted);
            _algorithmTextLabel.setEnabled(isEncrypted && isStrongEncryption);
            _aes128RadioButton.setEnabled(isEncrypted && isStrongEncryption && _isAES128EncryptionSupported);
            _aes128FipsRadioButton.setEnabled(isEncrypted && isStrongEncryption && _isAES128FipsEncryptionSupported);
            _aes256RadioButton.setEnabled(isEncrypted && isStrongEncryption && _isAES256EncryptionSupported);
            _aes256FipsRadioButton.setEnabled(isEncrypted && isStrongEncryption && _isAES256FipsEncryptionSupported);
            _keyTextLabel.setEnabled(isEncrypted && isStrongEncryption);
            _keyTextField.setEnabled(isEncrypted && isStrongEncryption);
            _confirmKeyTextLabel.setEnabled(isEncrypted && isStrongEncryption);
            _confirmKeyTextField.setEnabled(isEncrypted && isStrongEncryption);
            _keyDerivationsTextMultiLineLabel.setEnabled(isEncrypted && isStrongEncryption && _isPBKDF2EncryptionSupported);
            _keyDerivationsTextLabel.setEnabled(isEncrypted && isStrongEncryption && _isPBKDF2EncryptionSupported);
            _keyDerivationsSpinner.setEnabled(isEncrypted && isStrongEncryption && _isPBKDF2EncryptionSupported);
            _scopeMultiLineLabel.setEnabled(isEncrypted);
            _databaseRadioButton.setEnabled(isEncrypted);
            _tablesRadioButton.setEnabled(isEncrypted);
            setProceedButtonsEnabled(!isEncrypted || !isStrongEncryption || (_keyTextField.getPasswordString().length() > 0 && _confirmKeyTextField.getPasswordString().length() > 0));
        }

        public boolean verify() {
            if (_encryptCheckBox.isSelected() && _strongRadioButton.isSelected()) {
                String keyString = _keyTextField.getPasswordString();
                String confirmKeyString = _confirmKeyTextField.getPasswordString();
                if (!confirmKeyString.equals(keyString)) {
                    Support.showError(getJDialog(), Support.getString("ERRM_ENCRYPTION_KEY_CONFIRM_FAILED")); //$NON-NLS-1$
                    _keyTextField.requestFocusInWindow();
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean deploy() {
            if (_encryptCheckBox.isSelected()) {
                if (_strongRadioButton.isSelected()) {
                    // Strong encryption, with specific algorithm
                    if (_aes256FipsRadioButton.isSelected()) {
                        _parms.encryptionType = SADatabase.EncryptionType.AES256_FIPS;
                    } else if (_aes256RadioButton.isSelected()) {
                        _parms.encryptionType = SADatabase.EncryptionType.AES256;
                    } else if (_aes128FipsRadioButton.isSelected()) {
                        _parms.encryptionType = SADatabase.EncryptionType.AES128_FIPS;
                    } else {
                        _parms.encryptionType = SADatabase.EncryptionType.AES128;
                    }
                    _parms.encryptionKey = _keyTextField.getPasswordString();
                    _parms.encryptionKeyDerivations = _isPBKDF2EncryptionSupported ? Integer.valueOf(_keyDerivationsSpinner.getIntValue() / 1000) : null;
                } else {
                    // Simple encryption
                    _parms.encryptionType = SADatabase.EncryptionType.SIMPLE;
                }
                _parms.encryptTables = _tablesRadioButton.isSelected();
            } else {
                // No encryption
                _parms.encryptionType = SADatabase.EncryptionType.NONE;
            }
            return true;
        }

        @Override
        public void releaseResources() {
            _encryptCheckBox.removeItemListener(this);
            _simpleRadioButton.removeItemListener(this);
            _strongRadioButton.removeItemListener(this);
            _keyTextField.getDocument().removeDocumentListener(this);
            _confirmKeyTextField.getDocument().removeDocumentListener(this);
            _encryptCheckBox = null;
            _typeMultiLineLabel = null;
            _simpleRadioButton = null;
            _strongRadioButton = null;
            _algorithmTextLabel = null;
            _aes128RadioButton = null;
            _aes128FipsRadioButton = null;
            _aes256RadioButton = null;
            _aes256FipsRadioButton = null;
            _keyTextLabel = null;
            _keyTextField = null;
            _confirmKeyTextLabel = null;
            _confirmKeyTextField = null;
            _keyDerivationsTextMultiLineLabel = null;
            _keyDerivationsTextLabel = null;
            _keyDerivationsSpinner = null;
            _scopeMultiLineLabel = null;
            _databaseRadioButton = null;
            _tablesRadioButton = null;
            super.releaseResources();
        }

        public void itemStateChanged(ItemEvent e) {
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
    }
}
