package com.jalnetro.metalhammer.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Thread helpers
 */
@Singleton
public class ThreadUtils {

    /**
     * Bound to the main looper whichever thread builds this object.
     */
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable on the main thread: at once when called there, else posted to it
     *
     * @param runnable
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread this runs before returning; elsewhere the call returns before the
            // runnable runs.
            runnable.run();
        } else {
            _mainHandler.post(runnable);
        }
    }
}
