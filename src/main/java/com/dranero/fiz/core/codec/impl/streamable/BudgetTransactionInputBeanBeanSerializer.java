/*
 * Writes a BudgetTransactionInputBean field by field into a ByteBuffer and rebuilds it from the
 * same bytes. Each record starts with one presence byte. The scalar fields then go through the
 * inherited primitive codecs, while the paid-occurrence set, the recurrence descriptor and the
 * reminder list are passed to mainSerializer with a GenerifiedClass that carries their element
 * type. The format has no field tags, so serialize and deserialize must visit the fields in
 * exactly the same order, and a field added to one must be added at the same position in the
 * other.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

/**
 * Implements binary input/output functions for an instance of the
 * BudgetTransactionInputBean class.
 */
class BudgetTransactionInputBeanBeanSerializer extends ABeanSerializer <BudgetTransactionInputBean> {

	BudgetTransactionInputBeanBeanSerializer(AGeneratedSerializer serializer) {
		super(serializer);
	}

	@Override
	@SuppressWarnings({ "unused", "rawtypes" })
	public void serialize(GenerifiedClass<? extends BudgetTransactionInputBean> gc, BudgetTransactionInputBean entryToCodec, ByteBuffer bb) throws IOException, FizApiCodecException {
		// A null bean is encoded as the single byte 0 and nothing more, so the reader consumes
		// just that one byte for it.
		if (entryToCodec == null) {
			bb.put((byte)0);
			return;
		}
			// Marker 1 means a bean body follows; deserialize only tests for 0, so it would treat
			// any other byte as present too.
			bb.put((byte) 1);
		Double amount = entryToCodec.getAmount();
		// From here the fields are appended in a fixed sequence: amount, budget category, budget,
		// type, client op id, meta id, note, paid occurrences, payment method, recurrence
		// descriptor, recurrence exception, related account, reminders, start date, title.
		primitiveDoubleCodec.setToBuffer(bb, amount);
		MetaId budgetCategoryId = entryToCodec.getBudgetCategoryId();
		primitiveMetaIdCodec.setToBuffer(bb, budgetCategoryId);
		MetaId budgetId = entryToCodec.getBudgetId();
		primitiveMetaIdCodec.setToBuffer(bb, budgetId);
		BudgetTransactionType budgetTransactionType = entryToCodec.getBudgetTransactionType();
		// The enum travels as its String.valueOf text, and a null type is written as a null string
		// rather than skipped, which keeps the field count constant.
		String budgetTransactionTypeName = budgetTransactionType == null ? null : String.valueOf(budgetTransactionType);
		primitiveStringCodec.setToBuffer(bb, budgetTransactionTypeName);
		String clientOpId = entryToCodec.getClientOpId();
		primitiveStringCodec.setToBuffer(bb, clientOpId);
		MetaId metaId = entryToCodec.getMetaId();
		primitiveMetaIdCodec.setToBuffer(bb, metaId);
		String note = entryToCodec.getNote();
		primitiveStringCodec.setToBuffer(bb, note);
		SortedSet<Integer> paidOccurence = entryToCodec.getPaidOccurence();
		// The SortedSet is described with Integer bound to the type variable E so mainSerializer
		// can encode each member; deserialize builds the same descriptor to read it back.
		mainSerializer.serialize(GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), paidOccurence, bb, false);
		MetaId paymentMethodId = entryToCodec.getPaymentMethodId();
		primitiveMetaIdCodec.setToBuffer(bb, paymentMethodId);
		RecurrencyDescriptor recurrencyDescriptor = entryToCodec.getRecurrencyDescriptor();
		// The nested descriptor is not written inline but by whatever mainSerializer uses for
		// RecurrencyDescriptor, inside this bean's byte stream.
		mainSerializer.serialize(GenerifiedClass.get(RecurrencyDescriptor.class), recurrencyDescriptor, bb, false);
		MetaId recurrencyExceptionOfId = entryToCodec.getRecurrencyExceptionOfId();
		primitiveMetaIdCodec.setToBuffer(bb, recurrencyExceptionOfId);
		Long relatedAccountId = entryToCodec.getRelatedAccountId();
		primitiveLongCodec.setToBuffer(bb, relatedAccountId);
		List<? extends IReminder> reminderList = entryToCodec.getReminderList();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IReminder.class, "E", null, null)}), reminderList, bb, false);
		Date startDate = entryToCodec.getStartDate();
		primitiveDateCodec.setToBuffer(bb, startDate);
		String title = entryToCodec.getTitle();
		primitiveStringCodec.setToBuffer(bb, title);
	}

	@Override
	@SuppressWarnings({ "unused", "rawtypes" })
	public BudgetTransactionInputBean deserialize(GenerifiedClass<? extends BudgetTransactionInputBean> gc, ByteBuffer bb) throws IOException, FizApiCodecException {
		// Reads the presence byte written first by serialize; 0 yields null without touching the
		// rest of the buffer.
		byte nullHeader = bb.get();
		if (nullHeader == 0) {
			return null;
		}
		// Fields are filled through setters on a fresh bean, so the bean's no-argument constructor
		// must stay available.
		BudgetTransactionInputBean object = new BudgetTransactionInputBean();
		Double amount = primitiveDoubleCodec.getFromBuffer(bb);
		object.setAmount(amount);
		MetaId budgetCategoryId = primitiveMetaIdCodec.getFromBuffer(bb);
		object.setBudgetCategoryId(budgetCategoryId);
		MetaId budgetId = primitiveMetaIdCodec.getFromBuffer(bb);
		object.setBudgetId(budgetId);
		String budgetTransactionTypeName = primitiveStringCodec.getFromBuffer(bb);
		// BudgetTransactionType.valueOf throws IllegalArgumentException when the stored name
		// matches no constant of the enum; a null string is mapped back to a null type.
		object.setBudgetTransactionType(budgetTransactionTypeName == null ? null : BudgetTransactionType.valueOf(budgetTransactionTypeName));
		String clientOpId = primitiveStringCodec.getFromBuffer(bb);
		object.setClientOpId(clientOpId);
		MetaId metaId = primitiveMetaIdCodec.getFromBuffer(bb);
		object.setMetaId(metaId);
		String note = primitiveStringCodec.getFromBuffer(bb);
		object.setNote(note);
		// Must use the same SortedSet-of-Integer descriptor as the writer, otherwise every field
		// read after it would start at the wrong position.
		SortedSet<Integer> paidOccurence = mainSerializer.deserialize(GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Integer.class, "E", null, null)}), bb, false);
		object.setPaidOccurence(paidOccurence);
		MetaId paymentMethodId = primitiveMetaIdCodec.getFromBuffer(bb);
		object.setPaymentMethodId(paymentMethodId);
		RecurrencyDescriptor recurrencyDescriptor = mainSerializer.deserialize(GenerifiedClass.get(RecurrencyDescriptor.class), bb, false);
		object.setRecurrencyDescriptor(recurrencyDescriptor);
		MetaId recurrencyExceptionOfId = primitiveMetaIdCodec.getFromBuffer(bb);
		object.setRecurrencyExceptionOfId(recurrencyExceptionOfId);
		Long relatedAccountId = primitiveLongCodec.getFromBuffer(bb);
		object.setRelatedAccountId(relatedAccountId);
		List<? extends IReminder> reminderList = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IReminder.class, "E", null, null)}), bb, false);
		object.setReminderList(reminderList);
		Date startDate = primitiveDateCodec.getFromBuffer(bb);
		object.setStartDate(startDate);
		String title = primitiveStringCodec.getFromBuffer(bb);
		object.setTitle(title);
		// The buffer position now sits just past the title, ready for whatever the caller reads
		// next.
		return object;
	}

	@Override
	public Integer getFizClassId() {
		// Fixed class id reported for this bean type through the ABeanSerializer contract.
		return 59;
	}

}
