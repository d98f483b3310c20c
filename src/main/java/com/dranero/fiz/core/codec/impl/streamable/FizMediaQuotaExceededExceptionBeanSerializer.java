/*
 * Converts a FizMediaQuotaExceededException to and from a binary layout: a null-marker byte, the
 * debug message string, then the nested MediaQuota. The nested value is encoded by the main
 * serializer passed to the constructor rather than by a primitive codec. Both methods must visit
 * the fields in the same order, because the bytes carry no field names. getFizClassId reports the
 * number 601 for this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class FizMediaQuotaExceededExceptionBeanSerializer extends ABeanSerializer<FizMediaQuotaExceededException> {

	FizMediaQuotaExceededExceptionBeanSerializer(AGeneratedSerializer mainEngine) {
		super(mainEngine);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends FizMediaQuotaExceededException> generifiedClass, FizMediaQuotaExceededException v, ByteBuffer buffer) throws IOException,
		FizApiCodecException {
		// Null is encoded as the single byte 0; byte 1 means the fields follow.
		if (v == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		
		{
			String currentValue = v.getDebugMessage();
			primitiveStringCodec.setToBuffer(buffer, currentValue);
			
		}
		{
			MediaQuota currentValue = v.getQuota();
			// The quota is delegated to mainSerializer with the MediaQuota class descriptor, so
			// its layout and null handling come from whatever serializer that engine uses for
			// MediaQuota.
			mainSerializer.serialize(GenerifiedClass.get(MediaQuota.class), currentValue, buffer, false);
			
		}
	}

	@Override
	public FizMediaQuotaExceededException deserialize(GenerifiedClass<? extends FizMediaQuotaExceededException> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// Reading mirrors writing: a 0 marker yields null and nothing more is consumed from the
		// buffer.
		if (buffer.get() == 0) {
			return null; // the value is null
		}
		
		FizMediaQuotaExceededException v = new FizMediaQuotaExceededException();
		
		{
			String currentValue = primitiveStringCodec.getFromBuffer(buffer);
			
			v.setDebugMessage(currentValue);
			
		}
		{
			// This call must use the same class descriptor and flag as the serialize call so that
			// it reads the same bytes the writer produced.
			MediaQuota currentValue = mainSerializer.deserialize(GenerifiedClass.get(MediaQuota.class),buffer, false);
			
			v.setQuota(currentValue);
			
		}
		
		return v;
	}

	@Override
	public Integer getFizClassId() {
		return 601;
	}

}
