/*
 * Encodes Java objects into a codec-specific target of type T and decodes them back by walking the
 * class and property models held by a RegistrarImpl. encodeOneParam and decodeOneParam handle one
 * property at a time. Primitives go through registered primitive codecs, arrays and maps through
 * the custom model's mapper, and complex types through their getters and setters. Inlined
 * properties recurse through encodeParams/decodeParams, and other properties are handed to the
 * ICodec, which is given this engine to call back into. Every per-property call pushes an
 * EngineStackElement on the context stack and pops it in a finally block, failing if the popped
 * element is not the one it pushed. Dynamic properties carry an integer class id under CLASS_ID,
 * written on encode and peeked on decode to choose the concrete class model.
 */
package com.dranero.fiz.core.codec.impl.inmemory;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecDynamicModelNotFoundException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.config.CodecContext;
import com.dranero.fiz.core.codec.impl.BeanUtils;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.EngineStackElement;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.IMapOrArrayMapper;
import com.dranero.fiz.core.codec.impl.MapOrArrayModel;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.tools.StringUtil;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;

public class EngineInMemory<T> {

	/**
	 * Name of the synthetic property holding a dynamic class id. It is put into a sorted property
	 * map, so its place among the real properties follows String ordering.
	 */
	public static final String CLASS_ID = "FiZClassId";
	
	private final RegistrarImpl registrar;
	/**
	 * Performs the format-specific reading and writing; the engine passes itself into each codec
	 * call so the codec can recurse back into encodeOneParam or decodeParams.
	 */
	private final ICodec<T> codec;

	public EngineInMemory(RegistrarImpl registrar, ICodec<T> codec) {
		super();
		this.registrar = registrar;
		this.codec = codec;
	}

	public RegistrarImpl getRegistrar() {
		return registrar;
	}

	public ICodec<T> getCodec() {
		return codec;
	}


	public void encodeOneParam(CodecContext<T> context, EncodablePropertyModel param, Object values, T dest) throws FizApiCodecException {
		// A null value writes nothing here; the non-nullable check for missing values is done by
		// the caller, encodeParams.
		if (values == null) {
			return;
		}
		String key = param.getName();
		EngineStackElement<T> push = new EngineStackElement<T>(param, key, values, dest);
		// Pushed before the try so the finally block can always pop and compare it with this exact
		// element.
		context.getStack().push(push);
		try {
			if (param.isDeprecated()) {
				// The boolean is true on the encoding side; decoding reports the same event with
				// false.
				context.getCodecConfiguration().propertyDeprecated(param, true);
			}
			EncodableClassModel classModelOfType = param.getClassModelOfType();
			if (classModelOfType == null) {
				throw new FizApiCodecException(
						"Class not found ! You must annotate class:" + values.getClass() + " and register it (and eventually call it dynamic?)");
			}
			if (classModelOfType.isPrimitiveType()) {
				Class clazz = classModelOfType.getDeclaringClass().getRawType();
				// if basic boolean,int,char, etc... boxed them to be able to call #registrar.getPrimitiveCodec
				clazz = clazz.isPrimitive() ? BeanUtils.getPrimitiveBoxedClass(clazz) : clazz;
				@SuppressWarnings("unchecked")
				IApiPrimitiveCodec<Object> simpleCodec = (IApiPrimitiveCodec<Object>) registrar
						.getPrimitiveCodec(clazz);

				String encoded = simpleCodec.encode(values);
				// A max length of -1 means no limit, and trimming applies only to String
				// properties. For example, with a maximum of 10 the encoded text is cut by
				// trimToMax to at most 10 UTF-8 bytes.
				encoded = param.getMaxUTF8length() > -1 && String.class.equals(clazz)
						? context.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
								.trimToMax(encoded, param.getMaxUTF8length())
						: encoded;

				// The codec receives both the encoded text and the original value, so it can
				// choose which of the two to write.
				codec.encodePrimitive(context, this, dest, key, param, encoded, values);
				return;
			}

			if (classModelOfType.getIsCustomModel()) {

				MapOrArrayModel customModel = classModelOfType.getCustomModel();
				IMapOrArrayMapper<?> mapper = customModel.getMapper();
				if (customModel.isArray()) {
					// The mapper turns the value (for example an array instance) into a Collection
					// that the codec can iterate.
					Collection<Object> cnx = ((Collection<Object>) mapper.convertInstanceIfArray(customModel, values));
					EncodableClassModel childModel = customModel.getArrayClass();
					try {
						codec.encodeCollection(context, this, dest, key, param, childModel, cnx);
					} catch (Exception e) {
						// Codec exceptions pass through unchanged; any other failure is wrapped
						// with the codec context message and a safe rendering of the collection.
						if (e instanceof FizApiCodecException) {
							throw (FizApiCodecException) e;
						}
						throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot "+StringUtil.toStringSafe(cnx)+" call encodeCollection on "+param+" of " + childModel+" with key="+key , e);
					}
				} else {
					Map<Object,Object> childMap = (Map<Object,Object>) mapper.convertInstanceIfMap(customModel, values);
					EncodableClassModel keyClass = customModel.getKeyClass();
					EncodableClassModel childClass = customModel.getValueClass();
					// Map keys must be primitive because each key is turned into text through a
					// primitive codec, obtained on the next lines.
					if (keyClass.isPrimitiveType() == false) {
						throw new FizRuntimeException(
								"ApiRequestCodecImpl does not support encoding map whose key type is not a primitive");
					}
					Class keyRawType = keyClass.getDeclaringClass().getRawType();
					IApiPrimitiveCodec<Object> simpleCodec = (IApiPrimitiveCodec<Object>) registrar
							.getPrimitiveCodec(keyRawType);

					try {
						codec.encodeMap(context, this, dest, key, param, keyClass, simpleCodec, childClass, childMap);
					} catch (Exception e) {
						if (e instanceof FizApiCodecException) {
							throw (FizApiCodecException) e;
						}
						throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot "+StringUtil.toStringSafe(childMap)+" call encodeMap on "+param+" / " + keyClass+" with key="+key , e);
					}

				}
			} else {
				if (param.isDynamic()) {
					// Resolution goes only one superclass level up: with Dog unannotated and
					// Animal annotated, Animal's annotation is used. useForDynamicEncoding equal
					// to Object.class counts as unset, so the class found stays in use.
					Class<? extends Object> clazz = values.getClass(); // e.g. Dog
					EncodableClass ann = clazz.getAnnotation(EncodableClass.class);
					if (ann == null) {
						clazz = values.getClass().getSuperclass(); // e.g. Animal
						ann = clazz.getAnnotation(EncodableClass.class);
					}
					if (ann != null) {
						if (ann.useForDynamicEncoding() != Object.class) {
							clazz = ann.useForDynamicEncoding(); // ovveride the value with an another class, like it's parent
						}
					}
					// Whatever class was chosen must already be registered, because the encoder
					// builds no models at run time.
					classModelOfType = registrar.getClassModelByClass(clazz);
					if (classModelOfType == null) {
						throw new FizApiCodecException("The class " + clazz
								+ " is not registered in the registrar. The system is not dynamic, you must register all your classes before running the application. (this ensure metadata such as documentation can be properly generated ");
					}
				}
				if (classModelOfType.isDeprecated()) {
					context.getCodecConfiguration().classDeprecated(classModelOfType, true);
				}

				SortedMap<String, EncodablePropertyModel> properties = classModelOfType.getProperties();
				// Getters are read before CLASS_ID is added, so the synthetic property is never
				// looked up through a getter.
				Map<EncodablePropertyModel, Object> fetchValuesFromInstace = fetchValuesFromInstance(context, properties, values);
				if (param.isDynamic()) {
					// -- encode dynamic classId
					Integer id = classModelOfType.getIdentifier();
					if (id == null) {
						// Falls back to an id declared on an implemented interface when the bean's
						// own model has none.
						id = interfaceIdentifier(classModelOfType.getDeclaringClass().getRawType());
					}
					if (id == null) {
						throw new FizApiCodecException("cannot encode dynamically " + CLASS_ID + ", there is no defined id in @" + EncodableClass.class.getSimpleName() + " for class=" + classModelOfType.getDeclaringClass().getRawType());
					}
					GenerifiedClass gen = GenerifiedClass.get(Integer.class);
					EncodableClassModel decodableClassModel = new EncodableClassModel(gen);
					// A throwaway Integer-typed property model, used only to carry the id through
					// the same encoding path as a real property.
					EncodablePropertyModel internalClassIdParam = new EncodablePropertyModel(CLASS_ID, false, false, -1, true, decodableClassModel, false, false, null, false);
					// Copied so that the put below does not add CLASS_ID to the map returned by
					// the class model.
					properties = new TreeMap<String, EncodablePropertyModel>(properties); // copy
					properties.put(CLASS_ID, internalClassIdParam);
					fetchValuesFromInstace.put(internalClassIdParam, id);
				}
				// Inlined properties are written straight into the same dest as the parent, which
				// flattens them; otherwise the codec builds a nested structure for them.
				if (param.isInlined()) {
					encodeParams(context, push, properties, fetchValuesFromInstace, dest);
				} else {
					codec.encodeComplex(context, this, push, properties, fetchValuesFromInstace);
				}
			}
		} finally {
			EngineStackElement<T> popped = context.getStack().pop();
			// A mismatch means some nested call left the stack unbalanced, so continuing would
			// report wrong context paths.
			if (popped != push) {
				throw new FizRuntimeException("developer mistake: push and pop are not equilibred:poped=" + popped + " and new=" + push);
			}
		}
	}

	/**
	 * encode params and send it back to dest
	 */
	public void encodeParams(CodecContext<T> context, EngineStackElement<T> push, Map<String, EncodablePropertyModel> requestParams, Map<EncodablePropertyModel, Object> values, T dest)
			throws FizApiCodecException {

		for (EncodablePropertyModel param : requestParams.values()) {
			// On the client only server-input properties are sent, while the server encodes every
			// property. decodeParams applies the matching rule.
			if (context.getCodecConfiguration().isServer() == false && param.isServerinput() == false) { // is Response, is not server input => skip
				continue;
			}
			Object join = values.get(param);
			if (join == null) {
				if (param.isNullable() == false) {
					// Names the owning object's simple class in the error, or "rOOt" when the
					// stack element holds no value.
					String name = push.getValue() == null ? "rOOt" : push.getValue().getClass().getSimpleName();
					throw new FizApiCodecException("While encoding, missing value in " + name + " property " + param.getName());
				}
				continue;
			}
			// Each property is encoded into the same dest that was passed in.
			encodeOneParam(context, param, join, dest);
		}
	}

	public Map<EncodablePropertyModel, Object> fetchValuesFromInstance(CodecContext<T> context, SortedMap<String, EncodablePropertyModel> properties, Object instance) {
		// A TreeMap keyed by property models, so EncodablePropertyModel must be comparable. Getter
		// results that are null are still stored, as null.
		Map<EncodablePropertyModel, Object> map = new TreeMap<EncodablePropertyModel, Object>();
		for (EncodablePropertyModel param : properties.values()) {
			Method getter = param.getGetter();
			Object res;
			try {
				// Getters are called with no arguments; any reflection or getter failure is
				// rethrown as a FizRuntimeException that carries the codec context.
				res = getter.invoke(instance, new Object[0]);
				map.put(param, res);
			} catch (Exception e) {
				throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot "+StringUtil.toStringSafe(instance)+" call getter "+param.getGetter(), e);
			}
		}
		return map;
	}



	public Map<EncodablePropertyModel, Object> decodeParams(CodecContext<T> context,
			Map<String, EncodablePropertyModel> requestParams, T paramSource) throws FizApiCodecException {

		// Holds one entry per property read, possibly with a null value; instanciateObject decides
		// later whether a null is allowed.
		Map<EncodablePropertyModel, Object> in = new HashMap<EncodablePropertyModel, Object>();
		for (Entry<String, EncodablePropertyModel> entry : requestParams.entrySet()) {
			// On the server only server-input properties are parsed; the client reads all of them.
			if (context.getCodecConfiguration().isServer() && entry.getValue().isServerinput() == false) { // is server, but is not server input, skip for parsing
				continue;
			}
			final EncodablePropertyModel param = entry.getValue();
			Object value = decodeOneParam(context, param, paramSource);
			in.put(param, value);

		}
		return in;
	}

	public Object decodeOneParam(CodecContext<T> context, EncodablePropertyModel param, T paramSource) throws FizApiCodecException {
		Object value=null;
		String key = param.getName();
		// The value is null because nothing has been decoded yet; the element only marks the
		// current position for error messages.
		EngineStackElement<T> stackElem = new EngineStackElement<T>(param, key, null, paramSource);
		context.getStack().push(stackElem);

		try {
			EncodableClassModel decodableClassModel = param.getClassModelOfType();
			if (decodableClassModel == null) {
				throw new FizApiCodecException(
						"Class not found ! You must annotate class ??(cannot find classname) and register it (and eventually call it dynamic?)");
			}
			if (decodableClassModel.isPrimitiveType()) {
				String primitive = codec.decodePrimitive(context, this, paramSource, key, param);
				if (primitive == null) {
					// A missing primitive is accepted if the property is nullable, or on the
					// server when the property is not a server input.
					if (param.isNullable() || (context.getCodecConfiguration().isServer() == true && param.isServerinput() == false)) {
						return null;
					}
					throw new FizApiCodecException("In request, missing value in : " + param + " " + FizApiCodecException.getCodecContextMessage(context));
				} else {
					if (param.isDeprecated()) {
						context.getCodecConfiguration().propertyDeprecated(param, false);
					}
					Class clazz = param.getClassModelOfType().getDeclaringClass().getRawType();
					clazz = clazz.isPrimitive() ? BeanUtils.getPrimitiveBoxedClass(clazz) : clazz;
					IApiPrimitiveCodec<Object> simpleCodec = (IApiPrimitiveCodec<Object>) registrar.getPrimitiveCodec(clazz);
					// For String properties with a maximum length, validate checks the raw text
					// against the limit before decoding; no limit is shown as -1.
					String signature = param.getMaxUTF8length() > -1 && String.class.equals(clazz)
							? context.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
									.validate(primitive, param.getMaxUTF8length(), param.getName())
							: primitive;
					value = simpleCodec.decode(signature);
					return value;
				}
			}
			if (decodableClassModel.getIsCustomModel() == false) {
				String dynamicDelete = null;
				// Stays 0 unless a class id is actually found, and it is used only when
				// dynamicDelete is not null.
				int id = 0;
				if (param.isDynamic() && !decodableClassModel.getIsCustomModel() && !decodableClassModel.isPrimitiveType()) {
					// -- decode dynamic classId
					dynamicDelete = codec.peekClassIdForComplex(context, this, paramSource, key);
					if (dynamicDelete == null) {
						if (param.isNullable() == false) {
							throw new FizApiCodecException("missing " + CLASS_ID + " for decoding complex type " + key);
						}
					} else {
						// The id text is turned into a number with the registered Integer
						// primitive codec.
						id = (Integer) registrar.getPrimitiveCodec(Integer.class).decode(dynamicDelete);
					}
				}
				if (param.isDynamic() && dynamicDelete != null) {
					decodableClassModel = registrar.getClassModelById(id);
					if (decodableClassModel == null) {
						throw new FizApiCodecDynamicModelNotFoundException(id, "The dynamic model (id=" + id + ") is not found. It is implementing class " + param.getClassModelOfType().getDeclaringClass().getRawType()
								+ ". A class with the same id must be defined using the annotation @" + EncodableClass.class.getSimpleName() + "(id=" + id + ") or without the id but with exactly the same name as indicated in the documentation.");
					}
				}
				// use the registered implementation of the class, if any
				EncodableClassModel decodableClassModel2 = registrar.getImplementation(decodableClassModel.getDeclaringClass().getRawType());
				if (decodableClassModel2 == null || decodableClassModel2.equals(decodableClassModel)) {
					// same thing
				} else {
					// override it !
					decodableClassModel = decodableClassModel2;
				}
				if (decodableClassModel.isDeprecated()) {
					context.getCodecConfiguration().classDeprecated(decodableClassModel, false);
				}

				SortedMap<String, EncodablePropertyModel> properties = decodableClassModel.getProperties();

				Map<EncodablePropertyModel, Object> map;
				// Inlined properties are read from the same source as the parent, mirroring the
				// flattening done on encode.
				if (param.isInlined()) {
					map = decodeParams(context, properties, paramSource);
				} else {
					map = codec.decodeComplex(context, this, paramSource, key, param, properties);
				}
				// A null map means the complex value was absent from the source.
				if (map == null) {
					if (param.isNullable() == false) {
						throw new FizApiCodecException("In request, missing value in : " + key + " " + FizApiCodecException.getCodecContextMessage(context));
					}
					return null;
				}
				value = instanciateObject(context, decodableClassModel, map);
				return value;
			} else {
				MapOrArrayModel customModel = decodableClassModel.getCustomModel();
				IMapOrArrayMapper<?> mapper = customModel.getMapper();
				if (customModel.isArray()) {
					// The mapper provides an empty collection, the codec fills it, and the mapper
					// then converts it into the declared type.
					Collection<Object> collection = (Collection<Object>) mapper.getInstanceIfArray(customModel);
					EncodableClassModel childModel = customModel.getArrayClass();
					// A false result means the collection was not present in the source.
					if (codec.decodeCollection(context, this, paramSource, key, param, childModel, collection) == false) {
						if (param.isNullable() == false) {
							throw new FizApiCodecException("In request, missing value in : " + key);
						}
						return null;
					}
					if (param.isDeprecated()) {
						context.getCodecConfiguration().propertyDeprecated(param, false);
					}
					return mapper.convertCollectionForUnmarshall(customModel, collection);
				} else {
					Map<Object,Object> map = (Map<Object,Object>) mapper.getInstanceIfMap(customModel);
					EncodableClassModel valueClass = customModel.getValueClass();
					EncodableClassModel keyClass = customModel.getKeyClass();
					if (keyClass.isPrimitiveType() == false) {
						throw new FizApiCodecException(
								"ApiRequestCodecImpl does not support encoding map whose key type is not a primitive");
					}
					Class keyRawType = keyClass.getDeclaringClass().getRawType();
					IApiPrimitiveCodec<Object> simpleCodec = (IApiPrimitiveCodec<Object>) registrar
							.getPrimitiveCodec(keyRawType);

					// A false result means no map value was found under this key.
					boolean doContinue = codec.decodeMap(context, this, paramSource, key, param, keyClass, simpleCodec, valueClass, map);

					if (doContinue == false) { // value not found
						if (param.isNullable() == false) {
							throw new FizApiCodecException("In request, missing value in : " + key);
						}
						return null;
					}
					if (param.isDeprecated()) {
						context.getCodecConfiguration().propertyDeprecated(param, false);
					}
					return mapper.convertMapForUnmarshall(customModel, map);
				}
			}
		} finally {
			// Popped in finally on every path, including the early returns above, so the stack
			// stays balanced.
			if (context.getStack().pop() != stackElem) {
				throw new FizRuntimeException("developer mistake: push and pop are not equilibred");
			}
		}
	}

	/**
	 * Instantiates the class of the model and fills it with the decoded values through the setters.
	 */
	private Object instanciateObject(CodecContext<T> context, EncodableClassModel encodableClassModel, Map<EncodablePropertyModel, Object> map) throws FizApiCodecException {
		if (map == null) {
			return null;
		}
		Object instance;
		Class<?> clazz = encodableClassModel.getDeclaringClass().getRawType();
		try {
			// Requires an accessible no-argument constructor; failures are wrapped with the codec
			// context.
			instance = clazz.newInstance();
		} catch (InstantiationException e) {
			throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot instanciate class " + clazz, e);
		} catch (IllegalAccessException e) {
			throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot instanciate class " + clazz, e);
		}
		Map<String, EncodablePropertyModel> properties = encodableClassModel.getProperties();
		for (Entry<String, EncodablePropertyModel> entry : properties.entrySet()) {
			EncodablePropertyModel param = entry.getValue();
			// Every property must come from a class because values are assigned only through its
			// setter.
			if (param.isOfAClass() == false) {
				throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot decode " + encodableClassModel.getDeclaringClass() + ", param " + param.getName() + " is not coming from a class");
			}
			Method setter = param.getSetter();
			Object value = map.get(param);
			if (value == null) {
				// Mirrors decodeOneParam: a null is allowed for nullable properties, or on the
				// server for properties that are not server inputs.
				if (param.isNullable() == false && (context.getCodecConfiguration().isServer() == false || param.isServerinput() == true)) {
					throw new FizApiCodecException("In request (or response), missing value " + param.getName());
				}
				continue;
			}

			try {
				// Only non-null values are set, so fields without a decoded value keep whatever
				// the constructor gave them.
				setter.invoke(instance, value);
			} catch (Exception e) {
				throw new FizRuntimeException(FizApiCodecException.getCodecContextMessage(context)+"Cannot instanciate class " + clazz + " while calling setter " + param.getSetter() + " with value " + value, e);
			}
		}

		return instance;
	}


	/**
	 * For a bean whose own {@code @EncodableClass} has no id: the id of the nearest interface that declares one
	 * (the decoder binds that interface to its bean), or null.
	 */
	private static Integer interfaceIdentifier(Class<?> type) {
		// The walk goes up the superclass chain; for each class, its interfaces are checked in
		// declaration order and each is searched depth first through its super-interfaces. For an
		// interface, getSuperclass is null, so the outer loop runs only once and the search
		// continues through the recursive call.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				com.dranero.fiz.api.annotation.EncodableClass annotation = i.getAnnotation(com.dranero.fiz.api.annotation.EncodableClass.class);
				// An id of -1 counts as not set, so the search moves on.
				if (annotation != null && annotation.id() != -1) {
					return annotation.id();
				}
				Integer inherited = interfaceIdentifier(i);
				if (inherited != null) {
					return inherited;
				}
			}
		}
		return null;
	}
}
