/*
 * Wraps another IStreamableCommandHandler and forwards each command it implements, while keeping a
 * stack that mirrors the current position in the document. Document and object starts push marker
 * enums, and property starts push the key string. Array starts push an Integer index that begins
 * at -1 and is bumped for each element. Each end call pops its own entry and throws
 * FizApiCodecException if the top is of the wrong kind. buildPathKey turns the keys and indexes on
 * the stack into a dotted path. The class of value the delegate asked for is kept in
 * primitiveClass until the property or array ends.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.IOException;
import java.util.Stack;

/**
 * tracks the JSON path of the current parsing position while delegating the
 * streamable commands
 */
public class PathKeyTrackerStreamableCommandDelegate implements IStreamableCommandHandler {

	public static class SkippingPrimitiveTag {
	}

	public static enum StackOperationEnum {
		START_DOC, START_OBJECT, END_OBJECT, END_DOC;
	}

	private final Stack<Object> stack = new Stack<Object>();

	private boolean documentStarted = false;

	private IStreamableCommandHandler delegate;

	private Class<?> primitiveClass = null;

	public PathKeyTrackerStreamableCommandDelegate(IStreamableCommandHandler delegate) {
		this.delegate = delegate;
	}

	public IStreamableCommandHandler getDelegate() {
		return delegate;
	}

	public void setDelegate(IStreamableCommandHandler delegate) {
		this.delegate = delegate;
	}

	public boolean isDocumentStarted() {
		return this.documentStarted;
	}

	/**
	 * Returns the tracking stack itself rather than a copy, so changes through it alter the
	 * tracked path.
	 */
	public Stack<Object> getStack() {
		return this.stack;
	}

	public Class<?> getPrimitiveClass() {
		return primitiveClass;
	}

	public void setDocumentStarted(boolean documentStarted) {
		this.documentStarted = documentStarted;
	}

	public void setPrimitiveClass(Class<?> primitiveClass) {
		this.primitiveClass = primitiveClass;
	}

	/**
	 * Marker enums are skipped, so only keys and indexes appear. Example: with the stack
	 * START_DOC, START_OBJECT, "a01", START_OBJECT, "items", 2, START_OBJECT, "name", the result
	 * is "a01items.2.name". "a01" is the letter a plus two digits, so the next key is appended
	 * without a dot.
	 */
	public String buildPathKey() {
		StringBuilder sb = new StringBuilder();
		boolean firstStackElementsDiscarded = true;
		for (Object key : stack) {
			if (key instanceof String || key instanceof Integer) {
				if (firstStackElementsDiscarded) {
					firstStackElementsDiscarded = false;

					// a leading accessor key such as "a12" is not followed by a
					// separator
					if (key instanceof String) {
						String keyS = (String) key;
						if (keyS.startsWith("a") && keyS.length() == 3) {
							try {
								Integer.parseInt(keyS.substring(1, 3));
								firstStackElementsDiscarded = true;
							} catch (NumberFormatException e) {
								// not an accessor key
							}
						}
					}
				} else {
					sb.append(".");
				}
				sb.append(String.valueOf(key));
			}
		}
		return sb.toString();
	}

	@Override
	public void startDocument() throws IOException, FizApiCodecException {
		// A second start without an end is rejected. The stack is cleared so that a new document
		// begins from an empty path.
		if (this.documentStarted) {
			throw new FizApiCodecException("document already started");
		}
		stack.clear();
		this.documentStarted = true;
		stack.push(StackOperationEnum.START_DOC);
		delegate.startDocument();
	}

	@Override
	public void endDocument() throws IOException, FizApiCodecException {
		if (!this.documentStarted) {
			throw new FizApiCodecException("document not started");
		}
		// The flag is reset before the delegate call and the balance checks, so a failing check
		// still leaves the tracker ready for a new startDocument.
		this.documentStarted = false;
		delegate.endDocument();
		// After every object, property and array has been popped, START_DOC must be the last
		// entry; anything left under it means the document was unbalanced.
		if (stack.pop() != StackOperationEnum.START_DOC) {
			throw new FizApiCodecException("document not balanced on endDocument");
		}
		if (!stack.isEmpty()) {
			throw new FizApiCodecException("document not balanced, stack state is not empty on endDocument:" + stack);
		}
	}

	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		this.stack.push(StackOperationEnum.START_OBJECT);
		// The entry under the new marker is the parent. When it is an array index, the object
		// counts as the next element, so the first object in an array moves -1 to 0.
		Object parent = this.stack.size()>=2 ? this.stack.elementAt(this.stack.size()-2) : null;
		// an object inside an array counts as one more array element
		if (parent != null && parent instanceof Integer) {
			this.stack.setElementAt(1 + (Integer) parent, this.stack.size() - 2);
		}
		delegate.startObject(size);
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The delegate runs before the pop, so the stack still holds this object's marker while
		// the delegate handles the end.
		boolean parsingComplete = delegate.endObject();
		if (this.stack.pop() != StackOperationEnum.START_OBJECT) {
			throw new FizApiCodecException("document not balanced on endObject");
		}
		return parsingComplete;

	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		stack.push(key);
		// The class the delegate returns is kept for getPrimitiveClass and also returned to the
		// parser.
		primitiveClass = delegate.startObjectProperty(key);
		return primitiveClass;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The delegate runs before the key is popped, so the key is still on the stack and part of
		// buildPathKey during its call.
		boolean parsingComplete = delegate.endObjectProperty();
		primitiveClass = null;
		if (!(stack.pop() instanceof String)) {
			throw new FizApiCodecException("document not balanced on endObjectProperty");
		}
		return parsingComplete;

	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		// The index starts at -1 so that the first element, whether primitive or object, brings it
		// to 0.
		stack.push(-1);// array index, incremented for each element
		try {
			primitiveClass = delegate.startArray();
		} catch (FizApiCodecException e) {
			// If the delegate refuses the array, the index is popped again so the stack stays
			// balanced for the caller.
			stack.pop();
			throw e;
		}
		return primitiveClass;
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		boolean parsingComplete = delegate.endArray();
		primitiveClass = null;
		if (!(stack.pop() instanceof Integer)) {
			throw new FizApiCodecException("document not balanced on endObjectProperty");
		}
		return parsingComplete;

	}

	@Override
	public boolean primitive(Object value, Class<?> primitiveClass) throws IOException, FizApiCodecException {
		if (!stack.isEmpty()) {
			Object topStack = stack.peek();
			// Only a value directly inside an array moves the index, for example from 0 to 1 on
			// the second element. A value under a property key leaves the stack unchanged.
			if (topStack instanceof Integer) {
				stack.push(1 + (Integer) stack.pop());
			}
		}
		return delegate.primitive(value, primitiveClass);
	}

}
