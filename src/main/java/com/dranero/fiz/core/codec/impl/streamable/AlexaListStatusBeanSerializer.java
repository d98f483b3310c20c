/*
 * Encodes an AlexaListStatus into a ByteBuffer as a one-byte presence flag followed by alexaId,
 * metaId and name, and decodes the same layout back into a new bean. Each field uses a codec
 * inherited from ABeanSerializer. Both methods depend on the identical field order, since no field
 * names are written.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.alexa.AlexaListStatus;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class AlexaListStatusBeanSerializer extends ABeanSerializer<AlexaListStatus> {
	
	AlexaListStatusBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends AlexaListStatus> gc, AlexaListStatus beanValue, ByteBuffer out)
			throws IOException, FizApiCodecException {
		if (beanValue == null) {
			// A zero byte stands for a null bean; deserialize returns null on reading it and
			// consumes nothing else.
			out.put((byte) 0);
		} else {
			out.put((byte) 1);
			String field_alexaId = beanValue.getAlexaId();
			primitiveStringCodec.setToBuffer(out, field_alexaId);
			MetaId field_metaId = beanValue.getMetaId();
			primitiveMetaIdCodec.setToBuffer(out, field_metaId);
			String field_name = beanValue.getName();
			primitiveStringCodec.setToBuffer(out, field_name);
		}
	}

	@Override
	public AlexaListStatus deserialize(GenerifiedClass<? extends AlexaListStatus> gc, ByteBuffer in)
			throws IOException, FizApiCodecException {
		// Any nonzero first byte is treated as present, not only the 1 that serialize writes.
		if (in.get() == 0) {
			return null;
		}
		AlexaListStatus beanVal = new AlexaListStatus();
		// Reads happen in write order: alexaId, metaId, then name. Swapping any two would shift
		// every later field.
		String field_alexaId = primitiveStringCodec.getFromBuffer(in);
		beanVal.setAlexaId(field_alexaId);
		MetaId field_metaId = primitiveMetaIdCodec.getFromBuffer(in);
		beanVal.setMetaId(field_metaId);
		String field_name = primitiveStringCodec.getFromBuffer(in);
		beanVal.setName(field_name);
		return beanVal;
	}

	@Override
	public Integer getFizClassId() {
		return -81216303; // fiz name: AlexaListStatus
	}

}
