/*
 * Builds a FilerInputBean from a stream of parse events: startObject creates the bean,
 * startObjectProperty records the key and returns the type expected for its value,
 * endObjectProperty stores currentValue through the matching setter, and endObject passes the bean
 * to resultConsumer. All five known keys carry plain values, so no nested handler is pushed. The
 * key recorded at start selects the setter at end, so the two calls must pair up for each
 * property.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FilerInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FilerInputBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Bean filled in by endObjectProperty; it exists only after a non-dynamic startObject.
     */
    FilerInputBean baseBean;

    FilerInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> mainCommandTypeGC, boolean isAsync, boolean isNotification, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, mainCommandTypeGC, isAsync, isNotification, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer classUid) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classUid);
            return;
        }
        baseBean = new FilerInputBean();
    }

    /**
     * clientOpId, color and name expect String, metaId and parentFolderId expect MetaId; any other
     * key goes to skipProperty without changing currentKey.
     */
    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("clientOpId".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("color".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("metaId".equals(key)) {
            this.currentKey = key;
            return MetaId.class;
        } else if ("name".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("parentFolderId".equals(key)) {
            this.currentKey = key;
            return MetaId.class;
        } else {

            return skipProperty();

        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("clientOpId".equals(this.currentKey)) {
            baseBean.setClientOpId((String) this.currentValue);
        } else if ("color".equals(this.currentKey)) {
            baseBean.setColor((String) this.currentValue);
        } else if ("metaId".equals(this.currentKey)) {
            baseBean.setMetaId((MetaId) this.currentValue);
        } else if ("name".equals(this.currentKey)) {
            // Only name is checked: the StringPrimitiveCodec from the object factory validates it
            // with the arguments 200 and "name", and its return value replaces currentValue before
            // the setter runs.
            this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate(((String) this.currentValue), 200, "name");
            baseBean.setName((String) this.currentValue);
        } else if ("parentFolderId".equals(this.currentKey)) {
            baseBean.setParentFolderId((MetaId) this.currentValue);
        } else {
            // A currentKey outside the five known keys stops decoding with a FizApiCodecException.
            throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
        }

        
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        this.currentValue = baseBean;
        this.resultConsumer.accept(this.currentValue);
        // Returns false when the handler was built to stop parsing once its object completes, and
        // true otherwise.
        boolean shallContinueParsingWhenComplete = !shallStopParsingWhenComplete;
        return shallContinueParsingWhenComplete;
    }

}
