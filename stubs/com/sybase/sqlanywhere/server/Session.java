/* Stand-in for a connection's request processing in the SQL Anywhere server (which can't be had).
   It runs, in SQL Anywhere's documented grammar (clauses in any order, optional keywords):
     CREATE DATABASE 'file' [ACCENT ..] [ASE [COMPATIBLE]] [BLANK PADDING ..] [CASE ..] [CHECKSUM ..]
       [COLLATION label[(tailoring)]] [DATABASE SIZE n [unit]] [DBA USER u] [DBA PASSWORD p] [ENCODING e]
       [ENCRYPTED [TABLE] {ON | OFF | [ON] KEY k [ALGORITHM a] | [ON] ALGORITHM a [KEY k]} [KEY DERIVATION ITERATIONS n]]
       [JCONNECT ..] [MINIMUM PASSWORD LENGTH n] [PAGE SIZE n] [NCHAR COLLATION label[(tailoring)]]
       [SYSTEM PROCEDURE AS DEFINER ..] [[TRANSACTION] LOG {OFF | ON ['log'] [MIRROR 'mirror']}]
     START DATABASE 'file' [AS name] [KEY k] [AUTOSTOP {ON|OFF}] [WITH SERVER NAME alt] [FOR READ ONLY] ...
     CREATE USER name [IDENTIFIED BY password]
     CALL sa_server_option('SecureFeatures', 'feature-list')
     SELECT f(...)[, ...] [FROM dummy], f: PROPERTY('name'), DB_PROPERTY('Name'),
       [dbo.]sp_has_role('privilege'), SORTKEY('value', 'UCA(locale=xx;sorttype=yy)') (ICU4J collation keys).
   CREATE/START DATABASE and sa_server_option need utility_db or the database's DBA user, the one
   user holding SERVER OPERATOR. Relative files are relative to the working directory (user.dir),
   relative logs beside the database; .db/.log/.mlg are added to names without an extension. */
package com.sybase.sqlanywhere.server;

import com.ibm.icu.text.Collator;
import com.ibm.icu.util.ULocale;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One connection to the server stand-in.
 */
final class Session {
    /** CREATE DATABASE clauses: keywords, option name, value (ON|OFF..., label, value, number, size), version. */
    static final String[][] CLAUSES = { { "ACCENT", "accent", "RESPECT|IGNORE|FRENCH" }, { "ASE COMPATIBLE", "ase", "" },
        { "ASE", "ase", "" }, { "BLANK PADDING", "blank_padding", "ON|OFF" }, { "CASE", "case", "RESPECT|IGNORE" },
        { "CHECKSUM", "checksum", "ON|OFF" }, { "COLLATION", "collation", "label" }, { "DATABASE SIZE", "database_size", "size" },
        { "DBA USER", "dba_user", "value" }, { "DBA PASSWORD", "dba_password", "value" }, { "ENCODING", "encoding", "value" },
        { "JCONNECT", "jconnect", "ON|OFF" }, { "MINIMUM PASSWORD LENGTH", "minimum_password_length", "number", "16" },
        { "PAGE SIZE", "page_size", "2048|4096|8192|16384|32768" }, { "NCHAR COLLATION", "nchar_collation", "label" },
        { "SYSTEM PROCEDURE AS DEFINER", "system_procedure_as_definer", "ON|OFF", "16" } };

    final Engine engine;
    final Engine.Database db;
    final String user;
    boolean closed;

    /** What a statement gave: rows (null: none) and the server's messages. */
    static final class Result {
        List<String[]> rows;
        SQLWarning warnings;

        void warn(String text) {
            if (warnings == null) {
                warnings = new SQLWarning(text, "01000");
            } else {
                warnings.setNextWarning(new SQLWarning(text, "01000"));
            }
        }
    }

    Session(Engine engine, Engine.Database db, String user) {
        this.engine = engine;
        this.db = db;
        this.user = user;
    }

    void close() {
        if (!closed) {
            closed = true;
            engine.close(db);
        }
    }

    /** Runs one statement. */
    Result execute(String sql) throws SQLException {
        Engine.check(closed, -101, "08003", "Not connected to a database");
        synchronized (Engine.class) {
            Result result = new Result();
            Tokens t = new Tokens(sql);
            if (t.accept("CREATE DATABASE")) {
                createDatabase(t, result);
            } else if (t.accept("START DATABASE")) {
                startDatabase(t);
            } else if (t.accept("CREATE USER")) {
                createUser(t);
            } else if (t.accept("CALL SA_SERVER_OPTION") || t.accept("CALL DBO.SA_SERVER_OPTION")) {
                serverOption(t);
            } else if (t.accept("SELECT")) {
                result.rows = List.<String[]>of(select(t));
            } else {
                throw t.error(0);
            }
            return result;
        }
    }

    void checkServerOperator() throws SQLException {
        Engine.check(db != null && !db.isDba(user), -121, "42501", "Permission denied: you do not have permission to execute a statement of this type");
    }

    void createDatabase(Tokens t, Result result) throws SQLException {
        checkServerOperator();
        Engine.check(engine.isSecured("database"), -1123, "08W71", "The secured feature 'database' is not available");
        File file = Engine.resolve(null, t.value(), ".db");
        Map<String, String> o = new LinkedHashMap<>();
        clauses: while (t.more()) {
            for (String[] c : CLAUSES) {
                if (t.accept(c[0]) && (c.length < 4 || t.need(Integer.parseInt(c[3]), engine))) {
                    o.put(c[1], switch (c[2]) {
                        case "" -> "ON";
                        case "label" -> t.label();
                        case "value" -> t.value();
                        case "number" -> t.number();
                        case "size" -> t.number() + Arrays.stream("KB MB GB PAGES BYTES".split(" ")).filter(t::accept)
                                .map(unit -> " " + unit).findFirst().orElse("");
                        default -> t.oneOf(c[2]);
                    });
                    continue clauses;
                }
            }
            if (t.accept("ENCRYPTED")) {
                encrypted(t, o);
            } else if (t.accept("TRANSACTION LOG") || t.accept("LOG")) {
                o.put("log", t.oneOf("ON|OFF"));
                o.put("log", o.get("log").equals("ON") && t.at(0, null) ? t.value() : o.get("log"));
                if (!o.get("log").equals("OFF") && t.accept("MIRROR")) {
                    o.put("mirror", t.value());
                }
            } else {
                throw t.error(0);
            }
        }
        Engine.check(engine.majorVersion() >= 17 && (o.get("dba_user") == null || o.get("dba_password") == null), -131, "42W04",
                "Syntax error: the DBA USER and DBA PASSWORD clauses are required");
        String dbaUser = o.getOrDefault("dba_user", "DBA"), dbaPassword = o.getOrDefault("dba_password", "sql");
        Engine.check(dbaPassword.length() < Integer.parseInt(o.getOrDefault("minimum_password_length", "0")), -1127, "28000",
                "Password must be at least " + o.get("minimum_password_length") + " characters");
        String log = o.getOrDefault("log", "ON");
        File[] files = { file, log.equals("OFF") ? null : Engine.resolve(file.getParentFile(), log.equals("ON") ? Engine.baseName(file) : log, ".log"),
            o.get("mirror") == null ? null : Engine.resolve(file.getParentFile(), o.get("mirror"), ".mlg") };
        for (File f : files) {
            Engine.check(f != null && (!f.getParentFile().isDirectory() || f.exists()), -645, "HY000", "Unable to create file '" + f
                    + "': the " + (f != null && f.exists() ? "file already exists" : "folder does not exist"));
        }
        Engine.Database created = new Engine.Database();
        created.file = file;
        created.props = new Properties();
        o.remove("dba_password");
        o.put("log", files[1] == null ? "OFF" : files[1].getPath());
        o.put("mirror", files[2] == null ? "OFF" : files[2].getPath());
        o.putIfAbsent("page_size", "4096");
        o.put("dba_user", dbaUser);
        o.put("user." + dbaUser.toUpperCase(), Engine.hash(dbaPassword));
        created.props.putAll(o);
        if (t.key != null) {
            created.props.put("key_hash", Engine.hash(t.key));
        }
        result.warn("Creating database file '" + file + "'");
        created.save();
        for (int i = 1; i < files.length; i++) {
            if (files[i] != null) {
                result.warn("Creating transaction log " + (i == 2 ? "mirror '" : "'") + files[i] + "'");
                try (FileWriter out = new FileWriter(files[i], StandardCharsets.UTF_8)) {
                    // The log and mirror files get only one line of text naming the database,
                    // while the real server writes its own binary transaction log format to them.
                    out.write("SQL Anywhere stand-in transaction log of " + file + "\n");
                } catch (IOException ex) {
                    throw Engine.error(-645, "HY000", "Unable to create file '" + files[i] + "': " + ex.getMessage());
                }
            }
        }
        result.warn("Database '" + file + "' created");
    }

    void encrypted(Tokens t, Map<String, String> o) throws SQLException {
        o.put("encrypted_tables", t.accept("TABLE") ? "ON" : "OFF");
        String algorithm = t.accept("OFF") ? "OFF" : null;
        if (algorithm == null) {
            t.accept("ON");
            while (true) {
                if (t.accept("KEY DERIVATION ITERATIONS") && t.need(17, engine)) {
                    o.put("key_derivation_iterations", t.number());
                } else if (t.accept("KEY")) {
                    t.key = t.value();
                } else if (t.accept("ALGORITHM")) {
                    algorithm = t.value().toUpperCase();
                } else {
                    break;
                }
            }
            algorithm = algorithm != null ? algorithm : t.key != null ? "AES" : "SIMPLE";
        }
        Engine.check(!algorithm.matches("OFF|SIMPLE|AES|AES256|AES_FIPS|AES256_FIPS"), -131, "42W04", "Syntax error near '" + algorithm + "'");
        t.key = algorithm.matches("OFF|SIMPLE") ? null : t.key;
        Engine.check(!algorithm.matches("OFF|SIMPLE") && t.key == null, -840, "08001", "Missing database encryption key");
        o.put("encryption", algorithm);
    }

    void startDatabase(Tokens t) throws SQLException {
        checkServerOperator();
        String file = t.value(), name = null, alternate = null;
        boolean autostop = true;
        while (t.more()) {
            if (t.accept("AS")) {
                name = t.value();
            } else if (t.accept("KEY")) {
                t.key = t.value();
            } else if (t.accept("AUTOSTOP")) {
                autostop = t.oneOf("ON|OFF|YES|NO").matches("ON|YES");
            } else if (t.accept("WITH SERVER NAME")) {
                alternate = t.value();
            } else if (!t.accept("WITH TRUNCATE AT CHECKPOINT") && !t.accept("FOR READ ONLY") && !t.accept("MIRROR ON")
                    && !((t.accept("DIRECTORY") || t.accept("CHECKSUM") || t.accept("DISKSANDBOX")) && t.value() != null)) {
                throw t.error(0);
            }
        }
        engine.startDatabase(Engine.resolve(null, file, ".db"), name, t.key, autostop, alternate);
    }

    void createUser(Tokens t) throws SQLException {
        Engine.check(db == null || !db.isDba(user), -121, "42501", "Permission denied: you do not have permission to create users");
        String name = t.value().toUpperCase();
        Engine.check(db.props.getProperty("user." + name) != null, -140, "08004", "User '" + name + "' already exists");
        db.props.put("user." + name, t.accept("IDENTIFIED BY") ? Engine.hash(t.value()) : "");
        db.save();
    }

    void serverOption(Tokens t) throws SQLException {
        checkServerOperator();
        List<String> args = t.arguments();
        Engine.check(args.size() != 2 || !args.get(0).equalsIgnoreCase("SecureFeatures"), -200, "42W16", "Invalid option or value " + args);
        Engine.check(engine.isSecured("manage_features"), -1123, "08W71", "The secured feature 'manage_features' is not available");
        engine.secure(args.get(1));
    }

    String[] select(Tokens t) throws SQLException {
        List<String> values = new ArrayList<>();
        do {
            String function = t.value().toUpperCase().replaceFirst("^DBO\\.", "");
            List<String> args = t.arguments();
            String value = switch (function) {
                case "PROPERTY" -> engine.property(args.get(0));
                // Only the Name property is known here; any other DB_PROPERTY name, such as
                // PageSize, gives null, while the real server answers a long list of database
                // properties.
                case "DB_PROPERTY" -> args.get(0).equalsIgnoreCase("Name") ? (db == null ? "utility_db" : db.name) : null;
                // The privilege named in the argument is never looked at: from major version 16
                // on, utility_db sessions and the DBA user get 1 for any privilege and all other
                // users get 0, whereas the real procedure checks the named privilege or role.
                case "SP_HAS_ROLE" -> engine.majorVersion() < 16 ? null : db == null || db.isDba(user) ? "1" : "0";
                case "SORTKEY" -> sortKey(args.get(0), args.get(1));
                default -> null;
            };
            Engine.check(value == null && !function.matches("PROPERTY|DB_PROPERTY"), -265, "42W33", "Procedure '" + function.toLowerCase() + "' not found");
            values.add(value);
        } while (t.accept(","));
        // The table after FROM is read and ignored, so the statement always yields exactly one row
        // of function values; the real server evaluates the select list once per row of the named
        // table.
        if (t.accept("FROM")) {
            t.value();
        }
        t.need(!t.more());
        return values.toArray(new String[0]);
    }

    /** The ICU collation key of the value, for a UCA collation with an optional locale and sort type. */
    static String sortKey(String value, String collation) throws SQLException {
        ULocale locale = ULocale.ROOT;
        String sortType = null;
        Matcher m = Pattern.compile("(?i)UCA\\s*\\((.*)\\)\\s*").matcher(collation.trim());
        for (String tailoring : m.matches() ? m.group(1).split(";") : new String[0]) {
            String[] kv = tailoring.trim().split("\\s*=\\s*", 2);
            locale = kv[0].equalsIgnoreCase("locale") && kv.length == 2 ? new ULocale(kv[1]) : locale;
            sortType = kv[0].equalsIgnoreCase("sorttype") && kv.length == 2 ? kv[1].toLowerCase() : sortType;
        }
        Engine.check(sortType != null && !Arrays.asList(Collator.getKeywordValuesForLocale("collation", locale, false)).contains(sortType),
                -1070, "WC001", "Collation tailoring 'sorttype=" + sortType + "' is not supported for locale '" + locale + "'");
        Collator collator = Collator.getInstance(sortType == null ? locale : locale.setKeywordValue("collation", sortType));
        return HexFormat.of().formatHex(collator.getCollationKey(value).toByteArray());
    }

    /** The tokens of a statement: {kind (' string, " identifier, w word or number, p punctuation), value, as written}. */
    static final class Tokens {
        static final Pattern TOKEN = Pattern.compile("\\s*(?:'((?:[^']|'')*)'|\"([^\"]*)\"|([\\w.$#@]+)|(\\S))");
        final List<String[]> list = new ArrayList<>();
        int pos;
        String key;

        Tokens(String sql) {
            Matcher m = TOKEN.matcher(sql.trim().replaceFirst(";\\s*$", ""));
            while (m.find()) {
                String kind = m.group(1) != null ? "'" : m.group(2) != null ? "\"" : m.group(3) != null ? "w" : "p";
                String text = m.group(1) != null ? unescape(m.group(1)) : m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
                list.add(new String[] { kind, kind.equals("w") ? text.toUpperCase() : text, text });
            }
        }

        /** SQL Anywhere's string escapes: '' \\ \n \xHH. */
        static String unescape(String s) {
            return Pattern.compile("''|\\\\(\\\\|n|x[0-9A-Fa-f]{2})").matcher(s).replaceAll(r -> Matcher.quoteReplacement(
                    r.group().equals("''") ? "'" : r.group(1).equals("n") ? "\n" : r.group(1).equals("\\") ? "\\"
                    : String.valueOf((char)Integer.parseInt(r.group(1).substring(1), 16))));
        }

        boolean more() {
            return pos < list.size();
        }

        /** Whether the token at the offset is the word or punctuation (null: whether it is a 'string'). */
        boolean at(int offset, String word) {
            int i = pos + offset;
            return i < list.size() && (word == null ? list.get(i)[0].equals("'") : list.get(i)[1].equals(word) && list.get(i)[0].matches("w|p"));
        }

        /** Accepts the words (separated by spaces), all or none. */
        boolean accept(String words) {
            String[] w = words.split(" ");
            for (int i = 0; i < w.length; i++) {
                if (!at(i, w[i])) {
                    return false;
                }
            }
            pos += w.length;
            return true;
        }

        String oneOf(String words) throws SQLException {
            String word = Arrays.stream(words.split("\\|")).filter(this::accept).findFirst().orElse(null);
            need(word != null);
            return word;
        }

        /** A string, identifier, word or number, as written. */
        String value() throws SQLException {
            need(more() && !list.get(pos)[0].equals("p"));
            return list.get(pos++)[2];
        }

        String number() throws SQLException {
            need(more() && list.get(pos)[1].matches("\\d+"));
            return list.get(pos++)[1];
        }

        /** Refuses the statement (syntax error) unless the condition holds. */
        boolean need(boolean ok) throws SQLException {
            if (!ok) {
                throw error(0);
            }
            return true;
        }

        /** A collation label with its optional (tailoring). */
        String label() throws SQLException {
            StringBuilder label = new StringBuilder(value());
            if (accept("(")) {
                label.append('(');
                while (more() && !accept(")")) {
                    label.append(list.get(pos++)[2]);
                }
                label.append(')');
            }
            return label.toString();
        }

        /** A parenthesized list of values. */
        List<String> arguments() throws SQLException {
            List<String> args = new ArrayList<>();
            oneOf("(");
            while (!accept(")")) {
                args.add(value());
                accept(",");
            }
            return args;
        }

        /** Refuses a clause this server's version doesn't have. */
        boolean need(int major, Engine engine) throws SQLException {
            if (engine.majorVersion() < major) {
                throw error(-1);
            }
            return true;
        }

        SQLException error(int offset) {
            int i = pos + offset;
            return Engine.error(-131, "42W04", "Syntax error near '" + (i < list.size() ? list.get(i)[2] : "end of line") + "'");
        }
    }
}
