/*
 * Writes a PaymentMethodBean to a ByteBuffer as a presence byte followed by its twelve fields in a
 * fixed order, and reads it back in the same order. Scalar fields go through the per-type codecs
 * inherited from ABeanSerializer, while the nested rights bean is handed to the main serializer.
 * The read order in deserialize must match the write order in serialize field for field, or later
 * fields are read from the wrong bytes.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class PaymentMethodBeanBeanSerializer extends ABeanSerializer<PaymentMethodBean> {
	PaymentMethodBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PaymentMethodBean> generifiedClass, PaymentMethodBean object, ByteBuffer buffer)
			throws IOException, FizApiCodecException {

		// A null bean is written as the single byte 0 with no field data. The byte 1 marks that
		// the fields follow.
		if (object == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);

		Long accountId = object.getAccountId();
		this.primitiveLongCodec.setToBuffer(buffer, accountId);
		String clientOpId = object.getClientOpId();
		this.primitiveStringCodec.setToBuffer(buffer, clientOpId);
		Boolean isDefault = object.isDefault();
		this.primitiveBooleanCodec.setToBuffer(buffer, isDefault);
		String emoji = object.getEmoji();
		this.primitiveStringCodec.setToBuffer(buffer, emoji);
		Long familyId = object.getFamilyId();
		this.primitiveLongCodec.setToBuffer(buffer, familyId);
		Boolean isHidden = object.isHidden();
		this.primitiveBooleanCodec.setToBuffer(buffer, isHidden);
		String locale = object.getLocale();
		this.primitiveStringCodec.setToBuffer(buffer, locale);
		MetaId metaId = object.getMetaId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, metaId);
		String name = object.getName();
		this.primitiveStringCodec.setToBuffer(buffer, name);
		// The rights bean is written through the main serializer rather than a primitive codec. It
		// still takes its fixed place in the sequence, between name and sortingIndex.
		FizRightBean rights = object.getRights();
		this.mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, buffer, false);
		Long sortingIndex = object.getSortingIndex();
		this.primitiveLongCodec.setToBuffer(buffer, sortingIndex);
		Integer systemCategoryId = object.getSystemCategoryId();
		this.primitiveIntegerCodec.setToBuffer(buffer, systemCategoryId);
	}

	@Override
	public PaymentMethodBean deserialize(GenerifiedClass<? extends PaymentMethodBean> generifiedClass, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		byte flag = buffer.get();
		// Only the byte 0 means null; any other flag value is treated as present and the fields
		// are decoded.
		if (flag == 0)
			return null;

		PaymentMethodBean bean = new PaymentMethodBean();
		bean.setAccountId(this.primitiveLongCodec.getFromBuffer(buffer));
		bean.setClientOpId(this.primitiveStringCodec.getFromBuffer(buffer));
		bean.setDefault(this.primitiveBooleanCodec.getFromBuffer(buffer));
		bean.setEmoji(this.primitiveStringCodec.getFromBuffer(buffer));
		bean.setFamilyId(this.primitiveLongCodec.getFromBuffer(buffer));
		bean.setHidden(this.primitiveBooleanCodec.getFromBuffer(buffer));
		bean.setLocale(this.primitiveStringCodec.getFromBuffer(buffer));
		bean.setMetaId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		bean.setName(this.primitiveStringCodec.getFromBuffer(buffer));
		// Rights are read back at the same position they were written, after name and before
		// sortingIndex, so the following long and integer line up.
		bean.setRights(this.mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), buffer, false));
		bean.setSortingIndex(this.primitiveLongCodec.getFromBuffer(buffer));
		bean.setSystemCategoryId(this.primitiveIntegerCodec.getFromBuffer(buffer));
		return bean;
	}

	@Override
	public Integer getFizClassId() {
		// This is the id the serializer reports for PaymentMethodBean. The serializer for
		// PaymentMethodInputBean reports 53, so the two ids differ.
		return 52;
	}
}
