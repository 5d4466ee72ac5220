package welredex.sa;

import com.ibm.icu.text.Collator;
import com.ibm.icu.util.ULocale;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import welredex.sa.plugin.Support;

/**
 * Collation tailoring options (keyword=value pairs after a collation label): case sensitivity for
 * every collation; accent and punctuation sensitivity, locale and sort type for UCA.
 */
public class SACollationTailorings {
    /** The text of the locale item meaning no locale (the collation's default). */
    public static final String LOCALE_DEFAULT = Support.getString("COLLATION_TAILORING_LOCALE_DEFAULT");

    /** The locale codes a UCA collation can be tailored for: the languages ICU has collations for. */
    public static final String[] LOCALES = _getLocales();

    /**
     * The CaseSensitivity tailoring values. For UCA, respect is the same as UpperFirst, which is offered instead.
     */
    public enum CaseSensitivity {
        /**
         * The flags are (offered for UCA, offered for other collations). Respect is only for other
         * collations, ignore is for both, and UpperFirst and LowerFirst are only for UCA.
         */
        RESPECT("respect", false, true),
        IGNORE("ignore", true, true),
        UPPERFIRST("UpperFirst", true, false),
        LOWERFIRST("LowerFirst", true, false);

        /**
         * This is the keyword value written into the tailoring string, while name() keys the
         * localized text.
         */
        protected String _value;

        protected boolean _isICU;

        protected boolean _isNonICU;

        CaseSensitivity(String value, boolean isICU, boolean isNonICU) {
            _value = value;
            _isICU = isICU;
            _isNonICU = isNonICU;
        }

        /**
         * Returns whether the value is offered for a UCA collation.
         */
        public boolean isICU() {
            return _isICU;
        }

        /**
         * Returns whether the value is offered for the other collations.
         */
        public boolean isNonICU() {
            return _isNonICU;
        }

        /**
         * Returns the name shown to the user.
         */
        public String getLocalizedName() {
            // The resource key is built from the constant name, so renaming a constant needs a
            // matching key.
            return Support.getString("COLLATION_CASE_SENSITIVITY_" + name());
        }
    }

    /**
     * The AccentSensitivity tailoring values (UCA only).
     */
    public enum AccentSensitivity {
        IGNORE("ignore"),
        RESPECT("respect"),
        FRENCH("French");

        protected String _value;

        AccentSensitivity(String value) {
            _value = value;
        }

        /**
         * Returns the name shown to the user.
         */
        public String getLocalizedName() {
            return Support.getString("COLLATION_ACCENT_SENSITIVITY_" + name());
        }
    }

    /**
     * The PunctuationSensitivity tailoring values (UCA only).
     */
    public enum PunctuationSensitivity {
        IGNORE("ignore"),
        PRIMARY("primary"),
        QUATERNARY("quaternary");

        protected String _value;

        PunctuationSensitivity(String value) {
            _value = value;
        }

        /**
         * Returns the name shown to the user.
         */
        public String getLocalizedName() {
            return Support.getString("COLLATION_PUNCTUATION_SENSITIVITY_" + name());
        }
    }

    /**
     * The SortType tailoring values (UCA with a locale; Unicode Technical Standard #35 collation types).
     */
    public enum SortType {
        STANDARD("standard"),
        SEARCH("search"),
        PHONEBOOK("phonebook"),
        TRADITIONAL("traditional"),
        DICTIONARY("dictionary"),
        DIRECT("direct"),
        PINYIN("pinyin"),
        STROKE("stroke"),
        BIG5HAN("big5han"),
        GB2312HAN("gb2312han"),
        UNIHAN("unihan");

        protected String _value;

        SortType(String value) {
            _value = value;
        }

        /**
         * Returns the name shown to the user.
         */
        public String getLocalizedName() {
            return Support.getString("COLLATION_SORT_TYPE_" + name());
        }

        /**
         * Returns the sort type used when none is given.
         */
        public static SortType getDefault() {
            return STANDARD;
        }

        /**
         * Returns the sort types the server supports for the collation and locale (null: none), asking it
         * for a sort key with each; a sort type it refuses is unsupported.
         */
        public static SortType[] getSupportedSortTypes(SAServer server, String collation, String locale) throws SAException {
            SAConnection connection = server.getSAConnection();
            // With no locale the tailoring is empty and the probe uses the bare collation name.
            String tailoring = locale == null ? "" : "locale=" + locale;
            // The collation and locale themselves must be usable: an error here is the server's answer.
            connection.getString(_getSortKeyQuery(collation, tailoring));
            List<SortType> sortTypes = new ArrayList<SortType>();
            for (SortType sortType : values()) {
                try {
                    // The locale comes before the sort type, joined by ';'. For "de" and PHONEBOOK
                    // the tailoring is "locale=de;sorttype=phonebook".
                    connection.getString(_getSortKeyQuery(collation,
                            (locale == null ? "" : tailoring + ";") + "sorttype=" + sortType._value));
                    // Any SAException counts as a refusal, and the loop goes on to the next type.
                    sortTypes.add(sortType);
                } catch (SAException ex) {
                    // Not supported for this locale.
                }
            }
            // The array is empty when every sort type is refused, and its order follows the enum.
            return sortTypes.toArray(new SortType[sortTypes.size()]);
        }

        /**
         * For "UCA" and "locale=de" the query is SELECT SORTKEY('a', 'UCA(locale=de)'). An empty
         * tailoring gives 'UCA' with no parentheses.
         */
        protected static String _getSortKeyQuery(String collation, String tailoring) {
            return "SELECT SORTKEY('a', '" + collation + (tailoring.length() > 0 ? "(" + tailoring + ")" : "") + "')";
        }
    }

    protected CaseSensitivity _caseSensitivity;

    protected AccentSensitivity _accentSensitivity;

    protected PunctuationSensitivity _punctuationSensitivity;

    protected String _locale;

    protected SortType _sortType;

    /**
     * Creates the tailoring of a collation other than UCA: case sensitivity only.
     */
    public SACollationTailorings(CaseSensitivity caseSensitivity) {
        _caseSensitivity = caseSensitivity;
    }

    /**
     * Creates the tailoring of a UCA collation (locale null: none).
     */
    public SACollationTailorings(CaseSensitivity caseSensitivity, AccentSensitivity accentSensitivity,
            PunctuationSensitivity punctuationSensitivity, String locale, SortType sortType) {
        _caseSensitivity = caseSensitivity;
        _accentSensitivity = accentSensitivity;
        _punctuationSensitivity = punctuationSensitivity;
        _locale = locale;
        _sortType = sortType;
    }

    /**
     * Returns the case sensitivity.
     */
    public CaseSensitivity getCaseSensitivity() {
        return _caseSensitivity;
    }

    /**
     * Returns the accent sensitivity (null for a collation other than UCA).
     */
    public AccentSensitivity getAccentSensitivity() {
        return _accentSensitivity;
    }

    /**
     * Returns the punctuation sensitivity (null for a collation other than UCA).
     */
    public PunctuationSensitivity getPunctuationSensitivity() {
        return _punctuationSensitivity;
    }

    /**
     * Returns the locale code, or null.
     */
    public String getLocale() {
        return _locale;
    }

    /**
     * Returns the sort type (null for a collation other than UCA).
     */
    public SortType getSortType() {
        return _sortType;
    }

    /**
     * Returns the tailoring string, e.g. "CaseSensitivity=UpperFirst;AccentSensitivity=respect;
     * PunctuationSensitivity=primary;Locale=de;SortType=phonebook" (the default sort type is left out).
     */
    public String toTailoringString() {
        // Every part starts with ';' and the first one is cut off at the end. Null parts are left
        // out and the order of parts is fixed.
        StringBuilder tailoring = new StringBuilder();
        if (_caseSensitivity != null) {
            tailoring.append(";CaseSensitivity=").append(_caseSensitivity._value);
        }
        if (_accentSensitivity != null) {
            tailoring.append(";AccentSensitivity=").append(_accentSensitivity._value);
        }
        if (_punctuationSensitivity != null) {
            tailoring.append(";PunctuationSensitivity=").append(_punctuationSensitivity._value);
        }
        if (_locale != null) {
            tailoring.append(";Locale=").append(_locale);
        }
        // STANDARD is left out just like null, so the default sort type gives no SortType part.
        if (_sortType != null && _sortType != SortType.getDefault()) {
            tailoring.append(";SortType=").append(_sortType._value);
        }
        // When every part is null the result is an empty string.
        return tailoring.length() > 0 ? tailoring.substring(1) : "";
    }

    /**
     * Returns the tailoring a database's CHAR (isChar) or NCHAR collation starts with: case sensitivity
     * from the database's case-sensitive values (UpperFirst for UCA); for UCA also the database's accent
     * sensitivity, punctuation significant at the primary level, no locale and the default sort type.
     */
    public static SACollationTailorings getDefaults(SAServer server, boolean isChar, String charCollation,
            String ncharCollation, boolean caseSensitiveValues, AccentSensitivity accentSensitivity) {
        boolean isICU = SACollation.isICU(isChar ? charCollation : ncharCollation);
        // Case-insensitive values give ignore for either kind of collation. Case-sensitive values
        // give UpperFirst for UCA and respect otherwise.
        CaseSensitivity caseSensitivity = !caseSensitiveValues ? CaseSensitivity.IGNORE
                : isICU ? CaseSensitivity.UPPERFIRST : CaseSensitivity.RESPECT;
        // Collations other than UCA take only case sensitivity, and the accent argument is not
        // used.
        if (!isICU) {
            return new SACollationTailorings(caseSensitivity);
        }
        // A null accent sensitivity falls back to ignore.
        return new SACollationTailorings(caseSensitivity,
                accentSensitivity != null ? accentSensitivity : AccentSensitivity.IGNORE,
                PunctuationSensitivity.PRIMARY, null, SortType.getDefault());
    }

    protected static String[] _getLocales() {
        // A TreeSet keeps each language once and sorted, since ICU lists several country locales
        // for one language.
        TreeSet<String> locales = new TreeSet<String>();
        for (ULocale locale : Collator.getAvailableULocales()) {
            // Locales with no language, such as the root, are skipped.
            if (locale.getLanguage().length() > 0) {
                locales.add(locale.getLanguage());
            }
        }
        return locales.toArray(new String[locales.size()]);
    }
}
