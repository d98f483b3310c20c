/*
 * Decodes a streamed object into a BudgetSyncBean, acting as a handler on the shared decoder
 * stack. startObject creates the bean. startObjectProperty records the key and either returns the
 * scalar type for isSync and syncToken or pushes a list handler for deletedIds and updatedCreated.
 * endObjectProperty moves currentValue into the matching setter, and endObject passes the bean to
 * resultConsumer. Each list child writes its result into this handler's currentValue and pops
 * itself, so the following endObjectProperty sees that value.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class BudgetSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * Assigned only on the non-dynamic path of startObject; in dynamic mode no bean is created
     * here.
     */
    BudgetSyncBean baseBean;
    
    BudgetSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> baseClass, boolean isDynamic, boolean isRootParam, IConsumer<Object> resultConsumer,
            boolean shouldStopParsingWhenComplete) {
        super(engine, decoderStack, baseClass, isDynamic, isRootParam, resultConsumer, shouldStopParsingWhenComplete);
    }
    
    @Override
    public void startObject(Integer nbProperties) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(nbProperties);
            return;
        }
        // A fresh bean per object keeps fields from an earlier decode by this handler out of the
        // new result.
        baseBean = new BudgetSyncBean();
    }
    
    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("deletedIds".equals(key)) {
            currentKey = key;
            
            // Called when the child completes: it keeps the list for endObjectProperty and pops
            // the child off the stack.
            IConsumer<Object> consumerDeletedIds = new IConsumer<Object>() {
                public void accept(Object resultDeletedIds) {
                    currentValue = resultDeletedIds;
                    decoderStack.pop();
                }
            };
            
            // List of MetaId. The child is non-dynamic and non-root and does not stop parsing when
            // done.
            BaseDecodeParamHandler paramHandlerDeletedIds = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(MetaId.class, "E", null, null)}),
                    false, false,  consumerDeletedIds, false);
            decoderStack.push(paramHandlerDeletedIds);
            
            return null;
        }
        else if ("isSync".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        else if ("syncToken".equals(key)) {
            currentKey = key;
            return String.class;
        }
        else if ("updatedCreated".equals(key)) {
            currentKey = key;
            
            IConsumer<Object> consumerUpdatedCreated = new IConsumer<Object>() {
                public void accept(Object resultUpdatedCreated) {
                    currentValue = resultUpdatedCreated;
                    decoderStack.pop();
                }
            };
            
            // The element type is BudgetBean, so each list item is decoded as a whole BudgetBean.
            BaseDecodeParamHandler paramHandlerUpdatedCreated = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{
                            GenerifiedClass.get(BudgetBean.class, "E", null, null)}),
                    false, false,  consumerUpdatedCreated, false);
            decoderStack.push(paramHandlerUpdatedCreated);
            
            return null;
        }
        else {
            // Unknown keys are skipped without updating currentKey.
            return skipProperty();
        }
    }
    
    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("deletedIds".equals(currentKey)) {
            // Each cast assumes the type decoded for that key; a wrong type raises
            // ClassCastException.
            baseBean.setDeletedIds((List<MetaId>) currentValue);
        }
        else if ("isSync".equals(currentKey)) {
            baseBean.setIsSync((Boolean) currentValue);
        }
        else if ("syncToken".equals(currentKey)) {
            baseBean.setSyncToken((String) currentValue);
        }
        else if ("updatedCreated".equals(currentKey)) {
            baseBean.setUpdatedCreated((List<BudgetBean>) currentValue);
        }
        else {
            // Thrown when currentKey is none of the four keys handled above.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }
    
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false only when this handler was built with shouldStopParsingWhenComplete true.
        return !shallStopParsingWhenComplete;
    }
    
}
