package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.DishSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;

/**
 * Binary serializer for DishSyncBean. The layout is one presence byte, then date, deletedIds,
 * isSync, syncToken and updatedCreated. Fields are untagged, so both methods must keep this order.
 */
class DishSyncBeanBeanSerializer extends ABeanSerializer<DishSyncBean> {

	DishSyncBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	public Integer getFizClassId() {
		// Fixed class id for DishSyncBean; keep it unchanged so values already tied to this id
		// still match.
		return 8003;
	}

	@SuppressWarnings("unchecked")
	public void serialize(GenerifiedClass<? extends DishSyncBean> classDef, DishSyncBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// this is mandatory in order to be able to treat the null case
		if (bean == null) {
			// 0x00 marks a null bean with no fields after it. deserialize returns null when it
			// reads a zero byte.
			buffer.put((byte) 0x00);
			return;
		} else {
			buffer.put((byte) 0x01);
		}
		// we serialize each property declared in the bean in the same order that the parser will parse them
			// property date
			Date date_property;
			date_property = bean.getDate();
			primitiveDateCodec.setToBuffer(buffer, date_property);
			// property deletedIds
			List<MetaId> deletedIds_property;
			deletedIds_property = bean.getDeletedIds();
			// The list goes through mainSerializer with MetaId as the "E" element type.
			mainSerializer.serialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(MetaId.class,"E", null, null)), deletedIds_property, buffer, false);
			// property isSync
			Boolean isSync_property;
			isSync_property = bean.getIsSync();
			// On reading, this value is unboxed to a primitive boolean. A null coming back from
			// the codec there would throw NullPointerException.
			primitiveBooleanCodec.setToBuffer(buffer, isSync_property);
			// property syncToken
			String syncToken_property;
			syncToken_property = bean.getSyncToken();
			primitiveStringCodec.setToBuffer(buffer, syncToken_property);
			// property updatedCreated
			List<DishBean> updatedCreated_property;
			updatedCreated_property = bean.getUpdatedCreated();
			mainSerializer.serialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(DishBean.class,"E", null, null)), updatedCreated_property, buffer, false);
	}

	@SuppressWarnings("unchecked")
	public DishSyncBean deserialize(GenerifiedClass<? extends DishSyncBean> classDef, ByteBuffer buffer) throws IOException, FizApiCodecException {
		// we deserialize each property
		// this is mandatory in order to be able to treat the null case
		if (buffer.get() == 0) {
			return null;
		}
		// Fields are read in the same order serialize wrote them. Changing one side alone shifts
		// every later field.
		DishSyncBean bean = new DishSyncBean();
		// property date
		Date date_property;
		date_property = primitiveDateCodec.getFromBuffer(buffer);
		bean.setDate(date_property);
		// property deletedIds
		List<MetaId> deletedIds_property;
		deletedIds_property = (List<MetaId>) mainSerializer.deserialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(MetaId.class,"E", null, null)), buffer, false);
		bean.setDeletedIds(deletedIds_property);
		// property isSync
		boolean isSync_property;
		isSync_property = primitiveBooleanCodec.getFromBuffer(buffer);
		bean.setIsSync(isSync_property);
		// property syncToken
		String syncToken_property;
		syncToken_property = primitiveStringCodec.getFromBuffer(buffer);
		bean.setSyncToken(syncToken_property);
		// property updatedCreated
		List<DishBean> updatedCreated_property;
		updatedCreated_property = (List<DishBean>) mainSerializer.deserialize(com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(DishBean.class,"E", null, null)), buffer, false);
		bean.setUpdatedCreated(updatedCreated_property);
		// we return the bean we have just deserialized
		return bean;
	}

}
