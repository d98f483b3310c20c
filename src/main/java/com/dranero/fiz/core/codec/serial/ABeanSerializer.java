package com.dranero.fiz.core.codec.serial;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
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
import java.nio.ByteBuffer;

/**
 * Binary codec of one bean type. Subclasses write the bean's properties one after the other
 * (primitives through the primitive codecs below, other values through mainSerializer) and read
 * them back in the same order. By convention the first byte is 0 for a null bean and 1 otherwise.
 * 
 * @param <T>
 *            the bean type
 */
public abstract class ABeanSerializer<T> {

	/** the serializer that owns this one; used for nested beans, collections and maps */
	protected final AGeneratedSerializer mainSerializer;

	protected final BooleanPrimitiveCodec primitiveBooleanCodec;
	protected final DatePrimitiveCodec primitiveDateCodec;
	protected final DoublePrimitiveCodec primitiveDoubleCodec;
	protected final FloatPrimitiveCodec primitiveFloatCodec;
	protected final IntegerPrimitiveCodec primitiveIntegerCodec;
	protected final LongPrimitiveCodec primitiveLongCodec;
	protected final ShortPrimitiveCodec primitiveShortCodec;
	protected final StringPrimitiveCodec primitiveStringCodec;
	protected final MetaIdPrimitiveCodec primitiveMetaIdCodec;
	protected final TimeZonePrimitiveCodec primitiveTimeZoneCodec;
	protected final URIPrimitiveCodec primitiveURICodec;
	protected final JSONObjectPrimitiveCodec primitiveFizJSONObjectCodec;

	protected ABeanSerializer(AGeneratedSerializer mainSerializer) {
		this.mainSerializer = mainSerializer;
		// the codecs are shared with the main serializer, which built them in its constructor
		this.primitiveBooleanCodec = mainSerializer.primitiveBooleanCodec;
		this.primitiveDateCodec = mainSerializer.primitiveDateCodec;
		this.primitiveDoubleCodec = mainSerializer.primitiveDoubleCodec;
		this.primitiveFloatCodec = mainSerializer.primitiveFloatCodec;
		this.primitiveIntegerCodec = mainSerializer.primitiveIntegerCodec;
		this.primitiveLongCodec = mainSerializer.primitiveLongCodec;
		this.primitiveShortCodec = mainSerializer.primitiveShortCodec;
		this.primitiveStringCodec = mainSerializer.primitiveStringCodec;
		this.primitiveMetaIdCodec = mainSerializer.primitiveMetaIdCodec;
		this.primitiveTimeZoneCodec = mainSerializer.primitiveTimeZoneCodec;
		this.primitiveURICodec = mainSerializer.primitiveURICodec;
		this.primitiveFizJSONObjectCodec = mainSerializer.primitiveFizJSONObjectCodec;
	}

	/**
	 * Writes bean (which may be null) to out.
	 */
	public abstract void serialize(GenerifiedClass<? extends T> gc, T bean, ByteBuffer out) throws IOException, FizApiCodecException;

	/**
	 * Reads a bean written by serialize; null when a null bean was written.
	 */
	public abstract T deserialize(GenerifiedClass<? extends T> gc, ByteBuffer in) throws IOException, FizApiCodecException;

	/**
	 * @return the id written before the bean when its type is not known to the reader; it must be
	 *         the one GeneratedSerializer.lookupBeanSerializer answers this serializer for.
	 */
	public abstract Integer getFizClassId();
}
