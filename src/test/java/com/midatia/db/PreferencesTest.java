/*
 * Checks under Robolectric that Preferences stores the token without its clear text and hands it
 * back decoded, and what its getters give for unreadable or unwritten values. Each test first
 * clears Preferences' cached SharedPreferences by reflection, then uses the file
 * Preferences.FILE_NAME directly beside the static setters and getters.
 */
package com.midatia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.midatia.ApplicationMidatia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Secret values in Preferences go through DataEncoder: stored encrypted, read back in clear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMidatia.class)
public class PreferencesTest {

    @Before
    public void forgetCachedPreferences() throws Exception {
        // Preferences keeps the first SharedPreferences it opened; an earlier test's would be
        // another file.
        Field preferences = Preferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    @Test
    public void tokenIsStoredEncryptedAndReadInClear() {
        Preferences.setToken("token-123");

        // Reads the key v2_proto_token straight from the file, bypassing Preferences, to see the
        // stored form.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE)
                .getString("v2_proto_token", null);
        assertFalse(stored.contains("token-123"));
        assertEquals("token-123", Preferences.getToken());
    }

    @Test
    public void unreadableOrAbsentValuesReadAsEmptyOrNull() {
        // commit applies the write before it returns, so getToken below already sees this value.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString("v2_proto_token", "bm90IGVuY3J5cHRlZCBieSB0aGlzIGluc3RhbGw=").commit();

        // The value was written directly, not by Preferences, and getToken reads it as an empty
        // string; getInstallId, never written in this test, reads as null.
        assertEquals("", Preferences.getToken());
        assertNull(Preferences.getInstallId());
    }
}
