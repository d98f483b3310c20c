/*
 * Converts a FizLimitReachedException to and from a fixed binary layout in a ByteBuffer. The
 * layout is a one-byte null marker followed by limit, debug message and type, in that order. The
 * layout carries no field names, so serialize and deserialize must keep the same field order;
 * reordering one side would shift every later read on the other. The enum travels as its toString
 * text and is rebuilt with Enum.valueOf. getFizClassId reports the number 610 for this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class FizLimitReachedExceptionBeanSerializer extends ABeanSerializer<FizLimitReachedException> {

	FizLimitReachedExceptionBeanSerializer(AGeneratedSerializer mainEngine) {
		super(mainEngine);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends FizLimitReachedException> generifiedClass, FizLimitReachedException v, ByteBuffer buffer) throws IOException,
		FizApiCodecException {
		// A null bean is written as the single byte 0 and no fields follow, so the reader must
		// stop after that byte too.
		if (v == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		
		{
			Integer currentValue = v.getLimit();
			primitiveIntegerCodec.setToBuffer(buffer, currentValue);
			
		}
		{
			String currentValue = v.getDebugMessage();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
			
		}
		{
			MetaIdTypeEnum currentValue = v.getType();
			
			// A null type is written as a null string, which deserialize maps back to a null type
			// without calling valueOf.
			String currentValueAsString = currentValue == null ? null : currentValue.toString();
			primitiveStringCodec.setToBuffer(buffer, currentValueAsString);
			
		}
	}

	@Override
	public FizLimitReachedException deserialize(GenerifiedClass<? extends FizLimitReachedException> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// Marker 0 means serialize wrote a null bean. Any other byte is treated as present, and
		// the three fields are read in write order.
		if (buffer.get() == 0) {
			return null; // the value is null
		}
		
		FizLimitReachedException v = new FizLimitReachedException();
		
		{
			Integer currentValue = primitiveIntegerCodec.getFromBuffer(buffer);
			
			v.setLimit(currentValue);
			
		}
		{
			String currentValue = primitiveStringCodec.getFromBuffer(buffer);
			
			v.setDebugMessage(currentValue);
			
		}
		{
			String currentValueAsString = primitiveStringCodec.getFromBuffer(buffer);
			// Enum.valueOf throws IllegalArgumentException when the text matches no MetaIdTypeEnum
			// constant, so renaming a constant breaks reading data written under the old name.
			MetaIdTypeEnum currentValue = currentValueAsString != null ? Enum.valueOf(MetaIdTypeEnum.class, currentValueAsString) : null;
			
			v.setType(currentValue);
			
		}
		
		return v;
	}

	@Override
	public Integer getFizClassId() {
		return 610;
	}

}
