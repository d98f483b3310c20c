/*
 * Writes a BudgetCategoryInputBean into a ByteBuffer as a presence byte and six fields, and reads
 * it back in the same order into a new bean. Each field goes through a primitive codec inherited
 * from ABeanSerializer, and the enum travels as a string. serialize and deserialize share no state
 * and agree only on the field sequence, which is alphabetical by property name. A field added or
 * moved on one side must be mirrored on the other, or every later field is read from the wrong
 * bytes.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;

class BudgetCategoryInputBeanBeanSerializer extends ABeanSerializer<BudgetCategoryInputBean> {

    BudgetCategoryInputBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends BudgetCategoryInputBean> valueClass, BudgetCategoryInputBean value, ByteBuffer buffer)
    throws IOException, FizApiCodecException {
        // A null bean costs one byte, 0, and deserialize returns null on reading it without
        // consuming anything more.
        if(value == null) {
            buffer.put((byte)0);
        } else {
            buffer.put((byte)1);
            // Enum
            BudgetTransactionType budgetTransactionType = value.getBudgetTransactionType();
            // A null enum is still written as a null string rather than skipped, so its slot stays
            // in the sequence. The text is String.valueOf of the constant, which is its name
            // unless the enum overrides toString.
            String budgetTransactionType__Str = budgetTransactionType == null ? null : String.valueOf(budgetTransactionType);
            primitiveStringCodec.setToBuffer(buffer, budgetTransactionType__Str);
            // String
            String clientOpId = value.getClientOpId();
            primitiveStringCodec.setToBuffer(buffer, clientOpId);
            // String
            String emoji = value.getEmoji();
            primitiveStringCodec.setToBuffer(buffer, emoji);
            // Boolean
            Boolean hidden = value.isHidden();
            primitiveBooleanCodec.setToBuffer(buffer, hidden);
            // MetaId
            MetaId metaId = value.getMetaId();
            primitiveMetaIdCodec.setToBuffer(buffer, metaId);
            // String
            String name = value.getName();
            primitiveStringCodec.setToBuffer(buffer, name);
        }
    }

    @Override
    public BudgetCategoryInputBean deserialize(GenerifiedClass<? extends BudgetCategoryInputBean> valueClass, ByteBuffer buffer)
    throws IOException, FizApiCodecException {
        byte b = buffer.get();
        // Only 0 means absent; any other marker byte, not just 1, is taken as a present bean.
        if(b == 0) {
            return null;
        }
        BudgetCategoryInputBean bean = new BudgetCategoryInputBean();
        // Enum
        String budgetTransactionType__Str = primitiveStringCodec.getFromBuffer(buffer);
        // Enum.valueOf throws IllegalArgumentException if the stored text is not a constant name
        // of BudgetTransactionType, and the exception ends the read.
        BudgetTransactionType budgetTransactionType__Enum = budgetTransactionType__Str == null ? null : Enum.valueOf(BudgetTransactionType.class, budgetTransactionType__Str);
        bean.setBudgetTransactionType(budgetTransactionType__Enum);
        // String
        String clientOpId = primitiveStringCodec.getFromBuffer(buffer);
        bean.setClientOpId(clientOpId);
        // String
        String emoji = primitiveStringCodec.getFromBuffer(buffer);
        bean.setEmoji(emoji);
        // Boolean
        Boolean hidden = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setHidden(hidden);
        // MetaId
        MetaId metaId = primitiveMetaIdCodec.getFromBuffer(buffer);
        bean.setMetaId(metaId);
        // String
        String name = primitiveStringCodec.getFromBuffer(buffer);
        bean.setName(name);
        return bean;
    }

    @Override
    public Integer getFizClassId() {
        return 54;
    }

}
