/*
 * Checks that versions parsed from dotted strings or built from numbers compare part by part, and
 * that printing keeps every part.
 */
package com.jalnetro.metalhammer.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VersionTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(Version.fromString("1.1").compareTo(new Version(1, 0)) > 0);
        // Expects 10 to beat 9 as numbers, not as text.
        assertTrue(Version.fromString("1.10").compareTo(Version.fromString("1.9")) > 0);
        assertTrue(Version.fromString("1.0.1").compareTo(new Version(1, 0)) > 0);
        // Expects a trailing zero part to compare equal to an absent one.
        assertEquals(0, Version.fromString("1.0.0").compareTo(new Version(1, 0)));
        assertTrue(Version.fromString("0.9").compareTo(new Version(1, 0)) < 0);
        assertEquals("1.10.2", Version.fromString("1.10.2").toString());
    }
}
