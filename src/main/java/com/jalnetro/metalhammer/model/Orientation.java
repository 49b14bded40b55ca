package com.jalnetro.metalhammer.model;

/**
 * The device's orientation
 */
public enum Orientation {
    /**
     * Any configuration orientation other than landscape maps to this one.
     */
    PORTRAIT,
    LANDSCAPE
}
