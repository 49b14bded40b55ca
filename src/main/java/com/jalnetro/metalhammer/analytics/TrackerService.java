/*
 * Keeps the analytics opt-in as a boolean in a private preferences file and announces changes
 * through a signal. Each read goes straight to the preferences. A write stores the value and
 * dispatches only when it differs from the stored one, so listeners see each real change once.
 */
package com.jalnetro.metalhammer.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's analytics opt-in, kept in the app's preferences; off until the user opts in
 */
@Singleton
public class TrackerService {

    private static final String PREFERENCES_NAME = "analytics";
    private static final String TRACKER_ENABLED = "trackerEnabled";

    private final SharedPreferences _preferences;
    private final Signal<Boolean> _trackerEnabledSignal = new Signal<Boolean>();

    @Inject
    public TrackerService() {
        // Needs MainApplication.onCreate to have run, since the application is read from its
        // static field.
        _preferences = MainApplication.getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getTrackerEnabled() {
        return _preferences.getBoolean(TRACKER_ENABLED, false);
    }

    public void setTrackerEnabled(boolean enabled) {
        if (enabled != getTrackerEnabled()) {
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new value, so the dispatch below and later reads see it.
            _preferences.edit().putBoolean(TRACKER_ENABLED, enabled).apply();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }
}
