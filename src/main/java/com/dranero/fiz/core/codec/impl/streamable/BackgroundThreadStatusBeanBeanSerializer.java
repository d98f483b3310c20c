package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.bgthread.BackgroundThreadStatusBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Binary codec for BackgroundThreadStatusBean. It writes a presence byte followed by the four
 * properties in a fixed order, with no tags.
 */
class BackgroundThreadStatusBeanBeanSerializer extends ABeanSerializer<BackgroundThreadStatusBean> {

	BackgroundThreadStatusBeanBeanSerializer(AGeneratedSerializer delegateSerializer) {
		super(delegateSerializer) ;
	}

	@Override
	public void serialize(GenerifiedClass<? extends BackgroundThreadStatusBean> genericObjectClass, BackgroundThreadStatusBean bean, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// A null bean is written as the single byte 0, and a present bean as 1 followed by its
		// properties.
		if (bean==null) {
			// Specific null management - do not forget to manage other exception below also
			byteBuffer.put((byte) 0);
			return;
		} else {
			byteBuffer.put((byte) 1);
			// Class Header: property errorMessage
			{
				String stringPropertyValue = bean.getErrorMessage();
				primitiveStringCodec.setToBuffer(byteBuffer, stringPropertyValue);
			}
			// Class Header: property errorStackTrace
			{
				String stringPropertyValue = bean.getErrorStackTrace();
				primitiveStringCodec.setToBuffer(byteBuffer, stringPropertyValue);
			}
			// Class Header: property running
			{
				// The Boolean object is passed through as is, so a null value reaches the boolean
				// codec.
				Boolean booleanPropertyValue = bean.isRunning();
				primitiveBooleanCodec.setToBuffer(byteBuffer, booleanPropertyValue);
			}
			// Class Header: property status
			{
				String stringPropertyValue = bean.getStatus();
				primitiveStringCodec.setToBuffer(byteBuffer, stringPropertyValue);
			}
		}
	}

	/**
	 * Values are matched to properties by position only. The reads must follow serialize's order
	 * and codecs exactly, or every later field is misread.
	 */
	@SuppressWarnings("unused")
	@Override
	public BackgroundThreadStatusBean deserialize(GenerifiedClass<? extends BackgroundThreadStatusBean> genericObjectClass, ByteBuffer tempByteBuffer) throws IOException, FizApiCodecException {
		BackgroundThreadStatusBean instance = null;
		byte nullByte = tempByteBuffer.get();
		// Only 0 means null. Any other presence byte leads to a bean being read.
		if (nullByte==0) {
			// Specific null management - do not forget to manage other exception below also
			return null;
		} else {
			instance = new BackgroundThreadStatusBean();
			// Class Header: property errorMessage
			{
				String propertyValue = primitiveStringCodec.getFromBuffer(tempByteBuffer) ;
				instance.setErrorMessage(propertyValue);
			}
			// Class Header: property errorStackTrace
			{
				String propertyValue = primitiveStringCodec.getFromBuffer(tempByteBuffer) ;
				instance.setErrorStackTrace(propertyValue);
			}
			// Class Header: property running
			{
				boolean propertyValue = primitiveBooleanCodec.getFromBuffer(tempByteBuffer).booleanValue();
				instance.setRunning(propertyValue);
			}
			// Class Header: property status
			{
				String propertyValue = primitiveStringCodec.getFromBuffer(tempByteBuffer) ;
				instance.setStatus(propertyValue);
			}
		}
		return instance;
	}

	@Override
	public Integer getFizClassId() {
		return -1718210782;
	}
			
}
