/* Stand-in for the SQL Anywhere database server (dbeng17/dbsrv17), which can't be had: a plain
   in-process server reached only through SQLAnywhereDriver. A connection that names a server
   which isn't running and gives a StartLine starts it, with its utility_db. Start line:
     dbeng17 [-n name] [-gp page-size] [-su utility_db-password] [-sf feature-list] [-fips]
             [database-file [-n database-name] [-sn alternate-server-name] [-ek key]]...
   -gp: default the largest page size of the databases given, at least 4096. -sf: secures the
   listed features ("all", "database" = CREATE DATABASE, ...; "-x" unsecures x, "none" clears) and,
   as SQL Anywhere does, manage_features and manage_keys unless "-manage_security". Without -su
   any password of user DBA opens utility_db. An engine stops when its last connection closes and
   only utility_db is left; a database started with AUTOSTOP ON (or by a connection's
   DatabaseFile) stops when its last connection closes. Database files are properties files.
   System properties, read when an engine starts:
     sqlanywhere.server.version   ProductVersion (default 17.0.11.7058); a version before 16 or 17
                                  refuses the clauses it lacks (MINIMUM PASSWORD LENGTH, SYSTEM
                                  PROCEDURE AS DEFINER, sp_has_role: 16; KEY DERIVATION ITERATIONS: 17)
                                  and before 17 DBA USER / DBA PASSWORD default to DBA / sql
     sqlanywhere.server.platform  Platform (default Windows or Linux; WindowsCE for a Windows CE server)
     sqlanywhere.server.cloud     true: a cloud server (IsCloudServer property Yes) */
package com.sybase.sqlanywhere.server;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A running server of the stand-in, with its databases.
 */
final class Engine {
    static final List<Engine> RUNNING = new ArrayList<>();

    final String version = System.getProperty("sqlanywhere.server.version", "17.0.11.7058");
    final String platform = System.getProperty("sqlanywhere.server.platform",
            System.getProperty("os.name").startsWith("Windows") ? "Windows" : "Linux");
    final boolean cloud = Boolean.getBoolean("sqlanywhere.server.cloud");
    final Set<String> secured = new HashSet<>(), unsecured = new HashSet<>();
    final Map<String, Database> databases = new LinkedHashMap<>();
    String name, utilityPassword;
    boolean fips;
    int pageSize = 4096, connections;

    /** A started database: its file's properties (options, users) and its connections. */
    static final class Database {
        String name, alternateName;
        File file;
        Properties props;
        boolean autostop;
        int connections;

        boolean isDba(String user) {
            return user.equalsIgnoreCase(props.getProperty("dba_user"));
        }

        void save() throws SQLException {
            try (FileWriter out = new FileWriter(file, StandardCharsets.UTF_8)) {
                props.store(out, "SQL Anywhere stand-in database file");
            } catch (IOException ex) {
                throw error(-645, "HY000", "Unable to write database file '" + file + "': " + ex.getMessage());
            }
        }
    }

    static SQLException error(int code, String state, String text) {
        return new SQLException(text, state, code);
    }

    /** Throws the error when the condition holds. */
    static void check(boolean failed, int code, String state, String text) throws SQLException {
        if (failed) {
            throw error(code, state, text);
        }
    }

    static String hash(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The file: relative to dir (null: the server's working directory), with the extension if it has none. */
    static File resolve(File dir, String name, String extension) {
        File f = new File(name).isAbsolute() ? new File(name) : new File(dir != null ? dir : new File(System.getProperty("user.dir")), name);
        return new File(f.getPath() + (f.getName().indexOf('.') < 0 ? extension : "")).getAbsoluteFile();
    }

    static String baseName(File file) {
        return file.getName().replaceFirst("\\.[^.]*$", "");
    }

    static Properties read(File file) throws SQLException {
        Properties props = new Properties();
        try (FileReader in = new FileReader(file, StandardCharsets.UTF_8)) {
            props.load(in);
        } catch (IOException ex) {
            throw error(-82, "08001", "Unable to start specified database: '" + file + "' not found");
        }
        check(props.getProperty("page_size") == null, -82, "08001", "Unable to start specified database: '" + file + "' is not a database");
        return props;
    }

    /** Connects as the (canonical) parameters say, starting the server when it isn't running. */
    static synchronized Session connect(Map<String, String> p) throws SQLException {
        String serverName = p.get("servername");
        Engine engine = null;
        for (Engine e : RUNNING) {
            engine = engine == null && (serverName == null || e.name.equalsIgnoreCase(serverName) || e.alternate(serverName) != null) ? e : engine;
        }
        check(engine == null && p.get("startline") == null, -100, "08001", "Database server not found");
        engine = engine != null ? engine : start(p.get("startline"), serverName);
        try {
            return engine.open(p, serverName);
        } finally {
            engine.stopIfIdle();
        }
    }

    static Engine start(String startLine, String serverName) throws SQLException {
        final Engine engine = new Engine();
        List<String[]> dbs = new ArrayList<>();
        String[] t = startLine.trim().split("\\s+(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"), db = null;
        String sf = null, gp = null;
        try {
            for (int i = 1; i < t.length; i++) {
                String o = t[i].toLowerCase(), arg = o.matches("-(n|sn|ek|gp|su|sf)") ? t[++i].replace("\"", "") : null;
                switch (o) {
                    case "-n" -> {
                        if (db == null) {
                            engine.name = arg;
                        } else {
                            db[1] = arg;
                        }
                    }
                    case "-sn" -> db[2] = arg;
                    case "-ek" -> db[3] = arg;
                    case "-gp" -> gp = arg;
                    case "-su" -> engine.utilityPassword = arg;
                    case "-sf" -> sf = arg;
                    case "-fips" -> engine.fips = true;
                    default -> {
                        if (!o.startsWith("-")) {
                            dbs.add(db = new String[] { t[i].replace("\"", ""), null, null, null });
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw error(-80, "08001", "Unable to start database server: invalid start line '" + startLine + "'");
        }
        engine.name = engine.name != null ? engine.name : serverName != null ? serverName
                : dbs.isEmpty() ? null : baseName(new File(dbs.get(0)[0]));
        check(engine.name == null || RUNNING.stream().anyMatch(e -> e.name.equalsIgnoreCase(engine.name)), -80, "08001",
                "Unable to start database server: no name, or '" + engine.name + "' is already running");
        for (String[] d : dbs) {
            engine.pageSize = Math.max(engine.pageSize, Integer.parseInt(read(resolve(null, d[0], ".db")).getProperty("page_size")));
        }
        engine.pageSize = gp != null ? Integer.parseInt(gp) : engine.pageSize;
        if (sf != null) {
            engine.secure("manage_security," + sf);
        }
        for (String[] d : dbs) {
            engine.startDatabase(resolve(null, d[0], ".db"), d[1], d[3], false, d[2]);
        }
        RUNNING.add(engine);
        return engine;
    }

    /** Secures ("feature") or unsecures ("-feature") the listed features, as -sf and sa_server_option do. */
    void secure(String list) {
        for (String f : list.toLowerCase().split(",")) {
            boolean off = f.trim().startsWith("-");
            f = f.trim().substring(off ? 1 : 0);
            for (String g : f.equals("manage_security") ? new String[] { "manage_features", "manage_keys" } : new String[] { f }) {
                if (g.equals("none")) {
                    secured.clear();
                } else {
                    (off ? secured : unsecured).remove(g);
                    (off ? unsecured : secured).add(g);
                }
            }
        }
    }

    boolean isSecured(String feature) {
        return !unsecured.contains(feature) && (secured.contains(feature) || secured.contains("all"));
    }

    int majorVersion() {
        return Integer.parseInt(version.split("\\.")[0]);
    }

    Database alternate(String serverName) {
        return databases.values().stream().filter(d -> serverName.equalsIgnoreCase(d.alternateName)).findFirst().orElse(null);
    }

    /** Starts a database file, checking its name, page size and encryption key. */
    Database startDatabase(File file, String name, String key, boolean autostop, String alternateName) throws SQLException {
        Database db = new Database();
        db.props = read(file);
        db.file = file;
        db.name = name != null ? name : baseName(file);
        db.autostop = autostop;
        db.alternateName = alternateName;
        check(databases.values().stream().anyMatch(d -> d.file.equals(file) || d.name.equalsIgnoreCase(db.name)), -77, "08001",
                "Database name not unique: '" + db.name + "' or its file is already running");
        check(Integer.parseInt(db.props.getProperty("page_size")) > pageSize, -82, "08001", "Unable to start specified database: its page size "
                + db.props.getProperty("page_size") + " is larger than the server's, " + pageSize);
        String keyHash = db.props.getProperty("key_hash");
        check(keyHash != null && (key == null || !keyHash.equals(hash(key))), -840, "08001",
                "Incorrect or missing encryption key for database '" + file + "'");
        databases.put(db.name.toLowerCase(), db);
        return db;
    }

    /** Opens a connection to the database the parameters name, checking the user and password. */
    Session open(Map<String, String> p, String serverName) throws SQLException {
        String dbn = p.get("databasename"), dbf = p.get("databasefile");
        String user = p.getOrDefault("userid", ""), password = p.getOrDefault("password", "");
        Database db = null;
        boolean utility = false;
        if (serverName != null && !serverName.equalsIgnoreCase(name)) {
            db = alternate(serverName);
            check(dbn != null && !dbn.equalsIgnoreCase(db.name), -83, "08001", "Specified database not found");
        } else if ("utility_db".equalsIgnoreCase(dbn)) {
            utility = true;
        } else if (dbn != null && databases.containsKey(dbn.toLowerCase())) {
            db = databases.get(dbn.toLowerCase());
        } else if (dbf != null) {
            File file = resolve(null, dbf, ".db");
            db = databases.values().stream().filter(d -> d.file.equals(file)).findFirst().orElse(null);
            db = db != null ? db : startDatabase(file, dbn, p.get("databasekey"), true, null);
        } else if (dbn == null && !databases.isEmpty()) {
            db = databases.values().iterator().next();
        } else {
            throw error(-83, "08001", "Specified database not found");
        }
        if (utility ? !user.equalsIgnoreCase("DBA") || utilityPassword != null && !utilityPassword.equals(password)
                : !hash(password).equals(db.props.getProperty("user." + user.toUpperCase()))) {
            if (db != null && db.autostop && db.connections == 0) {
                databases.remove(db.name.toLowerCase());
            }
            throw error(-103, "28000", "Invalid user ID or password");
        }
        connections++;
        if (db != null) {
            db.connections++;
        }
        return new Session(this, db, user);
    }

    /** Ends a connection: stops an autostop database, and the engine when idle. */
    void close(Database db) {
        synchronized (Engine.class) {
            connections--;
            if (db != null && --db.connections == 0 && db.autostop) {
                databases.remove(db.name.toLowerCase());
            }
            stopIfIdle();
        }
    }

    void stopIfIdle() {
        if (connections == 0 && databases.isEmpty()) {
            RUNNING.remove(this);
        }
    }

    /** The value of a server property, null when unknown. */
    String property(String property) {
        return switch (property.toLowerCase()) {
            case "name" -> name;
            case "machinename" -> {
                try {
                    yield InetAddress.getLocalHost().getHostName();
                } catch (IOException ex) {
                    yield "localhost";
                }
            }
            case "productname" -> "SQL Anywhere";
            case "productversion" -> version;
            case "pagesize" -> String.valueOf(pageSize);
            case "defaultcollation" -> switch (Charset.defaultCharset().name().toUpperCase()) {
                case "WINDOWS-1252" -> "1252LATIN1";
                case "ISO-8859-1" -> "ISO_1";
                case "ISO-8859-15" -> "ISO9LATIN1";
                default -> "UCA";
            };
            case "defaultncharcollation" -> "UCA";
            case "fipsmode" -> fips ? "On" : "Off";
            case "platform" -> platform;
            case "iscloudserver" -> cloud ? "Yes" : "No";
            default -> null;
        };
    }
}
