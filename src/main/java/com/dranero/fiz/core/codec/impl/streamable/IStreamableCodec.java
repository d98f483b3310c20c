package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;

/**
 * Turns a format into streamable commands (parse) and streamable commands into a format (write).
 *
 * @param <INPUT> what is parsed (e.g. a Reader)
 * @param <OUTPUT> what is written (e.g. a Writer)
 */
public interface IStreamableCodec<INPUT, OUTPUT> {

	/**
	 * @param isResume true to go on with a parse paused by a handler, false to start a document
	 */
	void parse(INPUT input, PathKeyTrackerStreamableCommandDelegate contentHandler, boolean isResume) throws IOException, FizApiCodecException;

	/**
	 * @return the command handler writing to the output
	 */
	PathKeyTrackerStreamableCommandDelegate write(OUTPUT output) throws IOException, FizApiCodecException;
}
