/*
 * Builds a CCareUserAlreadyExistsException from streamed property events. startObject creates the
 * bean, and startObjectProperty remembers the name in currentKey and returns String.class for both
 * known properties. endObjectProperty moves currentValue into the matching setter, and endObject
 * passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareUserAlreadyExistsException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CCareUserAlreadyExistsExceptionDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Target bean, assigned by startObject on the non-dynamic path and read by every later
     * callback.
     */
    CCareUserAlreadyExistsException baseBean;

    CCareUserAlreadyExistsExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
            GenerifiedClass<?> generifiedClass, boolean isTimestampEnabled, boolean isRootElement, IConsumer<Object> resultConsumer,
            boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isTimestampEnabled, isRootElement, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(fizClassId);
        } else {
            baseBean = new CCareUserAlreadyExistsException();
        }
    }

    @Override
    public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
        // The streamed name "message" is stored through setDebugMessage, so the streamed key
        // differs from the bean's field name.
        if ("message".equals(propertyName)) {
            currentKey = propertyName;
            return String.class;
        }
        if ("username".equals(propertyName)) {
            currentKey = propertyName;
            return String.class;
        } else {
            // Any other name is handed to skipProperty, and currentKey is not updated.
            return skipProperty();
        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // For example, key "username" with currentValue "u1" calls setUsername("u1"). A non-String
        // value fails the cast with ClassCastException.
        if ("message".equals(currentKey)) {
            baseBean.setDebugMessage((String) currentValue);
        } else if ("username".equals(currentKey)) {
            baseBean.setUsername((String) currentValue);
        } else {
            // A key other than the two handled names stops decoding with FizApiCodecException.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // The bean is delivered first; the return value is the inverse of
        // shallStopParsingWhenComplete.
        return !shallStopParsingWhenComplete;
    }
}
