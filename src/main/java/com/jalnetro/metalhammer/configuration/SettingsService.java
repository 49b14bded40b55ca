package com.jalnetro.metalhammer.configuration;

import com.jalnetro.metalhammer.MainApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, from the settings file bundled in its assets
 */
@Singleton
public class SettingsService {

    private static final String SETTINGS_FILE = "settings.properties";

    private final Properties _settings = new Properties();

    @Inject
    public SettingsService() throws IOException {
        // A missing or unreadable settings file makes construction throw IOException.
        InputStream in = MainApplication.getApplication().getAssets().open(SETTINGS_FILE);
        try {
            _settings.load(in);
        } finally {
            // Closed even when loading fails.
            in.close();
        }
    }

    /**
     * Returns the setting's value, or null where the file does not set it
     *
     * @param name
     * @return
     */
    public Boolean getBoolean(String name) {
        String value = _settings.getProperty(name);
        // Trimmed, then any case of "true" reads as true: " TRUE " gives true, "yes" gives false.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /**
     * Returns whether the app runs as a content viewer, false where unset
     *
     * @return
     */
    public boolean isAdobeContentViewer() {
        // Reads the "ContentViewer" key.
        return Boolean.TRUE.equals(getBoolean("ContentViewer"));
    }
}
