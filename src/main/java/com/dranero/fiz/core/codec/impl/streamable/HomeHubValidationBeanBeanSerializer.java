/*
 * Writes a validation bean as a presence byte followed by its checkout URL string and its valid
 * flag, and reads them back in the same order into a new bean. A null bean is stored as the single
 * byte 0.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.HomeHubValidationBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class HomeHubValidationBeanBeanSerializer extends ABeanSerializer<HomeHubValidationBean> {

	HomeHubValidationBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends HomeHubValidationBean> gc, HomeHubValidationBean myBean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		if (myBean == null) {
			buffer.put((byte) 0);
			return;
		}
		buffer.put((byte) 1);

		String  checkoutUrl = myBean.getCheckoutUrl();
		primitiveStringCodec.setToBuffer(buffer, checkoutUrl);

		// The flag is written after the URL and deserialize reads it second, so both methods must
		// keep this order.
		Boolean  valid = myBean.isValid();
		primitiveBooleanCodec.setToBuffer(buffer, valid);
	}
	@Override
	public HomeHubValidationBean deserialize(GenerifiedClass<? extends HomeHubValidationBean> gc, ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte hasObject = buffer.get();

		// Any nonzero presence byte means a bean follows.
		if (hasObject==0) {
			return null;
		}
		HomeHubValidationBean myBean = new HomeHubValidationBean();

		String  checkoutUrl = primitiveStringCodec.getFromBuffer(buffer);
		myBean.setCheckoutUrl(checkoutUrl);

		Boolean  valid = primitiveBooleanCodec.getFromBuffer(buffer);
		myBean.setValid(valid);

		return myBean;
	}
	@Override
	public Integer getFizClassId() {
		return 375622389;
	}
}
