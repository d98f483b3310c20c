/*
 * Decodes a streamed object into a TaskSuggestionSyncBeanWCategory, one property at a time.
 * startObject creates the bean. startObjectProperty saves the key and tells the caller which type
 * to read next, or pushes a child handler for the suggestions list. endObjectProperty copies the
 * decoded currentValue into the matching setter, and endObject hands the finished bean to
 * resultConsumer. Each endObjectProperty relies on the currentKey saved by the startObjectProperty
 * call before it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSuggestionBean;
import com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class TaskSuggestionSyncBeanWCategoryDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean under construction: created by startObject when decoding is not dynamic, and published
     * by endObject.
     */
    TaskSuggestionSyncBeanWCategory baseBean;

    TaskSuggestionSyncBeanWCategoryDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                                      StackAndStreamableCommandDelegate stackAndCommand,
                                                      GenerifiedClass<?> generifiedClass,
                                                      boolean requireClassId,
                                                      boolean generifiedInnerClass,
                                                      IConsumer<Object> resultConsumer,
                                                      boolean shallStopParsingWhenComplete) {
        super(engine, stackAndCommand, generifiedClass, requireClassId, generifiedInnerClass, resultConsumer, shallStopParsingWhenComplete);
    }

    /**
     * When isDynamic is set, object creation is left to the base class and no baseBean is created
     * here.
     */
    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new TaskSuggestionSyncBeanWCategory();
        }
    }

    /**
     * For scalar properties this returns the class the value should be read as. For "suggestions"
     * it returns null, because a pushed child handler decodes the list instead. Keys outside the
     * five known names go to skipProperty and leave currentKey unchanged.
     */
    public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
        if ("isSync".equals(currentKey)) {
            this.currentKey = currentKey;
            return Boolean.class;
        } else if ("listType".equals(currentKey)) {
            this.currentKey = currentKey;
            return TaskListTypeEnum.class;
        } else if ("locale".equals(currentKey)) {
            this.currentKey = currentKey;
            return String.class;
        } else if ("suggestions".equals(currentKey)) {
            this.currentKey = currentKey;
            // Called when the child handler completes the list. It stores the list in currentValue
            // so that endObjectProperty can pick it up, then pops the child so later events reach
            // this handler again.
            IConsumer consumer = new IConsumer() {
                public void accept(Object currentValue) {
                    TaskSuggestionSyncBeanWCategoryDecodeParamHandler.this.currentValue = currentValue;
                    TaskSuggestionSyncBeanWCategoryDecodeParamHandler.this.decoderStack.pop();
                }
            };
            // The child is described as a List whose generic parameter E is TaskSuggestionBean,
            // and its results go to the consumer above.
            BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(TaskSuggestionBean.class, "E",null, null)}), false, false, consumer, false);
            this.decoderStack.push(handler);
            return null;
        } else if ("syncToken".equals(currentKey)) {
            this.currentKey = currentKey;
            return String.class;
        }  else {
            return skipProperty();
        }
    }


    /**
     * Each branch casts currentValue to that property's type, so a value of any other type throws
     * ClassCastException. Every known key returns true.
     */
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("isSync".equals(currentKey)) {
            baseBean.setIsSync((Boolean) this.currentValue);
        } else  if ("listType".equals(currentKey)) {
            baseBean.setListType((TaskListTypeEnum) this.currentValue);
        } else  if ("locale".equals(currentKey)) {
            baseBean.setLocale((String) this.currentValue);
        } else  if ("suggestions".equals(currentKey)) {
            baseBean.setSuggestions((List<TaskSuggestionBean>) this.currentValue);
        } else  if ("syncToken".equals(currentKey)) {
            baseBean.setSyncToken((String) this.currentValue);
        } else {
            // Reached only when currentKey matches none of the five property names.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    public boolean endObject() throws IOException, FizApiCodecException {
        this.currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        // Returns false when shallStopParsingWhenComplete is set, and true otherwise.
        return !shallStopParsingWhenComplete;
    }
}
