/* Stand-in for the SQL Anywhere logon library's connection information (which can't be had):
   the connection parameters the plug-in fills in and copies. */
package com.sybase.asa.logon;

/**
 * The parameters of a connection to a SQL Anywhere server.
 */
public class ASAConnectionInfo {
    /** Server name (ServerName connection parameter). */
    public String engineName;

    /** Database name (DatabaseName connection parameter). */
    public String databaseName;

    /** Database file (DatabaseFile connection parameter). */
    public String databaseFile;

    /** User ID (UserID connection parameter). */
    public String userid;

    /** Command that starts the server when it isn't running (StartLine connection parameter). */
    public String startLine;

    protected String _password;

    /**
     * Creates empty connection information.
     */
    public ASAConnectionInfo() {
    }

    /**
     * Creates a copy of the given connection information.
     */
    public ASAConnectionInfo(ASAConnectionInfo info) {
        engineName = info.engineName;
        databaseName = info.databaseName;
        databaseFile = info.databaseFile;
        userid = info.userid;
        startLine = info.startLine;
        _password = info._password;
    }

    /**
     * Sets the password (Password connection parameter).
     */
    public void setPassword(String password) {
        _password = password;
    }

    /**
     * Returns the password.
     */
    public String getPassword() {
        return _password;
    }
}
