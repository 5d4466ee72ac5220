/*
 * Example host: a window standing in for Sybase Central (the host program, which can't be had).
 * It loads the plug-in and offers the plug-in's commands.
 * System properties: sybase.central.profile (the profile file, default ~/.scentral/profile.properties),
 * sqlanywhere.ce.device and sqlanywhere.server.version (read by the stand-ins in stubs/).
 */
package welredex.example;

import com.sybase.central.SCProfile;
import com.sybase.central.SCViewerSupport;
import welredex.sa.plugin.Support;
import welredex.sa.plugin.dialogs.CeMessageTypesDialog;
import welredex.sa.plugin.wizards.CreateDatabaseWizard;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The host's main window.
 */
public class SybaseCentral extends JFrame implements SCViewerSupport {
    protected JLabel _selectionLabel = new JLabel("Selected: (nothing)");

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new SybaseCentral().setVisible(true));
    }

    public SybaseCentral() {
        super("Sybase Central");
        String profile = System.getProperty("sybase.central.profile",
                new File(System.getProperty("user.home"), ".scentral/profile.properties").getPath());
        Support.initialize(this, new SCProfile(new File(profile)));

        JButton createDatabaseButton = new JButton("Create Database...");
        createDatabaseButton.addActionListener(e -> CreateDatabaseWizard.showDialog(this, null));
        JButton messageTypesButton = new JButton("Windows CE Message Types...");
        messageTypesButton.addActionListener(e -> CeMessageTypesDialog.showDialog(this));
        JPanel commands = new JPanel(new FlowLayout(FlowLayout.LEFT));
        commands.add(createDatabaseButton);
        commands.add(messageTypesButton);
        getContentPane().add(commands, BorderLayout.NORTH);
        getContentPane().add(_selectionLabel, BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(600, 200);
    }

    public void startWait() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void endWait() {
        setCursor(null);
    }

    public void selectItem(String[] path) {
        _selectionLabel.setText("Selected: " + String.join(" / ", path));
    }
}
