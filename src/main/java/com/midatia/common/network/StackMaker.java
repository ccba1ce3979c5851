/*
 * Builds Volley HttpStacks whose TLS setup trusts only certificates shipped as raw resources.
 * create() also presents a client certificate: it loads a PKCS12 key store read through
 * CustomInputStream, opened with a password that calcHash derives from a scrambled constant, and
 * pairs its key managers with a trust store holding one CA. createAndroidPie() has no client key
 * and trusts the four certificates loaded by getTrustManagerFactory(). Both methods wrap the
 * resulting socket factory in a HurlStack.
 */
package com.midatia.common.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.midatia.common.CustomInputStream;
import com.midatia.common.network.pinning.pubkey.TLSSocketFactory;
import com.midatia.db.DataEncoder;
import com.dorvolor.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class StackMaker {

    private static final String TAG = "StackMaker";

    /**
     * Never used as a password as it stands; calcHash turns it into the key store password.
     */
    private static final String SCRAMBLED_KEY = "wIG-_UU2]]Xa^\\T[ZMDq";
    /**
     * Base64 public key given to TLSSocketFactory by pinnedSSLSocketFactory.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQ" +
            "EAp1T6gjDUxnf2vHhsrQa4cNOR7KDbk21g6Qu/IY5kt5hyOsof+JjrmaBo0pRdTZX1UAu4pO1Cwp" +
            "dNMX6RtzUxKFDbLl64sN31ia3K0PQSD4pKfJkyRWzvc6lsTaZkayQjwu3+7bWw8axTT0mLNldNm" +
            "kUfd5uyIvQ8bwrsU/9nazCwyFvGncVWuqX1nA27D3PLpjOlKO7esbkWyysX8kTNxEVGs2cwlDGJ" +
            "S68uKDU99HLzjLLL4ZTNrENDU+nsgmeXce1onrzaGW9rG+B6+ZV6tVnaYLb2OAJ/Dd6VYFLdptD" +
            "m65wnRKFdycBabAIaVLj03YsPGx8BB2Bp1rZvEkhcPQIDAQAB";

    /**
     * XORs each character of content with the key character at index i % keyLength, reads the
     * result as hex, and decodes those bytes as UTF-8. For a 26-character key, content index 27
     * uses key index 1. The key must be non-empty, since i % 0 throws, and the XOR output must be
     * valid hex for decodeHex.
     */
    private static String calcHash(String content, final String secretKey) {
        final StringBuilder builder = new StringBuilder();
        final int keyLength = secretKey.length();

        for (int i = 0; i < content.length(); ++i) {
            builder.append((char) (content.charAt(i) ^ secretKey.charAt(i % keyLength)));
        }

        String contentHash = builder.toString();
        try {
            // Java platforms are required to support UTF-8, so this catch is not expected to run;
            // it rethrows as an unchecked exception so the method declares no checked exceptions.
            contentHash = new String(DataEncoder.Hex.decodeHex(contentHash),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UTF-8 encoding not found!", e);
            throw new RuntimeException("UTF-8 encoding not found!", e);
        }

        return contentHash;
    }

    /**
     * Any failure while reading the resources or setting up the key stores is thrown to the
     * caller; no fallback stack is produced here.
     */
    public static HttpStack create(final Context context) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        InputStream caInput = new BufferedInputStream(context.getResources().
                openRawResource(R.raw.ca));
        final X509Certificate ca;
        try {
            ca = (X509Certificate) cf.generateCertificate(caInput);
            Log.d(TAG, "ca=" + ca.getSubjectDN());
        } finally {
            // Closed in finally so the resource stream is released even when certificate parsing
            // fails.
            caInput.close();
        }

        // The CA's subject name serves as its alias in the in-memory trust store.
        String alias = ca.getSubjectX500Principal().getName();

        // Create a KeyStore containing our trusted CAs
        KeyStore trustKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store ready to take entries.
        trustKeyStore.load(null);
        trustKeyStore.setCertificateEntry(alias, ca);

        CustomInputStream cpis = new CustomInputStream(context.getResources().
                openRawResource(R.raw.ble_card_data), "BleCardData");

        //Getting key store from PKCS12 file
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The same derived string opens the PKCS12 store here and unlocks its private keys in the
        // key manager factory below; both must match the file.
        keyStore.load(cpis, calcHash(SCRAMBLED_KEY, "ApplicationMidatiaInstance").toCharArray());

        //Initializing key manager factory using the key store
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
        kmf.init(keyStore, calcHash(SCRAMBLED_KEY, "ApplicationMidatiaInstance").toCharArray());

        //Getting key managers from key manager factory
        final KeyManager[] keyManagers = kmf.getKeyManagers();

        // Names the X509 algorithm directly, whereas getTrustManagerFactory uses the platform
        // default algorithm.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(trustKeyStore);
        TrustManager[] trustManagers = tmf.getTrustManagers();

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the provider choose its default source.
        sslContext.init(keyManagers, trustManagers, null);

        // The null UrlRewriter means request URLs are used as given.
        return new HurlStack(null, sslContext.getSocketFactory());
    }

    public static HttpStack createAndroidPie(final Context context) throws Exception {
        final TrustManagerFactory tmf = getTrustManagerFactory(context);

        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Passing no key managers means this stack presents no client certificate, unlike
        // create().
        sslContext.init(null, tmf.getTrustManagers(), null);
        return new HurlStack(null, sslContext.getSocketFactory());
    }

    /**
     * Parses four certificates from raw resources, stores them under fixed aliases in an empty key
     * store, and initialises a default-algorithm TrustManagerFactory from that store alone, so
     * only chains ending in these certificates are accepted.
     */
    public static TrustManagerFactory getTrustManagerFactory(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = new BufferedInputStream(context.getResources().
                openRawResource(R.raw.ca_pin));
        InputStream deprecated = new BufferedInputStream(context.getResources().
                openRawResource(R.raw.client_api1));
        InputStream deprecatedOld = new BufferedInputStream(context.getResources().
                openRawResource(R.raw.ca_old));
        InputStream deprecatedTestCa = new BufferedInputStream(context.getResources().
                openRawResource(R.raw.ca_apitest));

        Certificate ca;
        Certificate deprecatedCert;
        Certificate oldCa;
        Certificate apiTestCa;
        try {
            ca = cf.generateCertificate(caInput);
            deprecatedCert = cf.generateCertificate(deprecated);
            oldCa = cf.generateCertificate(deprecatedOld);
            apiTestCa = cf.generateCertificate(deprecatedTestCa);
        } finally {
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        keyStore.setCertificateEntry("ca_api1", deprecatedCert);
        keyStore.setCertificateEntry("ca_old", oldCa);
        // Each alias must be distinct, because setCertificateEntry with an existing alias replaces
        // that entry.
        keyStore.setCertificateEntry("ca_dev", apiTestCa);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        return tmf;
    }

    @SuppressWarnings("unused")
    private static SSLSocketFactory pinnedSSLSocketFactory(final TrustManager[] trustManagers) {
        try {
            return new TLSSocketFactory(PUBLIC_KEY, trustManagers);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
