/*
 * Reads typed values from the cursor's current row by column name rather than by index.
 */
package com.midatia.utils;

import android.database.Cursor;

public class CursorUtils {

    private CursorUtils() {
    }

    /**
     * getColumnIndex returns -1 for a name that is not in the result set, so callers should pass a
     * column the query selected.
     */
    public static Long getLongFromCursor(Cursor cursor, String field) {
        return cursor.getLong(cursor.getColumnIndex(field));
    }

    public static String getStringFromCursor(Cursor cursor, String field) {
        return cursor.getString(cursor.getColumnIndex(field));
    }

    public static Double getDoubleFromCurson(Cursor cursor, String field) {
        return cursor.getDouble(cursor.getColumnIndex(field));
    }

    public static int getIntFromCursor(Cursor cursor, String field) {
        return cursor.getInt(cursor.getColumnIndex(field));
    }

    public static Integer getIntegerFromCursor(Cursor cursor, String field) {
        // A stored 0 comes back as null, so callers cannot tell a zero from an absent value.
        int i = cursor.getInt(cursor.getColumnIndex(field));
        if (i == 0) {
            return null;
        }
        return i;

    }
}
