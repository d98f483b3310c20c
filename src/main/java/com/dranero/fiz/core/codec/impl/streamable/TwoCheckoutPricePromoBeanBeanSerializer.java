/*
 * Writes a TwoCheckoutPricePromoBean to a ByteBuffer and reads it back: a presence byte, then
 * buyUrl, currency, endDate, percent, price, priceFloat and trialDays, each through the inherited
 * primitive codec for its type. The buffer holds no field names, so deserialize must read the
 * seven fields in the order serialize writes them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class TwoCheckoutPricePromoBeanBeanSerializer extends ABeanSerializer<TwoCheckoutPricePromoBean> {
	
	TwoCheckoutPricePromoBeanBeanSerializer(AGeneratedSerializer parent) {
		super(parent);
	}

	@Override
	public void serialize(GenerifiedClass<? extends TwoCheckoutPricePromoBean> referent, TwoCheckoutPricePromoBean bean, ByteBuffer bb) throws IOException, FizApiCodecException {
		// A null bean takes one byte, 0x00, and nothing follows.
		if (bean == null) {
			bb.put((byte)0x00);
		}
		else {
			// 0x01 marks a present bean; the seven fields follow.
			bb.put((byte)0x01);
			String propBuyUrl = bean.getBuyUrl();
			primitiveStringCodec.setToBuffer(bb, propBuyUrl);
	
			String propCurrency = bean.getCurrency();
			primitiveStringCodec.setToBuffer(bb, propCurrency);
	
			// endDate goes through the Date codec and percent through the Float codec, between
			// currency and price.
			Date propEndDate = bean.getEndDate();
			primitiveDateCodec.setToBuffer(bb, propEndDate);
	
			Float propPercent = bean.getPercent();
			primitiveFloatCodec.setToBuffer(bb, propPercent);
	
			String propPrice = bean.getPrice();
			primitiveStringCodec.setToBuffer(bb, propPrice);
	
			Float propPriceFloat = bean.getPriceFloat();
			primitiveFloatCodec.setToBuffer(bb, propPriceFloat);
	
			Integer propTrialDays = bean.getTrialDays();
			primitiveIntegerCodec.setToBuffer(bb, propTrialDays);
	
		}
	}


	@Override
	public TwoCheckoutPricePromoBean deserialize(GenerifiedClass<? extends TwoCheckoutPricePromoBean> referent, ByteBuffer bb) throws IOException, FizApiCodecException {
		// Any first byte other than 0x00 is taken as a present bean.
		if (bb.get() == 0x00) {
			return null;
		}
		else {
			// Each read must use the same codec as the matching write; reading percent as a
			// String, for example, would misread every later field.
			TwoCheckoutPricePromoBean bean = new TwoCheckoutPricePromoBean();
			String propBuyUrl = (String)primitiveStringCodec.getFromBuffer(bb);
			bean.setBuyUrl(propBuyUrl);
	
			String propCurrency = (String)primitiveStringCodec.getFromBuffer(bb);
			bean.setCurrency(propCurrency);
	
			Date propEndDate = (Date)primitiveDateCodec.getFromBuffer(bb);
			bean.setEndDate(propEndDate);
	
			Float propPercent = (Float)primitiveFloatCodec.getFromBuffer(bb);
			bean.setPercent(propPercent);
	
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
		return -355224226;
	}

}
