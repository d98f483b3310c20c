/*
 * Writes a BudgetInputBean into a ByteBuffer as a presence byte and fifteen fields in alphabetical
 * property order, and reads them back in that same order into a new bean. Scalars go through the
 * inherited primitive codecs, and the two enums travel as strings. The map, the set and the
 * RecurrencyDescriptor go to the main serializer with a GenerifiedClass describing their type.
 * This class writes no field names, so serialize and deserialize must list the same fields in the
 * same sequence; inserting a field in one method alone shifts every later read.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetMainKPIEnum;
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

class BudgetInputBeanBeanSerializer extends ABeanSerializer<BudgetInputBean> {

    BudgetInputBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
        super(mainSerializer);
    }

    @Override
    public void serialize(GenerifiedClass<? extends BudgetInputBean> valueClass, BudgetInputBean value, ByteBuffer buffer)
    throws IOException, FizApiCodecException {
        // A null bean is the single byte 0; a present one is 1 followed by the fields.
        if(value == null) {
            buffer.put((byte)0);
        } else {
            buffer.put((byte)1);
            // Map<MetaId,Double>
            Map<MetaId,Double> budgetCategoryLimits = value.getBudgetCategoryLimits();
            // The map descriptor names both type variables, K as MetaId and V as Double, so keys
            // and values are each encoded by their own type. deserialize builds the identical
            // descriptor.
            mainSerializer.serialize(
                GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(MetaId.class, "K", null, null),GenerifiedClass.get(Double.class, "V", null, null)}),
                budgetCategoryLimits, buffer, false);
            // Double
            Double budgetLimit = value.getBudgetLimit();
            // Double, Boolean and Integer fields are passed as boxed values, so the primitive
            // codecs receive null whenever the bean leaves them unset.
            primitiveDoubleCodec.setToBuffer(buffer, budgetLimit);
            // Boolean
            Boolean budgetLimitActive = value.getBudgetLimitActive();
            primitiveBooleanCodec.setToBuffer(buffer, budgetLimitActive);
            // Boolean
            Boolean budgetLimitCategoryActive = value.getBudgetLimitCategoryActive();
            primitiveBooleanCodec.setToBuffer(buffer, budgetLimitCategoryActive);
            // String
            String clientOpId = value.getClientOpId();
            primitiveStringCodec.setToBuffer(buffer, clientOpId);
            // String
            String currencyCode = value.getCurrencyCode();
            primitiveStringCodec.setToBuffer(buffer, currencyCode);
            // String
            String emoji = value.getEmoji();
            primitiveStringCodec.setToBuffer(buffer, emoji);
            // Enum
            BudgetMainKPIEnum mainKPI = value.getMainKPI();
            // The enum is written as its string form, or null when unset, and deserialize turns it
            // back with Enum.valueOf.
            String mainKPI__Str = mainKPI == null ? null : String.valueOf(mainKPI);
            primitiveStringCodec.setToBuffer(buffer, mainKPI__Str);
            // MetaId
            MetaId metaId = value.getMetaId();
            primitiveMetaIdCodec.setToBuffer(buffer, metaId);
            // String
            String name = value.getName();
            primitiveStringCodec.setToBuffer(buffer, name);
            // Enum
            BudgetPaidUsageEnum paidUsage = value.getPaidUsage();
            String paidUsage__Str = paidUsage == null ? null : String.valueOf(paidUsage);
            primitiveStringCodec.setToBuffer(buffer, paidUsage__Str);
            // RecurrencyDescriptor
            RecurrencyDescriptor recurrencyDescriptor = value.getRecurrencyDescriptor();
            // RecurrencyDescriptor has no type parameters, so the GenerifiedClass.get overload
            // that takes only the class is used.
            mainSerializer.serialize(
                GenerifiedClass.get(RecurrencyDescriptor.class),
                recurrencyDescriptor, buffer, false);
            // Integer
            Integer recurrencyStartDay = value.getRecurrencyStartDay();
            primitiveIntegerCodec.setToBuffer(buffer, recurrencyStartDay);
            // Set<Long>
            Set<Long> sharedMemberIds = value.getSharedMemberIds();
            // A Set of Long is described with element variable E, and deserialize repeats the same
            // descriptor.
            mainSerializer.serialize(
                GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(Long.class, "E", null, null)}),
                sharedMemberIds, buffer, false);
            // Boolean
            Boolean sharedToAll = value.isSharedToAll();
            primitiveBooleanCodec.setToBuffer(buffer, sharedToAll);
        }
    }

    @Override
    public BudgetInputBean deserialize(GenerifiedClass<? extends BudgetInputBean> valueClass, ByteBuffer buffer)
    throws IOException, FizApiCodecException {
        byte b = buffer.get();
        // Any byte other than 0 is treated as a present bean.
        if(b == 0) {
            return null;
        }
        // The bean comes from the no-argument constructor and is filled through setters, one read
        // per field.
        BudgetInputBean bean = new BudgetInputBean();
        // Map<MetaId,Double>
        bean.setBudgetCategoryLimits(
            mainSerializer.deserialize(
                GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(MetaId.class, "K", null, null),GenerifiedClass.get(Double.class, "V", null, null)}) , buffer, false));
        // Double
        Double budgetLimit = primitiveDoubleCodec.getFromBuffer(buffer);
        bean.setBudgetLimit(budgetLimit);
        // Boolean
        Boolean budgetLimitActive = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setBudgetLimitActive(budgetLimitActive);
        // Boolean
        Boolean budgetLimitCategoryActive = primitiveBooleanCodec.getFromBuffer(buffer);
        bean.setBudgetLimitCategoryActive(budgetLimitCategoryActive);
        // String
        String clientOpId = primitiveStringCodec.getFromBuffer(buffer);
        bean.setClientOpId(clientOpId);
        // String
        String currencyCode = primitiveStringCodec.getFromBuffer(buffer);
        bean.setCurrencyCode(currencyCode);
        // String
        String emoji = primitiveStringCodec.getFromBuffer(buffer);
        bean.setEmoji(emoji);
        // Enum
        String mainKPI__Str = primitiveStringCodec.getFromBuffer(buffer);
        // Text that is not a BudgetMainKPIEnum constant makes Enum.valueOf throw
        // IllegalArgumentException, which ends the rest of the read.
        BudgetMainKPIEnum mainKPI__Enum = mainKPI__Str == null ? null : Enum.valueOf(BudgetMainKPIEnum.class, mainKPI__Str);
        bean.setMainKPI(mainKPI__Enum);
        // MetaId
        MetaId metaId = primitiveMetaIdCodec.getFromBuffer(buffer);
        bean.setMetaId(metaId);
        // String
        String name = primitiveStringCodec.getFromBuffer(buffer);
        bean.setName(name);
        // Enum
        String paidUsage__Str = primitiveStringCodec.getFromBuffer(buffer);
        // Same conversion for paidUsage, read after name and before recurrencyDescriptor to follow
        // the write order.
        BudgetPaidUsageEnum paidUsage__Enum = paidUsage__Str == null ? null : Enum.valueOf(BudgetPaidUsageEnum.class, paidUsage__Str);
        bean.setPaidUsage(paidUsage__Enum);
        // RecurrencyDescriptor
        bean.setRecurrencyDescriptor(
            mainSerializer.deserialize(
                GenerifiedClass.get(RecurrencyDescriptor.class) , buffer, false));
        // Integer
        Integer recurrencyStartDay = primitiveIntegerCodec.getFromBuffer(buffer);
        bean.setRecurrencyStartDay(recurrencyStartDay);
        // Set<Long>
        bean.setSharedMemberIds(
            mainSerializer.deserialize(
                GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(Long.class, "E", null, null)}) , buffer, false));
        // Boolean
        Boolean sharedToAll = primitiveBooleanCodec.getFromBuffer(buffer);
        // sharedToAll is read last, matching its place as the final field written by serialize.
        bean.setSharedToAll(sharedToAll);
        // A bean with only name set still produces all fifteen slots, so reading it back calls
        // every setter, passing whatever each codec decodes for the unset slots.
        return bean;
    }

    @Override
    public Integer getFizClassId() {
        return 57;
    }

}
