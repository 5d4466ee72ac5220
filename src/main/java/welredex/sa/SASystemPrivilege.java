package welredex.sa;

/**
 * System privileges of SQL Anywhere 16 and later.
 */
public enum SASystemPrivilege {
    /** Manages the server: creating, starting and stopping databases among others. */
    SERVER_OPERATOR("SERVER OPERATOR");

    protected final String _name;

    SASystemPrivilege(String name) {
        _name = name;
    }

    /**
     * Returns the privilege's name as the server knows it.
     */
    public String getName() {
        return _name;
    }
}
