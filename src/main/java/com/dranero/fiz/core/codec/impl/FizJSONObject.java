/*
 * Holds one decoded JSON value (an object, an array, a string, a boolean, an integer or an empty
 * marker) and writes it back as JSON text. The string constructor sorts its input by form: quoted
 * text becomes a string, the unquoted marker becomes empty, and true or false in any case becomes
 * a boolean. Anything else goes to the json-simple parser or Integer.parseInt. toJSON reverses
 * this, writing objects with the FiZClassId key first at every depth through two mutually
 * recursive helpers, and deepClone copies by going through that text.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class FizJSONObject implements Cloneable, Serializable {

	private static final long serialVersionUID = 7377383902051804336L;

	public final static String EMPTY_STRING = "$empty";

	/**
	 * At most one of object, array, stringValue, booleanValue and numberValue is non-null, and
	 * isEmpty true means all of them are null; the getters, is-checks, toJSON and equals all rely
	 * on this.
	 */
	private final JSONObject object;

	private final JSONArray array;

	private final boolean isEmpty;

	private final String stringValue;

	private final Boolean booleanValue;

	/**
	 * Only the string constructor sets it, always to an Integer, so a JSON number with a fraction
	 * or beyond int range is never kept here.
	 */
	private final Number numberValue;

	@SuppressWarnings("unchecked")
	public FizJSONObject(final JSONObject object) {
		this.object = object;
		this.array = null;
		this.isEmpty = false;
		this.stringValue = null;
		this.booleanValue = null;
		this.numberValue = null;
	}

	@SuppressWarnings("unchecked")
	public FizJSONObject(final JSONArray array) {
		this.object = null;
		this.array = array;
		this.isEmpty = false;
		this.stringValue = null;
		this.booleanValue = null;
		this.numberValue = null;
	}

	/**
	 * Only true is accepted; false throws, so this constructor cannot build a non-empty value.
	 */
	public FizJSONObject(boolean empty) {
		if (empty) {
			this.isEmpty = true;
			this.array = null;
			this.object = null;
			this.stringValue = null;
			this.booleanValue = null;
			this.numberValue = null;
		} else {
			throw new FizRuntimeException("this contructor only used to create empty fizjsonobjects");
		}
	}

	public FizJSONObject(final String str) throws FizApiCodecException {
		// The text between the quotes is kept as is, without unescaping, so "\"$empty\"" becomes
		// the string $empty, not the empty marker.
		if (str.startsWith("\"") && str.endsWith("\"")) {
			this.isEmpty = false;
			this.stringValue = str.substring(1, str.length() - 1);
			this.array = null;
			this.object = null;
			this.booleanValue = null;
			this.numberValue = null;
		} else {
			this.stringValue = null;
			if (EMPTY_STRING.equals(str)) {
				this.isEmpty = true;
				this.array = null;
				this.object = null;
				this.booleanValue = null;
				this.numberValue = null;
			} else {
				this.isEmpty = false;
				if (str.equalsIgnoreCase("true")) {
					this.array = null;
					this.object = null;
					this.booleanValue = true;
					this.numberValue = null;
				} else if (str.equalsIgnoreCase("false")) {
					this.array = null;
					this.object = null;
					this.booleanValue = false;
					this.numberValue = null;
				} else {

					this.booleanValue = null;
					Object parsed;
					try {
						// Only a JSON array or object is kept from the parser. Any other parsed
						// value must be an integer text, otherwise it ends in the ClassCastException below.
						parsed = JSONValue.parseWithException(str);
					} catch (ParseException parseException) {
						// When the parser rejects the text, an int literal is still taken as a
						// number; anything else, such as abc, fails with the parser's exception
						// wrapped.
						try {
							this.numberValue = Integer.parseInt(str);
							this.array = null;
							this.object = null;
						} catch (NumberFormatException numberException) {
							throw new FizApiCodecException(parseException);
						}
						return;
					}
					if (parsed instanceof JSONArray) {
						this.numberValue = null;
						this.array = (JSONArray) parsed;
						this.object = null;
					} else if (parsed instanceof JSONObject) {
						this.numberValue = null;
						this.array = null;
						this.object = (JSONObject) parsed;
					} else {
						// The parser returns a Long for 12, which parseInt turns into Integer 12;
						// 1.5 or 3000000000 end in the ClassCastException.
						try {
							this.numberValue = Integer.parseInt(str);
						} catch (NumberFormatException numberException) {
							throw new ClassCastException(" unattended value from parsing JSON " + str);
						}
						this.array = null;
						this.object = null;
					}
				}
			}
		}
	}

	public String toJSON() {
		if (this.isEmpty) {
			// The marker is written quoted, and the string constructor reads that back as the
			// string $empty, which is why deepClone handles the empty case before using toJSON.
			return '"' + EMPTY_STRING + '"';
		} else if (this.stringValue != null) {
			return '"' + this.stringValue + '"';
		} else if (this.booleanValue != null) {
			if (this.booleanValue) {
				return "true";
			} else {
				return "false";
			}
		} else if (this.numberValue != null) {
			return String.valueOf(this.numberValue);
		} else if (this.isObject()) {
			// JSONObject.toJSONString writes entries in the map's iteration order, so the
			// LinkedHashMap built by the helper puts FiZClassId first.
			return JSONObject.toJSONString(this.mapToJSONClassIdFirst(this.object));
		} else if (this.isArray()) {
			return this.arrayToJSONClassIdFirst(this.array).toJSONString();
		} else {
			// Reached only when no field is set, as with a JSONObject or JSONArray constructor
			// given null.
			return "";
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Map mapToJSONClassIdFirst(Map map) {
		LinkedHashMap ordered = new LinkedHashMap();
		// special manipulation : fiz class id for JSON object must be the first
		// key of object
		if (map.containsKey("FiZClassId")) {
			ordered.put("FiZClassId", map.get("FiZClassId"));
		}
		// now continue with the rest
		for (Object element : ((HashMap) map).entrySet()) {
			Map.Entry entry = (Map.Entry) element;
			if (!"FiZClassId".equals(entry.getKey())) {
				Object value = entry.getValue();
				if (value instanceof Map) {
					value = mapToJSONClassIdFirst((Map) value);
				} else if (value instanceof JSONArray) {
					value = arrayToJSONClassIdFirst((JSONArray) value);
				}
				ordered.put(entry.getKey(), value);
			}
		}
		return ordered;
	}

	@SuppressWarnings({  })
	private JSONArray arrayToJSONClassIdFirst(JSONArray parraw) {
		JSONArray ret = new JSONArray();
		for (Object element : parraw) {
			if (element instanceof Map) {
				ret.add(mapToJSONClassIdFirst((Map) element));
			} else if (element instanceof JSONArray) {
				ret.add(arrayToJSONClassIdFirst((JSONArray) element));
			} else {
				ret.add(element);
			}
		}
		return ret;
	}

	public JSONObject getObject() {
		return this.object;
	}

	public JSONArray getArray() {
		return this.array;
	}

	public String getStringValue() {
		return this.stringValue;
	}

	public Boolean getBooleanValue() {
		return this.booleanValue;
	}

	public Number getNumberValue() {
		return this.numberValue;
	}

	/**
	 * Only objects and arrays have a value here; the empty marker and scalars throw.
	 */
	public Object getObjectOrArray() {
		if (this.isArray()) {
			return this.array;
		} else if (this.isObject()) {
			return this.object;
		} else if (isEmpty) {
			throw new FizRuntimeException("empty fizjson object don't have a value");
		} else {
			throw new FizRuntimeException("the dev. has made a mistake in FizJSONObject");
		}
	}

	public boolean isObject() {
		return this.object != null;
	}

	public boolean isArray() {
		return this.array != null;
	}

	public boolean isEmpty() {
		return this.isEmpty;
	}

	@Override
	public String toString() {
		return "ApiJSONFlux [toJSON()=" + toJSON() + "]";
	}

	@Override
	public int hashCode() {
		// Booleans and numbers fall through to 0, which stays consistent with equals because equal
		// values share that hash.
		if (isEmpty)
			return 1234888834;
		if (this.stringValue != null)
			return 33 * this.stringValue.hashCode();
		if (this.isObject())
			return this.object.hashCode();
		if (this.isArray())
			return this.array.hashCode();
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof FizJSONObject))
			return false;
		FizJSONObject comp = (FizJSONObject) obj;
		if (this.isEmpty != comp.isEmpty)
			return false;
		if (this.stringValue == null ? comp.stringValue != null : !this.stringValue.equals(comp.stringValue))
			return false;

		// Both sides must hold the same kind of container before their contents are compared.
		if ((comp.isArray() != this.isArray()) || (comp.isObject() != this.isObject()))
			return false;
		if (this.isArray()) {
			return this.getArray().equals(comp.getArray());
		}
		if (this.isObject())
			return this.getObject().equals(comp.getObject());
		if (this.booleanValue != null || comp.booleanValue != null)
			return this.booleanValue != null && this.booleanValue.equals(comp.booleanValue);
		if (this.numberValue != null || comp.numberValue != null)
			return this.numberValue != null && this.numberValue.equals(comp.numberValue);
		// The string values already match at this point, so a non-null string means equal;
		// otherwise equality falls back to identity.
		return this.stringValue != null || super.equals(obj);
	}

	public FizJSONObject deepClone() {
		if (this.isEmpty) {
			return new FizJSONObject(true);
		}
		// Arrays and objects are copied by writing and parsing back their JSON text. Scalars go
		// through toJSON and back, for example the string abc becomes "\"abc\"" and then abc again.
		if (this.isArray()) {
			return new FizJSONObject((JSONArray) JSONValue.parse(this.getArray().toJSONString()));
		}
		if (this.isObject()) {
			return new FizJSONObject((JSONObject) JSONValue.parse(this.getObject().toJSONString()));
		}
		// String cloneable
		try {
			// A number comes back as an Integer: 12 is written as 12, parsed to a Long, then
			// turned into Integer 12 again.
			return new FizJSONObject(this.toJSON());
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}

	}

}
