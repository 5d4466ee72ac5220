package welredex.sa.plugin.wizards;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.editor.PlainParser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.OutputParm;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;
import welredex.sa.SAException;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {

  static protected final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz");

  protected boolean               _useLocalEngine;
  protected SAServer              _localEngine;
  protected SAServer              _server;
  protected SAServer              _tempLocalEngine;
  protected SAServerUtils.CreateDatabaseParms _parms;
  protected boolean               _connect;
  protected String                _serverName;
  protected String                _databaseName;
  protected boolean               _stopAfterLastDisconnect;
  protected boolean               _copyToCe;

  protected class SystemProceduresPage extends SQLAnyBaseWizardPageController {

    protected SQLAnyMultiLineLabel _systemProceduresTextMultiLineLabel;
    protected SybRadioButton       _systemProceduresAsInvokerRadioButton;
    protected SQLAnyMultiLineLabel _systemProceduresAsInvokerTextMultiLineLabel;
    protected SybRadioButton       _systemProceduresAsDefinerRadioButton;
    protected SQLAnyMultiLineLabel _systemProceduresAsDefinerTextMultiLineLabel;
    protected SQLAnyMultiLineLabel _noteMultiLineLabel;

    protected SystemProceduresPage(SCDialogSupport dialog) {

      super(dialog,
            ICON_CREATE_DB_WIZ,
            Support.getString("DATABASE_WIZ_WIZT_SYSTEM_PROCEDURES"),
            Support.getString("DATABASE_WIZ_WIZD_SYSTEM_PROCEDURES"),
            16777312);

      _systemProceduresTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_SYSTEM_PROCEDURES"));
      _panel.add(_systemProceduresTextMultiLineLabel, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

      _systemProceduresAsInvokerRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_SYSTEM_PROCEDURES_AS_INVOKER"));
      _systemProceduresAsInvokerTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_SYSTEM_PROCEDURES_AS_INVOKER"));
      _panel.add(_systemProceduresAsInvokerRadioButton, 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
      _panel.add(_systemProceduresAsInvokerTextMultiLineLabel, 0, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST);

      _systemProceduresAsDefinerRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_SYSTEM_PROCEDURES_AS_DEFINER"));
      _systemProceduresAsDefinerTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_SYSTEM_PROCEDURES_AS_DEFINER"));
      _panel.add(_systemProceduresAsDefinerRadioButton, 0, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
      _panel.add(_systemProceduresAsDefinerTextMultiLineLabel, 0, 4, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST);

      SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] { _systemProceduresAsInvokerRadioButton, _systemProceduresAsDefinerRadioButton });

      _noteMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_NOTE_SYSTEM_PROCEDURES_AS_DEFINER_ONLY"));
      _noteMultiLineLabel.setVisible(false);
      _panel.add(_noteMultiLineLabel, 0, 5, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

      _panel.add(Box.createGlue(), 0, 6, 0, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

    } // SystemProceduresPage.SystemProceduresPage()

    public void refresh() {

      if (!_useLocalEngine && !_server.isSystemProcedureAsDefinerSupported()) {

        // Default to System Procedures As Definer.

        _systemProceduresAsDefinerRadioButton.setSelected(true);

        _noteMultiLineLabel.setVisible(true);

      }

      else {

        // Default to System Procedures As Invoker.

        _systemProceduresAsInvokerRadioButton.setSelected(true);

        _noteMultiLineLabel.setVisible(false);

      }

    } // SystemProceduresPage.refresh()

    @Override
    public void enableComponents() {

      boolean isSystemProcedureAsDefinerSupported;

      isSystemProcedureAsDefinerSupported = _useLocalEngine || _server.isSystemProcedureAsDefinerSupported();

      _systemProceduresAsInvokerRadioButton.setEnabled(isSystemProcedureAsDefinerSupported);
      _systemProceduresAsInvokerTextMultiLineLabel.setEnabled(isSystemProcedureAsDefinerSupported);

    } // SystemProceduresPage.enableComponents()

    @Override
    public boolean deploy() {

      _parms.systemProcAsDefiner = _systemProceduresAsDefinerRadioButton.isSelected();

      return(true);

    } // SystemProceduresPage.deploy()

    @Override
    public void releaseResources() {

      _systemProceduresTextMultiLineLabel                  = null;
      _systemProceduresAsInvokerRadioButton                = null;
      _systemProceduresAsInvokerTextMultiLineLabel         = null;
      _systemProceduresAsDefinerRadioButton                = null;
      _systemProceduresAsDefinerTextMultiLineLabel         = null;

      _noteMultiLineLabel                                  = null;

      super.releaseResources();

    } // SystemProceduresPage.releaseResources()

  } // CreateDatabaseWizard.SystemProceduresPage{}

  protected class ConnectPage extends SQLAnyBaseWizardPageController implements ItemListener, DocumentListener {

    protected SQLAnyMultiLineLabel _connectTextMultiLineLabel;
    protected SybCheckBox          _connectCheckBox;
    protected SQLAnyLabel          _serverNameTextLabel;
    protected SQLAnyTextField      _serverNameTextField;
    protected SQLAnyLabel          _databaseNameTextLabel;
    protected SQLAnyTextField      _databaseNameTextField;
    protected SybCheckBox          _stopAfterLastDisconnectCheckBox;

    protected ConnectPage(SCDialogSupport dialog) {

      super(dialog,
            ICON_CREATE_DB_WIZ,
            Support.getString("DATABASE_WIZ_WIZT_CONNECT"),
            Support.getString("DATABASE_WIZ_WIZD_CONNECT"),
            16777312);

      _connectTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_CONNECT"));
      _panel.add(_connectTextMultiLineLabel, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

      _connectCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_CONNECT"));
      _panel.add(_connectCheckBox, 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

      _serverNameTextField = new SQLAnyTextField();
      _serverNameTextField.setPreferredWidth(200);
      _serverNameTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_SERVER_NAME"));
      _serverNameTextLabel.setLabelFor(_serverNameTextField);
      _panel.add(_serverNameTextLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
      _panel.add(_serverNameTextField, 1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

      _databaseNameTextField = new SQLAnyTextField();
      _databaseNameTextField.setPreferredWidth(200);
      _databaseNameTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_DATABASE_NAME"));
      _databaseNameTextLabel.setLabelFor(_databaseNameTextField);
      _panel.add(_databaseNameTextLabel, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
      _panel.add(_databaseNameTextField, 1, 3, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

      _stopAfterLastDisconnectCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_STOP"));
      _panel.add(_stopAfterLastDisconnectCheckBox, 1, 4, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

      _panel.add(Box.createGlue(), 0, 5, 0, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

      _init();

    } // ConnectPage.ConnectPage()

    protected void _init() {

      // Default to Connect and Stop After Last Disconnect.

      _connectCheckBox.setSelected(true);

      _stopAfterLastDisconnectCheckBox.setSelected(true);

      // Listen to the Connect check box being toggled and the
      // text in the Server Name and Database Name fields changing.

      _connectCheckBox.addItemListener(this);

      _serverNameTextField.getDocument().addDocumentListener(this);

      _databaseNameTextField.getDocument().addDocumentListener(this);

    } // ConnectPage._init()

    public void refresh() {

      String createDatabaseFileNameWithoutExtension;
      String engineName;

      createDatabaseFileNameWithoutExtension = SQLAnyUtils.getFileWithoutExtensionFromPath(_parms.databaseFileName);

      // If the database is to be copied to CE, never attempt to connect to it.

      if (_copyToCe) {

        _connectCheckBox.setSelected(false);

      }

      // Default to the local engine if applicable or the selected server.
      // Otherwise default to the database file name if it is a recommended
      // engine name, or else to a random engine name.

      if (_useLocalEngine) {

        if (_localEngine != null) {

          engineName = _localEngine.getName();

        }

        else if (SAServerUtils.isRecommendedEngineName(createDatabaseFileNameWithoutExtension, !Platform.isWindows())) {

          engineName = createDatabaseFileNameWithoutExtension;

        }

        else {

          engineName = SAServerUtils.createRandomEngineName();

        }

      }

      else {

        engineName = _server.getName();

      }

      _serverNameTextField.setText(engineName);

      // Default to the database file name without extension.

      _databaseNameTextField.setText(createDatabaseFileNameWithoutExtension);

    } // ConnectPage.refresh()

    @Override
    public void enableComponents() {

      boolean connect;

      connect = _connectCheckBox.isSelected();

      _connectCheckBox.setEnabled(!_copyToCe);

      // The server name is editable only when connecting through a local
      // engine and no existing local engine has been set.

      _serverNameTextLabel.setEnabled(connect &&
                                      _useLocalEngine &&
                                      _localEngine == null);

      _serverNameTextField.setEnabled(connect &&
                                      _useLocalEngine &&
                                      _localEngine == null);

      _databaseNameTextLabel.setEnabled(connect);

      _databaseNameTextField.setEnabled(connect);

      _stopAfterLastDisconnectCheckBox.setEnabled(connect);

      // Enable the proceed buttons when we are not connecting to a database
      // or we are and both the server name and database name are non-blank.
      // Otherwise, disable the proceed buttons.

      setProceedButtonsEnabled(!connect ||
                               (_serverNameTextField.getText().trim().length() > 0 && _databaseNameTextField.getText().trim().length() > 0));

    } // ConnectPage.enableComponents()

    @Override
    public boolean deploy() {

      // Record the connection settings, or clear them when not connecting.

      if (_connectCheckBox.isSelected()) {

        _connect                 = true;
        _serverName              = _useLocalEngine ? _serverNameTextField.getText().trim() : (String) null;
        _databaseName            = _databaseNameTextField.getText().trim();
        _stopAfterLastDisconnect = _stopAfterLastDisconnectCheckBox.isSelected();

      }

      else {

        _connect                 = false;
        _serverName              = (String) null;
        _databaseName            = (String) null;
        _stopAfterLastDisconnect = false;

      }

      return(true);

    } // ConnectPage.deploy()

    @Override
    public void releaseResources() {

      _connectCheckBox.removeItemListener(this);

      _serverNameTextField.getDocument().removeDocumentListener(this);

      _databaseNameTextField.getDocument().removeDocumentListener(this);

      _connectTextMultiLineLabel       = null;
      _connectCheckBox                 = null;
      _serverNameTextLabel             = null;
      _serverNameTextField             = null;
      _databaseNameTextLabel           = null;
      _databaseNameTextField           = null;
      _stopAfterLastDisconnectCheckBox = null;

      super.releaseResources();

    } // ConnectPage.releaseResources()

    @Override
    public void itemStateChanged(ItemEvent event) {

      enableComponents();

    } // ConnectPage.itemStateChanged()

    @Override
    public void changedUpdate(DocumentEvent event) {

      enableComponents();

    } // ConnectPage.changedUpdate()

    @Override
    public void insertUpdate(DocumentEvent event) {

      enableComponents();

    } // ConnectPage.insertUpdate()

    @Override
    public void removeUpdate(DocumentEvent event) {

      enableComponents();

    } // ConnectPage.removeUpdate()

  } // CreateDatabaseWizard.ConnectPage{}

  public class WizardSummaryPage extends SQLAnyBaseWizardPageController implements ActionListener {

    protected SQLAnyLabel  _sqlTextLabel;
    protected SQLAnyEditor _sqlEditor;
    protected SybButton    _sqlCopyToClipboardButton;
    protected SQLAnyLabel  _cmdTextLabel;
    protected SQLAnyEditor _cmdEditor;
    protected SybButton    _cmdCopyToClipboardButton;
    protected SQLAnyLabel  _finishTextLabel;

    public WizardSummaryPage(SCDialogSupport dialog) {

      super(dialog,
            ICON_CREATE_DB_WIZ,
            Support.getString("WIZARDSUMMARY_WIZ_WIZT_SUMMARY"),
            Support.getString("DATABASE_WIZ_WIZD_SUMMARY"),
            16777280);

      _sqlEditor = new SQLAnyEditor();
      _sqlEditor.setEditorType(WsqlParser.getInstance());
      _sqlEditor.setEditable(false);
      _sqlEditor.setLineWrap(true);
      _sqlEditor.setWrapStyleWord(true);
      _sqlEditor.getScrollPane().setPreferredSize(new Dimension(500, 100));
      _sqlTextLabel = new SQLAnyLabel(Support.getString("WIZARDSUMMARY_WIZ_SNCM_SQL"));
      _sqlTextLabel.setLabelFor(_sqlEditor);
      _panel.add(_sqlTextLabel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
      _panel.add(_sqlEditor.getScrollPane(), 0, 1, 0, 1, 1, 0.5, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);

      _sqlCopyToClipboardButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_SQL_COPY_TO_CLIPBOARD"));
      _panel.add(_sqlCopyToClipboardButton, 0, 2, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

      _cmdEditor = new SQLAnyEditor();
      _cmdEditor.setEditorType(PlainParser.getInstance());
      _cmdEditor.setEditable(false);
      _cmdEditor.setLineWrap(true);
      _cmdEditor.setWrapStyleWord(true);
      _cmdEditor.getScrollPane().setPreferredSize(new Dimension(500, 100));
      _cmdTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_SNCM_CMD"));
      _cmdTextLabel.setLabelFor(_cmdEditor);
      _panel.add(_cmdTextLabel, 0, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
      _panel.add(_cmdEditor.getScrollPane(), 0, 4, 0, 1, 1, 0.5, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);

      _cmdCopyToClipboardButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_CMD_COPY_TO_CLIPBOARD"));
      _panel.add(_cmdCopyToClipboardButton, 0, 5, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

      _finishTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_SENT_FINISH"));
      _panel.add(_finishTextLabel, 0, 6, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

      _sqlCopyToClipboardButton.addActionListener(this);
      _cmdCopyToClipboardButton.addActionListener(this);

    } // WizardSummaryPage.WizardSummaryPage()

    public String getSQL() throws SAException {

      OutputParm p;
      String     sql;

      p = new OutputParm();

      sql = SAServerUtils.getCreateDatabaseStatement(_useLocalEngine ? _tempLocalEngine : _server,
                                                             _parms,
                                                             p);

      return(SQLAnyUtils.buildScript(new String[] { (p.value != null) ? (String) p.value : sql }));

    } // WizardSummaryPage.getSQL()

    public String getCmd() throws SAException {

      return(SAServerUtils.getDbinitCommand(_useLocalEngine ? _tempLocalEngine : _server,
                                                    _parms));

    } // WizardSummaryPage.getCmd()

    @Override
    public boolean onSetActive() {

      for (SCPageController pageController : _pageControllers) {

        if (!((SQLAnyBaseWizardPageController) pageController).deploy()) {

          return(false);

        }

      }

      try {

        _sqlEditor.setText(getSQL());

        _cmdEditor.setText(getCmd());

      }

      catch (SAException ex) {

        Support.showSAException(getJDialog(), ex);

        return(false);

      }

      if (!super.onSetActive()) {

        return(false);

      }

      _dialogSupport.getStandardButtonById(16777280).requestFocusInWindow();

      return(true);

    } // WizardSummaryPage.onSetActive()

    @Override
    public void releaseResources() {

      _sqlCopyToClipboardButton.removeActionListener(this);

      _cmdCopyToClipboardButton.removeActionListener(this);

      if (_sqlEditor != null) {

        _sqlEditor.destroy();

      }

      if (_cmdEditor != null) {

        _cmdEditor.destroy();

      }

      _sqlTextLabel             = null;
      _sqlEditor                = null;
      _sqlCopyToClipboardButton = null;
      _cmdTextLabel             = null;
      _cmdEditor                = null;
      _cmdCopyToClipboardButton = null;
      _finishTextLabel          = null;

      super.releaseResources();

    } // WizardSummaryPage.releaseResources()

    @Override
    public void actionPerformed(ActionEvent event) {

      Object source;

      source = event.getSource();

      if (source == _sqlCopyToClipboardButton) {

        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(_sqlEditor.getText()), null);

      }

      else if (source == _cmdCopyToClipboardButton) {

        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(_cmdEditor.getText()), null);

      }

    } // WizardSummaryPage.actionPerformed()

  } // CreateDatabaseWizard.WizardSummaryPage{}

} // CreateDatabaseWizard{}
