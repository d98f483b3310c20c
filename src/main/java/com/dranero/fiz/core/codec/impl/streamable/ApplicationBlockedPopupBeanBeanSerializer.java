/*
 * Writes an ApplicationBlockedPopupBean into a ByteBuffer and reads it back. A single presence
 * byte comes first, followed by seven properties in a fixed order, each passed through a primitive
 * codec from the base class. deserialize reads the fields in exactly the order serialize writes
 * them. Adding, removing or reordering a property therefore has to be done in both methods, or
 * every later field is read from the wrong bytes.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class ApplicationBlockedPopupBeanBeanSerializer extends ABeanSerializer<ApplicationBlockedPopupBean> {

	ApplicationBlockedPopupBeanBeanSerializer(AGeneratedSerializer delegateSerializer) {
		super(delegateSerializer) ;
	}

	@Override
	public void serialize(GenerifiedClass<? extends ApplicationBlockedPopupBean> genericObjectClass, 
					ApplicationBlockedPopupBean bean, 
					ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		if (bean==null) {
			// Specific null management - do not forget to manage other exception below also
			byteBuffer.put((byte) 0);
			return;
		} else {
			// Byte 1 marks a present bean; deserialize treats any byte other than 0 as present.
			byteBuffer.put((byte) 1);
			// Class Header: property buttonAction
			{
				com.dranero.fiz.api.account.ApplicationBlockedPopupActionEnum genericPropertyValue = (com.dranero.fiz.api.account.ApplicationBlockedPopupActionEnum) bean.getButtonAction();
				String objectIdInMemory;
				// The enum travels as the string from String.valueOf; a null enum becomes a null
				// string handed to the string codec.
				objectIdInMemory = genericPropertyValue==null ? null : String.valueOf(genericPropertyValue);
				primitiveStringCodec.setToBuffer(byteBuffer, objectIdInMemory);
			}
			// Class Header: property buttonTitle
			{
				String stringPropertyValue = bean.getButtonTitle();
				primitiveStringCodec.setToBuffer(byteBuffer, stringPropertyValue);
			}
			// Class Header: property buttonUrl
			{
				java.net.URI uriPropertyValue = bean.getButtonUrl();
				primitiveURICodec.setToBuffer(byteBuffer, uriPropertyValue);
			}
			// Class Header: property image
			{
				java.net.URI uriPropertyValue = bean.getImage();
				primitiveURICodec.setToBuffer(byteBuffer, uriPropertyValue);
			}
			// Class Header: property skippable
			{
				Boolean booleanPropertyValue = bean.isSkippable();
				// skippable is written from a Boolean here but read back as a primitive boolean in
				// deserialize.
				primitiveBooleanCodec.setToBuffer(byteBuffer, booleanPropertyValue);
			}
			// Class Header: property text
			{
				String stringPropertyValue = bean.getText();
				primitiveStringCodec.setToBuffer(byteBuffer, stringPropertyValue);
			}
			// Class Header: property title
			{
				String stringPropertyValue = bean.getTitle();
				primitiveStringCodec.setToBuffer(byteBuffer, stringPropertyValue);
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public ApplicationBlockedPopupBean deserialize(GenerifiedClass<? extends ApplicationBlockedPopupBean> genericObjectClass, ByteBuffer tempByteBuffer) throws IOException, FizApiCodecException {
		ApplicationBlockedPopupBean instance = null;
		// The presence byte decides the path: 0 returns null without reading further, and any
		// other value reads all seven properties.
		byte nullByte = tempByteBuffer.get();
		if (nullByte==0) {
			// Specific null management - do not forget to manage other exception below also
			return null;
		} else {
			instance = new ApplicationBlockedPopupBean();
			// Class Header: property buttonAction
			{
				com.dranero.fiz.api.account.ApplicationBlockedPopupActionEnum propertyValue;
				String objectIdInMemory = primitiveStringCodec.getFromBuffer(tempByteBuffer);
				// Enum.valueOf looks the constant up by name and throws IllegalArgumentException
				// if the stored string matches no constant.
				propertyValue = objectIdInMemory!=null ? Enum.valueOf(com.dranero.fiz.api.account.ApplicationBlockedPopupActionEnum.class, objectIdInMemory) : null;
				instance.setButtonAction(propertyValue);
			}
			// Class Header: property buttonTitle
			{
				String propertyValue = primitiveStringCodec.getFromBuffer(tempByteBuffer) ;
				instance.setButtonTitle(propertyValue);
			}
			// Class Header: property buttonUrl
			{
				java.net.URI propertyValue = primitiveURICodec.getFromBuffer(tempByteBuffer) ;
				instance.setButtonUrl(propertyValue);
			}
			// Class Header: property image
			{
				java.net.URI propertyValue = primitiveURICodec.getFromBuffer(tempByteBuffer) ;
				instance.setImage(propertyValue);
			}
			// Class Header: property skippable
			{
				// The Boolean returned by the codec is unboxed with booleanValue before being
				// passed to the setter.
				boolean propertyValue = primitiveBooleanCodec.getFromBuffer(tempByteBuffer).booleanValue();
				instance.setSkippable(propertyValue);
			}
			// Class Header: property text
			{
				String propertyValue = primitiveStringCodec.getFromBuffer(tempByteBuffer) ;
				instance.setText(propertyValue);
			}
			// Class Header: property title
			{
				String propertyValue = primitiveStringCodec.getFromBuffer(tempByteBuffer) ;
				instance.setTitle(propertyValue);
			}
		}
		// instance is never null here, because the absent case already returned at the presence
		// byte.
		return instance;
	}

	@Override
	public Integer getFizClassId() {
		// Fixed identifier reported for this bean type; serialize and deserialize neither write
		// nor read it.
		return 49;
	}
			
}
