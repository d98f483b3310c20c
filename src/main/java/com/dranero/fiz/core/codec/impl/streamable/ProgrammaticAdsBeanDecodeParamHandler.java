/*
 * Builds a ProgrammaticAdsBean from streamed decoding events. The object start creates the bean,
 * the one known key, active, is decoded as a Boolean and stored, and the object end hands the bean
 * to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ProgrammaticAdsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class ProgrammaticAdsBeanDecodeParamHandler extends BaseDecodeParamHandler {

    ProgrammaticAdsBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> toBuild, boolean prePop, boolean notNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, toBuild, prePop, notNull, resultConsumer, shallStopParsingWhenComplete);
    }

    /**
     * Created in startObject only when the handler is not dynamic. endObjectProperty writes to it.
     */
    ProgrammaticAdsBean baseBean;

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new ProgrammaticAdsBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        // Only active is recognised. Every other key goes to skipProperty.
        if ("active".equals(key)) {
            this.currentKey = key;
            return Boolean.class;
        }
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("active".equals(this.currentKey)) {
            // The value decoded as a Boolean is cast back to Boolean for the setter.
            baseBean.setActive((Boolean) currentValue);
        } else {
            throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        // Parsing continues after this object unless the handler was set to stop on completion.
        return !this.shallStopParsingWhenComplete;
    }
}
