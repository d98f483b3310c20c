/*
 * Writes and reads ExternalImportBean in a fixed binary layout on a ByteBuffer. First comes a
 * presence byte, then accountId, created, creationDate, importType as a string, info, metaId, a
 * nested FizRightBean through the main serializer, and updated. Nothing in the buffer names the
 * fields, so deserialize must read them in exactly the order serialize writes them. Adding,
 * removing or reordering a field on one side only shifts every later field.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.externalimport.ExternalImportBean;
import com.dranero.fiz.api.externalimport.ExternalImportTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

class ExternalImportBeanBeanSerializer
		extends ABeanSerializer<ExternalImportBean> {

	ExternalImportBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public Integer getFizClassId() {
		// Constant class id reported for ExternalImportBean, 3200.
		return 3200;
	}

	@Override
	public void serialize(GenerifiedClass<? extends ExternalImportBean> genClass, ExternalImportBean value, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// leading marker byte: 0 for null, 1 for a present bean
		if (value == null) {
			buffer.put((byte) 0);
			return;
		} else {
			buffer.put((byte) 1);
		}	

		// accountId=Long
		Long paramAccountId = value.getAccountId();
		primitiveLongCodec.setToBuffer(buffer, paramAccountId);

		// created=Integer
		Integer paramCreated = value.getCreated();
		primitiveIntegerCodec.setToBuffer(buffer, paramCreated);

		// creationDate=Date
		Date paramCreationDate = value.getCreationDate();
		primitiveDateCodec.setToBuffer(buffer, paramCreationDate);

		// importType=ExternalImportTypeEnum
		ExternalImportTypeEnum paramImportType = value.getImportType();
		// The enum is written as its String.valueOf text, null stays null, and deserialize
		// rebuilds it with Enum.valueOf. This round trip works only while toString returns the
		// constant's name.
		String paramImportType2 = (paramImportType == null) ? null : String.valueOf(paramImportType);
		primitiveStringCodec.setToBuffer(buffer, paramImportType2);

		// info=String
		String paramInfo = value.getInfo();
		primitiveStringCodec.setToBuffer(buffer, paramInfo);

		// metaId=MetaId
		MetaId paramMetaId = value.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, paramMetaId);

		// rights=FizRightBean
		FizRightBean paramRights = value.getRights();
		// The nested rights bean is written by the main serializer, and deserialize reads it back
		// at the same position with the matching call.
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), paramRights, buffer, false);

		// updated=Integer
		Integer paramUpdated = value.getUpdated();
		primitiveIntegerCodec.setToBuffer(buffer, paramUpdated);

	}

	@Override
	public ExternalImportBean deserialize(GenerifiedClass<? extends ExternalImportBean> genClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// Presence byte: 0 means the bean was null and nothing else follows. serialize writes 1
		// for a present bean, and any non-zero byte is read as present.
		byte DBB = buffer.get();
		if (DBB == 0) {
			return null;
		}

		ExternalImportBean resultBean = new ExternalImportBean();

		// accountId=Long
		Long paramAccountId = primitiveLongCodec.getFromBuffer(buffer);
		resultBean.setAccountId(paramAccountId);

		// created=Integer
		Integer paramCreated = primitiveIntegerCodec.getFromBuffer(buffer);
		resultBean.setCreated(paramCreated);

		// creationDate=Date
		Date paramCreationDate = primitiveDateCodec.getFromBuffer(buffer);
		resultBean.setCreationDate(paramCreationDate);

		// importType=ExternalImportTypeEnum
		String paramImportType = primitiveStringCodec.getFromBuffer(buffer);
		// Enum.valueOf throws IllegalArgumentException if the string is not a constant name of
		// ExternalImportTypeEnum.
		ExternalImportTypeEnum paramImportType2 = (paramImportType == null) ? null : Enum.valueOf(ExternalImportTypeEnum.class, paramImportType);
		resultBean.setImportType(paramImportType2);

		// info=String
		String paramInfo = primitiveStringCodec.getFromBuffer(buffer);
		resultBean.setInfo(paramInfo);

		// metaId=MetaId
		MetaId paramMetaId = primitiveMetaIdCodec.getFromBuffer(buffer);
		resultBean.setMetaId(paramMetaId);

		// rights=FizRightBean
		FizRightBean paramRights = mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), buffer, false);
		// The cast repeats the declared type of paramRights; the value is stored unchanged.
		resultBean.setRights((FizRightBean) paramRights);

		// updated=Integer
		Integer paramUpdated = primitiveIntegerCodec.getFromBuffer(buffer);
		resultBean.setUpdated(paramUpdated);

		return resultBean;
	}
}
