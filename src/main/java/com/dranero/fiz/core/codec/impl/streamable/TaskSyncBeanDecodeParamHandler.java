/*
 * Builds a TaskSyncBean from streamed decoding events. startObject creates the bean and each
 * property is then handled in two steps. startObjectProperty records the key and either names the
 * scalar type to read or pushes a child handler for a list. endObjectProperty then applies
 * currentValue to the setter chosen by that key. The two list properties, deletedIds and
 * updatedCreated, are decoded by child handlers on decoderStack that pass their result back
 * through currentValue before popping themselves. endObject delivers the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class TaskSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Target bean, created in startObject for non-dynamic decoding and handed to resultConsumer in
     * endObject.
     */
    TaskSyncBean baseBean;

    TaskSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                               StackAndStreamableCommandDelegate stackAndCommand,
                                               GenerifiedClass<?> generifiedClass,
                                               boolean requireClassId,
                                               boolean generifiedInnerClass,
                                               IConsumer<Object> resultConsumer,
                                               boolean shallStopParsingWhenComplete) {
        super(engine, stackAndCommand, generifiedClass, requireClassId, generifiedInnerClass, resultConsumer, shallStopParsingWhenComplete);
    }

    /**
     * With isDynamic set, the base class handles the object start and baseBean is not created
     * here.
     */
    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new TaskSyncBean();
        }
    }

    /**
     * Returns Date, Boolean or String for the scalar keys. For the two list keys it returns null
     * after pushing a child handler, because the child decodes the value. Unknown keys are passed
     * to skipProperty without updating currentKey.
     */
    public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
        if ("date".equals(currentKey)) {
            this.currentKey = currentKey;
            return Date.class;
        } else if ("deletedIds".equals(currentKey)) {
            this.currentKey = currentKey;
            // When the deletedIds list is complete, the list becomes currentValue for
            // endObjectProperty and the child handler is popped, so decoding resumes here.
            IConsumer consumer = new IConsumer() {
                public void accept(Object currentValue) {
                    TaskSyncBeanDecodeParamHandler.this.currentValue = currentValue;
                    TaskSyncBeanDecodeParamHandler.this.decoderStack.pop();
                }
            };
            // Describes the expected value as a List whose parameter E is MetaId.
            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E",null, null)}), false, false, consumer, false);
            this.decoderStack.push(handler);
            return null;
        } else if ("isSync".equals(currentKey)) {
            this.currentKey = currentKey;
            return Boolean.class;
        } else if ("syncToken".equals(currentKey)) {
            this.currentKey = currentKey;
            return String.class;
        } else if ("updatedCreated".equals(currentKey)) {
            this.currentKey = currentKey;
            // Works like the deletedIds consumer, but receives the updatedCreated list.
            IConsumer consumer = new IConsumer() {
                public void accept(Object currentValue) {
                    TaskSyncBeanDecodeParamHandler.this.currentValue = currentValue;
                    TaskSyncBeanDecodeParamHandler.this.decoderStack.pop();
                }
            };
            // The child handler here expects a List of TaskBean elements instead of MetaId.
            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(TaskBean.class, "E",null, null)}), false, false, consumer, false);
            this.decoderStack.push(handler);
            return null;
        }  else {
            return skipProperty();
        }
    }


    /**
     * Which setter runs depends on the currentKey saved by the last startObjectProperty. The casts
     * throw ClassCastException if currentValue has another type.
     */
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("date".equals(currentKey)) {
            baseBean.setDate((Date) this.currentValue);
        } else  if ("deletedIds".equals(currentKey)) {
            baseBean.setDeletedIds((List<MetaId>) this.currentValue);
        } else  if ("isSync".equals(currentKey)) {
            baseBean.setIsSync((Boolean) this.currentValue);
        } else  if ("syncToken".equals(currentKey)) {
            baseBean.setSyncToken((String) this.currentValue);
        } else  if ("updatedCreated".equals(currentKey)) {
            baseBean.setUpdatedCreated((List<TaskBean>) this.currentValue);
        } else {
            // Reached only when currentKey is not one of date, deletedIds, isSync, syncToken or
            // updatedCreated.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    public boolean endObject() throws IOException, FizApiCodecException {
        this.currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        // Returns false if shallStopParsingWhenComplete is set, and true otherwise.
        return !shallStopParsingWhenComplete;
    }
}
