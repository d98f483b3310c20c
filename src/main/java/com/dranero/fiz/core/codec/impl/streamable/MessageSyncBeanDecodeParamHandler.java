/*
 * Decodes a streamed MessageSyncBean into a bean, one property at a time. startObject creates the
 * bean, and startObjectProperty sets currentKey and returns the value type for scalar fields.
 * endObjectProperty casts currentValue and calls the matching setter, and endObject hands the bean
 * to the result consumer. The two list fields, deletedIds and updatedCreated, are decoded by
 * generic child handlers pushed on the decoder stack. Each child reports its result through a
 * consumer that sets currentValue and pops the child.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.MessageSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Generified version of the streamable decoder for
 * MessageSyncBean
 */
class MessageSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {
  
  /**
   * Bean being filled. It is created by startObject in the non-dynamic case and is required by
   * endObjectProperty and endObject.
   */
  MessageSyncBean baseBean;

  MessageSyncBeanDecodeParamHandler(
      AbstractStreamableGeneratedEngine engine,
      StackAndStreamableCommandDelegate stack,
      GenerifiedClass<?> objectClass, boolean isProperty, boolean isRootParameter, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, stack, objectClass, isProperty, isRootParameter,  resultConsumer, shallStopParsingWhenComplete);
    
  }

  @Override
  public void startObject(Integer objectId) throws IOException, FizApiCodecException {
    if (isDynamic) {
      // Dynamic types are decoded by the base handler
     super.startObject(objectId);
    } else {
    // We must create an instance of it
    baseBean = new MessageSyncBean();
    }
  }
  
  @Override
  public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
    // Returning a Class means the value is a scalar that the caller decodes. Returning null, as
    // the list fields do, means a child handler has been pushed to decode the value.
    if ("date".equals(propertyName)) {
      currentKey = propertyName;      
      return Date.class;
    } else if ("deletedIds".equals(propertyName)) {
      currentKey = propertyName;      
      // For a recursive object, we mus handle them with specifique handlers
      IConsumer<Object> consumer = new IConsumer<Object>(){
        @Override
        public void accept(Object result) {
          currentValue = result;
          decoderStack.pop();
        }};
        // Descriptor for a List of MetaId, with E naming the list's element parameter.
        BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(
              engine, decoderStack, GenerifiedClass.get(List.class, null, null, 
                  new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), false, false, consumer, false);
          decoderStack.push(childHandler);
      // Recursive decoding
      return null;
    } else if ("isSync".equals(propertyName)) {
      currentKey = propertyName;      
      return Boolean.class;
    } else if ("syncToken".equals(propertyName)) {
      currentKey = propertyName;      
      return String.class;
    } else if ("updatedCreated".equals(propertyName)) {
      currentKey = propertyName;      
      // For a recursive object, we mus handle them with specifique handlers
      IConsumer<Object> consumer = new IConsumer<Object>(){
        @Override
        public void accept(Object result) {
          currentValue = result;
          decoderStack.pop();
        }};
        // Same pattern as deletedIds, but the list elements are decoded as IIMMessage.
        BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(
              engine, decoderStack, GenerifiedClass.get(List.class, null, null, 
                  new GenerifiedClass[]{GenerifiedClass.get(IIMMessage.class, "E", null, null)}), false, false, consumer, false);
          decoderStack.push(childHandler);
      // Recursive decoding
      return null;
    } else {
      // unknown propertis, we skip it
      return skipProperty();
    }
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    // Each cast assumes currentValue matches the type chosen in startObjectProperty for the same
    // key. Any other key raises FizApiCodecException.
    if ("date".equals(currentKey)) {
      baseBean.setDate((java.util.Date) currentValue);
    } else if ("deletedIds".equals(currentKey)) {
      // The raw List cast checks only the container; the element types are not checked here.
      baseBean.setDeletedIds((java.util.List) currentValue);
    } else if ("isSync".equals(currentKey)) {
      baseBean.setIsSync((Boolean) currentValue);
    } else if ("syncToken".equals(currentKey)) {
      baseBean.setSyncToken((String) currentValue);
    } else if ("updatedCreated".equals(currentKey)) {
      baseBean.setUpdatedCreated((java.util.List) currentValue);
    } else {
      throw new FizApiCodecException("The "  + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // When the object is complete, hand it to the result consumer
    currentValue= baseBean;
    resultConsumer.accept(currentValue);
    // Returns false only when shallStopParsingWhenComplete is true. Child handlers are built with
    // false, so they return true after handing over their result.
    return !shallStopParsingWhenComplete;
  }
}
