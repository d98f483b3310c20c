/*
 * Writes a BroadcastSignalMessage into a ByteBuffer and reads it back in one fixed order: a
 * null-marker byte, the payload through mainSerializer as an IBroadcastable, the signal string,
 * then the signal type as text. No field names or tags are written, so deserialize must read
 * exactly what serialize wrote, in the same order and with the same codecs.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.BroadcastSignalMessage;
import com.dranero.fiz.api.push.BroadcastSignalTypeEnum;
import com.dranero.fiz.api.push.IBroadcastable;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class BroadcastSignalMessageBeanSerializer extends ABeanSerializer<BroadcastSignalMessage> {

	BroadcastSignalMessageBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends BroadcastSignalMessage> gc,
			BroadcastSignalMessage bean, ByteBuffer buffer)
					throws IOException, FizApiCodecException {
		if (bean == null) {
			// A null bean takes just this one byte; deserialize returns null when it reads 0.
			buffer.put((byte) 0);//is null
			return;
		} 
		buffer.put((byte) 1);//not null
		IBroadcastable payload = bean.getPayload();
		mainSerializer.serialize(GenerifiedClass.get(IBroadcastable.class), payload, buffer , true);
		String signalStringVal = bean.getSignalStringVal();
		primitiveStringCodec.setToBuffer(buffer, signalStringVal);
		BroadcastSignalTypeEnum signalType = bean.getSignalType();
		// The enum travels as String.valueOf text and is rebuilt by Enum.valueOf, which matches on
		// the constant name, so the pair round-trips only while that text is the name.
		String signalTypeString = signalType==null?null:String.valueOf(signalType);
		primitiveStringCodec.setToBuffer(buffer, signalTypeString);

	}

	@Override
	public BroadcastSignalMessage deserialize(GenerifiedClass<? extends BroadcastSignalMessage> gc, ByteBuffer buffer) throws IOException,
	FizApiCodecException {

		// Any byte other than 0 is taken as a present bean, with its fields following.
		byte b = buffer.get();
		if (b == 0) {
			return null;
		}
		BroadcastSignalMessage bean = new BroadcastSignalMessage();

		IBroadcastable payload = mainSerializer.deserialize(GenerifiedClass.get(IBroadcastable.class), buffer, true);
		bean.setPayload(payload);
		String signalStringVal = primitiveStringCodec.getFromBuffer(buffer);
		bean.setSignalStringVal(signalStringVal);
		String signalType = primitiveStringCodec.getFromBuffer(buffer);
		bean.setSignalType(signalType==null?null:Enum.valueOf(BroadcastSignalTypeEnum.class,signalType));

		return bean;
	}

	@Override
	public Integer getFizClassId() {
		return 800;
	}
}
