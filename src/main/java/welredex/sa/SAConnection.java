package welredex.sa;

import com.sybase.asa.logon.ASAConnectionInfo;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A JDBC connection to a SQL Anywhere server, and the registry of the connections the plug-in made.
 */
public class SAConnection {
    protected static final List<SADatabase> _registeredDatabases = new ArrayList<SADatabase>();

    protected Connection _connection;

    protected ASAConnectionInfo _connectionInfo;

    protected SAServer _server;

    protected SQLWarning _warnings;

    protected SAConnection(Connection connection, ASAConnectionInfo connectionInfo) {
        _connection = connection;
        _connectionInfo = new ASAConnectionInfo(connectionInfo);
    }

    /**
     * Connects with the given connection information.
     */
    public static SAConnection connect(ASAConnectionInfo info) throws SAException {
        StringBuilder url = new StringBuilder("jdbc:sqlanywhere:");
        _appendParameter(url, "UserID", info.userid);
        _appendParameter(url, "Password", info.getPassword());
        _appendParameter(url, "ServerName", info.engineName);
        _appendParameter(url, "DatabaseName", info.databaseName);
        _appendParameter(url, "DatabaseFile", info.databaseFile);
        _appendParameter(url, "StartLine", info.startLine);
        SAConnection connection;
        try {
            connection = new SAConnection(DriverManager.getConnection(url.toString()), info);
        } catch (SQLException ex) {
            throw new SAException(ex);
        }
        try {
            connection._server = new SAServer(connection);
        } catch (SAException ex) {
            connection.disconnect();
            throw ex;
        }
        return connection;
    }

    protected static void _appendParameter(StringBuilder url, String name, String value) {
        if (value != null && value.length() > 0) {
            url.append(name).append('=');
            url.append(value.indexOf(';') >= 0 ? "{" + value + "}" : value).append(';');
        }
    }

    /**
     * Returns a copy of the information this connection was made with.
     */
    public ASAConnectionInfo getConnectionInfo() {
        return new ASAConnectionInfo(_connectionInfo);
    }

    /**
     * Returns the server connected to.
     */
    public SAServer getServer() {
        return _server;
    }

    /**
     * Runs a statement.
     */
    public void execute(String sql) throws SAException {
        _run(sql, false);
    }

    /**
     * Runs a query and returns the first column of its first row (null when there is no row).
     */
    public String getString(String sql) throws SAException {
        return _run(sql, true);
    }

    protected String _run(String sql, boolean query) throws SAException {
        _warnings = null;
        try (Statement statement = _connection.createStatement()) {
            boolean hasResultSet = statement.execute(sql);
            _warnings = statement.getWarnings();
            if (!query || !hasResultSet) {
                return null;
            }
            try (ResultSet resultSet = statement.getResultSet()) {
                return resultSet.next() ? resultSet.getString(1) : null;
            }
        } catch (SQLException ex) {
            throw new SAException(ex);
        }
    }

    /**
     * Returns the warnings (messages) the server gave for the last statement, or null.
     */
    public SQLWarning getWarnings() {
        return _warnings;
    }

    /**
     * Closes the connection.
     */
    public void disconnect() {
        try {
            _connection.close();
        } catch (SQLException ex) {
            // The connection is gone either way.
        }
    }

    /**
     * Returns whether the connection reached the server through an alternate server name
     * (-sn database option or START DATABASE ... WITH SERVER NAME).
     */
    public boolean isUsingAlternateServerName() {
        return _connectionInfo.engineName != null && _connectionInfo.engineName.length() > 0
                && !_connectionInfo.engineName.equalsIgnoreCase(_server.getName());
    }

    /**
     * Registers a database the plug-in is connected to.
     */
    public static synchronized void register(SADatabase database) {
        _registeredDatabases.add(database);
    }

    /**
     * Removes a database from the registry.
     */
    public static synchronized void unregister(SADatabase database) {
        _registeredDatabases.remove(database);
    }

    /**
     * Returns the servers of the registered databases, each once.
     */
    public static synchronized List<SAServer> getConnectedServersWithRegisteredConnections() {
        List<SAServer> servers = new ArrayList<SAServer>();
        for (SADatabase database : _registeredDatabases) {
            if (!servers.contains(database.getServer())) {
                servers.add(database.getServer());
            }
        }
        return servers;
    }

    /**
     * Returns the registered database of the connection, or null.
     */
    public static synchronized SADatabase findConnectedDatabase(SAConnection connection) {
        for (SADatabase database : _registeredDatabases) {
            if (database.getSAConnection() == connection) {
                return database;
            }
        }
        return null;
    }

    /**
     * Returns the registered databases running on the server.
     */
    public static synchronized List<SADatabase> getRegisteredDatabases(SAServer server) {
        List<SADatabase> databases = new ArrayList<SADatabase>();
        for (SADatabase database : _registeredDatabases) {
            if (database.getServer().equals(server)) {
                databases.add(database);
            }
        }
        return databases;
    }
}
