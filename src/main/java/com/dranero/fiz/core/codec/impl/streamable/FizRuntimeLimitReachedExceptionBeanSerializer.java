/*
 * Writes the runtime-limit exception bean into a ByteBuffer and reads it back. It uses a one-byte
 * presence marker followed by the limit, the debug message and the type. serialize and deserialize
 * must handle the same fields in the same order, because the format carries no field names of its
 * own beyond what the per-type codecs write.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRuntimeLimitReachedException;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class FizRuntimeLimitReachedExceptionBeanSerializer extends ABeanSerializer<FizRuntimeLimitReachedException> {

	FizRuntimeLimitReachedExceptionBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends FizRuntimeLimitReachedException> generifiedClass, FizRuntimeLimitReachedException fizRuntimeLimitReachedException, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0, and deserialize returns null when it reads
		// that byte; any other bean starts with byte 1.
		if (fizRuntimeLimitReachedException == null) {
			byteBuffer.put((byte) 0);
			return;
		}
		byteBuffer.put((byte) 1);
		Integer limit = fizRuntimeLimitReachedException.getLimit();
		primitiveIntegerCodec.setToBuffer(byteBuffer, limit);
		String debugMessage = fizRuntimeLimitReachedException.getDebugMessage();
		primitiveStringCodec.setToBuffer(byteBuffer, debugMessage);
		MetaIdTypeEnum metaIdTypeEnum = fizRuntimeLimitReachedException.getType();
		// The enum travels as a string, and a null type is handed to the string codec as null.
		String enum0 = metaIdTypeEnum == null ? null : String.valueOf(metaIdTypeEnum);
		primitiveStringCodec.setToBuffer(byteBuffer, enum0);
	}

	@Override
	public FizRuntimeLimitReachedException deserialize(GenerifiedClass<? extends FizRuntimeLimitReachedException> generifiedClass, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		byte b = byteBuffer.get();
		if (b == 0) return null;
		FizRuntimeLimitReachedException newBean = new FizRuntimeLimitReachedException();
		newBean.setLimit(primitiveIntegerCodec.getFromBuffer(byteBuffer));
		newBean.setDebugMessage(primitiveStringCodec.getFromBuffer(byteBuffer));
		String typeEnumString = primitiveStringCodec.getFromBuffer(byteBuffer);
		// Enum.valueOf throws IllegalArgumentException when the string read matches no constant of
		// the enum, so an unexpected name fails the whole read.
		MetaIdTypeEnum typeEnum = (typeEnumString != null) ? Enum.valueOf(MetaIdTypeEnum.class, typeEnumString) : null;
		newBean.setType(typeEnum);
		return newBean;
	}

	@Override
	public Integer getFizClassId() {
		return 611;
	}
}
