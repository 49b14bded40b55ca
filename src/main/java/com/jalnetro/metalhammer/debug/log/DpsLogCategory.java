package com.jalnetro.metalhammer.debug.log;

/**
 * Log categories, each logged under its name as the tag
 */
public enum DpsLogCategory {
    /**
     * The constant's name is the log tag, so renaming it changes the tag.
     */
    JS_BRIDGE
}
