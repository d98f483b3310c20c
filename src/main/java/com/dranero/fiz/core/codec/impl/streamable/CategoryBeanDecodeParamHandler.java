/*
 * Decodes one CategoryBean from stream events. startObject creates the bean, and
 * startObjectProperty notes the key and returns the value class, except for rights, which pushes a
 * FizRightBean handler and returns null. endObjectProperty then casts currentValue, passes emoji
 * and name through string validation, and calls the matching setter. endObject hands the bean to
 * resultConsumer. currentKey and currentValue carry state from each property's start to its end.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.CategoryBean;
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CategoryBeanDecodeParamHandler extends BaseDecodeParamHandler {


    /**
     * Bean being filled; created only on the non-dynamic path of startObject.
     */
    CategoryBean baseBean;

    CategoryBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                             GenerifiedClass<?> generifiedClass, boolean isBaseClass, boolean isNullable,
                                             IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, generifiedClass, isBaseClass, isNullable, resultConsumer, shallStopParsingWhenComplete);
    }

    @Override
    public void startObject(Integer knownSize) throws IOException, FizApiCodecException {

        // In dynamic mode the base class handles the object start, and no CategoryBean is created.
        if (isDynamic) {
            super.startObject(knownSize);
            return;
        }
        baseBean = new CategoryBean();

    }





    /**
     * Exact key match chooses the decoded type; here familyId is a Long, unlike the MetaId used
     * for familyId in CalendarTimetableBean.
     */
    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        if (("accountId").equals(key)) {
            currentKey = key;
            return java.lang.Long.class;
        }        else
        if (("categorySystem").equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum.class;
        }        else
        if (("clientOpId").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("emoji").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("familyId").equals(key)) {
            currentKey = key;
            return java.lang.Long.class;
        }        else
        if (("listed").equals(key)) {
            currentKey = key;
            return java.lang.Boolean.class;
        }        else
        if (("metaId").equals(key)) {
            currentKey = key;
            return com.dranero.fiz.api.common.MetaId.class;
        }        else
        if (("name").equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }        else
        if (("rights").equals(key)) {
            currentKey = key;

            // The nested handler's result lands in this handler's currentValue, and popping it
            // returns the following events to this handler.
            IConsumer<Object> returnConsumer = new IConsumer<Object>() {
                    @Override
                    public void accept(final Object returnObject) {
                        currentValue = returnObject;
                        decoderStack.pop();
                    }
            };
            // Built non-nullable and without stopping parsing, so its endObject lets decoding
            // continue into this object.
            BaseDecodeParamHandler decodeParamHandler = new FizRightBeanDecodeParamHandler(
                    engine,
                    decoderStack,
                    GenerifiedClass.get(FizRightBean.class),
                    false,
                    false,
                    returnConsumer,
                    false);

            decoderStack.push(decodeParamHandler);
            return null;
        }        else
        if (("sortingIndex").equals(key)) {
            currentKey = key;
            return java.lang.Long.class;
        }
        else {
            // Keys outside the ten listed above go to skipProperty.
            return skipProperty();
        }
    }

    /**
     * Dispatches on currentKey to one setter; a cast that does not match the type decoded for that
     * key throws ClassCastException, and a null value sets the field to null.
     */
    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {

        if (("accountId").equals(currentKey)) {
            baseBean.setAccountId((Long)currentValue);
        }
        else
            if (("categorySystem").equals(currentKey)) {
                baseBean.setCategorySystem((RecipeSystemCategoryEnum)currentValue);
        }
        else
            if (("clientOpId").equals(currentKey)) {
                baseBean.setClientOpId((String)currentValue);
        }
        else
            if (("emoji").equals(currentKey)) {
                // emoji is checked by StringPrimitiveCodec.validate with 20 and the label "emoji",
                // and the returned string is stored.
                currentValue = engine.getCodecConfiguration().getObjectFactory()
                        .get(StringPrimitiveCodec.class).validate((String) currentValue, 20, "emoji");
                baseBean.setEmoji((String)currentValue);
        }
        else
            if (("familyId").equals(currentKey)) {
                baseBean.setFamilyId((Long)currentValue);
        }
        else
            if (("listed").equals(currentKey)) {
                baseBean.setListed((Boolean)currentValue);
        }
        else
            if (("metaId").equals(currentKey)) {
                baseBean.setMetaId((MetaId)currentValue);
        }
        else
            if (("name").equals(currentKey)) {
                // name uses the same validator, but with 100.
                currentValue = engine.getCodecConfiguration().getObjectFactory()
                        .get(StringPrimitiveCodec.class).validate((String) currentValue, 100, "name");
                baseBean.setName((String)currentValue);
        }
        else
            if (("rights").equals(currentKey)) {
                baseBean.setRights((FizRightBean)currentValue);
        }
        else
            if (("sortingIndex").equals(currentKey)) {
                baseBean.setSortingIndex((Long)currentValue);
        }
        else {
            // An unknown currentKey fails decoding with FizApiCodecException instead of being
            // ignored.
            throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        return true;
    }

    /**
     * Gives the bean to resultConsumer and returns false only when shallStopParsingWhenComplete is
     * set.
     */
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        resultConsumer.accept(currentValue);
        return !shallStopParsingWhenComplete;
    }




}
