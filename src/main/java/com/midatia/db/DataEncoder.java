/*
 * Gives Preferences two static calls, encrypt and decrypt, which share a key loaded on first use
 * and then held in a static field. Each encrypt draws a fresh IV, so the same text gives a
 * different string every time. decrypt splits the IV off again before GCM checks the tag.
 */
package com.midatia.db;

import android.text.TextUtils;
import android.util.Base64;

import com.midatia.ApplicationMidatia;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values that Preferences keeps secret (phone numbers, tokens, ids) with AES-GCM. The
 * key is made once per install and kept in KEY_FILE in the app's private files. A stored value is
 * Base64 of the random IV followed by the ciphertext and its tag. null and "" pass through both
 * ways unchanged, so an absent value stays absent.
 */
public class DataEncoder {
    private static final String KEY_FILE = "data_encoder.key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * A 32-byte key makes this AES-256.
     */
    private static final int KEY_LENGTH = 32;
    /**
     * 12 bytes is the IV size that GCM uses directly, without extra hashing.
     */
    private static final int IV_LENGTH = 12;
    /**
     * A 128-bit tag adds 16 bytes to every ciphertext.
     */
    private static final int TAG_BITS = 128;

    private static byte[] key;

    public static String encrypt(String text) throws GeneralSecurityException, IOException {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // For example, a 5-byte UTF-8 text seals to 5 + 16 = 21 bytes, so data holds 12 + 21 = 33
        // bytes, which Base64 turns into 44 characters.
        byte[] data = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, data, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws when the text was not made by encrypt with this install's key, for example after the
     * key file was lost.
     */
    public static String decrypt(String text) throws GeneralSecurityException, IOException {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        // Input of 12 bytes or fewer is rejected here; longer input without a valid tag fails in
        // doFinal instead.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("encrypted text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"),
                new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        // doFinal checks the tag over the rest of data and throws AEADBadTagException if the text
        // or the key differs.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * The install's key, read from KEY_FILE or made and written there on first use. Database also
     * opens the database with it.
     */
    static synchronized byte[] key() throws IOException {
        // The method is synchronized, so two first calls on different threads cannot each make and
        // write a different key.
        if (key == null) {
            File file = new File(ApplicationMidatia.getInstance().getFilesDir(), KEY_FILE);
            byte[] bytes = new byte[KEY_LENGTH];
            // A file of any other length, including a missing file whose length is 0, leads to a
            // new key that overwrites it, and values sealed with an earlier key then fail to
            // decrypt.
            if (file.length() == KEY_LENGTH) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
            } else {
                new SecureRandom().nextBytes(bytes);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            // The key is cached only after the read or write succeeded, so an IOException leaves
            // it null and the next call tries again.
            key = bytes;
        }
        return key;
    }

    public static class Hex {
        /**
         * Only StackMaker.calcHash calls this, to unscramble the password of its client
         * certificate. That password is hidden in the code on purpose, and this port reveals no
         * hidden string, so no decoder is written and the call throws. The stack that needs it,
         * StackMaker.create, is built only before Android 9 (SDK 28); on SDK 35 it is not run.
         */
        public static byte[] decodeHex(String data) {
            throw new UnsupportedOperationException("hidden certificate password is not decoded");
        }
    }
}
