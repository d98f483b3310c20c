package com.dranero.fiz.core.codec;

/**
 * A support a codec engine reads its input from and writes its output to.
 *
 * @param <INPUT> what the engine reads (e.g. a Reader)
 * @param <OUTPUT> what the engine writes (e.g. a Writer)
 */
public interface ICodecFormat<INPUT, OUTPUT> {

    INPUT getInput();

    OUTPUT getOutput();

    /**
     * switches from writing to reading what was written
     */
    void flip() throws UnsupportedOperationException;

    /**
     * clears the content, ready to be written again
     */
    void reset() throws UnsupportedOperationException;
}
