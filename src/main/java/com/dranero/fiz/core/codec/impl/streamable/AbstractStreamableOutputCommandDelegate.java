package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;

/**
 * Base of the handlers writing streamable commands to a format. A writer never asks the producer
 * to pause: the end and primitive commands return true, and no class is announced for properties
 * or arrays. The path tracker in front of the writer gives the current position.
 */
public abstract class AbstractStreamableOutputCommandDelegate implements IStreamableCommandHandler {

	private PathKeyTrackerStreamableCommandDelegate pathKeyTracker;

	/**
	 * @return a path tracker writing to this writer
	 */
	public PathKeyTrackerStreamableCommandDelegate newPathKeyTracker() {
		pathKeyTracker = new PathKeyTrackerStreamableCommandDelegate(this);
		return pathKeyTracker;
	}

	public PathKeyTrackerStreamableCommandDelegate getPathKeyTracker() {
		return pathKeyTracker;
	}

	/**
	 * @return the path of the current position (e.g. "a12items.0.name")
	 */
	protected String currentPath() {
		return pathKeyTracker == null ? "" : pathKeyTracker.buildPathKey();
	}

	@Override
	public void startDocument() throws IOException, FizApiCodecException {
	}

	@Override
	public void endDocument() throws IOException, FizApiCodecException {
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		return true;
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		return null;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		return true;
	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		return null;
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		return true;
	}
}
