package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.impl.inmemory.EngineInMemory;
import com.dranero.fiz.core.codec.impl.inmemory.MapStringStringCodec;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes streamable commands as form fields: one text value per primitive, keyed by its path
 * (call prefix, then property names and array indexes joined by dots: "a01call",
 * "a12items.0.name"). A dynamic object adds "path.FiZClassId"; an empty array or map is written as
 * "$empty"; null values are left out.
 */
public class RequestParamStreamableOutput extends AbstractStreamableOutputCommandDelegate {

	private final ApiPrimitiveCodecManager primitiveCodecManager;
	private final Map<String, String> params = new TreeMap<String, String>();

	/** for each open object or array: [the path, the number of fields when it was opened] */
	private final Deque<Object[]> openContainers = new ArrayDeque<Object[]>();

	public RequestParamStreamableOutput(ApiPrimitiveCodecManager primitiveCodecManager) {
		this.primitiveCodecManager = primitiveCodecManager;
	}

	/**
	 * @return the fields written so far
	 */
	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		String path = currentPath();
		openContainers.push(new Object[] { path, params.size() });
		if (fizClassId != null) {
			params.put(path + "." + EngineInMemory.CLASS_ID, String.valueOf(fizClassId));
		}
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		Object[] container = openContainers.pop();
		// an empty map below a call (a call object itself has at least "call")
		if (!openContainers.isEmpty() && params.size() == (Integer) container[1]) {
			params.put((String) container[0], MapStringStringCodec.EMPTY_COLLECTION_DOLLARTAG);
		}
		return true;
	}

	@Override
	public Class<?> startArray() throws IOException, FizApiCodecException {
		openContainers.push(new Object[] { pathOfArray(), params.size() });
		return null;
	}

	/**
	 * @return the path of the array being started, without the element index the tracker has
	 *         already pushed
	 */
	private String pathOfArray() {
		PathKeyTrackerStreamableCommandDelegate tracker = getPathKeyTracker();
		if (tracker == null || tracker.getStack().isEmpty() || !(tracker.getStack().peek() instanceof Integer)) {
			return currentPath();
		}
		Object index = tracker.getStack().pop();
		try {
			return currentPath();
		} finally {
			tracker.getStack().push(index);
		}
	}

	@Override
	public boolean endArray() throws IOException, FizApiCodecException {
		Object[] container = openContainers.pop();
		if (params.size() == (Integer) container[1]) {
			params.put((String) container[0], MapStringStringCodec.EMPTY_COLLECTION_DOLLARTAG);
		}
		return true;
	}

	@Override
	public boolean primitive(Object value, Class<?> valueType) throws IOException, FizApiCodecException {
		if (value == null) {
			return true;
		}
		String text = primitiveCodecManager.encode(value, valueType == null ? value.getClass() : valueType);
		params.put(currentPath(), text);
		return true;
	}
}
