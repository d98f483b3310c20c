/*
 * Rebuilds a SyncRequest from streamed decode events. startObject creates the bean, and
 * startObjectProperty gives the value type for the date, itemId and syncToken keys.
 * endObjectProperty casts currentValue into the matching setter, and endObject gives the bean to
 * the result consumer. All three properties are plain values, so no child handler is pushed.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.SyncRequest;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

/**
 * Unpack for one class.
 *
 */
class SyncRequestDecodeParamHandler extends BaseDecodeParamHandler {

    SyncRequest baseBean;

    SyncRequestDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
            StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isContainer,
            IConsumer<Object> resultConsumer, boolean isKeyOfMap) {
        super(engine, decoderStack, gc, isDynamic, isContainer, resultConsumer, isKeyOfMap);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // A dynamic object is passed to the base class instead of building a SyncRequest here.
        if (isDynamic) {
            super.startObject(classId);
            return;
        }
        baseBean = new SyncRequest();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("date".equals(key)) {
            this.currentKey = key;
            return Date.class;
        } else if ("itemId".equals(key)) {
            this.currentKey = key;
            return MetaId.class;
        } else if ("syncToken".equals(key)) {
            this.currentKey = key;
            return String.class;
        }
        // Keys other than the three known ones are skipped.
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("date".equals(currentKey)) {
            baseBean.setDate((Date) currentValue);
        } else if ("itemId".equals(currentKey)) {
            baseBean.setItemId((MetaId) currentValue);
        } else if ("syncToken".equals(currentKey)) {
            baseBean.setSyncToken((String) currentValue);
        } else {
            // Thrown when currentKey matches none of the three properties.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false only when shallStopParsingWhenComplete is set.
        return shallStopParsingWhenComplete ? false : true;
    }

}
