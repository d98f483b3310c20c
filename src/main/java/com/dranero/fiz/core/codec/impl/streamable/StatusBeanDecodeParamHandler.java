/*
 * Rebuilds a StatusBean from streamed decode events. startObject creates the bean, and
 * startObjectProperty gives the value type for each known key. endObjectProperty stores
 * currentValue into the matching setter, and endObject hands the finished bean to the result
 * consumer. The nested clusterStatus object is decoded by a child handler pushed onto the shared
 * decoder stack, which reports back through a callback and then pops itself.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.status.ClusterStatus;
import com.dranero.fiz.api.status.StatusBean;
import com.dranero.fiz.api.status.StatusServerEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

/**
 * Unpack for one class.
 *
 */
class StatusBeanDecodeParamHandler extends BaseDecodeParamHandler {

    StatusBean baseBean;

    StatusBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
            GenerifiedClass<?> gc, boolean isDynamic, boolean isContainer, IConsumer<Object> resultConsumer,
            boolean isKeyOfMap) {
        super(engine, decoderStack, gc, isDynamic, isContainer, resultConsumer, isKeyOfMap);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // For a dynamic type the base class handles the object, and no bean is created here.
        if (isDynamic) {
            super.startObject(classId);
            return;
        }
        baseBean = new StatusBean();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("accountNumbers".equals(key)) {
            this.currentKey = key;
            // Plain values return their class; clusterStatus returns null after pushing its own
            // handler.
            return Long.class;
        } else if ("clusterStatus".equals(key)) {
            this.currentKey = key;
            IConsumer<Object> elementConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object value) {
                    // The child's result lands in currentValue, and the pop returns later events
                    // to this handler, so endObjectProperty can read the value under the
                    // clusterStatus key.
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            ClusterStatusDecodeParamHandler handler = new ClusterStatusDecodeParamHandler(engine, decoderStack,
                    GenerifiedClass.get(ClusterStatus.class), false, false, elementConsumer, false);
            decoderStack.push(handler);
            return null;
        } else if ("errorMessage".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("startTime".equals(key)) {
            this.currentKey = key;
            return Date.class;
        } else if ("statusOfServer".equals(key)) {
            this.currentKey = key;
            return StatusServerEnum.class;
        }
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("accountNumbers".equals(currentKey)) {
            baseBean.setAccountNumbers((Long) currentValue);
        } else if ("clusterStatus".equals(currentKey)) {
            baseBean.setClusterStatus((ClusterStatus) currentValue);
        } else if ("errorMessage".equals(currentKey)) {
            baseBean.setErrorMessage((String) currentValue);
        } else if ("startTime".equals(currentKey)) {
            baseBean.setStartTime((Date) currentValue);
        } else if ("statusOfServer".equals(currentKey)) {
            baseBean.setStatusOfServer((StatusServerEnum) currentValue);
        } else {
            // Reached when currentKey matches none of the five bean properties.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns false only when shallStopParsingWhenComplete is set, so a completed bean can
        // stop the parse.
        return shallStopParsingWhenComplete ? false : true;
    }

}
