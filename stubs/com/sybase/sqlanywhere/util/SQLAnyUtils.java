/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   file name and file helpers. */
package com.sybase.sqlanywhere.util;

import java.io.File;

/**
 * File name and file helpers. Paths may use either / or \ as separator.
 */
public class SQLAnyUtils {
    private SQLAnyUtils() {
    }

    /**
     * Returns the directory part of a path ("" when there is none); a root
     * directory keeps its separator ("/", "C:\").
     */
    public static String getDirectoryFromPath(String path) {
        int i = _lastSeparator(path);
        if (i < 0) {
            return "";
        }
        String dir = path.substring(0, i);
        return (dir.isEmpty() || dir.endsWith(":")) ? path.substring(0, i + 1) : dir;
    }

    /**
     * Returns the file part of a path.
     */
    public static String getFileFromPath(String path) {
        return path.substring(_lastSeparator(path) + 1);
    }

    /**
     * Returns the file part of a path without its extension ("/a/b/x.db" gives "x").
     */
    public static String getFileWithoutExtensionFromPath(String path) {
        String file = getFileFromPath(path);
        int dot = file.lastIndexOf('.');
        return (dot > 0) ? file.substring(0, dot) : file;
    }

    /**
     * Joins a directory and a file name with the directory's kind of separator.
     */
    public static String buildFullPathName(String dir, String file) {
        if (dir.isEmpty() || dir.endsWith("/") || dir.endsWith("\\")) {
            return dir + file;
        }
        char separator = (dir.indexOf('\\') >= 0) ? '\\'
                : (dir.indexOf('/') >= 0) ? '/' : File.separatorChar;
        return dir + separator + file;
    }

    /**
     * Tells whether the directory exists ("" is the current directory).
     */
    public static boolean isExistingDirectory(String dir) {
        return new File(dir.isEmpty() ? "." : dir).isDirectory();
    }

    /**
     * Tells whether the file exists.
     */
    public static boolean isExistingFile(String file) {
        return new File(file).isFile();
    }

    /**
     * Creates the directory and any missing parents; true on success.
     */
    public static boolean createDirectory(String dir) {
        return new File(dir).mkdirs();
    }

    /**
     * Deletes the file; true on success.
     */
    public static boolean deleteFile(String file) {
        return new File(file).delete();
    }

    /**
     * Joins statements into a script, each ending in ";" and a new line.
     */
    public static String buildScript(String[] statements) {
        StringBuilder sb = new StringBuilder();
        for (String statement : statements) {
            sb.append(statement).append(";\n");
        }
        return sb.toString();
    }

    protected static int _lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }
}
