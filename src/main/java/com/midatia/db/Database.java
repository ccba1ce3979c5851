/*
 * Keeps one encrypted database handle for the process and offers thin pass-through helpers over
 * it. The query overloads all end in the limit-taking getData. Inserts either throw on conflict or
 * replace the old row, and updates and deletes work by where clause or by one column. There are
 * also a row count and the transaction calls. The handle is created lazily by getInstance and is
 * not closed here; updateToken alone has its own logic, rewriting the auth header inside stored
 * request rows.
 */
package com.midatia.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.midatia.ApplicationMidatia;
import com.midatia.common.network.NetworkManager;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The one open SQLCipher database of the app, with the schema of DBHelper. Callers lock
 * Database.class around their calls, so that lock also guards the transaction calls below. The
 * password is this install's DataEncoder key. Table and column names come from the callers; values
 * go in as parameters.
 */
public class Database {
    private static Database instance;

    private final SQLiteDatabase db;

    private Database(Context context) throws IOException {
        // The SQLCipher native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
        // NO_WRAP leaves the trailing line break out of the Base64 text; the password must be the
        // same string on every open, so changing these flags would make an existing database
        // unreadable.
        db = new DBHelper(context).getWritableDatabase(Base64.encodeToString(DataEncoder.key(), Base64.NO_WRAP));
    }

    /**
     * Opens the database on first use, with the application's context.
     */
    public static synchronized Database getInstance() {
        // Synchronized, so threads arriving together still open only one handle. The checked
        // IOException becomes unchecked and reaches whoever first asks for the database.
        if (instance == null) {
            try {
                instance = new Database(ApplicationMidatia.getInstance());
            } catch (IOException e) {
                throw new RuntimeException("cannot read the database key", e);
            }
        }
        return instance;
    }

    public Cursor getData(String table, String[] columns, String where, String... whereArgs) {
        return getData(table, 0L, columns, where, whereArgs, null);
    }

    public Cursor getData(String table, String[] columns, String where, String[] whereArgs, String orderBy) {
        return getData(table, 0L, columns, where, whereArgs, orderBy);
    }

    /**
     * One where-argument, or none when it is null. It is typed Object so that calls passing a
     * literal null as the arguments keep the String[] overload, while a String argument (as
     * CategoriesData passes) comes here instead of being taken as two varargs.
     */
    public Cursor getData(String table, String[] columns, String where, Object whereArg, String orderBy) {
        return getData(table, 0L, columns, where,
                whereArg == null ? null : new String[]{whereArg.toString()}, orderBy);
    }

    /**
     * At most limit rows; 0 or less means no limit.
     */
    public Cursor getData(String table, long limit, String[] columns, String where, String[] whereArgs, String orderBy) {
        // The limit becomes the LIMIT text, e.g. 20 gives "20", while 0 or less passes null and
        // returns every match. The returned cursor is the caller's to close.
        return db.query(table, columns, where, whereArgs, null, null, orderBy,
                limit > 0 ? String.valueOf(limit) : null);
    }

    public Cursor rawQuery(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    /**
     * Returns the new ROWID; throws on a constraint failure.
     */
    public long insertData(String table, ContentValues values) {
        return db.insertOrThrow(table, null, values);
    }

    /**
     * Inserts the row, replacing any row that has the same primary or unique key, and returns its
     * ROWID. Throws on other failures.
     */
    public long insertOrUpdate(String table, ContentValues values) {
        // SQLite REPLACE deletes the conflicting row and inserts anew, so columns missing from
        // values take their defaults rather than keeping their old contents.
        return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Same as insertOrUpdate, as are replaceData and revriteAllTable.
     */
    public long addOrUpdate(String table, ContentValues values) {
        return insertOrUpdate(table, values);
    }

    public long replaceData(String table, ContentValues values) {
        return insertOrUpdate(table, values);
    }

    /**
     * One row of a table being rewritten; the caller clears the table first.
     */
    public long revriteAllTable(String table, ContentValues values) {
        return insertOrUpdate(table, values);
    }

    public int clearTable(String table) {
        return db.delete(table, null, null);
    }

    public int updateData(String table, ContentValues values, String where, String[] whereArgs) {
        return db.update(table, values, where, whereArgs);
    }

    /**
     * Updates the row whose id column equals id; with a null id, the rows matching where.
     */
    public int updateData(String table, ContentValues values, String id, String where, String[] whereArgs) {
        // A non-null id wins: where and whereArgs are then ignored, and the column is always named
        // id.
        if (id != null) {
            return db.update(table, values, "id=?", new String[]{id});
        }
        return db.update(table, values, where, whereArgs);
    }

    public int updateData(String table, ContentValues values, String idColumn, long id) {
        return db.update(table, values, idColumn + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows matching where; a null where deletes every row.
     */
    public int deleteData(String table, String where) {
        return db.delete(table, where, null);
    }

    public int deleteData(String table, String column, String value) {
        return db.delete(table, column + "=?", new String[]{value});
    }

    public int deleteData(String table, String column, long value) {
        return db.delete(table, column + "=?", new String[]{String.valueOf(value)});
    }

    /**
     * Deletes the row whose id column equals id; with a null id, the rows matching where.
     */
    public int deleteData(String table, String id, String where, String[] whereArgs) {
        if (id != null) {
            return db.delete(table, "id=?", new String[]{id});
        }
        return db.delete(table, where, whereArgs);
    }

    public int checkForCount(String table, String where, String... whereArgs) {
        // count(*) always yields one row, so moveToFirst cannot come up empty; a null or empty
        // where counts the whole table. The cursor is closed even when reading fails.
        Cursor cursor = db.rawQuery("select count(*) from " + table + (TextUtils.isEmpty(where) ? "" : " where " + where), whereArgs);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Order is begin, the writes, setTransactionSuccessful, then endTransaction in a finally
     * block; ending without the success call rolls the writes back.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    /**
     * Queued requests are stored with the Authorization header they were built with. When the
     * token changes, each stored header signed with the old token is signed with the new one, so
     * requests restored after a restart carry the current token. The header is matched as a whole
     * JSON string, quoted the way the stored JSON quotes it.
     */
    public void updateToken(String oldToken, String newToken) {
        NetworkManager manager = NetworkManager.getInstance();
        synchronized (Database.class) {
            // SQL replace changes every occurrence in each row and leaves unmatched rows as they
            // are. A null token is signed as an empty string, never passed to getSignature as
            // null.
            db.execSQL("update requests set requestdata = replace(requestdata, ?, ?)", new Object[]{
                    JSONObject.quote(manager.getSignature(oldToken == null ? "" : oldToken)),
                    JSONObject.quote(manager.getSignature(newToken == null ? "" : newToken))});
        }
    }
}
