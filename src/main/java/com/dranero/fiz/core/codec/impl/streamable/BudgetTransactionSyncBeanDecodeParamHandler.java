/*
 * Decodes a streamed object into a BudgetTransactionSyncBean, one property event at a time.
 * startObject creates the bean. startObjectProperty records the name in currentKey and then either
 * returns the expected scalar type or pushes a nested list handler onto decoderStack.
 * endObjectProperty copies currentValue into the matching setter, and endObject hands the finished
 * bean to resultConsumer. The calls have to come in this order, because currentKey and
 * currentValue carry each property from its start event to its end event.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.budget.BudgetTransactionSyncBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class BudgetTransactionSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean being filled. It is created in startObject only on the non-dynamic path, so the
     * property callbacks rely on that call having run first.
     */
    BudgetTransactionSyncBean baseBean;

    BudgetTransactionSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
            GenerifiedClass<?> generifiedClass, boolean isTimestampEnabled, boolean isRootElement, IConsumer<Object> resultConsumer,
            boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isTimestampEnabled, isRootElement, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        // When isDynamic is set, creation is left to the base handler and baseBean is not assigned
        // here.
        if (isDynamic) {
            super.startObject(fizClassId);
        } else {
            baseBean = new BudgetTransactionSyncBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
        if ("deletedIds".equals(propertyName)) {
            currentKey = propertyName;

            // The nested handler calls this once the whole list is decoded. It stores the list in
            // this handler's currentValue for endObjectProperty to pick up, then pops the nested
            // handler so that later events come back to this one.
            final IConsumer deletedIdsConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object currentValue) {
                    BudgetTransactionSyncBeanDecodeParamHandler.this.currentValue = currentValue;
                    decoderStack.pop();
                }
            };

            // Child handler for a List whose elements are MetaId. The three false flags disable
            // timestamps, mark it as non-root and keep parsing going after it completes.
            BaseDecodeParamHandler deletedIdsHandler = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(MetaId.class, "E", null,
                            null) }), false, false, deletedIdsConsumer, false);

            decoderStack.push(deletedIdsHandler);
            // No type is returned here, because the pushed handler decodes this value itself.
            return null;
        }
        if ("isSync".equals(propertyName)) {
            currentKey = propertyName;
            return Boolean.class;
        }
        if ("syncToken".equals(propertyName)) {
            currentKey = propertyName;
            return String.class;
        }
        if ("updatedCreated".equals(propertyName)) {
            currentKey = propertyName;

            final IConsumer updatedCreatedConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object currentValue) {
                    BudgetTransactionSyncBeanDecodeParamHandler.this.currentValue = currentValue;
                    decoderStack.pop();
                }
            };

            BaseDecodeParamHandler updatedCreatedHandler = new BaseDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(BudgetTransactionBean.class,
                            "E", null, null) }), false, false, updatedCreatedConsumer, false);

            decoderStack.push(updatedCreatedHandler);
            return null;
        } else {
            // Names other than the four handled ones go to skipProperty without setting
            // currentKey.
            return skipProperty();
        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // Maps the recorded key to a setter. For example, key "isSync" with currentValue
        // Boolean.TRUE calls setIsSync(true). A value of any other type fails its cast with
        // ClassCastException.
        if ("deletedIds".equals(currentKey)) {
            baseBean.setDeletedIds((List<MetaId>) currentValue);
        } else if ("isSync".equals(currentKey)) {
            baseBean.setIsSync((Boolean) currentValue);
        } else if ("syncToken".equals(currentKey)) {
            baseBean.setSyncToken((String) currentValue);
        } else if ("updatedCreated".equals(currentKey)) {
            baseBean.setUpdatedCreated((List<BudgetTransactionBean>) currentValue);
        } else {
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // The bean is published before this point, and the method returns the inverse of
        // shallStopParsingWhenComplete.
        return !shallStopParsingWhenComplete;
    }
}
