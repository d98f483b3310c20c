package com.draladex.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that counts the bytes read through it and tells {@link #onRead(int)} after each
 * read.
 */
public class CountingInputStream extends FilterInputStream {

    private long mCount;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    /**
     * @return the bytes read so far
     */
    public long getCount() {
        return mCount;
    }

    /**
     * Called after each read with the number of bytes it gave (the count already includes them).
     */
    public void onRead(int read) {
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            mCount++;
            onRead(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = super.read(b, off, len);
        if (read > 0) {
            mCount += read;
            onRead(read);
        }
        return read;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        mCount += skipped;
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // the count could not follow a reset
        return false;
    }
}
