/*
 * Builds a PremiumPopupConfigurableContentBean from streamed parse events. startObject creates the
 * bean, and startObjectProperty either names the type expected for a key or pushes a nested
 * handler. endObjectProperty copies currentValue into the bean, and endObject hands the finished
 * bean to resultConsumer. For the two cover keys, a CoverUriPhoneAndTabletBeanDecodeParamHandler
 * is pushed onto decoderStack; its consumer stores the decoded cover in currentValue and pops the
 * stack, returning control here. The calls must come in order: startObject, then a start/end pair
 * per property, then endObject. baseBean is unset before startObject, and currentKey links each
 * property start to its end.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean;
import com.dranero.fiz.api.account.PremiumPopupConfigurableContentBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

//@formatter:off
class PremiumPopupConfigurableContentBeanDecodeParamHandler extends BaseDecodeParamHandler {

    
    /**
     * This is the bean under construction: startObject sets it, endObjectProperty fills it, and
     * endObject hands it over.
     */
    PremiumPopupConfigurableContentBean baseBean;

    PremiumPopupConfigurableContentBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
                                                          GenerifiedClass<?> gc, boolean doneAlreadyComputed, final boolean shallStopParsingWhenComplete,
                                                          final IConsumer<Object> resultConsumer, boolean startDocumentToSkip) {
        super(engine, decoderStack, gc, doneAlreadyComputed, shallStopParsingWhenComplete, resultConsumer, startDocumentToSkip);
    }

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
        // When isDynamic is set, the base class handles the object and no bean is created here.
        if (isDynamic) {
            super.startObject(classId);
            return;
        } 
        
            // Each call replaces baseBean with a fresh bean, so one handler builds one bean per
            // object.
            baseBean = new PremiumPopupConfigurableContentBean();
    }

    @Override
    public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
        
        // A cover key needs a nested decoder rather than a scalar type, because its value is
        // itself a bean.
        if ("bannerCover".equals(key)) {
            currentKey = key;
            // This consumer runs once the nested handler finishes. It leaves the cover in
            // currentValue for endObjectProperty and pops the nested handler off decoderStack.
            IConsumer<Object> objectConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object payload) {
                    currentValue = payload;
                    decoderStack.pop();
                }
            };
            CoverUriPhoneAndTabletBeanDecodeParamHandler objectDecoderParamHandler = new CoverUriPhoneAndTabletBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(CoverUriPhoneAndTabletBean.class), false, false, objectConsumer, false);
            decoderStack.push(objectDecoderParamHandler);
            // The result is null instead of a class, since the pushed handler decodes this value.
            return null;
        }

        if ("bannerText".equals(key)) {
            currentKey = key;
            // For scalar keys the method returns the class the value should be read as. currentKey
            // is recorded so endObjectProperty knows which setter to call.
            return java.lang.String.class;
        }

        if ("bannerTitle".equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }

        if ("buttonText".equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }

        if ("colorAccent".equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }

        if ("countdownDate".equals(key)) {
            currentKey = key;
            // countdownDate is the only key answered with Date.class, which matches the Date cast
            // in endObjectProperty.
            return java.util.Date.class;
        }

        if ("cover".equals(key)) {
            currentKey = key;
            IConsumer<Object> objectConsumer = new IConsumer<Object>() {

                @Override
                public void accept(Object payload) {
                    currentValue = payload;
                    decoderStack.pop();
                }
            };
            // The cover key is handled like bannerCover, with its own consumer that writes into
            // currentValue and pops the stack.
            CoverUriPhoneAndTabletBeanDecodeParamHandler objectDecoderParamHandler = new CoverUriPhoneAndTabletBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(CoverUriPhoneAndTabletBean.class), false, false, objectConsumer, false);
            decoderStack.push(objectDecoderParamHandler);
            return null;
        }

        if ("description".equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }

        if ("tagText".equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }

        if ("title".equals(key)) {
            currentKey = key;
            return java.lang.String.class;
        }

        // Default
        return skipProperty();
    }

    @Override
    public boolean endObjectProperty() throws IOException, FizApiCodecException {

        // The branch is chosen by the currentKey saved in startObjectProperty. Each cast matches
        // the type announced there; for example, a String value arrives for bannerText because
        // String.class was returned.
        if ("bannerCover".equals(currentKey)) {
          baseBean.setBannerCover((CoverUriPhoneAndTabletBean) currentValue);
        } 
      
        else if ("bannerText".equals(currentKey)) {
          baseBean.setBannerText((String) currentValue);
        } 
      
        else if ("bannerTitle".equals(currentKey)) {
          baseBean.setBannerTitle((String) currentValue);
        } 
      
        else if ("buttonText".equals(currentKey)) {
          baseBean.setButtonText((String) currentValue);
        } 
      
        else if ("colorAccent".equals(currentKey)) {
          baseBean.setColorAccent((String) currentValue);
        } 
      
        else if ("countdownDate".equals(currentKey)) {
          baseBean.setCountdownDate((Date) currentValue);
        } 
      
        else if ("cover".equals(currentKey)) {
          baseBean.setCover((CoverUriPhoneAndTabletBean) currentValue);
        } 
      
        else if ("description".equals(currentKey)) {
          baseBean.setDescription((String) currentValue);
        } 
      
        else if ("tagText".equals(currentKey)) {
          baseBean.setTagText((String) currentValue);
        } 
      
        else if ("title".equals(currentKey)) {
          baseBean.setTitle((String) currentValue);
        } else {
             // A key with no branch fails here. For example, a currentKey of "foo" gives the
             // message "The foo key is unknown in the bean ".
             throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
        }

        // True is reported after every property that was stored successfully.
        return true;
    }

    @Override
    public boolean endObject() throws IOException, FizApiCodecException {
            // The finished bean becomes currentValue so that it is what resultConsumer receives.
            currentValue = baseBean;
        
        // When this handler was pushed by a parent, this consumer is the parent's, which stores
        // the bean and pops this handler.
        resultConsumer.accept(currentValue);

        // The result is the negation of shallStopParsingWhenComplete, so it is false for a handler
        // created to stop once the object is complete.
        return !shallStopParsingWhenComplete;
    }
}
//@formatter:on
