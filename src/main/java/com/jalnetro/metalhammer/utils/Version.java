package com.jalnetro.metalhammer.utils;

/**
 * A dotted version number such as 1.1
 */
public class Version implements Comparable<Version> {

    /**
     * The numeric parts, most significant first
     */
    private final int[] _parts;

    public Version(int... parts) {
        // The array is kept, not copied, so changing the caller's array changes this version.
        _parts = parts;
    }

    /**
     * Parses a version such as "1.1"
     *
     * @param text
     * @return
     */
    public static Version fromString(String text) {
        // split drops trailing empty parts, so "1.1." parses as 1.1, but "1..1" or an empty text
        // makes parseInt throw NumberFormatException.
        String[] texts = text.split("\\.");
        int[] parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            parts[i] = Integer.parseInt(texts[i].trim());
        }
        return new Version(parts);
    }

    /**
     * Compares part by part; a missing part counts as 0
     */
    @Override
    public int compareTo(Version other) {
        // Runs over the longer length, so 1.0 equals 1 and 1.0.1 is above 1.
        int c = Math.max(_parts.length, other._parts.length);
        for (int i = 0; i < c; i++) {
            int difference = Integer.compare(part(i), other.part(i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private int part(int index) {
        return index < _parts.length ? _parts[index] : 0;
    }

    @Override
    public String toString() {
        // Prints the parts as given, so 1.0 stays "1.0" although it compares equal to 1.
        StringBuilder text = new StringBuilder();
        for (int part : _parts) {
            if (text.length() > 0) {
                text.append('.');
            }
            text.append(part);
        }
        return text.toString();
    }
}
