package com.draladex.util.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that counts the bytes written through it.
 */
public class CountingOutputStream extends FilterOutputStream {

    private int mCount;

    public CountingOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * @return the bytes written so far
     */
    public int getCount() {
        return mCount;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        mCount++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        mCount += len;
    }
}
