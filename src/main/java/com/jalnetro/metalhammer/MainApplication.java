/*
 * Starts the app. On creation it records itself in a static field, builds the dependency graph
 * from AppModule, and registers lifecycle callbacks that keep a static reference to the most
 * recently resumed activity. Activities reach the graph through the static getter, so both the
 * application and the graph are usable only after onCreate has run.
 */
package com.jalnetro.metalhammer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph and tracks the activity in front
 */
public class MainApplication extends Application {

    /**
     * The running application
     */
    private static MainApplication _application = null;

    /**
     * The activity in front
     */
    private static Activity _currentActivity = null;

    /**
     * The application's object graph
     */
    private ObjectGraph _applicationGraph = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, because constructors that the graph runs later, such as
        // TrackerService's, read the application through getApplication.
        _application = this;
        _applicationGraph = ObjectGraph.create(new AppModule());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the reference, so the last activity to resume wins, and
                // it stays tracked even after it pauses.
                _currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is still the tracked one.
                // If another activity has resumed since, a late destroy of an older activity
                // leaves it alone.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns the running application
     *
     * @return
     */
    public static MainApplication getApplication() {
        return _application;
    }

    /**
     * Returns the activity in front
     *
     * @return
     */
    public static Activity getCurrentActivity() {
        // Null before any activity has resumed, and after the tracked activity is destroyed.
        return _currentActivity;
    }

    /**
     * Returns the application's object graph
     *
     * @return
     */
    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
