/*
 * Writes a PaymentMethodSyncBean to a ByteBuffer and reads it back as a presence byte followed by
 * four fields with no names or tags: deleted ids, sync flag, sync token, then updated/created
 * payment methods. The two lists go through the main serializer with their element type spelled
 * out, and the flag and token go through the inherited primitive codecs. Because the format is
 * purely positional, serialize and deserialize must read and write the fields in the same order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.budget.PaymentMethodSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class PaymentMethodSyncBeanBeanSerializer extends ABeanSerializer<PaymentMethodSyncBean> {

	PaymentMethodSyncBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PaymentMethodSyncBean> classType, PaymentMethodSyncBean obj,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		// A null bean is written as a single 0 byte with no field data, and a present bean as 1
		// followed by every field.
		if (obj == null) {
			buffer.put((byte) 0);
			return;
		} else {
			buffer.put((byte) 1);
		}
		// The element type (MetaId, bound to the list's "E" parameter) is passed explicitly, since
		// a List object carries no generic type at runtime.
		List<MetaId> deletedIds = obj.getDeletedIds();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null,
				GenerifiedClass.get(MetaId.class, "E", null, null)), deletedIds, buffer, false);
		Boolean isSync = obj.getIsSync();
		primitiveBooleanCodec.setToBuffer(buffer, isSync);
		String syncToken = obj.getSyncToken();
		primitiveStringCodec.setToBuffer(buffer, syncToken);
		List<PaymentMethodBean> updatedCreated = obj.getUpdatedCreated();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null,
				GenerifiedClass.get(PaymentMethodBean.class, "E", null, null)), updatedCreated, buffer, false);
	}

	@Override
	public PaymentMethodSyncBean deserialize(GenerifiedClass<? extends PaymentMethodSyncBean> classType, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		PaymentMethodSyncBean obj;
		byte status = buffer.get();
		// Only 0 means absent, so any other status byte is read as a present bean and its fields
		// are decoded.
		if (status == 0) {
			return null;
		}
		obj = new PaymentMethodSyncBean();
		obj.setDeletedIds(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null,
				GenerifiedClass.get(MetaId.class, "E", null, null)), buffer, false));
		// The reads mirror the write order exactly, and a mismatch would shift every later field
		// in the buffer.
		obj.setIsSync(primitiveBooleanCodec.getFromBuffer(buffer));
		obj.setSyncToken(primitiveStringCodec.getFromBuffer(buffer));
		obj.setUpdatedCreated(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null,
				GenerifiedClass.get(PaymentMethodBean.class, "E", null, null)), buffer, false));
		return obj;
	}

	@Override
	public Integer getFizClassId() {
		return 56;
	}

}
