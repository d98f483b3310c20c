/*
 * Encodes a BudgetBean into a ByteBuffer and decodes it back, one field after another in a fixed
 * order, which here is alphabetical by property name from accountId to sharedToAll. No field names
 * or tags are written, so the reader depends only on position: deserialize must use the same codec
 * at the same place as serialize. Scalar and string fields use the primitive codecs, enums travel
 * as text, and the map, the set and the nested beans go through mainSerializer with a
 * GenerifiedClass describing their type and the last flag false on both sides.
 */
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

class BudgetBeanBeanSerializer extends ABeanSerializer<BudgetBean> {

	BudgetBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends BudgetBean> gc,
			BudgetBean bean, ByteBuffer buffer)
					throws IOException, FizApiCodecException {
		if (bean == null) {
			// A null bean is written as this single byte with no fields after it.
			buffer.put((byte) 0);//is null
			return;
		} 
		buffer.put((byte) 1);//not null
		Long accountId = bean.getAccountId();
		primitiveLongCodec.setToBuffer(buffer, accountId);
		Map<MetaId,Double> budgetCategoryLimits = bean.getBudgetCategoryLimits();
		// The descriptor gives mainSerializer Map<MetaId,Double>, with K and V naming the type
		// variables; deserialize builds the same descriptor, and the two must stay identical or
		// the value bytes would be read with the wrong codecs.
		mainSerializer.serialize(GenerifiedClass.get(java.util.Map.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "K", null, null), GenerifiedClass.get(java.lang.Double.class, "V", null, null)}), budgetCategoryLimits, buffer , false);
		Double budgetLimit = bean.getBudgetLimit();
		primitiveDoubleCodec.setToBuffer(buffer, budgetLimit);
		Boolean budgetLimitActive = bean.getBudgetLimitActive();
		primitiveBooleanCodec.setToBuffer(buffer, budgetLimitActive);
		Boolean budgetLimitCategoryActive = bean.getBudgetLimitCategoryActive();
		primitiveBooleanCodec.setToBuffer(buffer, budgetLimitCategoryActive);
		String clientOpId = bean.getClientOpId();
		primitiveStringCodec.setToBuffer(buffer, clientOpId);
		String currencyCode = bean.getCurrencyCode();
		primitiveStringCodec.setToBuffer(buffer, currencyCode);
		String emoji = bean.getEmoji();
		primitiveStringCodec.setToBuffer(buffer, emoji);
		Long familyId = bean.getFamilyId();
		primitiveLongCodec.setToBuffer(buffer, familyId);
		BudgetMainKPIEnum mainKPI = bean.getMainKPI();
		String mainKPIString = mainKPI==null?null:String.valueOf(mainKPI);
		// Enums are stored as their String.valueOf text, null staying null; deserialize turns the
		// text back with Enum.valueOf.
		primitiveStringCodec.setToBuffer(buffer, mainKPIString);
		MetaId metaId = bean.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, metaId);
		String name = bean.getName();
		primitiveStringCodec.setToBuffer(buffer, name);
		BudgetPaidUsageEnum paidUsage = bean.getPaidUsage();
		String paidUsageString = paidUsage==null?null:String.valueOf(paidUsage);
		primitiveStringCodec.setToBuffer(buffer, paidUsageString);
		RecurrencyDescriptor recurrencyDescriptor = bean.getRecurrencyDescriptor();
		// Nested beans and collections are handed to mainSerializer with their declared type and
		// write into the same buffer, so their bytes sit between the neighbouring fields.
		mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptor, buffer , false);
		Integer recurrencyStartDay = bean.getRecurrencyStartDay();
		primitiveIntegerCodec.setToBuffer(buffer, recurrencyStartDay);
		FizRightBean rights = bean.getRights();
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, buffer , false);
		Set<Long> sharedMemberIds = bean.getSharedMemberIds();
		// Set<Long> is described with E as its element type variable.
		mainSerializer.serialize(GenerifiedClass.get(java.util.Set.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), sharedMemberIds, buffer , false);
		Boolean sharedToAll = bean.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(buffer, sharedToAll);

	}

	@Override
	public BudgetBean deserialize(GenerifiedClass<? extends BudgetBean> gc, ByteBuffer buffer) throws IOException,
	FizApiCodecException {

		// Any byte other than 0 means the fields follow.
		byte b = buffer.get();
		if (b == 0) {
			return null;
		}
		BudgetBean bean = new BudgetBean();

		// Reads start right after the marker byte, in the order serialize wrote them; adding,
		// removing or reordering a field on one side only shifts every later read.
		Long accountId = primitiveLongCodec.getFromBuffer(buffer);
		bean.setAccountId(accountId);
		// The assignment checks only that the result is a Map. Its key and value types are not
		// verified at runtime.
		Map<MetaId,Double> budgetCategoryLimits = mainSerializer.deserialize(GenerifiedClass.get(java.util.Map.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "K", null, null), GenerifiedClass.get(java.lang.Double.class, "V", null, null)}), buffer, false);
		bean.setBudgetCategoryLimits(budgetCategoryLimits);
		Double budgetLimit = primitiveDoubleCodec.getFromBuffer(buffer);
		bean.setBudgetLimit(budgetLimit);
		Boolean budgetLimitActive = primitiveBooleanCodec.getFromBuffer(buffer);
		bean.setBudgetLimitActive(budgetLimitActive);
		Boolean budgetLimitCategoryActive = primitiveBooleanCodec.getFromBuffer(buffer);
		bean.setBudgetLimitCategoryActive(budgetLimitCategoryActive);
		String clientOpId = primitiveStringCodec.getFromBuffer(buffer);
		bean.setClientOpId(clientOpId);
		String currencyCode = primitiveStringCodec.getFromBuffer(buffer);
		bean.setCurrencyCode(currencyCode);
		String emoji = primitiveStringCodec.getFromBuffer(buffer);
		bean.setEmoji(emoji);
		Long familyId = primitiveLongCodec.getFromBuffer(buffer);
		bean.setFamilyId(familyId);
		String mainKPI = primitiveStringCodec.getFromBuffer(buffer);
		// Enum.valueOf throws IllegalArgumentException if the stored text matches no
		// BudgetMainKPIEnum constant, for instance after a constant is renamed between writer and
		// reader.
		bean.setMainKPI(mainKPI==null?null:Enum.valueOf(BudgetMainKPIEnum.class,mainKPI));
		MetaId metaId = primitiveMetaIdCodec.getFromBuffer(buffer);
		bean.setMetaId(metaId);
		String name = primitiveStringCodec.getFromBuffer(buffer);
		bean.setName(name);
		String paidUsage = primitiveStringCodec.getFromBuffer(buffer);
		bean.setPaidUsage(paidUsage==null?null:Enum.valueOf(BudgetPaidUsageEnum.class,paidUsage));
		RecurrencyDescriptor recurrencyDescriptor = mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class), buffer, false);
		bean.setRecurrencyDescriptor(recurrencyDescriptor);
		Integer recurrencyStartDay = primitiveIntegerCodec.getFromBuffer(buffer);
		bean.setRecurrencyStartDay(recurrencyStartDay);
		FizRightBean rights = mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), buffer, false);
		bean.setRights(rights);
		Set<Long> sharedMemberIds = mainSerializer.deserialize(GenerifiedClass.get(java.util.Set.class, null, null,new GenerifiedClass<?>[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), buffer, false);
		bean.setSharedMemberIds(sharedMemberIds);
		// This is the last read; the buffer position now sits just past this bean, where the
		// caller's next read begins.
		Boolean sharedToAll = primitiveBooleanCodec.getFromBuffer(buffer);
		bean.setSharedToAll(sharedToAll);

		return bean;
	}

	@Override
	public Integer getFizClassId() {
		return 58;
	}
}
