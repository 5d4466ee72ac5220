package welredex.sa.plugin.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import welredex.sa.SACollationTailorings.AccentSensitivity;
import welredex.sa.SACollationTailorings.CaseSensitivity;
import welredex.sa.SACollationTailorings.PunctuationSensitivity;
import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SAException;
import welredex.sa.SASecureFeature;
import welredex.sa.SASystemPrivilege;
import welredex.sa.SAServer;
import welredex.sa.plugin.Connections;
import welredex.sa.plugin.Gui;
import welredex.sa.plugin.Support;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the Create Database wizard rests on: the servers it refuses, the servers it offers,
 * what its pages refuse and how it moves from page to page.
 */
class CreateDatabaseWizardRulesTest {
    @TempDir
    File _folder;

    /** Connections this test made or left registered; closed after it. */
    final List<SADatabase> _opened = new ArrayList<>();

    /**
     * This is taken before the test so that only connections registered during it are closed
     * afterwards.
     */
    List<SADatabase> _registeredBefore;

    @BeforeEach
    void load() {
        Gui.load(_folder);
        _registeredBefore = registered();
    }

    @AfterEach
    void close() {
        for (Window w : Window.getWindows()) {
            Gui.onEdt(w::dispose);
        }
        // These are cleared again in case the test failed while they were set.
        System.clearProperty("sqlanywhere.server.cloud");
        System.clearProperty("sqlanywhere.server.platform");
        // Connections the wizard registered, such as the new database, are closed too.
        for (SADatabase db : registered()) {
            if (!_registeredBefore.contains(db)) {
                _opened.add(db);
            }
        }
        for (SADatabase db : _opened) {
            SAConnection.unregister(db);
            db.getSAConnection().disconnect();
        }
    }

    static List<SADatabase> registered() {
        List<SADatabase> all = new ArrayList<>();
        for (SAServer server : SAConnection.getConnectedServersWithRegisteredConnections()) {
            all.addAll(SAConnection.getRegisteredDatabases(server));
        }
        return all;
    }

    SADatabase connect(String engine, String dbn, String user, String password, String startLine, boolean register) {
        ASAConnectionInfo info = new ASAConnectionInfo();
        info.engineName = engine;
        info.databaseName = dbn;
        info.userid = user;
        info.setPassword(password);
        info.startLine = startLine;
        // The register flag decides whether the connection is listed among the registered
        // databases.
        SADatabase db = Connections.connect(null, info, true, register);
        assertTrue(db != null, engine);
        _opened.add(db);
        return db;
    }

    SADatabase startEngine(String name) {
        SADatabase db = Connections.startUtilityEngine(null, name, null, true, false);
        assertTrue(db != null, name);
        _opened.add(db);
        return db;
    }

    static void refuses(SAServer server, String message) throws Exception {
        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, server));
        // The refusal comes as a message box before any page, and the wizard returns false.
        assertEquals(message, Gui.answer(JOptionPane.OK_OPTION));
        assertFalse(Gui.result(wizard));
    }

    /** The title in the wizard's header: the page showing. */
    static String page() {
        // This waits for any label, since the first label in layout order is the header title.
        Gui.find(JLabel.class, null);
        return Gui.findAll(JLabel.class).get(0).getText();
    }

    static String title(String page) {
        return Support.getString("DATABASE_WIZ_WIZT_" + page);
    }

    static void typePasswords(String password, String confirmation) {
        List<SQLAnyPasswordField> fields = Gui.findAll(SQLAnyPasswordField.class);
        Gui.type(fields.get(0), password);
        Gui.type(fields.get(1), confirmation);
    }

    /** Chooses the value in the first showing combo box that offers it. */
    static void choose(Object value) {
        for (SQLAnyComboBox<?> box : Gui.findAll(SQLAnyComboBox.class)) {
            for (int i = 0; i < box.getItemCount(); i++) {
                // Items are matched by identity, and CaseSensitivity.IGNORE and
                // AccentSensitivity.IGNORE are different constants, so the right box is found.
                if (((SQLAnyTextUserData) box.getItemAt(i)).getUserData() == value) {
                    Gui.onEdt(() -> box.setSelectedUserData(value));
                    return;
                }
            }
        }
        throw new AssertionError("no combo box offers " + value);
    }

    @Test
    void verifyServerRefusesWhatItShould() throws Exception {
        try {
            // Each property is set only while its engine starts, so the next engine is an ordinary
            // one.
            System.setProperty("sqlanywhere.server.cloud", "true");
            SADatabase cloud = startEngine("rules_cloud");
            System.clearProperty("sqlanywhere.server.cloud");
            refuses(cloud.getServer(), Support.getString("SERVER_ERRM_CREATE_DATABASE_NOT_PERMITTED_CLOUD_SERVER"));

            System.setProperty("sqlanywhere.server.platform", "WindowsCE");
            SADatabase ce = startEngine("rules_ce");
            System.clearProperty("sqlanywhere.server.platform");
            refuses(ce.getServer(), Support.getString("DATABASE_WIZ_ERRM_WINDOWS_CE_NOT_SUPPORTED"));
        } finally {
            System.clearProperty("sqlanywhere.server.cloud");
            System.clearProperty("sqlanywhere.server.platform");
        }

        // A database reached through its alternate server name, then a user without SERVER OPERATOR.
        File file = new File(_folder, "priv.db");
        SADatabase utility = startEngine("rules_util");
        utility.getSAConnection().execute("CREATE DATABASE '" + file + "' DBA USER 'admin' DBA PASSWORD 'secret1'");
        // The same database is started again under a second server name, and reaching it by that
        // name is refused.
        utility.getSAConnection().execute("START DATABASE '" + file + "' WITH SERVER NAME rules_alt");
        SADatabase admin = connect("rules_alt", null, "admin", "secret1", null, false);
        refuses(admin.getServer(), Support.getString("SERVER_ERRM_CREATE_DATABASE_NOT_PERMITTED_ALT_SERVER_NAME"));
        // This user lacks SERVER OPERATOR, and the expected message names that privilege and the
        // database priv.
        admin.getSAConnection().execute("CREATE USER clerk IDENTIFIED BY 'clerk12'");
        SADatabase clerk = connect("rules_util", "priv", "clerk", "clerk12", null, true);
        refuses(clerk.getServer(), MessageText.format(Support.getString("PRIVS_INSUFFICIENT_ERRM_CREATE_DATABASE"),
                new Object[] { SASystemPrivilege.SERVER_OPERATOR.getName(), "priv" }));

        // A server whose 'database' feature is secured: the server's refusal is shown.
        SADatabase secured = connect("rules_sf", "utility_db", "DBA", "any", "dbeng17 -n rules_sf -sf database", true);
        // The expected message is whatever the server answers when asked to unsecure the feature.
        String refusal = assertThrows(SAException.class,
                () -> secured.getServer().unsecureFeature(SASecureFeature.DATABASE)).getMessage();
        refuses(secured.getServer(), refusal);
    }

    @Test
    void createsSecondDatabaseOnConnectedServer() throws Exception {
        // A second engine is started and registered so that the server page lists it.
        SAServer server = Connections.startUtilityEngine(null, "rules_other", null, true, true).getServer();
        File db = new File(_folder, "second.db");
        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, null));
        Gui.click("Next >");
        assertEquals(title("SERVER"), page());
        SQLAnyTable servers = Gui.find(SQLAnyTable.class, null);
        // findRow gives -1 when no server matching this name and machine is listed.
        int row = servers.findRow(new String[] { server.getName(), server.getMachineName() });
        assertNotEquals(-1, row);
        Gui.select(Support.getString("DATABASE_WIZ_RADC_OTHER_COMPUTER"), true);
        Gui.onEdt(() -> servers.selectRow(row));
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyFileNameEditor.class, null).getTextField(), db.getPath());
        // Three pages are passed with their defaults.
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyTextField.class, null), "admin");
        typePasswords("secret1", "secret1");
        Gui.click("Finish");

        assertTrue(Gui.result(wizard));
        assertTrue(db.isFile());
        List<String> names = new ArrayList<>();
        for (SADatabase d : SAConnection.getRegisteredDatabases(server)) {
            names.add(d.getName());
        }
        // The new database is registered on the server after utility_db.
        assertEquals(List.of("utility_db", "second"), names);
    }

    @Test
    void pagesRefuseBadFileAndPasswordAndTailoring() throws Exception {
        File existing = new File(_folder, "taken.db");
        // Any file already at the path is refused, even one that is not a database.
        Files.writeString(existing.toPath(), "not a database");
        File db = new File(_folder, "refused.db");
        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, null));
        Gui.click("Next >");
        Gui.click("Next >");
        SQLAnyFileNameEditor file = Gui.find(SQLAnyFileNameEditor.class, null);
        Gui.type(file.getTextField(), existing.getPath());
        Gui.click("Next >");
        assertEquals(MessageText.format(Support.getString("ERRM_FILE_EXISTS"), new Object[] { existing.getPath() }),
                Gui.answer(JOptionPane.OK_OPTION));
        assertEquals(title("DATABASE_FILE"), page());

        Gui.type(file.getTextField(), db.getPath());
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.click("Next >");
        assertEquals(title("DBA_USER_PWD"), page());
        Gui.type(Gui.find(SQLAnyTextField.class, null), "admin");
        typePasswords("secret1", "secret2");
        Gui.click("Next >");
        assertEquals(Support.getString("ERRM_PWD_CONFIRM_FAILED"), Gui.answer(JOptionPane.OK_OPTION));
        // The minimum is read from the spinner, so the test follows whatever default it shows. It
        // must be at least 1, because repeat throws on a negative count; for example, a minimum of
        // 6 gives "sssss".
        int minimum = Gui.find(SQLAnyIntegerSpinner.class, null).getIntValue();
        String tooShort = "s".repeat(minimum - 1);
        typePasswords(tooShort, tooShort);
        Gui.click("Next >");
        assertEquals(MessageText.format(Support.getString("ERRM_PWD_TOO_SHORT"), new Object[] { minimum }),
                Gui.answer(JOptionPane.OK_OPTION));
        assertEquals(title("DBA_USER_PWD"), page());

        typePasswords("secret1", "secret1");
        // This walks through however many pages lie before the tailoring page.
        while (!page().equals(title("COLLATION_TAILORING"))) {
            Gui.click("Next >");
        }
        // This combination is expected to be refused, with the wizard staying on the tailoring
        // page.
        choose(CaseSensitivity.IGNORE);
        choose(AccentSensitivity.RESPECT);
        choose(PunctuationSensitivity.QUATERNARY);
        Gui.click("Next >");
        assertEquals(Support.getString("DATABASE_ERRM_QUATERNARY_INCOMPATIBLE"), Gui.answer(JOptionPane.OK_OPTION));
        assertEquals(title("COLLATION_TAILORING"), page());

        Gui.click("Cancel");
        assertFalse(Gui.result(wizard));
        // Cancelling creates no file.
        assertFalse(db.exists());
    }

    @Test
    void logPageSkipsMirrorAndIntroCanBeHidden() throws Exception {
        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, null));
        assertEquals(title("INTRO"), page());
        // The tick is kept in the profile, so the reload below opens the wizard past the intro.
        Gui.select(Support.getString("UTILITY_WIZ_CHKB_DO_NOT_SHOW_AGAIN"), true);
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyFileNameEditor.class, null).getTextField(), new File(_folder, "flow.db").getPath());
        Gui.click("Next >");
        assertEquals(title("LOG_FILE"), page());
        // With no log file, the mirror page is skipped both going forward and going back, and no
        // flow.log is made.
        Gui.select(Support.getString("DATABASE_WIZ_CHKC_LOG_FILE"), false);
        Gui.click("Next >");
        assertEquals(title("DBA_USER_PWD"), page());
        Gui.click("< Back");
        assertEquals(title("LOG_FILE"), page());
        Gui.click("Next >");
        assertEquals(title("DBA_USER_PWD"), page());
        Gui.type(Gui.find(SQLAnyTextField.class, null), "admin");
        typePasswords("secret1", "secret1");
        Gui.click("Finish");
        assertTrue(Gui.result(wizard));
        assertTrue(new File(_folder, "flow.db").isFile());
        assertFalse(new File(_folder, "flow.log").exists());

        // Loading again from the same folder reads the saved profile.
        Gui.load(_folder);
        wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, null));
        assertEquals(title("SERVER"), page());
        Gui.click("Cancel");
        assertFalse(Gui.result(wizard));
    }
}
