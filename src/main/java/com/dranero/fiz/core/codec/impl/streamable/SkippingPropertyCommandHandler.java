package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;

/**
 * Reads and drops a value the decoder does not know (e.g. a property added on the server), with
 * everything nested in it. Primitives inside are announced as
 * {@link PathKeyTrackerStreamableCommandDelegate.SkippingPrimitiveTag}, which the parsers drop.
 * <p>
 * When skipping a property, the handler ends with the end of the property: the runnable is run (it
 * pops this handler) and the end is not forwarded, since the property was never started for the
 * handler below. When skipping a value, it ends with the end of the value.
 */
public class SkippingPropertyCommandHandler extends DefaultErrorStreamableCommandHandler {

	private final StackAndStreamableCommandDelegate decoderStack;
	private final boolean skippingProperty;
	private final Runnable onFinished;
	private int depth = 0;

	/**
	 * @param skippingProperty true to skip until the end of the current property, false until the
	 *            end of the current value
	 * @param onFinished run when the skipped part ends, typically popping this handler
	 */
	public SkippingPropertyCommandHandler(StackAndStreamableCommandDelegate decoderStack, boolean skippingProperty, Runnable onFinished) {
		this.decoderStack = decoderStack;
		this.skippingProperty = skippingProperty;
		this.onFinished = onFinished;
	}

	private boolean finish() {
		if (onFinished != null) {
			onFinished.run();
		}
		return true;
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		depth++;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		depth--;
		if (!skippingProperty && depth == 0) {
			return finish();
		}
		return true;
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		return PathKeyTrackerStreamableCommandDelegate.SkippingPrimitiveTag.class;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if (skippingProperty && depth == 0) {
			return finish();
		}
		return true;
	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		depth++;
		return PathKeyTrackerStreamableCommandDelegate.SkippingPrimitiveTag.class;
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		depth--;
		if (!skippingProperty && depth == 0) {
			return finish();
		}
		return true;
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		if (!skippingProperty && depth == 0) {
			return finish();
		}
		return true;
	}

	@Override
	public String toString() {
		return "SkippingPropertyCommandHandler [path=" + decoderStack.buildPathKey() + ", depth=" + depth + "]";
	}
}
