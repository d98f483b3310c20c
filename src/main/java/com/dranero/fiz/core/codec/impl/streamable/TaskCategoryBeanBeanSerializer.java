/*
 * Writes a TaskCategoryBean into a ByteBuffer as a compact binary record, and reads one back.
 * serialize writes a presence byte and then fourteen properties in alphabetical order. Scalar
 * properties go through the inherited primitive codecs. The collection, the map and the rights
 * bean are handed to mainSerializer with a GenerifiedClass that describes their element types.
 * deserialize reads the same properties in the same order, so each side depends on the other's
 * layout. Changing the order, the type or the number of fields in only one of the two methods
 * shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds no state of its own beyond what ABeanSerializer keeps from the constructor. The codec
 * fields and mainSerializer come from the superclass.
 */
class TaskCategoryBeanBeanSerializer extends ABeanSerializer<TaskCategoryBean> {

    TaskCategoryBeanBeanSerializer(final AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    /**
     * Serializes a TaskCategoryBean.
     */
    @Override
    public void serialize(final GenerifiedClass<? extends TaskCategoryBean> gc, final TaskCategoryBean beanToSerialize, final ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        // Check null
        if (beanToSerialize == null) {
            // A single 0 byte stands for a null bean, and nothing else is written for it.
            // deserialize checks for this byte first and returns null without reading further.
            byteBuffer.put((byte) 0);
            return;
        }
        else {
            // The bean is not null
            byteBuffer.put((byte) 1);
        }
    
        {
            // From here on, each block writes one property. The sequence accountId, clientOpId,
            // emoji and so on through taskListType must match the read sequence in deserialize
            // exactly.
            final Long accountId = beanToSerialize.getAccountId();
            primitiveLongCodec.setToBuffer(byteBuffer, accountId);
        }
        {
            final String clientOpId = beanToSerialize.getClientOpId();
            primitiveStringCodec.setToBuffer(byteBuffer, clientOpId);
        }
        {
            final String emoji = beanToSerialize.getEmoji();
            primitiveStringCodec.setToBuffer(byteBuffer, emoji);
        }
        {
            final Long familyId = beanToSerialize.getFamilyId();
            primitiveLongCodec.setToBuffer(byteBuffer, familyId);
        }
        {
            final MetaId filterTasklistId = beanToSerialize.getFilterTasklistId();
            primitiveMetaIdCodec.setToBuffer(byteBuffer, filterTasklistId);
        }
        {
            final java.util.Collection<MetaId> hiddenByTaskList = beanToSerialize.getHiddenByTaskList();
            // The GenerifiedClass passed here describes Collection<MetaId>, with "E" naming the
            // element type variable. The same descriptor is rebuilt in deserialize so that
            // mainSerializer reads the elements back as MetaId.
            mainSerializer.serialize(GenerifiedClass.get(java.util.Collection.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "E", null, null)), hiddenByTaskList, byteBuffer, false);
        }
        {
            final Long initialSortingIndex = beanToSerialize.getInitialSortingIndex();
            primitiveLongCodec.setToBuffer(byteBuffer, initialSortingIndex);
        }
        {
            final String locale = beanToSerialize.getLocale();
            primitiveStringCodec.setToBuffer(byteBuffer, locale);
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
            final FizRightBean rights = beanToSerialize.getRights();
            // Nested beans are not written inline here. The main serializer chooses the encoding
            // for FizRightBean from its GenerifiedClass.
            mainSerializer.serialize(GenerifiedClass.get(com.dranero.fiz.api.common.FizRightBean.class), rights, byteBuffer, false);
        }
        {
            final java.util.Map<MetaId,Long> sortingIndexByTaskList = beanToSerialize.getSortingIndexByTaskList();
            // The descriptor gives the map's key type, MetaId under "K", and its value type, Long
            // under "V". deserialize must pass the identical shape.
            mainSerializer.serialize(GenerifiedClass.get(java.util.Map.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "K", null, null),GenerifiedClass.get(java.lang.Long.class, "V", null, null)), sortingIndexByTaskList, byteBuffer, false);
        }
        {
            final Integer systemCategoryId = beanToSerialize.getSystemCategoryId();
            primitiveIntegerCodec.setToBuffer(byteBuffer, systemCategoryId);
        }
        {
            final TaskListTypeEnum taskListType = beanToSerialize.getTaskListType();
            // The enum is stored as a string so that a null enum can be carried as a null string.
            // Reading it back with Enum.valueOf works only if toString yields the constant's
            // declared name.
            final String taskListTypeName = taskListType != null ? String.valueOf(taskListType) : null;
            primitiveStringCodec.setToBuffer(byteBuffer, taskListTypeName);
        }
    }

    /**
     * Deserializes a TaskCategoryBean
     */
    @Override
    public TaskCategoryBean deserialize(final GenerifiedClass<? extends TaskCategoryBean> gc, final ByteBuffer byteBuffer) throws IOException, FizApiCodecException {
        // Read null
        final byte isNull = byteBuffer.get();
        // Only a 0 byte means null. Any other value, not just the 1 that serialize writes, is
        // taken as "bean present", and reading continues.
        if (isNull == 0) {
            return null;
        }
        // A fresh bean is filled through its setters, one property per block, in the write order
        // of serialize.
        final TaskCategoryBean TaskCategoryBeanToDeserialize = new TaskCategoryBean();
        
        {
            final Long accountId = primitiveLongCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setAccountId(accountId);
        }
        {
            final String clientOpId = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setClientOpId(clientOpId);
        }
        {
            final String emoji = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setEmoji(emoji);
        }
        {
            final Long familyId = primitiveLongCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setFamilyId(familyId);
        }
        {
            final MetaId filterTasklistId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setFilterTasklistId(filterTasklistId);
        }
        {
            // This descriptor must match the one used at write time, or the collection bytes would
            // be read with the wrong element type.
            final java.util.Collection<MetaId> hiddenByTaskList = mainSerializer.deserialize(GenerifiedClass.get(java.util.Collection.class,null, null,GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,"E", null, null)), byteBuffer, false);
            TaskCategoryBeanToDeserialize.setHiddenByTaskList(hiddenByTaskList);
        }
        {
            final Long initialSortingIndex = primitiveLongCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setInitialSortingIndex(initialSortingIndex);
        }
        {
            final String locale = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setLocale(locale);
        }
        {
            final MetaId metaId = primitiveMetaIdCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setMetaId(metaId);
        }
        {
            final String name = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setName(name);
        }
        {
            final FizRightBean rights = mainSerializer.deserialize(GenerifiedClass.get(com.dranero.fiz.api.common.FizRightBean.class), byteBuffer, false);
            TaskCategoryBeanToDeserialize.setRights(rights);
        }
        {
            final java.util.Map<MetaId,Long> sortingIndexByTaskList = mainSerializer.deserialize(GenerifiedClass.get(java.util.Map.class,null, null,GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class,"K", null, null),GenerifiedClass.get(java.lang.Long.class,"V", null, null)), byteBuffer, false);
            TaskCategoryBeanToDeserialize.setSortingIndexByTaskList(sortingIndexByTaskList);
        }
        {
            final Integer systemCategoryId = primitiveIntegerCodec.getFromBuffer(byteBuffer);
            TaskCategoryBeanToDeserialize.setSystemCategoryId(systemCategoryId);
        }
        {
            final String taskListTypeName = primitiveStringCodec.getFromBuffer(byteBuffer);
            TaskListTypeEnum taskListType = null;
            if (taskListTypeName != null) {
                // Enum.valueOf throws IllegalArgumentException when the stored name matches no
                // TaskListTypeEnum constant. A null name skips the lookup and leaves the property
                // null.
                taskListType = java.lang.Enum.valueOf(com.dranero.fiz.api.task.TaskListTypeEnum.class, taskListTypeName);
            }
            TaskCategoryBeanToDeserialize.setTaskListType(taskListType);
        }
        return TaskCategoryBeanToDeserialize;
    }
    
    @Override
	public Integer getFizClassId() {
		// Returns the fixed class id 47 for this bean type. The sibling serializers return 46 and
		// 66.
		return 47;
	}
    
    
}
