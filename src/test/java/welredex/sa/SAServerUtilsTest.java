/*
 * Checks how SAServerUtils turns CreateDatabaseParms into a CREATE DATABASE statement, a masked
 * copy for display and a dbinit command line, and how it adjusts both to the server's version.
 * Each test starts a local utility engine through Connections.startUtilityEngine to get the
 * SAServer the builders need. The shared _parms give each test one set of options, which the tests
 * then change. A last test checks the default collation tailorings, which need no server.
 */
package welredex.sa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybase.sqlanywhere.util.OutputParm;
import welredex.sa.plugin.Connections;
import welredex.sa.plugin.Gui;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SAServerUtilsTest {
    /**
     * JUnit gives each test a new empty folder, so every Gui.load gets its own profile file.
     */
    @TempDir
    File _folder;

    /**
     * Starts a quiet, unregistered engine with the default page size and returns its server.
     */
    protected SAServer _startServer(String name, String version) {
        Gui.load(_folder);
        // The version is set only for the duration of the start and cleared in finally, so a
        // failing start cannot leave it set for the next test.
        System.setProperty("sqlanywhere.server.version", version);
        try {
            return Connections.startUtilityEngine(null, name, null, true, false).getServer();
        } finally {
            System.clearProperty("sqlanywhere.server.version");
        }
    }

    protected SAServerUtils.CreateDatabaseParms _parms() {
        SAServerUtils.CreateDatabaseParms parms = new SAServerUtils.CreateDatabaseParms();
        // The apostrophe checks quoting: SQL doubles it ('it''s.db'), while dbinit keeps it inside
        // double quotes.
        parms.databaseFileName = "/db/it's.db";
        parms.dbaUser = "admin";
        parms.dbaPassword = "secret1";
        parms.minimumPasswordLength = 7;
        parms.encryptionType = SADatabase.EncryptionType.AES256;
        parms.encryptionKey = "k3y";
        parms.encryptionKeyDerivations = 5;
        parms.systemProcAsDefiner = true;
        return parms;
    }

    @Test
    void writesEveryOptionAndMasksSecrets() throws Exception {
        // A version 17 server, so every clause in the expected text is accepted.
        SAServer server = _startServer("utils17", "17.0.11.7058");
        SAServerUtils.CreateDatabaseParms parms = _parms();
        parms.encryptTables = true;
        parms.pageSize = SADatabase.PageSize.PS_16384;
        parms.preallocationSize = 10;
        parms.preallocationUnits = SADbspace.PreallocationUnits.MB;
        parms.ignoreTrailingBlanks = true;
        parms.caseSensitiveValues = true;
        parms.charCollationName = "1252LATIN1";
        parms.charCollationTailorings = new SACollationTailorings(SACollationTailorings.CaseSensitivity.IGNORE);
        parms.ncharCollationName = "UCA";
        parms.ncharCollationTailorings = new SACollationTailorings(SACollationTailorings.CaseSensitivity.UPPERFIRST,
                SACollationTailorings.AccentSensitivity.FRENCH, SACollationTailorings.PunctuationSensitivity.QUATERNARY,
                "de", SACollationTailorings.SortType.PHONEBOOK);
        parms.accentSensitivity = SACollationTailorings.AccentSensitivity.FRENCH;
        OutputParm display = new OutputParm();

        String sql = SAServerUtils.getCreateDatabaseStatement(server, parms, display);

        // Each parameter maps to one clause. For example, preallocationSize 10 in MB becomes
        // DATABASE SIZE 10 MB and -dbs 10m, and minimumPasswordLength 7 becomes MINIMUM PASSWORD
        // LENGTH 7 and -mpl 7.
        assertEquals("CREATE DATABASE '/db/it''s.db' DBA USER 'admin' DBA PASSWORD 'secret1' TRANSACTION LOG OFF"
                + " MINIMUM PASSWORD LENGTH 7 JCONNECT OFF ENCRYPTED TABLE ON KEY 'k3y' ALGORITHM 'AES256'"
                + " KEY DERIVATION ITERATIONS 5 PAGE SIZE 16384 DATABASE SIZE 10 MB BLANK PADDING ON CASE RESPECT"
                + " ASE COMPATIBLE CHECKSUM OFF COLLATION '1252LATIN1(CaseSensitivity=ignore)' NCHAR COLLATION"
                + " 'UCA(CaseSensitivity=UpperFirst;AccentSensitivity=French;PunctuationSensitivity=quaternary;"
                + "Locale=de;SortType=phonebook)' ACCENT FRENCH SYSTEM PROCEDURE AS DEFINER ON", sql);
        // The display text is the statement itself with the DBA password and encryption key each
        // replaced by '***'.
        assertEquals(sql.replace("'secret1'", "'***'").replace("'k3y'", "'***'"), display.value);
        // The command masks the same two secrets, as -dba admin,*** and -ek ***.
        assertEquals("dbinit -dba admin,*** -n -mpl 7 -i -ea AES256 -ek *** -et -p 16384 -dbs 10m -b -c -k -s-"
                + " -z \"1252LATIN1(CaseSensitivity=ignore)\" -zn \"UCA(CaseSensitivity=UpperFirst;AccentSensitivity=French;"
                + "PunctuationSensitivity=quaternary;Locale=de;SortType=phonebook)\" -af -pd \"/db/it's.db\"",
                SAServerUtils.getDbinitCommand(server, parms));
    }

    @Test
    void leavesOutWhatAnOlderServerLacks() throws Exception {
        // A version 12 server, for which the builders are expected to leave out newer clauses.
        SAServer server = _startServer("utils12", "12.0.1.4000");
        SAServerUtils.CreateDatabaseParms parms = _parms();
        // With no password, both DBA PASSWORD and the need for a masked copy go away.
        parms.dbaPassword = null;
        parms.encryptionType = SADatabase.EncryptionType.SIMPLE;
        OutputParm display = new OutputParm();

        String sql = SAServerUtils.getCreateDatabaseStatement(server, parms, display);
        String cmd = SAServerUtils.getDbinitCommand(server, parms);

        assertFalse(sql.contains("MINIMUM PASSWORD") || sql.contains("DEFINER") || sql.contains("DBA PASSWORD"), sql);
        assertTrue(sql.contains(" ENCRYPTED ON ALGORITHM 'SIMPLE' "), sql);
        // No masked text is given here, even though _parms still sets a key: SIMPLE encryption
        // writes no key clause.
        assertNull(display.value);
        assertFalse(cmd.contains("-mpl") || cmd.contains("-pd") || cmd.contains("-ek"), cmd);
        assertTrue(cmd.contains(" -ea simple "), cmd);
    }

    @Test
    void tailoringDefaultsHoldUcaOptionsOnlyForUca() {
        Gui.load(_folder);
        // Both calls use 1252LATIN1 and UCA with RESPECT accents. With the flag true the result
        // holds only the case option; with it false it adds the UCA accent and punctuation
        // options.
        assertEquals("CaseSensitivity=respect", SACollationTailorings.getDefaults(null, true, "1252LATIN1", "UCA",
                true, SACollationTailorings.AccentSensitivity.RESPECT).toTailoringString());
        assertEquals("CaseSensitivity=UpperFirst;AccentSensitivity=respect;PunctuationSensitivity=primary",
                SACollationTailorings.getDefaults(null, false, "1252LATIN1", "UCA", true,
                        SACollationTailorings.AccentSensitivity.RESPECT).toTailoringString());
    }
}
