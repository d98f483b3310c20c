/*
 * Describes one named property of an encodable model. It records the class model of the property's
 * type, its nullability, a maximum UTF-8 length and the inlined, dynamic, extends and deprecation
 * flags, plus optional bean accessors used to read and write it. Equality, hashing and ordering
 * all go by name alone, so sorted collections of properties are effectively keyed by name. The
 * bean constructor rejects a property that is both inlined and dynamic. The shorter constructor
 * leaves the accessors null, which makes isOfAClass false.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.core.FizRuntimeException;

import java.time.LocalDate;

import java.lang.reflect.Method;

/**
 * Define the model of a property encodable in JSON.
 */
public class EncodablePropertyModel implements Comparable<EncodablePropertyModel>
{
	/**
	 * These three stay null when the shorter constructor is used; isOfAClass tests
	 * beanPropertyName to tell the two cases apart.
	 */
	private String beanPropertyName = null;
	private Method getter = null;
	private Method setter = null;
	private ApiDocumentationItem documentation = new ApiDocumentationItem();

	private final String name;
	private final boolean isNullable;
	private final int maxUTF8length;
	private final boolean serverinput;
	private final EncodableClassModel classModelOfType;
	private final boolean isDynamic;
	private final boolean isInlined;
	private final boolean isExtends;
	private final boolean isDeprecated;
	private final LocalDate deprecatedSince;
	private final boolean selfReferenced;
	private final boolean dynamicScope;

	/**
	 * Bean-backed constructor: it throws FizRuntimeException before assigning anything when
	 * isInlined and isDynamic are both true.
	 */
	public EncodablePropertyModel(String name, String beanPropertyName, Method getter, Method setter, boolean isNullable,
		boolean isDynamic, int maxUTF8length, boolean serverinput, EncodableClassModel classModelOfType, boolean isInlined,
		boolean isExtends, boolean _isDeprecated, LocalDate _deprecatedSince, boolean _isSelfReferenced,
		boolean _isDynamicScope)
	{
		if (isInlined && isDynamic)
		{
			throw new FizRuntimeException("the model " + name + " cannot be inlined and dynamic at the same time");
		}
		this.name = name;
		this.beanPropertyName = beanPropertyName;
		this.getter = getter;
		this.setter = setter;
		this.isNullable = isNullable;
		this.maxUTF8length = maxUTF8length;
		this.serverinput = serverinput;
		this.classModelOfType = classModelOfType;
		this.isDynamic = isDynamic;
		this.isInlined = isInlined;
		this.isExtends = isExtends;
		this.isDeprecated = _isDeprecated;
		this.deprecatedSince = _deprecatedSince;
		this.selfReferenced = _isSelfReferenced;
		this.dynamicScope = _isDynamicScope;
	}

	/**
	 * Accessor-less constructor: isExtends and selfReferenced are fixed to false, and it makes no
	 * inlined-and-dynamic check.
	 */
	public EncodablePropertyModel(String name, boolean isNullable, boolean isDynamic, int maxUTF8length, boolean serverinput,
		EncodableClassModel classModelOfType, boolean isInlined, boolean _isDeprecated, LocalDate _deprecatedSince,
		boolean _isDynamicScope)
	{
		this.name = name;
		this.isNullable = isNullable;
		this.isDynamic = isDynamic;
		this.maxUTF8length = maxUTF8length;
		this.serverinput = serverinput;
		this.isInlined = isInlined;
		this.classModelOfType = classModelOfType;
		this.isExtends = false;
		this.isDeprecated = _isDeprecated;
		this.deprecatedSince = _deprecatedSince;
		this.selfReferenced = false;
		this.dynamicScope = _isDynamicScope;
	}

	public String getName()
	{
		return this.name;
	}

	public Method getGetter()
	{
		return this.getter;
	}

	public Method getSetter()
	{
		return this.setter;
	}

	public String getBeanPropertyName()
	{
		return this.beanPropertyName;
	}

	/**
	 * True only when a non-null bean property name was given, so passing null to the bean
	 * constructor also yields false.
	 */
	public boolean isOfAClass()
	{
		return this.beanPropertyName != null;
	}

	public boolean isNullable()
	{
		return this.isNullable;
	}

	public boolean isDynamic()
	{
		return this.isDynamic;
	}

	/**
	 * Returned exactly as passed to the constructor; nothing here checks its range.
	 */
	public int getMaxUTF8length()
	{
		return this.maxUTF8length;
	}

	public boolean isServerinput()
	{
		return this.serverinput;
	}

	public EncodableClassModel getClassModelOfType()
	{
		return this.classModelOfType;
	}

	public boolean isInlined()
	{
		return this.isInlined;
	}

	public boolean isExtends()
	{
		return this.isExtends;
	}

	public boolean isDeprecated()
	{
		return this.isDeprecated;
	}

	public boolean isSelfReferenced()
	{
		return this.selfReferenced;
	}

	public boolean isDynamicScope()
	{
		return this.dynamicScope;
	}

	public LocalDate getDeprecatedSince()
	{
		return this.deprecatedSince;
	}

	/**
	 * Hashes only the name, matching equals.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		return result;
	}

	/**
	 * Properties with the same name are equal even when their types, flags or accessors differ.
	 */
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
		EncodablePropertyModel other = (EncodablePropertyModel) obj;
		if (this.name == null)
		{
			if (other.name != null)
			{
				return false;
			}
		}
		else if (!this.name.equals(other.name))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		// Prefixes MYSELF for self-referenced properties. This dereferences classModelOfType, so
		// toString throws NullPointerException when it is null.
		String classDesc = isSelfReferenced() ? "MYSELF " + this.classModelOfType.getDeclaringClass().toString()
			: this.classModelOfType.getDeclaringClass().toString();

		return "EncodablePropertyModel [name=" + this.name + ", beanPropertyName=" + this.beanPropertyName + ", getter=" + this.getter
			+ ", setter=" + this.setter + ", isNullable=" + this.isNullable + ", isDynamic=" + this.isDynamic + ", classModelOfType="
			+ classDesc + "]";
	}

	public ApiDocumentationItem getDocumentation()
	{
		return this.documentation;
	}

	public void setDocumentation(ApiDocumentationItem documentation)
	{
		this.documentation = documentation;
	}

	/**
	 * Orders alphabetically by name; a null name on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(EncodablePropertyModel o)
	{
		return this.name.compareTo(o.name);
	}

}
