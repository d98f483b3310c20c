/*
 * Converts a BroadCastRegistrationBean to and from a ByteBuffer. The layout is a one-byte flag (0
 * for null, 1 otherwise), then ownerId as a Long and serverNb as an Integer, written through the
 * inherited codecs. Reading follows the same order as writing, because the stream carries only
 * values and no field names.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.BroadCastRegistrationBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class BroadCastRegistrationBeanBeanSerializer extends ABeanSerializer<BroadCastRegistrationBean> {
	
	BroadCastRegistrationBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends BroadCastRegistrationBean> gc, BroadCastRegistrationBean beanValue, ByteBuffer out)
			throws IOException, FizApiCodecException {
		if (beanValue == null) {
			out.put((byte) 0);
		} else {
			out.put((byte) 1);
			Long field_ownerId = beanValue.getOwnerId();
			primitiveLongCodec.setToBuffer(out, field_ownerId);
			Integer field_serverNb = beanValue.getServerNb();
			primitiveIntegerCodec.setToBuffer(out, field_serverNb);
		}
	}

	@Override
	public BroadCastRegistrationBean deserialize(GenerifiedClass<? extends BroadCastRegistrationBean> gc, ByteBuffer in)
			throws IOException, FizApiCodecException {
		// A zero flag returns null and leaves the buffer just past that single byte.
		if (in.get() == 0) {
			return null;
		}
		BroadCastRegistrationBean beanVal = new BroadCastRegistrationBean();
		// ownerId must be read before serverNb, matching the order in serialize.
		Long field_ownerId = primitiveLongCodec.getFromBuffer(in);
		beanVal.setOwnerId(field_ownerId);
		Integer field_serverNb = primitiveIntegerCodec.getFromBuffer(in);
		beanVal.setServerNb(field_serverNb);
		return beanVal;
	}

	@Override
	public Integer getFizClassId() {
		return -1746892054; // fiz name: BroadCastRegistrationBean
	}

}
