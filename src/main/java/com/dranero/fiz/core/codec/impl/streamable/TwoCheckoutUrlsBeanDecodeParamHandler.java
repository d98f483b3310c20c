/*
 * Builds a URLs bean from parse events the same way the promotion handler does: it keeps the key
 * in currentKey and copies currentValue into the matching setter at endObjectProperty. The
 * promotion key is the exception. Instead of returning a value type, it pushes a promotion handler
 * onto decoderStack, whose result consumer writes the finished promotion into this handler's
 * currentValue and pops it. The later endObjectProperty for promotion then finds the nested bean
 * ready.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPromotionBean;
import com.dranero.fiz.api.billing.TwoCheckoutUrlsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class TwoCheckoutUrlsBeanDecodeParamHandler extends BaseDecodeParamHandler {

    /**
     * Created in startObject unless the handler is dynamic, then filled field by field.
     */
    TwoCheckoutUrlsBean baseBean;

    TwoCheckoutUrlsBeanDecodeParamHandler( AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass,
                                           boolean isDynamic, boolean isRoot, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete ) {
        super( engine, decoderStack, generifiedClass, isDynamic, isRoot, resultConsumer, shallStopParsingWhenComplete );
    }

    @Override
    public void startObject( Integer dynamicClassId ) throws IOException, FizApiCodecException {
        // TODO don't we have to check the dynamicClassId?
        if( isDynamic ) {
            super.startObject( dynamicClassId );
        } else {
            baseBean = new TwoCheckoutUrlsBean();
        }
    }

    @Override
    public Class<?> startObjectProperty( String key ) throws IOException, FizApiCodecException {
        if( "monthlyPrice".equals( key ) ) {
            currentKey = key;
            return java.lang.String.class;
        } else if( "monthlyUrl".equals( key ) ) {
            currentKey = key;
            return java.lang.String.class;
        } else if( "promotion".equals( key ) ) {
            // Set before the push so that endObjectProperty still sees promotion after the nested
            // object ends.
            currentKey = key;
            IConsumer<Object> subParamHandlerResultConsumer = new IConsumer<Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public void accept( Object subResult ) {
                    // Writes to the enclosing handler's currentValue, not the sub handler's.
                    currentValue = subResult;  // remember to remove the top parameter from the list stored
                    // Removes the promotion handler once its bean is complete.
                    decoderStack.pop();
                }
            };
            // The sub handler is not dynamic, so it makes its own bean in startObject, and it is
            // not root. Its stop flag is false, so its endObject returns true and parsing
            // continues with this bean.
            TwoCheckoutPromotionBeanDecodeParamHandler subParamHandler = new TwoCheckoutPromotionBeanDecodeParamHandler( engine, decoderStack, GenerifiedClass.get(
                    TwoCheckoutPromotionBean.class ), false, false, subParamHandlerResultConsumer, false );
            decoderStack.push( subParamHandler );
            return null; // the pushed sub handler decodes the nested bean
        } else if( "trialAllowed".equals( key ) ) {
            currentKey = key;
            // The returned type asks for a Boolean, which setTrialAllowed later unboxes.
            return java.lang.Boolean.class;
        } else if( "yearlyPrice".equals( key ) ) {
            currentKey = key;
            return java.lang.String.class;
        } else if( "yearlyUrl".equals( key ) ) {
            currentKey = key;
            return java.lang.String.class;
        }
        // properties unknown to the bean are skipped
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if( "monthlyPrice".equals( currentKey ) ) {
            baseBean.setMonthlyPrice( ( java.lang.String ) currentValue );
        } else if( "monthlyUrl".equals( currentKey ) ) {
            baseBean.setMonthlyUrl( ( java.lang.String ) currentValue );
        } else if( "promotion".equals( currentKey ) ) {
            // currentValue here is the bean that the sub handler's consumer stored.
            baseBean.setPromotion( ( com.dranero.fiz.api.billing.TwoCheckoutPromotionBean ) currentValue );
        } else if( "trialAllowed".equals( currentKey ) ) {
            baseBean.setTrialAllowed( ( java.lang.Boolean ) currentValue );
        } else if( "yearlyPrice".equals( currentKey ) ) {
            baseBean.setYearlyPrice( ( java.lang.String ) currentValue );
        } else if( "yearlyUrl".equals( currentKey ) ) {
            baseBean.setYearlyUrl( ( java.lang.String ) currentValue );
        } else {
            // Reached when currentKey is none of the six property names.
            throw new FizApiCodecException( "The " + currentKey + " key is unknown in the bean " );
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        // The finished bean becomes currentValue before it is passed on.
        currentValue = baseBean;
        // we now have the full bean, hand it over to the result consumer
        resultConsumer.accept( currentValue );
        // False when the handler was built to stop after this object; otherwise parsing goes on.
        return ! shallStopParsingWhenComplete;
    }
}
