/*
 * Binary writer and reader for TaskCategorySyncBean. This bean carries a list of deleted MetaIds,
 * an isSync flag, a syncToken string and a list of created or updated TaskCategoryBean entries.
 * The two lists go through mainSerializer with a List descriptor. The TaskCategoryBean elements
 * are encoded by whatever mainSerializer selects for that type. deserialize reads the four
 * properties in the write order, with the same presence-byte convention for a null bean.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategorySyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class TaskCategorySyncBeanBeanSerializer extends ABeanSerializer<TaskCategorySyncBean> {

    TaskCategorySyncBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    /**
     * Serializes a TaskCategorySyncBean.
     */
    @Override
    public void serialize(final GenerifiedClass<? extends TaskCategorySyncBean> gc, final TaskCategorySyncBean beanToSerialize, final ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        // Check null
        if (beanToSerialize == null) {
            // A 0 byte alone marks a null sync bean.
            byteBuffer.put((byte) 0);
            return;
        }
        else {
            // The bean is not null
            byteBuffer.put((byte) 1);
        }
    
        {
            // The order deletedIds, isSync, syncToken, updatedCreated must be the same in
            // deserialize.
            final List<MetaId> deletedIds = beanToSerialize.getDeletedIds();
            mainSerializer.serialize(GenerifiedClass.get(java.util.List.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "E", null, null)), deletedIds, byteBuffer, false);
        }
        {
            final Boolean b = beanToSerialize.getIsSync();
            // The flag is fetched as a Boolean object and written with primitiveBooleanCodec.
            primitiveBooleanCodec.setToBuffer(byteBuffer, b);
        }
        {
            final String syncToken = beanToSerialize.getSyncToken();
            primitiveStringCodec.setToBuffer(byteBuffer, syncToken);
        }
        {
            final List<TaskCategoryBean> updatedCreated = beanToSerialize.getUpdatedCreated();
            // The element descriptor names TaskCategoryBean under "E", so each entry is encoded by
            // mainSerializer for that type.
            mainSerializer.serialize(GenerifiedClass.get(java.util.List.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.task.TaskCategoryBean.class, "E", null, null)), updatedCreated, byteBuffer, false);
        }
    }

    /**
     * Deserializes a TaskCategorySyncBean
     */
    @Override
    public TaskCategorySyncBean deserialize(final GenerifiedClass<? extends TaskCategorySyncBean> gc, final ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        // Read null
        final byte isNull = byteBuffer.get();
        // Any nonzero byte means a bean follows.
        if (isNull == 0) {
            return null;
        }
        final TaskCategorySyncBean TaskCategorySyncBeanToDeserialize = new TaskCategorySyncBean();
        
        {
            final List<MetaId> deletedIds = mainSerializer.deserialize(GenerifiedClass.get(java.util.List.class,null, null,GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,"E", null, null)), byteBuffer, false);
            TaskCategorySyncBeanToDeserialize.setDeletedIds(deletedIds);
        }
        {
            // The value is read into a primitive boolean before setIsSync is called.
            final boolean isSync = primitiveBooleanCodec.getFromBuffer(byteBuffer);
            TaskCategorySyncBeanToDeserialize.setIsSync(isSync);
        }
        {
            final String syncToken = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategorySyncBeanToDeserialize.setSyncToken(syncToken);
        }
        {
            final List<TaskCategoryBean> updatedCreated = mainSerializer.deserialize(GenerifiedClass.get(java.util.List.class,null, null,GenerifiedClass.get(com.dranero.fiz.api.task.TaskCategoryBean.class,"E", null, null)), byteBuffer, false);
            TaskCategorySyncBeanToDeserialize.setUpdatedCreated(updatedCreated);
        }
        return TaskCategorySyncBeanToDeserialize;
    }
    
    @Override
	public Integer getFizClassId() {
		// Fixed class id 66 for this bean type.
		return 66;
	}
    
    
}
