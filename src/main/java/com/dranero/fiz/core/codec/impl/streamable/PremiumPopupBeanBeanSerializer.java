/*
 * Writes a PremiumPopupBean into a ByteBuffer and reads it back in a fixed binary layout. After
 * the presence byte, the fields follow one after another in the same order in both methods, so any
 * change to one method must be made to the other. Strings and the date go through the primitive
 * codecs, and the nested content bean goes through mainSerializer. The enum type is carried as a
 * string. getFizClassId gives 76 as this bean's class id.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.PremiumPopupBean;
import com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean;
import com.dranero.fiz.api.account.PremiumPopupTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class PremiumPopupBeanBeanSerializer extends ABeanSerializer<PremiumPopupBean> {
	

	PremiumPopupBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends PremiumPopupBean> generifiedClass, 
							PremiumPopupBean object,
							ByteBuffer destination) throws IOException, FizApiCodecException{
		
		// leading marker byte: 0 for null, 1 for a present bean
		if (object == null) {
			destination.put((byte) 0);
			return;
		}
		destination.put((byte) 1);
		
		// The field order here (three Android strings, reset date, content, id, two iOS strings,
		// type) is the order deserialize reads them in.
		String androidYearlyBasePlanId = object.getAndroidYearlyBasePlanId();
		primitiveStringCodec.setToBuffer(destination, androidYearlyBasePlanId);
		String androidYearlyOfferId = object.getAndroidYearlyOfferId();
		primitiveStringCodec.setToBuffer(destination, androidYearlyOfferId);
		String androidYearlySku = object.getAndroidYearlySku();
		primitiveStringCodec.setToBuffer(destination, androidYearlySku);
		Date atLaunchResetDate = object.getAtLaunchResetDate();
		primitiveDateCodec.setToBuffer(destination, atLaunchResetDate);
		PremiumPopupConfigurableContentBean content = object.getContent();
		// The content bean is written by mainSerializer with its flag false, matching the false
		// passed in deserialize.
		mainSerializer.serialize(GenerifiedClass.get(PremiumPopupConfigurableContentBean.class),  content, destination, false);
		String id = object.getId();
		primitiveStringCodec.setToBuffer(destination, id);
		String iosYearlyRedeemCode = object.getIosYearlyRedeemCode();
		primitiveStringCodec.setToBuffer(destination, iosYearlyRedeemCode);
		String iosYearlySku = object.getIosYearlySku();
		primitiveStringCodec.setToBuffer(destination, iosYearlySku);
		PremiumPopupTypeEnum type = object.getType();
		// A null type is written as a null string. Otherwise String.valueOf writes the enum's
		// text, which deserialize passes to Enum.valueOf.
		primitiveStringCodec.setToBuffer(destination, type == null ? null : String.valueOf(type));
	}
	
	
	@Override
	public PremiumPopupBean deserialize (GenerifiedClass<? extends PremiumPopupBean> generifiedClass, 
											ByteBuffer buffer
											) throws IOException, FizApiCodecException {
		
		byte b = buffer.get();
		// A 0 marker gives null without reading any further bytes. Any other value goes on to read
		// the fields.
		if (b == 0) return null;
	
	
 		PremiumPopupBean object = new PremiumPopupBean();
 		
 		
		object.setAndroidYearlyBasePlanId(primitiveStringCodec.getFromBuffer(buffer));
		object.setAndroidYearlyOfferId(primitiveStringCodec.getFromBuffer(buffer));
		object.setAndroidYearlySku(primitiveStringCodec.getFromBuffer(buffer));
		object.setAtLaunchResetDate(primitiveDateCodec.getFromBuffer(buffer));
		object.setContent(mainSerializer.deserialize(GenerifiedClass.get(PremiumPopupConfigurableContentBean.class), buffer, false));
		object.setId(primitiveStringCodec.getFromBuffer(buffer));
		object.setIosYearlyRedeemCode(primitiveStringCodec.getFromBuffer(buffer));
		object.setIosYearlySku(primitiveStringCodec.getFromBuffer(buffer));
		// A stored string must name a PremiumPopupTypeEnum constant, or Enum.valueOf throws
		// IllegalArgumentException.
		String typetmp = primitiveStringCodec.getFromBuffer(buffer);
		object.setType(typetmp == null ? null : Enum.valueOf(PremiumPopupTypeEnum.class, typetmp));
	
	
		return object;
	}
	

	@Override
	public Integer getFizClassId(){
		// This id is fixed for PremiumPopupBean.
		return Integer.valueOf(76);
	}

}
