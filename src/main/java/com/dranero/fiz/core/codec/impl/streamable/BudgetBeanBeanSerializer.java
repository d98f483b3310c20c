package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetMainKPIEnum;
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

/**
 * Binary serializer for BudgetBean, with fizClassId 58. The stream has no field names or lengths.
 * After the null-flag byte, fields follow in alphabetical property order, and deserialize must
 * read them in exactly that order with the same codecs. Adding, removing or reordering a field
 * changes the format for both sides.
 */
class BudgetBeanBeanSerializer extends ABeanSerializer<BudgetBean> {

	BudgetBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends BudgetBean> gc,
			BudgetBean bean, ByteBuffer outputStream)
					throws IOException, FizApiCodecException {
		// A single leading byte marks presence: 0 for null, 1 otherwise.
		if (bean == null) {
			outputStream.put((byte) 0);//is null
			return;
		} 
		outputStream.put((byte) 1);//not null
		Long accountId = bean.getAccountId();
		primitiveLongCodec.setToBuffer(outputStream, accountId);
		Map<MetaId,Double> budgetCategoryLimits = bean.getBudgetCategoryLimits();
		// Collections go through the main serializer with a GenerifiedClass that carries the named
		// type parameters, here Map<MetaId, Double>. This lets element codecs be chosen, and the
		// read must use the same descriptor.
		mainSerializer.serialize(GenerifiedClass.get(java.util.Map.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "K", null, null), GenerifiedClass.get(java.lang.Double.class, "V", null, null)}), budgetCategoryLimits, outputStream , false);
		Double budgetLimit = bean.getBudgetLimit();
		primitiveDoubleCodec.setToBuffer(outputStream, budgetLimit);
		Boolean budgetLimitActive = bean.getBudgetLimitActive();
		primitiveBooleanCodec.setToBuffer(outputStream, budgetLimitActive);
		Boolean budgetLimitCategoryActive = bean.getBudgetLimitCategoryActive();
		primitiveBooleanCodec.setToBuffer(outputStream, budgetLimitCategoryActive);
		String clientOpId = bean.getClientOpId();
		primitiveStringCodec.setToBuffer(outputStream, clientOpId);
		String currencyCode = bean.getCurrencyCode();
		primitiveStringCodec.setToBuffer(outputStream, currencyCode);
		String emoji = bean.getEmoji();
		primitiveStringCodec.setToBuffer(outputStream, emoji);
		Long familyId = bean.getFamilyId();
		primitiveLongCodec.setToBuffer(outputStream, familyId);
		BudgetMainKPIEnum mainKPI = bean.getMainKPI();
		// Enums are written as their name string, and null is written as a null string.
		String mainKPIString = mainKPI==null?null:String.valueOf(mainKPI);
		primitiveStringCodec.setToBuffer(outputStream, mainKPIString);
		MetaId metaId = bean.getMetaId();
		primitiveMetaIdCodec.setToBuffer(outputStream, metaId);
		String name = bean.getName();
		primitiveStringCodec.setToBuffer(outputStream, name);
		BudgetPaidUsageEnum paidUsage = bean.getPaidUsage();
		String paidUsageString = paidUsage==null?null:String.valueOf(paidUsage);
		primitiveStringCodec.setToBuffer(outputStream, paidUsageString);
		RecurrencyDescriptor recurrencyDescriptor = bean.getRecurrencyDescriptor();
		// Nested beans go through the main serializer with the last flag false, as for every such
		// field here. deserialize passes the same flag.
		mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptor, outputStream , false);
		Integer recurrencyStartDay = bean.getRecurrencyStartDay();
		primitiveIntegerCodec.setToBuffer(outputStream, recurrencyStartDay);
		FizRightBean rights = bean.getRights();
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, outputStream , false);
		Set<Long> sharedMemberIds = bean.getSharedMemberIds();
		mainSerializer.serialize(GenerifiedClass.get(java.util.Set.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), sharedMemberIds, outputStream , false);
		Boolean sharedToAll = bean.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(outputStream, sharedToAll);

	}

	@Override
	public BudgetBean deserialize(GenerifiedClass<? extends BudgetBean> gc, ByteBuffer inputStream) throws IOException,
	FizApiCodecException {

		byte b = inputStream.get();
		// Only a 0 byte means null; any other byte means a bean follows.
		if (b == 0) {
			return null;
		}
		BudgetBean bean = new BudgetBean();

		Long accountId = primitiveLongCodec.getFromBuffer(inputStream);
		bean.setAccountId(accountId);
		// The cast checks only that the result is a Map. Its key and value types are not verified
		// at runtime.
		Map<MetaId,Double> budgetCategoryLimits = (Map<MetaId,Double>)mainSerializer.deserialize(GenerifiedClass.get(java.util.Map.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "K", null, null), GenerifiedClass.get(java.lang.Double.class, "V", null, null)}), inputStream, false);
		bean.setBudgetCategoryLimits(budgetCategoryLimits);
		Double budgetLimit = primitiveDoubleCodec.getFromBuffer(inputStream);
		bean.setBudgetLimit(budgetLimit);
		Boolean budgetLimitActive = primitiveBooleanCodec.getFromBuffer(inputStream);
		bean.setBudgetLimitActive(budgetLimitActive);
		Boolean budgetLimitCategoryActive = primitiveBooleanCodec.getFromBuffer(inputStream);
		bean.setBudgetLimitCategoryActive(budgetLimitCategoryActive);
		String clientOpId = primitiveStringCodec.getFromBuffer(inputStream);
		bean.setClientOpId(clientOpId);
		String currencyCode = primitiveStringCodec.getFromBuffer(inputStream);
		bean.setCurrencyCode(currencyCode);
		String emoji = primitiveStringCodec.getFromBuffer(inputStream);
		bean.setEmoji(emoji);
		Long familyId = primitiveLongCodec.getFromBuffer(inputStream);
		bean.setFamilyId(familyId);
		String mainKPI = primitiveStringCodec.getFromBuffer(inputStream);
		// Enum.valueOf throws IllegalArgumentException for a name the local enum lacks, so an
		// unknown constant fails the whole bean.
		bean.setMainKPI(mainKPI==null?null:Enum.valueOf(BudgetMainKPIEnum.class,mainKPI));
		MetaId metaId = primitiveMetaIdCodec.getFromBuffer(inputStream);
		bean.setMetaId(metaId);
		String name = primitiveStringCodec.getFromBuffer(inputStream);
		bean.setName(name);
		String paidUsage = primitiveStringCodec.getFromBuffer(inputStream);
		bean.setPaidUsage(paidUsage==null?null:Enum.valueOf(BudgetPaidUsageEnum.class,paidUsage));
		RecurrencyDescriptor recurrencyDescriptor = (RecurrencyDescriptor)mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class), inputStream, false);
		bean.setRecurrencyDescriptor(recurrencyDescriptor);
		Integer recurrencyStartDay = primitiveIntegerCodec.getFromBuffer(inputStream);
		bean.setRecurrencyStartDay(recurrencyStartDay);
		FizRightBean rights = (FizRightBean)mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), inputStream, false);
		bean.setRights(rights);
		Set<Long> sharedMemberIds = (Set<Long>)mainSerializer.deserialize(GenerifiedClass.get(java.util.Set.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), inputStream, false);
		bean.setSharedMemberIds(sharedMemberIds);
		Boolean sharedToAll = primitiveBooleanCodec.getFromBuffer(inputStream);
		bean.setSharedToAll(sharedToAll);

		return bean;
	}

	@Override
	public Integer getFizClassId() {
		return 58;
	}
}
