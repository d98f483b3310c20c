/*
 * Builds a DashboardTileInputBean from decode events that arrive in a fixed sequence. startObject
 * creates the bean when the handler is not dynamic. startObjectProperty remembers the key and
 * tells the decoder which type to read. endObjectProperty stores the decoded value through the
 * matching setter. endObject passes the bean to resultConsumer. Only the keys "active" and
 * "metaId" are recognised; any other key is skipped.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DashboardTileInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * The bean being filled; it is created in startObject and read by endObjectProperty and
     * endObject.
     */
    com.dranero.fiz.api.launchpad.DashboardTileInputBean baseBean;

    DashboardTileInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                        StackAndStreamableCommandDelegate decoderStack,
                                        GenerifiedClass<?> gc, boolean isDynamic, boolean skipProperty,
                                        IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, gc, isDynamic, skipProperty, resultConsumer, shallStopParsingWhenComplete);
    }

    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // When dynamic, the base class handles the start, and this handler does not create the
        // bean.
        if (isDynamic) {
            super.startObject(classId);
        }
        else {
            baseBean = new com.dranero.fiz.api.launchpad.DashboardTileInputBean();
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
        // Any key other than the two above goes to skipProperty, and this method does not update
        // currentKey.
        return skipProperty();
    }

    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        // The casts match the types returned by startObjectProperty: Boolean for "active" and
        // MetaId for "metaId".
        if ("active".equals(currentKey)) {
            baseBean.setActive((Boolean) currentValue);
        }
        else if ("metaId".equals(currentKey)) {
            baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue);
        }
        else {
			// Reached when currentKey is neither "active" nor "metaId".
			throw new FizApiCodecException(
				"The " + currentKey + " key is unknown in the bean ");
		}
		return true;
    }

    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        // Yields false when shallStopParsingWhenComplete is set and true otherwise.
        return !shallStopParsingWhenComplete;
    }
}
