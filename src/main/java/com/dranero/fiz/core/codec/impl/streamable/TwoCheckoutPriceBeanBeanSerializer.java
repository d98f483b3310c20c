/*
 * Writes a TwoCheckoutPriceBean to a ByteBuffer and reads it back in the same layout: a presence
 * byte, then buyUrl, currency, price, priceFloat and trialDays, each through the inherited
 * primitive codec for its type. The buffer carries no field names, so deserialize must read the
 * fields in the exact order serialize writes them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPriceBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class TwoCheckoutPriceBeanBeanSerializer extends ABeanSerializer<TwoCheckoutPriceBean> {
	
	TwoCheckoutPriceBeanBeanSerializer(AGeneratedSerializer parent) {
		super(parent);
	}

	@Override
	public void serialize(GenerifiedClass<? extends TwoCheckoutPriceBean> referent, TwoCheckoutPriceBean bean, ByteBuffer bb) throws IOException, FizApiCodecException {
		// A null bean takes one byte, 0x00, and no fields follow.
		if (bean == null) {
			bb.put((byte)0x00);
		}
		else {
			// 0x01 marks a present bean; the three strings, the Float and the Integer follow in
			// this order.
			bb.put((byte)0x01);
			String propBuyUrl = bean.getBuyUrl();
			primitiveStringCodec.setToBuffer(bb, propBuyUrl);
	
			String propCurrency = bean.getCurrency();
			primitiveStringCodec.setToBuffer(bb, propCurrency);
	
			String propPrice = bean.getPrice();
			primitiveStringCodec.setToBuffer(bb, propPrice);
	
			Float propPriceFloat = bean.getPriceFloat();
			primitiveFloatCodec.setToBuffer(bb, propPriceFloat);
	
			Integer propTrialDays = bean.getTrialDays();
			primitiveIntegerCodec.setToBuffer(bb, propTrialDays);
	
		}
	}


	@Override
	public TwoCheckoutPriceBean deserialize(GenerifiedClass<? extends TwoCheckoutPriceBean> referent, ByteBuffer bb) throws IOException, FizApiCodecException {
		// Any first byte other than 0x00 is taken as a present bean, so the following bytes must
		// hold the five fields.
		if (bb.get() == 0x00) {
			return null;
		}
		else {
			// Reading one field out of order would shift every later read, so a field added here
			// must be added at the same place in serialize.
			TwoCheckoutPriceBean bean = new TwoCheckoutPriceBean();
			String propBuyUrl = (String)primitiveStringCodec.getFromBuffer(bb);
			bean.setBuyUrl(propBuyUrl);
	
			String propCurrency = (String)primitiveStringCodec.getFromBuffer(bb);
			bean.setCurrency(propCurrency);
	
			String propPrice = (String)primitiveStringCodec.getFromBuffer(bb);
			bean.setPrice(propPrice);
	
			Float propPriceFloat = (Float)primitiveFloatCodec.getFromBuffer(bb);
			bean.setPriceFloat(propPriceFloat);
	
			Integer propTrialDays = (Integer)primitiveIntegerCodec.getFromBuffer(bb);
			bean.setTrialDays(propTrialDays);
	
			return bean;
		}
		
	}

	/**
	 * Returns a constant identifier for this bean type; it does not depend on the bean's fields.
	 */
	@Override
	public Integer getFizClassId() {
		return -1666200495;
	}

}
