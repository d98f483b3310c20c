/*
 * Fills a TaskCategoryInputBean from a streamed decode, following the same event order as the
 * other decode handlers. startObject creates the bean, and startObjectProperty stores the key and
 * returns the scalar type to parse. endObjectProperty casts currentValue and sets it under that
 * key, and endObject hands the bean to resultConsumer. Every property is a scalar, so no
 * sub-handlers are pushed. Unknown keys fall to skipProperty.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

class TaskCategoryInputBeanDecodeParamHandler extends BaseDecodeParamHandler {

    TaskCategoryInputBean baseBean;

    TaskCategoryInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> genericClass, boolean partOfCollection, boolean partOfMap, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, genericClass, partOfCollection, partOfMap, resultConsumer, shallStopParsingWhenComplete);
    }
    
    @Override
    public void startObject(Integer classId) throws java.io.IOException, FizApiCodecException {
        //check if object is dynamic first
        if(isDynamic) {
        	super.startObject(classId); 
        }
        else {
        	// A new bean for each non-dynamic object. When dynamic, the base class handles the
        	// object and baseBean is not created.
        	baseBean = new TaskCategoryInputBean();
        }
    }
    
    @Override
    public Class<?> startObjectProperty(final String key) throws java.io.IOException, FizApiCodecException {

        // Each matched key only records currentKey. The returned class guides how the value is
        // parsed into currentValue before endObjectProperty runs.
        if ("clientOpId".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("emoji".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("filterTasklistId".equals(key)) {
            currentKey = key;
            return MetaId.class;
        }
        if ("metaId".equals(key)) {
            currentKey = key;
            return MetaId.class;
        }
        if ("name".equals(key)) {
            currentKey = key;
            return String.class;
        }
        if ("taskListType".equals(key)) {
            currentKey = key;
            return TaskListTypeEnum.class;
        }

        // key not found => skip the value
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws java.io.IOException, FizApiCodecException {
        if ("clientOpId".equals(currentKey)) {
            baseBean.setClientOpId((String) currentValue);

        }
        else if ("emoji".equals(currentKey)) {
            // The emoji value is replaced by the result of validate, called with 20 and the field
            // name, before it is stored.
            String stringToValidate = (String) currentValue;
            // Validate String
            stringToValidate = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate(stringToValidate, 20, "emoji");
            currentValue = stringToValidate;

            baseBean.setEmoji((String) currentValue);

        }
        else if ("filterTasklistId".equals(currentKey)) {
            baseBean.setFilterTasklistId((MetaId) currentValue);

        }
        else if ("metaId".equals(currentKey)) {
            baseBean.setMetaId((MetaId) currentValue);

        }
        else if ("name".equals(currentKey)) {
            // name goes through the same validate call, but with 100.
            String stringToValidate = (String) currentValue;
            // Validate String
            stringToValidate = engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate(stringToValidate, 100, "name");
            currentValue = stringToValidate;

            baseBean.setName((String) currentValue);

        }
        else if ("taskListType".equals(currentKey)) {
            baseBean.setTaskListType((TaskListTypeEnum) currentValue);

        }
        else {
            // A currentKey that matches no branch aborts decoding with FizApiCodecException.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        return true;
    }

    @Override
    public boolean endObject() throws java.io.IOException, FizApiCodecException {
        // Delivers the bean to the callback. It then returns false if this handler should stop
        // parsing once complete, and true otherwise.
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }

}
