/*
 * Builds and takes apart path strings of the form "a/b/c|key", where '/' separates segments and
 * the first '|' starts a trailing key. joinPath assembles them, afterSeparator reads the key,
 * splitPath returns the segments without the key, and parentPath builds on splitPath.
 */
package com.zalberex.simpleradip.service.media.paths;

import java.util.Arrays;

public class PathKeys {

    private static final String TAG = PathKeys.class.getCanonicalName();

    /**
     * Joins multiple parts using a separator and then a trailing key using "|" to attach the parts
     * with the key.
     */
    public static String joinPath(String key, String... parts) {
        // For example, joinPath("k", "a", "b") gives "a/b|k". With no parts it gives "|k", and
        // with a null key it gives "a/b".
        StringBuilder buf = new StringBuilder();
        if (parts != null && parts.length > 0) {
            buf.append(parts[0]);

            for (int i = 1; i < parts.length; i++) {
                buf.append('/').append(parts[i]);
            }
        }

        if (key != null) {
            buf.append('|').append(key);
        }
        return buf.toString();
    }

    /**
     * Returns null when there is no '|'. Only the first '|' counts, so "a|b|c" yields "b|c".
     */
    public static String afterSeparator(String path) {
        String key = null;
        int pos = path.indexOf('|');
        if (pos >= 0) {
            key = path.substring(pos + 1);
        }
        return key;
    }

    public static String[] splitPath(String path) {
        String parentPath = path;
        int pos = parentPath.indexOf('|');
        if (pos >= 0) {
            parentPath = parentPath.substring(0, pos);
        }

        // String.split drops trailing empty strings, so "a/b/" splits to ["a", "b"].
        return parentPath.split(String.valueOf('/'));
    }

    private static boolean hasNoSeparator(String path) {
        return path.indexOf('|') < 0;
    }

    /**
     * "a/b" gives "a", and "a/b|k" gives "a/b". A keyless single segment such as "a" gives
     * "__ROOT__".
     */
    public static String parentPath(String path) {
        String[] segments = splitPath(path);
        if (hasNoSeparator(path)) {
            if (segments != null && segments.length > 1) {
                return joinPath(null, Arrays.copyOf(segments, segments.length - 1));
            }
        } else {
            return joinPath(null, segments);
        }
        return "__ROOT__";
    }
}
