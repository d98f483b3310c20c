/*
 * Writes an ItunesReceiptStatusBean to a ByteBuffer and reads it back. A presence byte comes
 * first, then the trialDurations map, then the trialPossible flag. deserialize must read the
 * fields in exactly the order serialize writes them, or every following byte is misread.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.ItunesReceiptStatusBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class ItunesReceiptStatusBeanBeanSerializer extends ABeanSerializer<ItunesReceiptStatusBean> {

	ItunesReceiptStatusBeanBeanSerializer(AGeneratedSerializer serializer) {
		super(serializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends ItunesReceiptStatusBean> objectType, ItunesReceiptStatusBean objectToSerialize, ByteBuffer bufferToWriteIn) throws IOException, FizApiCodecException {
		if (objectToSerialize == null) {
			// A null bean takes a single byte 0 and nothing else, and deserialize returns null
			// after reading only that byte.
			bufferToWriteIn.put((byte) 0);
		} else {
			bufferToWriteIn.put((byte) 1);
			java.util.Map<java.lang.String,java.lang.Integer> trialDurations =  objectToSerialize.getTrialDurations();
			// The map is written through the main serializer as a Map with String keys (K) and
			// Integer values (V), matching the type that deserialize uses.
			mainSerializer.serialize(GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass<?>[]{GenerifiedClass.get(java.lang.String.class, "K", null, null), GenerifiedClass.get(java.lang.Integer.class, "V", null, null)}), trialDurations, bufferToWriteIn, false);
			Boolean trialPossible = objectToSerialize.isTrialPossible();
			primitiveBooleanCodec.setToBuffer(bufferToWriteIn, trialPossible);
		}
	}

	@Override
	public ItunesReceiptStatusBean deserialize(GenerifiedClass<? extends ItunesReceiptStatusBean> objectType, ByteBuffer bufferToDeserializeFrom) throws IOException, FizApiCodecException {
		// Only a byte of 0 means null; any other value is treated as a present bean.
		final boolean isNull =  (bufferToDeserializeFrom.get() == 0);
		if (isNull) {
			return null;
		} else {
			ItunesReceiptStatusBean result = new ItunesReceiptStatusBean();
			result.setTrialDurations(mainSerializer.deserialize(GenerifiedClass.get(java.util.Map.class, null, null, new GenerifiedClass<?>[]{GenerifiedClass.get(java.lang.String.class, "K", null, null), GenerifiedClass.get(java.lang.Integer.class, "V", null, null)}), bufferToDeserializeFrom, false));
			// The boolean must be read after the map, because serialize wrote it after the map.
			result.setTrialPossible(primitiveBooleanCodec.getFromBuffer(bufferToDeserializeFrom).booleanValue());
			return result;
		}
	}

	@Override
	public Integer getFizClassId() {
		return 64; //It is the class code for com.dranero.fiz.api.billing.ItunesReceiptStatusBean
	}
}
