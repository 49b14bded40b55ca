/*
 * Static wrappers over android.util.Log that use the category's enum name as the tag and build
 * messages with String.format.
 */
package com.jalnetro.metalhammer.debug.log;

import android.util.Log;

/**
 * Logging through android.util.Log, with the category as the tag
 */
public final class DpsLog {

    private DpsLog() {
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        // The message is always formatted before logging, so a format whose placeholders don't
        // match the arguments throws here.
        Log.e(category.name(), String.format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // Uses the throwable's own message as the text and logs its stack trace with it.
        Log.e(category.name(), throwable.getMessage(), throwable);
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), String.format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), String.format(format, args), throwable);
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        // Formatting runs whether or not verbose output is shown.
        Log.v(category.name(), String.format(format, args));
    }
}
