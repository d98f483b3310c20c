/*
 * Writes a BudgetCategoryBean to a ByteBuffer as a fixed sequence of field values, with no names
 * or tags, and reads it back in the same sequence. A leading byte marks presence: 0 for null, 1
 * for a bean. Because fields are positional, serialize and deserialize must list the same fields
 * in the same order with the same codecs; adding, dropping or reordering a field on one side alone
 * shifts every later field. The nested rights bean is delegated to mainSerializer, and
 * getFizClassId reports 51 for this class.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/** This is a utility class dedicated to the direct serialization/deserialization of the {@link  BudgetCategoryBean} class.
 */
class BudgetCategoryBeanBeanSerializer extends ABeanSerializer<BudgetCategoryBean> {
	
	/** Constructor*/
	BudgetCategoryBeanBeanSerializer(AGeneratedSerializer infraSerializer) {
		super(infraSerializer);
	}
	
	/** {@inheritDoc} */
	@Override
	public void serialize(GenerifiedClass<? extends BudgetCategoryBean> pGClass, BudgetCategoryBean beanToSerialize, ByteBuffer bufferToPopulate) throws IOException, FizApiCodecException{
		// A null bean is written as the single byte 0 and nothing else, so deserialize returns
		// right after reading it.
		if(beanToSerialize == null) {
			bufferToPopulate.put((byte) 0);
			return;
		}
		else {
			bufferToPopulate.put((byte) 1);
		}
		{
			Long setterValue = beanToSerialize.getAccountId();
			primitiveLongCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			BudgetTransactionType setterValueEnum = beanToSerialize.getBudgetTransactionType();
			
			// The enum is written as the text from String.valueOf, with null kept as null; it
			// reads back with Enum.valueOf, so the round trip works only while the enum's toString
			// returns the constant name.
			String setterValue = setterValueEnum == null ? null : String.valueOf(setterValueEnum); 
			
			primitiveStringCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			String setterValue = beanToSerialize.getClientOpId();
			primitiveStringCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			Boolean setterValue = beanToSerialize.isDefault();
			primitiveBooleanCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			String setterValue = beanToSerialize.getEmoji();
			primitiveStringCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			Long setterValue = beanToSerialize.getFamilyId();
			primitiveLongCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			Boolean setterValue = beanToSerialize.isHidden();
			primitiveBooleanCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			String setterValue = beanToSerialize.getLocale();
			primitiveStringCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			MetaId setterValue = beanToSerialize.getMetaId();
			primitiveMetaIdCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			String setterValue = beanToSerialize.getName();
			primitiveStringCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			FizRightBean setterValue = beanToSerialize.getRights();
			// The rights bean is written inline by mainSerializer between name and sortingIndex,
			// so its encoding must take exactly as many bytes as the matching deserialize reads.
			mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), setterValue, bufferToPopulate, false);
			
		}
		{
			Long setterValue = beanToSerialize.getSortingIndex();
			primitiveLongCodec.setToBuffer(bufferToPopulate, setterValue);
		}
		{
			Integer setterValue = beanToSerialize.getSystemCategoryId();
			primitiveIntegerCodec.setToBuffer(bufferToPopulate, setterValue);
		}
	}
		
	/** {@inheritDoc} */
	@Override
	public BudgetCategoryBean deserialize(GenerifiedClass<? extends BudgetCategoryBean> pGClass, ByteBuffer bufferToRead) throws IOException, FizApiCodecException{
		// Any non-zero marker byte means a bean follows; only 0 means null.
		final boolean notNull =  (bufferToRead.get() != 0);
		if(!notNull) {
			return null;
		}
		final BudgetCategoryBean newInstance = new BudgetCategoryBean();
		{
			Long parsedValue = primitiveLongCodec.getFromBuffer(bufferToRead);
			newInstance.setAccountId(parsedValue);
		}
		{
			final String parsedStringValue = primitiveStringCodec.getFromBuffer(bufferToRead);
			// Enum.valueOf throws IllegalArgumentException when the text names no
			// BudgetTransactionType constant.
			BudgetTransactionType parsedValue =  parsedStringValue == null ? null : Enum.valueOf(BudgetTransactionType.class, parsedStringValue);
			newInstance.setBudgetTransactionType(parsedValue);
		}
		{
			String parsedValue = primitiveStringCodec.getFromBuffer(bufferToRead);
			newInstance.setClientOpId(parsedValue);
		}
		{
			Boolean parsedValue = primitiveBooleanCodec.getFromBuffer(bufferToRead);
			newInstance.setDefault(parsedValue);
		}
		{
			String parsedValue = primitiveStringCodec.getFromBuffer(bufferToRead);
			newInstance.setEmoji(parsedValue);
		}
		{
			Long parsedValue = primitiveLongCodec.getFromBuffer(bufferToRead);
			newInstance.setFamilyId(parsedValue);
		}
		{
			Boolean parsedValue = primitiveBooleanCodec.getFromBuffer(bufferToRead);
			newInstance.setHidden(parsedValue);
		}
		{
			String parsedValue = primitiveStringCodec.getFromBuffer(bufferToRead);
			newInstance.setLocale(parsedValue);
		}
		{
			MetaId parsedValue = primitiveMetaIdCodec.getFromBuffer(bufferToRead);
			newInstance.setMetaId(parsedValue);
		}
		{
			String parsedValue = primitiveStringCodec.getFromBuffer(bufferToRead);
			newInstance.setName(parsedValue);
		}
		{
			// Mirrors the serialize call for rights, with the same class and flag, so the same
			// bytes are consumed.
			FizRightBean parsedValue = mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), bufferToRead, false);
			newInstance.setRights(parsedValue);
		}
		{
			Long parsedValue = primitiveLongCodec.getFromBuffer(bufferToRead);
			newInstance.setSortingIndex(parsedValue);
		}
		{
			Integer parsedValue = primitiveIntegerCodec.getFromBuffer(bufferToRead);
			newInstance.setSystemCategoryId(parsedValue);
		}
		// The returned bean has every field set in the order it was written, and the buffer
		// position is left just after systemCategoryId.
		return newInstance;
	}
	
	
	
	/** {@inheritDoc} */
	@Override
	public Integer getFizClassId() {
		return 51;
	}
	
}
