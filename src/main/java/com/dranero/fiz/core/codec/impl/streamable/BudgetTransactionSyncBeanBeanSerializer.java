/*
 * Encodes a BudgetTransactionSyncBean into a ByteBuffer and decodes it back, using the same
 * presence-byte scheme as the other bean serializers. After the marker it writes the deleted ids
 * list, the sync flag, the sync token and the list of updated or created transactions. Both lists
 * go to mainSerializer with their element types. deserialize must read the four fields in that
 * same order because nothing in the bytes marks where one ends.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Implements binary input/output functions for an instance of the
 * BudgetTransactionSyncBean class.
 */
class BudgetTransactionSyncBeanBeanSerializer extends ABeanSerializer <BudgetTransactionSyncBean> {

	BudgetTransactionSyncBeanBeanSerializer(AGeneratedSerializer serializer) {
		super(serializer);
	}

	@Override
	@SuppressWarnings({ "unused", "rawtypes" })
	public void serialize(GenerifiedClass<? extends BudgetTransactionSyncBean> gc, BudgetTransactionSyncBean entryToCodec, ByteBuffer bb) throws IOException, FizApiCodecException {
		// A null bean becomes the single byte 0, and deserialize returns null on reading it.
		if (entryToCodec == null) {
			bb.put((byte)0);
			return;
		}
			bb.put((byte) 1);
		List<MetaId> deletedIds = entryToCodec.getDeletedIds();
		// The MetaId list is described with MetaId bound to E so mainSerializer can encode each
		// id.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), deletedIds, bb, false);
		Boolean b = entryToCodec.getIsSync();
		primitiveBooleanCodec.setToBuffer(bb, b);
		String syncToken = entryToCodec.getSyncToken();
		primitiveStringCodec.setToBuffer(bb, syncToken);
		List<BudgetTransactionBean> updatedCreated = entryToCodec.getUpdatedCreated();
		// Each BudgetTransactionBean in the list is encoded by whatever mainSerializer uses for
		// that element type, nested inside this bean's bytes.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(BudgetTransactionBean.class, "E", null, null)}), updatedCreated, bb, false);
	}

	@Override
	@SuppressWarnings({ "unused", "rawtypes" })
	public BudgetTransactionSyncBean deserialize(GenerifiedClass<? extends BudgetTransactionSyncBean> gc, ByteBuffer bb) throws IOException, FizApiCodecException {
		// Any byte other than 0 is taken as the start of a bean body.
		byte nullHeader = bb.get();
		if (nullHeader == 0) {
			return null;
		}
		BudgetTransactionSyncBean object = new BudgetTransactionSyncBean();
		List<MetaId> deletedIds = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), bb, false);
		object.setDeletedIds(deletedIds);
		Boolean b = primitiveBooleanCodec.getFromBuffer(bb);
		// The sync flag read from the buffer is unboxed before being stored on the bean.
		object.setIsSync(b.booleanValue());
		String syncToken = primitiveStringCodec.getFromBuffer(bb);
		object.setSyncToken(syncToken);
		List<BudgetTransactionBean> updatedCreated = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(BudgetTransactionBean.class, "E", null, null)}), bb, false);
		object.setUpdatedCreated(updatedCreated);
		return object;
	}

	@Override
	public Integer getFizClassId() {
		// Fixed class id reported for this bean type through the ABeanSerializer contract.
		return 62;
	}

}
