/*
 * Decodes a CategoryInputBean with the same event order as the other bean handlers. startObject
 * creates the bean, and startObjectProperty records the key and returns the value's class.
 * endObjectProperty stores currentValue into the field named by currentKey, and endObject hands
 * the bean to resultConsumer. None of the four fields needs a nested handler: clientOpId, emoji
 * and name decode as String and metaId as MetaId. emoji and name go through
 * StringPrimitiveCodec.validate before they are stored, with the same arguments
 * CategoryBeanDecodeParamHandler uses for those fields.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CategoryInputBeanDecodeParamHandler extends BaseDecodeParamHandler {


    /**
     * Bean under construction, replaced on each non-dynamic startObject.
     */
    CategoryInputBean baseBean;

    CategoryInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                             GenerifiedClass<?> generifiedClass, boolean isBaseClass, boolean isNullable,
                                             IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isBaseClass, isNullable, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer knownSize) throws IOException, FizApiCodecException {

        // In dynamic mode the base class starts the object and no bean is made here.
        if (isDynamic) {
            super.startObject(knownSize);
            return;
        }
        baseBean = new CategoryInputBean();

    }





    /**
     * Example: key "metaId" sets currentKey and returns MetaId.class, and the value decoded as
     * that class is what endObjectProperty casts.
     */
    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        if (("clientOpId").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("emoji").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("metaId").equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.common.MetaId.class;
        }        else
        if (("name").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }
        else {
            // Keys other than the four above go to skipProperty.
            return skipProperty();
        }
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {

        if (("clientOpId").equals(currentKey)) {
            baseBean.setClientOpId((String)currentValue);
        }
        else
            if (("emoji").equals(currentKey)) {
                // Validated with 20 and the label "emoji"; the value stored is the one validate
                // returns.
                currentValue = engine.getCodecConfiguration().getObjectFactory()
                        .get(StringPrimitiveCodec.class).validate((String) currentValue, 20, "emoji");
                baseBean.setEmoji((String)currentValue);
        }
        else
            if (("metaId").equals(currentKey)) {
                baseBean.setMetaId((MetaId)currentValue);
        }
        else
            if (("name").equals(currentKey)) {
                // name is validated with 100 and the label "name" before being stored.
                currentValue = engine.getCodecConfiguration().getObjectFactory()
                        .get(StringPrimitiveCodec.class).validate((String) currentValue, 100, "name");
                baseBean.setName((String)currentValue);
        }
        else {
            // A currentKey outside the four known fields stops decoding with FizApiCodecException.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        return true;
    }

    /**
     * Hands the bean to resultConsumer; the return value is false only if parsing should stop
     * after this object.
     */
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }




}
