/*
 * Writes an AlexaLinkStatus to a ByteBuffer and reads it back in a fixed binary layout: a one-byte
 * presence flag, then accountId, amazonUser, connected, lists and metaId in that order. Scalar
 * fields go through the per-type codecs inherited from ABeanSerializer. The list is handed to the
 * shared main serializer together with its element type. serialize and deserialize must keep the
 * same field order, because the stream holds only values and no field names.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.alexa.AlexaLinkStatus;
import com.dranero.fiz.api.alexa.AlexaListStatus;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class AlexaLinkStatusBeanSerializer extends ABeanSerializer<AlexaLinkStatus> {
	
	AlexaLinkStatusBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends AlexaLinkStatus> gc, AlexaLinkStatus beanValue, ByteBuffer out)
			throws IOException, FizApiCodecException {
		if (beanValue == null) {
			// A zero byte marks a null bean and is the only byte written in that case; deserialize
			// reads this same byte first and returns null without reading further.
			out.put((byte) 0);
		} else {
			out.put((byte) 1);
			Long field_accountId = beanValue.getAccountId();
			primitiveLongCodec.setToBuffer(out, field_accountId);
			String field_amazonUser = beanValue.getAmazonUser();
			primitiveStringCodec.setToBuffer(out, field_amazonUser);
			Boolean field_connected = beanValue.isConnected();
			primitiveBooleanCodec.setToBuffer(out, field_connected);
			java.util.List<AlexaListStatus> field_lists = beanValue.getLists();
			// The list type is described as List with element type AlexaListStatus under the type
			// variable name "E", so the main serializer can choose the element serializer.
			// deserialize builds the same descriptor and passes the same trailing false.
			mainSerializer.serialize(GenerifiedClass.get(java.util.List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(AlexaListStatus.class, "E", null, null)}), field_lists, out, false);
			MetaId field_metaId = beanValue.getMetaId();
			primitiveMetaIdCodec.setToBuffer(out, field_metaId);
		}
	}

	@Override
	public AlexaLinkStatus deserialize(GenerifiedClass<? extends AlexaLinkStatus> gc, ByteBuffer in)
			throws IOException, FizApiCodecException {
		// Any nonzero first byte counts as present, not only the 1 that serialize writes.
		if (in.get() == 0) {
			return null;
		}
		AlexaLinkStatus beanVal = new AlexaLinkStatus();
		Long field_accountId = primitiveLongCodec.getFromBuffer(in);
		beanVal.setAccountId(field_accountId);
		String field_amazonUser = primitiveStringCodec.getFromBuffer(in);
		beanVal.setAmazonUser(field_amazonUser);
		Boolean field_connected = primitiveBooleanCodec.getFromBuffer(in);
		beanVal.setConnected(field_connected);
		java.util.List<AlexaListStatus> field_lists = mainSerializer.deserialize(GenerifiedClass.get(java.util.List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(AlexaListStatus.class, "E", null, null)}), in, false);
		beanVal.setLists(field_lists);
		MetaId field_metaId = primitiveMetaIdCodec.getFromBuffer(in);
		beanVal.setMetaId(field_metaId);
		return beanVal;
	}

	@Override
	public Integer getFizClassId() {
		return 397068077; // fiz name: AlexaLinkStatus
	}

}
