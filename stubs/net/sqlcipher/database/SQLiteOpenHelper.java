/*
 * Stand-in for net.sqlcipher.database.SQLiteOpenHelper of net.zetetic:android-database-sqlcipher,
 * whose native library is built for Android devices and cannot load on the JVM that Robolectric
 * runs. It hands the work to the platform's android.database.sqlite.SQLiteOpenHelper and does NOT
 * encrypt: the password is ignored and the file is plain SQLite.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper platformHelper;

    /**
     * Takes the platform CursorFactory; SQLCipher's helper takes its own.
     */
    public SQLiteOpenHelper(Context context, String name,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        platformHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * A new wrapper each call; SQLCipher's helper returns the same open database object.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(platformHelper.getWritableDatabase());
    }
}
