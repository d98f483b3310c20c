/*
 * Writes a PaymentMethodInputBean to a ByteBuffer as a presence byte and five fields (clientOpId,
 * emoji, hidden, metaId, name), then reads them back in the same order through the inherited
 * per-type codecs. The two methods form one byte layout: adding, removing or reordering a field in
 * one without the other shifts every following read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class PaymentMethodInputBeanBeanSerializer extends ABeanSerializer<PaymentMethodInputBean> {
	PaymentMethodInputBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PaymentMethodInputBean> generifiedClass, PaymentMethodInputBean object, ByteBuffer buffer)
			throws IOException, FizApiCodecException {

		// A null bean becomes the single byte 0, while 1 means the fields follow.
		if (object == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);

		String clientOpId = object.getClientOpId();
		this.primitiveStringCodec.setToBuffer(buffer, clientOpId);
		String emoji = object.getEmoji();
		this.primitiveStringCodec.setToBuffer(buffer, emoji);
		Boolean isHidden = object.isHidden();
		this.primitiveBooleanCodec.setToBuffer(buffer, isHidden);
		MetaId metaId = object.getMetaId();
		this.primitiveMetaIdCodec.setToBuffer(buffer, metaId);
		String name = object.getName();
		this.primitiveStringCodec.setToBuffer(buffer, name);
	}

	@Override
	public PaymentMethodInputBean deserialize(GenerifiedClass<? extends PaymentMethodInputBean> generifiedClass, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		byte flag = buffer.get();
		// Only 0 yields null; any other flag byte leads to reading all five fields.
		if (flag == 0)
			return null;

		PaymentMethodInputBean bean = new PaymentMethodInputBean();
		bean.setClientOpId(this.primitiveStringCodec.getFromBuffer(buffer));
		bean.setEmoji(this.primitiveStringCodec.getFromBuffer(buffer));
		bean.setHidden(this.primitiveBooleanCodec.getFromBuffer(buffer));
		bean.setMetaId(this.primitiveMetaIdCodec.getFromBuffer(buffer));
		bean.setName(this.primitiveStringCodec.getFromBuffer(buffer));
		return bean;
	}

	@Override
	public Integer getFizClassId() {
		// This is the id reported for this bean type, which differs from the 52 reported by
		// PaymentMethodBean's serializer.
		return 53;
	}
}
