package welredex.sa.plugin;

import welredex.sa.SAConnection;
import welredex.sa.SADatabase;
import welredex.sa.SAServer;

/**
 * A server's container in the host's tree: the databases the plug-in is connected to on it.
 */
public class ServerTC {
    protected SAServer _server;

    public ServerTC(SAServer server) {
        _server = server;
    }

    /**
     * Returns the container of the database with the given display name, else null.
     */
    public DatabaseTC getDatabaseTC(String displayName) {
        for (SADatabase db : SAConnection.getRegisteredDatabases(_server)) {
            if (DatabaseTC.getDisplayName(db).equals(displayName)) {
                return new DatabaseTC(db);
            }
        }
        return null;
    }
}
