package welredex.sa;

/**
 * A database running on a SQL Anywhere server, reached through one connection.
 */
public class SADatabase {
    /**
     * Database page sizes.
     */
    public enum PageSize {
        MAXIMUM(32768),
        PS_2048(2048),
        PS_4096(4096),
        PS_8192(8192),
        PS_16384(16384),
        PS_32768(32768);

        protected final int _value;

        PageSize(int value) {
            _value = value;
        }

        /**
         * Returns the page size in bytes.
         */
        public int getValue() {
            return _value;
        }
    }

    /**
     * Database encryption.
     */
    public enum EncryptionType {
        NONE,
        SIMPLE,
        AES128,
        AES128_FIPS,
        AES256,
        AES256_FIPS
    }

    protected SAConnection _connection;

    protected String _name;

    /**
     * Creates the database of the given connection, reading its name from the server.
     */
    public SADatabase(SAConnection connection) throws SAException {
        _connection = connection;
        _name = connection.getString("SELECT DB_PROPERTY('Name')");
    }

    /**
     * Returns the server the database runs on.
     */
    public SAServer getServer() {
        return _connection.getServer();
    }

    /**
     * Returns the database name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the name shown to the user.
     */
    public String getDisplayName() {
        return _name;
    }

    /**
     * Returns the connection to the database.
     */
    public SAConnection getSAConnection() {
        return _connection;
    }

    /**
     * Returns whether the connected user holds the system privilege (asks the server; servers
     * before version 16 have no system privileges and check the user themselves).
     */
    public boolean isExercisable(SASystemPrivilege privilege) throws SAException {
        if (getServer().getMajorVersion() < 16) {
            return true;
        }
        return "1".equals(_connection.getString("SELECT dbo.sp_has_role('" + privilege.getName() + "')"));
    }
}
