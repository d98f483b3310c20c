package com.dranero.fiz.core.codec.impl.inmemory;

import java.util.HashMap;
import java.util.Map;

/**
 * A view of a flat string map under a key prefix (e.g. "a01" then "a01user."). Views created from a
 * parent share its map, so everything encoded below a call ends up in one map.
 */
public class MapStringStringFormat {

	private final String prefix;
	private final Map<String, String> mapStringString;

	/**
	 * a new empty map
	 */
	public MapStringStringFormat(String prefix) {
		this(prefix, new HashMap<String, String>());
	}

	public MapStringStringFormat(String prefix, Map<String, String> mapStringString) {
		this.prefix = prefix == null ? "" : prefix;
		this.mapStringString = mapStringString;
	}

	/**
	 * a view of the parent's map with another prefix
	 */
	public MapStringStringFormat(String prefix, MapStringStringFormat parent) {
		this(prefix, parent.getMapStringString());
	}

	public String getPrefix() {
		return prefix;
	}

	public Map<String, String> getMapStringString() {
		return mapStringString;
	}

	@Override
	public String toString() {
		return "MapStringStringFormat [prefix=" + prefix + ", map=" + mapStringString + "]";
	}
}
