/*
 * Builds, once in the constructor, an SSLContext whose only trust manager wraps an
 * X509TrustManager from the given array and adds a public-key pin. Every socket and cipher-suite
 * call is then forwarded to that context's factory, so every createSocket overload gets the same
 * checks. Client checks and accepted issuers go straight to the wrapped manager; only server
 * checks add the pin.
 */
package com.midatia.common.network.pinning.pubkey;

import android.util.Base64;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets that accept a server only when the given trust managers trust its chain and its own
 * certificate carries the pinned public key (Base64 of the X.509 SubjectPublicKeyInfo).
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    public TLSSocketFactory(final String publicKey, final TrustManager[] trustManagers) throws KeyManagementException, NoSuchAlgorithmException {
        // Decoded once here, so each handshake compares raw bytes.
        final byte[] pinnedKey = Base64.decode(publicKey, Base64.DEFAULT);
        X509TrustManager chainTrust = null;
        // If several X509TrustManagers are passed, the last one is used, because the loop keeps
        // overwriting chainTrust.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                chainTrust = (X509TrustManager) trustManager;
            }
        }
        // Copied to a final local because the anonymous class below can capture only effectively
        // final variables.
        final X509TrustManager trusted = chainTrust;
        TrustManager pinning = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                trusted.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // The chain is checked first, so an untrusted chain fails with the wrapped
                // manager's exception before the key is compared.
                trusted.checkServerTrusted(chain, authType);
                // chain[0] is the server's own certificate, and getEncoded gives its
                // SubjectPublicKeyInfo in DER, the same form as the decoded pin; a server whose
                // key changes fails every handshake until the pin matches again.
                if (!Arrays.equals(pinnedKey, chain[0].getPublicKey().getEncoded())) {
                    throw new CertificateException("Server public key is not the pinned one");
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return trusted.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        // null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider use its default.
        context.init(null, new TrustManager[]{pinning}, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
