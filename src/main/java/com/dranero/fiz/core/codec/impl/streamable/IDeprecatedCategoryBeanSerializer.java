/*
 * Writes and reads IDeprecatedCategory beans to a ByteBuffer in a fixed binary layout. The layout
 * is a one-byte presence flag followed by eight properties, each handled by the primitive codec
 * for its type. serialize and deserialize must visit the properties in the same order, because the
 * buffer holds no names or lengths other than what the codecs themselves write. Reading creates
 * the bean through the codec configuration's object factory and fills it with setters.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.category.IDeprecatedCategory;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Le beans serializer pour: {@code IDeprecatedCategory}. */
class IDeprecatedCategoryBeanSerializer extends ABeanSerializer<IDeprecatedCategory>
{
	/**  Constructor */
	IDeprecatedCategoryBeanSerializer(AGeneratedSerializer mainSerializer)
	{
		super(mainSerializer); 
	}

	@Override
	public void serialize(GenerifiedClass<? extends IDeprecatedCategory> gc, IDeprecatedCategory value, ByteBuffer byteBuffer) throws IOException, FizApiCodecException
	{
		// Store null value
		if(value == null)
		{
			// A null bean is written as the single byte 0, with no property bytes after it.
			byteBuffer.put((byte)0);
			return;
		}
		else
		{
			byteBuffer.put((byte)1);
		}

		// Serialize the properties
		Long primitiveParamTypeaccountId = value.getAccountId();
		// Write order is accountId, editable, familyId, forContact, forEvent, forTask, name,
		// system. Adding, removing or reordering a property here without the same change in
		// deserialize misaligns every later read.
		this.primitiveLongCodec.setToBuffer(byteBuffer, primitiveParamTypeaccountId);
		Boolean primitiveParamTypeeditable = value.getEditable();
		this.primitiveBooleanCodec.setToBuffer(byteBuffer, primitiveParamTypeeditable);
		MetaId fizBeanTypefamilyId = value.getFamilyId();
		this.primitiveMetaIdCodec.setToBuffer(byteBuffer, fizBeanTypefamilyId);
		Boolean primitiveParamTypeforContact = value.getForContact();
		this.primitiveBooleanCodec.setToBuffer(byteBuffer, primitiveParamTypeforContact);
		Boolean primitiveParamTypeforEvent = value.getForEvent();
		this.primitiveBooleanCodec.setToBuffer(byteBuffer, primitiveParamTypeforEvent);
		Boolean primitiveParamTypeforTask = value.getForTask();
		this.primitiveBooleanCodec.setToBuffer(byteBuffer, primitiveParamTypeforTask);
		String primitiveParamTypename = value.getName();
		this.primitiveStringCodec.setToBuffer(byteBuffer, primitiveParamTypename);
		Boolean primitiveParamTypesystem = value.isSystem();
		this.primitiveBooleanCodec.setToBuffer(byteBuffer, primitiveParamTypesystem);
	}

	@Override
	public IDeprecatedCategory deserialize(GenerifiedClass<? extends IDeprecatedCategory> gc, ByteBuffer byteBuffer) throws IOException, FizApiCodecException
	{
		// De-serialize null value
		byte bBeanFlag = byteBuffer.get();
		// Only 0 means null; any other flag byte is read as a present bean.
		if(bBeanFlag == 0)
		{
			return null;
		}

		// The object to deserialize
		IDeprecatedCategory bean = this.mainSerializer.getCodecConfiguration().getObjectFactory().get(IDeprecatedCategory.class);

		// These reads mirror the write order in serialize exactly, one codec call per property.
		bean.setAccountId(this.primitiveLongCodec.getFromBuffer(byteBuffer));
		bean.setEditable(this.primitiveBooleanCodec.getFromBuffer(byteBuffer));
		bean.setFamilyId(this.primitiveMetaIdCodec.getFromBuffer(byteBuffer));
		bean.setForContact(this.primitiveBooleanCodec.getFromBuffer(byteBuffer));
		bean.setForEvent(this.primitiveBooleanCodec.getFromBuffer(byteBuffer));
		bean.setForTask(this.primitiveBooleanCodec.getFromBuffer(byteBuffer));
		bean.setName(this.primitiveStringCodec.getFromBuffer(byteBuffer));
		bean.setSystem(this.primitiveBooleanCodec.getFromBuffer(byteBuffer));

		return bean;
	}

	@Override
	public Integer getFizClassId()
	{
		// The same constant is returned on every call.
		return 556971554;
	}
}
