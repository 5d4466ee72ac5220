package welredex.sa;

import welredex.sa.plugin.Support;

/**
 * A collation supplied with SQL Anywhere (what dbinit -l lists): its label and description.
 */
public class SACollation {
    /** The labels of the collations for CHAR data. */
    protected static final String[] CHAR_LABELS = { "1250LATIN2", "1250POL", "1251CYR", "1252BIN", "1252LATIN1",
            "1252NOR", "1252SPA", "1252SWEFIN", "1253ELL", "1254TRK", "1254TRKALT", "1255HEB", "1256ARA", "1257LIT",
            "1258VIE", "874THAIBIN", "932JPN", "936ZHO", "949KOR", "950ZHO_HK", "950ZHO_TW", "EUC_CHINA", "EUC_JAPAN",
            "EUC_KOREA", "EUC_TAIWAN", "ISO1LATIN1", "ISO9LATIN1", "ISO_1", "ISO_BINENG", "UCA", "UTF8BIN" };

    /** The labels of the collations for NCHAR data: the Unicode Collation Algorithm or binary UTF-8. */
    protected static final String[] NCHAR_LABELS = { "UCA", "UTF8BIN" };

    protected String _name;

    protected String _description;

    protected SACollation(String name) {
        _name = name;
        _description = Support.getString("COLLATION_DESC_" + name);
    }

    /**
     * Returns the collation label.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the description of the collation.
     */
    public String getDescription() {
        return _description;
    }

    protected static SACollation[] _create(String[] labels) {
        SACollation[] collations = new SACollation[labels.length];
        for (int i = 0; i < labels.length; i++) {
            collations[i] = new SACollation(labels[i]);
        }
        return collations;
    }

    /**
     * Returns the supplied collations for CHAR data.
     */
    public static SACollation[] getCharCollations() {
        return _create(CHAR_LABELS);
    }

    /**
     * Returns the collations for CHAR data a database created on the server can have (the supplied ones).
     */
    public static SACollation[] getCharCollations(SAServer server) {
        return getCharCollations();
    }

    /**
     * Returns the supplied collations for NCHAR data.
     */
    public static SACollation[] getNcharCollations() {
        return _create(NCHAR_LABELS);
    }

    /**
     * Returns the collations for NCHAR data a database created on the server can have (the supplied ones).
     */
    public static SACollation[] getNcharCollations(SAServer server) {
        return getNcharCollations();
    }

    /**
     * Returns whether the collation (label, with or without tailoring) is the Unicode Collation Algorithm,
     * which SQL Anywhere implements with ICU.
     */
    public static boolean isICU(String name) {
        return name != null && name.trim().toUpperCase().startsWith("UCA");
    }
}
