package welredex.sa.plugin.wizards;
import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybRadioButton;
import welredex.sa.SACollationTailorings;
import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Connections;
import welredex.sa.plugin.Support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController
{
		//////////////////////////////
		//                          //
		// static protected members //
		//                          //
		//////////////////////////////

	protected static final Icon ICON_CREATE_DB_WIZ = SAUtils.getWizardIcon("createdbwiz");

		//////////////////////////////
		//                          //
		// instance protected members //
		//                          //
		//////////////////////////////

	protected boolean _useLocalEngine;
	protected SAServer _server;
	protected boolean _isWindowsCEInstalled;
	protected boolean _isAES128EncryptionSupported;
	protected boolean _isAES128FipsEncryptionSupported;
	protected boolean _isAES256EncryptionSupported;
	protected boolean _isAES256FipsEncryptionSupported;
	protected boolean _isPBKDF2EncryptionSupported;
	protected SADatabase.PageSize _serverPageSize;
	protected String _defaultCharCollation;
	protected String _defaultNcharCollation;
	protected SADatabase _tempUtilityDatabase;
	protected SAServer _tempLocalEngine;
	protected HashMap<String, SACollationTailorings.SortType[]> _supportedSortTypes;
	protected SAServerUtils.CreateDatabaseParms _parms;

	protected DatabaseFilePage _databaseFilePage;
	protected CopyToCePage _copyToCePage;
	protected LogFilePage _logFilePage;
	protected MirrorLogFilePage _mirrorLogFilePage;
	protected DBAUserPasswordPage _dbaUserPasswordPage;
	protected JConnectPage _jConnectPage;
	protected EncryptionPage _encryptionPage;
	protected PageSizePage _pageSizePage;
	protected SettingsPage _settingsPage;
	protected CharCollationPage _charCollationPage;
	protected NcharCollationPage _ncharCollationPage;
	protected CollationTailoringPage _collationTailoringPage;
	protected SystemProceduresPage _systemProceduresPage;
	protected ConnectPage _connectPage;

	protected int _logFilePageIndex;

		//////////////////////////////////////////////////////
		//                                                  //
		// instance protected class ServerPage definitions //
		//                                                  //
		//////////////////////////////////////////////////////

	protected class ServerPage extends SQLAnyBaseWizardPageController
										implements ItemListener, ListSelectionListener, MouseListener
	{
		protected SQLAnyMultiLineLabel _machineTextMultiLineLabel;
		protected SybRadioButton _localMachineRadioButton;
		protected SQLAnyLabel _localMachineTextLabel;
		protected SybRadioButton _otherMachineRadioButton;
		protected SQLAnyTable _serversTable;

		protected ServerPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport,
					CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
					Support.getString("DATABASE_WIZ_WIZT_SERVER"),
					Support.getString("DATABASE_WIZ_WIZD_SERVER"));
			_machineTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_COMPUTER"));
			_panel.add(_machineTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_localMachineRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_LOCAL_COMPUTER"));
			_localMachineTextLabel = new SQLAnyLabel(Support.getString("UTILITY_WIZ_SENT_LOCAL_COMPUTER"));
			_panel.add(_localMachineRadioButton, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_localMachineTextLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);
			_otherMachineRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADC_OTHER_COMPUTER"));
			_serversTable = new SQLAnyTable(new SQLAnyTableColumnInfo[]
														{
															new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), Support.getString("TBLH_NAME_TTIP")),
															new SQLAnyTableColumnInfo(Support.getString("TBLH_COMPUTER"), Support.getString("TBLH_COMPUTER_TTIP"))
														});
			_serversTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_serversTable.getScrollPane().setPreferredSize(new Dimension(575, 100));
			_panel.add(_otherMachineRadioButton, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);
			_panel.add(_serversTable.getScrollPane(), 0, 4, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_INDENT);
			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]{_localMachineRadioButton, _otherMachineRadioButton});
			_init();
		}

		protected void _init()
		{
			for(SAServer server : SAConnection.getConnectedServersWithRegisteredConnections())
				_serversTable.addRow(new Object[]
											{
												new SQLAnyIconTextUserData(server.getIcon(false), server.getName(), server),
												server.getMachineName()
											});
			_serversTable.setSortColumn(0);
			int i;
			if((CreateDatabaseWizard.this._server != null) &&
				((i = _serversTable.findRow(new String[]{CreateDatabaseWizard.this._server.getName(), CreateDatabaseWizard.this._server.getMachineName()})) != -1))
			{
				_otherMachineRadioButton.setSelected(true);
				_serversTable.selectRow(i);
			}
			_localMachineRadioButton.addItemListener(this);
			_otherMachineRadioButton.addItemListener(this);
			_serversTable.addListSelectionListener(this);
			_serversTable.addMouseListener(this);
		}

		public void refresh()
		{
			int i;
			if((i = _serversTable.getSelectedRow()) != -1)
				_serversTable.scrollRectToVisible(_serversTable.getCellRect(i, 0, true));
		}

		public void enableComponents()
		{
			boolean b;
			_localMachineTextLabel.setEnabled(b = _localMachineRadioButton.isSelected());
			_otherMachineRadioButton.setEnabled(_serversTable.getRowCount() > 0);
			_serversTable.setEnabled(!b);
			setProceedButtonsEnabled(b || (_serversTable.getSelectedRow() != -1));
		}

		public boolean verify()
		{
			if(_localMachineRadioButton.isSelected())
			{
				if(Support.isClientOnlyInstallation())
				{
					Support.showError(Support.getString("ERRM_CANT_START_LOCAL_SERVER_CLIENT_ONLY_INSTALLATION"));
					return false;
				}
				_useLocalEngine = true;
				_server = null;
				_isAES128EncryptionSupported = true;
				_isAES128FipsEncryptionSupported = Support.isFipsAvailable();
				_isAES256EncryptionSupported = true;
				_isAES256FipsEncryptionSupported = Support.isFipsAvailable();
				_isPBKDF2EncryptionSupported = true;
				_serverPageSize = SADatabase.PageSize.MAXIMUM;
				_defaultCharCollation = Support.getDefaultCollation();
				_defaultNcharCollation = Support.getDefaultNcharCollation();
				if(_tempLocalEngine == null)
				{
					_tempUtilityDatabase = Connections.startUtilityEngine(getJDialog(), null, null, true, false);
					if(_tempUtilityDatabase == null)
						return false;
					_tempLocalEngine = _tempUtilityDatabase.getServer();
				}
				if(!_verifyServer(getJDialog(), _tempLocalEngine))
					return false;
			}
			else
			{
				_useLocalEngine = false;
				_server = (SAServer)_serversTable.getUserDataAt(_serversTable.getSelectedRow(), 0);
				_isAES128EncryptionSupported = !_server.isFipsMode();
				_isAES128FipsEncryptionSupported = _server.isFipsAvailable();
				_isAES256EncryptionSupported = !_server.isFipsMode();
				_isAES256FipsEncryptionSupported = _server.isFipsAvailable();
				_isPBKDF2EncryptionSupported = _server.isPBKDF2EncryptionSupported();
				_serverPageSize = _server.getPageSize();
				_defaultCharCollation = _server.getDefaultCollation();
				_defaultNcharCollation = _server.getDefaultNcharCollation();
				if(!_verifyServer(getJDialog(), _server))
					return false;
			}
			if(_supportedSortTypes == null)
				_supportedSortTypes = new HashMap<String, SACollationTailorings.SortType[]>();
			else
				_supportedSortTypes.clear();
			return true;
		}

		public void releaseResources()
		{
			_localMachineRadioButton.removeItemListener(this);
			_otherMachineRadioButton.removeItemListener(this);
			_serversTable.removeListSelectionListener(this);
			_serversTable.removeMouseListener(this);
			_serversTable.destroy();
			_machineTextMultiLineLabel = null;
			_localMachineRadioButton = null;
			_localMachineTextLabel = null;
			_otherMachineRadioButton = null;
			_serversTable = null;
			super.releaseResources();
		}

		public void itemStateChanged(ItemEvent itemEvent)
		{
			_databaseFilePage.setRefresh();
			_logFilePage.setRefresh();
			_mirrorLogFilePage.setRefresh();
			_dbaUserPasswordPage.setRefresh();
			_jConnectPage.setRefresh();
			_encryptionPage.setRefresh();
			_pageSizePage.setRefresh();
			_settingsPage.setRefresh();
			_charCollationPage.setRefresh();
			_ncharCollationPage.setRefresh();
			_collationTailoringPage.setRefresh();
			_systemProceduresPage.setRefresh();
			_connectPage.setRefresh();
			enableComponents();
		}

		public void valueChanged(ListSelectionEvent listSelectionEvent)
		{
			_databaseFilePage.setRefresh();
			_logFilePage.setRefresh();
			_mirrorLogFilePage.setRefresh();
			_dbaUserPasswordPage.setRefresh();
			_jConnectPage.setRefresh();
			_encryptionPage.setRefresh();
			_pageSizePage.setRefresh();
			_settingsPage.setRefresh();
			_charCollationPage.setRefresh();
			_ncharCollationPage.setRefresh();
			_collationTailoringPage.setRefresh();
			_systemProceduresPage.setRefresh();
			_connectPage.setRefresh();
			enableComponents();
		}

		public void mouseClicked(MouseEvent mouseEvent)
		{
			if(mouseEvent.getClickCount() > 1)
				goToNextPage();
		}

		public void mouseEntered(MouseEvent mouseEvent)
		{
		}

		public void mouseExited(MouseEvent mouseEvent)
		{
		}

		public void mousePressed(MouseEvent mouseEvent)
		{
		}

		public void mouseReleased(MouseEvent mouseEvent)
		{
		}
	}

		////////////////////////////////////////////////////////////
		//                                                        //
		// instance protected class DatabaseFilePage definitions //
		//                                                        //
		////////////////////////////////////////////////////////////

	protected class DatabaseFilePage extends SQLAnyBaseWizardPageController implements DocumentListener
	{
		protected SQLAnyMultiLineLabel _databaseTextMultiLineLabel;
		protected SQLAnyLabel _databaseFileNameTextLabel;
		protected SQLAnyFileNameEditor _databaseFileNameEditor;

		protected DatabaseFilePage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport,
					CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
					Support.getString("DATABASE_WIZ_WIZT_DATABASE_FILE"),
					Support.getString("DATABASE_WIZ_WIZD_DATABASE_FILE"));
			_databaseTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_DATABASE_FILE"));
			_panel.add(_databaseTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_databaseFileNameEditor = new SQLAnyFileNameEditor(Support.getString("DATABASE_WIZ_BTTE_BROWSE_DATABASE_FILE"), 3, 4294967296L, "db");
			_databaseFileNameEditor.getTextField().setPreferredWidth(600);
			_databaseFileNameTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_SNCM_DATABASE_FILE"));
			_databaseFileNameTextLabel.setLabelFor(_databaseFileNameEditor.getTextField());
			_panel.add(_databaseFileNameTextLabel, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_databaseFileNameEditor, 0, 2, 0, 1, 1.0d, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE);
			_panel.add(Box.createGlue(), 0, 3, 0, 1, 0.0, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
			_init();
		}

		protected void _init()
		{
			_databaseFileNameEditor.setDialogSupport(_dialogSupport);
			_databaseFileNameEditor.addDocumentListener(this);
		}

		public void refresh()
		{
			_databaseFileNameEditor.setConnectionLocal(_useLocalEngine || _server.isLocal());
		}

		public void enableComponents()
		{
			setProceedButtonsEnabled(_databaseFileNameEditor.getFileName().trim().length() > 0);
		}

		public boolean verify()
		{
			String s, t, message;
			s = _databaseFileNameEditor.getFileName().trim();
			t = SQLAnyUtils.getDirectoryFromPath(s);
			if(_useLocalEngine || _server.isLocal())
			{
				if(!SQLAnyUtils.isExistingDirectory(t))
				{
					message = MessageText.format(Support.getString("QUES_CONFIRM_CREATE_DIRECTORY"), new Object[]{t});
					if(Support.showQuestionYesNo(getJDialog(), message) != 0)
						return false;
					if(!SQLAnyUtils.createDirectory(t))
					{
						Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_CREATE_DIRECTORY_FAILED"), new Object[]{t}));
						_databaseFileNameEditor.getTextField().requestFocusInWindow();
						return false;
					}
				}
				if(SQLAnyUtils.isExistingFile(s))
				{
					Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_FILE_EXISTS"), new Object[]{s}));
					_databaseFileNameEditor.getTextField().requestFocusInWindow();
					return false;
				}
			}
			_parms.databaseFileName = s;
			return true;
		}

		public boolean deploy()
		{
			_parms.databaseFileName = _databaseFileNameEditor.getFileName().trim();
			return true;
		}

		public int onWizardNext()
		{
			if(super.onWizardNext() == -1)
				return -1;
			return (_isWindowsCEInstalled &&
					!(_useLocalEngine || _server.isWindowsCESupportRemoved()))
										? 0
										: _logFilePageIndex;
		}

		public void releaseResources()
		{
			_databaseFileNameEditor.removeDocumentListener(this);
			_databaseTextMultiLineLabel = null;
			_databaseFileNameTextLabel = null;
			_databaseFileNameEditor = null;
			super.releaseResources();
		}

		public void changedUpdate(DocumentEvent documentEvent)
		{
			if(CreateDatabaseWizard.this._copyToCePage != null)
				CreateDatabaseWizard.this._copyToCePage.setRefresh();
			CreateDatabaseWizard.this._logFilePage.setRefresh();
			CreateDatabaseWizard.this._mirrorLogFilePage.setRefresh();
			CreateDatabaseWizard.this._connectPage.setRefresh();
			enableComponents();
		}

		public void insertUpdate(DocumentEvent documentEvent)
		{
			if(CreateDatabaseWizard.this._copyToCePage != null)
				CreateDatabaseWizard.this._copyToCePage.setRefresh();
			CreateDatabaseWizard.this._logFilePage.setRefresh();
			CreateDatabaseWizard.this._mirrorLogFilePage.setRefresh();
			CreateDatabaseWizard.this._connectPage.setRefresh();
			enableComponents();
		}

		public void removeUpdate(DocumentEvent documentEvent)
		{
			if(CreateDatabaseWizard.this._copyToCePage != null)
				CreateDatabaseWizard.this._copyToCePage.setRefresh();
			CreateDatabaseWizard.this._logFilePage.setRefresh();
			CreateDatabaseWizard.this._mirrorLogFilePage.setRefresh();
			CreateDatabaseWizard.this._connectPage.setRefresh();
			enableComponents();
		}
	}

}
