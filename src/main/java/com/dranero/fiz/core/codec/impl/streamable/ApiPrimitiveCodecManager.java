package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.impl.BeanUtils;
import com.dranero.fiz.core.codec.impl.IApiPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.BooleanPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.DatePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.DoublePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.EnumPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.fiz.core.codec.impl.types.FloatPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.IntegerPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.JSONObjectPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.LongPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.MetaIdPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.ShortPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.TimeZonePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.URIPrimitiveCodec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The primitive codecs of a configuration, by class, for the streaming engines: a value is
 * primitive when a codec exists for its class (Java primitives boxed, enums included).
 * <p>
 * The static codecs are the ones the binary bean serializers use; they are replaced by the
 * configuration's instances when a manager is created.
 */
public class ApiPrimitiveCodecManager {

	public static StringPrimitiveCodec primitiveStringCodec = new StringPrimitiveCodec(null);
	public static BooleanPrimitiveCodec primitiveBooleanCodec = new BooleanPrimitiveCodec();
	public static DatePrimitiveCodec primitiveDateCodec = new DatePrimitiveCodec(null);
	public static DoublePrimitiveCodec primitiveDoubleCodec = new DoublePrimitiveCodec();
	public static FloatPrimitiveCodec primitiveFloatCodec = new FloatPrimitiveCodec();
	public static IntegerPrimitiveCodec primitiveIntegerCodec = new IntegerPrimitiveCodec();
	public static LongPrimitiveCodec primitiveLongCodec = new LongPrimitiveCodec();
	public static ShortPrimitiveCodec primitiveShortCodec = new ShortPrimitiveCodec();
	public static MetaIdPrimitiveCodec primitiveMetaIdCodec = new MetaIdPrimitiveCodec(null);
	public static TimeZonePrimitiveCodec primitiveTimeZoneCodec = new TimeZonePrimitiveCodec();
	public static URIPrimitiveCodec primitiveURICodec = new URIPrimitiveCodec();
	public static JSONObjectPrimitiveCodec primitiveFizJSONObjectCodec = new JSONObjectPrimitiveCodec();
	public static FizFileCodec primitiveFizFileCodec = new FizFileCodec();

	private final ICodecConfiguration codecConfiguration;
	private final Map<Class<?>, IApiPrimitiveCodec<?>> codecs = new ConcurrentHashMap<>();

	public ApiPrimitiveCodecManager(ICodecConfiguration codecConfiguration) {
		this.codecConfiguration = codecConfiguration;
		for (IApiPrimitiveCodec<?> codec : codecConfiguration.getPrimitiveCodecList()) {
			codecs.put(codec.getEncodingClass(), codec);
		}
		primitiveStringCodec = codecConfiguration.getObjectFactory().get(StringPrimitiveCodec.class);
		primitiveBooleanCodec = codecConfiguration.getObjectFactory().get(BooleanPrimitiveCodec.class);
		primitiveDateCodec = codecConfiguration.getObjectFactory().get(DatePrimitiveCodec.class);
		primitiveDoubleCodec = codecConfiguration.getObjectFactory().get(DoublePrimitiveCodec.class);
		primitiveFloatCodec = codecConfiguration.getObjectFactory().get(FloatPrimitiveCodec.class);
		primitiveIntegerCodec = codecConfiguration.getObjectFactory().get(IntegerPrimitiveCodec.class);
		primitiveLongCodec = codecConfiguration.getObjectFactory().get(LongPrimitiveCodec.class);
		primitiveShortCodec = codecConfiguration.getObjectFactory().get(ShortPrimitiveCodec.class);
		primitiveMetaIdCodec = codecConfiguration.getObjectFactory().get(MetaIdPrimitiveCodec.class);
		primitiveTimeZoneCodec = codecConfiguration.getObjectFactory().get(TimeZonePrimitiveCodec.class);
		primitiveURICodec = codecConfiguration.getObjectFactory().get(URIPrimitiveCodec.class);
		primitiveFizJSONObjectCodec = codecConfiguration.getObjectFactory().get(JSONObjectPrimitiveCodec.class);
		primitiveFizFileCodec = codecConfiguration.getObjectFactory().get(FizFileCodec.class);
	}

	public ICodecConfiguration getCodecConfiguration() {
		return codecConfiguration;
	}

	/**
	 * @return the codec of the class (boxed for a Java primitive, created for an enum, or the one
	 *         of a superclass), or null if the class is not primitive
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> IApiPrimitiveCodec<T> getCodec(Class<T> clazz) {
		if (clazz == null) {
			return null;
		}
		Class<?> boxed = clazz.isPrimitive() ? BeanUtils.getPrimitiveBoxedClass(clazz) : clazz;
		IApiPrimitiveCodec<?> codec = codecs.get(boxed);
		if (codec != null) {
			return (IApiPrimitiveCodec<T>) codec;
		}
		Class enumClass = boxed.isEnum() ? boxed : (boxed.getSuperclass() != null && boxed.getSuperclass().isEnum() ? boxed.getSuperclass() : null);
		if (enumClass != null) {
			codec = new EnumPrimitiveCodec(enumClass, codecConfiguration);
			codecs.put(enumClass, codec);
			return (IApiPrimitiveCodec<T>) codec;
		}
		for (Map.Entry<Class<?>, IApiPrimitiveCodec<?>> entry : codecs.entrySet()) {
			if (entry.getKey() != Object.class && entry.getKey().isAssignableFrom(boxed)) {
				return (IApiPrimitiveCodec<T>) entry.getValue();
			}
		}
		return null;
	}

	public boolean isPrimitive(Class<?> clazz) {
		return getCodec(clazz) != null;
	}

	/**
	 * @return the text of the value (null for null)
	 */
	@SuppressWarnings("unchecked")
	public String encode(Object value, Class<?> clazz) throws FizApiCodecException {
		if (value == null) {
			return null;
		}
		IApiPrimitiveCodec<Object> codec = (IApiPrimitiveCodec<Object>) getCodec(clazz);
		if (codec == null) {
			codec = (IApiPrimitiveCodec<Object>) getCodec(value.getClass());
		}
		if (codec == null) {
			throw new FizApiCodecException("no primitive codec for " + clazz + " (value " + value + ")");
		}
		return codec.encode(value);
	}

	/**
	 * @return the value of the text (null for null)
	 */
	public Object decode(String text, Class<?> clazz) throws FizApiCodecException {
		if (text == null) {
			return null;
		}
		IApiPrimitiveCodec<?> codec = getCodec(clazz);
		if (codec == null) {
			throw new FizApiCodecException("no primitive codec for " + clazz + " (text " + text + ")");
		}
		return codec.decode(text);
	}
}
