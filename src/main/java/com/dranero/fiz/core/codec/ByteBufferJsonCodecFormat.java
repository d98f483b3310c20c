/*
 * Wraps one ByteBuffer in a UTF-8 Reader and Writer so JSON can be written into memory and then
 * read back. Callers write through getOutput, call flip to switch the buffer to reading, read
 * through getInput, then call reset to start writing again. Each switch closes the old streams,
 * moves the buffer's position and limit, builds new streams on the same buffer and resets the
 * shared JSONParser. toJsonString decodes the content without moving the buffer, guessing the mode
 * from position and limit.
 */
package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.FizRuntimeException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.simple.parser.JSONParser;

/**
 * Json codec format implemented internally by a java.nio.ByteBuffer :
 *
 * - FLIP is implemented to goes from writing mode to reading mode
 * - RESET is implemented to goes from reading mode to writing mode
 *
 */
public class ByteBufferJsonCodecFormat implements IJsonCodecFormat, Closeable {

    private final ByteBuffer buffer;
    /**
     * Kept only so toJsonString can tell reading mode apart: after flip the limit shrinks to the
     * number of bytes written, so it no longer matches this value.
     */
    private final int initialBufferLimit;

    private Reader reader;
    private Writer writer;

    /**
     * Read when the streams are built, so setCharset only affects streams created by the next flip
     * or reset, and toJsonString.
     */
    Charset charset = Charset.forName("UTF8");

    private boolean truePrimitiveInJson;
    
    private JSONParser parser           = new JSONParser(); // the json parser, kept and reset with the buffer

    /**
     * The limit is captured before any write. toJsonString calls array(), so the buffer must be
     * array-backed.
     */
    public ByteBufferJsonCodecFormat(ByteBuffer byteBuffer) {
        this.initialBufferLimit = byteBuffer.limit();
        buffer = byteBuffer;
        resetStreams();
    }

    public ByteBufferJsonCodecFormat() {
        // Writes beyond this capacity fail, because ByteBuffer.put throws BufferOverflowException.
        this(ByteBuffer.allocate(1000000));
    }

    public ByteBufferJsonCodecFormat(int bufferlength) {
        this(ByteBuffer.allocate(bufferlength));
    }

    public static ByteBufferJsonCodecFormat fromJsonString(String jsonString) {
        // The buffer is one byte larger than the content and flipped after the put, so its limit
        // differs from the initial limit and it is in reading mode.
        byte[] bytes = jsonString.getBytes(Charset.forName("UTF8"));
        ByteBufferJsonCodecFormat codec = new ByteBufferJsonCodecFormat(ByteBuffer.allocate(bytes.length + 1));
        ((Buffer) codec.getBuffer().put(bytes)).flip();
        return codec;
    }

    @Override
    public Reader getInput() {
        return reader;
    }

    @Override
    public Writer getOutput() {
        return writer;
    }

    @Override
    public void flip() throws UnsupportedOperationException {
        try {
            // Closing first makes the OutputStreamWriter flush its pending characters into the
            // buffer, so the flip's limit covers them.
            close();
        }
        catch (IOException e) {
        }
        ((Buffer) buffer).flip();
        // Closed streams cannot be reused, so fresh ones are built on the same buffer. Closing the
        // old ones a second time inside resetStreams has no further effect.
        resetStreams();
        parser.reset(); // reset parser
    }

    @Override
    public void reset() throws UnsupportedOperationException {
        try {
            close();
        }
        catch (IOException e) {
        }
        ((Buffer) buffer).clear();
        resetStreams();
        parser.reset(); // reset parser
    }

    @Override
    public void close() throws IOException {
        reader.close();
        writer.close();
    }

    private void resetStreams() {
        // Both streams are null only on the call from the constructor.
        if (reader != null || writer != null) {
            try {
                close();
            }
            catch (IOException e) {
                throw new FizRuntimeException(e);
            }
        }
        reader = new InputStreamReader(new ByteBufferBackedInputStream(buffer), charset);
        writer = new OutputStreamWriter(new ByteBufferBackedOutputStream(buffer), charset);
    }

    /**
     * Returns the current ByteBuffer
     *
     * @return buffer the current bytebuffer
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    public String toJsonString() {
        // Example: with capacity 10 and 4 bytes written, writing mode has position 4 and flipped
        // mode has position 0, limit 4; both decode 4 bytes. A buffer partly read (position above
        // 0) falls to the else branch and yields only the bytes before the position.
        if (buffer.position() == 0 && buffer.limit() != this.initialBufferLimit) {
            return new String(buffer.array(), 0, buffer.limit(), charset); // it was in reading mode
        }
        else {
            return new String(buffer.array(), 0, buffer.position(), charset); // it was in writing mode
        }
    }

    public Charset getCharset() {
        return this.charset;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    @Override
    public boolean isTruePrimitiveInJson() {
        return truePrimitiveInJson;
    }

    public void setTruePrimitiveInJson(boolean truePrimitiveInJson) {
        this.truePrimitiveInJson = truePrimitiveInJson;
    }

    @Override
    public JSONParser getParser() {
        return parser;
    }

    public void setParser(JSONParser parser) {
        this.parser = parser;
    }

    /**
     * A simple InputStream reading from a ByteBuffer
     */
    public static class ByteBufferBackedInputStream extends InputStream {

        ByteBuffer buf;

        public ByteBufferBackedInputStream(ByteBuffer buf) {
            this.buf = buf;
        }

        @Override
        public int read() throws IOException {
            if (!buf.hasRemaining()) {
                return -1;
            }
            // The mask maps the byte to 0..255, so 0xFF is returned as 255 instead of -1, which
            // would mean end of stream.
            return buf.get() & 0XFF;
        }

        @Override
        public int read(byte[] bytes, int off, int len) throws IOException {
            if (!buf.hasRemaining()) {
                return -1;
            }
            // Clamping to remaining keeps get from throwing BufferUnderflowException on a short
            // buffer.
            len = Math.min(len, buf.remaining());
            buf.get(bytes, off, len);
            return len;
        }
    }

    public static class ByteBufferBackedOutputStream extends OutputStream {

        ByteBuffer buf;

        public ByteBufferBackedOutputStream(ByteBuffer buf) {
            this.buf = buf;
        }

        @Override
        public void write(int b) throws IOException {
            // Each put advances the buffer position, which is what flip later turns into the read
            // limit.
            buf.put((byte) b);
        }

        @Override
        public void write(byte[] bytes, int off, int len) throws IOException {
            buf.put(bytes, off, len);
        }

    }

    private static class DebugInputStream extends InputStream {

        private final InputStream delegate;

        public DebugInputStream(InputStream delegate) {
            this.delegate = delegate;
        }

        @Override
        public int read() throws IOException {
            // The delegate's result is printed to standard output and then returned unchanged.
            int read = delegate.read();
            System.out.println("read from buffer:" + read);
            return read;
        }

        @Override
        public int read(byte[] b) throws IOException {
            int read = delegate.read(b);
            System.out.println("read b[] " + read + "from buffer:" + new String(b));
            return read;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int read = delegate.read(b, off, len);
            System.out.println("read b[] " + read + "from buffer:" + new String(b));
            return read;
        }

        @Override
        public void close() throws IOException {
            delegate.close();
        }
    }

}
