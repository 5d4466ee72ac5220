/*
 * Walks the Create Database wizard with no server, clicking through pages and filling in fields.
 * The first test makes a database in a folder that does not exist yet. It turns on a mirror log, a
 * DBA user, strong encryption and 8192-byte pages, then checks the SQL and dbinit command on the
 * summary page and the files created. The second test checks that the 2K page-size warning stops
 * appearing once "Do not show this message again" is ticked.
 */
package welredex.sa.plugin.wizards;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import welredex.sa.plugin.Gui;
import welredex.sa.plugin.Support;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateDatabaseWizardTest {
    @TempDir
    File _folder;

    @BeforeEach
    void load() {
        Gui.load(_folder);
    }

    @Test
    void createsDatabaseOnThisComputerAndConnects() throws Exception {
        // The "new folder" directory does not exist, so a message naming the parent folder appears
        // and is answered Yes.
        File db = new File(_folder, "new folder/newdb.db");
        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, null));
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyFileNameEditor.class, null).getTextField(), db.getPath());
        Gui.click("Next >");
        assertTrue(Gui.answer(JOptionPane.YES_OPTION).contains(db.getParent()));
        Gui.click("Next >");
        Gui.select(Support.getString("DATABASE_WIZ_CHKC_MIRROR_LOG_FILE"), true);
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyTextField.class, null), "admin");
        // Every password field, the entry and its confirmation, gets the same text so the two
        // match.
        for (SQLAnyPasswordField field : Gui.findAll(SQLAnyPasswordField.class)) {
            Gui.type(field, "secret1");
        }
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.select(Support.getString("DATABASE_WIZ_CHKB_ENCRYPT"), true);
        Gui.select(Support.getString("DATABASE_WIZ_RADB_STRONG_ENCRYPTION"), true);
        for (SQLAnyPasswordField field : Gui.findAll(SQLAnyPasswordField.class)) {
            Gui.type(field, "k3y");
        }
        Gui.click("Next >");
        Gui.select(Support.getString("DATABASE_WIZ_RADB_8192_BYTES"), true);
        // Seven Next clicks pass the remaining pages with their defaults and reach the summary.
        for (int page = 0; page < 7; page++) {
            Gui.click("Next >");
        }
        // The first editor on the summary holds the SQL statement and the second the dbinit
        // command line.
        List<SQLAnyEditor> summary = Gui.findAll(SQLAnyEditor.class);
        String sql = summary.get(0).getText();
        String cmd = summary.get(1).getText();
        // The password and key are shown as ***, and the log names come from the base name newdb:
        // newdb.log and newdb.mlg.
        assertTrue(sql.startsWith("CREATE DATABASE '" + db.getPath() + "'"), sql);
        assertTrue(sql.contains("DBA USER 'admin' DBA PASSWORD '***'") && sql.contains("LOG ON 'newdb.log' MIRROR 'newdb.mlg'")
                && sql.contains("ENCRYPTED ON KEY '***' ALGORITHM 'AES'") && sql.contains("PAGE SIZE 8192"), sql);
        // The command ends with the database path in quotes, which the space in "new folder"
        // needs.
        assertTrue(cmd.startsWith("dbinit -dba admin,***") && cmd.contains("-m newdb.mlg") && cmd.contains("-ek ***")
                && cmd.contains("-p 8192") && cmd.endsWith("\"" + db.getPath() + "\""), cmd);
        Gui.click("Finish");

        assertTrue(Gui.result(wizard));
        assertTrue(db.isFile() && new File(db.getParent(), "newdb.log").isFile()
                && new File(db.getParent(), "newdb.mlg").isFile());
        // Gui.selected is expected to hold newdb twice after Finish.
        assertArrayEquals(new String[] { "newdb", "newdb" }, Gui.selected);
        assertEquals(List.of(), Gui.findAll(JOptionPane.class));
    }

    @Test
    void warnsAbout2kPagesUntilToldNotTo() throws Exception {
        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, null));
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyFileNameEditor.class, null).getTextField(), new File(_folder, "pages.db").getPath());
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyTextField.class, null), "admin");
        for (SQLAnyPasswordField field : Gui.findAll(SQLAnyPasswordField.class)) {
            Gui.type(field, "secret1");
        }
        // Three Next clicks from the user page reach the page-size page.
        for (int page = 0; page < 3; page++) {
            Gui.click("Next >");
        }
        String pageSize2k = Support.getString("DATABASE_WIZ_RADB_2048_BYTES");
        Gui.click(pageSize2k);
        // The checkbox is ticked while the warning is showing and before it is answered, so the
        // choice takes effect when it closes.
        Gui.select("Do not show this message again", true);
        assertEquals(Support.getString("DATABASE_WARN_2K_PAGE_SIZE_DEPRECATED_CREATE"), Gui.answer(JOptionPane.OK_OPTION));
        Gui.click(Support.getString("DATABASE_WIZ_RADB_4096_BYTES"));
        // Choosing 2K again after 4096 shows no warning, because the ticked checkbox suppressed
        // it.
        Gui.click(pageSize2k);
        assertEquals(List.of(), Gui.findAll(JOptionPane.class));
        Gui.click("Cancel");
        assertFalse(Gui.result(wizard));
    }
}
