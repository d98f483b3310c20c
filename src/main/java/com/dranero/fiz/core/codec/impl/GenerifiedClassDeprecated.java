package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * a generic class wrapper designed to simplify to encode generic class.
 * 
 * 
 */
@Deprecated
public class GenerifiedClassDeprecated implements Serializable {

	/**
	 * Shared sentinel. Passing it as parent skips the parent type-argument substitution in the
	 * constructor.
	 */
	public final static GenerifiedClassDeprecated NO_GENERIC_CHECK = new GenerifiedClassDeprecated(GenerifiedClass.class);

	private static final long serialVersionUID = -1514825247265595919L;
	/**
	 * parametized type for generics. if the class isn't a parameterized type,
	 * null
	 */
	private ParameterizedType parameterizedType;

	/**
	 * Raw type of the class
	 */
	private Class<?> rawClass;

	/**
	 * type arguments taken from the parent when the first type argument of
	 * the parameterized type is a TypeVariable that cannot be resolved here
	 */
	private Type[] overiddenTypeArguments;

	private Integer id = null;

	/**
	 * used to encode generic types
	 */
	public GenerifiedClassDeprecated(Type originalN, GenerifiedClassDeprecated parent) {
		Type type = originalN;
		if (type instanceof ParameterizedType) {
			parameterizedType = (ParameterizedType) type;
			Type raw = parameterizedType.getRawType();
			if (!(raw instanceof Class)) {
				throw new FizRuntimeException("Generified class (of type " + type + ") must not have a parameterized raw type : " + raw);
			}
			rawClass = (Class<?>) raw;
			Type[] tArgs = parameterizedType.getActualTypeArguments();
			// Only the first type argument is checked for being a TypeVariable.
			if (tArgs != null && tArgs.length > 0 && tArgs[0] instanceof TypeVariable && parent != null && parent != NO_GENERIC_CHECK) {
				this.overiddenTypeArguments = parent.getActualGenerifiedArgs();
				if (overiddenTypeArguments == null) {
					throw new FizRuntimeException("cannot have no typeArgs on " + parent + " if " + type + " have a TypeVariable");
				}
				if (overiddenTypeArguments.length != 1) {
					throw new FizRuntimeException("Defining a genericBean is not yet allowed with more than one TypeVariable. IE MyBean<X,Y> is not allowed.");
				}
			}
		} else if (type instanceof Class) {
			this.rawClass = (Class<?>) type;
		} else if (type instanceof WildcardType) {
			// The first upper bound is used. For example ? extends Number gives Number, and ?
			// super Integer gives Object. The bound must be a plain Class.
			this.rawClass = (Class<?>) ((WildcardType) type).getUpperBounds()[0];
		} else if (type instanceof TypeVariable) {
			// The first bound is used, so T extends Comparable gives Comparable. That bound must
			// be a plain Class.
			this.rawClass = (Class<?>)((TypeVariable)type).getBounds()[0];
		} else if (type instanceof GenericArrayType) {			
			this.rawClass = new GenerifiedClassDeprecated(((GenericArrayType) type).getGenericComponentType(), NO_GENERIC_CHECK).getRawType();
			// Turns the component class into its array class, for example String into
			// String[].class. This goes through a zero-length array.
			this.rawClass = Array.newInstance(rawClass, 0).getClass();
		}else {
			throw new FizRuntimeException("Generified class cannot handle " + type);
		}
	}

	/**
	 * used to encode generic types
	 */
	public GenerifiedClassDeprecated(Type n) {
		this(n, null);
	}

	public boolean getIsParameterizedType() {
		return this.parameterizedType != null;
	}

	public Type getOriginalType() {
		if (this.getIsParameterizedType()) {
			return parameterizedType;
		} else {
			return this.rawClass;
		}
	}

	public ParameterizedType getParameterizedType() {
		return this.parameterizedType;
	}

	public Class<?> getRawType() {
		return this.rawClass;
	}

	public Type[] getActualGenerifiedArgs() {
		if (this.getIsParameterizedType()) {
			return (overiddenTypeArguments != null) ? this.overiddenTypeArguments : this.parameterizedType.getActualTypeArguments();
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		return "GenerifiedClass.class:" + getHumanReadable();
	}

	/**
	 * @return an integer (the hash of a string) built with the raw class name
	 *         and the generic arguments, cached after the first call.
	 * 
	 */
	public int getGeneratedIdentifier() {
		if (this.id != null) {
			return this.id;
		}
		// The key is the full class name (two classes of one simple name stay apart), then "--",
		// then each argument's toString, and the whole string is hashed. For example List<String>
		// gives "java.util.List--GenerifiedClass.class:java.lang.String".
		StringBuilder classeName = new StringBuilder(getRawType().getName());
		if (this.getIsParameterizedType()) {
			classeName.append("--");
			Type[] tt = this.getActualGenerifiedArgs();
			for (Type t : tt) {
				// Arguments are rebuilt with no parent, so overridden arguments are not passed
				// down to deeper levels.
				GenerifiedClassDeprecated g = new GenerifiedClassDeprecated(t);
				classeName.append(g);
			}
		}
		this.id = classeName.toString().hashCode();
		return this.id;
	}

	public String getHumanReadable() {
		StringBuilder result = new StringBuilder("");
		result.append(rawClass.getName());
		if (this.getIsParameterizedType()) {
			result.append(";G[");
			Type[] tt = this.getActualGenerifiedArgs();
			for (Type t : tt) {
				GenerifiedClassDeprecated g = new GenerifiedClassDeprecated(t);
				result.append(g.getHumanReadable());
				result.append(" , ");
			}
			result.append("]");
		}
		return result.toString();
	}

	public GenerifiedClassDeprecated[] getSubGenerifiedClass() {
		GenerifiedClassDeprecated[] ret;
		if (this.getIsParameterizedType()) {
			Type[] tt = this.getActualGenerifiedArgs();
			ret = new GenerifiedClassDeprecated[tt.length];
			for (int i = 0; i < tt.length; i++) {
				Type t = tt[i];
				GenerifiedClassDeprecated g = new GenerifiedClassDeprecated(t);
				ret[i] = g;

			}
		} else {
			ret = new GenerifiedClassDeprecated[0];
		}
		return ret;
	}

	/**
	 * Output is a json string describing the type and its generic arguments
	 */
	public String getJsReadable() {
		final StringBuilder result = new StringBuilder("{\"type\":");
		if (rawClass.isArray()) {
			// For arrays only the component's simple name is written. Generic arguments are not
			// included.
			result.append("\"Array\", \"sub\":[\"");
			result.append(rawClass.getComponentType().getSimpleName());
			result.append("\"]");
		} else {
			result.append("\"");
			result.append(rawClass.getSimpleName());
			result.append("\"");

			if (this.getIsParameterizedType()) {
				result.append(", \"sub\":[");
				for (final Type t : this.getActualGenerifiedArgs()) {
					final GenerifiedClassDeprecated g = new GenerifiedClassDeprecated(t);
					result.append(g.getJsReadable());
					result.append(", ");
				}
				// Removes the trailing ", ". A parameterized type always has at least one
				// argument, so there is always one to remove.
				result.setLength(result.length() - 2);

				result.append("]");
			}
		}
		result.append("}");
		return result.toString();
	}

	@Override
	public int hashCode() {
		return this.getGeneratedIdentifier();
	}

	/**
	 * two GenerifiedClass objects are equals if they have the same generated
	 * identifier
	 * 
	 * @param obj
	 *            a GenerifiedClass object
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GenerifiedClassDeprecated other = (GenerifiedClassDeprecated) obj;
		// Compares only the hashed identifier, which matches hashCode.
		return this.getGeneratedIdentifier() == other.getGeneratedIdentifier();
	}

	/**
	 * Compares the raw class and the parameterized type directly. Overridden type arguments are
	 * not considered.
	 */
	public boolean equalsGenerated(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GenerifiedClassDeprecated other = (GenerifiedClassDeprecated) obj;
		if (rawClass == null) {
			if (other.rawClass != null)
				return false;
		} else if (!rawClass.equals(other.rawClass))
			return false;
		if (parameterizedType == null) {
			if (other.parameterizedType != null)
				return false;
		} else if (!parameterizedType.equals(other.parameterizedType))
			return false;

		return true;
	}

	public static void main(String[] args) {
		GenerifiedClassDeprecated g = new GenerifiedClassDeprecated(IComment.class);
		System.out.println("for IComment generated encodable is " + g.getGeneratedIdentifier());
	}

}
