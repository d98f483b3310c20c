/*
 * Decodes a streamed object into an ItunesReceiptStatusBean by reacting to parser callbacks.
 * startObject creates the bean, and startObjectProperty tells the caller what to read for each
 * known key. endObjectProperty copies the decoded value from currentValue into the bean, and
 * endObject hands the finished bean to the result consumer. The trialDurations map is decoded by a
 * nested handler pushed onto the shared decoder stack, which pops itself once its value is stored.
 * Other keys are skipped through the base class.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.ItunesReceiptStatusBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Map;

class ItunesReceiptStatusBeanDecodeParamHandler extends BaseDecodeParamHandler {
    ItunesReceiptStatusBean baseBean;

    ItunesReceiptStatusBeanDecodeParamHandler (AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> typeClass, boolean isPrimitive, boolean b, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, typeClass, isPrimitive, b, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
        // In the non-dynamic case the bean must exist before any property callback, because
        // endObjectProperty writes straight into baseBean.
        if (isDynamic) {
            super.startObject(fizClassId);
        } else {
            baseBean = new ItunesReceiptStatusBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("trialDurations".equals(key)) {
            currentKey = key;
            IConsumer<Object> consumer = new IConsumer<Object>() {
                @Override
                public void accept(Object object) {
                    currentValue = object;
                    decoderStack.pop();
                }
            };
            // The nested handler is typed as Map<String,Integer>. Pushing it routes the map's
            // events to it until its consumer stores the map in currentValue and pops it, so
            // endObjectProperty finds the map there.
            BaseDecodeParamHandler trialsExpirationDeserializer = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get (Map.class , null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "K", null, null), GenerifiedClass.get(Integer.class, "V", null, null)}), false, false, consumer, false);
            decoderStack.push(trialsExpirationDeserializer);
            return null;
        } else if ("trialPossible".equals(key)) {
            currentKey = key;
            // Returning Boolean.class tells the caller to decode the next value as a Boolean.
            return Boolean.class;
        } else {
            return super.skipProperty();
        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("trialDurations".equals(currentKey)) {
            baseBean.setTrialDurations((Map<String,Integer>)currentValue);
        } else if ("trialPossible".equals(currentKey)) {
            baseBean.setTrialPossible((Boolean)currentValue);
        } else {
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // When shallStopParsingWhenComplete is set this returns false, so parsing stops after this
        // bean.
        return !shallStopParsingWhenComplete;
    }
}
