/*
 * Stores a single wallet in the Wallets table. Saving clears the table and inserts the given
 * wallet on a new background thread, loading maps the first row back through the staged builder,
 * and removal clears the table. Each database access locks on Database.class, so a save cannot
 * interleave with a load or a removal.
 */
package com.midatia.data.wallet.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.midatia.data.wallet.WalletDTO;
import com.midatia.db.Database;
import com.midatia.utils.CursorUtils;

public class WalletDatabaseHelper {
    private static final String TAG = "WalletDatabaseHelper";

    /**
     * Returns before the write happens, so an immediate loadWallet may still see the previous row
     * or none.
     */
    public void saveWallet(WalletDTO wallet) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Database.class) {
                    Database database = Database.getInstance();
                    // Clearing first keeps the table to the newest wallet instead of adding
                    // another row.
                    database.clearTable("Wallets");
                    database.insertOrUpdate("Wallets", mapWalletToContentValue(wallet));
                }
                Log.d(TAG, "saveWallet: ");
            }
        }, "saveWalletTODB");
        thread.start();
    }

    /**
     * Runs on the caller's thread; returns null for a null or empty cursor and closes the cursor
     * on every path that opened one.
     */
    public WalletDTO loadWallet() {
        synchronized (Database.class) {
            Database database = Database.getInstance();
            Cursor cursor = database.getData("Wallets", null, null, new String[]{});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Log.d(TAG, "loadWallet: loaded");
                    WalletDTO dto = mapCursorToWallet(cursor);
                    cursor.close();
                    return dto;
                }
                cursor.close();
            }
        }
        Log.d(TAG, "loadWallet: no items");
        return null;
    }

    public void removeWallet() {
        synchronized (Database.class) {
            Database database = Database.getInstance();
            database.clearTable("Wallets");
        }
    }

    /**
     * Column names must match those written by mapWalletToContentValue.
     */
    private WalletDTO mapCursorToWallet(Cursor cursor) {
        return WalletDTO.builder()
                .withCreatedTime(CursorUtils.getIntFromCursor(cursor, "created_time_timestamp"))
                .withCashbackAmount(CursorUtils.getDoubleFromCurson(cursor, "cashback_amount"))
                .withCashbackPaidAmount(CursorUtils.getDoubleFromCurson(cursor, "cashback_paid_amount"))
                .withPhoneNumber(CursorUtils.getStringFromCursor(cursor, "phone_number"))
                .withHash(CursorUtils.getStringFromCursor(cursor, "hash"))
                .withStatus(CursorUtils.getStringFromCursor(cursor, "status"))
                .build();
    }

    /**
     * The unpaid getter feeds the cashback_amount column, matching withCashbackAmount on load.
     */
    private ContentValues mapWalletToContentValue(WalletDTO wallet) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("created_time_timestamp", wallet.getCreatedTime());
        contentValues.put("cashback_amount", wallet.getCashbackUnPaidAmount());
        contentValues.put("cashback_paid_amount", wallet.getCashbackPaidAmount());
        contentValues.put("phone_number", wallet.getPhoneNumber());
        contentValues.put("hash", wallet.getHash());
        contentValues.put("status", wallet.getStatus());
        return contentValues;
    }

}
