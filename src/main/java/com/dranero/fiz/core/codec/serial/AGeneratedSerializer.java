package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.streamable.ApiPrimitiveCodecManager;
import com.dranero.fiz.core.codec.impl.types.BooleanPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.DatePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.DoublePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.FloatPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.IntegerPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.JSONObjectPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.LongPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.MetaIdPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.ShortPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.TimeZonePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.URIPrimitiveCodec;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Binary serializer engine. It encodes primitives with the primitive codecs, enums by name,
 * arrays, collections and maps element by element, and beans with the ABeanSerializer that the
 * subclass (the generated table) answers for their class or fizClassId.
 * <p>
 * A bean type with no serializer is "not encodable": serialize throws a FizApiCodecException whose
 * message ends with "not encodable" so that SerializationUtil stores the whole object with Java
 * serialization instead. A null value of such a type is still written (one 0 byte, as a bean
 * serializer writes for null).
 * <p>
 * Layout of a dynamic value (isDynamic = true, type unknown to the reader): one tag byte
 * (TAG_NULL, TAG_BEAN + int fizClassId + bean, TAG_PRIMITIVE + primitive id + value, TAG_ENUM +
 * class name + constant name), then the value as in the static layout.
 */
public abstract class AGeneratedSerializer implements ISerializer {

	private static final byte TAG_NULL = 0;
	private static final byte TAG_BEAN = 1;
	private static final byte TAG_PRIMITIVE = 2;
	private static final byte TAG_ENUM = 3;

	private final ICodecConfiguration codecConfiguration;
	private final ApiPrimitiveCodecManager apiPrimitiveCodecManager;

	final BooleanPrimitiveCodec primitiveBooleanCodec;
	final DatePrimitiveCodec primitiveDateCodec;
	final DoublePrimitiveCodec primitiveDoubleCodec;
	final FloatPrimitiveCodec primitiveFloatCodec;
	final IntegerPrimitiveCodec primitiveIntegerCodec;
	final LongPrimitiveCodec primitiveLongCodec;
	final ShortPrimitiveCodec primitiveShortCodec;
	final StringPrimitiveCodec primitiveStringCodec;
	final MetaIdPrimitiveCodec primitiveMetaIdCodec;
	final TimeZonePrimitiveCodec primitiveTimeZoneCodec;
	final URIPrimitiveCodec primitiveURICodec;
	final JSONObjectPrimitiveCodec primitiveFizJSONObjectCodec;

	/** primitive codecs by encoded class (boxed and primitive Java types) */
	private final Map<Class<?>, IApiPrimitiveCodec<?>> primitiveCodecByClass = new HashMap<Class<?>, IApiPrimitiveCodec<?>>();
	/** primitive codecs by getPrimitiveId, for dynamic values */
	private final Map<Byte, IApiPrimitiveCodec<?>> primitiveCodecById = new HashMap<Byte, IApiPrimitiveCodec<?>>();

	/**
	 * @param apiPrimitiveCodecManager
	 *            kept for getApiPrimitiveCodecManager; the binary codecs are built here, so it may
	 *            be null.
	 */
	protected AGeneratedSerializer(ICodecConfiguration codecConfiguration, ApiPrimitiveCodecManager apiPrimitiveCodecManager) {
		this.codecConfiguration = codecConfiguration;
		this.apiPrimitiveCodecManager = apiPrimitiveCodecManager;

		primitiveBooleanCodec = register(new BooleanPrimitiveCodec(), boolean.class);
		primitiveDateCodec = register(new DatePrimitiveCodec(codecConfiguration), null);
		primitiveDoubleCodec = register(new DoublePrimitiveCodec(), double.class);
		primitiveFloatCodec = register(new FloatPrimitiveCodec(), float.class);
		primitiveIntegerCodec = register(new IntegerPrimitiveCodec(), int.class);
		primitiveLongCodec = register(new LongPrimitiveCodec(), long.class);
		primitiveShortCodec = register(new ShortPrimitiveCodec(), short.class);
		primitiveStringCodec = register(new StringPrimitiveCodec(codecConfiguration), null);
		primitiveMetaIdCodec = register(new MetaIdPrimitiveCodec(codecConfiguration), null);
		primitiveTimeZoneCodec = register(new TimeZonePrimitiveCodec(), null);
		primitiveURICodec = register(new URIPrimitiveCodec(), null);
		primitiveFizJSONObjectCodec = register(new JSONObjectPrimitiveCodec(), null);
	}

	private <C extends IApiPrimitiveCodec<?>> C register(C codec, Class<?> javaPrimitive) {
		primitiveCodecByClass.put(codec.getEncodingClass(), codec);
		if (javaPrimitive != null) {
			primitiveCodecByClass.put(javaPrimitive, codec);
		}
		primitiveCodecById.put(codec.getPrimitiveId(), codec);
		return codec;
	}

	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	public ApiPrimitiveCodecManager getApiPrimitiveCodecManager() {
		return apiPrimitiveCodecManager;
	}

	/**
	 * @return the serializer of exactly this class (or interface), or null if there is none
	 */
	public abstract <T> ABeanSerializer<T> lookupBeanSerializerByClass(Class<? extends T> clazz);

	/**
	 * @return the serializer whose getFizClassId is fizClassId
	 * @throws FizApiCodecException
	 *             "&lt;id&gt; fizClassId not encodable" when there is none
	 */
	public abstract <T> ABeanSerializer<T> lookupBeanSerializer(int fizClassId) throws FizApiCodecException;

	private static FizApiCodecException notEncodable(Class<?> clazz) {
		return new FizApiCodecException("class " + (clazz == null ? null : clazz.getName()) + " not encodable");
	}

	private static Class<?> rawType(GenerifiedClass<?> gc) {
		if (gc == null || gc.getRawType() == null) {
			return Object.class;
		}
		return gc.getRawType();
	}

	private static GenerifiedClass<?> typeParameter(GenerifiedClass<?> gc, int index) {
		GenerifiedClass<?>[] params = gc == null ? null : gc.getTypeParameters();
		if (params == null || params.length <= index || params[index] == null) {
			return GenerifiedClass.get(Object.class);
		}
		return params[index];
	}

	// ----------------------------------------------------------------------------------- encode

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void serialize(GenerifiedClass<?> gc, Object object, ByteBuffer buffer, boolean isDynamic) throws IOException, FizApiCodecException {
		Class<?> raw = rawType(gc);
		if (isDynamic || raw == Object.class) {
			serializeDynamic(object, buffer);
			return;
		}

		IApiPrimitiveCodec primitiveCodec = primitiveCodecByClass.get(raw);
		if (primitiveCodec != null) {
			primitiveCodec.setToBuffer(buffer, object);
		} else if (raw.isEnum()) {
			primitiveStringCodec.setToBuffer(buffer, object == null ? null : ((Enum<?>) object).name());
		} else if (raw == FizFile.class) {
			// FizFile has no binary form (FizFileCodec)
			if (object != null) {
				throw notEncodable(raw);
			}
			buffer.put((byte) 0);
		} else if (raw.isArray()) {
			serializeArray(raw, object, buffer);
		} else if (Collection.class.isAssignableFrom(raw)) {
			serializeCollection(gc, (Collection<?>) object, buffer);
		} else if (Map.class.isAssignableFrom(raw)) {
			serializeMap(gc, (Map<?, ?>) object, buffer);
		} else {
			ABeanSerializer beanSerializer = lookupBeanSerializerByClass(raw);
			if (beanSerializer == null) {
				if (object != null) {
					throw notEncodable(raw);
				}
				buffer.put((byte) 0);
				return;
			}
			if (object != null && !raw.isInterface() && object.getClass() != raw) {
				// the serializer of a concrete class would read back that class, not the subclass
				throw notEncodable(object.getClass());
			}
			beanSerializer.serialize(gc, object, buffer);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void serializeDynamic(Object object, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (object == null) {
			buffer.put(TAG_NULL);
			return;
		}
		Class<?> clazz = object.getClass();
		IApiPrimitiveCodec primitiveCodec = primitiveCodecByClass.get(clazz);
		if (primitiveCodec != null) {
			buffer.put(TAG_PRIMITIVE);
			buffer.put(primitiveCodec.getPrimitiveId());
			primitiveCodec.setToBuffer(buffer, object);
			return;
		}
		if (object instanceof Enum) {
			Enum<?> e = (Enum<?>) object;
			buffer.put(TAG_ENUM);
			primitiveStringCodec.setToBuffer(buffer, e.getDeclaringClass().getName());
			primitiveStringCodec.setToBuffer(buffer, e.name());
			return;
		}
		ABeanSerializer beanSerializer = lookupBeanSerializerByClass(clazz);
		if (beanSerializer == null || beanSerializer.getFizClassId() == null) {
			// collections, maps and other classes of unknown element type are left to Java
			// serialization
			throw notEncodable(clazz);
		}
		buffer.put(TAG_BEAN);
		buffer.putInt(beanSerializer.getFizClassId());
		beanSerializer.serialize(GenerifiedClass.get(clazz), object, buffer);
	}

	private void serializeArray(Class<?> raw, Object array, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (array == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);
		int length = Array.getLength(array);
		buffer.putInt(length);
		GenerifiedClass<?> componentType = GenerifiedClass.get(raw.getComponentType());
		for (int i = 0; i < length; i++) {
			serialize(componentType, Array.get(array, i), buffer, false);
		}
	}

	private void serializeCollection(GenerifiedClass<?> gc, Collection<?> collection, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (collection == null) {
			buffer.put((byte) 0);
			return;
		}
		if (collection instanceof SortedSet && ((SortedSet<?>) collection).comparator() != null) {
			// the comparator cannot be written
			throw notEncodable(collection.getClass());
		}
		buffer.put((byte) 1);
		buffer.putInt(collection.size());
		GenerifiedClass<?> elementType = typeParameter(gc, 0);
		for (Object element : collection) {
			serialize(elementType, element, buffer, false);
		}
	}

	private void serializeMap(GenerifiedClass<?> gc, Map<?, ?> map, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (map == null) {
			buffer.put((byte) 0);
			return;
		}
		if (map instanceof SortedMap && ((SortedMap<?, ?>) map).comparator() != null) {
			throw notEncodable(map.getClass());
		}
		buffer.put((byte) 1);
		buffer.putInt(map.size());
		GenerifiedClass<?> keyType = typeParameter(gc, 0);
		GenerifiedClass<?> valueType = typeParameter(gc, 1);
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			serialize(keyType, entry.getKey(), buffer, false);
			serialize(valueType, entry.getValue(), buffer, false);
		}
	}

	// ----------------------------------------------------------------------------------- decode

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> T deserialize(GenerifiedClass<?> gc, ByteBuffer buffer, boolean isDynamic) throws IOException, FizApiCodecException {
		Class<?> raw = rawType(gc);
		if (isDynamic || raw == Object.class) {
			return (T) deserializeDynamic(buffer);
		}

		IApiPrimitiveCodec primitiveCodec = primitiveCodecByClass.get(raw);
		if (primitiveCodec != null) {
			return (T) primitiveCodec.getFromBuffer(buffer);
		} else if (raw.isEnum()) {
			String name = primitiveStringCodec.getFromBuffer(buffer);
			return name == null ? null : (T) Enum.valueOf((Class) raw, name);
		} else if (raw == FizFile.class) {
			if (buffer.get() != 0) {
				throw notEncodable(raw);
			}
			return null;
		} else if (raw.isArray()) {
			return (T) deserializeArray(raw, buffer);
		} else if (Collection.class.isAssignableFrom(raw)) {
			return (T) deserializeCollection(gc, raw, buffer);
		} else if (Map.class.isAssignableFrom(raw)) {
			return (T) deserializeMap(gc, raw, buffer);
		} else {
			ABeanSerializer beanSerializer = lookupBeanSerializerByClass(raw);
			if (beanSerializer == null) {
				// only a null can have been written for a type with no serializer
				if (buffer.get() != 0) {
					throw notEncodable(raw);
				}
				return null;
			}
			return (T) beanSerializer.deserialize(gc, buffer);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object deserializeDynamic(ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte tag = buffer.get();
		switch (tag) {
			case TAG_NULL:
				return null;
			case TAG_PRIMITIVE: {
				byte primitiveId = buffer.get();
				IApiPrimitiveCodec<?> primitiveCodec = primitiveCodecById.get(primitiveId);
				if (primitiveCodec == null) {
					throw new FizApiCodecException("unknown primitive id " + primitiveId);
				}
				return primitiveCodec.getFromBuffer(buffer);
			}
			case TAG_ENUM: {
				String className = primitiveStringCodec.getFromBuffer(buffer);
				String name = primitiveStringCodec.getFromBuffer(buffer);
				try {
					Class enumClass = Class.forName(className);
					return Enum.valueOf(enumClass, name);
				} catch (ClassNotFoundException e) {
					throw new FizApiCodecException("enum class " + className + " not found", e);
				}
			}
			case TAG_BEAN: {
				int fizClassId = buffer.getInt();
				ABeanSerializer beanSerializer = lookupBeanSerializer(fizClassId);
				return beanSerializer.deserialize(GenerifiedClass.get(Object.class), buffer);
			}
			default:
				throw new FizApiCodecException("unknown serialization tag " + tag);
		}
	}

	private Object deserializeArray(Class<?> raw, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (buffer.get() == 0) {
			return null;
		}
		int length = buffer.getInt();
		Class<?> componentClass = raw.getComponentType();
		GenerifiedClass<?> componentType = GenerifiedClass.get(componentClass);
		Object array = Array.newInstance(componentClass, length);
		for (int i = 0; i < length; i++) {
			Array.set(array, i, deserialize(componentType, buffer, false));
		}
		return array;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Collection<Object> deserializeCollection(GenerifiedClass<?> gc, Class<?> raw, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (buffer.get() == 0) {
			return null;
		}
		int size = buffer.getInt();
		GenerifiedClass<?> elementType = typeParameter(gc, 0);
		Collection<Object> collection = EnumSet.class.isAssignableFrom(raw) ? (Collection<Object>) EnumSet.noneOf((Class) rawType(elementType)) : (Collection<Object>) newContainer(raw);
		for (int i = 0; i < size; i++) {
			collection.add(deserialize(elementType, buffer, false));
		}
		return collection;
	}

	@SuppressWarnings("unchecked")
	private Map<Object, Object> deserializeMap(GenerifiedClass<?> gc, Class<?> raw, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (buffer.get() == 0) {
			return null;
		}
		int size = buffer.getInt();
		Map<Object, Object> map = (Map<Object, Object>) newContainer(raw);
		GenerifiedClass<?> keyType = typeParameter(gc, 0);
		GenerifiedClass<?> valueType = typeParameter(gc, 1);
		for (int i = 0; i < size; i++) {
			Object key = deserialize(keyType, buffer, false);
			Object value = deserialize(valueType, buffer, false);
			map.put(key, value);
		}
		return map;
	}

	/**
	 * A concrete declared class is instantiated as is; for an interface or abstract class a
	 * standard implementation keeping the order of the written elements is chosen.
	 */
	private static Object newContainer(Class<?> raw) throws FizApiCodecException {
		if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
			try {
				return raw.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new FizApiCodecException("cannot instantiate " + raw.getName(), e);
			}
		}
		if (SortedSet.class.isAssignableFrom(raw)) {
			return new TreeSet<Object>();
		}
		if (Set.class.isAssignableFrom(raw)) {
			return new LinkedHashSet<Object>();
		}
		if (raw.isAssignableFrom(ArrayList.class)) {
			return new ArrayList<Object>();
		}
		if (raw.isAssignableFrom(LinkedList.class)) {
			return new LinkedList<Object>();
		}
		if (ConcurrentNavigableMap.class.isAssignableFrom(raw)) {
			return new ConcurrentSkipListMap<Object, Object>();
		}
		if (ConcurrentMap.class.isAssignableFrom(raw)) {
			return new ConcurrentHashMap<Object, Object>();
		}
		if (SortedMap.class.isAssignableFrom(raw)) {
			return new TreeMap<Object, Object>();
		}
		if (Map.class.isAssignableFrom(raw)) {
			return new LinkedHashMap<Object, Object>();
		}
		throw notEncodable(raw);
	}
}
