package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.GenerifiedClass;

/**
 * Model of a container type: the element model of a collection/array, or the key and value models
 * of a map, with the mapper converting instances.
 */
public class MapOrArrayModel {

	private final GenerifiedClass<?> declaringClass;
	@SuppressWarnings("rawtypes")
	private final IMapOrArrayMapper mapper;
	private final EncodableClassModel arrayClass;
	private final EncodableClassModel keyClass;
	private final EncodableClassModel valueClass;

	/**
	 * a collection or an array of elements of arrayClass
	 */
	public MapOrArrayModel(GenerifiedClass<?> declaringClass, IMapOrArrayMapper<?> mapper, EncodableClassModel arrayClass) {
		this.declaringClass = declaringClass;
		this.mapper = mapper;
		this.arrayClass = arrayClass;
		this.keyClass = null;
		this.valueClass = null;
	}

	/**
	 * a map of keyClass to valueClass
	 */
	public MapOrArrayModel(GenerifiedClass<?> declaringClass, IMapOrArrayMapper<?> mapper, EncodableClassModel keyClass, EncodableClassModel valueClass) {
		this.declaringClass = declaringClass;
		this.mapper = mapper;
		this.arrayClass = null;
		this.keyClass = keyClass;
		this.valueClass = valueClass;
	}

	public GenerifiedClass<?> getDeclaringClass() {
		return declaringClass;
	}

	/**
	 * @return the container type, e.g. List&lt;MetaId&gt;
	 */
	public GenerifiedClass<?> getOriginalType() {
		return declaringClass;
	}

	@SuppressWarnings("rawtypes")
	public IMapOrArrayMapper getMapper() {
		return mapper;
	}

	public boolean isArray() {
		return keyClass == null && valueClass == null;
	}

	public boolean isMap() {
		return !isArray();
	}

	public EncodableClassModel getArrayClass() {
		return arrayClass;
	}

	public EncodableClassModel getKeyClass() {
		return keyClass;
	}

	public EncodableClassModel getValueClass() {
		return valueClass;
	}

	@Override
	public String toString() {
		if (isArray()) {
			return "MapOrArrayModel [array of " + (arrayClass == null ? null : arrayClass.getDeclaringClass()) + "]";
		}
		return "MapOrArrayModel [map of " + (keyClass == null ? null : keyClass.getDeclaringClass()) + " to "
				+ (valueClass == null ? null : valueClass.getDeclaringClass()) + "]";
	}
}
