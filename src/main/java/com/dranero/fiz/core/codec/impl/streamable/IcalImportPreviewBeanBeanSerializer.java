/*
 * Writes an IcalImportPreviewBean into a ByteBuffer and reads it back: a presence byte, then the
 * content list, count, created, error, ignored, limit, rightFlag and updated, in that fixed order.
 * Nothing in the buffer names a field, so serialize and deserialize must keep exactly the same
 * order and encodings. Moving one write without the matching read shifts every later value.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IcalImportPreviewBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class IcalImportPreviewBeanBeanSerializer extends ABeanSerializer<IcalImportPreviewBean> {

	IcalImportPreviewBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends IcalImportPreviewBean> gc, IcalImportPreviewBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// nullable check
		if (bean==null) {
			// A single 0 byte stands for a null bean and nothing else is written; any non-null
			// bean starts with 1.
			buffer.put( (byte)0);
			return;
		} else {
			buffer.put((byte)1);
		}
		// the content property
		List<EventInputBean> content = ((IcalImportPreviewBean)bean).getContent();
		// The list goes through the main serializer with a List<EventInputBean> descriptor;
		// deserialize builds the same descriptor, and the two must agree.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(EventInputBean.class,"E",null,null)}), content, buffer, false);
		// the count property
		Integer count = ((IcalImportPreviewBean)bean).getCount();
		primitiveIntegerCodec.setToBuffer(buffer, count);
		// the created property
		Integer created = ((IcalImportPreviewBean)bean).getCreated();
		primitiveIntegerCodec.setToBuffer(buffer, created);
		// the error property
		Integer error = ((IcalImportPreviewBean)bean).getError();
		primitiveIntegerCodec.setToBuffer(buffer, error);
		// the ignored property
		Integer ignored = ((IcalImportPreviewBean)bean).getIgnored();
		primitiveIntegerCodec.setToBuffer(buffer, ignored);
		// the limit property
		Integer limit = ((IcalImportPreviewBean)bean).getLimit();
		primitiveIntegerCodec.setToBuffer(buffer, limit);
		// the rightFlag property
		PremiumRightFlagEnum rightFlag = ((IcalImportPreviewBean)bean).getRightFlag();
		// The enum travels as its String.valueOf text, or as a null string when unset; deserialize
		// turns it back with Enum.valueOf, so the text must equal a constant name.
		String rightFlagAsString = (rightFlag != null) ? String.valueOf(rightFlag) : null;
		primitiveStringCodec.setToBuffer(buffer, rightFlagAsString);
		// the updated property
		Integer updated = ((IcalImportPreviewBean)bean).getUpdated();
		primitiveIntegerCodec.setToBuffer(buffer, updated);
	}


	@Override
	public IcalImportPreviewBean deserialize(GenerifiedClass<? extends IcalImportPreviewBean> beanClass,	ByteBuffer buffer) throws IOException, FizApiCodecException {
		byte nullCode = buffer.get();
		// Only a 0 byte means null; any other value is taken as present, and the fields are read
		// next.
		if (nullCode==((byte)0)) {
			return null;
		} 
		IcalImportPreviewBean bean = new IcalImportPreviewBean();
		List<EventInputBean> content = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(EventInputBean.class,"E",null,null)}), buffer, false);
		bean.setContent(content);
		int count = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setCount(count);
		int created = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setCreated(created);
		int error = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setError(error);
		int ignored = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setIgnored(ignored);
		Integer limit = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setLimit(limit);
		String rightFlagAsString = primitiveStringCodec.getFromBuffer(buffer);
		// A string that matches no PremiumRightFlagEnum constant makes Enum.valueOf throw
		// IllegalArgumentException.
		bean.setRightFlag( (rightFlagAsString!=null) ? Enum.valueOf(PremiumRightFlagEnum.class, rightFlagAsString): null);
		int updated = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setUpdated(updated);
		return bean;
	}
	
	
	/**
	 * Returns a constant class id for this bean type; it is not derived from the bean.
	 */
	@Override
	public Integer getFizClassId() {
		return -377429629;
	}
	
		
}
