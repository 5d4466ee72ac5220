package welredex.sa.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProfile;
import com.sybase.central.SCViewerSupport;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import welredex.sa.SAException;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Services shared by the plug-in: strings, preferences, messages, dialogs and
 * the facts of the local installation.
 */
public class Support {
    protected static final ResourceBundle STRINGS = ResourceBundle.getBundle("welredex.sa.plugin.strings");

    protected static SCViewerSupport _viewerSupport;

    protected static SCProfile _profile;

    protected static ProviderTC _providerTC = new ProviderTC();

    /**
     * Called by the host when it loads the plug-in.
     */
    public static void initialize(SCViewerSupport viewerSupport, SCProfile profile) {
        _viewerSupport = viewerSupport;
        _profile = profile;
    }

    public static String getString(String key) {
        return STRINGS.getString(key);
    }

    public static SCViewerSupport getViewerSupport() {
        return _viewerSupport;
    }

    public static SCProfile getProfile() {
        return _profile;
    }

    public static ProviderTC getProviderTC() {
        return _providerTC;
    }

    public static boolean getBooleanPreference(SCProfile profile, String key, boolean defaultValue) {
        String value = profile.getPreference(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static void setBooleanPreference(SCProfile profile, String key, boolean value) {
        profile.setPreference(key, String.valueOf(value));
    }

    public static SCDialogSupport createDialogSupport(Window owner) {
        return new SCDialogSupport(owner);
    }

    /**
     * Closes the dialog when the work succeeded; returns whether it did.
     */
    public static boolean closeOnSuccess(SCDialogSupport dialogSupport, boolean success) {
        if (success) {
            dialogSupport.closeDialog(true);
        }
        return success;
    }

    // ////////////////////////////////////////////////////////////
    // Messages
    // ////////////////////////////////////////////////////////////

    public static void showError(Window owner, String message) {
        JOptionPane.showMessageDialog(owner, message, getString("ERROR_WINT"), JOptionPane.ERROR_MESSAGE);
    }

    public static void showError(String message) {
        showError(_activeWindow(), message);
    }

    public static void showSAException(Window owner, SAException ex) {
        showError(owner, ex.getMessage());
    }

    public static void showDetailsError(Window owner, Throwable t, String message) {
        showError(owner, MessageText.format(getString("ERRM_DETAILS"), new Object[] { message, t.toString() }));
    }

    public static void showDetailsError(Throwable t, String message) {
        showDetailsError(_activeWindow(), t, message);
    }

    /**
     * Asks a yes/no question; returns JOptionPane.YES_OPTION or NO_OPTION.
     */
    public static int showQuestionYesNo(Window owner, String message) {
        return JOptionPane.showConfirmDialog(owner, message, getString("QUESTION_WINT"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Shows a help topic: no help is installed with the plug-in, which says so.
     */
    public static void showHelpIndex(String helpTopic, SCDialogSupport dialogSupport) {
        showError(dialogSupport.getJDialog(), MessageText.format(getString("ERRM_HELP_NOT_INSTALLED"),
                new Object[] { helpTopic }));
    }

    protected static Window _activeWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    // ////////////////////////////////////////////////////////////
    // The local installation
    // ////////////////////////////////////////////////////////////

    /**
     * Returns whether only the client is installed here: the database server
     * (the stand-in in stubs/) runs in this process, so it always is installed.
     */
    public static boolean isClientOnlyInstallation() {
        return false;
    }

    /**
     * Returns whether a FIPS-certified security provider is installed.
     */
    public static boolean isFipsAvailable() {
        for (Provider provider : Security.getProviders()) {
            if (provider.getName().toUpperCase().contains("FIPS")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWindowsCEInstalled() {
        return NativeSupport.ceIsInstalled();
    }

    /**
     * Returns the CHAR collation SQL Anywhere chooses for a new database on this
     * computer, from its character set (SACHARSET, or the operating system's).
     */
    public static String getDefaultCollation() {
        String charset = System.getenv("SACHARSET");
        if (charset == null) {
            charset = Charset.defaultCharset().name();
        }
        switch (charset.toUpperCase()) {
            case "WINDOWS-1252":
            case "CP1252":
                return "1252LATIN1";
            case "ISO-8859-1":
            case "ISO_1":
                return "ISO_1";
            case "ISO-8859-15":
                return "ISO9LATIN1";
            default:
                return "UCA";
        }
    }

    /**
     * Returns the NCHAR collation SQL Anywhere chooses for a new database.
     */
    public static String getDefaultNcharCollation() {
        return "UCA";
    }
}
