package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.MediaBean;
import com.dranero.fiz.api.media.MediaContentState;
import com.dranero.fiz.api.media.MediaPreviewStatusEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Positional binary codec for MediaBean. No field names or tags are written, so serialize and
 * deserialize must visit the same properties in the same order. Adding, removing or reordering a
 * property changes the wire format for data already written.
 */
class MediaBeanBeanSerializer extends ABeanSerializer<MediaBean> {

	MediaBeanBeanSerializer(AGeneratedSerializer main) {
		super(main);
	}
	
	@Override
	public void serialize(GenerifiedClass<? extends MediaBean> gc, MediaBean bean, ByteBuffer buf) throws IOException, FizApiCodecException {
		// a leading byte marks whether the bean is null (0) or present (1)
		if( bean == null ) {
			// A null bean takes exactly one byte. Its properties are not written at all.
			buf.put((byte) 0);
			return;
		}
		buf.put((byte) 1);

		// Encoding Property Long accountId
		Long temp_accountId = bean.getAccountId();
		primitiveLongCodec.setToBuffer(buf, temp_accountId);

		// Encoding Property boolean bestMoment
		Boolean temp_bestMoment = bean.getBestMoment();
		primitiveBooleanCodec.setToBuffer(buf, temp_bestMoment);

		// Encoding Property String clientOpId
		String temp_clientOpId = bean.getClientOpId();
		primitiveStringCodec.setToBuffer(buf, temp_clientOpId);

		// Encoding Property String color
		String temp_color = bean.getColor();
		primitiveStringCodec.setToBuffer(buf, temp_color);

		// Encoding Property Date creationDate
		Date temp_creationDate = bean.getCreationDate();
		primitiveDateCodec.setToBuffer(buf, temp_creationDate);

		// Encoding Property Long dataSize
		Long temp_dataSize = bean.getDataSize();
		primitiveLongCodec.setToBuffer(buf, temp_dataSize);

		// Encoding Property Integer durationMs
		Integer temp_durationMs = bean.getDurationMs();
		primitiveIntegerCodec.setToBuffer(buf, temp_durationMs);

		// Encoding Property MetaId familyId
		MetaId temp_familyId = bean.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(buf, temp_familyId);

		// Encoding Property Date filerModifDate
		Date temp_filerModifDate = bean.getFilerModifDate();
		primitiveDateCodec.setToBuffer(buf, temp_filerModifDate);

		// Encoding Property MetaId mediaId
		MetaId temp_mediaId = bean.getMediaId();
		primitiveMetaIdCodec.setToBuffer(buf, temp_mediaId);

		// Encoding Property MediaPreviewStatusEnum mediaPreviewStatus
		MediaPreviewStatusEnum temp_mediaPreviewStatus = bean.getMediaPreviewStatus();
		// Enums are written as their string form and read back with Enum.valueOf. The string must
		// therefore equal the constant name, and renaming a constant makes older data fail to
		// decode.
		String temp_mediaPreviewStatusName = temp_mediaPreviewStatus == null ? null : String.valueOf(temp_mediaPreviewStatus);
		primitiveStringCodec.setToBuffer(buf, temp_mediaPreviewStatusName);

		// Encoding Property MetaId metaId
		MetaId temp_metaId = bean.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buf, temp_metaId);

		// Encoding Property String mimeType
		String temp_mimeType = bean.getMimeType();
		primitiveStringCodec.setToBuffer(buf, temp_mimeType);
		
		// Encoding Property Map<Long,Set<MoodEnum>> moodMap
		Map<Long,java.util.Set<com.dranero.fiz.api.wall.MoodEnum>> temp_moodMap = bean.getMoodMap();
		// The full generic shape, Map<Long, Set<MoodEnum>>, is passed so the main serializer can
		// encode keys and nested set elements. It must match the descriptor used in deserialize.
		mainSerializer.serialize(GenerifiedClass.get(Map.class,null,null,new GenerifiedClass[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) })}), temp_moodMap, buf, false);

		// Encoding Property String name
		String temp_name = bean.getName();
		primitiveStringCodec.setToBuffer(buf, temp_name);

		// Encoding Property MetaId parentFolderId
		MetaId temp_parentFolderId = bean.getParentFolderId();
		primitiveMetaIdCodec.setToBuffer(buf, temp_parentFolderId);

		// Encoding Property URI pictureUrl
		URI temp_pictureUrl = bean.getPictureUrl();
		primitiveURICodec.setToBuffer(buf, temp_pictureUrl);

		// Encoding Property MetaId pointedBy
		MetaId temp_pointedBy = bean.getPointedBy();
		primitiveMetaIdCodec.setToBuffer(buf, temp_pointedBy);

		// Encoding Property MetaIdTypeEnum pointedByWhat
		MetaIdTypeEnum temp_pointedByWhat = bean.getPointedByWhat();
		String temp_pointedByWhatName = temp_pointedByWhat == null ? null : String.valueOf(temp_pointedByWhat);
		primitiveStringCodec.setToBuffer(buf, temp_pointedByWhatName);

		// Encoding Property MediaContentState readyState
		MediaContentState temp_readyState = bean.getReadyState();
		String temp_readyStateName = temp_readyState == null ? null : String.valueOf(temp_readyState);
		primitiveStringCodec.setToBuffer(buf, temp_readyStateName);

		// Encoding Property Integer resolutionX
		Integer temp_resolutionX = bean.getResolutionX();
		primitiveIntegerCodec.setToBuffer(buf, temp_resolutionX);

		// Encoding Property Integer resolutionY
		Integer temp_resolutionY = bean.getResolutionY();
		primitiveIntegerCodec.setToBuffer(buf, temp_resolutionY);

		// Encoding Property FizRightBean rights
		com.dranero.fiz.api.common.FizRightBean temp_rights = bean.getRights();
		// A nested bean is handed to the main serializer, which picks the codec for FizRightBean.
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), temp_rights, buf, false);
	}

	@Override
	public MediaBean deserialize(GenerifiedClass<? extends MediaBean> gc, ByteBuffer buf) throws IOException,
			FizApiCodecException {
		// Only 0 means null. Any other byte is treated as a present bean.
		byte nullMarker = buf.get();
		if( nullMarker == 0 ) {
			return null;
		}

		// Each read below consumes bytes in the same order that serialize wrote them. Skipping or
		// reordering one read shifts every later field.
		MediaBean bean = new MediaBean();

		// Decoding Property Long accountId
		Long temp_accountId = primitiveLongCodec.getFromBuffer(buf);
		bean.setAccountId(temp_accountId);

		// Decoding Property boolean bestMoment
		Boolean temp_bestMoment = primitiveBooleanCodec.getFromBuffer(buf);
		bean.setBestMoment(temp_bestMoment);

		// Decoding Property String clientOpId
		String temp_clientOpId = primitiveStringCodec.getFromBuffer(buf);
		bean.setClientOpId(temp_clientOpId);

		// Decoding Property String color
		String temp_color = primitiveStringCodec.getFromBuffer(buf);
		bean.setColor(temp_color);

		// Decoding Property Date creationDate
		Date temp_creationDate = primitiveDateCodec.getFromBuffer(buf);
		bean.setCreationDate(temp_creationDate);

		// Decoding Property Long dataSize
		Long temp_dataSize = primitiveLongCodec.getFromBuffer(buf);
		bean.setDataSize(temp_dataSize);

		// Decoding Property Integer durationMs
		Integer temp_durationMs = primitiveIntegerCodec.getFromBuffer(buf);
		bean.setDurationMs(temp_durationMs);

		// Decoding Property MetaId familyId
		MetaId temp_familyId = primitiveMetaIdCodec.getFromBuffer(buf);
		bean.setFamilyId(temp_familyId);

		// Decoding Property Date filerModifDate
		Date temp_filerModifDate = primitiveDateCodec.getFromBuffer(buf);
		bean.setFilerModifDate(temp_filerModifDate);

		// Decoding Property MetaId mediaId
		MetaId temp_mediaId = primitiveMetaIdCodec.getFromBuffer(buf);
		bean.setMediaId(temp_mediaId);

		// Decoding Property MediaPreviewStatusEnum mediaPreviewStatus
		String temp_mediaPreviewStatus = primitiveStringCodec.getFromBuffer(buf);
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant. A
		// null string decodes to a null enum.
		bean.setMediaPreviewStatus(temp_mediaPreviewStatus == null ? null : Enum.valueOf(com.dranero.fiz.api.media.MediaPreviewStatusEnum.class, temp_mediaPreviewStatus));

		// Decoding Property MetaId metaId
		MetaId temp_metaId = primitiveMetaIdCodec.getFromBuffer(buf);
		bean.setMetaId(temp_metaId);

		// Decoding Property String mimeType
		String temp_mimeType = primitiveStringCodec.getFromBuffer(buf);
		bean.setMimeType(temp_mimeType);

		// Decoding Property Map<Long,Set<MoodEnum>> moodMap
		java.util.Map<Long,java.util.Set<com.dranero.fiz.api.wall.MoodEnum>> temp_moodMap = mainSerializer.deserialize(GenerifiedClass.get(Map.class,null,null,new GenerifiedClass[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) })}), buf, false);
		bean.setMoodMap(temp_moodMap);

		// Decoding Property String name
		String temp_name = primitiveStringCodec.getFromBuffer(buf);
		bean.setName(temp_name);

		// Decoding Property MetaId parentFolderId
		MetaId temp_parentFolderId = primitiveMetaIdCodec.getFromBuffer(buf);
		bean.setParentFolderId(temp_parentFolderId);

		// Decoding Property URI pictureUrl
		URI temp_pictureUrl = primitiveURICodec.getFromBuffer(buf);
		bean.setPictureUrl(temp_pictureUrl);

		// Decoding Property MetaId pointedBy
		MetaId temp_pointedBy = primitiveMetaIdCodec.getFromBuffer(buf);
		bean.setPointedBy(temp_pointedBy);

		// Decoding Property MetaIdTypeEnum pointedByWhat
		String temp_pointedByWhat = primitiveStringCodec.getFromBuffer(buf);
		bean.setPointedByWhat(temp_pointedByWhat == null ? null : Enum.valueOf(com.dranero.fiz.api.common.MetaIdTypeEnum.class, temp_pointedByWhat));

		// Decoding Property MediaContentState readyState
		String temp_readyState = primitiveStringCodec.getFromBuffer(buf);
		bean.setReadyState(temp_readyState == null ? null : Enum.valueOf(com.dranero.fiz.api.media.MediaContentState.class, temp_readyState));

		// Decoding Property Integer resolutionX
		Integer temp_resolutionX = primitiveIntegerCodec.getFromBuffer(buf);
		bean.setResolutionX(temp_resolutionX);

		// Decoding Property Integer resolutionY
		Integer temp_resolutionY = primitiveIntegerCodec.getFromBuffer(buf);
		bean.setResolutionY(temp_resolutionY);

		// Decoding Property FizRightBean rights
		com.dranero.fiz.api.common.FizRightBean temp_rights = mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), buf, false);
		bean.setRights(temp_rights);

		return bean;
	}

	@Override
	public Integer getFizClassId() {
		// Constant id reported for this bean type. It is not derived from the bean's fields.
		return 1234136339;
	}
}
