/*
 * Describes a type the codec can encode. It takes one of three shapes: a primitive or leaf type, a
 * custom map-or-array model, or a bean whose property models are kept in a map sorted by name.
 * Equality and hashing use only the declaring class, while ordering uses the canonical name of its
 * raw type. Every field is fixed at construction except documentation, which a setter can replace.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.codec.GenerifiedClass;

import java.time.LocalDate;

import java.util.Collection;
import java.util.Collections;
import java.util.SortedMap;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class EncodableClassModel implements Comparable<EncodableClassModel>
{
	// Starts as a fresh non-null item, but the full constructor overwrites it with whatever it is
	// given, null included.
	private ApiDocumentationItem documentation = new ApiDocumentationItem();

	private final GenerifiedClass<?> declaringClass;
	private final boolean isDeprecated;
	private final LocalDate deprecatedSince;
	private final boolean isPrimitive;
	private final SortedMap<String, EncodablePropertyModel> properties;
	private final MapOrArrayModel customModel;
	private final Integer identifier;
	private final Class<?> useForDynamicEncoding;

	// Primitive model: properties stay null, so getPropertiesList throws NullPointerException on
	// it.
	public EncodableClassModel(GenerifiedClass<?> declaringClass)
	{
		this.declaringClass = declaringClass;
		this.isDeprecated = false;
		this.deprecatedSince = null;
		this.isPrimitive = true;
		this.properties = null;
		this.customModel = null;
		this.identifier = null;
		this.useForDynamicEncoding = null;
	}

	// Custom model: getIsCustomModel reports true only if the given customModel is non-null.
	public EncodableClassModel(GenerifiedClass<?> declaringClass, MapOrArrayModel customModel)
	{
		this.declaringClass = declaringClass;
		this.isPrimitive = false;
		this.isDeprecated = false;
		this.deprecatedSince = null;
		this.customModel = customModel;
		this.properties = null;
		this.identifier = null;
		this.useForDynamicEncoding = null;
	}

	// Bean model: properties is wrapped in an unmodifiable view, so callers cannot change the map
	// through getProperties, though later changes to the passed map still show through. A null map
	// makes Collections.unmodifiableSortedMap throw NullPointerException.
	public EncodableClassModel(Integer identifier, GenerifiedClass<?> declaringClass,
		SortedMap<String, EncodablePropertyModel> properties, boolean _isDeprecated, LocalDate _deprecatedSince,
		Class<?> _useForDynamicEncoding)
	{
		this.declaringClass = declaringClass;
		this.properties = Collections.unmodifiableSortedMap(properties);
		this.identifier = identifier;
		this.isDeprecated = _isDeprecated;
		this.deprecatedSince = _deprecatedSince;
		this.useForDynamicEncoding = _useForDynamicEncoding;
		this.isPrimitive = false;
		this.customModel = null;
	}

	// Full constructor: unlike the bean constructor it stores properties without wrapping, and it
	// takes documentation directly.
	public EncodableClassModel(SortedMap<String, EncodablePropertyModel> properties, GenerifiedClass<?> declaringClass,
		boolean isPrimitive, boolean _isDeprecated, LocalDate _deprecatedSince, MapOrArrayModel customModel, Integer identifier,
		Class<?> useForDynamicEncoding, ApiDocumentationItem documentation)
	{
		this.properties = properties;
		this.declaringClass = declaringClass;
		this.isPrimitive = isPrimitive;
		this.isDeprecated = _isDeprecated;
		this.deprecatedSince = _deprecatedSince;
		this.customModel = customModel;
		this.identifier = identifier;
		this.documentation = documentation;
		this.useForDynamicEncoding = useForDynamicEncoding;
	}

	public SortedMap<String, EncodablePropertyModel> getProperties()
	{
		return this.properties;
	}

	// Values come back in the sorted map's key order; this throws NullPointerException for
	// primitive and custom models, whose properties are null.
	public Collection<EncodablePropertyModel> getPropertiesList()
	{
		return this.properties.values();
	}

	public GenerifiedClass<?> getDeclaringClass()
	{
		return this.declaringClass;
	}

	public boolean isPrimitiveType()
	{
		return this.isPrimitive;
	}

	// Only primitive models return a class here. A Java primitive raw type such as int is mapped
	// to its boxed class through BeanUtils, and any other raw type is returned as is.
	public Class<?> getPrimitiveBoxedClass()
	{
		if (this.isPrimitive)
		{
			final Class<?> currentClass = getDeclaringClass().getRawType();
			if (currentClass.isPrimitive())
			{
				return BeanUtils.getPrimitiveBoxedClass(currentClass);
			}
			return currentClass;
		}
		else
		{
			return null;
		}
	}

	public boolean getIsCustomModel()
	{
		return this.customModel != null;
	}

	public MapOrArrayModel getCustomModel()
	{
		return this.customModel;
	}

	public Integer getIdentifier()
	{
		return this.identifier;
	}

	public Class<?> getUseForDynamicEncoding()
	{
		return this.useForDynamicEncoding;
	}

	// Tested on the raw type, so Exception and any subclass count and generic arguments play no
	// part.
	public boolean isException()
	{
		return Exception.class.isAssignableFrom(getDeclaringClass().getRawType());
	}

	public boolean isDeprecated()
	{
		return this.isDeprecated;
	}

	public LocalDate getDeprecatedSince()
	{
		return this.deprecatedSince;
	}

	// Hashes only declaringClass, matching equals.
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.declaringClass == null) ? 0 : this.declaringClass.hashCode());
		return result;
	}

	// Two models are equal when their declaring classes are equal, whatever their properties,
	// identifiers or flags.
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final EncodableClassModel other = (EncodableClassModel) obj;
		if (this.declaringClass == null)
		{
			if (other.declaringClass != null)
				return false;
		}
		else if (!this.declaringClass.equals(other.declaringClass))
			return false;
		return true;
	}

	// Orders by the raw type's canonical name only, so generic arguments of the declaring class do
	// not affect the order.
	@Override
	public int compareTo(EncodableClassModel o)
	{
		return this.declaringClass.getRawType().getCanonicalName().compareTo(o.declaringClass.getRawType().getCanonicalName());
	}

	@Override
	public String toString()
	{
		return "EncodableClassModel [declaringClass=" + this.declaringClass + ", properties=" + this.properties + ", isPrimitive="
			+ this.isPrimitive + ", customModel=" + this.customModel + ", identifier=" + this.identifier + "]";
	}

	public ApiDocumentationItem getDocumentation()
	{
		return this.documentation;
	}

	public void setDocumentation(ApiDocumentationItem documentation)
	{
		this.documentation = documentation;
	}

}
