package com.dranero.fiz.core.codec;

import java.io.Reader;
import java.io.Writer;

import org.json.simple.parser.JSONParser;

/**
 * A JSON text support.
 */
public interface IJsonCodecFormat extends ICodecFormat<Reader, Writer> {

    /**
     * @return true if numbers and booleans are written as bare JSON values rather than strings
     */
    boolean isTruePrimitiveInJson();

    /**
     * @return the parser reading the input; kept with the format so a parse can be resumed
     */
    JSONParser getParser();
}
