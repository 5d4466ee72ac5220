package welredex.sa.plugin;

import welredex.sa.SAConnection;
import welredex.sa.SAServer;

/**
 * The plug-in's container in the host's tree: the servers the plug-in is connected to.
 */
public class ProviderTC {
    /**
     * Returns the container of a server the plug-in is connected to, else null.
     */
    public ServerTC getServerTC(SAServer server) {
        return SAConnection.getConnectedServersWithRegisteredConnections().contains(server) ? new ServerTC(server)
                : null;
    }
}
