package com.dranero.fiz.core.codec;

import java.io.Reader;
import java.io.Writer;

import org.json.simple.parser.JSONParser;

/**
 * A JSON format over an existing reader and/or writer (e.g. the body of an HTTP answer). The
 * parser can be shared, so a decode continues a parse paused by another content handler.
 */
public class ReaderWriterJsonCodecFormat implements IJsonCodecFormat {

    private final Reader reader;
    private final Writer writer;
    private JSONParser parser = new JSONParser();
    private boolean truePrimitiveInJson = false;
    private boolean objectEntryEndSkipped = false;

    public ReaderWriterJsonCodecFormat(Reader reader, Writer writer) {
        this.reader = reader;
        this.writer = writer;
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
        throw new UnsupportedOperationException("a reader/writer format cannot be flipped");
    }

    @Override
    public void reset() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("a reader/writer format cannot be reset");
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
     * @return true if the last value decoded from this format was a plain primitive (or null) that
     *         was the value of an object entry: the shared parser paused on it and will not report
     *         the end of that entry to the next content handler
     */
    public boolean isObjectEntryEndSkipped() {
        return objectEntryEndSkipped;
    }

    public void setObjectEntryEndSkipped(boolean objectEntryEndSkipped) {
        this.objectEntryEndSkipped = objectEntryEndSkipped;
    }
}
