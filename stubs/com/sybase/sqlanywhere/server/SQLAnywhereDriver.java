/* Stand-in for SQL Anywhere's JDBC driver (which can't be had): a java.sql.Driver for
   jdbc:sqlanywhere:name=value;... URLs that reaches the in-process server stand-in (Engine).
   Connection parameters (case-insensitive, long or short name): UserID/UID, Password/PWD,
   ServerName/Server/EngineName/ENG, DatabaseName/DBN, DatabaseFile/DBF, StartLine/START,
   DatabaseKey/DBKEY; a value may be enclosed in braces {...}. The Connection, Statement and
   ResultSet are proxies with only the methods a simple client uses. */
package com.sybase.sqlanywhere.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JDBC driver of the SQL Anywhere server stand-in.
 */
public class SQLAnywhereDriver implements Driver {
    static final Map<String, String> SHORT_NAMES = Map.of("uid", "userid", "pwd", "password", "eng", "servername",
            "server", "servername", "enginename", "servername", "dbn", "databasename", "dbf", "databasefile",
            "start", "startline", "dbkey", "databasekey");

    static {
        try {
            DriverManager.registerDriver(new SQLAnywhereDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.regionMatches(true, 0, "jdbc:sqlanywhere:", 0, 17);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        Matcher m = Pattern.compile("\\s*([^=;]+?)\\s*=\\s*(?:\\{([^}]*)\\}|([^;]*?))\\s*(?:;|$)").matcher(url.substring(17));
        while (m.find()) {
            params.put(name(m.group(1)), m.group(2) != null ? m.group(2) : m.group(3));
        }
        info.stringPropertyNames().forEach(n -> params.put(name(n), info.getProperty(n)));
        return connection(Engine.connect(params));
    }

    static String name(String name) {
        return SHORT_NAMES.getOrDefault(name.toLowerCase(), name.toLowerCase());
    }

    /** A proxy of the interface; Object's methods are answered here, the others by the handler. */
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> switch (m.getName()) {
            case "toString" -> type.getSimpleName() + "@" + System.identityHashCode(p);
            case "hashCode" -> System.identityHashCode(p);
            case "equals" -> p == a[0];
            default -> handler.invoke(p, m, a);
        }));
    }

    static Connection connection(Session session) {
        return proxy(Connection.class, (p, m, a) -> switch (m.getName()) {
            case "createStatement" -> statement(session);
            case "close" -> { session.close(); yield null; }
            case "isClosed" -> session.closed;
            // getAutoCommit always answers true, and setAutoCommit, commit and rollback do nothing
            // in this stub, so every statement takes effect at once; a real JDBC connection honors
            // setAutoCommit(false) and holds changes until commit or rollback.
            case "getAutoCommit" -> true;
            case "setAutoCommit", "commit", "rollback", "clearWarnings", "getWarnings" -> null;
            default -> throw new SQLFeatureNotSupportedException(m.getName());
        });
    }

    static Statement statement(Session session) {
        Session.Result[] last = { new Session.Result() };
        return proxy(Statement.class, (p, m, a) -> switch (m.getName()) {
            case "execute" -> (last[0] = session.execute((String)a[0])).rows != null;
            case "executeUpdate" -> { last[0] = session.execute((String)a[0]); yield 0; }
            case "executeQuery" -> resultSet((last[0] = session.execute((String)a[0])).rows);
            case "getResultSet" -> last[0].rows == null ? null : resultSet(last[0].rows);
            case "getWarnings" -> last[0].warnings;
            // close does nothing in this stub, so the statement keeps working afterwards; under
            // the JDBC contract, most Statement methods throw SQLException once the statement is
            // closed.
            case "clearWarnings", "close" -> null;
            default -> throw new SQLFeatureNotSupportedException(m.getName());
        });
    }

    static ResultSet resultSet(List<String[]> rows) throws SQLException {
        if (rows == null) {
            throw new SQLException("The statement returned no result set", "07005", -152);
        }
        int[] row = { -1 };
        return proxy(ResultSet.class, (p, m, a) -> switch (m.getName()) {
            case "next" -> ++row[0] < rows.size();
            case "getString", "getObject" -> rows.get(row[0])[(Integer)a[0] - 1];
            case "close" -> null;
            default -> throw new SQLFeatureNotSupportedException(m.getName());
        });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 17;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
