/*
 * Writes an IMedia into a ByteBuffer as a fixed sequence of values and reads it back into a new
 * MediaBean. serialize writes a presence byte and then each property through the inherited
 * primitive codecs. It hands the mood map and the rights object to the main serializer.
 * deserialize reads the same byte and the same values in the same order. This code writes no field
 * names, so only the position of each value tells which property it belongs to, and both methods
 * must keep the exact same order and encoding.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;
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
 * Codec for {@link IMedia}
 * 
 */
 class IMediaBeanSerializer extends ABeanSerializer<IMedia> {



	/**
	 * The main serializer goes to the base class and is used below for nested values that have no
	 * primitive codec here: the mood map and the rights object.
	 */
	IMediaBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize(GenerifiedClass<? extends IMedia> clazz, IMedia o, ByteBuffer bb) throws IOException, FizApiCodecException {
		// A single 0 byte encodes a null media, and nothing else is written after it; deserialize
		// reads that byte and returns null.
		if (o == null) {
			bb.put((byte) 0);
		} else {

			// Marker 1 means the full value sequence follows.
			bb.put((byte) 1);

			// From here on the order must match deserialize exactly: swapping, say, clientOpId and
			// color here would silently give each string to the other property on read.
			Long objectAccountId = o.getAccountId();
			primitiveLongCodec.setToBuffer(bb, objectAccountId);

			Boolean objectBestMoment = o.getBestMoment();
			primitiveBooleanCodec.setToBuffer(bb, objectBestMoment);

			String objectClientOpId = o.getClientOpId();
			primitiveStringCodec.setToBuffer(bb, objectClientOpId);

			String objectColor = o.getColor();
			primitiveStringCodec.setToBuffer(bb, objectColor);

			Date objectCreationDate = o.getCreationDate();
			primitiveDateCodec.setToBuffer(bb, objectCreationDate);

			Long objectDataSize = o.getDataSize();
			primitiveLongCodec.setToBuffer(bb, objectDataSize);

			Integer objectDurationMs = o.getDurationMs();
			primitiveIntegerCodec.setToBuffer(bb, objectDurationMs);

			MetaId objectFamilyId = o.getFamilyId();
			primitiveMetaIdCodec.setToBuffer(bb, objectFamilyId);

			Date objectFilerModifDate = o.getFilerModifDate();
			primitiveDateCodec.setToBuffer(bb, objectFilerModifDate);

			MetaId objectMediaId = o.getMediaId();
			primitiveMetaIdCodec.setToBuffer(bb, objectMediaId);

			MediaPreviewStatusEnum objectMediaPreviewStatus = o.getMediaPreviewStatus();
			// The enum is written as its toString text, and null stays null; deserialize passes
			// the text to valueOf, so this relies on toString returning the constant name.
			primitiveStringCodec.setToBuffer(bb, objectMediaPreviewStatus==null?null: objectMediaPreviewStatus.toString());

			MetaId objectMetaId = o.getMetaId();
			primitiveMetaIdCodec.setToBuffer(bb, objectMetaId);

			String objectMimeType = o.getMimeType();
			primitiveStringCodec.setToBuffer(bb, objectMimeType);

			Map<Long, Set<MoodEnum>> objectMoodMap = o.getMoodMap();
			// The Map<Long, Set<MoodEnum>> descriptor is built with type variables K, V and E so
			// the main serializer can encode the keys and the nested set elements. deserialize
			// builds the same descriptor and passes the same false flag.
			mainSerializer.serialize(GenerifiedClass.get(Map.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass<?>[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) }) }), objectMoodMap, bb, false);

			String objectName = o.getName();
			primitiveStringCodec.setToBuffer(bb, objectName);

			MetaId objectParentFolderId = o.getParentFolderId();
			primitiveMetaIdCodec.setToBuffer(bb, objectParentFolderId);

			URI objectPictureUrl = o.getPictureUrl();
			primitiveURICodec.setToBuffer(bb, objectPictureUrl);

			MetaId objectPointedBy = o.getPointedBy();
			primitiveMetaIdCodec.setToBuffer(bb, objectPointedBy);

			MetaIdTypeEnum objectPointedByWhat = o.getPointedByWhat();
			primitiveStringCodec.setToBuffer(bb, objectPointedByWhat==null?null: objectPointedByWhat.toString());

			MediaContentState objectReadyState = o.getReadyState();
			primitiveStringCodec.setToBuffer(bb, objectReadyState==null?null: objectReadyState.toString());

			Integer objectResolutionX = o.getResolutionX();
			primitiveIntegerCodec.setToBuffer(bb, objectResolutionX);

			Integer objectResolutionY = o.getResolutionY();
			primitiveIntegerCodec.setToBuffer(bb, objectResolutionY);

			FizRightBean objectRights = o.getRights();
			// Rights are the last value written, so deserialize must also read them last.
			mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), objectRights, bb, false);

		}
	}

	@Override
	public IMedia deserialize(GenerifiedClass<? extends IMedia> clazz, ByteBuffer bb) throws IOException, FizApiCodecException {
		// Presence byte written by serialize; any value other than 0 is treated as a present
		// media.
		byte b= bb.get();
		
		if (b == (byte) 0) {
			return null;
		} else {
			// The result is always a MediaBean, whatever subtype the clazz argument names.
			IMedia instance = new MediaBean();

			instance.setAccountId(primitiveLongCodec.getFromBuffer(bb));

			instance.setBestMoment(primitiveBooleanCodec.getFromBuffer(bb));

			instance.setClientOpId(primitiveStringCodec.getFromBuffer(bb));

			instance.setColor(primitiveStringCodec.getFromBuffer(bb));

			instance.setCreationDate(primitiveDateCodec.getFromBuffer(bb));

			instance.setDataSize(primitiveLongCodec.getFromBuffer(bb));

			instance.setDurationMs(primitiveIntegerCodec.getFromBuffer(bb));

			instance.setFamilyId(primitiveMetaIdCodec.getFromBuffer(bb));

			instance.setFilerModifDate(primitiveDateCodec.getFromBuffer(bb));

			instance.setMediaId(primitiveMetaIdCodec.getFromBuffer(bb));

			String mediaPreviewStatus=primitiveStringCodec.getFromBuffer(bb);
			// A stored name that matches no constant makes valueOf throw IllegalArgumentException.
			instance.setMediaPreviewStatus(mediaPreviewStatus==null?null: MediaPreviewStatusEnum.valueOf(MediaPreviewStatusEnum.class, mediaPreviewStatus));

			instance.setMetaId(primitiveMetaIdCodec.getFromBuffer(bb));

			instance.setMimeType(primitiveStringCodec.getFromBuffer(bb));

			instance.setMoodMap(mainSerializer.deserialize(GenerifiedClass.get(Map.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass<?>[] { GenerifiedClass.get(MoodEnum.class, "E", null, null) }) }), bb, false));

			instance.setName(primitiveStringCodec.getFromBuffer(bb));

			instance.setParentFolderId(primitiveMetaIdCodec.getFromBuffer(bb));

			instance.setPictureUrl(primitiveURICodec.getFromBuffer(bb));

			instance.setPointedBy(primitiveMetaIdCodec.getFromBuffer(bb));

			String pointedByWhat=primitiveStringCodec.getFromBuffer(bb);
			instance.setPointedByWhat(pointedByWhat==null?null: MetaIdTypeEnum.valueOf(MetaIdTypeEnum.class, pointedByWhat));

			String readyState=primitiveStringCodec.getFromBuffer(bb);
			instance.setReadyState(readyState==null?null: MediaContentState.valueOf(MediaContentState.class, readyState));

			instance.setResolutionX(primitiveIntegerCodec.getFromBuffer(bb));

			instance.setResolutionY(primitiveIntegerCodec.getFromBuffer(bb));

			// After the rights are read, the buffer position sits just past this media's data,
			// ready for whatever the caller wrote next.
			instance.setRights((FizRightBean) mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), bb, false));

			return instance;
		}
	}

	@Override
	public Integer getFizClassId() {
		return -2130819813;
	}

}
