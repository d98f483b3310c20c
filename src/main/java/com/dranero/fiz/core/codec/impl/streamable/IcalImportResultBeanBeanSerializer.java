/*
 * Writes an IcalImportResultBean into a ByteBuffer as a presence byte followed by count, created,
 * error, ignored and updated, and reads them back in the same order. Nothing in the buffer names a
 * field, so the write and read sequences must match one for one.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.event.IcalImportResultBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class IcalImportResultBeanBeanSerializer extends ABeanSerializer<IcalImportResultBean> {

	IcalImportResultBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends IcalImportResultBean> gc, IcalImportResultBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// nullable check
		if (bean==null) {
			// A null bean is written as the single byte 0; otherwise 1 comes before the five
			// integers.
			buffer.put( (byte)0);
			return;
		} else {
			buffer.put((byte)1);
		}
		// the count property
		Integer count = ((IcalImportResultBean)bean).getCount();
		primitiveIntegerCodec.setToBuffer(buffer, count);
		// the created property
		Integer created = ((IcalImportResultBean)bean).getCreated();
		primitiveIntegerCodec.setToBuffer(buffer, created);
		// the error property
		Integer error = ((IcalImportResultBean)bean).getError();
		primitiveIntegerCodec.setToBuffer(buffer, error);
		// the ignored property
		Integer ignored = ((IcalImportResultBean)bean).getIgnored();
		primitiveIntegerCodec.setToBuffer(buffer, ignored);
		// the updated property
		Integer updated = ((IcalImportResultBean)bean).getUpdated();
		primitiveIntegerCodec.setToBuffer(buffer, updated);
	}


	@Override
	public IcalImportResultBean deserialize(GenerifiedClass<? extends IcalImportResultBean> beanClass,	ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte nullCode = buffer.get();
		// Only 0 marks null; for any other byte the five integers are read in write order.
		if (nullCode==((byte)0)) {
			return null;
		} 
		// A fresh bean is filled field by field from the buffer, and all five fields are always
		// read.
		IcalImportResultBean bean = new IcalImportResultBean();
		int count = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setCount(count);
		int created = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setCreated(created);
		int error = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setError(error);
		int ignored = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setIgnored(ignored);
		int updated = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setUpdated(updated);
		return bean;
	}
	
	
	/**
	 * Returns a constant class id for this bean type, not one computed from the bean.
	 */
	@Override
	public Integer getFizClassId() {
		return -681445854;
	}
	
		
}
