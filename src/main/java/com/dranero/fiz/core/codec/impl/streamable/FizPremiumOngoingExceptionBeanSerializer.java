/*
 * Converts a FizPremiumOngoingException to and from a binary layout: a null-marker byte, then the
 * debug message string, then the subscription end date. The date is handled by primitiveDateCodec,
 * and both methods visit the fields in the same order, since the bytes carry no names.
 * getFizClassId reports the number 65 for this bean type.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.FizPremiumOngoingException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class FizPremiumOngoingExceptionBeanSerializer extends ABeanSerializer<FizPremiumOngoingException> {

	FizPremiumOngoingExceptionBeanSerializer(AGeneratedSerializer mainEngine) {
		super(mainEngine);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends FizPremiumOngoingException> generifiedClass, FizPremiumOngoingException v, ByteBuffer buffer) throws IOException,
		FizApiCodecException {
		// Null is encoded as the lone byte 0; byte 1 announces that the two fields follow.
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
			Date currentValue = v.getSubscriptionEndDate();
			// The date uses its own codec, so the reader must call primitiveDateCodec at the same
			// position.
			primitiveDateCodec.setToBuffer(buffer, currentValue);
			
		}
	}

	@Override
	public FizPremiumOngoingException deserialize(GenerifiedClass<? extends FizPremiumOngoingException> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// A 0 marker yields null, and no further bytes are consumed for this bean.
		if (buffer.get() == 0) {
			return null; // the value is null
		}
		
		FizPremiumOngoingException v = new FizPremiumOngoingException();
		
		{
			String currentValue = primitiveStringCodec.getFromBuffer(buffer);
			
			v.setDebugMessage(currentValue);
			
		}
		{
			// The date is read after the string, matching the order in which serialize wrote them.
			Date currentValue = primitiveDateCodec.getFromBuffer(buffer);
			
			v.setSubscriptionEndDate(currentValue);
			
		}
		
		return v;
	}

	@Override
	public Integer getFizClassId() {
		return 65;
	}

}
