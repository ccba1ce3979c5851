/*
 * Stores and loads Check objects in the Checks table of the shared Database, turning each check
 * into ContentValues and rebuilding it from a Cursor. Every database access is wrapped in
 * synchronized (Database.class), so these methods serialize with each other and with other code
 * locking that class. The status column selects the row shape: NOT_SENDED rows hold only the
 * scanned fiscal fields, while other rows also hold shop, commission and item data as Gson JSON
 * strings. Writes go through mapCheckToContentValue and reads through mapCursorToCheck, so both
 * must agree on column names and encodings.
 */
package com.midatia.data.check;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midatia.data.check.check_dto.ComissionV2;
import com.midatia.data.check.check_dto.ItemV2DTO;
import com.midatia.db.Database;
import com.midatia.utils.CursorUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckDatabaseHelper {

    private static final String TAG = "CheckDatabaseHelper";


    /**
     * Writes on a new thread and returns at once; updated() runs on that thread after the lock is
     * released. An exception while mapping or writing ends the thread before the callback is
     * reached.
     */
    public void updateInDB(List<Check> checks, DBUpdating dbUpdating) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Database.class) {
                    Database dbHelper = Database.getInstance();
                    for (Check check : checks) {
                        ContentValues cv = mapCheckToContentValue(check);
                        dbHelper.addOrUpdate("Checks", cv);
                    }
                }
                dbUpdating.updated();
                Log.d(TAG, "updateInDB: all ok");
            }
        }).start();
    }

    /**
     * Synchronous single-check write on the caller's thread, returning the id that
     * Database.insertOrUpdate reports.
     */
    public long updateInDB(Check check) {
        Log.d(TAG, "updateInDB: " + check.getFiscalNumber());
        long id = 0;
        synchronized (Database.class) {
            Database dbHelper = Database.getInstance();

            ContentValues cv = mapCheckToContentValue(check);
            id = dbHelper.insertOrUpdate("Checks", cv);

        }
        Log.d(TAG, "updateInDB: all ok " + id);

        return id;
    }

    /**
     * SQL EXISTS yields one row holding 1 or 0, so the first column of that row decides the
     * answer, and the cursor is closed on both paths.
     */
    public boolean isCheckExistsInDb(String rawData) {
        synchronized (Database.class) {
            Cursor rawQuery = Database.getInstance().rawQuery("SELECT EXISTS (SELECT * FROM Checks WHERE raw_date = ? LIMIT 1)", rawData);
            rawQuery.moveToFirst();
            if (rawQuery.getInt(0) == 1) {
                rawQuery.close();
                return true;
            }
            rawQuery.close();
            return false;
        }
    }

    /**
     * Plain insert in which any exception is printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public void addToDB(Check check) {
        synchronized (Database.class) {
            Database dbHelper = Database.getInstance();
            try {
                dbHelper.insertData("Checks", mapCheckToContentValue(check));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result mixes NotSendedCheck and SendedCheck objects according to each row's status.
     */
    public List<Check> getAllChecksFromDB() {
        List<Check> checks = new ArrayList<>();
        synchronized (Database.class) {
            Cursor c = Database.getInstance().getData("Checks", null, null);
            while (c.moveToNext()) {
                checks.add(mapCursorToCheck(c));
            }
            c.close();
        }
        return checks;
    }

    public List<Check> getProcessingChecks() {
        List<Check> checks = new ArrayList<>();
        synchronized (Database.class) {
            // Writes store name(), and CheckStatus has no toString override, so
            // PROCESSING.toString() equals the stored text.
            Cursor c = Database.getInstance().getData("Checks", null, "status=?", Check.CheckStatus.PROCESSING.toString());
            while (c.moveToNext()) {
                checks.add(mapCursorToCheck(c));
            }
            c.close();
        }
        return checks;
    }

    public List<NotSendedCheck> getNotSendedCheckFromDB() {
        List<NotSendedCheck> checks = new ArrayList<>();
        synchronized (Database.class) {
            Cursor c = Database.getInstance().getData("Checks", null, "status=?", Check.CheckStatus.NOT_SENDED.toString());
            while (c.moveToNext()) {
                // The cast holds because mapCursorToCheck builds a NotSendedCheck for every
                // NOT_SENDED row.
                checks.add((NotSendedCheck) mapCursorToCheck(c));
            }
            c.close();
        }
        return checks;
    }

    /**
     * Callback for the asynchronous updateInDB, called once after the whole list is written.
     */
    public interface DBUpdating {
        void updated();
    }

    // Truncates a millisecond timestamp to whole seconds
    private long reduceAccuracy(long value) {
        // Integer division drops the remainder, e.g. 12345 / 1000 = 12, then * 1000 = 12000.
        return value / 1000L * 1000L;
    }


    private ContentValues mapCheckToContentValue(Check check) {
        ContentValues cv = new ContentValues();

        // NOT_SENDED checks are cast to NotSendedCheck and every other status to SendedCheck, so
        // any other Check implementation here throws ClassCastException.
        if (check.getCheckStatus() == Check.CheckStatus.NOT_SENDED) {
            NotSendedCheck notSendedCheck = (NotSendedCheck) check;
            // Scan time is stored truncated to seconds, while the purchase time keeps its
            // milliseconds; both dates must be non-null or getTime throws.
            long l = reduceAccuracy(notSendedCheck.getDateOfScan().getTime());

            cv.put("fiscal_number", notSendedCheck.getFiscalNumber());
            cv.put("fiscal_document", notSendedCheck.getFiscalDocument());
            cv.put("fiscal_sign", notSendedCheck.getFiscalSign());
            cv.put("raw_date", notSendedCheck.getRawData());
            cv.put("status", notSendedCheck.getCheckStatus().name());
            cv.put("date_timestamp", notSendedCheck.getDateOfPurchase().getTime());
            cv.put("scan_date_timestamp", l);
            cv.put("amount", notSendedCheck.getAmount());

        } else {
            SendedCheck sendedCheck = (SendedCheck) check;

            cv.put("status", sendedCheck.getCheckStatus().name());
            cv.put("fiscal_number", sendedCheck.getFiscalNumber());
            cv.put("fiscal_document", sendedCheck.getFiscalDocument());
            cv.put("fiscal_sign", sendedCheck.getFiscalSign());
            cv.put("scan_date_timestamp", reduceAccuracy(sendedCheck.getDateOfScan().getTime()));
            cv.put("amount", sendedCheck.getAmount());

            // The sticker and rub parts go to separate JSON columns, and a null part leaves its
            // column out of the values.
            if (sendedCheck.getCommission() != null) {

                if (sendedCheck.getCommission().getSTICKER() != null) {
                    cv.put("commission_sticker", sendedCheck.getCommission().getSTICKER().toJSON());
                }

                if (sendedCheck.getCommission().getRUB() != null) {
                    cv.put("commission_rub", sendedCheck.getCommission().getRUB().toJSON());
                }

            }
            cv.put("shop_address", sendedCheck.getShopAddress());
            cv.put("shop_name", sendedCheck.getShopName());

            cv.put("hash", sendedCheck.getHash());

            // Lists become JSON arrays, which mapCursorToCheck reads back with matching
            // TypeTokens.
            cv.put("items", new Gson().toJson(sendedCheck.getItems()));

            cv.put("cashback_items", new Gson().toJson(sendedCheck.getComissionDescription()));

            cv.put("date_timestamp", sendedCheck.getDateOfPurchase().getTime());

            cv.put("decline_reason", sendedCheck.getReasonOfDecline());
            cv.put("raw_date", sendedCheck.getRawData());
            cv.put("shop_icon", sendedCheck.getShopIconUrl());
            if (sendedCheck.getCashbacks() != null) {
                cv.put("commissions", sendedCheck.getCashbacks().toJSON());
            }
            // A null or empty list leaves the items_v2 column out of the values.
            if (sendedCheck.getItemsV2() != null && sendedCheck.getItemsV2().size() > 0){
                cv.put("items_v2", new Gson().toJson(sendedCheck.getItemsV2()));
            }

        }

        return cv;
    }


    private Check mapCursorToCheck(Cursor cursor) {
        Check check = null;

        // Enum.valueOf throws IllegalArgumentException for text matching no constant and
        // NullPointerException for a null status.
        final Check.CheckStatus checkStatus = Enum.valueOf(Check.CheckStatus.class, CursorUtils.getStringFromCursor(cursor, "status"));

        if (checkStatus == Check.CheckStatus.NOT_SENDED) {
            // Scan time is truncated again on this read, while the sent branch below uses the
            // stored value as is.
            check = new NotSendedCheck(
                    CursorUtils.getStringFromCursor(cursor, "raw_date"),
                    CursorUtils.getLongFromCursor(cursor, "fiscal_number"),
                    CursorUtils.getLongFromCursor(cursor, "fiscal_document"),
                    CursorUtils.getLongFromCursor(cursor, "fiscal_sign"),
                    new Date(CursorUtils.getLongFromCursor(cursor, "date_timestamp")),
                    new Date(reduceAccuracy(CursorUtils.getLongFromCursor(cursor, "scan_date_timestamp"))),
                    CursorUtils.getStringFromCursor(cursor, "amount"));

        } else {

            final Gson gson = new Gson();
            // A Commission wrapper is built for every sent row, so callers should test its two
            // parts rather than the wrapper itself.
            final Commission commission = new Commission(
                    gson.fromJson(CursorUtils.getStringFromCursor(cursor, "commission_sticker"), CommissionDTO.class),
                    gson.fromJson(CursorUtils.getStringFromCursor(cursor, "commission_rub"), CommissionDTO.class)
            );

            SendedCheck.Builder builder = new SendedCheck.Builder();
            builder.amount(CursorUtils.getStringFromCursor(cursor, "amount"));
            builder.checkStatus(checkStatus);
            builder.commission(commission);
            builder.dateOfPurchase(new Date(CursorUtils.getLongFromCursor(cursor, "date_timestamp")));
            builder.dateOfScan(new Date(CursorUtils.getLongFromCursor(cursor, "scan_date_timestamp")));
            builder.fiscalNumber(CursorUtils.getLongFromCursor(cursor, "fiscal_number"));
            builder.fiscalDocument(CursorUtils.getLongFromCursor(cursor, "fiscal_document"));
            builder.fiscalSign(CursorUtils.getLongFromCursor(cursor, "fiscal_sign"));
            builder.hash(CursorUtils.getStringFromCursor(cursor, "hash"));
            // The anonymous TypeToken subclass keeps the generic type, so Gson restores
            // List<String> rather than a raw list.
            builder.items(new Gson().fromJson(CursorUtils.getStringFromCursor(cursor, "items"), new TypeToken<List<String>>() {
            }.getType()));
            builder.shopAddress(CursorUtils.getStringFromCursor(cursor, "shop_address"));
            builder.shopName(CursorUtils.getStringFromCursor(cursor, "shop_name"));
            builder.comissionDescription(new Gson().fromJson(CursorUtils.getStringFromCursor(cursor, "cashback_items"), new TypeToken<List<CashbackDescription>>() {
            }.getType()));
            builder.reason(CursorUtils.getStringFromCursor(cursor, "decline_reason"));
            builder.rawData(CursorUtils.getStringFromCursor(cursor, "raw_date"));
            builder.shopIcon(CursorUtils.getStringFromCursor(cursor, "shop_icon"));
            // The commissions column holds the ComissionV2 JSON written from getCashbacks().
            builder.cashback2(gson.fromJson(CursorUtils.getStringFromCursor(cursor, "commissions"), ComissionV2.class));
            builder.itemsV2(new Gson().fromJson(CursorUtils.getStringFromCursor(cursor, "items_v2"), new TypeToken<List<ItemV2DTO>>() {
            }.getType()));

            check = builder.build();


        }

        return check;
    }

    /**
     * Returns the first matching row as a Check, or null when none matches. The "" + hash
     * concatenation turns a null argument into the text "null".
     */
    public Check getCheckByHash(String hash){
        synchronized (Database.class) {
            net.sqlcipher.Cursor c = Database.getInstance().rawQuery("select * from Checks where hash =?", "" + hash);

            Log.d(TAG, "getCheckByHash: " + c);
            Check check = null;
            if (c.moveToFirst()) {
                check = mapCursorToCheck(c);
            }
            c.close();
            return check;
        }
    }

    /**
     * The same lookup as getCheckByHash, keyed on the raw_date column, which the write path fills
     * from getRawData().
     */
    public Check getCheckByQr(String raw_date){
        synchronized (Database.class) {
            net.sqlcipher.Cursor c = Database.getInstance().rawQuery("select * from Checks where raw_date =?", "" + raw_date);

            Log.d(TAG, "getCheckByHash: " + c);
            Check check = null;
            if (c.moveToFirst()) {
                check = mapCursorToCheck(c);
            }
            c.close();
            return check;
        }
    }
}
