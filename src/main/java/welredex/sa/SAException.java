package welredex.sa;

import java.sql.SQLException;

/**
 * An error reported by a SQL Anywhere server.
 */
public class SAException extends Exception {
    private static final long serialVersionUID = 1L;

    protected SQLException _sqlException;

    /**
     * Creates an exception for the given SQL error.
     */
    public SAException(SQLException ex) {
        super(ex.getMessage(), ex);
        _sqlException = ex;
    }

    /**
     * Creates an exception with the given message.
     */
    public SAException(String message) {
        this(new SQLException(message));
    }

    /**
     * Returns the SQL error.
     */
    public SQLException getSQLException() {
        return _sqlException;
    }
}
