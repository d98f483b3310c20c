package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.FizRuntimeException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A class with its type arguments, e.g. List&lt;MetaId&gt; or Map&lt;MetaId, Double&gt;, as the
 * codec needs it at run time (Java erases them).
 * <p>
 * Built from reflection ({@link #fromType(Type)}) or by generated code:
 * {@code GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null))}.
 * Each type argument may carry the name of the type variable it fills ("E" for a List element,
 * "K"/"V" for a Map) and, when it stands for a type variable of an enclosing generic bean, the name
 * of that variable ("T" in SimplePaginatedCollection&lt;T&gt;), resolved by
 * {@link #replaceFromParent(GenerifiedClass)}.
 * <p>
 * Equality only looks at the raw class and the type arguments.
 */
public final class GenerifiedClass<T> implements Serializable {

	private static final long serialVersionUID = 5236482137651254431L;

	private static final GenerifiedClass<?>[] NO_PARAMETERS = new GenerifiedClass<?>[0];

	private static final ConcurrentHashMap<Class<?>, GenerifiedClass<?>> SIMPLE_CACHE = new ConcurrentHashMap<>();

	private final Class<T> rawType;
	/** the type variable of the declaring generic type this one fills ("E", "K", "V"), or null */
	private final String typeVariableName;
	/**
	 * the name of the type variable of the enclosing bean this argument stands for (a String, e.g.
	 * "T"), or a wildcard bound (a Class), or null
	 */
	private final Object wildcardBound;
	/** null when the class is not parameterized */
	private final GenerifiedClass<?>[] typeParameters;

	private transient int hash;

	private GenerifiedClass(Class<T> rawType, String typeVariableName, Object wildcardBound, GenerifiedClass<?>[] typeParameters) {
		if (rawType == null) {
			throw new FizRuntimeException("GenerifiedClass needs a class");
		}
		this.rawType = rawType;
		this.typeVariableName = typeVariableName;
		this.wildcardBound = wildcardBound;
		this.typeParameters = (typeParameters == null || typeParameters.length == 0) ? null : typeParameters.clone();
	}

	/**
	 * @return the non-parameterized class
	 */
	@SuppressWarnings("unchecked")
	public static <T> GenerifiedClass<T> get(Class<T> clazz) {
		GenerifiedClass<?> cached = SIMPLE_CACHE.get(clazz);
		if (cached == null) {
			cached = new GenerifiedClass<T>(clazz, null, null, null);
			SIMPLE_CACHE.putIfAbsent(clazz, cached);
		}
		return (GenerifiedClass<T>) cached;
	}

	/**
	 * @param clazz the raw class
	 * @param typeVariableName the type variable this class fills in its parent ("E", "K", "V"), or
	 *            null
	 * @param wildcardBound the type variable of the enclosing bean this class stands for (a String,
	 *            e.g. "T"), a wildcard bound (a Class), or null
	 * @param typeParameters the type arguments, none or null for a non-parameterized class
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> GenerifiedClass<T> get(Class<? super T> clazz, String typeVariableName, Object wildcardBound, GenerifiedClass<?>... typeParameters) {
		if (typeVariableName == null && wildcardBound == null && (typeParameters == null || typeParameters.length == 0)) {
			return (GenerifiedClass<T>) get((Class) clazz);
		}
		return new GenerifiedClass<T>((Class<T>) clazz, typeVariableName, wildcardBound, typeParameters);
	}

	/**
	 * @return the GenerifiedClass of a reflected type (class, parameterized type, wildcard, type
	 *         variable taken by its first bound, generic array)
	 */
	public static GenerifiedClass<?> fromType(Type type) {
		return fromType(type, null);
	}

	/**
	 * Same as {@link #fromType(Type)}, type variables declared by the parent's raw class being
	 * replaced by the parent's type arguments.
	 */
	public static GenerifiedClass<?> fromType(Type type, GenerifiedClass<?> parent) {
		return fromType(type, parent, null);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static GenerifiedClass<?> fromType(Type type, GenerifiedClass<?> parent, String typeVariableName) {
		if (type instanceof Class) {
			if (typeVariableName == null) {
				return get((Class) type);
			}
			return new GenerifiedClass((Class) type, typeVariableName, null, null);
		}
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type raw = parameterizedType.getRawType();
			if (!(raw instanceof Class)) {
				throw new FizRuntimeException("Generified class (of type " + type + ") must not have a parameterized raw type : " + raw);
			}
			Class<?> rawClass = (Class<?>) raw;
			TypeVariable<?>[] variables = rawClass.getTypeParameters();
			Type[] args = parameterizedType.getActualTypeArguments();
			GenerifiedClass<?>[] params = new GenerifiedClass<?>[args.length];
			for (int i = 0; i < args.length; i++) {
				String name = i < variables.length ? variables[i].getName() : null;
				params[i] = fromType(args[i], parent, name);
			}
			return new GenerifiedClass(rawClass, typeVariableName, null, params);
		}
		if (type instanceof WildcardType) {
			Type[] upper = ((WildcardType) type).getUpperBounds();
			GenerifiedClass<?> bound = fromType(upper.length == 0 ? Object.class : upper[0], parent, null);
			return new GenerifiedClass(bound.rawType, typeVariableName, null, bound.typeParameters);
		}
		if (type instanceof TypeVariable) {
			TypeVariable<?> variable = (TypeVariable<?>) type;
			GenerifiedClass<?> resolved = resolveFromParent(variable.getName(), parent);
			if (resolved != null) {
				return new GenerifiedClass(resolved.rawType, typeVariableName, variable.getName(), resolved.typeParameters);
			}
			Type[] bounds = variable.getBounds();
			GenerifiedClass<?> bound = fromType(bounds.length == 0 ? Object.class : bounds[0], null, null);
			return new GenerifiedClass(bound.rawType, typeVariableName, variable.getName(), bound.typeParameters);
		}
		if (type instanceof GenericArrayType) {
			GenerifiedClass<?> component = fromType(((GenericArrayType) type).getGenericComponentType(), parent, null);
			Class<?> arrayClass = Array.newInstance(component.rawType, 0).getClass();
			return new GenerifiedClass(arrayClass, typeVariableName, null, null);
		}
		throw new FizRuntimeException("Generified class cannot handle " + type);
	}

	/**
	 * @return the parent's type argument for its type variable of that name, or null
	 */
	private static GenerifiedClass<?> resolveFromParent(String variableName, GenerifiedClass<?> parent) {
		if (parent == null || variableName == null || parent.typeParameters == null) {
			return null;
		}
		TypeVariable<?>[] variables = parent.rawType.getTypeParameters();
		for (int i = 0; i < variables.length && i < parent.typeParameters.length; i++) {
			if (variables[i].getName().equals(variableName)) {
				return parent.typeParameters[i];
			}
		}
		// a parent built by generated code may name its arguments itself
		for (GenerifiedClass<?> parameter : parent.typeParameters) {
			if (variableName.equals(parameter.typeVariableName)) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * @return a copy where every type argument standing for a type variable of the enclosing bean
	 *         (e.g. the "T" of SimplePaginatedCollection&lt;T&gt;) is replaced by the parent's actual
	 *         argument; this instance when there is nothing to replace
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public GenerifiedClass<T> replaceFromParent(GenerifiedClass<?> parent) {
		if (parent == null) {
			return this;
		}
		GenerifiedClass<?> self = this;
		if (wildcardBound instanceof String) {
			GenerifiedClass<?> resolved = resolveFromParent((String) wildcardBound, parent);
			if (resolved != null && rawType.isAssignableFrom(resolved.rawType)) {
				self = new GenerifiedClass(resolved.rawType, typeVariableName, wildcardBound, resolved.typeParameters);
			}
		}
		if (self != this || typeParameters == null) {
			return (GenerifiedClass<T>) self;
		}
		GenerifiedClass<?>[] replaced = new GenerifiedClass<?>[typeParameters.length];
		boolean changed = false;
		for (int i = 0; i < typeParameters.length; i++) {
			replaced[i] = typeParameters[i].replaceFromParent(parent);
			changed |= replaced[i] != typeParameters[i];
		}
		if (!changed) {
			return this;
		}
		return new GenerifiedClass(rawType, typeVariableName, wildcardBound, replaced);
	}

	public Class<T> getRawType() {
		return rawType;
	}

	/**
	 * @return the type arguments, null when the class is not parameterized
	 */
	public GenerifiedClass<?>[] getTypeParameters() {
		return typeParameters;
	}

	/**
	 * @return the type arguments, an empty array when the class is not parameterized
	 */
	public GenerifiedClass<?>[] getSubGenerifiedClass() {
		return typeParameters == null ? NO_PARAMETERS : typeParameters.clone();
	}

	public boolean getIsParameterizedType() {
		return typeParameters != null;
	}

	public String getTypeVariableName() {
		return typeVariableName;
	}

	public Object getWildcardBound() {
		return wildcardBound;
	}

	public String getHumanReadable() {
		StringBuilder result = new StringBuilder(rawType.getName());
		if (typeParameters != null) {
			result.append(";G[");
			for (GenerifiedClass<?> parameter : typeParameters) {
				result.append(parameter.getHumanReadable());
				result.append(" , ");
			}
			result.append("]");
		}
		return result.toString();
	}

	public String getSimpleName() {
		StringBuilder result = new StringBuilder(rawType.getSimpleName());
		if (typeParameters != null) {
			result.append('<');
			for (int i = 0; i < typeParameters.length; i++) {
				if (i > 0) {
					result.append(", ");
				}
				result.append(typeParameters[i].getSimpleName());
			}
			result.append('>');
		}
		return result.toString();
	}

	@Override
	public int hashCode() {
		int h = hash;
		if (h == 0) {
			h = 31 * rawType.hashCode() + (typeParameters == null ? 0 : Arrays.hashCode(typeParameters));
			hash = h;
		}
		return h;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GenerifiedClass)) {
			return false;
		}
		GenerifiedClass<?> other = (GenerifiedClass<?>) obj;
		return rawType.equals(other.rawType) && Arrays.equals(typeParameters, other.typeParameters);
	}

	@Override
	public String toString() {
		return "GenerifiedClass.class:" + getHumanReadable();
	}
}
