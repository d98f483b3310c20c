/*
 * Serializes a FizApiIcalUrlInvalidException to a ByteBuffer and back. serialize writes a presence
 * byte, 0 for null and 1 otherwise, then the bean's debug message through primitiveStringCodec.
 * deserialize reads the same two items in the same order and rebuilds the bean. The type reports
 * class id 405 through getFizClassId.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.FizApiIcalUrlInvalidException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Binary stream codec of com.dranero.fiz.api.event.FizApiIcalUrlInvalidException bean
 * 
 */
class FizApiIcalUrlInvalidExceptionBeanSerializer extends ABeanSerializer<FizApiIcalUrlInvalidException> {

	FizApiIcalUrlInvalidExceptionBeanSerializer(AGeneratedSerializer parent) {
		super(parent);
	}

	public void serialize(GenerifiedClass<? extends FizApiIcalUrlInvalidException> gClass, FizApiIcalUrlInvalidException bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Null takes one byte only: 0, with no string after it.
		if (bean == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);
		String debugMessage = bean.getDebugMessage();
		primitiveStringCodec.setToBuffer(buffer, debugMessage);
	}

	public FizApiIcalUrlInvalidException deserialize(GenerifiedClass<? extends FizApiIcalUrlInvalidException> gClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// The presence byte is consumed first; when it is 0 the string is never read.
		if (buffer.get() == 0) {
			return null;
		}
		FizApiIcalUrlInvalidException bean = new FizApiIcalUrlInvalidException();
		// Reads the string written by primitiveStringCodec.setToBuffer in serialize, leaving the
		// buffer after it.
		String debugMessage = primitiveStringCodec.getFromBuffer(buffer);
		bean.setDebugMessage(debugMessage);
		
		return bean;
	}

	@Override
	public java.lang.Integer getFizClassId() {
		return 405;
	}


}
