package welredex.sa;

import com.sybase.asa.logon.ASAConnectionInfo;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import javax.swing.Icon;

/**
 * A SQL Anywhere server, as seen through one connection: its properties and what they allow.
 */
public class SAServer {
    /** The server properties read when the server is created. */
    protected static final String[] PROPERTIES = { "Name", "MachineName", "ProductVersion", "PageSize",
            "DefaultCollation", "DefaultNcharCollation", "FipsMode", "Platform", "IsCloudServer" };

    protected SAConnection _connection;

    protected HashMap<String, String> _properties = new HashMap<String, String>();

    protected int _majorVersion;

    /**
     * Creates the server of the given connection, reading its properties.
     */
    public SAServer(SAConnection connection) throws SAException {
        _connection = connection;
        for (String property : PROPERTIES) {
            _properties.put(property, connection.getString("SELECT PROPERTY('" + property + "')"));
        }
        String version = _properties.get("ProductVersion");
        _majorVersion = Integer.parseInt(version.substring(0, version.indexOf('.') < 0 ? version.length() : version.indexOf('.')));
    }

    protected boolean _isOn(String property) {
        String value = _properties.get(property);
        return "On".equalsIgnoreCase(value) || "Yes".equalsIgnoreCase(value);
    }

    /**
     * Returns the server name.
     */
    public String getName() {
        return _properties.get("Name");
    }

    /**
     * Returns the name of the computer the server runs on.
     */
    public String getMachineName() {
        return _properties.get("MachineName");
    }

    /**
     * Returns the icon of a server.
     */
    public Icon getIcon(boolean large) {
        return SAUtils.getIcon("server");
    }

    /**
     * Returns the connection the server is seen through.
     */
    public SAConnection getSAConnection() {
        return _connection;
    }

    /**
     * Returns a copy of the information the connection was made with.
     */
    public ASAConnectionInfo getConnectionInfo() {
        return _connection.getConnectionInfo();
    }

    /**
     * Returns the major version of the server.
     */
    public int getMajorVersion() {
        return _majorVersion;
    }

    /**
     * Returns whether the server runs on this computer.
     */
    public boolean isLocal() {
        try {
            return InetAddress.getLocalHost().getHostName().equalsIgnoreCase(getMachineName());
        } catch (UnknownHostException ex) {
            return false;
        }
    }

    /**
     * Returns whether the server is a cloud server (SQL Anywhere, on-demand edition).
     */
    public boolean isCloudServer() {
        return _isOn("IsCloudServer");
    }

    /**
     * Returns whether the server runs on Windows CE (Windows Mobile).
     */
    public boolean isWindowsCE() {
        return "WindowsCE".equalsIgnoreCase(_properties.get("Platform"));
    }

    /**
     * Returns whether the server runs in FIPS mode (-fips): only FIPS-certified encryption.
     */
    public boolean isFipsMode() {
        return _isOn("FipsMode");
    }

    /**
     * Returns whether FIPS-certified encryption can be had: in FIPS mode, or on any platform but Windows CE.
     */
    public boolean isFipsAvailable() {
        return isFipsMode() || !isWindowsCE();
    }

    /**
     * Returns the server's largest page size (PageSize property, -gp option).
     */
    public SADatabase.PageSize getPageSize() {
        int pageSize = Integer.parseInt(_properties.get("PageSize"));
        for (SADatabase.PageSize size : SADatabase.PageSize.values()) {
            if (size != SADatabase.PageSize.MAXIMUM && size.getValue() == pageSize) {
                return size;
            }
        }
        return SADatabase.PageSize.MAXIMUM;
    }

    /**
     * Returns the server's default CHAR collation.
     */
    public String getDefaultCollation() {
        return _properties.get("DefaultCollation");
    }

    /**
     * Returns the server's default NCHAR collation.
     */
    public String getDefaultNcharCollation() {
        return _properties.get("DefaultNcharCollation");
    }

    /**
     * Makes the secured feature available to this connection: asks the server to unsecure it,
     * which it refuses (with its error) when the feature is secured and can't be changed.
     */
    public boolean unsecureFeature(SASecureFeature feature) throws SAException {
        _connection.execute("CALL sa_server_option('SecureFeatures', '-" + feature.getName() + "')");
        return true;
    }

    /**
     * Returns whether the server no longer supports Windows CE (removed in version 17).
     */
    public boolean isWindowsCESupportRemoved() {
        return _majorVersion >= 17;
    }

    /**
     * Returns whether the server derives encryption keys with PBKDF2 (KEY DERIVATION ITERATIONS, version 17).
     */
    public boolean isPBKDF2EncryptionSupported() {
        return _majorVersion >= 17;
    }

    /**
     * Returns whether CREATE DATABASE requires the DBA USER and DBA PASSWORD clauses (version 17;
     * before, they default to DBA and sql).
     */
    public boolean areDBAUserAndPasswordRequired() {
        return _majorVersion >= 17;
    }

    /**
     * Returns whether CREATE DATABASE has the MINIMUM PASSWORD LENGTH clause (version 16).
     */
    public boolean isMinimumPasswordLengthSupported() {
        return _majorVersion >= 16;
    }

    /**
     * Returns whether the 2 KB page size is deprecated (version 17).
     */
    public boolean is2kPageSizeDeprecated() {
        return _majorVersion >= 17;
    }

    /**
     * Returns whether CREATE DATABASE has the SYSTEM PROCEDURE AS DEFINER clause (version 16).
     */
    public boolean isSystemProcedureAsDefinerSupported() {
        return _majorVersion >= 16;
    }

    public boolean equals(Object o) {
        return o instanceof SAServer && ((SAServer)o).getName().equalsIgnoreCase(getName())
                && ((SAServer)o).getMachineName().equalsIgnoreCase(getMachineName());
    }

    public int hashCode() {
        return (getName() + "@" + getMachineName()).toLowerCase().hashCode();
    }
}
