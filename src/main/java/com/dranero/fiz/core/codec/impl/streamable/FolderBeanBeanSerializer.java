/*
 * Encodes a folder bean into a ByteBuffer and decodes it back as a flat sequence of fields behind
 * a one-byte presence marker. Scalar fields go through the per-type codecs of the base class, and
 * the two enums travel as their string form. The nested rights bean and the set of shared member
 * ids are delegated to the main serializer with a type descriptor. deserialize must read fields in
 * exactly the order serialize writes them, so adding, removing or reordering a field on one side
 * alone shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FilerDisplayModeEnum;
import com.dranero.fiz.api.filer.FilerSortingEnum;
import com.dranero.fiz.api.filer.FolderBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Set;

class FolderBeanBeanSerializer extends ABeanSerializer<FolderBean> {

	FolderBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends FolderBean> generifiedClass, FolderBean folderBean, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		// A null folder is the single byte 0 and nothing else; deserialize returns null on reading
		// 0 and otherwise expects the fields to follow.
		if (folderBean == null) {
			byteBuffer.put((byte) 0);
			return;
		}
		byteBuffer.put((byte) 1);
		Long accountId = folderBean.getAccountId();
		primitiveLongCodec.setToBuffer(byteBuffer, accountId);
		String clientOpId = folderBean.getClientOpId();
		primitiveStringCodec.setToBuffer(byteBuffer, clientOpId);
		String color = folderBean.getColor();
		primitiveStringCodec.setToBuffer(byteBuffer, color);
		String emoji = folderBean.getEmoji();
		primitiveStringCodec.setToBuffer(byteBuffer, emoji);
		Long familyId = folderBean.getFamilyId();
		primitiveLongCodec.setToBuffer(byteBuffer, familyId);
		FilerDisplayModeEnum filerDisplayModeEnum = folderBean.getFilerDisplayMode();
		// Enum fields are written as strings, with null staying null, and are read back with
		// Enum.valueOf.
		String filerDisplayModeName = filerDisplayModeEnum == null ? null : String.valueOf(filerDisplayModeEnum);
		primitiveStringCodec.setToBuffer(byteBuffer, filerDisplayModeName);
		Date filerModifDate = folderBean.getFilerModifDate();
		primitiveDateCodec.setToBuffer(byteBuffer, filerModifDate);
		FilerSortingEnum filerSortingEnum = folderBean.getFilerSorting();
		String filerSortingName = filerSortingEnum == null ? null : String.valueOf(filerSortingEnum);
		primitiveStringCodec.setToBuffer(byteBuffer, filerSortingName);
		MetaId metaId = folderBean.getMetaId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, metaId);
		String name = folderBean.getName();
		primitiveStringCodec.setToBuffer(byteBuffer, name);
		MetaId parentFolderId = folderBean.getParentFolderId();
		primitiveMetaIdCodec.setToBuffer(byteBuffer, parentFolderId);
		FizRightBean rights = folderBean.getRights();
		// The nested rights bean is written by the main serializer for the FizRightBean type, with
		// false as the last argument on both the write and the read side.
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), rights, byteBuffer, false);
		java.util.Set<java.lang.Long> sharedMemberIds = folderBean.getSharedMemberIds();
		// The descriptor names Set with one type argument, Long, bound to the parameter E, so the
		// main serializer knows the element type; deserialize builds the same descriptor.
		mainSerializer.serialize(GenerifiedClass.get(java.util.Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), sharedMemberIds, byteBuffer, false);
		Boolean sharedToAll = folderBean.isSharedToAll();
		primitiveBooleanCodec.setToBuffer(byteBuffer, sharedToAll);
	}

	@Override
	public FolderBean deserialize(GenerifiedClass<? extends FolderBean> generifiedClass, ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
		byte b = byteBuffer.get();
		if (b == 0) return null;
		FolderBean newBean = new FolderBean();
		newBean.setAccountId(primitiveLongCodec.getFromBuffer(byteBuffer));
		newBean.setClientOpId(primitiveStringCodec.getFromBuffer(byteBuffer));
		newBean.setColor(primitiveStringCodec.getFromBuffer(byteBuffer));
		newBean.setEmoji(primitiveStringCodec.getFromBuffer(byteBuffer));
		newBean.setFamilyId(primitiveLongCodec.getFromBuffer(byteBuffer));
		String filerDisplayModeEnumString = primitiveStringCodec.getFromBuffer(byteBuffer);
		// Enum.valueOf throws IllegalArgumentException for a name that is no constant of
		// FilerDisplayModeEnum, which aborts the whole read; the same holds for the sorting enum
		// below.
		FilerDisplayModeEnum filerDisplayModeEnum = (filerDisplayModeEnumString != null) ? Enum.valueOf(FilerDisplayModeEnum.class, filerDisplayModeEnumString) : null;
		newBean.setFilerDisplayMode(filerDisplayModeEnum);
		newBean.setFilerModifDate(primitiveDateCodec.getFromBuffer(byteBuffer));
		String filerSortingEnumString = primitiveStringCodec.getFromBuffer(byteBuffer);
		FilerSortingEnum filerSortingEnum = (filerSortingEnumString != null) ? Enum.valueOf(FilerSortingEnum.class, filerSortingEnumString) : null;
		newBean.setFilerSorting(filerSortingEnum);
		newBean.setMetaId(primitiveMetaIdCodec.getFromBuffer(byteBuffer));
		newBean.setName(primitiveStringCodec.getFromBuffer(byteBuffer));
		newBean.setParentFolderId(primitiveMetaIdCodec.getFromBuffer(byteBuffer));
		// Fields after the enums come back in write order: metaId, name, parentFolderId, rights,
		// sharedMemberIds, then sharedToAll.
		newBean.setRights(mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), byteBuffer, false));
		newBean.setSharedMemberIds(mainSerializer.deserialize(GenerifiedClass.get(java.util.Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(java.lang.Long.class, "E", null, null)}), byteBuffer, false));
		newBean.setSharedToAll(primitiveBooleanCodec.getFromBuffer(byteBuffer));
		return newBean;
	}

	@Override
	public Integer getFizClassId() {
		return 72;
	}
}
