/*
 * Drives the Create Database wizard through its Windows CE pages on a utility engine started for
 * the test. The server version property is set to 12.0.1.4000, and the device property points at a
 * temporary device folder. The test first types a device file name that already exists and expects
 * a refusal. It then types a new one and checks that the database is copied to the device and the
 * desktop file is deleted. Teardown clears both properties and stops the engine if one was
 * started.
 */
package welredex.sa.plugin.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import welredex.sa.SADatabase;
import welredex.sa.plugin.Connections;
import welredex.sa.plugin.Gui;
import welredex.sa.plugin.Support;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Create Database wizard's Windows CE part, on a connected server that still supports Windows CE.
 */
class CreateDatabaseWizardCeTest {
    @TempDir
    File _folder;

    /**
     * Stays null unless the test started an engine, which teardown checks before stopping it.
     */
    SADatabase _utility;

    @BeforeEach
    void load() {
        Gui.load(_folder);
    }

    @AfterEach
    void close() {
        for (Window w : Window.getWindows()) {
            Gui.onEdt(w::dispose);
        }
        System.clearProperty(NativeSupport.DEVICE_PROPERTY);
        // The version property is cleared here as well, so later tests see the default version.
        System.clearProperty("sqlanywhere.server.version");
        if (_utility != null) {
            Connections.stopUtilityEngine(null, _utility);
        }
    }

    /**
     * Looks up the label holding the wizard title for the given page key, whose resource key is
     * "DATABASE_WIZ_WIZT_" plus the title; the test calls it to confirm which page is showing.
     */
    static void page(String title) {
        Gui.find(JLabel.class, Support.getString("DATABASE_WIZ_WIZT_" + title));
    }

    @Test
    void createsForWindowsCeCopiesToTheDeviceAndDeletesTheDesktopCopy() throws Exception {
        File device = new File(_folder, "device");
        assertTrue(device.mkdir());
        // A one-byte taken.db gives a name that clashes, and its length is checked at the end to
        // show it was left untouched.
        Files.write(new File(device, "taken.db").toPath(), new byte[1]);
        System.setProperty(NativeSupport.DEVICE_PROPERTY, device.getPath());
        System.setProperty("sqlanywhere.server.version", "12.0.1.4000");
        // System.nanoTime makes the engine name unique for each run.
        _utility = Connections.startUtilityEngine(null, "ce_" + System.nanoTime(), null, true, true);
        assertNotNull(_utility);
        File db = new File(_folder, "cedb.db");

        Future<Boolean> wizard = Gui.open(() -> CreateDatabaseWizard.showDialog(null, _utility.getServer()));
        Gui.click("Next >");
        page("SERVER");
        Gui.click("Next >");
        Gui.type(Gui.find(SQLAnyFileNameEditor.class, null).getTextField(), db.getPath());
        Gui.click("Next >");
        page("CREATE_FOR_WINDOWS_CE");
        Gui.select(Support.getString("DATABASE_WIZ_CHKB_CREATE_FOR_CE"), true);
        Gui.click("Next >");
        page("COPY_TO_WINDOWS_CE");
        // The device file name field is found by its default text "\cedb.db", which is built from
        // the desktop file name cedb.db.
        SQLAnyTextField ceName = Gui.find(SQLAnyTextField.class, "\\cedb.db");
        Gui.select(Support.getString("DATABASE_WIZ_CHKB_COPY_TO_CE"), true);
        Gui.type(ceName, "\\taken.db");
        Gui.click("Next >");
        // The clash message names the typed device path, and after it is answered the wizard stays
        // on the copy page.
        assertEquals(MessageText.format(Support.getString("ERRM_CE_FILE_EXISTS"), new Object[] { "\\taken.db" }),
                Gui.answer(JOptionPane.OK_OPTION));
        page("COPY_TO_WINDOWS_CE");
        Gui.type(ceName, "\\dir\\new.db");
        // Ticking delete-desktop is why the final check expects cedb.db to be gone.
        Gui.select(Support.getString("DATABASE_WIZ_CHKB_DELETE_DESKTOP_DATABASE"), true);
        Gui.click("Next >");
        page("LOG_FILE");
        Gui.click("Next >");
        Gui.click("Next >");
        page("DBA_USER_PWD");
        Gui.click("Finish");

        assertTrue(Gui.result(wizard));
        assertTrue(new File(device, "dir/new.db").isFile());
        assertFalse(db.exists());
        assertEquals(1, new File(device, "taken.db").length());
    }
}
