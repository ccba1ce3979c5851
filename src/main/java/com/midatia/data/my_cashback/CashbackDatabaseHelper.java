/*
 * Stores cashback entries in the UserCashbacks table and reads them back, mapping each
 * MyCashbackDTO field to a column and back. Writes run on a new background thread, while reads run
 * on the caller's thread. Both hold the Database class lock, so a read waits for any write batch
 * in progress and sees it whole. A null paid date is stored by leaving its column out and is read
 * back as null.
 */
package com.midatia.data.my_cashback;

import android.content.ContentValues;
import android.database.Cursor;

import com.midatia.db.Database;
import com.midatia.utils.CursorUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashbackDatabaseHelper {

    /**
     * Returns at once and writes the rows later, so a read started right after may or may not see
     * them, depending on which thread takes the lock first. Each call starts its own thread, and
     * an empty list writes nothing.
     */
    public void updateInDB(List<MyCashbackDTO> cashbackDTOS) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Database.class) {
                    Database db = Database.getInstance();
                    for (MyCashbackDTO cashbackDTO : cashbackDTOS) {
                        ContentValues values = mapCashbackToContentValue(cashbackDTO);
                        db.addOrUpdate("UserCashbacks", values);
                    }
                }
            }
        }).start();
    }

    public List<MyCashbackDTO> getAllUserCashbacksFromDB() {
        List<MyCashbackDTO> cashbacks = new ArrayList<>();

        synchronized (Database.class) {
            Cursor cursor = Database.getInstance().getData("UserCashbacks", null, null);
            while (cursor.moveToNext()) {
                cashbacks.add(mapCursorToMyCashback(cursor));
            }
            cursor.close();
        }

        return cashbacks;
    }

    private MyCashbackDTO mapCursorToMyCashback(Cursor cursor) {
        // The builder's staged interfaces force the with calls into this exact order, from
        // checkHash to offerName, before build can be reached.
        return MyCashbackDTO.builder()
                             .withCheckHash(CursorUtils.getStringFromCursor(cursor, "checkHash"))
                             .withOfferLogo(CursorUtils.getStringFromCursor(cursor, "logo"))
                             .withPaymentType(CursorUtils.getStringFromCursor(cursor, "paymentType"))
                             .withOfferAmount(CursorUtils.getDoubleFromCurson(cursor, "amount"))
                             .withCommissionSum(CursorUtils.getDoubleFromCurson(cursor, "comissionSum"))
                             .withPhoneNumber(CursorUtils.getLongFromCursor(cursor, "phoneNumber"))
                             .withCurrency(CursorUtils.getStringFromCursor(cursor, "currency"))
                             .withIsPaid(CursorUtils.getIntFromCursor(cursor, "isPayd"))
                             .withHash(CursorUtils.getStringFromCursor(cursor, "hash"))
                             .withPaidDate(cursor.isNull(cursor.getColumnIndex("paydDate")) ? null : new Date(CursorUtils.getLongFromCursor(cursor, "paydDate")))
                             .withOfferName(CursorUtils.getStringFromCursor(cursor, "offerName"))
                             .build();
    }


    private ContentValues mapCashbackToContentValue(MyCashbackDTO cashbackDTO) {
        ContentValues values = new ContentValues();
        values.put("checkHash", cashbackDTO.getCheckHash());
        values.put("logo", cashbackDTO.getOfferLogo());
        values.put("amount", cashbackDTO.getOfferAmount());
        values.put("paymentType", cashbackDTO.getPaymentType());
        values.put("comissionSum", cashbackDTO.getCommissionSum());
        values.put("phoneNumber", cashbackDTO.getPhoneNumber());
        values.put("currency", cashbackDTO.getCurrency());
        values.put("isPayd", cashbackDTO.getIsPaid());
        values.put("hash", cashbackDTO.getHash());
        // The date goes in as epoch milliseconds; when there is no date, the key is left out of
        // the values.
        if (cashbackDTO.getPaidDate() != null) {
            values.put("paydDate", cashbackDTO.getPaidDate().getTime());
        }
        values.put("offerName", cashbackDTO.getOfferName());
        return values;
    }

}
