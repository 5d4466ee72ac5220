package welredex.sa;

import welredex.sa.plugin.Support;

/**
 * A dbspace of a SQL Anywhere database: here, the units its size is given in.
 */
public class SADbspace {
    /**
     * Units of a preallocated size, as in CREATE DATABASE ... DATABASE SIZE n unit.
     */
    public enum PreallocationUnits {
        KB,
        MB,
        GB,
        PAGES;

        /**
         * Returns the name shown to the user.
         */
        public String getLocalizedName() {
            return Support.getString("PREALLOCATION_UNITS_" + name());
        }
    }
}
