package com.jalnetro.metalhammer.utils;

import android.content.res.Configuration;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.model.Orientation;

import javax.inject.Inject;

/**
 * Helpers for the device's state
 */
public class DeviceUtils {

    @Inject
    public DeviceUtils() {
    }

    /**
     * Returns the orientation of the app's current configuration
     *
     * @return
     */
    public Orientation getCurrentOrientation() {
        // Read on every call, so the result follows a rotation without caching.
        int orientation = MainApplication.getApplication().getResources().getConfiguration().orientation;
        // Anything but landscape, including an undefined value, counts as portrait.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }
}
