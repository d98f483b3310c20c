/*
 * Builds a FileSyncBean from a stream of parse events, with the decoder stack routing each event
 * to the handler on top. startObject creates the bean. startObjectProperty records the key and
 * either names the plain value type or pushes a nested list handler. endObjectProperty copies
 * currentValue into the matching setter, and endObject hands the finished bean to resultConsumer.
 * currentKey and currentValue carry state from a property's start call to its end call, so each
 * startObjectProperty must be matched by its endObjectProperty before the next key begins.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.filer.FileSyncBean;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class FileSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * The bean under construction, made in startObject for non-dynamic handlers and filled by the
     * setters in endObjectProperty.
     */
    FileSyncBean baseBean;

    FileSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> mainCommandTypeGC, boolean isAsync, boolean isNotification, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, mainCommandTypeGC, isAsync, isNotification, resultConsumer, shallStopParsingWhenComplete);
    }

    /**
     * With isDynamic set, object start is left to the base handler and no FileSyncBean is created
     * here.
     */
    @Override
    public void startObject(Integer classUid) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classUid);
            return;
        }
        baseBean = new FileSyncBean();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        if ("deletedIds".equals(key)) {
            this.currentKey = key;
            // Runs when the nested list handler finishes: it stores the list for endObjectProperty
            // and pops that handler so later events reach this one again.
            IConsumer<Object> handler = new IConsumer<Object>() {
                public void accept(Object e) {
                    FileSyncBeanDecodeParamHandler.this.currentValue = e;
                    FileSyncBeanDecodeParamHandler.this.decoderStack.pop();
                }
            };
            // Nested handler for a List with MetaId elements under the type variable "E"; it is
            // neither async nor a notification and passes false for stopping when complete.
            BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[]{(GenerifiedClass.get(MetaId.class, "E", null, null))}), false, false, handler, false);
            this.decoderStack.push(baseDecodeParamHandler);
            // No plain type is returned because the list arrives through the consumer above rather
            // than as a single value.
            return null;
        } else if ("isSync".equals(key)) {
            this.currentKey = key;
            return Boolean.class;
        } else if ("syncToken".equals(key)) {
            this.currentKey = key;
            return String.class;
        } else if ("updatedCreated".equals(key)) {
            this.currentKey = key;
            IConsumer<Object> handler = new IConsumer<Object>() {
                public void accept(Object e) {
                    FileSyncBeanDecodeParamHandler.this.currentValue = e;
                    FileSyncBeanDecodeParamHandler.this.decoderStack.pop();
                }
            };
            BaseDecodeParamHandler baseDecodeParamHandler = new BaseDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[]{(GenerifiedClass.get(IMedia.class, "E", null, null))}), false, false, handler, false);
            this.decoderStack.push(baseDecodeParamHandler);
            return null;
        } else {

            return skipProperty();

        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("deletedIds".equals(this.currentKey)) {
            baseBean.setDeletedIds((List) this.currentValue);
        } else if ("isSync".equals(this.currentKey)) {
            baseBean.setIsSync((Boolean) this.currentValue);
        } else if ("syncToken".equals(this.currentKey)) {
            baseBean.setSyncToken((String) this.currentValue);
        } else if ("updatedCreated".equals(this.currentKey)) {
            baseBean.setUpdatedCreated((List) this.currentValue);
        } else {
            // Any currentKey outside the four keys, including one that was never set, fails
            // decoding with a FizApiCodecException naming that key.
            throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
        }

        
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        this.currentValue = baseBean;
        this.resultConsumer.accept(this.currentValue);
        // Inverts the constructor flag, so a handler built with shallStopParsingWhenComplete true
        // returns false here.
        boolean shallContinueParsingWhenComplete = !shallStopParsingWhenComplete;
        return shallContinueParsingWhenComplete;
    }

}
