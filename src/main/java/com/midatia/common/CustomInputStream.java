/*
 * Wraps a stream and XORs each byte it reads with the low eight bits of the salt character at that
 * position, cycling through the salt; applying the same salt again from the same start restores
 * the bytes.
 */
package com.midatia.common;

import java.io.IOException;
import java.io.InputStream;

public class CustomInputStream extends InputStream {
    final InputStream inner;
    final String salt;
    int readcount = 0;

    public CustomInputStream(InputStream inner, String salt) {
        super();
        this.inner = inner;
        this.salt = salt;
    }
    @Override
    public int available() throws IOException {
        return inner.available();
    }

    @Override
    public int read() throws IOException {
        int b = inner.read();
        // end of the underlying stream must stay end of stream
        if (b == -1) {
            return -1;
        }
        // noinspection CharUsedInArithmeticContext
        char r = salt.charAt(readcount % salt.length());
        // With a salt of length 3, the fourth byte wraps back to salt index 0.
        readcount++;
        return (b ^ r) & 0xFF;
    }
}
