/*
 * Stand-in for Sybase Central's user profile (the host program, which can't be had):
 * the preferences a plug-in keeps across sessions, saved at once in a properties file.
 */
package com.sybase.central;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Preferences of one user, kept in a file.
 */
public class SCProfile {
    protected File _file;

    protected Properties _preferences = new Properties();

    /**
     * Opens the profile kept in the given file (made when first written).
     */
    public SCProfile(File file) {
        _file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                _preferences.load(in);
            } catch (IOException ex) {
                // an unreadable profile starts empty
            }
        }
    }

    /**
     * Returns the value saved under the key, or null.
     */
    public String getPreference(String key) {
        return _preferences.getProperty(key);
    }

    /**
     * Saves the value under the key.
     */
    public void setPreference(String key, String value) {
        _preferences.setProperty(key, value);
        _file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(_file)) {
            _preferences.store(out, "Sybase Central profile");
        } catch (IOException ex) {
            // the preference lasts for this session only
        }
    }
}
