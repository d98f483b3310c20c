/*
 * Converts a FizNotEnougthRightException to and from a binary layout: a null-marker byte, then the
 * debug message and the sub-code as two strings in that order. Because both fields are strings,
 * swapping their order on one side would not fail; the values would be silently exchanged.
 * getFizClassId reports the number 7 for this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class FizNotEnougthRightExceptionBeanSerializer extends ABeanSerializer<FizNotEnougthRightException> {

	FizNotEnougthRightExceptionBeanSerializer(AGeneratedSerializer mainEngine) {
		super(mainEngine);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends FizNotEnougthRightException> generifiedClass, FizNotEnougthRightException v, ByteBuffer buffer) throws IOException,
		FizApiCodecException {
		// Null is written as the single byte 0 with no fields after it, and deserialize returns
		// null when it reads that byte.
		if (v == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		
		{
			String currentValue = v.getDebugMessage();
			// Each string goes through primitiveStringCodec, which deserialize reads in the same
			// sequence.
			primitiveStringCodec.setToBuffer(buffer, currentValue);
			
		}
		{
			String currentValue = v.getSubCode();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
			
		}
	}

	@Override
	public FizNotEnougthRightException deserialize(GenerifiedClass<? extends FizNotEnougthRightException> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {

		if (buffer.get() == 0) {
			return null; // the value is null
		}
		
		FizNotEnougthRightException v = new FizNotEnougthRightException();
		
		{
			String currentValue = primitiveStringCodec.getFromBuffer(buffer);
			
			v.setDebugMessage(currentValue);
			
		}
		{
			// This second string read is assigned to the sub-code solely by its position after the
			// debug message.
			String currentValue = primitiveStringCodec.getFromBuffer(buffer);
			
			v.setSubCode(currentValue);
			
		}
		
		return v;
	}

	@Override
	public Integer getFizClassId() {
		return 7;
	}

}
