/*
 * Builds a DatabaseHealthStatusValue from decode events. startObject creates the bean when the
 * handler is not dynamic. startObjectProperty accepts only "standBy" and announces Boolean for it.
 * endObjectProperty sets the decoded value on the bean, and endObject delivers the bean to
 * resultConsumer. Calls must come in that order, since each step uses state left by the previous
 * one.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DatabaseHealthStatusValueDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * The bean under construction, shared by all the event methods.
     */
    com.dranero.fiz.api.push.DatabaseHealthStatusValue baseBean;

    DatabaseHealthStatusValueDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                        StackAndStreamableCommandDelegate decoderStack,
                                        GenerifiedClass<?> gc, boolean isDynamic, boolean skipProperty,
                                        IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, gc, isDynamic, skipProperty, resultConsumer, shallStopParsingWhenComplete);
    }

    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // A dynamic handler leaves the start to the base class, and no bean is created here.
        if (isDynamic) {
            super.startObject(classId);
        }
        else {
            baseBean = new com.dranero.fiz.api.push.DatabaseHealthStatusValue();
        }
    }



    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("standBy".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        // Any key other than "standBy" is passed to skipProperty.
        return skipProperty();
    }

    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("standBy".equals(currentKey)) {
            // currentValue is cast to Boolean, the type announced for this key in
            // startObjectProperty.
            baseBean.setStandBy((Boolean) currentValue);
        }
        else {
			// Reached when currentKey is not "standBy".
			throw new FizApiCodecException(
				"The " + currentKey + " key is unknown in the bean ");
		}
		return true;
    }

    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns the negation of shallStopParsingWhenComplete.
        return !shallStopParsingWhenComplete;
    }
}
