/*
 * Decodes a streamed object into a BudgetInputBean one property at a time, acting as a handler on
 * a shared decoder stack. startObject creates a fresh bean and a separate RecurrencyDescriptor.
 * startObjectProperty records the key and either returns the expected scalar type or pushes a
 * child handler for a collection or nested object; that child's consumer puts its result in
 * currentValue and pops the child. endObjectProperty then routes currentValue to the bean or, for
 * recurrence keys, to the descriptor. endObject attaches the descriptor and hands the bean to
 * resultConsumer. Calls must come in that order, because each property step reads the currentKey
 * and currentValue left by the step before it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetMainKPIEnum;
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

class BudgetInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Bean under construction. Only the non-dynamic path of startObject assigns it, so it has no
     * bean until that path has run.
     */
    BudgetInputBean baseBean;
    /**
     * Collects the flat recurrence keys (byDay, byMonthDay, endOccurence, exdate, rdate,
     * recurrency, recurrencyDeletedOccurence, recurrencyEndDate, recurrencyInterval, rrule) and is
     * attached to baseBean only in endObject.
     */
    RecurrencyDescriptor baseBeanrecurrencyDescriptor;
    
    BudgetInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> baseClass, boolean isDynamic, boolean isRootParam, IConsumer<Object> resultConsumer,
            boolean shouldStopParsingWhenComplete) {
        super(engine, decoderStack, baseClass, isDynamic, isRootParam, resultConsumer, shouldStopParsingWhenComplete);
    }
    
    @Override
    public void startObject(Integer nbProperties) throws IOException, FizApiCodecException {
        // Dynamic mode hands the object to the base class and returns before either field below is
        // created, so the typed branches of this handler have no fresh bean to fill.
        if (isDynamic) {
            super.startObject(nbProperties);
            return;
        }
        // A new bean and descriptor are made per object, so values from an earlier object decoded
        // by this handler are not carried over.
        baseBean = new BudgetInputBean();
        baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
    }
    
    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        // Keys with collection or nested values push a child handler and return null instead of a
        // type, leaving the value to that child. Scalar keys return the class their value is
        // expected to decode as.
        if ("budgetCategoryLimits".equals(key)) {
            currentKey = key;
            
            // Runs when the child finishes: it stores the decoded map for endObjectProperty and
            // pops the child, so this handler is back on top of the stack.
            IConsumer<Object> consumerBudgetCategoryLimits = new IConsumer<Object>() {
                public void accept(Object resultBudgetCategoryLimits) {
                    currentValue = resultBudgetCategoryLimits;
                    decoderStack.pop();
                }
            };
            
            // Map with MetaId keys and Double values. Like every child pushed here, it is
            // non-dynamic and non-root and is told not to stop parsing when complete.
            BaseDecodeParamHandler paramHandlerBudgetCategoryLimits = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(MetaId.class, "K", null, null),
                            GenerifiedClass.get(Double.class, "V", null, null)}),
                    false, false,  consumerBudgetCategoryLimits, false);
            decoderStack.push(paramHandlerBudgetCategoryLimits);
            
            return null;
        }
        else if ("budgetLimit".equals(key)) {
            currentKey = key;
            return Double.class;
        }
        else if ("budgetLimitActive".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        else if ("budgetLimitCategoryActive".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        else if ("byDay".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("byMonthDay".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("clientOpId".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("currencyCode".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("emoji".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("endOccurence".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        else if ("exdate".equals(key)) {
            currentKey = key;
            
            IConsumer<Object> consumerExdate = new IConsumer<Object>() {
                public void accept(Object resultExdate) {
                    currentValue = resultExdate;
                    decoderStack.pop();
                }
            };
            
            // Same pattern as budgetCategoryLimits, with a SortedSet of Date as the target type.
            BaseDecodeParamHandler paramHandlerExdate = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(Date.class, "E", null, null)}),
                    false, false,  consumerExdate, false);
            decoderStack.push(paramHandlerExdate);
            
            return null;
        }
        else if ("mainKPI".equals(key)) {
            currentKey = key;
            return BudgetMainKPIEnum.class;
        }
        else if ("metaId".equals(key)) {
            currentKey = key;
            return MetaId.class;
        }
        else if ("name".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("paidUsage".equals(key)) {
            currentKey = key;
            return BudgetPaidUsageEnum.class;
        }
        else if ("rdate".equals(key)) {
            currentKey = key;
            
            IConsumer<Object> consumerRdate = new IConsumer<Object>() {
                public void accept(Object resultRdate) {
                    currentValue = resultRdate;
                    decoderStack.pop();
                }
            };
            
            // Same shape as exdate: a SortedSet of Date, later stored on the descriptor.
            BaseDecodeParamHandler paramHandlerRdate = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(Date.class, "E", null, null)}),
                    false, false,  consumerRdate, false);
            decoderStack.push(paramHandlerRdate);
            
            return null;
        }
        else if ("recurrency".equals(key)) {
            currentKey = key;
            return RecurrencyEnum.class;
        }
        else if ("recurrencyDeletedOccurence".equals(key)) {
            currentKey = key;
            
            IConsumer<Object> consumerRecurrencyDeletedOccurence = new IConsumer<Object>() {
                public void accept(Object resultRecurrencyDeletedOccurence) {
                    currentValue = resultRecurrencyDeletedOccurence;
                    decoderStack.pop();
                }
            };
            
            // A SortedSet of Integer rather than Date, unlike exdate and rdate.
            BaseDecodeParamHandler paramHandlerRecurrencyDeletedOccurence = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(Integer.class, "E", null, null)}),
                    false, false,  consumerRecurrencyDeletedOccurence, false);
            decoderStack.push(paramHandlerRecurrencyDeletedOccurence);
            
            return null;
        }
        else if ("recurrencyDescriptor".equals(key)) {
            currentKey = key;
            
            IConsumer<Object> consumerRecurrencyDescriptor = new IConsumer<Object>() {
                public void accept(Object resultRecurrencyDescriptor) {
                    currentValue = resultRecurrencyDescriptor;
                    decoderStack.pop();
                }
            };
            
            // The only nested value decoded with a typed handler. Its result reaches currentValue,
            // but the matching endObjectProperty branch assigns nothing, so the bean gets the
            // descriptor built from the flat keys instead.
            RecurrencyDescriptorDecodeParamHandler paramHandlerRecurrencyDescriptor = new RecurrencyDescriptorDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true,  consumerRecurrencyDescriptor, false);
            decoderStack.push(paramHandlerRecurrencyDescriptor);
            
            return null;
        }
        else if ("recurrencyEndDate".equals(key)) {
            currentKey = key;
            return Date.class;
        }
        else if ("recurrencyInterval".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        else if ("recurrencyStartDay".equals(key)) {
            currentKey = key;
            return Integer.class;
        }
        else if ("rrule".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("sharedMemberIds".equals(key)) {
            currentKey = key;
            
            IConsumer<Object> consumerSharedMemberIds = new IConsumer<Object>() {
                public void accept(Object resultSharedMemberIds) {
                    currentValue = resultSharedMemberIds;
                    decoderStack.pop();
                }
            };
            
            // Set of Long member ids, requested as a plain Set rather than a SortedSet.
            BaseDecodeParamHandler paramHandlerSharedMemberIds = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(Long.class, "E", null, null)}),
                    false, false,  consumerSharedMemberIds, false);
            decoderStack.push(paramHandlerSharedMemberIds);
            
            return null;
        }
        else if ("sharedToAll".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        else {
            // Unknown keys are skipped, and currentKey is not reassigned, so it still holds
            // whatever key preceded this one.
            return skipProperty();
        }
    }
    
    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // Dispatches on the key saved by startObjectProperty. Each cast assumes currentValue holds
        // the type returned or decoded for that key; a mismatch raises ClassCastException, while
        // null passes through to the setter.
        if ("budgetCategoryLimits".equals(currentKey)) {
            baseBean.setBudgetCategoryLimits((Map<MetaId, Double>) currentValue);
        }
        else if ("budgetLimit".equals(currentKey)) {
            baseBean.setBudgetLimit((Double) currentValue);
        }
        else if ("budgetLimitActive".equals(currentKey)) {
            baseBean.setBudgetLimitActive((Boolean) currentValue);
        }
        else if ("budgetLimitCategoryActive".equals(currentKey)) {
            baseBean.setBudgetLimitCategoryActive((Boolean) currentValue);
        }
        else if ("byDay".equals(currentKey)) {
            // Recurrence keys go to the separate descriptor rather than to baseBean.
            baseBeanrecurrencyDescriptor.setByDay((String) currentValue);
        }
        else if ("byMonthDay".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue);
        }
        else if ("clientOpId".equals(currentKey)) {
            baseBean.setClientOpId((String) currentValue);
        }
        else if ("currencyCode".equals(currentKey)) {
            baseBean.setCurrencyCode((String) currentValue);
        }
        else if ("emoji".equals(currentKey)) {
            // The configured StringPrimitiveCodec's validate receives the value, 20 and the field
            // name. Its return value replaces currentValue before it is set on the bean.
            currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 20, "emoji");
            baseBean.setEmoji((String) currentValue);
        }
        else if ("endOccurence".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue);
        }
        else if ("exdate".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>) currentValue);
        }
        else if ("mainKPI".equals(currentKey)) {
            baseBean.setMainKPI((BudgetMainKPIEnum) currentValue);
        }
        else if ("metaId".equals(currentKey)) {
            baseBean.setMetaId((MetaId) currentValue);
        }
        else if ("name".equals(currentKey)) {
            // Same validation step as emoji, but validate receives 60 and "name".
            currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 60, "name");
            baseBean.setName((String) currentValue);
        }
        else if ("paidUsage".equals(currentKey)) {
            baseBean.setPaidUsage((BudgetPaidUsageEnum) currentValue);
        }
        else if ("rdate".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>) currentValue);
        }
        else if ("recurrency".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum) currentValue);
        }
        else if ("recurrencyDeletedOccurence".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>) currentValue);
        }
        else if ("recurrencyDescriptor".equals(currentKey)) {
        }
        else if ("recurrencyEndDate".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setEndDate((Date) currentValue);
        }
        else if ("recurrencyInterval".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue);
        }
        else if ("recurrencyStartDay".equals(currentKey)) {
            // Despite its prefix, recurrencyStartDay is stored on the bean itself, not on the
            // descriptor.
            baseBean.setRecurrencyStartDay((Integer) currentValue);
        }
        else if ("rrule".equals(currentKey)) {
            baseBeanrecurrencyDescriptor.setRrule((String) currentValue);
        }
        else if ("sharedMemberIds".equals(currentKey)) {
            baseBean.setSharedMemberIds((Set<Long>) currentValue);
        }
        else if ("sharedToAll".equals(currentKey)) {
            baseBean.setSharedToAll((Boolean) currentValue);
        }
        else {
            // Reached when currentKey matches none of the branches above. If currentKey is null,
            // string concatenation makes the message read "The null key is unknown in the bean ".
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }
    
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // The descriptor is attached only after every property has been handled, so the flat
        // recurrence keys may arrive in any order and interleave with bean keys.
        baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false only when this handler was built with shouldStopParsingWhenComplete true.
        // The child handlers created above pass false, so they return true.
        return !shallStopParsingWhenComplete;
    }
    
}
