/*
 * Builds a promotion bean from a stream of parse events. startObject makes an empty bean,
 * startObjectProperty records the key and returns the Java type expected for its value,
 * endObjectProperty copies currentValue into the matching setter, and endObject passes the bean to
 * resultConsumer. currentKey and currentValue are inherited state shared across these calls, so a
 * property's end must come before the next key is started.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPromotionBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class TwoCheckoutPromotionBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Filled by the property callbacks and handed out when endObject runs.
     */
    TwoCheckoutPromotionBean baseBean;

    TwoCheckoutPromotionBeanDecodeParamHandler( AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass,
                                                boolean isDynamic, boolean isRoot, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete ) {
        super( engine, decoderStack, generifiedClass, isDynamic, isRoot, resultConsumer, shallStopParsingWhenComplete );
    }

    @Override
    public void startObject( Integer dynamicClassId ) throws IOException, FizApiCodecException {
        // TODO don't we have to check the dynamicClassId?
        if( isDynamic ) {
            // When dynamic, the base class handles the start with the received class id, and
            // baseBean is not created here.
            super.startObject( dynamicClassId );
        } else {
            baseBean = new TwoCheckoutPromotionBean();
        }
    }

    @Override
    public Class<?> startObjectProperty( String key ) throws IOException, FizApiCodecException {
        // For a key such as "promoPercent" this stores the key and returns Float.class; any other
        // key falls through to skipProperty.
        if( "endDate".equals( key ) ) {
            currentKey = key;
            return java.util.Date.class;
        } else if( "monthlyPrice".equals( key ) ) {
            currentKey = key;
            return java.lang.String.class;
        } else if( "promoPercent".equals( key ) ) {
            currentKey = key;
            return java.lang.Float.class;
        } else if( "yearlyPrice".equals( key ) ) {
            currentKey = key;
            return java.lang.String.class;
        }
        // properties unknown to the bean are skipped
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if( "endDate".equals( currentKey ) ) {
            baseBean.setEndDate( ( java.util.Date ) currentValue );
        } else if( "monthlyPrice".equals( currentKey ) ) {
            baseBean.setMonthlyPrice( ( java.lang.String ) currentValue );
        } else if( "promoPercent".equals( currentKey ) ) {
            baseBean.setPromoPercent( ( java.lang.Float ) currentValue );
        } else if( "yearlyPrice".equals( currentKey ) ) {
            baseBean.setYearlyPrice( ( java.lang.String ) currentValue );
        } else {
            // Reached when currentKey is none of the four property names.
            throw new FizApiCodecException( "The " + currentKey + " key is unknown in the bean " );
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        // we now have the full bean, hand it over to the result consumer
        resultConsumer.accept( currentValue );
        // Returns false when the handler was built to stop after this object. The URLs handler
        // passes false for its nested use, so the call returns true and parsing goes on.
        return ! shallStopParsingWhenComplete;
    }
}
