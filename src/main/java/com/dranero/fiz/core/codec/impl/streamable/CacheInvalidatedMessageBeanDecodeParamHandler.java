/*
 * Turns streamed property events into a CacheInvalidatedMessageBean. startObject creates the bean,
 * and startObjectProperty stores the name in currentKey and returns String.class for classname or
 * Long.class for ownerId. endObjectProperty applies currentValue to the matching setter, and
 * endObject passes the result to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.push.CacheInvalidatedMessageBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CacheInvalidatedMessageBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean being filled. It is created by startObject only on the non-dynamic path, which must
     * happen before the property callbacks.
     */
    CacheInvalidatedMessageBean baseBean;

    CacheInvalidatedMessageBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
            GenerifiedClass<?> generifiedClass, boolean isTimestampEnabled, boolean isRootElement, IConsumer<Object> resultConsumer,
            boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isTimestampEnabled, isRootElement, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(fizClassId);
        } else {
            baseBean = new CacheInvalidatedMessageBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
        if ("classname".equals(propertyName)) {
            currentKey = propertyName;
            return String.class;
        }
        if ("ownerId".equals(propertyName)) {
            currentKey = propertyName;
            // Long.class requests a boxed long for ownerId, which is then cast back to Long in
            // endObjectProperty.
            return Long.class;
        } else {
            // Other names are passed to skipProperty, and currentKey keeps its previous value.
            return skipProperty();
        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // For example, key "ownerId" with currentValue 42L calls setOwnerId(42L). A value of
        // another type fails the cast with ClassCastException.
        if ("classname".equals(currentKey)) {
            baseBean.setClassname((String) currentValue);
        } else if ("ownerId".equals(currentKey)) {
            baseBean.setOwnerId((Long) currentValue);
        } else {
            // A key other than "classname" or "ownerId" stops decoding with FizApiCodecException.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // The bean is delivered first, and the result is true unless shallStopParsingWhenComplete
        // is set.
        return !shallStopParsingWhenComplete;
    }
}
