/*
 * Builds a DashboardTileBean from a series of decode events. startObject creates an empty bean
 * unless the handler is dynamic. startObjectProperty records each known key in currentKey and
 * returns the Java type the decoder should read for it. endObjectProperty casts the decoded
 * currentValue and passes it to the matching setter, and endObject hands the finished bean to
 * resultConsumer. The calls must come in that order, because endObjectProperty reads the key set
 * by the preceding startObjectProperty and writes into the bean created by startObject.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DashboardTileBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * The bean under construction; it is filled one property at a time and delivered whole by
     * endObject.
     */
    com.dranero.fiz.api.launchpad.DashboardTileBean baseBean;

    DashboardTileBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                        StackAndStreamableCommandDelegate decoderStack,
                                        GenerifiedClass<?> gc, boolean isDynamic, boolean skipProperty,
                                        IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, gc, isDynamic, skipProperty, resultConsumer, shallStopParsingWhenComplete);
    }

    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // In dynamic mode the start is left to the base class, and no bean is created here.
        if (isDynamic) {
            super.startObject(classId);
        }
        else {
            baseBean = new com.dranero.fiz.api.launchpad.DashboardTileBean();
        }
    }



    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("active".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("metaId".equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.common.MetaId.class;
        }
        if ("premium".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("readonly".equals(key)) {
            currentKey = key;
            return Boolean.class;
        }
        if ("sortingExploreIndex".equals(key)) {
            currentKey = key;
            return Long.class;
        }
        if ("sortingIndex".equals(key)) {
            currentKey = key;
            return Long.class;
        }
        if ("type".equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.launchpad.SectionEnum.class;
        }
        // Keys not listed above fall through to skipProperty, so a field such as "color" is passed
        // over and currentKey is not set by this method.
        return skipProperty();
    }

    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // Each cast must match the type startObjectProperty returned for the same key; for example
        // "sortingIndex" was announced as Long.class, so its currentValue is cast to Long here.
        if ("active".equals(currentKey)) {
            baseBean.setActive((Boolean) currentValue);
        }
        else if ("metaId".equals(currentKey)) {
            baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue);
        }
        else if ("premium".equals(currentKey)) {
            baseBean.setPremium((Boolean) currentValue);
        }
        else if ("readonly".equals(currentKey)) {
            baseBean.setReadonly((Boolean) currentValue);
        }
        else if ("sortingExploreIndex".equals(currentKey)) {
            baseBean.setSortingExploreIndex((Long) currentValue);
        }
        else if ("sortingIndex".equals(currentKey)) {
            baseBean.setSortingIndex((Long) currentValue);
        }
        else if ("type".equals(currentKey)) {
            baseBean.setType((com.dranero.fiz.api.launchpad.SectionEnum) currentValue);
        }
        else {
			// Reached when currentKey names none of the seven keys matched above.
			throw new FizApiCodecException(
				"The " + currentKey + " key is unknown in the bean ");
		}
		return true;
    }

    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Returns true only when shallStopParsingWhenComplete is false, so that flag decides what
        // the caller is told after the bean has been delivered.
        return !shallStopParsingWhenComplete;
    }
}
