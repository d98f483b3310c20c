/*
 * Encodes an AiInboxResponseBean into a ByteBuffer and decodes it back. The layout is a presence
 * byte followed by alternative, available, current and domain in that order. The strings go
 * through primitiveStringCodec and the flag through primitiveBooleanCodec. No field names are
 * stored, so deserialize must read the fields in exactly the order serialize writes them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.settings.AiInboxResponseBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Streamable encoder for {@link AiInboxResponseBean} beans.
 */
class AiInboxResponseBeanBeanSerializer extends ABeanSerializer<AiInboxResponseBean> {

	/**
	 * Creates a class instance.
	 * @param mainSerializer the main serializer
	 */
	AiInboxResponseBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends AiInboxResponseBean> type,
			AiInboxResponseBean bean,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Null is written as the single byte 0; deserialize returns null for it, and any other
		// byte means a bean follows.
		if (bean == null) {
			buffer.put((byte) 0);  
			return;
		}
		buffer.put((byte) 1); 

{	


			// AiInboxResponseBean.alternative(java.lang.String): PRIMITIVE_STRING
			String alternative = bean.getAlternative();
primitiveStringCodec.setToBuffer(buffer, alternative);
			// AiInboxResponseBean.available(boolean): PRIMITIVE_BOOLEAN_NON_NULL
			Boolean available = bean.isAvailable();
// Autoboxed from a primitive boolean, so this value is never null.
primitiveBooleanCodec.setToBuffer(buffer, available);
			// AiInboxResponseBean.current(java.lang.String): PRIMITIVE_STRING
			String current = bean.getCurrent();
primitiveStringCodec.setToBuffer(buffer, current);
			// AiInboxResponseBean.domain(java.lang.String): PRIMITIVE_STRING
			String domain = bean.getDomain();
primitiveStringCodec.setToBuffer(buffer, domain);
}
    }
	
	@Override
	public AiInboxResponseBean deserialize(GenerifiedClass<? extends AiInboxResponseBean> type,
			ByteBuffer buffer) throws IOException, FizApiCodecException {
		AiInboxResponseBean result;
		// Reading the marker advances the buffer, so alternative is read from the byte right after
		// it.
		if (buffer.get() == 0) { result = null; }
		else {
		 {         	 
		 result = new AiInboxResponseBean(); 
		// AiInboxResponseBean.alternative(java.lang.String): PRIMITIVE_STRING
		final String alternative = primitiveStringCodec.getFromBuffer(buffer);
		result.setAlternative(alternative);
		// AiInboxResponseBean.available(boolean): PRIMITIVE_BOOLEAN_NON_NULL
		final Boolean available = primitiveBooleanCodec.getFromBuffer(buffer);
		// booleanValue throws NullPointerException if the codec returns null.
		result.setAvailable(available.booleanValue());
		// AiInboxResponseBean.current(java.lang.String): PRIMITIVE_STRING
		final String current = primitiveStringCodec.getFromBuffer(buffer);
		result.setCurrent(current);
		// AiInboxResponseBean.domain(java.lang.String): PRIMITIVE_STRING
		final String domain = primitiveStringCodec.getFromBuffer(buffer);
		// domain is the last field written and read, and it leaves the buffer positioned after
		// this bean.
		result.setDomain(domain);
		 }             
		} 
		return result;
	}

	@Override
	public Integer getFizClassId() {
		// The same fixed id is returned on every call for this bean type.
		return 290855195;
	} 

}
