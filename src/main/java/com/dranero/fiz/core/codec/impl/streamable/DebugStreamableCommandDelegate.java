package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Logs every command (at FINEST, through the codec configuration) before forwarding it. Only used
 * when enabled, by {@link #setEnabled(boolean)} or the system property "fiz.debug.streamable".
 */
public class DebugStreamableCommandDelegate implements IStreamableCommandHandler {

	private static volatile boolean enabled = Boolean.getBoolean("fiz.debug.streamable");

	private final ICodecConfiguration codecConfiguration;
	private final IStreamableCommandHandler delegate;
	private final PathKeyTrackerStreamableCommandDelegate tracker;

	public DebugStreamableCommandDelegate(ICodecConfiguration codecConfiguration, IStreamableCommandHandler delegate, PathKeyTrackerStreamableCommandDelegate tracker) {
		this.codecConfiguration = codecConfiguration;
		this.delegate = delegate;
		this.tracker = tracker;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		DebugStreamableCommandDelegate.enabled = enabled;
	}

	/**
	 * When debugging is enabled, makes the stream log its commands: a path tracker gets its delegate
	 * wrapped in place (so the tracker itself, kept by the caller, logs), another handler is wrapped.
	 *
	 * @return the stream to write to
	 */
	public static IStreamableCommandHandler wrapThisStreamForDebug(ICodecConfiguration codecConfiguration, IStreamableCommandHandler stream) {
		if (!enabled || codecConfiguration == null || stream == null) {
			return stream;
		}
		if (stream instanceof PathKeyTrackerStreamableCommandDelegate) {
			PathKeyTrackerStreamableCommandDelegate tracker = (PathKeyTrackerStreamableCommandDelegate) stream;
			if (!(tracker.getDelegate() instanceof DebugStreamableCommandDelegate)) {
				tracker.setDelegate(new DebugStreamableCommandDelegate(codecConfiguration, tracker.getDelegate(), tracker));
			}
			return tracker;
		}
		if (stream instanceof DebugStreamableCommandDelegate) {
			return stream;
		}
		return new DebugStreamableCommandDelegate(codecConfiguration, stream, null);
	}

	public IStreamableCommandHandler getDelegate() {
		return delegate;
	}

	private void log(String command) {
		codecConfiguration.log(Level.FINEST, "fiz stream " + (tracker == null ? "" : tracker.buildPathKey() + " ") + command);
	}

	@Override
	public void startDocument() throws IOException, FizApiCodecException {
		log("startDocument");
		delegate.startDocument();
	}

	@Override
	public void endDocument() throws IOException, FizApiCodecException {
		log("endDocument");
		delegate.endDocument();
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		log("startObject " + (fizClassId == null ? "" : fizClassId));
		delegate.startObject(fizClassId);
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		log("endObject");
		return delegate.endObject();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		log("startObjectProperty " + key);
		return delegate.startObjectProperty(key);
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		log("endObjectProperty");
		return delegate.endObjectProperty();
	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		log("startArray");
		return delegate.startArray();
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		log("endArray");
		return delegate.endArray();
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		log("primitive " + (valueType == null ? "" : valueType.getSimpleName()) + "=" + value);
		return delegate.primitive(value, valueType);
	}
}
