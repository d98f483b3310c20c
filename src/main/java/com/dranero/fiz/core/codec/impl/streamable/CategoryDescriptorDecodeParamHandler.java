/*
 * Decodes a CategoryDescriptor from stream events. startObject creates the bean, and
 * startObjectProperty maps name to String and system to Boolean. endObjectProperty casts
 * currentValue and calls the setter chosen by currentKey, and endObject passes the bean to
 * resultConsumer. Unlike the serializer, it takes fields by key, so they may arrive in any order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.CategoryDescriptor;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CategoryDescriptorDecodeParamHandler extends BaseDecodeParamHandler {


    /**
     * Target object; assigned only when the handler is not dynamic.
     */
    CategoryDescriptor baseBean;

    CategoryDescriptorDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                             GenerifiedClass<?> generifiedClass, boolean isBaseClass, boolean isNullable,
                                             IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isBaseClass, isNullable, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer knownSize) throws IOException, FizApiCodecException {

        // A dynamic handler defers to the base startObject and creates no CategoryDescriptor.
        if (isDynamic) {
            super.startObject(knownSize);
            return;
        }
        baseBean = new CategoryDescriptor();

    }





    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        if (("name").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("system").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }
        else {
            // Any key other than name or system is given to skipProperty.
            return skipProperty();
        }
    }

    /**
     * Both known keys copy currentValue unvalidated; any other currentKey throws
     * FizApiCodecException.
     */
    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {

        if (("name").equals(currentKey)) {
            baseBean.setName((String)currentValue);
        }
        else
            if (("system").equals(currentKey)) {
                baseBean.setSystem((Boolean)currentValue);
        }
        else {
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        return true;
    }

    /**
     * Publishes the bean and returns !shallStopParsingWhenComplete, so true keeps the parser
     * going.
     */
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }




}
