/*
 * Runs a modal, multi-page wizard that collects the options for a new database into one shared
 * CreateDatabaseParms object and then creates the database on a local utility engine or on a
 * connected server. The server page picks the engine and fills outer capability fields that later
 * pages read, so it must be verified before any later page touches _server. A page whose choice
 * changes marks dependent pages with setRefresh. The summary page deploys every page and shows the
 * generated SQL and command line. The outer deploy then creates the database, may copy it to a CE
 * device, may start and connect to it, and stops the utility engines it started.
 */
package welredex.sa.plugin.wizards;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.editor.PlainParser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.OutputParm;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;
import welredex.sa.SACollation;
import welredex.sa.SACollationTailorings;
import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SADbspace;
import welredex.sa.SAException;
import welredex.sa.SASecureFeature;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SASystemPrivilege;
import welredex.sa.SAUser;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Connections;
import welredex.sa.plugin.DatabaseTC;
import welredex.sa.plugin.SAPluginCommand;
import welredex.sa.plugin.ServerTC;
import welredex.sa.plugin.Support;
import welredex.sa.plugin.dialogs.CeConnectDialog;
import welredex.sa.plugin.dialogs.CeCopyDialog;
import welredex.sa.plugin.dialogs.CreateDatabaseMessagesDialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Class implementing the Create Database wizard.
 */
public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {
    /**
     * Builds and renders the wizard and returns what render returns. A server passed in is checked
     * with _verifyServer first; on failure no dialog is shown and false comes back. A null server
     * skips that check and leaves the choice to ServerPage. The intro preference is read here
     * because it changes how many page slots are needed.
     */
    public static boolean showDialog(Window owner, SAServer server) {
        if (server != null) {
            if (!_verifyServer(owner, server)) {
                return false;
            }
        }
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        boolean isWindowsCEInstalled = Support.isWindowsCEInstalled();
        boolean showIntroPage = Support.getBooleanPreference(Support.getProfile(),
                "ShowCreateDatabaseWizIntro", true);
        // This count must equal the number of slots the constructor fills: 15 fixed pages from the
        // server page through the summary, 2 CE pages, and 1 intro page. For example, CE installed
        // with the intro shown gives 15 + 2 + 1 = 18, and neither gives 15. If a page is added to
        // the constructor and this count is not raised, the constructor writes past the end of the
        // array.
        int pages = 15;
        if (isWindowsCEInstalled) {
            // Add new pages for including "create for ce" and "copy to ce"
            pages += 2;
        }
        if (showIntroPage) {
            pages++;
        }

        // The same two flags go to the constructor, so the page set it builds matches the count
        // computed above.
        CreateDatabaseWizard dialogController = new CreateDatabaseWizard(
                dialogSupport, server, isWindowsCEInstalled, showIntroPage,
                pages);
        // The controller is attached before the dialog is configured and rendered, so the pages
        // exist when the dialog first asks for them.
        dialogSupport.setDialogController(dialogController);
        dialogSupport.setTitle(Support.getString("DATABASE_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    /**
     * Checks, in this order, that the server is not a cloud server, is not a CE server, and is not
     * reached through an alternate server name. It then checks SERVER_OPERATOR on a connected
     * database and finally asks the server to unsecure the DATABASE feature. Each failing step
     * shows its own error, and the first failure decides the result, so at most one error is
     * shown. It is called from showDialog and again from ServerPage.verify for the engine the user
     * picked.
     */
    protected static boolean _verifyServer(Window owner, SAServer server) {
        boolean verified = true;
        if (server.isCloudServer()) {
            Support
                    .showError(
                            owner,
                            Support
                                    .getString("SERVER_ERRM_CREATE_DATABASE_NOT_PERMITTED_CLOUD_SERVER"));
            verified = false;
        } else if (server.isWindowsCE()) {
            Support
                    .showError(owner, Support
                            .getString("DATABASE_WIZ_ERRM_WINDOWS_CE_NOT_SUPPORTED"));
            verified = false;
        } else if (server.getSAConnection().isUsingAlternateServerName()) {
            Support
                    .showError(
                            owner,
                            Support
                                    .getString("SERVER_ERRM_CREATE_DATABASE_NOT_PERMITTED_ALT_SERVER_NAME"));
            verified = false;
        } else {
            try {
                SASystemPrivilege required = SASystemPrivilege.SERVER_OPERATOR;
                SAConnection conn = server.getSAConnection();
                SADatabase db;
                // The privilege test runs only when a database connected through this server's
                // connection is found. With none found, the test is skipped and verification goes
                // straight to the secure-feature step.
                if ((db = SAConnection.findConnectedDatabase(conn)) != null) {
                    if (!db.isExercisable(required)) {
                        // The privilege list comes first and the database display name second,
                        // matching the order of the placeholders in the insufficient-privilege
                        // message.
                        Object[] args = new Object[] {
                                SAPluginCommand
                                    .buildSystemPrivilegeList(required),
                                db.getDisplayName() };
                        Support
                                .showError(
                                        owner,
                                        MessageText
                                                .format(
                                                        Support
                                                                .getString("PRIVS_INSUFFICIENT_ERRM_CREATE_DATABASE"),
                                                        args));
                        verified = false;
                    }
                }
                // This step is reached only when the privilege test passed. A false from
                // unsecureFeature fails verification without another error from this method.
                if (verified) {
                    if (!server.unsecureFeature(SASecureFeature.DATABASE)) {
                        verified = false;
                    }
                }
            } catch (SAException ex) {
                Support.showSAException(owner, ex);
                verified = false;
            }
        }
        return verified;
    }

    /**
     * Class used to manage the intro page of the Create Database wizard.
     */
    protected class IntroPage extends SQLAnyBaseWizardPageController {
        /**
         * Stacks the intro text, a vertical glue and the do-not-show-again box. The glue takes the
         * spare height, so the check box sits at the bottom of the page.
         */
        protected IntroPage(SCDialogSupport ds) {
            super(ds, ICON_CREATE_DB_WIZ, Support
                    .getString("DATABASE_WIZ_WIZT_INTRO"), Support
                    .getString("DATABASE_WIZ_WIZD_INTRO"));
            _introTextMultiLineLabel = new SQLAnyMultiLineLabel(Support
                    .getString("DATABASE_WIZ_SENT_INTRO"));
            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the label fills the rest of
            // its row. The other pages use the same convention.
            _panel.add(_introTextMultiLineLabel, /* gridx */0, /* gridy */0,
                    /* gridwidth */0, /* gridheight */1, /* weightx */1.0,
                    /* weighty */0.0, /* anchor */GridBagConstraints.WEST,
                    /* fill */GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(Box.createGlue(), /* gridx */0, /* gridy */1,
                    /* gridwidth */0, /* gridheight */1, /* weightx */0.0,
                    /* weighty */1.0, /* anchor */GridBagConstraints.CENTER,
                    /* fill */GridBagConstraints.VERTICAL,
                    SQLAnyPanelConstants.INSETS_NONE);
            _doNotShowAgainCheckBox = new SybCheckBox(Support
                    .getString("UTILITY_WIZ_CHKB_DO_NOT_SHOW_AGAIN"));
            _panel.add(_doNotShowAgainCheckBox, /* gridx */0, /* gridy */2,
                    /* gridwidth */0, /* gridheight */1, /* weightx */0.0,
                    /* weighty */0.0, /* anchor */GridBagConstraints.WEST,
                    /* fill */GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
        }

        /**
         * Stores the inverse of the check box under the ShowCreateDatabaseWizIntro key that
         * showDialog reads. Ticking the box therefore drops the intro page, and one page slot, on
         * the next run. WizardSummaryPage.onSetActive calls deploy on every page, so the
         * preference is written as soon as the summary is reached, not only on Finish.
         */
        public boolean deploy() {
            Support.setBooleanPreference(Support.getProfile(),
                    "ShowCreateDatabaseWizIntro", !_doNotShowAgainCheckBox
                            .isSelected());
            return true;
        }

        /**
         * Drops the widget references before the base class releases its own resources.
         */
        public void releaseResources() {
            _doNotShowAgainCheckBox = null;
            _introTextMultiLineLabel = null;
            super.releaseResources();
        }

        protected SybCheckBox _doNotShowAgainCheckBox;

        protected SQLAnyMultiLineLabel _introTextMultiLineLabel;
    }

		//////////////////////////////////////////////////////
		//                                                  //
		// instance protected class ServerPage definitions //
		//                                                  //
		//////////////////////////////////////////////////////

	protected class ServerPage extends SQLAnyBaseWizardPageController
										implements ItemListener, ListSelectionListener, MouseListener
	{
		/**
		 * Prompt text at the top of the page, above the two engine choices.
		 */
		protected SQLAnyMultiLineLabel _machineTextMultiLineLabel;
		protected SybRadioButton _localMachineRadioButton;
		protected SQLAnyLabel _localMachineTextLabel;
		protected SybRadioButton _otherMachineRadioButton;
		/**
		 * Column 0 of each row holds an SQLAnyIconTextUserData whose user data is the SAServer,
		 * and column 1 holds the machine name. verify reads the server back from column 0.
		 */
		protected SQLAnyTable _serversTable;

		/**
		 * Lays out the local-computer radio with its explanatory label, then the other-computer
		 * radio above a table of connected servers that takes all the spare space.
		 */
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
			// Single selection keeps at most one row selected, so the selected row maps to exactly
			// one server in verify.
			_serversTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Fixed preferred size for the scroll pane. Because the table cell has both weights at
			// 1.0, the table still grows when the dialog is resized.
			_serversTable.getScrollPane().setPreferredSize(new Dimension(575, 100));
			_panel.add(_otherMachineRadioButton, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);
			_panel.add(_serversTable.getScrollPane(), 0, 4, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_INDENT);
			// Grouping makes the two radios exclusive. Neither is selected at construction; _init
			// may select the other-computer radio.
			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]{_localMachineRadioButton, _otherMachineRadioButton});
			_init();
		}

		/**
		 * Fills the table with connected servers that have registered connections, sorts it by
		 * name, and preselects the server passed to showDialog when a row matches both its name
		 * and its machine name. The listeners are added only after that preselection, so the setup
		 * raises no refresh events on this page.
		 */
		protected void _init()
		{
			for(SAServer server : SAConnection.getConnectedServersWithRegisteredConnections())
				_serversTable.addRow(new Object[]
											{
												new SQLAnyIconTextUserData(server.getIcon(false), server.getName(), server),
												server.getMachineName()
											});
			_serversTable.setSortColumn(0);
			int row;
			// findRow returns -1 when the server has no matching row. In that case, and when no
			// server was passed, neither radio is selected and enableComponents keeps Next
			// disabled until the user chooses.
			if((CreateDatabaseWizard.this._server != null) &&
				((row = _serversTable.findRow(new String[]{CreateDatabaseWizard.this._server.getName(), CreateDatabaseWizard.this._server.getMachineName()})) != -1))
			{
				_otherMachineRadioButton.setSelected(true);
				_serversTable.selectRow(row);
			}
			_localMachineRadioButton.addItemListener(this);
			_otherMachineRadioButton.addItemListener(this);
			_serversTable.addListSelectionListener(this);
			_serversTable.addMouseListener(this);
		}

		/**
		 * Scrolls the selected row into view, for example a preselected server that sorts far down
		 * the list.
		 */
		public void refresh()
		{
			int row;
			if((row = _serversTable.getSelectedRow()) != -1)
				_serversTable.scrollRectToVisible(_serversTable.getCellRect(row, 0, true));
		}

		/**
		 * Next is allowed with the local radio or with a selected table row. For example, with
		 * nothing preselected the local radio is false and the row is -1, so Next stays disabled.
		 * With an empty table the other-computer radio is disabled, which leaves only the local
		 * choice.
		 */
		public void enableComponents()
		{
			boolean isLocalMachineSelected;
			_localMachineTextLabel.setEnabled(isLocalMachineSelected = _localMachineRadioButton.isSelected());
			_otherMachineRadioButton.setEnabled(_serversTable.getRowCount() > 0);
			_serversTable.setEnabled(!isLocalMachineSelected);
			setProceedButtonsEnabled(isLocalMachineSelected || (_serversTable.getSelectedRow() != -1));
		}

		/**
		 * Records which engine will be used and the capability flags that the encryption, page
		 * size, collation and later pages read. On a client-only installation the local choice is
		 * refused, because a local engine cannot be started. A false from starting the temporary
		 * engine or from _verifyServer keeps the user on this page.
		 */
		public boolean verify()
		{
			if(_localMachineRadioButton.isSelected())
			{
				if(Support.isClientOnlyInstallation())
				{
					Support.showError(Support.getString("ERRM_CANT_START_LOCAL_SERVER_CLIENT_ONLY_INSTALLATION"));
					return false;
				}
				// With the local engine _server is set to null. Every later use of _server is
				// therefore guarded by `_useLocalEngine ||` or `!_useLocalEngine &&` written
				// first. Swapping those operands would dereference null.
				_useLocalEngine = true;
				_server = null;
				// For the local engine the non-FIPS algorithms and PBKDF2 are always offered, and
				// the FIPS variants depend on Support.isFipsAvailable. A page size of MAXIMUM
				// makes PageSizePage enable all five sizes.
				_isAES128EncryptionSupported = true;
				_isAES128FipsEncryptionSupported = Support.isFipsAvailable();
				_isAES256EncryptionSupported = true;
				_isAES256FipsEncryptionSupported = Support.isFipsAvailable();
				_isPBKDF2EncryptionSupported = true;
				_serverPageSize = SADatabase.PageSize.MAXIMUM;
				_defaultCharCollation = Support.getDefaultCollation();
				_defaultNcharCollation = Support.getDefaultNcharCollation();
				// The temporary utility engine starts once per wizard run and is reused when the
				// user goes back and forth. A null result means it could not start, and the page
				// stays. While _useLocalEngine is set, it answers the password-rule,
				// collation-default, sort-type and statement-generation queries. deploy or cancel
				// stops it.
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
				// The SAServer is read back from the user data in column 0 of the selected row.
				// enableComponents allows Next only with a row selected, so the row index is not
				// -1 here.
				_server = (SAServer)_serversTable.getUserDataAt(_serversTable.getSelectedRow(), 0);
				// A server in FIPS mode loses the plain AES choices. The FIPS variants follow
				// whether the server reports FIPS as available.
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
			// The sort-type cache is keyed only by collation and locale, not by server. It is
			// therefore created on first use and emptied every time an engine choice is verified,
			// so entries from another engine are never reused.
			if(_supportedSortTypes == null)
				_supportedSortTypes = new HashMap<String, SACollationTailorings.SortType[]>();
			else
				_supportedSortTypes.clear();
			return true;
		}

		/**
		 * Removes this page's listeners before the table is destroyed and the references are
		 * dropped.
		 */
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

		/**
		 * Switching between the local engine and another server changes the defaults of every page
		 * listed here, so each is marked for refresh. The CE pages are not marked here.
		 */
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

		/**
		 * Picking a different server row has the same effect as switching engines: every
		 * engine-dependent page is marked for refresh.
		 */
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

		/**
		 * A double-click on a server row acts like pressing Next.
		 */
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
		/**
		 * The editor's text field holds the path; enableComponents, verify and deploy read its
		 * trimmed value.
		 */
		protected SQLAnyFileNameEditor _databaseFileNameEditor;

		protected DatabaseFilePage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport,
					CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
					Support.getString("DATABASE_WIZ_WIZT_DATABASE_FILE"),
					Support.getString("DATABASE_WIZ_WIZD_DATABASE_FILE"));
			_databaseTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_DATABASE_FILE"));
			_panel.add(_databaseTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			// The browse dialog offers the db extension. The log and mirror pages build their
			// editors the same way with log and mlg.
			_databaseFileNameEditor = new SQLAnyFileNameEditor(Support.getString("DATABASE_WIZ_BTTE_BROWSE_DATABASE_FILE"), 3, 4294967296L, "db");
			_databaseFileNameEditor.getTextField().setPreferredWidth(600);
			_databaseFileNameTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_SNCM_DATABASE_FILE"));
			_databaseFileNameTextLabel.setLabelFor(_databaseFileNameEditor.getTextField());
			_panel.add(_databaseFileNameTextLabel, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_databaseFileNameEditor, 0, 2, 0, 1, 1.0d, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE);
			_panel.add(Box.createGlue(), 0, 3, 0, 1, 0.0, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
			// Connects the editor to the dialog support and the document listener once the layout
			// is complete.
			_init();
		}

		/**
		 * The dialog support lets the editor open its browse dialog, and the document listener
		 * keeps Next and the dependent pages in step with the typed name.
		 */
		protected void _init()
		{
			_databaseFileNameEditor.setDialogSupport(_dialogSupport);
			_databaseFileNameEditor.addDocumentListener(this);
		}

		/**
		 * Tells the editor whether the database file lives on this computer, which is the case for
		 * the local engine or for a server reporting isLocal. The same condition decides in verify
		 * whether the file system is checked.
		 */
		public void refresh()
		{
			_databaseFileNameEditor.setConnectionLocal(_useLocalEngine || _server.isLocal());
		}

		/**
		 * Next requires a name that is not blank after trimming; all-blank input keeps it
		 * disabled.
		 */
		public void enableComponents()
		{
			setProceedButtonsEnabled(_databaseFileNameEditor.getFileName().trim().length() > 0);
		}

		/**
		 * Only for the local engine or a local server does the page check the file system. A
		 * missing directory may be created after a Yes answer, and an existing file is refused
		 * with focus returned to the field. For a remote server the name is accepted as typed. The
		 * trimmed name is put into _parms here so the following pages' refresh, which derive log,
		 * mirror, CE and connect defaults from it, already see it.
		 */
		public boolean verify()
		{
			String databaseFileName, databaseDirectory, message;
			databaseFileName = _databaseFileNameEditor.getFileName().trim();
			databaseDirectory = SQLAnyUtils.getDirectoryFromPath(databaseFileName);
			if(_useLocalEngine || _server.isLocal())
			{
				if(!SQLAnyUtils.isExistingDirectory(databaseDirectory))
				{
					message = MessageText.format(Support.getString("QUES_CONFIRM_CREATE_DIRECTORY"), new Object[]{databaseDirectory});
					if(Support.showQuestionYesNo(getJDialog(), message) != JOptionPane.YES_OPTION)
						return false;
					if(!SQLAnyUtils.createDirectory(databaseDirectory))
					{
						Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_CREATE_DIRECTORY_FAILED"), new Object[]{databaseDirectory}));
						_databaseFileNameEditor.getTextField().requestFocusInWindow();
						return false;
					}
				}
				if(SQLAnyUtils.isExistingFile(databaseFileName))
				{
					Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_FILE_EXISTS"), new Object[]{databaseFileName}));
					_databaseFileNameEditor.getTextField().requestFocusInWindow();
					return false;
				}
			}
			// Stored at verify time as well as in deploy, because the next pages' refresh reads
			// _parms.databaseFileName before the summary's deploy pass.
			_parms.databaseFileName = databaseFileName;
			return true;
		}

		/**
		 * Repeats the store for the summary page's deploy pass. The value is the same trimmed name
		 * that verify saw.
		 */
		public boolean deploy()
		{
			_parms.databaseFileName = _databaseFileNameEditor.getFileName().trim();
			return true;
		}

		/**
		 * A -1 from the base, meaning the step did not pass, keeps this page. When CE is installed
		 * and the chosen server still supports CE, 0 continues to CreateForCePage, which is next
		 * in order. Otherwise _logFilePageIndex skips past the CE pages to the log page. The local
		 * engine always skips them.
		 */
		public int onWizardNext()
		{
			if(super.onWizardNext() == -1)
				return -1;
			return (_isWindowsCEInstalled &&
					!(_useLocalEngine || _server.isWindowsCESupportRemoved()))
										? 0
										: _logFilePageIndex;
		}

		/**
		 * Only the document listener was added, so only it is removed.
		 */
		public void releaseResources()
		{
			_databaseFileNameEditor.removeDocumentListener(this);
			_databaseTextMultiLineLabel = null;
			_databaseFileNameTextLabel = null;
			_databaseFileNameEditor = null;
			super.releaseResources();
		}

		/**
		 * The database file name seeds the default CE file name, the log and mirror names, and the
		 * connect page's names, so those pages are marked for refresh. _copyToCePage exists only
		 * when CE is installed, hence the null check.
		 */
		public void changedUpdate(DocumentEvent documentEvent)
		{
			if(CreateDatabaseWizard.this._copyToCePage != null)
				CreateDatabaseWizard.this._copyToCePage.setRefresh();
			CreateDatabaseWizard.this._logFilePage.setRefresh();
			CreateDatabaseWizard.this._mirrorLogFilePage.setRefresh();
			CreateDatabaseWizard.this._connectPage.setRefresh();
			enableComponents();
		}

		/**
		 * Same refresh marking as changedUpdate; typed characters arrive through this callback.
		 */
		public void insertUpdate(DocumentEvent documentEvent)
		{
			if(CreateDatabaseWizard.this._copyToCePage != null)
				CreateDatabaseWizard.this._copyToCePage.setRefresh();
			CreateDatabaseWizard.this._logFilePage.setRefresh();
			CreateDatabaseWizard.this._mirrorLogFilePage.setRefresh();
			CreateDatabaseWizard.this._connectPage.setRefresh();
			enableComponents();
		}

		/**
		 * Same refresh marking as changedUpdate; deleted characters arrive through this callback.
		 */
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


    /**
     * Asks whether the database is meant for a CE device and, on the first tick, tries to connect
     * to a device. The check box together with the connection result decides whether CopyToCePage
     * follows.
     */
    protected class CreateForCePage extends SQLAnyBaseWizardPageController
        implements ItemListener {

        // widgets
        protected SQLAnyMultiLineLabel  _createForCeTextMultiLineLabel;
        /**
         * Its state is read in verify to set _createForCe and in onWizardNext to choose the next
         * page.
         */
        protected SybCheckBox           _createForCeCheckBox;

        /**
         * Lays out the explanation, the single check box and a glue that takes the spare height.
         */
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

        /**
         * The item listener lets other pages refresh as soon as the box is toggled.
         */
        protected void _init() {
            _createForCeCheckBox.addItemListener(this);
        }

        /**
         * With the local engine, or a server whose CE support is removed, all three CE flags are
         * forced false. Otherwise _createForCe follows the box, and the device dialog appears only
         * while creating for CE with no attempt made yet. Because _tryCeConnect is then cleared,
         * going back and forth does not prompt again, and _ceConnected keeps the first result.
         */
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

        /**
         * CopyToCePage is offered only when the box is ticked and a device connection succeeded.
         * In every other case the wizard continues at the log page. A -1 from the base keeps this
         * page.
         */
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

        /**
         * Removes the item listener before the references are dropped.
         */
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
            // Creating for CE changes the defaults of the listed pages: the JConnect box is
            // cleared, page checksums are set on the settings page, the tailoring page offers no
            // locales, and the connect page's choices change. _createForCe itself is updated in
            // verify, before those pages refresh.
            _jConnectPage.setRefresh();
            _settingsPage.setRefresh();
            _collationTailoringPage.setRefresh();
            _connectPage.setRefresh();
        }
    }

    /**
     * Offers to copy the new database to the connected CE device under a chosen name and
     * optionally delete the desktop copy afterwards. The copy and delete run in the outer deploy
     * after creation.
     */
    protected class CopyToCePage extends SQLAnyBaseWizardPageController
        implements ItemListener, DocumentListener {

        // widgets
        protected SQLAnyMultiLineLabel  _copyToCeTextMultiLineLabel;
        protected SybCheckBox           _copyToCeCheckBox;
        protected SQLAnyLabel           _ceFileNameTextLabel;
        protected SQLAnyTextField       _ceFileNameTextField;
        /**
         * Enabled only while the copy box is ticked, and honored only when copying actually
         * happens.
         */
        protected SybCheckBox           _deleteDesktopDatabaseCheckBox;

        /**
         * Lays out the copy box, a name field indented under it, and the delete box beside that
         * field's column.
         */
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

        /**
         * The listeners keep the enabled state and the proceed buttons current as the boxes and
         * the name change.
         */
        protected void _init() {
            _copyToCeCheckBox.addItemListener(this);
            _deleteDesktopDatabaseCheckBox.addItemListener(this);
            _ceFileNameTextField.getDocument().addDocumentListener(this);
        }

        /**
         * Proposes a device file name made by joining STR_DEFAULT_CE_DIRECTORY with the file part
         * of the database file name, for example the file part sales.db placed under that root.
         * Nothing is set for the local engine or a server without CE support, because this page is
         * not reached then.
         */
        public void refresh() {
            // set defaults
            if (_useLocalEngine || _server.isWindowsCESupportRemoved()) {
                return;
            }
            _ceFileNameTextField.setText(SQLAnyUtils.buildFullPathName(STR_DEFAULT_CE_DIRECTORY,
                                         SQLAnyUtils.getFileFromPath(_parms.databaseFileName)));
        }

        /**
         * The name field and the delete box are active only while copying. Next then needs a name
         * that is not blank, and without copying Next is always allowed.
         */
        public void enableComponents() {
            // enable widgets and proceed buttons
            boolean copyToCe = _copyToCeCheckBox.isSelected();
            _ceFileNameTextLabel.setEnabled(copyToCe);
            _ceFileNameTextField.setEnabled(copyToCe);
            _deleteDesktopDatabaseCheckBox.setEnabled(copyToCe);
            setProceedButtonsEnabled(!copyToCe || _ceFileNameTextField.getText().trim().length() > 0);
        }

        /**
         * The local engine and servers without CE support clear both copy flags. With copying
         * ticked, a device file that already exists is refused through a native check. If the
         * native code cannot be linked, a warning is shown and verify returns true at once, before
         * the flags below are set.
         */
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
            // Copying also requires _createForCe, and deleting the desktop file also requires
            // copying. For example, copy ticked while create-for-CE is clear gives _copyToCe false
            // and _deleteDesktopDatabase false.
            _copyToCe = _createForCe && _copyToCeCheckBox.isSelected();
            _deleteDesktopDatabase = _copyToCe && _deleteDesktopDatabaseCheckBox.isSelected();
            return true;
        }

        /**
         * Records the same two flags as verify plus the trimmed device file name. When CE is not
         * applicable, the flags are false and _ceFileName is null, so the outer deploy skips the
         * copy.
         */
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

        /**
         * Removes all three listeners before the references are dropped.
         */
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

    /**
     * Chooses whether the database gets a transaction log and where it goes. The check box also
     * decides whether the mirror log page is shown at all.
     */
    protected class LogFilePage extends SQLAnyBaseWizardPageController
        implements ItemListener, DocumentListener {

        // widgets
        protected SQLAnyMultiLineLabel  _logFileNameTextMultiLineLabel;
        protected SybCheckBox           _logFileNameCheckBox;
        /**
         * The editor is switched between local, server and CE targets in refresh.
         */
        protected SQLAnyFileNameEditor  _logFileNameEditor;

        /**
         * Lays out the text, the check box and the indented editor, with a glue absorbing the
         * spare height.
         */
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

        /**
         * The log box starts ticked, so a log file is proposed by default.
         */
        protected void _init() {
            _logFileNameEditor.setDialogSupport(_dialogSupport);
            _logFileNameCheckBox.setSelected(true);
            _logFileNameCheckBox.addItemListener(this);
            _logFileNameEditor.addDocumentListener(this);
        }

        /**
         * The editor targets the CE device when copying, this computer for the local engine or a
         * local server, and otherwise the server. The copy check comes first because a CE copy can
         * only be made from a remote server that supports CE.
         */
        public void refresh() {
            // set defaults
            byte machine;
            if (_copyToCe) {
                machine = SQLAnyFileNameEditor.MACHINE_CE;
            } else if (_useLocalEngine || _server.isLocal()) {
                machine = SQLAnyFileNameEditor.MACHINE_LOCAL;
            } else {
                machine = SQLAnyFileNameEditor.MACHINE_SERVER;
            }
            _logFileNameEditor.setMachine(machine);
            String logFileName =
                    SQLAnyUtils.getFileWithoutExtensionFromPath(_parms.databaseFileName) + '.' + "log";
            _logFileNameEditor.setFileName(logFileName);
        }

        /**
         * The editor is active only with the box ticked. Next then needs a name that is not blank,
         * and an unticked box always allows Next.
         */
        public void enableComponents() {
            boolean useLogFile = _logFileNameCheckBox.isSelected();
            _logFileNameEditor.setEnabled(useLogFile);
            setProceedButtonsEnabled(!useLogFile || _logFileNameEditor.getFileName().trim().length() > 0);
        }

        /**
         * The file system is checked only when a log is wanted, no CE copy is made, and the file
         * is on this computer. A missing directory may be created after a Yes answer. An existing
         * file is refused with focus returned to the editor.
         */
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
                // For example, a log name of sales.log with the database at /data/sales.db is
                // checked as /data/sales.log.
                if (SQLAnyUtils.isExistingFile(name)) {
                    Support.showError(getJDialog(), MessageText.format
                                      (Support.getString("ERRM_FILE_EXISTS"), new Object[] { name }));
                    _logFileNameEditor.getTextField().requestFocusInWindow();
                    return false;
                }
            }
            return true;
        }

        /**
         * A null log file name in _parms means the database is created without a transaction log.
         */
        public boolean deploy() {
            // get log file name
            _parms.logFileName = _logFileNameCheckBox.isSelected() ?
                                 _logFileNameEditor.getFileName().trim() :
                                 null;
            return true;
        }

        /**
         * A mirror log needs a log, so an unticked box jumps over the mirror page straight to the
         * DBA user page. _dbaUserPasswordPageIndex uses the same slot-plus-one offset as
         * _logFilePageIndex. A ticked box continues to the mirror page.
         */
        public int onWizardNext() {
            // verify
            if (super.onWizardNext() == -1) {
                return -1;
            }
            // got to next page
            return _logFileNameCheckBox.isSelected() ? 0 : _dbaUserPasswordPageIndex;
        }

        /**
         * Removes the document listener and drops the widget references.
         */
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
            // Toggling the box enables or disables the editor and updates Next.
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


    /**
     * Same pattern as the log page for a mirror of the transaction log, with the mlg extension. It
     * is reached only when a log file was chosen.
     */
    protected class MirrorLogFilePage extends SQLAnyBaseWizardPageController implements ItemListener, DocumentListener {
        protected MirrorLogFilePage(SCDialogSupport support) {
            super(support, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_MIRROR_LOG_FILE"), Support.getString("DATABASE_WIZ_WIZD_MIRROR_LOG_FILE"));
            // The text label is created by its field initializer, which runs before this
            // constructor body, so it can be added here without an explicit creation.
            _panel.add(_mirrorLogFileNameTextMultiLineLabel, 0, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _mirrorLogFileNameEditor = new SQLAnyFileNameEditor(Support.getString("DATABASE_WIZ_BTTE_BROWSE_MIRROR_LOG_FILE"), 3, 17179869184L, "mlg");
            _mirrorLogFileNameEditor.getTextField().setPreferredWidth(575);
            _mirrorLogFileNameCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKC_MIRROR_LOG_FILE"));
            _panel.add(_mirrorLogFileNameCheckBox, 0, 1, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_mirrorLogFileNameEditor, 0, 2, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_NONE);
            _panel.add(Box.createGlue(), 0, 3, 0, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
            _init();
        }

        /**
         * Unlike the log box, the mirror box starts unticked, so no mirror log is proposed by
         * default.
         */
        protected void _init()
        {
            _mirrorLogFileNameEditor.setDialogSupport(_dialogSupport);
            _mirrorLogFileNameCheckBox.addItemListener(this);
            _mirrorLogFileNameEditor.addDocumentListener(this);
        }

        /**
         * The machine choice follows the same order as the log page: the CE copy first, then a
         * remote non-local server, else this computer.
         */
        public void refresh()
        {
            byte machineType = _copyToCe ? SQLAnyFileNameEditor.MACHINE_CE : !_useLocalEngine && !_server.isLocal() ? SQLAnyFileNameEditor.MACHINE_SERVER : SQLAnyFileNameEditor.MACHINE_LOCAL;
            _mirrorLogFileNameEditor.setMachine(machineType);
            // The default name is the database file name without its extension plus .mlg, so
            // sales.db gives sales.mlg.
            _mirrorLogFileNameEditor.setFileName(SQLAnyUtils.getFileWithoutExtensionFromPath(_parms.databaseFileName) + "." + "mlg");
        }

        /**
         * The editor is active only while the box is ticked, and Next then needs a name that is
         * not blank.
         */
        public void enableComponents()
        {
            boolean enabled = _mirrorLogFileNameCheckBox.isSelected();
            _mirrorLogFileNameEditor.setEnabled(enabled);
            setProceedButtonsEnabled(!enabled || _mirrorLogFileNameEditor.getFileName().trim().length() > 0);
        }

        /**
         * Runs the same checks as the log page: only when a mirror is wanted, no CE copy is made,
         * and the file is on this computer. A missing directory can be created after a Yes answer,
         * and an existing file is refused.
         */
        public boolean verify() {
            String mirrorLogFileName = _mirrorLogFileNameEditor.getFileName().trim();
            String mirrorLogFileDirectory = SQLAnyUtils.getDirectoryFromPath(mirrorLogFileName);
            if(_mirrorLogFileNameCheckBox.isSelected() && !_copyToCe && (_useLocalEngine || _server.isLocal()))
            {
                if(!SQLAnyUtils.isExistingDirectory(mirrorLogFileDirectory)) {
                    boolean confirmed = Support.showQuestionYesNo(getJDialog(), MessageText.format(Support.getString("QUES_CONFIRM_CREATE_DIRECTORY"), new Object[] {
                        mirrorLogFileDirectory
                    })) == JOptionPane.YES_OPTION;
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
                // A name with no directory is resolved against the database file's directory. For
                // example, sales.mlg with the database at /data/sales.db is checked as
                // /data/sales.mlg.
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

        /**
         * A null mirror name in _parms means the database gets no mirror log.
         */
        public boolean deploy() {
            _parms.mirrorLogFileName = _mirrorLogFileNameCheckBox.isSelected() ? _mirrorLogFileNameEditor.getFileName().trim() : null;
            return true;
        }

        /**
         * Removes the document listener and drops the widget references.
         */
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

        /**
         * Created at declaration so the constructor can place it directly.
         */
        protected SQLAnyMultiLineLabel _mirrorLogFileNameTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_MIRROR_LOG_FILE"));
        protected SybCheckBox _mirrorLogFileNameCheckBox;
        protected SQLAnyFileNameEditor _mirrorLogFileNameEditor;
    }

    /**
     * Collects the DBA user name, its password with confirmation, and the minimum password length
     * for the new database. The password rules are checked against a database on the chosen
     * engine.
     */
    protected class DBAUserPasswordPage extends SQLAnyBaseWizardPageController implements DocumentListener {
        protected DBAUserPasswordPage(SCDialogSupport support) {
            // From this page on, pages pass NEXT | FINISH to the base controller. The pages before
            // it use the base's default buttons.
            super(support, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_DBA_USER_PWD"), Support.getString("DATABASE_WIZ_WIZD_DBA_USER_PWD"), SCDialogSupport.NEXT | SCDialogSupport.FINISH);
            _userTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_USER"));
            // _userTextField is created by its field initializer, so it already exists when the
            // label is linked to it.
            _userTextLabel.setLabelFor(_userTextField);
            _panel.add(_userTextLabel, 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_userTextField, 1, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _passwordTextField = new SQLAnyPasswordField();
            _passwordTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_PWD"));
            _passwordTextLabel.setLabelFor(_passwordTextField);
            _panel.add(_passwordTextLabel, 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_passwordTextField, 1, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _confirmPasswordTextField = new SQLAnyPasswordField();
            _confirmPasswordTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CONFIRM_PWD"));
            _confirmPasswordTextLabel.setLabelFor(_confirmPasswordTextField);
            _panel.add(_confirmPasswordTextLabel, 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_confirmPasswordTextField, 1, 2, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _minimumPasswordLengthTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_MINIMUM_PWD_LENGTH"));
            // A spinner for the minimum password length, bounded by the two values given.
            _minimumPasswordLengthSpinner = new SQLAnyIntegerSpinner(1, 255);
            _minimumPasswordLengthTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_MINIMUM_PWD_LENGTH"));
            _minimumPasswordLengthTextLabel.setLabelFor(_minimumPasswordLengthSpinner);
            _minimumPasswordLengthNoteMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_NOTE_MINIMUM_PWD_LENGTH"));
            _panel.add(_minimumPasswordLengthTextMultiLineLabel, 0, 3, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _panel.add(_minimumPasswordLengthTextLabel, 0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_minimumPasswordLengthSpinner, 1, 4, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_minimumPasswordLengthNoteMultiLineLabel, 0, 5, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _panel.add(Box.createGlue(), 0, 6, 0, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
            _init();
        }

        /**
         * Only the user field is listened to, because Next depends only on a user name being
         * present. The passwords are checked in verify.
         */
        protected void _init() {
            _userTextField.getDocument().addDocumentListener(this);
        }

        /**
         * A remote server that does not require a DBA user and password gets the prefilled DBA and
         * sql, a minimum length of 3 and the visible note. The local engine and servers that
         * require them get empty fields and a minimum of 6. Each refresh overwrites what was
         * typed.
         */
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

        /**
         * The minimum-length controls are active for the local engine or a server that supports
         * the setting. Next needs a user name that is not blank.
         */
        public void enableComponents() {
            boolean minimumPasswordLengthEnabled = _useLocalEngine || _server.isMinimumPasswordLengthSupported();
            _minimumPasswordLengthTextLabel.setEnabled(minimumPasswordLengthEnabled);
            _minimumPasswordLengthSpinner.setEnabled(minimumPasswordLengthEnabled);
            setProceedButtonsEnabled(_userTextField.getText().trim().length() > 0);
        }

        /**
         * The password is checked against a database on the temporary local engine or on the
         * chosen server, using the spinner value as the minimum length. A null message means the
         * password is acceptable. The confirmation must then match exactly: passwords are not
         * trimmed, so a trailing space counts.
         */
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

        /**
         * The user name is stored trimmed and the password exactly as typed. A minimum length of 0
         * is stored when the engine does not support the setting, so the spinner value is ignored
         * there.
         */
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
        /**
         * Created at declaration, before the constructor links its label and _init adds the
         * listener.
         */
        protected SQLAnyTextField _userTextField = new SQLAnyTextField();
        protected SQLAnyLabel _passwordTextLabel;
        protected SQLAnyPasswordField _passwordTextField;
        protected SQLAnyLabel _confirmPasswordTextLabel;
        protected SQLAnyPasswordField _confirmPasswordTextField;
        protected SQLAnyMultiLineLabel _minimumPasswordLengthTextMultiLineLabel;
        protected SQLAnyLabel _minimumPasswordLengthTextLabel;
        protected SQLAnyIntegerSpinner _minimumPasswordLengthSpinner;
        /**
         * The note is shown only alongside the prefilled DBA and sql credentials in refresh.
         */
        protected SQLAnyMultiLineLabel _minimumPasswordLengthNoteMultiLineLabel;
    }

    /**
     * Holds a single JConnect-installation choice, ticked by default, and stores it into _parms on
     * deploy.
     */
    protected class JConnectPage extends SQLAnyBaseWizardPageController {
        protected JConnectPage(SCDialogSupport support) {
            // Passes NEXT | FINISH like the other option pages after the DBA page.
            super(support, ICON_CREATE_DB_WIZ, Support.getString("DATABASE_WIZ_WIZT_JCONNECT"), Support.getString("DATABASE_WIZ_WIZD_JCONNECT"), SCDialogSupport.NEXT | SCDialogSupport.FINISH);
            _panel.add(_installJConnectTextMultiLineLabel, 0, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
            _panel.add(_installJConnectCheckBox, 0, 1, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
            _panel.add(Box.createGlue(), 0, 2, 0, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
            _init();
        }

        protected void _init() {
            // The box starts ticked, so installation is the default.
            _installJConnectCheckBox.setSelected(true);
        }

        public void refresh() {
            // Creating for CE clears the box on refresh.
            if(_createForCe)
                _installJConnectCheckBox.setSelected(false);
        }

        public boolean deploy() {
            // Only deploy writes the choice, so the summary's deploy pass picks up the final
            // state.
            _parms.installJConnect = _installJConnectCheckBox.isSelected();
            return true;
        }

        public void releaseResources() {
            _installJConnectTextMultiLineLabel = null;
            _installJConnectCheckBox = null;
            super.releaseResources();
        }

        /**
         * Both widgets are created at declaration so the constructor can place them directly.
         */
        protected SQLAnyMultiLineLabel _installJConnectTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENT_INSTALL_JCONNECT"));
        protected SybCheckBox _installJConnectCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_INSTALL_JCONNECT"));
    }

    /**
     * Chooses whether and how the new database is encrypted: simple or strong, the AES variant,
     * the key with confirmation, the key-derivation count, and whether the whole database or only
     * tables are encrypted. Which AES variants can be chosen follows the flags set by
     * ServerPage.verify.
     */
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
        /**
         * Scope radios; deploy reads _tablesRadioButton to set _parms.encryptTables.
         */
        protected SybRadioButton _tablesRadioButton;

        /**
         * Lays out the encrypt box, then the type radios, a nested panel for algorithm, key,
         * confirmation and derivations, and finally the scope radios.
         */
        protected EncryptionPage(SCDialogSupport support) {
            super(support,
                  ICON_CREATE_DB_WIZ,
                  Support.getString("DATABASE_WIZ_WIZT_ENCRYPTION"), //$NON-NLS-1$
                  Support.getString("DATABASE_WIZ_WIZD_ENCRYPTION"), //$NON-NLS-1$
                  SCDialogSupport.NEXT | SCDialogSupport.FINISH);

            _encryptCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_ENCRYPT")); //$NON-NLS-1$
            _panel.add(_encryptCheckBox, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);

            _typeMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_ENCRYPTION_TYPE")); //$NON-NLS-1$
            _simpleRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_SIMPLE_ENCRYPTION")); //$NON-NLS-1$
            _strongRadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_STRONG_ENCRYPTION")); //$NON-NLS-1$
            // Three separate groups keep the type, algorithm and scope choices each exclusive. No
            // button in any group is selected at construction.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_simpleRadioButton, _strongRadioButton});
            _panel.add(_typeMultiLineLabel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
            _panel.add(_simpleRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
            _panel.add(_strongRadioButton, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);

            // The nested panel keeps the algorithm row, the key fields and the derivation controls
            // in their own grid beneath the type radios.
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
            // The derivation spinner. deploy divides its value by 1000 before storing it.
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

            // A strut one font ascent high adds a small gap under the scope radios. The glue at
            // row 99 sits below every used row and absorbs the remaining height.
            final FontMetrics fontMetrics = _keyDerivationsTextLabel.getFontMetrics(_keyDerivationsTextLabel.getFont());
            _panel.add(Box.createVerticalStrut(fontMetrics.getAscent()), 0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE);
            _panel.add(Box.createGlue(), 0, 99, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

            _init();
        }

        /**
         * Only the encrypt box, the type radios and the two key fields are listened to, because
         * only they change what is enabled and whether Next is allowed. The algorithm and scope
         * radios affect only deploy.
         */
        protected void _init() {
            _encryptCheckBox.addItemListener(this);
            _simpleRadioButton.addItemListener(this);
            _strongRadioButton.addItemListener(this);
            _keyTextField.getDocument().addDocumentListener(this);
            _confirmKeyTextField.getDocument().addDocumentListener(this);
        }

        /**
         * After an engine change, a selected algorithm the engine no longer supports is replaced
         * once. For example, a server in FIPS mode with FIPS available and AES256 selected moves
         * to AES256 FIPS. With nothing selected, nothing changes.
         */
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

        /**
         * Every control except the encrypt box depends on encryption being ticked. The algorithm,
         * key and derivation controls also need strong encryption, and each algorithm radio needs
         * its support flag. Next is blocked only for strong encryption with an empty key or
         * confirmation; for example, a key with an empty confirmation keeps it disabled.
         */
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

        /**
         * Only strong encryption has a key to confirm. The two values must match exactly.
         * Emptiness is already prevented by enableComponents.
         */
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

        /**
         * Algorithms are tested from AES256 FIPS down, and AES128 is stored when no algorithm
         * radio is selected. The derivation value is stored in thousands, so 2000 becomes 2, and
         * null is stored when the engine lacks PBKDF2. Simple encryption and no encryption leave
         * the key fields of _parms as they were, and encryptTables is written only when
         * encrypting.
         */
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

        /**
         * Removes the five listeners added in _init and drops the widget references.
         */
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

        /**
         * Any change to the encrypt box or the type radios re-evaluates enabling and Next.
         */
        public void itemStateChanged(ItemEvent e) {
            enableComponents();
        }

        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }

        /**
         * Typing in either key field can enable or disable Next.
         */
        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }
    }

	//********************************************************************
	// Inner Classes
	//********************************************************************

	//*****************************************************************
	//			Class: PageSizePage
	//
	// Description: Provides the ability to select a page size and set up
	//					 preallocation for the database being created.
	//****************************************************************

	protected class PageSizePage extends SQLAnyBaseWizardPageController implements ItemListener
	{
		//*****************************************************************
		// UI Components
		//*****************************************************************

		protected SQLAnyMultiLineLabel _pageSizeTextMultiLineLabel;

		/**
		 * One radio per page size in bytes, grouped so exactly one can be chosen.
		 */
		protected SybRadioButton _pageSize2048RadioButton;
		protected SybRadioButton _pageSize4096RadioButton;
		protected SybRadioButton _pageSize8192RadioButton;
		protected SybRadioButton _pageSize16384RadioButton;
		protected SybRadioButton _pageSize32768RadioButton;

		protected SQLAnyMultiLineLabel _preallocateSpaceMultiLineLabel;
		protected SybCheckBox _preallocateSpaceCheckBox;
		protected SQLAnyIntegerSpinner _preallocateAmountSpinner;
		/**
		 * Each item carries an SADbspace.PreallocationUnits value, which deploy reads back as the
		 * selected user data.
		 */
		protected SQLAnyComboBox<SQLAnyTextUserData> _preallocateUnitsComboBox;

		//*****************************************************************
		// Constructors
		//*****************************************************************

		/**
		 * Creates a page controller for the page size.
		 */

		protected PageSizePage(SCDialogSupport dialogSupport)
		{
			// Lays out the five size radios and then the preallocation question, box, amount
			// spinner and unit combo.
			super(dialogSupport,
						CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
						Support.getString("DATABASE_WIZ_WIZT_PAGE_SIZE"), //NOI18N
						Support.getString("DATABASE_WIZ_WIZD_PAGE_SIZE"), //NOI18N
						SCDialogSupport.NEXT | SCDialogSupport.FINISH);

			_pageSizeTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_PAGE_SIZE")); //NOI18N
			_pageSize2048RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_2048_BYTES")); //NOI18N
			_pageSize4096RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_4096_BYTES")); //NOI18N
			_pageSize8192RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_8192_BYTES")); //NOI18N
			_pageSize16384RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_16384_BYTES")); //NOI18N
			_pageSize32768RadioButton = new SybRadioButton(Support.getString("DATABASE_WIZ_RADB_32768_BYTES")); //NOI18N

			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_pageSize2048RadioButton, _pageSize4096RadioButton, _pageSize8192RadioButton, _pageSize16384RadioButton, _pageSize32768RadioButton});

			_panel.add(_pageSizeTextMultiLineLabel,												0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(_pageSize2048RadioButton,												0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize4096RadioButton,												0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize8192RadioButton,												0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize16384RadioButton,												0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_pageSize32768RadioButton,												0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_preallocateSpaceMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_QUES_PREALLOCATE_SPACE")); //NOI18N
			_preallocateSpaceCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_PREALLOCATE_SPACE")); //NOI18N
			// The preallocation amount is bounded by 1 and Integer.MAX_VALUE.
			_preallocateAmountSpinner = new SQLAnyIntegerSpinner(1, Integer.MAX_VALUE);
			_preallocateUnitsComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();

			_panel.add(_preallocateSpaceMultiLineLabel,									0, 7, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(_preallocateSpaceCheckBox,											0, 8, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_preallocateAmountSpinner,											0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
			_panel.add(_preallocateUnitsComboBox,											1, 9, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_panel.add(Box.createGlue(),														0, 10, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

			_init();
		}

		//*****************************************************************
		// Misc Methods
		//*****************************************************************

		protected void _init()
		{
			// The unit combo lists every PreallocationUnits value in enum order, labeled with its
			// localized name.
			SADbspace.PreallocationUnits[] sizeUnits = SADbspace.PreallocationUnits.values();

			for (int i = 0; i < sizeUnits.length; ++i)
				_preallocateUnitsComboBox.addItem(new SQLAnyTextUserData(sizeUnits[i].getLocalizedName(), sizeUnits[i]));

			// Only the 2048 radio and the preallocation box are listened to. Selecting 2048 may
			// trigger the deprecation warning, and the box switches the amount and unit controls.
			_pageSize2048RadioButton.addItemListener(this);
			_preallocateSpaceCheckBox.addItemListener(this);
		}

		/**
		 * Refreshes components on the page.
		 */

		public void refresh()
		{
			// The local engine and servers allowing at least 4096 default to 4096, and smaller
			// servers default to 2048. Selecting 2048 here also fires the 2048 listener, so the
			// deprecation check can run during refresh.
			int serverPageSize = _serverPageSize.getValue();

			if (_useLocalEngine || serverPageSize >= 4096)
				_pageSize4096RadioButton.setSelected(true);
			else
				_pageSize2048RadioButton.setSelected(true);
		}

		/**
		 * Enables components on the page.
		 */

		public void enableComponents()
		{
			// The local engine enables every size. A server enables each size up to its own page
			// size; for example, 8192 enables 2048, 4096 and 8192 and disables 16384 and 32768.
			// The amount and unit controls follow the preallocation box.
			int serverPageSize = _serverPageSize.getValue();
			boolean preallocateSelected = _preallocateSpaceCheckBox.isSelected();

			if (_useLocalEngine)
			{
				_pageSize2048RadioButton.setEnabled(true);
				_pageSize4096RadioButton.setEnabled(true);
				_pageSize8192RadioButton.setEnabled(true);
				_pageSize16384RadioButton.setEnabled(true);
				_pageSize32768RadioButton.setEnabled(true);
			}
			else
			{
				_pageSize2048RadioButton.setEnabled(serverPageSize >= 2048);
				_pageSize4096RadioButton.setEnabled(serverPageSize >= 4096);
				_pageSize8192RadioButton.setEnabled(serverPageSize >= 8192);
				_pageSize16384RadioButton.setEnabled(serverPageSize >= 16384);
				_pageSize32768RadioButton.setEnabled(serverPageSize >= 32768);
			}

			_preallocateAmountSpinner.setEnabled(preallocateSelected);
			_preallocateUnitsComboBox.setEnabled(preallocateSelected);
		}

		/**
		 * Deploys the page in the wizard and returns whether it is
		 * valid or not.
		 *
		 * @return true if the page is deployed, false if it cannot be
		 *				  deployed.
		 */

		public boolean deploy()
		{
			// Tests the sizes from smallest up and stores 32768 when none of the smaller radios is
			// selected.
			if (_pageSize2048RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_2048;
			else if (_pageSize4096RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_4096;
			else if (_pageSize8192RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_8192;
			else if (_pageSize16384RadioButton.isSelected())
				_parms.pageSize = SADatabase.PageSize.PS_16384;
			else
				_parms.pageSize = SADatabase.PageSize.PS_32768;

			// A preallocation size of 0 means nothing is preallocated, and the units in _parms are
			// then left as they were.
			if (_preallocateSpaceCheckBox.isSelected())
			{
				_parms.preallocationSize = _preallocateAmountSpinner.getIntValue();
				_parms.preallocationUnits = (SADbspace.PreallocationUnits)(_preallocateUnitsComboBox.getSelectedUserData());
			}
			else
				_parms.preallocationSize = 0;

			return true;
		}

		/**
		 * Releases resources allocated for the page. Removes item listeners
		 * and nulls out components.
		 */

		public void releaseResources()
		{
			// Removes the two item listeners and drops the widget references.
			_pageSize2048RadioButton.removeItemListener(this);
			_preallocateSpaceCheckBox.removeItemListener(this);

			_pageSizeTextMultiLineLabel = null;
			_pageSize2048RadioButton = null;
			_pageSize4096RadioButton = null;
			_pageSize8192RadioButton = null;
			_pageSize16384RadioButton = null;
			_pageSize32768RadioButton = null;
			_preallocateSpaceMultiLineLabel = null;
			_preallocateSpaceCheckBox = null;
			_preallocateAmountSpinner = null;
			_preallocateUnitsComboBox = null;

			super.releaseResources();
		}


		//********************************************************************
		// ItemListener Interface Methods
		//********************************************************************

		/**
		 * Handles item state change events.
		 *
		 * @param itemEvent the item state change event to handle.
		 */

		public void itemStateChanged(ItemEvent itemEvent)
		{
			// The warning appears only when 2048 becomes selected, not deselected, and the engine
			// deprecates 2K pages; the local engine always counts as deprecating them. The dialog
			// stores its do-not-show-again choice in the profile under WarnDeprecatedPageSize.
			if ((_useLocalEngine || _server.is2kPageSizeDeprecated()) && itemEvent.getSource() == _pageSize2048RadioButton &&
					itemEvent.getStateChange() == ItemEvent.SELECTED)
			{
				DoNotShowAgainDialog.showWarningDialog(getJDialog(),
																	Support.getString("DATABASE_WARN_2K_PAGE_SIZE_DEPRECATED_CREATE"), //NOI18N
																	Support.getProfile(),
																	"WarnDeprecatedPageSize"); //NOI18N
			}

			enableComponents();
		}
	}

	//****************************************************************
	//			Class: SettingsPage
	//
	// Description: Provides UI components to set the database settings options.
	//****************************************************************

	protected class SettingsPage extends SQLAnyBaseWizardPageController implements ItemListener, ActionListener
	{
		//*****************************************************************
		// UI Components
		//*****************************************************************

		protected SybCheckBox _ignoreTrailingBlanksCheckBox;
		protected SybCheckBox _caseSensitiveValuesCheckBox;
		protected SybCheckBox _createSysViewsCheckBox;
		protected SybCheckBox _includePageChecksumsCheckBox;
		protected SybButton _saDefaultsButton;
		protected SybButton _emulateAseButton;
		/**
		 * Introductory text above the four setting boxes.
		 */
		protected SQLAnyMultiLineLabel _settingsTextMultiLineLabel;

		//*****************************************************************
		// Constructors
		//*****************************************************************

		/**
		 * Creates a page controller for settings options.
		 */

		protected SettingsPage(SCDialogSupport dialogSupport)
		{
			// Lays out the four setting boxes in a column and the two preset buttons side by side
			// beneath them.
			super(dialogSupport,
						CreateDatabaseWizard.ICON_CREATE_DB_WIZ,
						Support.getString("DATABASE_WIZ_WIZT_SETTINGS"), //NOI18N
						Support.getString("DATABASE_WIZ_WIZD_SETTINGS"), //NOI18N
						SCDialogSupport.NEXT | SCDialogSupport.FINISH);

			_settingsTextMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("DATABASE_WIZ_SENC_SETTINGS")); //NOI18N

			// The text spans two columns so that it covers both preset buttons' cells.
			_panel.add(_settingsTextMultiLineLabel,											0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_ignoreTrailingBlanksCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_IGNORE_TRAILING_BLANKS")); //NOI18N
			_panel.add(_ignoreTrailingBlanksCheckBox,										0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

			_caseSensitiveValuesCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_CASE_SENSITIVE_VALUES")); //NOI18N
			_panel.add(_caseSensitiveValuesCheckBox,										0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

			_createSysViewsCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_CREATE_SYS_VIEWS")); //NOI18N
			_panel.add(_createSysViewsCheckBox, 												0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

			_includePageChecksumsCheckBox = new SybCheckBox(Support.getString("DATABASE_WIZ_CHKB_INCLUDE_PAGE_CHECKSUMS")); //NOI18N
			_panel.add(_includePageChecksumsCheckBox, 									0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_saDefaultsButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_SQL_ANYWHERE_DEFAULTS")); //NOI18N
			_emulateAseButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_EMULATE_ASE")); //NOI18N
			_panel.add(_saDefaultsButton,														0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_emulateAseButton,														1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_panel.add(Box.createGlue(),														0, 6, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

			_init();
		}

		//*****************************************************************
		// Misc Methods
		//*****************************************************************

		protected void _init()
		{
			// Only the case-sensitivity box is listened to, because the tailoring page's defaults
			// depend on it. The two buttons only apply presets.
			_caseSensitiveValuesCheckBox.addItemListener(this);
			_saDefaultsButton.addActionListener(this);
			_emulateAseButton.addActionListener(this);
		}

		/**
		 * Sets the default settings options for SQL Anywhere.
		 */

		protected void _setSADefaults()
		{
			// SA defaults: blanks and case both respected, system views and page checksums
			// included.
			_ignoreTrailingBlanksCheckBox.setSelected(false);
			_caseSensitiveValuesCheckBox.setSelected(false);
			_createSysViewsCheckBox.setSelected(true);
			_includePageChecksumsCheckBox.setSelected(true);
		}

		/**
		 * Sets the default settings options for Adaptive Server Enterprise.
		 */

		protected void _setASEDefaults()
		{
			// Each box takes the value opposite to the one _setSADefaults gives it.
			_ignoreTrailingBlanksCheckBox.setSelected(true);
			_caseSensitiveValuesCheckBox.setSelected(true);
			_createSysViewsCheckBox.setSelected(false);
			_includePageChecksumsCheckBox.setSelected(false);
		}

		/**
		 * Refreshes components on the page.
		 */

		public void refresh()
		{
			// Every refresh resets all four boxes to the SA defaults, which discards earlier ticks
			// whenever the server or CE choice marks this page.
			_setSADefaults();

			if(_createForCe)
				_includePageChecksumsCheckBox.setSelected(true);
		}

		/**
		 * Verifies components on the page.
		 *
		 * @return true if no components are invalid, false if at least
		 *				  one component is invalid.
		 */

		public boolean verify()
		{
			// The settings are written to _parms in verify, not in deploy. The tailoring page's
			// defaults read caseSensitiveValues after the user has left this page with Next.
			_parms.ignoreTrailingBlanks = _ignoreTrailingBlanksCheckBox.isSelected();
			_parms.caseSensitiveValues = _caseSensitiveValuesCheckBox.isSelected();
			_parms.createSysViews = _createSysViewsCheckBox.isSelected();
			_parms.includePageChecksums = _includePageChecksumsCheckBox.isSelected();

			return true;
		}

		/**
		 * Releases resources allocated for the page. Removes item listeners
		 * and nulls out components.
		 */

		public void releaseResources()
		{
			_caseSensitiveValuesCheckBox.removeItemListener(this);
			_saDefaultsButton.removeActionListener(this);
			_emulateAseButton.removeActionListener(this);

			_ignoreTrailingBlanksCheckBox = null;
			_caseSensitiveValuesCheckBox = null;
			_createSysViewsCheckBox = null;
			_includePageChecksumsCheckBox = null;
			_saDefaultsButton = null;
			_emulateAseButton = null;
			_settingsTextMultiLineLabel = null;

			super.releaseResources();
		}

		//***********************************************************************
		// ItemListener Interface Methods
		//***********************************************************************

		/**
		 * Handles item state change events.
		 *
		 * @param itemEvent the item state change event to handle.
		 */

		public void itemStateChanged(ItemEvent itemEvent)
		{
			// Only a change to case sensitivity affects the tailoring defaults, so only that box
			// marks the tailoring page for refresh.
			if (itemEvent.getSource() == _caseSensitiveValuesCheckBox)
				_collationTailoringPage.setRefresh();

			enableComponents();
		}

		//***********************************************************************
		// ActionListener Interface methods
		//***********************************************************************

		/**
		 * Handles action events.
		 *
		 * @param actionEvent the action event to handle.
		 */

		public void actionPerformed(ActionEvent actionEvent)
		{
			// Applying a preset sets the boxes programmatically. A case-sensitivity change made
			// this way still reaches itemStateChanged through the box's listener.
			Object source = actionEvent.getSource();

			if (_saDefaultsButton == source)
				_setSADefaults();
			else if (_emulateAseButton == source)
				_setASEDefaults();
		}
	}

	//##########################################################################
	//# INNER CLASSES
	//##########################################################################

	/**
	 * Wizard page of the Create Database wizard that allows the user to
	 * choose the collation for the database.
	 */
	protected class CharCollationPage extends SQLAnyBaseWizardPageController
		implements ItemListener,
		           ListSelectionListener,
		           MouseListener
	{
		protected SQLAnyMultiLineLabel                        _charCollationTextMultiLineLabel;
		protected SybRadioButton                              _defaultCharCollationRadioButton;
		protected SQLAnyLabel                                 _defaultCharCollationLabel;
		protected SybRadioButton                              _suppliedCharCollationRadioButton;
		/**
		 * Lists the character collations the engine offers, by name in column 0 and description in
		 * column 1. verify reads the name from column 0.
		 */
		protected SQLAnyTable                                 _charCollationsTable;

		protected CharCollationPage(
			SCDialogSupport dlgSup)
		{
			// Lays out the default radio with a label showing the default collation's name, then
			// the supplied radio over the collation table.
			super(dlgSup,
			      ICON_CREATE_DB_WIZ,
			      Support.getString("DATABASE_WIZ_WIZT_COLLATION"),
			      Support.getString("DATABASE_WIZ_WIZD_COLLATION"),
			      SCDialogSupport.NEXT | SCDialogSupport.FINISH);

			_charCollationTextMultiLineLabel  = new SQLAnyMultiLineLabel(
				Support.getString("DATABASE_WIZ_QUES_COLLATION"));
			_panel.add(_charCollationTextMultiLineLabel, 0, 0,  0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_defaultCharCollationRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_DEFAULT_COLLATION"));
			// Left empty here; refresh fills it with the engine's default collation name.
			_defaultCharCollationLabel        = new SQLAnyLabel();
			_panel.add(_defaultCharCollationRadioButton, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_defaultCharCollationLabel,       1, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_suppliedCharCollationRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_SUPPLIED_COLLATION"));

			_charCollationsTable = new SQLAnyTable(new SQLAnyTableColumnInfo[]
			{
				new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),        Support.getString("TBLH_NAME_TTIP")),
				new SQLAnyTableColumnInfo(Support.getString("TBLH_DESCRIPTION"), Support.getString("TBLH_DESCRIPTION_TTIP"))
			});
			_charCollationsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_charCollationsTable.getScrollPane().setPreferredSize(new Dimension(575, 100));

			_panel.add(_suppliedCharCollationRadioButton,  0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_charCollationsTable.getScrollPane(), 0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,       SQLAnyPanelConstants.INSETS_INDENT);

			// The two radios exclude each other, and neither is selected at construction.
			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
			{
				_defaultCharCollationRadioButton,
				_suppliedCharCollationRadioButton
			});

			_init();
		}

		protected void _init()
		{
			// Radio, selection and mouse listeners keep Next, the tailoring page and double-click
			// navigation in step.
			_defaultCharCollationRadioButton.addItemListener(this);
			_suppliedCharCollationRadioButton.addItemListener(this);
			_charCollationsTable.addListSelectionListener(this);
			_charCollationsTable.addMouseListener(this);
		}

		// ======================================================================
		// Superclass methods
		// ======================================================================

		public void refresh()
		{
			// The default name comes from ServerPage.verify. The table is rebuilt from the local
			// engine's list or the chosen server's list. Clearing the table also clears any
			// earlier row selection.
			_defaultCharCollationLabel.setText(_defaultCharCollation);

			SACollation[] charCollations = null;
			if(_useLocalEngine)
			{
				charCollations = SACollation.getCharCollations();
			}
			else
			{
				charCollations = SACollation.getCharCollations(_server);
			}

			_charCollationsTable.clear();
			for(SACollation collation : charCollations)
			{
				_charCollationsTable.addRow(new Object[]
				{
					new SQLAnyIconTextData(ICON_COLLATION, collation.getName()),
					collation.getDescription()
				});
			}
			_charCollationsTable.setColumnWidthToFit(0);
			_charCollationsTable.setColumnWidthToFit(1);
		}

		/**
		 * Next is allowed with the default radio, or with the supplied radio and a selected row.
		 * At first neither radio is selected, so Next stays disabled.
		 */
		public void enableComponents()
		{
			boolean isSuppliedCharCollationSelected = _suppliedCharCollationRadioButton.isSelected();

			_charCollationsTable.setEnabled(isSuppliedCharCollationSelected);

			setProceedButtonsEnabled(_defaultCharCollationRadioButton.isSelected() || (isSuppliedCharCollationSelected && _charCollationsTable.getSelectedRow() != -1));
		}

		public boolean verify()
		{
			// Stores the chosen collation name and whether it is an ICU collation. That flag
			// decides which case-sensitivity entries and tailoring controls the tailoring page
			// shows and whether accent sensitivity applies on the NCHAR page.
			if(_defaultCharCollationRadioButton.isSelected())
			{
				_parms.charCollationName = _defaultCharCollation;
			}
			else
			{
				_parms.charCollationName = _charCollationsTable.getTextAt(_charCollationsTable.getSelectedRow(), 0);
			}

			_isCharCollationICU = SACollation.isICU(_parms.charCollationName);

			return true;
		}

		public void releaseResources()
		{
			_defaultCharCollationRadioButton.removeItemListener(this);
			_suppliedCharCollationRadioButton.removeItemListener(this);
			_charCollationsTable.removeListSelectionListener(this);
			_charCollationsTable.removeMouseListener(this);

			_charCollationTextMultiLineLabel   = null;
			_defaultCharCollationRadioButton   = null;
			_defaultCharCollationLabel         = null;
			_suppliedCharCollationRadioButton  = null;
			_charCollationsTable               = null;

			super.releaseResources();
		}

		// ======================================================================
		// ItemListener methods
		// ======================================================================

		public void itemStateChanged(ItemEvent event)
		{
			// A different character collation changes the tailoring defaults, so that page is
			// marked for refresh.
			_collationTailoringPage.setRefresh();
			enableComponents();
		}

		// ======================================================================
		// ListSelectionListener methods
		// ======================================================================

		public void valueChanged(ListSelectionEvent event)
		{
			_collationTailoringPage.setRefresh();
			enableComponents();
		}

		// ======================================================================
		// MouseListener methods
		// ======================================================================

		public void mouseClicked(MouseEvent event)
		{
			// A double-click on a collation row acts like pressing Next.
			if(event.getClickCount() > 1)
			{
				goToNextPage();
			}
		}

		public void mouseEntered(MouseEvent event) { }

		public void mouseExited(MouseEvent event) { }

		public void mousePressed(MouseEvent event) { }

		public void mouseReleased(MouseEvent event) { }
	}

	/**
	 * Wizard page of the Create Database wizard that allows the user to
	 * choose the NCHAR collation and the accent sensitivity for the database.
	 */
	protected class NcharCollationPage extends SQLAnyBaseWizardPageController
		implements ItemListener,
		           ListSelectionListener
	{
		protected SQLAnyMultiLineLabel                        _ncharCollationTextMultiLineLabel;
		protected SybRadioButton                              _defaultNcharCollationRadioButton;
		protected SQLAnyLabel                                 _defaultNcharCollationLabel;
		protected SybRadioButton                              _suppliedNcharCollationRadioButton;
		protected SQLAnyTable                                 _ncharCollationsTable;
		protected SQLAnyMultiLineLabel                        _accentSensitivityTextMultiLineLabel;
		protected SybRadioButton                              _ignoreRadioButton;
		protected SybRadioButton                              _respectRadioButton;
		/**
		 * Accent-sensitivity radios; they are enabled only while _isAccentSensitivityApplicable
		 * returns true.
		 */
		protected SybRadioButton                              _frenchRadioButton;

		protected NcharCollationPage(
			SCDialogSupport dlgSup)
		{
			// Lays out the default and supplied NCHAR collation choices and the table, followed by
			// the three accent-sensitivity radios.
			super(dlgSup,
			      ICON_CREATE_DB_WIZ,
			      Support.getString("DATABASE_WIZ_WIZT_NCHAR_COLLATION"),
			      Support.getString("DATABASE_WIZ_WIZD_NCHAR_COLLATION"),
			      SCDialogSupport.NEXT | SCDialogSupport.FINISH);

			_ncharCollationTextMultiLineLabel  = new SQLAnyMultiLineLabel(
				Support.getString("DATABASE_WIZ_QUES_NCHAR_COLLATION"));
			_panel.add(_ncharCollationTextMultiLineLabel, 0, 0,  0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_defaultNcharCollationRadioButton  = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_DEFAULT_NCHAR_COLLATION"));
			_defaultNcharCollationLabel        = new SQLAnyLabel();
			_panel.add(_defaultNcharCollationRadioButton,  0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_defaultNcharCollationLabel,        1, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);

			_suppliedNcharCollationRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_SUPPLIED_NCHAR_COLLATION"));

			_ncharCollationsTable = new SQLAnyTable(new SQLAnyTableColumnInfo[]
			{
				new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),        Support.getString("TBLH_NAME_TTIP")),
				new SQLAnyTableColumnInfo(Support.getString("TBLH_DESCRIPTION"), Support.getString("TBLH_DESCRIPTION_TTIP"))
			});
			_ncharCollationsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_ncharCollationsTable.getScrollPane().setPreferredSize(new Dimension(575, 100));

			_panel.add(_suppliedNcharCollationRadioButton,  0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_ncharCollationsTable.getScrollPane(), 0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,       SQLAnyPanelConstants.INSETS_INDENT);

			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
			{
				_defaultNcharCollationRadioButton,
				_suppliedNcharCollationRadioButton
			});

			_accentSensitivityTextMultiLineLabel  = new SQLAnyMultiLineLabel(
				Support.getString("DATABASE_WIZ_QUES_ACCENT_SENSITIVITY"));

			_ignoreRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_ACCENT_SENSITIVITY_IGNORE"));

			_respectRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_ACCENT_SENSITIVITY_RESPECT"));

			_frenchRadioButton = new SybRadioButton(
				Support.getString("DATABASE_WIZ_RADC_ACCENT_SENSITIVITY_FRENCH"));

			// The three accent choices form their own group, separate from the collation radios,
			// and none is selected at first.
			SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
			{
				_ignoreRadioButton,
				_respectRadioButton,
				_frenchRadioButton
			});

			_panel.add(_accentSensitivityTextMultiLineLabel, 0, 4,  0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(_ignoreRadioButton,               0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
			_panel.add(_respectRadioButton,              0, 6, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
			_panel.add(_frenchRadioButton,               0, 7, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

			_init();
		}

		protected void _init()
		{
			// Unlike the character page, no mouse listener is added, so a double-click does not
			// advance from this table.
			_defaultNcharCollationRadioButton.addItemListener(this);
			_suppliedNcharCollationRadioButton.addItemListener(this);
			_ncharCollationsTable.addListSelectionListener(this);
			_ignoreRadioButton.addItemListener(this);
			_respectRadioButton.addItemListener(this);
			_frenchRadioButton.addItemListener(this);
		}

		// ======================================================================
		// Superclass methods
		// ======================================================================

		public void refresh()
		{
			// Mirrors CharCollationPage.refresh using the NCHAR default and list.
			_defaultNcharCollationLabel.setText(_defaultNcharCollation);

			SACollation[] ncharCollations = null;
			if(_useLocalEngine)
			{
				ncharCollations = SACollation.getNcharCollations();
			}
			else
			{
				ncharCollations = SACollation.getNcharCollations(_server);
			}

			_ncharCollationsTable.clear();
			for(SACollation collation : ncharCollations)
			{
				_ncharCollationsTable.addRow(new Object[]
				{
					new SQLAnyIconTextData(ICON_COLLATION, collation.getName()),
					collation.getDescription()
				});
			}
			_ncharCollationsTable.setColumnWidthToFit(0);
			_ncharCollationsTable.setColumnWidthToFit(1);
		}

		/**
		 * The table follows the supplied radio, and the accent radios follow
		 * _isAccentSensitivityApplicable. Next follows the same rule as the character page.
		 */
		public void enableComponents()
		{
			boolean isSuppliedNcharCollationSelected = _suppliedNcharCollationRadioButton.isSelected();
			boolean isAccentSensitivityApplicable    = _isAccentSensitivityApplicable();

			_ncharCollationsTable.setEnabled(isSuppliedNcharCollationSelected);
			_accentSensitivityTextMultiLineLabel.setEnabled(isAccentSensitivityApplicable);
			_ignoreRadioButton.setEnabled(isAccentSensitivityApplicable);
			_respectRadioButton.setEnabled(isAccentSensitivityApplicable);
			_frenchRadioButton.setEnabled(isAccentSensitivityApplicable);

			setProceedButtonsEnabled(_defaultNcharCollationRadioButton.isSelected() || (isSuppliedNcharCollationSelected && _ncharCollationsTable.getSelectedRow() != -1));
		}

		/**
		 * Returns true when the character collation is ICU, or when the default NCHAR radio is
		 * selected and its name is ICU, or when the selected table row names an ICU collation. The
		 * row test runs whichever radio is selected. For example, a non-ICU character collation
		 * with the default radio and a non-ICU default name gives false unless an ICU row is still
		 * selected.
		 */
		protected boolean _isAccentSensitivityApplicable()
		{
			if(_isCharCollationICU)
			{
				return true;
			}

			if(_defaultNcharCollationRadioButton.isSelected())
			{
				if(SACollation.isICU(_defaultNcharCollationLabel.getText()))
				{
					return true;
				}
			}

			int ncharCollationRow = _ncharCollationsTable.getSelectedRow();
			if(ncharCollationRow != -1)
			{
				if(SACollation.isICU(_ncharCollationsTable.getTextAt(ncharCollationRow, 0)))
				{
					return true;
				}
			}

			return false;
		}

		/**
		 * Stores the NCHAR collation name, the accent sensitivity and the ICU flag for the
		 * tailoring page. When accent sensitivity does not apply, IGNORE is stored.
		 */
		public boolean verify()
		{
			if(_defaultNcharCollationRadioButton.isSelected())
			{
				_parms.ncharCollationName = _defaultNcharCollation;
			}
			else
			{
				_parms.ncharCollationName = _ncharCollationsTable.getTextAt(_ncharCollationsTable.getSelectedRow(), 0);
			}

			// If accent sensitivity applies but none of the three radios is selected,
			// _parms.accentSensitivity keeps its previous value.
			if(_isAccentSensitivityApplicable())
			{
				if(_ignoreRadioButton.isSelected())
				{
					_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.IGNORE;
				}
				else if(_respectRadioButton.isSelected())
				{
					_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.RESPECT;
				}
				else if(_frenchRadioButton.isSelected())
				{
					_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.FRENCH;
				}
			}
			else
			{
				_parms.accentSensitivity = SACollationTailorings.AccentSensitivity.IGNORE;
			}

			// The ICU flag is derived from the stored name, so it matches the collation the
			// tailoring page will show.
			_isNcharCollationICU = SACollation.isICU(_parms.ncharCollationName);

			return true;
		}

		public void releaseResources()
		{
			_defaultNcharCollationRadioButton.removeItemListener(this);
			_suppliedNcharCollationRadioButton.removeItemListener(this);
			_ncharCollationsTable.removeListSelectionListener(this);
			_ignoreRadioButton.removeItemListener(this);
			_respectRadioButton.removeItemListener(this);
			_frenchRadioButton.removeItemListener(this);

			_ncharCollationTextMultiLineLabel         = null;
			_defaultNcharCollationRadioButton         = null;
			_defaultNcharCollationLabel               = null;
			_suppliedNcharCollationRadioButton        = null;
			_ncharCollationsTable                     = null;
			_accentSensitivityTextMultiLineLabel      = null;
			_ignoreRadioButton                        = null;
			_respectRadioButton                       = null;
			_frenchRadioButton                        = null;

			super.releaseResources();
		}

		// ======================================================================
		// ItemListener methods
		// ======================================================================

		public void itemStateChanged(ItemEvent event)
		{
			// Both radio groups on this page affect the tailoring defaults, so any toggle marks
			// that page for refresh.
			_collationTailoringPage.setRefresh();
			enableComponents();
		}

		// ======================================================================
		// ListSelectionListener methods
		// ======================================================================

		public void valueChanged(ListSelectionEvent event)
		{
			// Picking a different NCHAR row changes the tailoring defaults and may change whether
			// accent sensitivity applies.
			_collationTailoringPage.setRefresh();
			enableComponents();
		}
	}

	/**
	 * Wizard page of the Create Database wizard that allows the user to
	 * tailor the collation properties for the database.
	 */
	protected class CollationTailoringPage extends SQLAnyBaseWizardPageController
		implements ItemListener,
		           PopupMenuListener,
		           ActionListener
	{

		/**
		 * Section heading for the character-collation column of the page.
		 */
		protected SQLAnyLabel                                          _charCollationTextLabel;
		protected SQLAnyLabel                                          _charCollationNameTextLabel;
		/**
		 * Shows the character collation name chosen earlier, set in refresh.
		 */
		protected SQLAnyLabel                                          _charCollationNameLabel;

		protected SQLAnyLabel                                          _charCaseSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charCaseSensitivityComboBox;

		protected SQLAnyLabel                                          _charAccentSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charAccentSensitivityComboBox;

		protected SQLAnyLabel                                          _charPunctuationSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charPunctuationSensitivityComboBox;

		protected SQLAnyLabel                                          _charLocaleTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charLocaleComboBox;

		protected SQLAnyLabel                                          _charSortTypeTextLabel;
		/**
		 * Offers only the default sort type until its popup is opened, when the list is rebuilt
		 * for the chosen collation and locale.
		 */
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _charSortTypeComboBox;

		protected SybButton                                            _charResetButton;

		protected SQLAnyLabel                                          _ncharCollationTextLabel;
		protected SQLAnyLabel                                          _ncharCollationNameTextLabel;
		protected SQLAnyLabel                                          _ncharCollationNameLabel;

		protected SQLAnyLabel                                          _ncharCaseSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharCaseSensitivityComboBox;

		protected SQLAnyLabel                                          _ncharAccentSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharAccentSensitivityComboBox;

		protected SQLAnyLabel                                          _ncharPunctuationSensitivityTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharPunctuationSensitivityComboBox;

		protected SQLAnyLabel                                          _ncharLocaleTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharLocaleComboBox;

		protected SQLAnyLabel                                          _ncharSortTypeTextLabel;
		protected SQLAnyComboBox<SQLAnyTextUserData>                   _ncharSortTypeComboBox;

		/**
		 * Restores the NCHAR column to the engine's defaults.
		 */
		protected SybButton                                            _ncharResetButton;

		/**
		 * Set while a sort-type popup is being rebuilt, so the popup event that reshowing fires is
		 * ignored.
		 */
		protected boolean _isProcessingSortTypePopup;
		protected CollationTailoringPage(final SCDialogSupport dialogSupport) {
			
			// Builds two matching columns, one for character and one for NCHAR collation
			// tailorings, separated by a vertical line. Each column has its own reset button at
			// the bottom.
			super(
					dialogSupport,
					ICON_CREATE_DB_WIZ,
					Support.getString("DATABASE_WIZ_WIZT_COLLATION_TAILORING"), //$NON-NLS-1$
					Support.getString("DATABASE_WIZ_WIZD_COLLATION_TAILORING"), //$NON-NLS-1$
					SCDialogSupport.NEXT | SCDialogSupport.FINISH);

			SQLAnyGridBagPanel		panel;
			SQLAnyGridBagPanel		ncharPanel;
			int						row;

			// The left column's grid; row counts the next free row so entries can be inserted
			// without renumbering.
			panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
			row = 0;

			_charCollationTextLabel = new SQLAnyLabel(Support.getString("LABL_CHAR_COLLATION")); //$NON-NLS-1$
			panel.add(
					_charCollationTextLabel,
					0, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charCollationNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME")); //$NON-NLS-1$
			_charCollationNameLabel = new SQLAnyLabel();
			panel.add(_charCollationNameTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(_charCollationNameLabel,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charCaseSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charCaseSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_CASE_SENSITIVITY")); //$NON-NLS-1$
			_charCaseSensitivityTextLabel.setLabelFor(_charCaseSensitivityComboBox);
			panel.add(_charCaseSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charCaseSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charAccentSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charAccentSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_ACCENT_SENSITIVITY")); //$NON-NLS-1$
			_charAccentSensitivityTextLabel.setLabelFor(_charAccentSensitivityComboBox);
			panel.add(_charAccentSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charAccentSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);
			
			_charPunctuationSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charPunctuationSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_PUNCTUATION_SENSITIVITY")); //$NON-NLS-1$
			_charPunctuationSensitivityTextLabel.setLabelFor(_charPunctuationSensitivityComboBox);
			panel.add(_charPunctuationSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charPunctuationSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charLocaleComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charLocaleTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_LOCALE")); //$NON-NLS-1$
			_charLocaleTextLabel.setLabelFor(_charLocaleComboBox);
			panel.add(_charLocaleTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			panel.add(
					_charLocaleComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_charSortTypeComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_charSortTypeTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_CHAR_SORT_TYPE")); //$NON-NLS-1$
			_charSortTypeTextLabel.setLabelFor(_charSortTypeComboBox);
			panel.add(_charSortTypeTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS_INDENT);
			panel.add(
					_charSortTypeComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_INDENT);

			// The glue takes the spare height so the reset button below sits at the bottom of the
			// column.
			panel.add(Box.createGlue(),
					0, row++,
					0, 0,
					1, 1,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE);

			_charResetButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_CHAR_RESET_TO_DEFAULTS")); //$NON-NLS-1$
			// SOUTHEAST anchoring puts the reset button in the lower-right corner of its cell.
			panel.add(_charResetButton,
					1, row++,
					0, 1,
					0, 0,
					GridBagConstraints.SOUTHEAST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);

			// The two columns each get a weightx of 0.5, so spare width is split evenly between
			// them.
			_panel.add(
					panel,
					0, 0,
					1, 1,
					0.5, 0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE);

			// The separator between the columns stretches vertically only.
			_panel.add(
					new JSeparator(SwingConstants.VERTICAL),
					1, 0,
					1, 1,
					0, 0,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS);

			ncharPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
			row = 0;

			_ncharCollationTextLabel = new SQLAnyLabel(Support.getString("LABL_NCHAR_COLLATION")); //$NON-NLS-1$
			ncharPanel.add(_ncharCollationTextLabel,
					0, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharCollationNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME")); //$NON-NLS-1$
			_ncharCollationNameLabel = new SQLAnyLabel();
			ncharPanel.add(_ncharCollationNameTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(_ncharCollationNameLabel,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharCaseSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharCaseSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_CASE_SENSITIVITY")); //$NON-NLS-1$
			_ncharCaseSensitivityTextLabel.setLabelFor(_ncharCaseSensitivityComboBox);
			ncharPanel.add(
					_ncharCaseSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharCaseSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharAccentSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharAccentSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_ACCENT_SENSITIVITY")); //$NON-NLS-1$
			_ncharAccentSensitivityTextLabel.setLabelFor(_ncharAccentSensitivityComboBox);
			ncharPanel.add(
					_ncharAccentSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharAccentSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharPunctuationSensitivityComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharPunctuationSensitivityTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_PUNCTUATION_SENSITIVITY")); //$NON-NLS-1$
			_ncharPunctuationSensitivityTextLabel.setLabelFor(_ncharPunctuationSensitivityComboBox);
			ncharPanel.add(
					_ncharPunctuationSensitivityTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharPunctuationSensitivityComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharLocaleComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharLocaleTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_LOCALE")); //$NON-NLS-1$
			_ncharLocaleTextLabel.setLabelFor(_ncharLocaleComboBox);
			ncharPanel.add(
					_ncharLocaleTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);
			ncharPanel.add(
					_ncharLocaleComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS);

			_ncharSortTypeComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
			_ncharSortTypeTextLabel = new SQLAnyLabel(Support.getString("DATABASE_WIZ_LBCM_NCHAR_SORT_TYPE")); //$NON-NLS-1$
			_ncharSortTypeTextLabel.setLabelFor(_ncharSortTypeComboBox);
			ncharPanel.add(
					_ncharSortTypeTextLabel,
					0, row,
					1, 1,
					0, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS_INDENT);
			ncharPanel.add(
					_ncharSortTypeComboBox,
					1, row++,
					0, 1,
					1, 0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_INDENT);

			ncharPanel.add(Box.createGlue(),
					0, row++,
					0, 0,
					1, 1,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE);

			_ncharResetButton = new SybButton(Support.getString("DATABASE_WIZ_BTTN_NCHAR_RESET_TO_DEFAULTS")); //$NON-NLS-1$
			ncharPanel.add(
					_ncharResetButton,
					1, row++,
					0, 1,
					0, 0,
					GridBagConstraints.SOUTHEAST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS);

			_panel.add(
					ncharPanel,
					2, 0,
					1, 1,
					0.5, 0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE);

			// Equalizing the widths keeps the two columns aligned even when their labels differ in
			// length.
			DialogUtils.makeComponentsSameWidth(new JComponent[] { panel, ncharPanel });
			
			// A glue under both columns takes any spare height on the page.
			_panel.add(Box.createGlue(),
					0, 1,
					0, 0,
					0, 1,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE);
			
			_init();
		}

		/**
		 * The accent and punctuation lists never change, so they are filled once, and the same
		 * data objects are added to both columns. Case sensitivity depends on the collation and is
		 * filled in refresh. The sort-type combos start with only the default sort type.
		 */
		protected void _init() {

			SACollationTailorings.SortType					sortType;
			SQLAnyTextUserData								data;

			sortType = SACollationTailorings.SortType.getDefault();

			for(SACollationTailorings.AccentSensitivity sensitivity : SACollationTailorings.AccentSensitivity.values()) {
				
				data = new SQLAnyTextUserData(sensitivity.getLocalizedName(), sensitivity);
				_charAccentSensitivityComboBox.addItem(data);
				_ncharAccentSensitivityComboBox.addItem(data);
				
			}
			
			for(SACollationTailorings.PunctuationSensitivity sensitivity : SACollationTailorings.PunctuationSensitivity.values()) {
							
				data = new SQLAnyTextUserData(sensitivity.getLocalizedName(), sensitivity);
				_charPunctuationSensitivityComboBox.addItem(data);
				_ncharPunctuationSensitivityComboBox.addItem(data);
				
			}

			// Only the default sort type is offered
			
			_charSortTypeComboBox.addItem(new SQLAnyTextUserData(sortType.getLocalizedName(), sortType));
			_ncharSortTypeComboBox.addItem(new SQLAnyTextUserData(sortType.getLocalizedName(), sortType));

			_charLocaleComboBox.addItemListener(this);
			_charSortTypeComboBox.addPopupMenuListener(this);
			_charResetButton.addActionListener(this);
			
			_ncharLocaleComboBox.addItemListener(this);
			_ncharSortTypeComboBox.addPopupMenuListener(this);
			_ncharResetButton.addActionListener(this);

		}
		
		/**
		 * Shows the collation names chosen earlier, rebuilds the case-sensitivity and locale
		 * lists, and then applies the engine defaults to both columns. The lists must be rebuilt
		 * first, because selecting by user data can only pick an item that is present.
		 */
		public void refresh() {

			_charCollationNameLabel.setText(_parms.charCollationName);
			_ncharCollationNameLabel.setText(_parms.ncharCollationName);

			_charCaseSensitivityComboBox.clear();
			_ncharCaseSensitivityComboBox.clear();
			
			for(SACollationTailorings.CaseSensitivity sensitivity : SACollationTailorings.CaseSensitivity.values()) {

				SQLAnyTextUserData data = new SQLAnyTextUserData(sensitivity.getLocalizedName(), sensitivity);
				// An ICU collation gets only the entries whose isICU is true, and a non-ICU
				// collation gets only those whose isNonICU is true. Each column is filtered by its
				// own collation.
				if((_isCharCollationICU && sensitivity.isICU()) || (!_isCharCollationICU  && sensitivity.isNonICU())) {
					_charCaseSensitivityComboBox.addItem(data);
				}
				if((_isNcharCollationICU && sensitivity.isICU()) || (!_isNcharCollationICU  && sensitivity.isNonICU())) {
					_ncharCaseSensitivityComboBox.addItem(data);
				}
			}

			_charLocaleComboBox.clear();
			_ncharLocaleComboBox.clear();

			// The default locale entry carries null user data, which means no locale. With it
			// selected, the sort type is disabled.
			SQLAnyTextUserData data = new SQLAnyTextUserData(SACollationTailorings.LOCALE_DEFAULT, null);
			_charLocaleComboBox.addItem(data);
			_ncharLocaleComboBox.addItem(data);

			// When creating for CE, only the default locale is offered.
			if(!_createForCe) {
				for(String locale : SACollationTailorings.LOCALES) {
					data = new SQLAnyTextUserData(locale, locale);
					_charLocaleComboBox.addItem(data);
					_ncharLocaleComboBox.addItem(data);
				}
			}
			
			_resetToDefaults(true);
			_resetToDefaults(false);
			
		}

		/**
		 * Fetches the engine's default tailorings for one column, given both collation names, the
		 * case-sensitivity setting from SettingsPage and the accent sensitivity from
		 * NcharCollationPage. It then selects each value in that column's combos.
		 */
		protected void _resetToDefaults(boolean isChar) {
			
			SACollationTailorings				tailoring;

			tailoring = SACollationTailorings.getDefaults(
							_useLocalEngine ? _tempLocalEngine : _server,
							isChar, 
							_parms.charCollationName,
							_parms.ncharCollationName,
							_parms.caseSensitiveValues,
							_parms.accentSensitivity);

			if(isChar) {
				_charCaseSensitivityComboBox.setSelectedUserData(tailoring.getCaseSensitivity());
				_charAccentSensitivityComboBox.setSelectedUserData(tailoring.getAccentSensitivity());
				_charPunctuationSensitivityComboBox.setSelectedUserData(tailoring.getPunctuationSensitivity());
				_charLocaleComboBox.setSelectedUserData(tailoring.getLocale());
				_charSortTypeComboBox.setSelectedUserData(tailoring.getSortType());
			} else {
				_ncharCaseSensitivityComboBox.setSelectedUserData(tailoring.getCaseSensitivity());
				_ncharAccentSensitivityComboBox.setSelectedUserData(tailoring.getAccentSensitivity());
				_ncharPunctuationSensitivityComboBox.setSelectedUserData(tailoring.getPunctuationSensitivity());
				_ncharLocaleComboBox.setSelectedUserData(tailoring.getLocale());
				_ncharSortTypeComboBox.setSelectedUserData(tailoring.getSortType());
			}

		}

        /**
         * Rebuilds one sort-type list for the current collation and locale. The key joins the two
         * with a space; for example, collation C with locale L gives "C L", and the default
         * locale, whose user data is null, gives "C null" through string concatenation. On an
         * SAException the full SortType list is offered and cached the same way.
         */
        protected void _setSortTypeComboBoxModel(boolean isChar) {
            SQLAnyComboBox localeComboBox = isChar ? _charLocaleComboBox : _ncharLocaleComboBox;
            SQLAnyComboBox sortTypeComboBox = isChar ? _charSortTypeComboBox : _ncharSortTypeComboBox;
            String collationName = isChar ? _parms.charCollationName : _parms.ncharCollationName;
            String localeName = (String)localeComboBox.getSelectedUserData();
            SACollationTailorings.SortType selectedSortType = (SACollationTailorings.SortType)sortTypeComboBox.getSelectedUserData();
            String key = collationName + ' ' + localeName;
            SACollationTailorings.SortType[] sortTypes = _supportedSortTypes.get(key);

            // Supported sort types are cached per collation and locale.
            if (sortTypes == null) {
                try {
                    SAServer server = _useLocalEngine ? _tempLocalEngine : _server;
                    sortTypes = SACollationTailorings.SortType.getSupportedSortTypes(server, collationName, localeName);

                } catch (SAException exc) {
                    sortTypes = SACollationTailorings.SortType.values();
                }
                _supportedSortTypes.put(key, sortTypes);
            }
            
            sortTypeComboBox.clear();
            for (SACollationTailorings.SortType sortType : sortTypes) {
                 sortTypeComboBox.addItem(new SQLAnyTextUserData(sortType.getLocalizedName(), sortType));
            }
            // Making the popup as tall as the list shows every sort type without scrolling.
            sortTypeComboBox.setMaximumRowCount(sortTypes.length);

            // The previous selection is restored by value. If it is not in the new list, selecting
            // it does not bring it back.
            if (selectedSortType != null)
                sortTypeComboBox.setSelectedUserData(selectedSortType);
        }
        
        
        
        /**
         * In each column, the accent, punctuation, locale and sort-type rows are visible only for
         * ICU collations. The locale is disabled when creating for CE, and the sort type is
         * enabled only once a real locale is selected.
         */
        @Override
        public void enableComponents() {
            boolean enabled;
            boolean haveCharLocale = this._charLocaleComboBox.getSelectedUserData() != null;
            boolean haveNcharLocale = this._ncharLocaleComboBox.getSelectedUserData() != null;

            _charAccentSensitivityTextLabel.setVisible(_isCharCollationICU);
            _charAccentSensitivityComboBox.setVisible(_isCharCollationICU);
            _charPunctuationSensitivityTextLabel.setVisible(_isCharCollationICU);
            _charPunctuationSensitivityComboBox.setVisible(_isCharCollationICU);
            _charLocaleTextLabel.setVisible(_isCharCollationICU);
            _charLocaleComboBox.setVisible(_isCharCollationICU);
            _charSortTypeTextLabel.setVisible(_isCharCollationICU);
            _charSortTypeComboBox.setVisible(_isCharCollationICU);

            enabled = _isCharCollationICU && !_createForCe;
            _charLocaleTextLabel.setEnabled(enabled);
            _charLocaleComboBox.setEnabled(enabled);

            enabled = _isCharCollationICU && haveCharLocale;
            _charSortTypeTextLabel.setEnabled(enabled);
            _charSortTypeComboBox.setEnabled(enabled);

            _ncharAccentSensitivityTextLabel.setVisible(_isNcharCollationICU);
            _ncharAccentSensitivityComboBox.setVisible(_isNcharCollationICU);
            _ncharPunctuationSensitivityTextLabel.setVisible(_isNcharCollationICU);
            _ncharPunctuationSensitivityComboBox.setVisible(_isNcharCollationICU);
            _ncharLocaleTextLabel.setVisible(_isNcharCollationICU);
            _ncharLocaleComboBox.setVisible(_isNcharCollationICU);
            _ncharSortTypeTextLabel.setVisible(_isNcharCollationICU);
            _ncharSortTypeComboBox.setVisible(_isNcharCollationICU);

            enabled = _isNcharCollationICU && !_createForCe;
            _ncharLocaleTextLabel.setEnabled(enabled);
            _ncharLocaleComboBox.setEnabled(enabled);

            enabled = _isNcharCollationICU && haveNcharLocale;
            _ncharSortTypeTextLabel.setEnabled(enabled);
            _ncharSortTypeComboBox.setEnabled(enabled);
        }
        
        
        
        /**
         * A QUATERNARY punctuation setting cannot be combined with case or accent set to IGNORE.
         * For example, case IGNORE with QUATERNARY is refused and focus moves to the punctuation
         * combo. Columns with a non-ICU collation are not checked.
         */
        public boolean verify() {
            if (_isCharCollationICU) {
                SACollationTailorings.CaseSensitivity caseSensitivity = (SACollationTailorings.CaseSensitivity)_charCaseSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.AccentSensitivity accentSensitivity = (SACollationTailorings.AccentSensitivity)_charAccentSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.PunctuationSensitivity punctuationSensitivity = (SACollationTailorings.PunctuationSensitivity)_charPunctuationSensitivityComboBox.getSelectedUserData();

                if ((caseSensitivity == SACollationTailorings.CaseSensitivity.IGNORE || accentSensitivity == SACollationTailorings.AccentSensitivity.IGNORE) && punctuationSensitivity == SACollationTailorings.PunctuationSensitivity.QUATERNARY) {
                    Support.showError(getJDialog(), Support.getString("DATABASE_ERRM_QUATERNARY_INCOMPATIBLE"));
                    _charPunctuationSensitivityComboBox.requestFocusInWindow();
                    return false;
                }
            }

            if (_isNcharCollationICU) {
                SACollationTailorings.CaseSensitivity caseSensitivity = (SACollationTailorings.CaseSensitivity)_ncharCaseSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.AccentSensitivity accentSensitivity = (SACollationTailorings.AccentSensitivity)_ncharAccentSensitivityComboBox.getSelectedUserData();
                SACollationTailorings.PunctuationSensitivity punctuationSensitivity = (SACollationTailorings.PunctuationSensitivity)_ncharPunctuationSensitivityComboBox.getSelectedUserData();

                if ((caseSensitivity == SACollationTailorings.CaseSensitivity.IGNORE || accentSensitivity == SACollationTailorings.AccentSensitivity.IGNORE) && punctuationSensitivity == SACollationTailorings.PunctuationSensitivity.QUATERNARY) {
                    Support.showError(getJDialog(), Support.getString("DATABASE_ERRM_QUATERNARY_INCOMPATIBLE"));
                    _ncharPunctuationSensitivityComboBox.requestFocusInWindow();

                    return false;
                }
            }

            return true;
        }
        
        
        
        @Override
        public boolean deploy() {
            // Case sensitivity is read for both columns because it is stored for ICU and non-ICU
            // collations alike.
            SACollationTailorings.CaseSensitivity charCaseSensitivity = (SACollationTailorings.CaseSensitivity)_charCaseSensitivityComboBox.getSelectedUserData();
            SACollationTailorings.CaseSensitivity ncharCaseSensitivity = (SACollationTailorings.CaseSensitivity)_ncharCaseSensitivityComboBox.getSelectedUserData();

            // Set collation tailorings for the char collation.
            if (_isCharCollationICU)
                _parms.charCollationTailorings = new SACollationTailorings(
                charCaseSensitivity, 
                (SACollationTailorings.AccentSensitivity)_charAccentSensitivityComboBox.getSelectedUserData(),
                (SACollationTailorings.PunctuationSensitivity)_charPunctuationSensitivityComboBox.getSelectedUserData(),
                (String)_charLocaleComboBox.getSelectedUserData(),
                (SACollationTailorings.SortType)_charSortTypeComboBox.getSelectedUserData());
            else
                _parms.charCollationTailorings = new SACollationTailorings(charCaseSensitivity);

            // Set collation tailorings for the nchar collation.
            if (_isNcharCollationICU)
                _parms.ncharCollationTailorings = new SACollationTailorings(
                ncharCaseSensitivity,
                (SACollationTailorings.AccentSensitivity)_ncharAccentSensitivityComboBox.getSelectedUserData(),
                (SACollationTailorings.PunctuationSensitivity)_ncharPunctuationSensitivityComboBox.getSelectedUserData(),
                (String)_ncharLocaleComboBox.getSelectedUserData(),
                (SACollationTailorings.SortType)_ncharSortTypeComboBox.getSelectedUserData());
            else
                _parms.ncharCollationTailorings = new SACollationTailorings(ncharCaseSensitivity);
            
            return true;
        }
        
        
        
        @Override
        public void releaseResources() {
            // Removes the listeners from the locale combos, sort-type combos and reset buttons,
            // then drops every widget reference.
            _charLocaleComboBox.removeItemListener(this);
            _charSortTypeComboBox.removePopupMenuListener(this);
            _charResetButton.removeActionListener(this);
            _ncharLocaleComboBox.removeItemListener(this);
            _ncharSortTypeComboBox.removePopupMenuListener(this);
            _ncharResetButton.removeActionListener(this);

            _charCollationTextLabel = null;
            _charCollationNameTextLabel = null;
            _charCollationNameLabel = null;
            _charCaseSensitivityTextLabel = null;
            _charCaseSensitivityComboBox = null;
            _charAccentSensitivityTextLabel = null;
            _charAccentSensitivityComboBox = null;
            _charPunctuationSensitivityTextLabel = null;
            _charPunctuationSensitivityComboBox = null;
            _charLocaleTextLabel = null;
            _charLocaleComboBox = null;
            _charSortTypeTextLabel = null;
            _charSortTypeComboBox = null;
            _charResetButton = null;
            _ncharCollationTextLabel = null;
            _ncharCollationNameTextLabel = null;
            _ncharCollationNameLabel = null;
            _ncharCaseSensitivityTextLabel = null;
            _ncharCaseSensitivityComboBox = null;
            _ncharAccentSensitivityTextLabel = null;
            _ncharAccentSensitivityComboBox = null;
            _ncharPunctuationSensitivityTextLabel = null;
            _ncharPunctuationSensitivityComboBox = null;
            _ncharLocaleTextLabel = null;
            _ncharLocaleComboBox = null;
            _ncharSortTypeTextLabel = null;
            _ncharSortTypeComboBox = null;
            _ncharResetButton = null;

            super.releaseResources();
        }
        
        
        
        @Override
        public void itemStateChanged(ItemEvent event) {
            // The sort type is enabled only with a locale selected, so enableComponents runs after
            // the reset.
            Object source = event.getSource();
            // A new locale resets the sort type to its default.
            if (source == _charLocaleComboBox)
                _charSortTypeComboBox.setSelectedUserData(SACollationTailorings.SortType.getDefault());
            else if (source == _ncharLocaleComboBox)
                _ncharSortTypeComboBox.setSelectedUserData(SACollationTailorings.SortType.getDefault());
            enableComponents();
        }
        
        
        
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            // Rebuilding the list and reshowing the popup fires this event again.
            if (_isProcessingSortTypePopup)
                return;
            // After the list is rebuilt, the popup is shown again so it displays the new entries.
            // The flag is cleared once both steps are done.
            _isProcessingSortTypePopup = true;
            Object source = event.getSource();
            if (source == _charSortTypeComboBox) {
                _setSortTypeComboBoxModel(true);
                _charSortTypeComboBox.getUI().setPopupVisible(_charSortTypeComboBox, true);
            } else if (source == _ncharSortTypeComboBox) {
                _setSortTypeComboBoxModel(false);
                _ncharSortTypeComboBox.getUI().setPopupVisible(_ncharSortTypeComboBox, true);
            }
            _isProcessingSortTypePopup = false;
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}

        @Override
        public void popupMenuCanceled(PopupMenuEvent event) {}
        
        
        
        @Override
        public void actionPerformed(ActionEvent event) {
            // Each reset button restores only its own column's defaults.
            Object source = event.getSource();
            if (source == _charResetButton)
                _resetToDefaults(true);
            else if (source == _ncharResetButton)
                _resetToDefaults(false);
        }
    }

  /**
   * Chooses whether system procedures run as invoker or as definer. When the engine does not
   * support the definer setting, definer is fixed and a note explains why.
   */
  protected class SystemProceduresPage extends SQLAnyBaseWizardPageController {

    protected SQLAnyMultiLineLabel _systemProceduresTextMultiLineLabel;
    protected SybRadioButton       _systemProceduresAsInvokerRadioButton;
    protected SQLAnyMultiLineLabel _systemProceduresAsInvokerTextMultiLineLabel;
    protected SybRadioButton       _systemProceduresAsDefinerRadioButton;
    protected SQLAnyMultiLineLabel _systemProceduresAsDefinerTextMultiLineLabel;
    /**
     * Hidden at construction; refresh shows it only when the invoker choice is unavailable.
     */
    protected SQLAnyMultiLineLabel _noteMultiLineLabel;

    /**
     * This page registers no listeners, so nothing on it needs to react to a toggle.
     */
    protected SystemProceduresPage(SCDialogSupport dialog) {

      super(dialog,
            ICON_CREATE_DB_WIZ,
            Support.getString("DATABASE_WIZ_WIZT_SYSTEM_PROCEDURES"),
            Support.getString("DATABASE_WIZ_WIZD_SYSTEM_PROCEDURES"),
            SCDialogSupport.NEXT | SCDialogSupport.FINISH);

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

    /**
     * A remote server that reports isSystemProcedureAsDefinerSupported false gets definer selected
     * and the note shown. The local engine and supporting servers default to invoker with the note
     * hidden.
     */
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

    /**
     * The invoker radio and its text are disabled for a server that reports the setting
     * unsupported, which leaves definer as the only choice.
     */
    @Override
    public void enableComponents() {

      boolean isSystemProcedureAsDefinerSupported;

      isSystemProcedureAsDefinerSupported = _useLocalEngine || _server.isSystemProcedureAsDefinerSupported();

      _systemProceduresAsInvokerRadioButton.setEnabled(isSystemProcedureAsDefinerSupported);
      _systemProceduresAsInvokerTextMultiLineLabel.setEnabled(isSystemProcedureAsDefinerSupported);

    } // SystemProceduresPage.enableComponents()

    @Override
    public boolean deploy() {

      // Definer is stored as true, and invoker as false.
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

  /**
   * Decides whether to start and connect to the new database after it is created, under which
   * server name and database name, and whether the database stops after the last disconnect. The
   * outer deploy acts on these choices.
   */
  protected class ConnectPage extends SQLAnyBaseWizardPageController implements ItemListener, DocumentListener {

    protected SQLAnyMultiLineLabel _connectTextMultiLineLabel;
    protected SybCheckBox          _connectCheckBox;
    protected SQLAnyLabel          _serverNameTextLabel;
    protected SQLAnyTextField      _serverNameTextField;
    protected SQLAnyLabel          _databaseNameTextLabel;
    protected SQLAnyTextField      _databaseNameTextField;
    /**
     * Enabled only while connecting.
     */
    protected SybCheckBox          _stopAfterLastDisconnectCheckBox;

    /**
     * Lays out the connect box, the server and database name fields indented beneath it, and the
     * stop box under the field column.
     */
    protected ConnectPage(SCDialogSupport dialog) {

      super(dialog,
            ICON_CREATE_DB_WIZ,
            Support.getString("DATABASE_WIZ_WIZT_CONNECT"),
            Support.getString("DATABASE_WIZ_WIZD_CONNECT"),
            SCDialogSupport.NEXT | SCDialogSupport.FINISH);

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

    /**
     * Proposes the engine name and the database name from the database file name. Each refresh
     * overwrites what was typed.
     */
    public void refresh() {

      String createDatabaseFileNameWithoutExtension;
      String engineName;

      // For example, a database file named sales.db gives sales, which is proposed as the database
      // name below.
      createDatabaseFileNameWithoutExtension = SQLAnyUtils.getFileWithoutExtensionFromPath(_parms.databaseFileName);

      // If the database is to be copied to CE, never attempt to connect to it.

      if (_copyToCe) {

        // Copying to CE unticks the connect box. enableComponents also disables the box, so it
        // cannot be ticked again while copying.
        _connectCheckBox.setSelected(false);

      }

      // Default to the local engine if applicable or the selected server.
      // Otherwise default to the database file name if it is a recommended
      // engine name, or else to a random engine name.

      if (_useLocalEngine) {

        // _localEngine is set only by the outer deploy. It is still set when a finish attempt
        // started the engine but creation failed and the user came back, and that engine's name is
        // then reused.
        if (_localEngine != null) {

          engineName = _localEngine.getName();

        }

        else if (SAServerUtils.isRecommendedEngineName(createDatabaseFileNameWithoutExtension, !Platform.isWindows())) {

          // The file name is used as the engine name only when SAServerUtils accepts it, with the
          // flag passed as true on platforms other than Windows. Otherwise a random name is
          // generated.
          engineName = createDatabaseFileNameWithoutExtension;

        }

        else {

          engineName = SAServerUtils.createRandomEngineName();

        }

      }

      else {

        // A remote server keeps its own name, and enableComponents keeps the field read-only.
        engineName = _server.getName();

      }

      _serverNameTextField.setText(engineName);

      // Default to the database file name without extension.

      _databaseNameTextField.setText(createDatabaseFileNameWithoutExtension);

    } // ConnectPage.refresh()

    /**
     * Next is blocked only while connecting with a blank server or database name.
     */
    @Override
    public void enableComponents() {

      boolean connect;

      connect = _connectCheckBox.isSelected();

      // Copying to CE rules out connecting, so the box is disabled then.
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
        // A server name is kept only for the local engine, because the outer deploy passes it when
        // starting the utility engine. A remote server is reached through its existing connection.
        _serverName              = _useLocalEngine ? _serverNameTextField.getText().trim() : null;
        _databaseName            = _databaseNameTextField.getText().trim();
        _stopAfterLastDisconnect = _stopAfterLastDisconnectCheckBox.isSelected();

      }

      else {

        _connect                 = false;
        _serverName              = null;
        _databaseName            = null;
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

      // Toggling connect re-evaluates which fields are active and whether Next is allowed.
      enableComponents();

    } // ConnectPage.itemStateChanged()

    @Override
    public void changedUpdate(DocumentEvent event) {

      enableComponents();

    } // ConnectPage.changedUpdate()

    @Override
    public void insertUpdate(DocumentEvent event) {

      // Typing in either name field can enable or disable Next.
      enableComponents();

    } // ConnectPage.insertUpdate()

    @Override
    public void removeUpdate(DocumentEvent event) {

      enableComponents();

    } // ConnectPage.removeUpdate()

  } // CreateDatabaseWizard.ConnectPage{}

  /**
   * Last page: shows the SQL statement and the command line built from the collected options, each
   * with a copy-to-clipboard button. Only Finish is offered.
   */
  public class WizardSummaryPage extends SQLAnyBaseWizardPageController implements ActionListener {

    protected SQLAnyLabel  _sqlTextLabel;
    protected SQLAnyEditor _sqlEditor;
    protected SybButton    _sqlCopyToClipboardButton;
    protected SQLAnyLabel  _cmdTextLabel;
    protected SQLAnyEditor _cmdEditor;
    protected SybButton    _cmdCopyToClipboardButton;
    protected SQLAnyLabel  _finishTextLabel;

    /**
     * Builds two read-only, word-wrapping editors. The SQL editor uses the statement parser and
     * the command editor uses plain text.
     */
    public WizardSummaryPage(SCDialogSupport dialog) {

      super(dialog,
            ICON_CREATE_DB_WIZ,
            Support.getString("WIZARDSUMMARY_WIZ_WIZT_SUMMARY"),
            Support.getString("DATABASE_WIZ_WIZD_SUMMARY"),
            SCDialogSupport.FINISH);

      _sqlEditor = new SQLAnyEditor();
      _sqlEditor.setEditorType(WsqlParser.getInstance());
      _sqlEditor.setEditable(false);
      _sqlEditor.setLineWrap(true);
      _sqlEditor.setWrapStyleWord(true);
      _sqlEditor.getScrollPane().setPreferredSize(new Dimension(500, 100));
      _sqlTextLabel = new SQLAnyLabel(Support.getString("WIZARDSUMMARY_WIZ_SNCM_SQL"));
      _sqlTextLabel.setLabelFor(_sqlEditor);
      _panel.add(_sqlTextLabel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
      // Both editors get a weighty of 0.5, so they share spare height equally.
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

      // Both copy buttons report to this page's actionPerformed, which tells them apart by source.
      _sqlCopyToClipboardButton.addActionListener(this);
      _cmdCopyToClipboardButton.addActionListener(this);

    } // WizardSummaryPage.WizardSummaryPage()

    /**
     * Asks SAServerUtils for the CREATE DATABASE statement on the engine in use. If the output
     * parameter comes back set, its value replaces the returned string. The result is then wrapped
     * as a script.
     */
    public String getSQL() throws SAException {

      OutputParm p;
      String     sql;

      p = new OutputParm();

      sql = SAServerUtils.getCreateDatabaseStatement(_useLocalEngine ? _tempLocalEngine : _server,
                                                             _parms,
                                                             p);

      return(SQLAnyUtils.buildScript(new String[] { (p.value != null) ? (String) p.value : sql }));

    } // WizardSummaryPage.getSQL()

    /**
     * Asks SAServerUtils for the equivalent initialization command for the same engine and
     * options.
     */
    public String getCmd() throws SAException {

      return(SAServerUtils.getDbinitCommand(_useLocalEngine ? _tempLocalEngine : _server,
                                                    _parms));

    } // WizardSummaryPage.getCmd()

    /**
     * Deploys every page in array order so _parms is complete before the text is generated,
     * because several pages write _parms only in deploy. A page whose deploy fails, or an
     * SAException while generating, keeps the wizard off this page. Focus moves to Finish only
     * after the base accepts the activation.
     */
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

      _dialogSupport.getStandardButtonById(SCDialogSupport.FINISH).requestFocusInWindow();

      return(true);

    } // WizardSummaryPage.onSetActive()

    @Override
    public void releaseResources() {

      _sqlCopyToClipboardButton.removeActionListener(this);

      _cmdCopyToClipboardButton.removeActionListener(this);

      // The editors are destroyed only when still present, before every reference is dropped.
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

        // The current editor text goes to the system clipboard. A null owner means no callback
        // when ownership is lost.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(_sqlEditor.getText()), null);

      }

      else if (source == _cmdCopyToClipboardButton) {

        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(_cmdEditor.getText()), null);

      }

    } // WizardSummaryPage.actionPerformed()

  } // CreateDatabaseWizard.WizardSummaryPage{}


    // ////////////////////////////////////////////////////////////
    // Other fields
    // ////////////////////////////////////////////////////////////

    protected static final Icon ICON_CREATE_DB_WIZ = SAUtils
            .getWizardIcon("createdbwiz");

    /**
     * Icon shown beside each collation name in the two collation tables.
     */
    protected static final Icon ICON_COLLATION = SAUtils.getIcon("collation");

    /**
     * A single backslash, the root directory on the device, used by CopyToCePage.refresh as the
     * directory of the default device file name.
     */
    protected static final String STR_DEFAULT_CE_DIRECTORY = "\\";

    /**
     * Set by ServerPage.verify. When true, _server is null and the local engine is used.
     */
    protected boolean _useLocalEngine;

    /**
     * Utility database started by deploy for the local engine; stopped together with _localEngine.
     */
    protected SADatabase _utilityDatabase;

    /**
     * Local engine started by deploy to create the database. It is non-null only between that
     * start and the stop in deploy or cancel.
     */
    protected SAServer _localEngine;

    /**
     * The remote server chosen on ServerPage, null for the local engine. The value passed to
     * showDialog only preselects a table row.
     */
    protected SAServer _server;

    protected boolean _isWindowsCEInstalled;

    /**
     * The five support flags below are filled by ServerPage.verify and read by EncryptionPage.
     */
    protected boolean _isAES128EncryptionSupported;

    protected boolean _isAES128FipsEncryptionSupported;

    protected boolean _isAES256EncryptionSupported;

    protected boolean _isAES256FipsEncryptionSupported;

    protected boolean _isPBKDF2EncryptionSupported;

    /**
     * Largest page size allowed by the chosen engine; MAXIMUM for the local engine.
     */
    protected SADatabase.PageSize _serverPageSize;

    /**
     * Engine default collation names, shown beside the default radios of the two collation pages.
     */
    protected String _defaultCharCollation;

    protected String _defaultNcharCollation;

    /**
     * Temporary utility database and engine started in ServerPage.verify to answer queries while
     * the pages run; stopped in deploy or cancel.
     */
    protected SADatabase _tempUtilityDatabase;

    protected SAServer _tempLocalEngine;

    /**
     * Supported sort types cached by "collation locale" key; emptied in ServerPage.verify when the
     * engine choice changes.
     */
    protected HashMap<String, SACollationTailorings.SortType[]> _supportedSortTypes;

    /**
     * The single options object every page fills. It is handed to statement generation, creation
     * and the database start.
     */
    protected SAServerUtils.CreateDatabaseParms _parms;

    /**
     * ICU flags set by the two collation pages' verify; they control the tailoring page's lists
     * and visibility.
     */
    protected boolean _isCharCollationICU;

    protected boolean _isNcharCollationICU;

    /**
     * Connect-page results used by deploy to start and connect to the new database.
     */
    protected boolean _connect;

    protected String _serverName;

    protected String _databaseName;

    protected boolean _stopAfterLastDisconnect;

    /**
     * Starts true so the device connection dialog is offered once; CreateForCePage.verify clears
     * it.
     */
    protected boolean _tryCeConnect = true;

    /**
     * Result of the device connection attempt; it decides whether CopyToCePage follows and whether
     * _ceDisconnect does anything.
     */
    protected boolean _ceConnected;

    /**
     * The CE flags are set in the CE pages' verify or deploy and stay false for the local engine
     * or servers without CE support.
     */
    protected boolean _createForCe;

    protected boolean _copyToCe;

    protected String _ceFileName;

    protected boolean _deleteDesktopDatabase;

    /**
     * The page fields let pages mark each other for refresh. _copyToCePage stays null when CE is
     * not installed.
     */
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

    /**
     * One more than the log page's array slot. _dbaUserPasswordPageIndex uses the same offset for
     * the DBA page, and both are returned from onWizardNext to jump ahead.
     */
    protected int _logFilePageIndex;

    protected int _dbaUserPasswordPageIndex;

    protected int _connectPageIndex;

    // ////////////////////////////////////////////////////////////
    // Construction, deployment and cancellation
    // ////////////////////////////////////////////////////////////
    protected CreateDatabaseWizard(
            SCDialogSupport dialogSupport,
            SAServer server,
            boolean isWindowsCEInstalled,
            boolean showIntroPage,
            int pages) {
        // The array is sized by showDialog's count and filled in page order. The index fields are
        // taken right after each page is stored, so each holds that page's slot plus one.
        super(dialogSupport, new SCPageController[pages]);
        _server = server;
        _isWindowsCEInstalled = isWindowsCEInstalled;
        _parms = new SAServerUtils.CreateDatabaseParms();
        // Next free slot. The final value must equal the pages argument, or the array overflows or
        // keeps empty slots.
        int page = 0;
        if (showIntroPage) {
            _pageControllers[page++] = new IntroPage(dialogSupport);
        }
        _pageControllers[page++] = new ServerPage(dialogSupport);
        _pageControllers[page++] = _databaseFilePage = new DatabaseFilePage(
                dialogSupport);
        if (_isWindowsCEInstalled) {
            // Add new pages for including "create for ce" and "copy to ce"
            _pageControllers[page++] = new CreateForCePage(dialogSupport);
            _pageControllers[page++] = _copyToCePage = new CopyToCePage(
                    dialogSupport);
        }
        _pageControllers[page++] = _logFilePage = new LogFilePage(dialogSupport);
        // Taken after the log page is stored: with the intro page and CE pages present the log
        // page takes slot 5, so this becomes 6.
        _logFilePageIndex = page;
        _pageControllers[page++] = _mirrorLogFilePage = new MirrorLogFilePage(
                dialogSupport);
        _pageControllers[page++] = _dbaUserPasswordPage = new DBAUserPasswordPage(
                dialogSupport);
        // Taken after the DBA page is stored; in the same example the DBA page takes slot 7, so
        // this becomes 8.
        _dbaUserPasswordPageIndex = page;
        _pageControllers[page++] = _jConnectPage = new JConnectPage(
                dialogSupport);
        _pageControllers[page++] = _encryptionPage = new EncryptionPage(
                dialogSupport);
        _pageControllers[page++] = _pageSizePage = new PageSizePage(
                dialogSupport);
        _pageControllers[page++] = _settingsPage = new SettingsPage(
                dialogSupport);
        _pageControllers[page++] = _charCollationPage = new CharCollationPage(
                dialogSupport);
        _pageControllers[page++] = _ncharCollationPage = new NcharCollationPage(
                dialogSupport);
        _pageControllers[page++] = _collationTailoringPage = new CollationTailoringPage(
                dialogSupport);
        _pageControllers[page++] = (_systemProceduresPage = new SystemProceduresPage(
                dialogSupport));
        _pageControllers[page++] = _connectPage = new ConnectPage(dialogSupport);
        _connectPageIndex = page;
        _pageControllers[page++] = new WizardSummaryPage(dialogSupport);
    }

    /**
     * Runs on Finish. It starts the local engine if needed, creates the database, copies it to CE
     * if asked, starts and connects to it if asked, and stops the utility engines before closing
     * on success. A failed creation returns false and leaves _localEngine running, so a later
     * Finish reuses it and cancel stops it.
     */
    public boolean deploy() {
        SADatabase db = null;
        // The engine is started once, named by the connect page's server name when connecting and
        // given the chosen page size, so it can host the new database.
        if (_useLocalEngine && _localEngine == null) {
            _utilityDatabase = Connections.startUtilityEngine(getJDialog(),
                    _connect ? _serverName : null, _parms.pageSize, false, true);
            if (_utilityDatabase == null) {
                return false;
            }
            _localEngine = _utilityDatabase.getServer();
        }

        // Creation itself runs inside the messages dialog, which returns whether the database was
        // created.
        boolean created = CreateDatabaseMessagesDialog.showDialog(getJDialog(),
                _useLocalEngine ? _localEngine : _server, _parms);
        if (!created) {
            // Disconnect with database on CE and return.
            _ceDisconnect();
            return false;
        }

        // The copy runs only after a successful creation. The desktop file is deleted only when
        // both the copy and the delete choice succeed, and a failed delete shows an error without
        // failing the wizard.
        if (_copyToCe) {
            // Copy desktop database to CE device
            if (CeCopyDialog.showDialog(_dialogSupport.getJDialog(),
                    _parms.databaseFileName, _ceFileName)
                    && _deleteDesktopDatabase) {
                boolean deleted = SQLAnyUtils.deleteFile(_parms.databaseFileName);
                if (!deleted) {
                    Support
                            .showError(
                                    getJDialog(),
                                    MessageText
                                            .format(
                                                    Support
                                                            .getString("ERRM_FILE_DELETE_FAILED"),
                                                    new Object[] { _parms.databaseFileName }));
                }
            }
        }
        // Disconnect with database on CE
        _ceDisconnect();

        // The standard buttons are disabled during startup and connection so the dialog cannot be
        // used while that work runs.
        if (_connect) {
            // Disable the standard buttons while the new database is started and connected
            _dialogSupport.getStandardButtonById(SCDialogSupport.BACK)
                    .setEnabled(false);
            _dialogSupport.getStandardButtonById(SCDialogSupport.NEXT)
                    .setEnabled(false);
            _dialogSupport.getStandardButtonById(SCDialogSupport.FINISH)
                    .setEnabled(false);
            _dialogSupport.getStandardButtonById(SCDialogSupport.CANCEL)
                    .setEnabled(false);
            try {
                SAServerUtils.startDatabase(_useLocalEngine ? _localEngine
                        : _server, _parms.databaseFileName, _databaseName,
                        _parms.encryptionKey, _stopAfterLastDisconnect);
                // The connection starts from a copy of the engine's connection info with the new
                // database name and the DBA credentials from _parms. DBA and sql are used when
                // _parms has no user or password.
                ASAConnectionInfo connInfo = new ASAConnectionInfo(
                        (_useLocalEngine ? _localEngine : _server)
                                .getConnectionInfo());
                connInfo.databaseName = _databaseName;
                if (_parms.dbaUser != null) {
                    connInfo.userid = _parms.dbaUser;
                } else {
                    connInfo.userid = "DBA";
                }
                if (_parms.dbaPassword != null) {
                    connInfo.setPassword(_parms.dbaPassword);
                } else {
                    connInfo.setPassword("sql");
                }
                db = Connections.connect(getJDialog(), connInfo, false, true);
            } catch (SAException ex) {
                // Start or connect errors are shown, but the wizard still goes on to stop the
                // engines and close, since the database was created.
                Support.showSAException(getJDialog(), ex);
            }
        }
        // The utility database is stopped and _localEngine cleared. The new database's tree entry
        // is then selected when it is found under its server in the provider tree.
        if (_localEngine != null) {
            Connections.stopUtilityEngine(getJDialog(), _utilityDatabase);
            _localEngine = null;
            ServerTC serverTC;
            DatabaseTC databaseTC;
            if (db != null
                    && (serverTC = Support.getProviderTC().getServerTC(
                            db.getServer())) != null
                    && (databaseTC = serverTC.getDatabaseTC(DatabaseTC
                            .getDisplayName(db))) != null) {
                databaseTC.select();
            }
        }
        // The temporary engine used while the pages ran is always stopped at the end.
        if (_tempLocalEngine != null) {
            Connections.stopUtilityEngine(getJDialog(), _tempUtilityDatabase);
            _tempLocalEngine = null;
        }
        // Closing depends on creation alone, not on whether the connection succeeded.
        return Support.closeOnSuccess(_dialogSupport, created);
    }

    /**
     * Closes any device connection and stops whichever utility engines were started, so cancelling
     * leaves no engine running. It always allows the cancel.
     */
    public boolean cancel() {
        // Disconnect with database on CE
        _ceDisconnect();

        if (_localEngine != null) {
            Connections.stopUtilityEngine(getJDialog(), _utilityDatabase);
            _localEngine = null;
        }
        if (_tempLocalEngine != null) {
            Connections.stopUtilityEngine(getJDialog(), _tempUtilityDatabase);
            _tempLocalEngine = null;
        }
        return true;
    }

    /**
     * Only a successful device connection is closed. A missing native library is caught so that
     * cancelling or finishing is never interrupted by it.
     */
    protected void _ceDisconnect() {
        if (!_ceConnected) {
            return;
        }
        try {
            NativeSupport.ceDisconnect();
        } catch (UnsatisfiedLinkError ex) {
            // Silently handle.
        }
    }

    // ////////////////////////////////////////////////////////////
    // Miscellaneous methods
    // ////////////////////////////////////////////////////////////

    public void releaseResources() {
        // Drops the engine references, collected options and page references before the base class
        // releases the page controllers.
        _utilityDatabase = null;
        _localEngine = null;
        _server = null;
        _serverPageSize = null;
        _defaultCharCollation = null;
        _defaultNcharCollation = null;
        _tempUtilityDatabase = null;
        _tempLocalEngine = null;
        _supportedSortTypes = null;
        _parms = null;
        _serverName = null;
        _databaseName = null;
        _ceFileName = null;
        _databaseFilePage = null;
        _copyToCePage = null;
        _logFilePage = null;
        _mirrorLogFilePage = null;
        _dbaUserPasswordPage = null;
        _jConnectPage = null;
        _encryptionPage = null;
        _pageSizePage = null;
        _settingsPage = null;
        _charCollationPage = null;
        _ncharCollationPage = null;
        _collationTailoringPage = null;
        _systemProceduresPage = null;
        _connectPage = null;
        super.releaseResources();
    }
}
