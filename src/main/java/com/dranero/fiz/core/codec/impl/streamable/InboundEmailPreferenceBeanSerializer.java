/*
 * Writes an InboundEmailPreference into a ByteBuffer as a presence byte, accountId, familyId and
 * timezone, and reads them back in that same order. The two sequences must stay aligned because no
 * field names are stored.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.admin.InboundEmailPreference;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class InboundEmailPreferenceBeanSerializer extends ABeanSerializer<InboundEmailPreference> {

	InboundEmailPreferenceBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends InboundEmailPreference> gc, InboundEmailPreference preference, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// nullable check
		if (preference==null) {
			// A null preference is written as the single byte 0; otherwise 1 comes before the
			// fields.
			buffer.put( (byte)0);
			return;
		} else {
			buffer.put((byte)1);
		}
		// the accountId property
		Long accountId = ((InboundEmailPreference)preference).getAccountId();
		primitiveLongCodec.setToBuffer(buffer, accountId);
		// the familyId property
		Long familyId = ((InboundEmailPreference)preference).getFamilyId();
		primitiveLongCodec.setToBuffer(buffer, familyId);
		// the timezone property
		String timezone = ((InboundEmailPreference)preference).getTimezone();
		primitiveStringCodec.setToBuffer(buffer, timezone);
	}


	@Override
	public InboundEmailPreference deserialize(GenerifiedClass<? extends InboundEmailPreference> beanClass,	ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte nullCode = buffer.get();
		// Only 0 means null; any other byte starts the three fields.
		if (nullCode==((byte)0)) {
			return null;
		} 
		InboundEmailPreference bean = new InboundEmailPreference();
		// The two ids are read as Long, matching the Long values written by serialize.
		Long accountId = primitiveLongCodec.getFromBuffer(buffer);
		bean.setAccountId(accountId);
		Long familyId = primitiveLongCodec.getFromBuffer(buffer);
		bean.setFamilyId(familyId);
		String timezone = primitiveStringCodec.getFromBuffer(buffer);
		bean.setTimezone(timezone);
		return bean;
	}
	
	
	/**
	 * Returns a constant class id for this type, not one computed from the preference.
	 */
	@Override
	public Integer getFizClassId() {
		return -172778476;
	}
	
		
}
