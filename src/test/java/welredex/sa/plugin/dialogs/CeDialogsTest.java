/*
 * Tests the Windows CE connect, copy and message-type dialogs against a temporary folder that the
 * device property points at. Whether the device counts as present depends only on whether the
 * "device" subfolder exists, which each test creates when it needs it. Each dialog is opened with
 * Gui.open, and its Boolean result is read with Gui.result. Message boxes are answered through
 * Gui.answer, whose returned text is checked. Setup and teardown set and clear the property and
 * dispose every window, so no state carries over between tests.
 */
package welredex.sa.plugin.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTable;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import welredex.sa.plugin.Gui;
import welredex.sa.plugin.Support;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ContainerEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Windows CE dialogs (connect, copy with progress, message types) on a device folder.
 */
class CeDialogsTest {
    @TempDir
    File _folder;

    /**
     * Setup does not create this folder, so it starts out absent; tests call mkdir when the device
     * must be present.
     */
    File _device;

    @BeforeEach
    void load() {
        Gui.load(_folder);
        _device = new File(_folder, "device");
        // The property is set before the folder exists, so the first dialog in a test sees a
        // device path with nothing behind it.
        System.setProperty(NativeSupport.DEVICE_PROPERTY, _device.getPath());
    }

    @AfterEach
    void clear() {
        // Disposing every window means a dialog left open by a failed assertion cannot linger into
        // the next test.
        for (Window w : Window.getWindows()) {
            Gui.onEdt(w::dispose);
        }
        System.clearProperty(NativeSupport.DEVICE_PROPERTY);
    }

    @Test
    void connectsOnlyWhenTheDeviceIsThere() throws Exception {
        // With no device folder the connect dialog returns false; after mkdir the same call
        // returns true.
        assertFalse(Gui.result(Gui.open(() -> CeConnectDialog.showDialog(null))));
        assertTrue(_device.mkdir());
        assertTrue(Gui.result(Gui.open(() -> CeConnectDialog.showDialog(null))));
    }

    @Test
    void copiesWithProgressAndRefusesAnExistingDestination() throws Exception {
        File source = new File(_folder, "src.db");
        // A 20000-byte source lets the copied length be compared exactly.
        Files.write(source.toPath(), new byte[20000]);
        assertTrue(_device.mkdir());
        // the dialog closes as soon as the copy ends: catch its progress bar when it is made
        List<JProgressBar> bars = new CopyOnWriteArrayList<>();
        AWTEventListener added = e -> {
            if (((ContainerEvent) e).getChild() instanceof JProgressBar bar) {
                bars.add(bar);
            }
        };
        // The listener is removed in the finally block, so it cannot keep catching components
        // added in later tests.
        Toolkit.getDefaultToolkit().addAWTEventListener(added, AWTEvent.CONTAINER_EVENT_MASK);
        try {
            // The device path "\dir\x.db" lands in device/dir/x.db, and the copy creates the dir
            // subfolder.
            assertTrue(Gui.result(Gui.open(() -> CeCopyDialog.showDialog(null, source.getPath(), "\\dir\\x.db"))));
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(added);
        }
        Gui.settle();
        assertEquals(20000, new File(_device, "dir/x.db").length());
        // After a finished copy, the bar caught when the dialog was built reads 100 and shows
        // "100%".
        assertEquals(100, bars.get(0).getValue());
        assertEquals("100%", bars.get(0).getString());

        // The second copy uses a 5-byte source aimed at the same destination, so the unchanged
        // 20000-byte length shows the existing file was not overwritten.
        Files.write(source.toPath(), new byte[5]);
        Future<Boolean> copy = Gui.open(() -> CeCopyDialog.showDialog(null, source.getPath(), "\\dir\\x.db"));
        assertEquals(MessageText.format(Support.getString("CE_COPY_DLG_ERRM_DEST_EXISTS"), new Object[] { "\\dir\\x.db" }),
                Gui.answer(JOptionPane.OK_OPTION));
        assertFalse(Gui.result(copy));
        assertEquals(20000, new File(_device, "dir/x.db").length());
    }

    @Test
    void messageTypesListsShowsParametersAndWritesEditsOnOk() throws Exception {
        assertTrue(_device.mkdir());
        File ini = new File(_device, "msgtypes.ini");
        // SMTP has two keys, server before port; FTP has one.
        List<String> lines = List.of("[SMTP]", "server=mail.example.com", "port=25", "[FTP]", "host=ftp.example.com");
        Files.write(ini.toPath(), lines);
        // The first pass cancels, leaving the file byte for byte as written; the second confirms
        // with OK, so the edit must be written back.
        for (boolean ok : new boolean[] { false, true }) {
            Future<Boolean> dialog = Gui.open(() -> CeMessageTypesDialog.showDialog(null));
            SQLAnyPropertyTable parameters = Gui.find(SQLAnyPropertyTable.class, null);
            SQLAnyTable types = Gui.findAll(SQLAnyTable.class).get(0);
            assertEquals(List.of("SMTP", "FTP"), _texts(types, 0));
            // The parameter table is expected to list port before server, the reverse of their
            // order in the file.
            assertEquals(List.of("port", "server"), _texts(parameters, 0));
            assertEquals(List.of("25", "mail.example.com"), _texts(parameters, 1));
            // Selecting row 1 (FTP) replaces the parameter rows with that section's single value.
            Gui.onEdt(() -> types.selectRow(1));
            assertEquals(List.of("ftp.example.com"), _texts(parameters, 1));
            Gui.onEdt(() -> types.selectRow(0));
            Gui.onEdt(() -> {
                // Row 1 is server because port comes first, and column 1 holds the value;
                // stopCellEditing commits the typed text to the table.
                assertTrue(parameters.editCellAt(1, 1));
                ((JTextField) parameters.getEditorComponent()).setText("smtp.example.org");
                parameters.getCellEditor().stopCellEditing();
            });
            assertEquals(List.of("25", "smtp.example.org"), _texts(parameters, 1));
            Gui.click(ok ? "OK" : "Cancel");
            assertEquals(ok, Gui.result(dialog));
            // On OK only the server line changes, and it keeps its place; every other line and the
            // section order stay as they were.
            assertEquals(ok ? List.of("[SMTP]", "server=smtp.example.org", "port=25", "[FTP]", "host=ftp.example.com")
                    : lines, Files.readAllLines(ini.toPath()));
        }
    }

    @Test
    void messageTypesRefusesNoDeviceAndNoMessageTypes() throws Exception {
        // With no device folder the dialog returns false and no message box is answered.
        assertFalse(Gui.result(Gui.open(() -> CeMessageTypesDialog.showDialog(null))));
        assertTrue(_device.mkdir());
        // Once the device exists but holds no msgtypes.ini, the dialog reports that there are no
        // message types and returns false.
        Future<Boolean> dialog = Gui.open(() -> CeMessageTypesDialog.showDialog(null));
        assertEquals(Support.getString("CE_MSGTYPES_DLG_ERRM_NO_MESSAGE_TYPES"), Gui.answer(JOptionPane.OK_OPTION));
        assertFalse(Gui.result(dialog));
    }

    /**
     * Reads the text of one column for every row on the event thread and returns it as a list.
     */
    static List<String> _texts(SQLAnyTable table, int col) {
        List<String> texts = new ArrayList<>();
        Gui.onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                texts.add(table.getTextAt(row, col));
            }
        });
        return texts;
    }
}
