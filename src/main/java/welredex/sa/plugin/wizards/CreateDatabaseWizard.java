package welredex.sa.plugin.wizards;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybCheckBox;
import welredex.sa.SACollationTailorings;
import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SAException;
import welredex.sa.SASecureFeature;
import welredex.sa.SAServer;
import welredex.sa.SAServerUtils;
import welredex.sa.SASystemPrivilege;
import welredex.sa.SAUtils;
import welredex.sa.plugin.Connections;
import welredex.sa.plugin.DatabaseTC;
import welredex.sa.plugin.SAPluginCommand;
import welredex.sa.plugin.ServerTC;
import welredex.sa.plugin.Support;
import welredex.sa.plugin.dialogs.CeCopyDialog;
import welredex.sa.plugin.dialogs.CreateDatabaseMessagesDialog;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.Icon;

/**
 * Class implementing the Create Database wizard.
 */
public class CreateDatabaseWizard extends SQLAnyBaseWizardDialogController {
    public static boolean showDialog(Window p, SAServer server) {
        if (server != null) {
            if (!_verifyServer(p, server)) {
                return false;
            }
        }
        SCDialogSupport dialogSupport = Support.createDialogSupport(p);
        boolean isWindowsCEInstalled = Support.isWindowsCEInstalled();
        boolean showIntroPage = Support.getBooleanPreference(Support.getProfile(),
                "ShowCreateDatabaseWizIntro", true);
        int pages = 15;
        if (isWindowsCEInstalled) {
            // Add new pages for including "create for ce" and "copy to ce"
            pages += 2;
        }
        if (showIntroPage) {
            pages++;
        }

        CreateDatabaseWizard dialogController = new CreateDatabaseWizard(
                dialogSupport, server, isWindowsCEInstalled, showIntroPage,
                pages);
        dialogSupport.setDialogController(dialogController);
        dialogSupport.setTitle(Support.getString("DATABASE_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    protected static boolean _verifyServer(Window p, SAServer server) {
        boolean verified = true;
        if (server.isCloudServer()) {
            Support
                    .showError(
                            p,
                            Support
                                    .getString("SERVER_ERRM_CREATE_DATABASE_NOT_PERMITTED_CLOUD_SERVER"));
            verified = false;
        } else if (server.isWindowsCE()) {
            Support
                    .showError(p, Support
                            .getString("DATABASE_WIZ_ERRM_WINDOWS_CE_NOT_SUPPORTED"));
            verified = false;
        } else if (server.getSAConnection().isUsingAlternateServerName()) {
            Support
                    .showError(
                            p,
                            Support
                                    .getString("SERVER_ERRM_CREATE_DATABASE_NOT_PERMITTED_ALT_SERVER_NAME"));
            verified = false;
        } else {
            try {
                SASystemPrivilege required = SASystemPrivilege.SERVER_OPERATOR;
                SAConnection conn = server.getSAConnection();
                SADatabase db;
                if ((db = SAConnection.findConnectedDatabase(conn)) != null) {
                    if (!db.isExercisable(required)) {
                        Object[] args = new Object[] {
                                SAPluginCommand
                                    .buildSystemPrivilegeList(required),
                                db.getDisplayName() };
                        Support
                                .showError(
                                        p,
                                        MessageText
                                                .format(
                                                        Support
                                                                .getString("PRIVS_INSUFFICIENT_ERRM_CREATE_DATABASE"),
                                                        args));
                        verified = false;
                    }
                }
                if (verified) {
                    if (!server.unsecureFeature(SASecureFeature.DATABASE)) {
                        verified = false;
                    }
                }
            } catch (SAException ex) {
                Support.showSAException(p, ex);
                verified = false;
            }
        }
        return verified;
    }

    /**
     * Class used to manage the intro page of the Create Database wizard.
     */
    protected class IntroPage extends SQLAnyBaseWizardPageController {
        protected IntroPage(SCDialogSupport ds) {
            super(ds, ICON_CREATE_DB_WIZ, Support
                    .getString("DATABASE_WIZ_WIZT_INTRO"), Support
                    .getString("DATABASE_WIZ_WIZD_INTRO"));
            _introTextMultiLineLabel = new SQLAnyMultiLineLabel(Support
                    .getString("DATABASE_WIZ_SENT_INTRO"));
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

        public boolean deploy() {
            Support.setBooleanPreference(Support.getProfile(),
                    "ShowCreateDatabaseWizIntro", !_doNotShowAgainCheckBox
                            .isSelected());
            return true;
        }

        public void releaseResources() {
            _doNotShowAgainCheckBox = null;
            _introTextMultiLineLabel = null;
            super.releaseResources();
        }

        protected SybCheckBox _doNotShowAgainCheckBox;

        protected SQLAnyMultiLineLabel _introTextMultiLineLabel;
    }

    // ////////////////////////////////////////////////////////////
    // Other fields
    // ////////////////////////////////////////////////////////////

    protected static final Icon ICON_CREATE_DB_WIZ = SAUtils
            .getWizardIcon("createdbwiz");

    protected static final Icon ICON_COLLATION = SAUtils.getIcon("collation");

    protected static final String STR_DEFAULT_CE_DIRECTORY = "\\";

    protected boolean _useLocalEngine;

    protected SADatabase _utilityDatabase;

    protected SAServer _localEngine;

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

    protected boolean _isCharCollationICU;

    protected boolean _isNcharCollationICU;

    protected boolean _connect;

    protected String _serverName;

    protected String _databaseName;

    protected boolean _stopAfterLastDisconnect;

    protected boolean _tryCeConnect = true;

    protected boolean _ceConnected;

    protected boolean _createForCe;

    protected boolean _copyToCe;

    protected String _ceFileName;

    protected boolean _deleteDesktopDatabase;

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
        super(dialogSupport, new SCPageController[pages]);
        _server = server;
        _isWindowsCEInstalled = isWindowsCEInstalled;
        _parms = new SAServerUtils.CreateDatabaseParms();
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
        _logFilePageIndex = page;
        _pageControllers[page++] = _mirrorLogFilePage = new MirrorLogFilePage(
                dialogSupport);
        _pageControllers[page++] = _dbaUserPasswordPage = new DBAUserPasswordPage(
                dialogSupport);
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

    public boolean deploy() {
        SADatabase db = null;
        if (_useLocalEngine && _localEngine == null) {
            _utilityDatabase = Connections.startUtilityEngine(getJDialog(),
                    _connect ? _serverName : null, _parms.pageSize, false, true);
            if (_utilityDatabase == null) {
                return false;
            }
            _localEngine = _utilityDatabase.getServer();
        }

        boolean created = CreateDatabaseMessagesDialog.showDialog(getJDialog(),
                _useLocalEngine ? _localEngine : _server, _parms);
        if (!created) {
            // Disconnect with database on CE and return.
            _ceDisconnect();
            return false;
        }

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

        if (_connect) {
            // Disable the standard buttons while the new database is started and connected
            _dialogSupport.getStandardButtonById(16)
                    .setEnabled(false);
            _dialogSupport.getStandardButtonById(32)
                    .setEnabled(false);
            _dialogSupport.getStandardButtonById(16777280)
                    .setEnabled(false);
            _dialogSupport.getStandardButtonById(2)
                    .setEnabled(false);
            try {
                SAServerUtils.startDatabase(_useLocalEngine ? _localEngine
                        : _server, _parms.databaseFileName, _databaseName,
                        _parms.encryptionKey, _stopAfterLastDisconnect);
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
                Window p = getJDialog();
                db = Connections.connect(p, connInfo, false, true);
            } catch (SAException ex) {
                Support.showSAException(getJDialog(), ex);
            }
        }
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
        if (_tempLocalEngine != null) {
            Connections.stopUtilityEngine(getJDialog(), _tempUtilityDatabase);
            _tempLocalEngine = null;
        }
        return Support.closeOnSuccess(_dialogSupport, created);
    }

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
