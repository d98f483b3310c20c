package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;
import java.util.Stack;

/**
 * Dispatches every command to the handler on top of a stack. Decode handlers push a handler for a
 * nested value and pop it once the value is complete, so each command reaches the handler of the
 * value being read.
 */
public class StackAndStreamableCommandDelegate implements IStreamableCommandHandler {

	private final Stack<IStreamableCommandHandler> stack = new Stack<IStreamableCommandHandler>();

	/**
	 * the tracker feeding this stack, giving the current path for messages
	 */
	private PathKeyTrackerStreamableCommandDelegate pathKeyTracker;

	public StackAndStreamableCommandDelegate() {
	}

	public void setPathKeyTracker(PathKeyTrackerStreamableCommandDelegate pathKeyTracker) {
		this.pathKeyTracker = pathKeyTracker;
	}

	public PathKeyTrackerStreamableCommandDelegate getPathKeyTracker() {
		return pathKeyTracker;
	}

	public void push(IStreamableCommandHandler handler) {
		stack.push(handler);
	}

	public IStreamableCommandHandler pop() {
		return stack.pop();
	}

	public IStreamableCommandHandler peek() {
		return stack.peek();
	}

	public boolean isEmpty() {
		return stack.isEmpty();
	}

	public int size() {
		return stack.size();
	}

	public void clear() {
		stack.clear();
	}

	/**
	 * @return the path of the current position (e.g. "a12items.0.name"), empty if unknown
	 */
	public String buildPathKey() {
		return pathKeyTracker == null ? "" : pathKeyTracker.buildPathKey();
	}

	private IStreamableCommandHandler current(String command) throws FizApiCodecException {
		if (stack.isEmpty()) {
			throw new FizApiCodecException("no decode handler for " + command + " at " + buildPathKey());
		}
		return stack.peek();
	}

	@Override
	public void startDocument() throws IOException, FizApiCodecException {
		if (!stack.isEmpty()) {
			stack.peek().startDocument();
		}
	}

	@Override
	public void endDocument() throws IOException, FizApiCodecException {
		if (!stack.isEmpty()) {
			stack.peek().endDocument();
		}
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		current("start of object").startObject(fizClassId);
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		return current("end of object").endObject();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		return current("property " + key).startObjectProperty(key);
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		return current("end of property").endObjectProperty();
	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		return current("start of array").startArray();
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		return current("end of array").endArray();
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		return current("primitive").primitive(value, valueType);
	}

	@Override
	public String toString() {
		return "StackAndStreamableCommandDelegate [path=" + buildPathKey() + ", stack=" + stack + "]";
	}
}
