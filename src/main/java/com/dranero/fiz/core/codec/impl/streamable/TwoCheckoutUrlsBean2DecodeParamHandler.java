/*
 * Builds a TwoCheckoutUrlsBean2 from a sequence of parse events (start object, start property, end
 * property, end object) routed through a decoder stack. For each of the four known keys it records
 * the key and pushes a child handler for the nested price bean. That child's consumer stores the
 * result in currentValue and pops the child off the stack. endObjectProperty then copies
 * currentValue into the matching setter, and endObject passes the finished bean to resultConsumer.
 * startObject must run first, because it creates the baseBean that the property steps fill.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.TwoCheckoutPriceBean;
import com.dranero.fiz.api.billing.TwoCheckoutPricePromoBean;
import com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class TwoCheckoutUrlsBean2DecodeParamHandler extends BaseDecodeParamHandler{

  /**
   * Bean being filled. It is created in startObject only for non-dynamic decoding, and endObject
   * hands it to resultConsumer.
   */
  TwoCheckoutUrlsBean2 baseBean;

  /**
   * @param sdr
   * @param isDynamic 
   */
  TwoCheckoutUrlsBean2DecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate sdr, GenerifiedClass<?> decodedType, boolean isDynamic, boolean hasConsumerTyping, IConsumer<Object> resultConsumer, boolean isTopLevel) {
    super(engine, sdr, decodedType, isDynamic, hasConsumerTyping, resultConsumer, isTopLevel);
  }
  
  @Override
  public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
    // With isDynamic set, creation is left to the base class and baseBean is not assigned here.
    if(isDynamic){
      super.startObject(fizClassId);
      //it will go into the default implementation
    }
    else{
      baseBean = new TwoCheckoutUrlsBean2();
    }
  }
  
  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    if("monthly".equals(key)) {
      // The key is stored because endObjectProperty receives no key and needs it to choose the
      // setter.
      this.currentKey = key;
      //we have to parse a TwoCheckoutPriceBean
      IConsumer consumer = new IConsumer<Object>() {
        @Override
        public void accept(Object toConsume) {
          TwoCheckoutUrlsBean2DecodeParamHandler.this.currentValue = toConsume;
          decoderStack.pop();
        }
      };
      // The child is built as non-dynamic, without consumer typing and not top level, and shares
      // this handler's engine and decoder stack.
      TwoCheckoutPriceBeanDecodeParamHandler handler = new TwoCheckoutPriceBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(TwoCheckoutPriceBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      // Null is returned whenever a child handler has been pushed, whereas scalar keys in the
      // other handler return a class such as Integer.class.
      return null;
    }
    else if("monthlyPromo".equals(key)) {
      this.currentKey = key;
      //we have to parse a TwoCheckoutPricePromoBean
      IConsumer consumer = new IConsumer<Object>() {
        @Override
        public void accept(Object toConsume) {
          TwoCheckoutUrlsBean2DecodeParamHandler.this.currentValue = toConsume;
          decoderStack.pop();
        }
      };
      TwoCheckoutPricePromoBeanDecodeParamHandler handler = new TwoCheckoutPricePromoBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(TwoCheckoutPricePromoBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    else if("yearly".equals(key)) {
      this.currentKey = key;
      //we have to parse a TwoCheckoutPriceBean
      IConsumer consumer = new IConsumer<Object>() {
        @Override
        public void accept(Object toConsume) {
          TwoCheckoutUrlsBean2DecodeParamHandler.this.currentValue = toConsume;
          decoderStack.pop();
        }
      };
      TwoCheckoutPriceBeanDecodeParamHandler handler = new TwoCheckoutPriceBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(TwoCheckoutPriceBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    else if("yearlyPromo".equals(key)) {
      this.currentKey = key;
      //we have to parse a TwoCheckoutPricePromoBean
      IConsumer consumer = new IConsumer<Object>() {
        @Override
        public void accept(Object toConsume) {
          TwoCheckoutUrlsBean2DecodeParamHandler.this.currentValue = toConsume;
          decoderStack.pop();
        }
      };
      TwoCheckoutPricePromoBeanDecodeParamHandler handler = new TwoCheckoutPricePromoBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(TwoCheckoutPricePromoBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    else{
      // Any other key goes to skipProperty, whose result is returned unchanged.
      return skipProperty();
    }
  }
  
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    // Dispatches on the key saved by startObjectProperty. currentValue is cast to the type
    // produced by the child handler pushed for that key.
    if("monthly".equals(currentKey)) {
      baseBean.setMonthly((TwoCheckoutPriceBean)currentValue);
    }
    else if("monthlyPromo".equals(currentKey)) {
      baseBean.setMonthlyPromo((TwoCheckoutPricePromoBean)currentValue);
    }
    else if("yearly".equals(currentKey)) {
      baseBean.setYearly((TwoCheckoutPriceBean)currentValue);
    }
    else if("yearlyPromo".equals(currentKey)) {
      baseBean.setYearlyPromo((TwoCheckoutPricePromoBean)currentValue);
    }
    else{
      // A current key with no setter here is an error rather than being ignored.
      throw new FizApiCodecException("The "+ currentKey +" key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // The finished bean replaces currentValue before it is passed on.
    currentValue= baseBean;
    resultConsumer.accept(currentValue);
    // Returns the inverse of the inherited shallStopParsingWhenComplete flag.
    return !shallStopParsingWhenComplete;
  }
}
