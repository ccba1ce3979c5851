/*
 * Runs the app's Database singleton under Robolectric with the real ApplicationMidatia. Cards go
 * in and out through CardData.saveToDB and CardData.loadFromDB. A raw row in the requests table is
 * rewritten by NetworkManager.updateToken and read back with rawQuery. Every test starts from a
 * cleared Database.instance, and the first test also clears it halfway, so later reads open the
 * database file afresh.
 */
package com.midatia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.midatia.ApplicationMidatia;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.cards.CardData;

import net.sqlcipher.Cursor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The card table through CardData, and stored requests re-signed on a token change, on a database
 * built by replaying every DBHelper step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMidatia.class)
public class DatabaseTest {

    /**
     * Drops the open Database, so the next getInstance() opens the file again: each test's app has
     * a new one.
     */
    @Before
    public void reopenDatabase() throws Exception {
        // getDeclaredField needs the exact private field name; if Database renames it,
        // NoSuchFieldException fails every test here before its body runs.
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static; clearing it is all a reopen needs.
        instance.set(null, null);
    }

    /**
     * Only the hash and the recognized number vary, so two cards with one hash and different
     * numbers model a duplicate whose content differs.
     */
    private static CardData card(String hash, String number) {
        CardData card = new CardData();
        card.setBrandStringId("custom_card_test");
        card.setCardIdentType("EAN_13");
        card.setCardRecognizedNumber(number);
        card.setCardHash(hash);
        return card;
    }

    @Test
    public void savedCardIsReadBackAfterReopenAndItsHashIsNotSavedTwice() throws Exception {
        assertTrue(card("hash-1", "4600000000001").saveToDB() > 0);

        // Reusing the @Before step mid-test makes the next Database.getInstance() open the file
        // again, so what follows is read from storage, not from the first instance.
        reopenDatabase();
        // -1 marks the refused duplicate hash; the number asserted below shows the first row was
        // left as it was.
        assertEquals(-1, card("hash-1", "4600000000002").saveToDB());
        List<CardData> cards = CardData.loadFromDB();

        assertEquals(1, cards.size());
        assertEquals("hash-1", cards.get(0).getCardHash());
        assertEquals("4600000000001", cards.get(0).getCardRecognizedNumber());
    }

    @Test
    public void borrowedCardWithoutAnEndDateStays() throws Exception {
        // Only hash, createdAt, updatedAt and isBorrowedCard are given; the card must still save
        // and then be listed by loadFromDB.
        JSONObject synced = new JSONObject().put("hash", "hash-2").put("createdAt", 1).put("updatedAt", 1).put("isBorrowedCard", 1);
        assertTrue(CardData.getCardDataFromJsonObjectNew(synced, new ArrayList<>()).saveToDB() > 0);

        assertEquals(1, CardData.loadFromDB().size());
    }

    @Test
    public void tokenChangeResignsStoredRequests() throws Exception {
        // The token is set before the row is inserted and before updateToken, which the test
        // expects to rewrite the Authorization header of each stored request.
        Preferences.setToken("old-token");
        NetworkManager manager = NetworkManager.getInstance();
        ContentValues values = new ContentValues();
        values.put("requestdata", new JSONObject().put("headers",
                new JSONObject().put("Authorization", "Bearer old-token")).toString());
        values.put("lastrequest", 0);
        Database.getInstance().insertData("requests", values);

        manager.updateToken("", "new-token");

        // The JSON is read straight from the raw column, so the assertion sees exactly what
        // updateToken wrote back.
        Cursor cursor = Database.getInstance().rawQuery("select requestdata from requests");
        cursor.moveToFirst();
        assertEquals("Bearer new-token", new JSONObject(cursor.getString(0))
                .getJSONObject("headers").getString("Authorization"));
        cursor.close();
    }
}
