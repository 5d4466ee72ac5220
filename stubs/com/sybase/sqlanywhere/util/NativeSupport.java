/*
 * Stand-in for SQL Anywhere's native Windows CE support and the Windows CE device (which can't be had).
 * The device is a folder of this computer, named by the system property "sqlanywhere.ce.device":
 * its files are the device's files ("\dir\x.db" is <folder>/dir/x.db), and its message types with
 * their parameters are kept in the plain file "msgtypes.ini" in that folder:
 *     [message type]
 *     parameter=value
 */
package com.sybase.sqlanywhere.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls into the Windows CE device.
 */
public class NativeSupport {
    /** System property naming the folder that stands for the device. */
    public static final String DEVICE_PROPERTY = "sqlanywhere.ce.device";

    protected static final String MESSAGE_TYPES_FILE = "msgtypes.ini";

    protected static volatile boolean _cancelCopy;

    /**
     * Returns whether Windows CE support is installed on this computer.
     */
    public static boolean ceIsInstalled() {
        return System.getProperty(DEVICE_PROPERTY) != null;
    }

    /**
     * Connects to the device: 1 when it is there, 0 when it isn't.
     */
    public static int ceConnect() {
        return _device() != null && _device().isDirectory() ? 1 : 0;
    }

    /**
     * Gives up a connection attempt.
     */
    public static void ceCancelConnect() {
    }

    /**
     * Ends the connection to the device.
     */
    public static void ceDisconnect() {
    }

    /**
     * Returns whether the file exists on the device.
     */
    public static boolean ceDoesFileExist(String ceFileName) {
        return _ceFile(ceFileName).exists();
    }

    /**
     * Copies a desktop file to the device, telling the helper's update(int) the percentage done.
     * Returns the status codes of CeCopyDialog: 0 copied, 1 no source, 2 destination exists,
     * 3 read error, 4 write error, 6 cancelled, 7 no space.
     */
    public static int ceCopyFile(Object helper, String sourceFileName, String ceFileName) {
        _cancelCopy = false;
        File source = new File(sourceFileName);
        File dest = _ceFile(ceFileName);
        if (!source.isFile()) {
            return 1;
        }
        if (dest.exists()) {
            return 2;
        }
        if (_device().getUsableSpace() < source.length()) {
            return 7;
        }
        Method update;
        try {
            update = helper.getClass().getMethod("update", int.class);
            update.setAccessible(true);
        } catch (NoSuchMethodException ex) {
            return 5;
        }
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source)) {
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                long total = Math.max(1, source.length());
                long done = 0;
                int n;
                while (true) {
                    try {
                        n = in.read(buffer);
                    } catch (IOException ex) {
                        out.close();
                        dest.delete();
                        return 3;
                    }
                    if (n < 0) {
                        break;
                    }
                    if (_cancelCopy) {
                        out.close();
                        dest.delete();
                        return 6;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    update.invoke(helper, (int)(done * 100 / total));
                }
            } catch (IOException ex) {
                dest.delete();
                return 4;
            }
        } catch (IOException ex) {
            return 3;
        } catch (ReflectiveOperationException ex) {
            dest.delete();
            return 5;
        }
        return 0;
    }

    /**
     * Stops the copy under way.
     */
    public static void ceCancelCopyFile() {
        _cancelCopy = true;
    }

    /**
     * Returns the names of the device's message types.
     */
    public static List<String> ceGetMessageTypes() {
        List<String> types = new ArrayList<String>();
        for (String line : _readMessageTypes()) {
            if (line.startsWith("[") && line.endsWith("]")) {
                types.add(line.substring(1, line.length() - 1));
            }
        }
        return types;
    }

    /**
     * Returns the parameters of a message type: name, value, name, value ...
     */
    public static List<String> ceGetMessageTypeParameters(String messageType) {
        List<String> parameters = new ArrayList<String>();
        String type = null;
        for (String line : _readMessageTypes()) {
            int i;
            if (line.startsWith("[") && line.endsWith("]")) {
                type = line.substring(1, line.length() - 1);
            } else if (messageType.equals(type) && (i = line.indexOf('=')) > 0) {
                parameters.add(line.substring(0, i));
                parameters.add(line.substring(i + 1));
            }
        }
        return parameters;
    }

    /**
     * Sets a parameter of a message type; false when the type or parameter isn't there.
     */
    public static boolean ceSetMessageTypeParameter(String messageType, String name, String value) {
        List<String> lines = _readMessageTypes();
        String type = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith("[") && line.endsWith("]")) {
                type = line.substring(1, line.length() - 1);
            } else if (messageType.equals(type) && line.startsWith(name + "=")) {
                lines.set(i, name + "=" + value);
                try {
                    Files.write(new File(_device(), MESSAGE_TYPES_FILE).toPath(), lines, StandardCharsets.UTF_8);
                    return true;
                } catch (IOException ex) {
                    return false;
                }
            }
        }
        return false;
    }

    protected static File _device() {
        String folder = System.getProperty(DEVICE_PROPERTY);
        return folder == null ? null : new File(folder);
    }

    protected static File _ceFile(String ceFileName) {
        return new File(_device(), ceFileName.replace('\\', '/'));
    }

    protected static List<String> _readMessageTypes() {
        File file = new File(_device(), MESSAGE_TYPES_FILE);
        try {
            List<String> lines = new ArrayList<String>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                lines.add(line.trim());
            }
            return lines;
        } catch (IOException ex) {
            return new ArrayList<String>();
        }
    }
}
