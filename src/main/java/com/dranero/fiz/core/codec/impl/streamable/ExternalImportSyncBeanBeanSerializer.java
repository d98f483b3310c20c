/*
 * Writes an ExternalImportSyncBean into a ByteBuffer and reads it back, and reports class id 90
 * through getFizClassId. Each encoded bean starts with one presence byte. The four fields then
 * follow in a fixed order: deleted ids, sync flag, sync token, then updated or created beans. Both
 * lists go through the shared main serializer with their element type spelled out, while the flag
 * and the token use the inherited primitive codecs. Because of this layout, serialize and
 * deserialize must always keep the same field order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.externalimport.ExternalImportBean;
import com.dranero.fiz.api.externalimport.ExternalImportSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class ExternalImportSyncBeanBeanSerializer extends ABeanSerializer<ExternalImportSyncBean> {
	ExternalImportSyncBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
	    super(mainSerializer);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void serialize(GenerifiedClass<? extends ExternalImportSyncBean> decObjectType, ExternalImportSyncBean decObject, ByteBuffer buffer)
                    throws IOException, FizApiCodecException {
        // A null bean writes only the single 0 byte and no fields; any other bean is marked with 1
        // before its fields are written.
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
		final List<ExternalImportBean> updatedCreated = decObject.getUpdatedCreated();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(ExternalImportBean.class, "E", null, null)), updatedCreated, buffer, false);
    }

    @Override
    public ExternalImportSyncBean deserialize(GenerifiedClass<? extends ExternalImportSyncBean> decObjectType, ByteBuffer buffer) throws IOException,
		FizApiCodecException {
		// Only a 0 byte means null, and any other value is read as present; the fields are then
		// read in the order serialize wrote them, so reordering either method would misalign every
		// later read.
		if(buffer.get() == 0) {
			// null flag.
			return null;
		}
		final ExternalImportSyncBean obj = new ExternalImportSyncBean();
		// Each call consumes its bytes from the buffer's current position, so these four setters
		// must stay in this sequence.
		obj.setDeletedIds(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), buffer, false));
		obj.setIsSync(primitiveBooleanCodec.getFromBuffer(buffer));
		obj.setSyncToken(primitiveStringCodec.getFromBuffer(buffer));
		obj.setUpdatedCreated(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(ExternalImportBean.class, "E", null, null)), buffer, false));
		return obj;
    }

    @Override
    public Integer getFizClassId() {
        return 90;
    }
}
