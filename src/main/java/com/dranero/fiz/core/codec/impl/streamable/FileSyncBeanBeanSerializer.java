/*
 * Serializes a FileSyncBean to a ByteBuffer, rebuilds it from one, and reports class id 73. The
 * layout is a presence byte followed by deleted ids, the sync flag, the sync token and a list of
 * updated or created media. This is the same shape as the external import sync serializer, except
 * that the last list holds IMedia elements. Lists go through the main serializer with an explicit
 * element type, and the two scalars go through the primitive codecs.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FileSyncBean;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class FileSyncBeanBeanSerializer extends ABeanSerializer<FileSyncBean> {
	FileSyncBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
	    super(mainSerializer);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void serialize(GenerifiedClass<? extends FileSyncBean> decObjectType, FileSyncBean decObject, ByteBuffer buffer)
                    throws IOException, FizApiCodecException {
        // A null bean is written as the single 0 byte with no fields; otherwise 1 precedes the
        // fields.
        if(decObject == null) {
            // null flag.
            buffer.put((byte)0);
            return;
        } else {
            buffer.put((byte)1);
        }
		final List<MetaId> deletedIds = decObject.getDeletedIds();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), deletedIds, buffer, false);
		final Boolean isSync = decObject.getIsSync();
		primitiveBooleanCodec.setToBuffer(buffer, isSync);
		final String syncToken = decObject.getSyncToken();
		primitiveStringCodec.setToBuffer(buffer, syncToken);
		final List<IMedia> updatedCreated = decObject.getUpdatedCreated();
		// The element type given here must match the one used in deserialize, because the main
		// serializer is told what each list holds.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), updatedCreated, buffer, false);
    }

    @Override
    public FileSyncBean deserialize(GenerifiedClass<? extends FileSyncBean> decObjectType, ByteBuffer buffer) throws IOException,
		FizApiCodecException {
		// Any nonzero first byte counts as present; the reads that follow mirror the order used in
		// serialize, so a change to the field order in one method must be made in the other.
		if(buffer.get() == 0) {
			// null flag.
			return null;
		}
		final FileSyncBean obj = new FileSyncBean();
		obj.setDeletedIds(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), buffer, false));
		obj.setIsSync(primitiveBooleanCodec.getFromBuffer(buffer));
		obj.setSyncToken(primitiveStringCodec.getFromBuffer(buffer));
		obj.setUpdatedCreated(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class, "E", null, null)), buffer, false));
		return obj;
    }

    @Override
    public Integer getFizClassId() {
        return 73;
    }
}
