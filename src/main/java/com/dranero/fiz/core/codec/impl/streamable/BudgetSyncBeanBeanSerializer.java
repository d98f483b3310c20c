/*
 * Writes and reads a BudgetSyncBean in a binary ByteBuffer layout: a presence byte (0 for null, 1
 * otherwise) followed by deletedIds, isSync, syncToken and updatedCreated. The lists go through
 * the main serializer with their element types, while the Boolean and the String use the primitive
 * codecs from the base class. deserialize reads the same fields in the same order, so any
 * reordering in one method must be mirrored in the other, or the buffer is misread.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class BudgetSyncBeanBeanSerializer extends ABeanSerializer<BudgetSyncBean> {
    
    BudgetSyncBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }
    
    @Override
    public void serialize(GenerifiedClass<? extends BudgetSyncBean> generifiedClass, BudgetSyncBean bean, ByteBuffer buffer) throws IOException, FizApiCodecException {
        // A null bean costs a single byte and nothing else is written. On reading that byte,
        // deserialize returns null.
        if (bean == null) {buffer.put((byte)0);return;}
        buffer.put((byte)1);
        
        List<MetaId> deletedIdsField = bean.getDeletedIds();
        // The GenerifiedClass carries MetaId as the list's element type, and the same descriptor
        // is built again when reading.
        mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{
                GenerifiedClass.get(MetaId.class, "E", null, null)}
            ), deletedIdsField, buffer, false);
        Boolean isSyncField = bean.getIsSync();
        primitiveBooleanCodec.setToBuffer(buffer, isSyncField);
        String syncTokenField = bean.getSyncToken();
        primitiveStringCodec.setToBuffer(buffer, syncTokenField);
        List<BudgetBean> updatedCreatedField = bean.getUpdatedCreated();
        mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{
                GenerifiedClass.get(BudgetBean.class, "E", null, null)}
            ), updatedCreatedField, buffer, false);
    }
    
    @Override
    public BudgetSyncBean deserialize(GenerifiedClass<? extends BudgetSyncBean> generifiedClass, ByteBuffer buffer) throws IOException, FizApiCodecException {
        byte isNull = buffer.get();
        // Any byte other than 0 counts as present, not just 1.
        if (isNull == 0) {return null;}
        BudgetSyncBean bean = new BudgetSyncBean();
        
        List<MetaId> deletedIdsField = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{
                GenerifiedClass.get(MetaId.class, "E", null, null)}
            ), buffer, false);
        bean.setDeletedIds(deletedIdsField);
        
        // Read after deletedIds, matching the write order in serialize.
        Boolean isSyncField = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setIsSync(isSyncField);
        
        String syncTokenField = primitiveStringCodec.getFromBuffer(buffer);
        bean.setSyncToken(syncTokenField);
        
        List<BudgetBean> updatedCreatedField = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{
                GenerifiedClass.get(BudgetBean.class, "E", null, null)}
            ), buffer, false);
        // updatedCreated is the last field, so the buffer position after this read is the end of
        // this bean's bytes.
        bean.setUpdatedCreated(updatedCreatedField);
        return bean;
    }
    
    @Override
    public Integer getFizClassId() {
        return 61;
    }
}
