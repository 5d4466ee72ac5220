package welredex.sa;

/**
 * Features that a SQL Anywhere server can secure (-sf server option).
 */
public enum SASecureFeature {
    /** Creating databases. */
    DATABASE("database");

    protected final String _name;

    SASecureFeature(String name) {
        _name = name;
    }

    /**
     * Returns the feature's name as the server knows it.
     */
    public String getName() {
        return _name;
    }
}
