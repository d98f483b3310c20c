/*
 * Builds a PromoCodeBean from streamed decoding events. Date, integer and string properties are
 * decoded as scalars of the type startObjectProperty returns. The campaign property is decoded by
 * a dedicated IPromoCodeCampaign handler that is pushed onto the shared decoder stack; its
 * consumer stores the finished result in currentValue and pops it. endObjectProperty copies
 * currentValue into the bean by key, and endObject delivers the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.IPromoCodeCampaign;
import com.dranero.fiz.api.billing.PromoCodeBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

class PromoCodeBeanDecodeParamHandler extends BaseDecodeParamHandler {

    PromoCodeBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> toBuild, boolean prePop, boolean notNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
        super(engine, decoderStack, toBuild, prePop, notNull, resultConsumer, shallStopParsingWhenComplete);
    }

    /**
     * Created only on the non-dynamic path of startObject and filled property by property.
     */
    PromoCodeBean baseBean;

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        if (isDynamic) {
            super.startObject(classId);
        } else {
            baseBean = new PromoCodeBean();
        }
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {

        // Three keys are decoded as Date values; the casts in endObjectProperty expect the same
        // type.
        if ("creationDate".equals(key)) {
            this.currentKey = key;
            return Date.class;
        } else if ("expirationDate".equals(key)) {
            this.currentKey = key;
            return Date.class;
        } else if ("lastUsageDate".equals(key)) {
            this.currentKey = key;
            return Date.class;
        } else if ("maxUsageNumber".equals(key)) {
            this.currentKey = key;
            return Integer.class;
        } else if ("promoCodeCampaign".equals(key)) {
            this.currentKey = key;

            // When the campaign handler finishes, this callback stores its result and pops that
            // handler, so control returns here before endObjectProperty runs.
            IConsumer<Object> valueConsumer = new IConsumer<Object>() {
                @Override
                public void accept(Object value) {
                    currentValue = value;
                    decoderStack.pop();
                }
            };
            // Unlike the generic collection handlers in other beans, the campaign is decoded by
            // its own type-specific handler. Returning null marks the value as handled through the
            // decoder stack.
            IPromoCodeCampaignDecodeParamHandler valueHandler = new IPromoCodeCampaignDecodeParamHandler(this.engine, this.decoderStack, GenerifiedClass.get(IPromoCodeCampaign.class), false, false, valueConsumer, false);
            this.decoderStack.push(valueHandler);
            return null;
        } else if ("usageNumber".equals(key)) {
            this.currentKey = key;
            return Integer.class;
        } else if ("value".equals(key)) {
            this.currentKey = key;
            return String.class;
        }
        // Keys not listed above are skipped, not rejected.
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {
        if ("creationDate".equals(this.currentKey)) {
            baseBean.setCreationDate((Date) currentValue);
        } else if ("expirationDate".equals(this.currentKey)) {
            baseBean.setExpirationDate((Date) currentValue);
        } else if ("lastUsageDate".equals(this.currentKey)) {
            baseBean.setLastUsageDate((Date) currentValue);
        } else if ("maxUsageNumber".equals(this.currentKey)) {
            // Both usage counters arrive as Integer objects and are passed on without unboxing, so
            // a null count reaches the setter as null.
            baseBean.setMaxUsageNumber((Integer) currentValue);
        } else if ("promoCodeCampaign".equals(this.currentKey)) {
            baseBean.setPromoCodeCampaign((IPromoCodeCampaign) currentValue);
        } else if ("usageNumber".equals(this.currentKey)) {
            baseBean.setUsageNumber((Integer) currentValue);
        } else if ("value".equals(this.currentKey)) {
            baseBean.setValue((String) currentValue);
        } else {
            // This is reached only when currentKey names a property that has no branch in this
            // method.
            throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
        }
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
        currentValue = baseBean;
        this.resultConsumer.accept(currentValue);
        // Returns false only when the handler was created to stop parsing once this bean is
        // complete.
        return !this.shallStopParsingWhenComplete;
    }
}
