package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetCategoryInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Streaming decoder for BudgetCategoryInputBean. startObjectProperty records the key being read
 * and returns the expected type. endObjectProperty then passes currentValue to the matching
 * setter.
 */
class BudgetCategoryInputBeanDecodeParamHandler extends BaseDecodeParamHandler {

    BudgetCategoryInputBean baseBean;

    BudgetCategoryInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
            StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> valueClass, boolean isDynamic,
            boolean isReference,
            IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, valueClass, isDynamic, isReference, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // baseBean is only assigned on the non-dynamic path.
        if(isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new BudgetCategoryInputBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        // currentKey must be set here, because endObjectProperty picks the setter from it once the
        // value has been read.
        if("budgetTransactionType".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return BudgetTransactionType.class;
        } else if("clientOpId".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return String.class;
        } else if("emoji".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return String.class;
        } else if("hidden".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return Boolean.class;
        } else if("metaId".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return MetaId.class;
        } else if("name".equals(key)) {
            // Last entry is a simple object / Set as the current key
            this.currentKey = key;
            return String.class;
        }
        // Keys not listed above are skipped rather than rejected.
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // currentValue is cast to the type that startObjectProperty returned for the same key.
        if("budgetTransactionType".equals(currentKey)) {
            baseBean.setBudgetTransactionType((BudgetTransactionType)currentValue);
        } else if("clientOpId".equals(currentKey)) {
            baseBean.setClientOpId((String)currentValue);
        } else if("emoji".equals(currentKey)) {
            /* Trying to validate the property if it is possible */
            currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).
                validate((String)currentValue, 20, "emoji");
            // This stores the string returned by validate, called with 20 for emoji and 60 for
            // name, not the string as decoded.
            baseBean.setEmoji((String)currentValue);
        } else if("hidden".equals(currentKey)) {
            baseBean.setHidden((Boolean)currentValue);
        } else if("metaId".equals(currentKey)) {
            baseBean.setMetaId((MetaId)currentValue);
        } else if("name".equals(currentKey)) {
            /* Trying to validate the property if it is possible */
            currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).
                validate((String)currentValue, 60, "name");
            baseBean.setName((String)currentValue);
        } else {
            // Reached only when currentKey matches none of the branches above.
            throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false when the caller asked for parsing to stop once this bean is complete.
        return !shallStopParsingWhenComplete;
    }
}
