/*
 * Writes and reads a FizApiTimetableEventWillBeDeletedException as a binary record in a
 * ByteBuffer: one presence byte, then the event id list, the interval list and the debug message.
 * Both lists go through mainSerializer with a List descriptor that carries their element type, and
 * the message goes through primitiveStringCodec. serialize and deserialize must keep the same
 * field order, because the record holds no field names and each read picks up exactly where the
 * previous one stopped.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class FizApiTimetableEventWillBeDeletedExceptionBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException> {
	FizApiTimetableEventWillBeDeletedExceptionBeanSerializer(final AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

    @Override
	public void serialize(final GenerifiedClass<? extends com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException> gc, final com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException e, final ByteBuffer writeBuffer) throws IOException, FizApiCodecException {
    	// A null bean becomes the single byte 0 with nothing after it, which deserialize turns
    	// back into null.
    	if (e == null) {
    		writeBuffer.put((byte)0);
    		return;
    	}
    	writeBuffer.put((byte)1);
		final java.util.List<com.dranero.fiz.api.common.MetaId> eventIdList = e.getEventIdList();
		// The descriptor names MetaId as the element type; deserialize builds the same descriptor
		// to read these bytes back.
		this.mainSerializer.serialize(GenerifiedClass.get(java.util.List.class,
				null,
				null,
				GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,
						"E",
						null,
						null)), eventIdList, writeBuffer, false);
		final java.util.List<Integer> intervalList = e.getIntervalList();
		this.mainSerializer.serialize(GenerifiedClass.get(java.util.List.class,
				null,
				null,
				GenerifiedClass.get(Integer.class,
						"E",
						null,
						null)), intervalList, writeBuffer, false);
		final String debugMessage = e.getDebugMessage();
		this.primitiveStringCodec.setToBuffer(writeBuffer, debugMessage);
    }

    @Override
	public com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException deserialize(final GenerifiedClass<? extends com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException> gc, final ByteBuffer readBuffer) throws IOException, FizApiCodecException {
		// Any byte other than 0 counts as present, though serialize only ever writes 1.
		if (readBuffer.get() == 0)
			return null;
		final com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException e = new com.dranero.fiz.api.event.FizApiTimetableEventWillBeDeletedException();
		e.setEventIdList(this.mainSerializer.deserialize(GenerifiedClass.get(java.util.List.class,
				null,
				null,
				GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,
						"E",
						null,
						null)), readBuffer, false));
		e.setIntervalList(this.mainSerializer.deserialize(GenerifiedClass.get(java.util.List.class,
				null,
				null,
				GenerifiedClass.get(Integer.class,
						"E",
						null,
						null)), readBuffer, false));
		e.setDebugMessage(this.primitiveStringCodec.getFromBuffer(readBuffer));
		return e;
    }

    @Override
    public Integer getFizClassId() {
        // Fixed id reported for this bean type, not derived from any field.
        return 407;    
    }

}
