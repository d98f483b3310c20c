/*
 * Builds a BudgetCategorySyncBean step by step as a streaming decoder reports object events,
 * keeping the current property name and value in state inherited from BaseDecodeParamHandler. For
 * each property, startObjectProperty records the key. It then either returns the Java type of a
 * simple value or pushes a child handler onto decoderStack to decode a list. endObjectProperty
 * copies currentValue into the matching setter, and endObject hands the finished bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetCategorySyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class BudgetCategorySyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

    BudgetCategorySyncBean baseBean;

    BudgetCategorySyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
            StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> valueClass, boolean isDynamic,
            boolean isReference,
            IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, valueClass, isDynamic, isReference, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // A dynamic handler defers to the base class and does not create baseBean here. Otherwise
        // a fresh bean is made for each object, so endObjectProperty relies on startObject having
        // run first.
        if(isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new BudgetCategorySyncBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if("deletedIds".equals(key)) {
            // Last entry is an object / put as a callback
            this.currentKey = key;
            // The callback stores the decoded list in currentValue for endObjectProperty and pops
            // the child handler, so decoderStack returns to this handler.
            IConsumer<?> callback = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            // The child is built non-dynamic and non-reference, passes false for stopping when
            // complete, and gets a type descriptor naming MetaId as the list element.
            BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(MetaId.class, "E", null, null)}), false, false, (IConsumer<Object>)callback, false);
            decoderStack.push(paramHandler);
            // Returns null instead of a class, unlike the simple properties, because the pushed
            // handler decodes this value.
            return null;
        } else if("isSync".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return Boolean.class;
        } else if("syncToken".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return String.class;
        } else if("updatedCreated".equals(key)) {
            // Last entry is an object / put as a callback
            this.currentKey = key;
            IConsumer<?> callback = new IConsumer<Object>() {
                @Override
                public void accept(Object t) {
                    currentValue = t;
                    decoderStack.pop();
                }
            };

            BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(BudgetCategoryBean.class, "E", null, null)}), false, false, (IConsumer<Object>)callback, false);
            decoderStack.push(paramHandler);
            return null;
        }
        // Keys other than the four above go to skipProperty, and for them this method leaves
        // currentKey unchanged.
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if("deletedIds".equals(currentKey)) {
            baseBean.setDeletedIds((List)currentValue);
        } else if("isSync".equals(currentKey)) {
            baseBean.setIsSync((Boolean)currentValue);
        } else if("syncToken".equals(currentKey)) {
            baseBean.setSyncToken((String)currentValue);
        } else if("updatedCreated".equals(currentKey)) {
            baseBean.setUpdatedCreated((List)currentValue);
        } else {
            // A currentKey matching none of the four properties is reported as a decoding error
            // rather than ignored.
            throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false when the caller asked to stop parsing once this object completes, and true
        // otherwise.
        return !shallStopParsingWhenComplete;
    }
}
