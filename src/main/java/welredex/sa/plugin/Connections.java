package welredex.sa.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.central.SCViewerSupport;
import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SAException;
import welredex.sa.SAServerUtils;
import java.awt.Window;
import java.security.SecureRandom;

/**
 * Connections the plug-in makes: to a local engine's utility database, or to a database.
 */
public class Connections {
    /**
     * Starts a local engine (the given name, or a new one; the given page size, or the default)
     * and connects to its utility database, registered when asked. Returns null after showing
     * the error. Quiet: no wait cursor.
     */
    public static SADatabase startUtilityEngine(Window owner, String engineName, SADatabase.PageSize pageSize,
            boolean quiet, boolean register) {
        ASAConnectionInfo info = new ASAConnectionInfo();
        info.engineName = engineName != null ? engineName : SAServerUtils.createRandomEngineName();
        info.databaseName = "utility_db";
        info.userid = "DBA";
        info.setPassword(Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36));
        info.startLine = "dbeng17 -n \"" + info.engineName + "\""
                + (pageSize != null ? " -gp " + pageSize.getValue() : "")
                + " -su " + info.getPassword();
        return connect(owner, info, quiet, register);
    }

    /**
     * Disconnects from a local engine's utility database; the engine then stops itself.
     */
    public static void stopUtilityEngine(Window owner, SADatabase utilityDatabase) {
        SAConnection.unregister(utilityDatabase);
        utilityDatabase.getSAConnection().disconnect();
    }

    /**
     * Connects to the database the information names, registered when asked. Returns null
     * after showing the error. Quiet: no wait cursor (nor when the host gave no viewer).
     */
    public static SADatabase connect(Window owner, ASAConnectionInfo info, boolean quiet, boolean register) {
        SCViewerSupport viewerSupport = quiet ? null : Support.getViewerSupport();
        if (viewerSupport != null) {
            viewerSupport.startWait();
        }
        try {
            SAConnection connection = SAConnection.connect(info);
            SADatabase database;
            try {
                database = new SADatabase(connection);
            } catch (SAException ex) {
                connection.disconnect();
                throw ex;
            }
            if (register) {
                SAConnection.register(database);
            }
            return database;
        } catch (SAException ex) {
            Support.showSAException(owner, ex);
            return null;
        } finally {
            if (viewerSupport != null) {
                viewerSupport.endWait();
            }
        }
    }
}
