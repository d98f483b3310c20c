package com.dranero.fiz.core.codec.impl;

/**
 * One level of the property path walked by the in-memory engine: the property, its wire key, the
 * value being encoded (null while decoding) and the format element written to or read from.
 */
public class EngineStackElement<T> {

	private final EncodablePropertyModel param;
	private final String key;
	private final Object value;
	private final T target;

	public EngineStackElement(EncodablePropertyModel param, String key, Object value, T target) {
		this.param = param;
		this.key = key;
		this.value = value;
		this.target = target;
	}

	public EncodablePropertyModel getParam() {
		return param;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public T getTarget() {
		return target;
	}

	@Override
	public String toString() {
		return "EngineStackElement [key=" + key + ", param=" + (param == null ? null : param.getName()) + "]";
	}
}
