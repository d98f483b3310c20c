/*
 * Encodes a BudgetCategorySyncBean into a ByteBuffer as a presence byte and four fields, and
 * decodes it in the same alphabetical order. The two list fields go to the main serializer with a
 * GenerifiedClass that spells out the element type, so the nested MetaId or BudgetCategoryBean
 * values are handled by whatever serializer it selects. The Boolean and String fields use the
 * inherited primitive codecs.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetCategorySyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class BudgetCategorySyncBeanBeanSerializer extends ABeanSerializer<BudgetCategorySyncBean> {

    BudgetCategorySyncBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends BudgetCategorySyncBean> valueClass, BudgetCategorySyncBean value, ByteBuffer buffer)
    throws IOException, FizApiCodecException {
        if(value == null) {
            buffer.put((byte)0);
        } else {
            buffer.put((byte)1);
            // List<MetaId>
            List<MetaId> deletedIds = value.getDeletedIds();
            // The descriptor built here, a List whose element variable E is MetaId, and the false
            // flag are repeated verbatim in deserialize; both sides must describe the type
            // identically for the bytes to line up.
            mainSerializer.serialize(
                GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(MetaId.class, "E", null, null)}),
                deletedIds, buffer, false);
            // Boolean
            Boolean isSync = value.getIsSync();
            primitiveBooleanCodec.setToBuffer(buffer, isSync);
            // String
            String syncToken = value.getSyncToken();
            primitiveStringCodec.setToBuffer(buffer, syncToken);
            // List<BudgetCategoryBean>
            List<BudgetCategoryBean> updatedCreated = value.getUpdatedCreated();
            // Written last, after syncToken, because deserialize reads the fields in this same
            // order.
            mainSerializer.serialize(
                GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(BudgetCategoryBean.class, "E", null, null)}),
                updatedCreated, buffer, false);
        }
    }

    @Override
    public BudgetCategorySyncBean deserialize(GenerifiedClass<? extends BudgetCategorySyncBean> valueClass, ByteBuffer buffer)
    throws IOException, FizApiCodecException {
        byte b = buffer.get();
        // Zero marks a null bean; any other byte starts the four fields.
        if(b == 0) {
            return null;
        }
        // The bean is made with its no-argument constructor and filled through one setter per
        // field as each is read.
        BudgetCategorySyncBean bean = new BudgetCategorySyncBean();
        // List<MetaId>
        bean.setDeletedIds(
            mainSerializer.deserialize(
                GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(MetaId.class, "E", null, null)}) , buffer, false));
        // Boolean
        Boolean isSync = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setIsSync(isSync.booleanValue());
        // String
        String syncToken = primitiveStringCodec.getFromBuffer(buffer);
        bean.setSyncToken(syncToken);
        // List<BudgetCategoryBean>
        bean.setUpdatedCreated(
            mainSerializer.deserialize(
                GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(BudgetCategoryBean.class, "E", null, null)}) , buffer, false));
        return bean;
    }

    @Override
    public Integer getFizClassId() {
        return 55;
    }

}
