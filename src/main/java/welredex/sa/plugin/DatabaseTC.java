package welredex.sa.plugin;

import welredex.sa.SADatabase;

/**
 * A database's item in the host's tree.
 */
public class DatabaseTC {
    protected SADatabase _database;

    public DatabaseTC(SADatabase database) {
        _database = database;
    }

    /**
     * Returns the name the tree shows for a database.
     */
    public static String getDisplayName(SADatabase database) {
        return database.getName();
    }

    /**
     * Asks the host to select this database in its tree.
     */
    public void select() {
        Support.getViewerSupport().selectItem(new String[] { _database.getServer().getName(), getDisplayName(_database) });
    }
}
