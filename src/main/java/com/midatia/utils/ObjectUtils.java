/*
 * Provides null-tolerant equality and a varargs check that every argument is non-null; an empty
 * argument list passes the check.
 */
package com.midatia.utils;

public class ObjectUtils {

    public static boolean equals(Object o1, Object o2) {
        // Two nulls count as equal; otherwise o1's equals decides.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static boolean allNotNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }
}
