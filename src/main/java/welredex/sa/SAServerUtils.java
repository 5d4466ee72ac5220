package welredex.sa;

import com.sybase.sqlanywhere.util.OutputParm;
import java.util.Random;

/**
 * Creating and starting databases on a server: SQL Anywhere's CREATE DATABASE and START DATABASE
 * statements, the equivalent dbinit command, and server names.
 */
public class SAServerUtils {
    /** What secrets (DBA password, encryption key) are shown as. */
    protected static final String MASK = "***";

    /** Characters that make a dbinit argument need quotes. */
    protected static final String SPECIAL_CHARACTERS = " \t;&|<>()'\"^";

    protected static final Random RANDOM = new Random();

    /**
     * What a database is created with, as the Create Database wizard sets it.
     */
    public static class CreateDatabaseParms {
        public String databaseFileName;
        /** The transaction log file, or null for no transaction log. */
        public String logFileName;
        /** The transaction log mirror file, or null for none. */
        public String mirrorLogFileName;
        public String dbaUser;
        public String dbaPassword;
        /** The minimum length of new passwords, or 0 for the server's default. */
        public int minimumPasswordLength;
        public boolean installJConnect;
        public SADatabase.EncryptionType encryptionType;
        public String encryptionKey;
        /** The key derivation iterations in thousands (KEY DERIVATION ITERATIONS), or null for the default. */
        public Integer encryptionKeyDerivations;
        public boolean encryptTables;
        public SADatabase.PageSize pageSize;
        /** The space to preallocate, in preallocationUnits, or 0 for none. */
        public int preallocationSize;
        public SADbspace.PreallocationUnits preallocationUnits;
        public boolean ignoreTrailingBlanks;
        public boolean caseSensitiveValues;
        public boolean createSysViews;
        public boolean includePageChecksums;
        public String charCollationName;
        public String ncharCollationName;
        public SACollationTailorings.AccentSensitivity accentSensitivity;
        public SACollationTailorings charCollationTailorings;
        public SACollationTailorings ncharCollationTailorings;
        public boolean systemProcAsDefiner;
    }

    /**
     * Returns the CREATE DATABASE statement for the parameters, without the clauses the server doesn't
     * have; display (when not null) gets the statement to show, with the DBA password and encryption key
     * masked, when it differs.
     */
    public static String getCreateDatabaseStatement(SAServer server, CreateDatabaseParms parms, OutputParm display)
            throws SAException {
        String sql = _getCreateDatabaseStatement(server, parms, false);
        String masked = _getCreateDatabaseStatement(server, parms, true);
        if (display != null && !masked.equals(sql)) {
            display.value = masked;
        }
        return sql;
    }

    protected static String _getCreateDatabaseStatement(SAServer server, CreateDatabaseParms parms, boolean mask) {
        StringBuilder sql = new StringBuilder("CREATE DATABASE ").append(_string(parms.databaseFileName));
        if (parms.dbaUser != null) {
            sql.append(" DBA USER ").append(_string(parms.dbaUser));
        }
        if (parms.dbaPassword != null) {
            sql.append(" DBA PASSWORD ").append(_string(_secret(parms.dbaPassword, mask)));
        }
        if (parms.logFileName == null) {
            sql.append(" TRANSACTION LOG OFF");
        } else {
            sql.append(" TRANSACTION LOG ON ").append(_string(parms.logFileName));
            if (parms.mirrorLogFileName != null) {
                sql.append(" MIRROR ").append(_string(parms.mirrorLogFileName));
            }
        }
        if (parms.minimumPasswordLength > 0 && server.isMinimumPasswordLengthSupported()) {
            sql.append(" MINIMUM PASSWORD LENGTH ").append(parms.minimumPasswordLength);
        }
        sql.append(" JCONNECT ").append(_onOff(parms.installJConnect));
        if (parms.encryptionType != null && parms.encryptionType != SADatabase.EncryptionType.NONE) {
            sql.append(parms.encryptTables ? " ENCRYPTED TABLE ON" : " ENCRYPTED ON");
            if (parms.encryptionType == SADatabase.EncryptionType.SIMPLE) {
                sql.append(" ALGORITHM 'SIMPLE'");
            } else {
                sql.append(" KEY ").append(_string(_secret(parms.encryptionKey, mask)));
                sql.append(" ALGORITHM '").append(_getAlgorithm(parms.encryptionType)).append('\'');
                if (parms.encryptionKeyDerivations != null && server.isPBKDF2EncryptionSupported()) {
                    sql.append(" KEY DERIVATION ITERATIONS ").append(parms.encryptionKeyDerivations);
                }
            }
        }
        if (parms.pageSize != null) {
            sql.append(" PAGE SIZE ").append(parms.pageSize.getValue());
        }
        if (parms.preallocationSize > 0 && parms.preallocationUnits != null) {
            sql.append(" DATABASE SIZE ").append(parms.preallocationSize).append(' ').append(parms.preallocationUnits.name());
        }
        sql.append(" BLANK PADDING ").append(_onOff(parms.ignoreTrailingBlanks));
        sql.append(" CASE ").append(parms.caseSensitiveValues ? "RESPECT" : "IGNORE");
        if (!parms.createSysViews) {
            sql.append(" ASE COMPATIBLE");
        }
        sql.append(" CHECKSUM ").append(_onOff(parms.includePageChecksums));
        if (parms.charCollationName != null) {
            sql.append(" COLLATION ").append(_string(_getCollation(parms.charCollationName, parms.charCollationTailorings,
                    parms.caseSensitiveValues)));
        }
        if (parms.ncharCollationName != null) {
            sql.append(" NCHAR COLLATION ").append(_string(_getCollation(parms.ncharCollationName,
                    parms.ncharCollationTailorings, parms.caseSensitiveValues)));
        }
        if (_isAccentApplicable(parms)) {
            sql.append(" ACCENT ").append(parms.accentSensitivity.name());
        }
        if (server.isSystemProcedureAsDefinerSupported()) {
            sql.append(" SYSTEM PROCEDURE AS DEFINER ").append(_onOff(parms.systemProcAsDefiner));
        }
        return sql.toString();
    }

    /**
     * Returns the dbinit command that creates the same database, with the DBA password and encryption
     * key masked.
     */
    public static String getDbinitCommand(SAServer server, CreateDatabaseParms parms) throws SAException {
        StringBuilder cmd = new StringBuilder("dbinit");
        if (parms.dbaUser != null) {
            _option(cmd, "-dba", parms.dbaUser + "," + (parms.dbaPassword == null ? "" : _secret(parms.dbaPassword, true)));
        }
        if (parms.logFileName == null) {
            _option(cmd, "-n", null);
        } else {
            _option(cmd, "-t", parms.logFileName);
            if (parms.mirrorLogFileName != null) {
                _option(cmd, "-m", parms.mirrorLogFileName);
            }
        }
        if (parms.minimumPasswordLength > 0 && server.isMinimumPasswordLengthSupported()) {
            _option(cmd, "-mpl", Integer.toString(parms.minimumPasswordLength));
        }
        if (!parms.installJConnect) {
            _option(cmd, "-i", null);
        }
        if (parms.encryptionType != null && parms.encryptionType != SADatabase.EncryptionType.NONE) {
            if (parms.encryptionType == SADatabase.EncryptionType.SIMPLE) {
                _option(cmd, "-ea", "simple");
            } else {
                _option(cmd, "-ea", _getAlgorithm(parms.encryptionType));
                _option(cmd, "-ek", _secret(parms.encryptionKey, true));
            }
            if (parms.encryptTables) {
                _option(cmd, "-et", null);
            }
        }
        if (parms.pageSize != null) {
            _option(cmd, "-p", Integer.toString(parms.pageSize.getValue()));
        }
        if (parms.preallocationSize > 0 && parms.preallocationUnits != null) {
            _option(cmd, "-dbs", parms.preallocationSize + _getDbinitUnit(parms.preallocationUnits));
        }
        if (parms.ignoreTrailingBlanks) {
            _option(cmd, "-b", null);
        }
        if (parms.caseSensitiveValues) {
            _option(cmd, "-c", null);
        }
        if (!parms.createSysViews) {
            _option(cmd, "-k", null);
        }
        _option(cmd, parms.includePageChecksums ? "-s" : "-s-", null);
        if (parms.charCollationName != null) {
            _option(cmd, "-z", _getCollation(parms.charCollationName, parms.charCollationTailorings, parms.caseSensitiveValues));
        }
        if (parms.ncharCollationName != null) {
            _option(cmd, "-zn", _getCollation(parms.ncharCollationName, parms.ncharCollationTailorings,
                    parms.caseSensitiveValues));
        }
        if (_isAccentApplicable(parms) && parms.accentSensitivity != SACollationTailorings.AccentSensitivity.IGNORE) {
            _option(cmd, parms.accentSensitivity == SACollationTailorings.AccentSensitivity.FRENCH ? "-af" : "-a", null);
        }
        if (parms.systemProcAsDefiner && server.isSystemProcedureAsDefinerSupported()) {
            _option(cmd, "-pd", null);
        }
        cmd.append(' ').append(_argument(parms.databaseFileName));
        return cmd.toString();
    }

    /**
     * Starts the database file on the server (START DATABASE), as name (null: the file's name), with
     * its encryption key (null: none); autostop: stop it after its last connection closes.
     */
    public static void startDatabase(SAServer server, String file, String name, String key, boolean autostop)
            throws SAException {
        StringBuilder sql = new StringBuilder("START DATABASE ").append(_string(file));
        if (name != null && name.length() > 0) {
            sql.append(" AS ").append(_identifier(name));
        }
        if (key != null && key.length() > 0) {
            sql.append(" KEY ").append(_string(key));
        }
        sql.append(" AUTOSTOP ").append(_onOff(autostop));
        server.getSAConnection().execute(sql.toString());
    }

    /**
     * Returns whether the name is a good server name: an identifier of letters, digits, _, @, # and $
     * (non-ASCII characters aren't recommended) that clients before version 10 can still reach, at most
     * 40 bytes, or 31 for shared memory on Unix (isUnix).
     */
    public static boolean isRecommendedEngineName(String name, boolean isUnix) {
        return name != null && name.length() <= (isUnix ? 31 : 40) && name.matches("[A-Za-z_][A-Za-z0-9_@#$]*");
    }

    /**
     * Returns a new, random, recommended server name.
     */
    public static String createRandomEngineName() {
        StringBuilder name = new StringBuilder("sa_");
        for (int i = 0; i < 10; i++) {
            name.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return name.toString();
    }

    protected static String _getAlgorithm(SADatabase.EncryptionType type) {
        switch (type) {
            case AES128_FIPS:
                return "AES_FIPS";
            case AES256:
                return "AES256";
            case AES256_FIPS:
                return "AES256_FIPS";
            default:
                return "AES";
        }
    }

    protected static String _getDbinitUnit(SADbspace.PreallocationUnits units) {
        switch (units) {
            case KB:
                return "k";
            case MB:
                return "m";
            case GB:
                return "g";
            default:
                return "p";
        }
    }

    /**
     * The collation label with its tailoring: always for UCA, otherwise only when the case sensitivity
     * differs from the database's (CASE clause).
     */
    protected static String _getCollation(String name, SACollationTailorings tailorings, boolean caseSensitiveValues) {
        if (tailorings == null || !SACollation.isICU(name) && tailorings.getCaseSensitivity() == (caseSensitiveValues
                ? SACollationTailorings.CaseSensitivity.RESPECT : SACollationTailorings.CaseSensitivity.IGNORE)) {
            return name;
        }
        String tailoring = tailorings.toTailoringString();
        return tailoring.length() > 0 ? name + "(" + tailoring + ")" : name;
    }

    /** Accent sensitivity applies only when one of the collations is UCA. */
    protected static boolean _isAccentApplicable(CreateDatabaseParms parms) {
        return parms.accentSensitivity != null
                && (SACollation.isICU(parms.charCollationName) || SACollation.isICU(parms.ncharCollationName));
    }

    protected static String _secret(String secret, boolean mask) {
        return mask && secret != null && secret.length() > 0 ? MASK : secret;
    }

    protected static String _onOff(boolean on) {
        return on ? "ON" : "OFF";
    }

    /** A SQL string literal: quotes doubled, backslashes escaped. */
    protected static String _string(String value) {
        return "'" + (value == null ? "" : value.replace("\\", "\\\\").replace("'", "''")) + "'";
    }

    /** A SQL identifier, in double quotes when it isn't a plain one. */
    protected static String _identifier(String name) {
        return name.matches("[A-Za-z_][A-Za-z0-9_@#$]*") ? name : "\"" + name + "\"";
    }

    protected static void _option(StringBuilder cmd, String option, String value) {
        cmd.append(' ').append(option);
        if (value != null) {
            cmd.append(' ').append(_argument(value));
        }
    }

    /** A command line argument, in double quotes when it has spaces or characters a shell would act on. */
    protected static String _argument(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (SPECIAL_CHARACTERS.indexOf(value.charAt(i)) >= 0) {
                return "\"" + value.replace("\"", "\\\"") + "\"";
            }
        }
        return value.length() > 0 ? value : "\"\"";
    }
}
