/*
 * Decodes a FizAccountBlockedForPasswordException from parse events: startObject creates the
 * exception, startObjectProperty takes only "message" as a String, endObjectProperty copies that
 * string into the debug message, and endObject hands the exception to resultConsumer. The key
 * saved at property start selects the setter at property end, so the two calls must pair up.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizAccountBlockedForPasswordExceptionDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Exception instance built by this handler, created in startObject for non-dynamic handlers
     * only.
     */
    FizAccountBlockedForPasswordException baseBean;

    FizAccountBlockedForPasswordExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> mainCommandTypeGC, boolean isAsync, boolean isNotification, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, mainCommandTypeGC, isAsync, isNotification, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer classUid) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classUid);
            return;
        }
        baseBean = new FizAccountBlockedForPasswordException();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("message".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else {

            // Any key except "message" is passed to skipProperty without touching currentKey.
            return skipProperty();

        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("message".equals(this.currentKey)) {
            // "message" maps onto the debug message through setDebugMessage.
            baseBean.setDebugMessage((String) this.currentValue);
        } else {
            throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
        }

        
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        this.currentValue = baseBean;
        this.resultConsumer.accept(this.currentValue);
        // Parsing goes on after this object unless the handler was constructed to stop when
        // complete.
        boolean shallContinueParsingWhenComplete = !shallStopParsingWhenComplete;
        return shallContinueParsingWhenComplete;
    }

}
