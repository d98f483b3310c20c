/*
 * Binary writer and reader for TaskCategoryInputBean, a smaller property set than
 * TaskCategoryBean. serialize emits a presence byte and then six properties, clientOpId through
 * taskListType, all through the primitive codecs, with the enum carried as a string. deserialize
 * reads them in the same sequence into a new bean. The two methods must stay in step, since no
 * field tags are written and positions alone locate each value.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class TaskCategoryInputBeanBeanSerializer extends ABeanSerializer<TaskCategoryInputBean> {

    TaskCategoryInputBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    /**
     * Serializes a TaskCategoryInputBean.
     */
    @Override
    public void serialize(final GenerifiedClass<? extends TaskCategoryInputBean> gc, final TaskCategoryInputBean beanToSerialize, final ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        // Check null
        if (beanToSerialize == null) {
            // A lone 0 byte encodes null, and no properties follow it.
            byteBuffer.put((byte) 0);
            return;
        }
        else {
            // The bean is not null
            byteBuffer.put((byte) 1);
        }
    
        {
            // The write order clientOpId, emoji, filterTasklistId, metaId, name, taskListType is
            // alphabetical. It must equal the read order in deserialize.
            final String clientOpId = beanToSerialize.getClientOpId();
            primitiveStringCodec.setToBuffer(byteBuffer, clientOpId);
        }
        {
            final String emoji = beanToSerialize.getEmoji();
            primitiveStringCodec.setToBuffer(byteBuffer, emoji);
        }
        {
            final MetaId filterTasklistId = beanToSerialize.getFilterTasklistId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, filterTasklistId);
        }
        {
            final MetaId metaId = beanToSerialize.getMetaId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, metaId);
        }
        {
            final String name = beanToSerialize.getName();
            primitiveStringCodec.setToBuffer(byteBuffer, name);
        }
        {
            final TaskListTypeEnum taskListType = beanToSerialize.getTaskListType();
            // A null enum becomes a null string. Otherwise its toString is written, and that must
            // be the constant name for Enum.valueOf to accept it on read.
            final String taskListTypeName = taskListType != null ? String.valueOf(taskListType) : null;
            primitiveStringCodec.setToBuffer(byteBuffer, taskListTypeName);
        }
    }

    /**
     * Deserializes a TaskCategoryInputBean
     */
    @Override
    public TaskCategoryInputBean deserialize(final GenerifiedClass<? extends TaskCategoryInputBean> gc, final ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        // Read null
        final byte isNull = byteBuffer.get();
        // Any byte other than 0 counts as present.
        if (isNull == 0) {
            return null;
        }
        final TaskCategoryInputBean TaskCategoryInputBeanToDeserialize = new TaskCategoryInputBean();
        
        {
            final String clientOpId = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryInputBeanToDeserialize.setClientOpId(clientOpId);
        }
        {
            final String emoji = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryInputBeanToDeserialize.setEmoji(emoji);
        }
        {
            final MetaId filterTasklistId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            TaskCategoryInputBeanToDeserialize.setFilterTasklistId(filterTasklistId);
        }
        {
            final MetaId metaId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            TaskCategoryInputBeanToDeserialize.setMetaId(metaId);
        }
        {
            final String name = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryInputBeanToDeserialize.setName(name);
        }
        {
            final String taskListTypeName = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskListTypeEnum taskListType = null;
            if (taskListTypeName != null) {
                // Throws IllegalArgumentException for a name with no matching constant. The lookup
                // is skipped when the name is null.
                taskListType = java.lang.Enum.valueOf(com.dranero.fiz.api.task.TaskListTypeEnum.class, taskListTypeName);
            }
            TaskCategoryInputBeanToDeserialize.setTaskListType(taskListType);
        }
        return TaskCategoryInputBeanToDeserialize;
    }
    
    @Override
	public Integer getFizClassId() {
		// Fixed class id 46 for this bean type.
		return 46;
	}
    
    
}
