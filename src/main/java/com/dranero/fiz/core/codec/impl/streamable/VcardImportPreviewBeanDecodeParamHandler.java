/*
 * Builds a VcardImportPreviewBean from streamed parse events. The content key pushes a generic
 * child handler for a List of ContactBean, and that child's consumer stores the finished list and
 * pops the child off the decoder stack. The five counter keys push nothing and instead return
 * Integer.class as the expected value type. In both cases endObjectProperty copies currentValue
 * into the setter chosen by the saved key, and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.VcardImportPreviewBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class VcardImportPreviewBeanDecodeParamHandler extends BaseDecodeParamHandler{

  /**
   * Bean under construction. It is created only when the handler is not dynamic.
   */
  VcardImportPreviewBean baseBean;

  /**
   * @param sdr
   * @param isDynamic 
   */
  VcardImportPreviewBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate sdr, GenerifiedClass<?> decodedType, boolean isDynamic, boolean hasConsumerTyping, IConsumer<Object> resultConsumer, boolean isTopLevel) {
    super(engine, sdr, decodedType, isDynamic, hasConsumerTyping, resultConsumer, isTopLevel);
  }
  
  @Override
  public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
    if(isDynamic){
      super.startObject(fizClassId);
      //it will go into the default implementation
    }
    else{
      baseBean = new VcardImportPreviewBean();
    }
  }
  
  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    if("content".equals(key)) {
      // Saved for endObjectProperty, which dispatches on it.
      this.currentKey = key;
      //we have to parse a List of ContactBean
      IConsumer consumer = new IConsumer<Object>() {
        @Override
        public void accept(Object toConsume) {
          VcardImportPreviewBeanDecodeParamHandler.this.currentValue = toConsume;
          decoderStack.pop();
        }
      };
      // A plain BaseDecodeParamHandler is used, given the List type with E bound to ContactBean,
      // the same type description the binary serializer uses.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(ContactBean.class,"E",null,null)), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    else if("count".equals(key)) {
      this.currentKey = key;
      // Counter keys push no child handler. The returned Integer.class names the type of the value
      // expected in currentValue by the time endObjectProperty runs.
      return Integer.class;
    }
    else if("created".equals(key)) {
      this.currentKey = key;
      return Integer.class;
    }
    else if("error".equals(key)) {
      this.currentKey = key;
      return Integer.class;
    }
    else if("ignored".equals(key)) {
      this.currentKey = key;
      return Integer.class;
    }
    else if("updated".equals(key)) {
      this.currentKey = key;
      return Integer.class;
    }
    else{
      return skipProperty();
    }
  }
  
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if("content".equals(currentKey)) {
      // Unchecked cast: the element type of the list comes from the type description given to the
      // child handler.
      baseBean.setContent((List<ContactBean>)currentValue);
    }
    else if("count".equals(currentKey)) {
      // The counter value must already be an Integer here, or the cast fails with a
      // ClassCastException.
      baseBean.setCount((Integer)currentValue);
    }
    else if("created".equals(currentKey)) {
      baseBean.setCreated((Integer)currentValue);
    }
    else if("error".equals(currentKey)) {
      baseBean.setError((Integer)currentValue);
    }
    else if("ignored".equals(currentKey)) {
      baseBean.setIgnored((Integer)currentValue);
    }
    else if("updated".equals(currentKey)) {
      baseBean.setUpdated((Integer)currentValue);
    }
    else{
      // A current key with no setter here ends decoding with an exception.
      throw new FizApiCodecException("The "+ currentKey +" key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    currentValue= baseBean;
    resultConsumer.accept(currentValue);
    // Same completion rule as the other bean handlers: parsing continues unless
    // shallStopParsingWhenComplete is set.
    return !shallStopParsingWhenComplete;
  }
}
