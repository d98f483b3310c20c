/*
 * Decodes a streamed MediaFilterFrontImage object into a bean, one property at a time. startObject
 * creates the bean. startObjectProperty records the property name in currentKey and returns the
 * Java type expected for its value. endObjectProperty casts currentValue and calls the matching
 * setter, and endObject hands the finished bean to the result consumer. For frontMedia, a child
 * IMediaDecodeParamHandler is pushed on the decoder stack; its consumer stores the decoded media
 * in currentValue and pops the child, so this handler is back on top before that property ends.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.media.MediaFilterFrontImage;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Generified version of the streamable decoder for
 * MediaFilterFrontImage
 */
class MediaFilterFrontImageDecodeParamHandler extends BaseDecodeParamHandler {
  
  /**
   * Bean being filled. It is created by startObject only in the non-dynamic case, and it must
   * exist before any endObjectProperty call, since that method writes into it.
   */
  MediaFilterFrontImage baseBean;

  MediaFilterFrontImageDecodeParamHandler(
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
    baseBean = new MediaFilterFrontImage();
    }
  }
  
  @Override
  public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
    // Each known name sets currentKey so the matching endObjectProperty branch can pick it up
    // later. The returned class tells the caller which type to decode the value as.
    if ("accountId".equals(propertyName)) {
      currentKey = propertyName;      
      return Long.class;
    } else if ("familyId".equals(propertyName)) {
      currentKey = propertyName;      
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("frontMedia".equals(propertyName)) {
      currentKey = propertyName;      
      // For a recursive object, we mus handle them with specifique handlers
      IConsumer<Object> consumer = new IConsumer<Object>(){
        @Override
        public void accept(Object result) {
          currentValue = result;
          decoderStack.pop();
        }};
        // The child is built with shallStopParsingWhenComplete false, so its endObject returns
        // true rather than false once it has passed the media to the consumer.
        IMediaDecodeParamHandler childHandler = new IMediaDecodeParamHandler(
              engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.media.IMedia.class), false, false, consumer, false);
          decoderStack.push(childHandler);
      // Recursive decoding
      return null;
    } else if ("metaId".equals(propertyName)) {
      currentKey = propertyName;      
      return String.class;
    } else if ("number".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else if ("numberPictures".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else if ("numberVideos".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else if ("pictureUrl".equals(propertyName)) {
      currentKey = propertyName;      
      return java.net.URI.class;
    } else if ("type".equals(propertyName)) {
      currentKey = propertyName;      
      return com.dranero.fiz.api.media.MediaFilterTypeEnum.class;
    } else {
      // unknown propertis, we skip it
      return skipProperty();
    }
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    // Dispatches on the key saved by startObjectProperty. Any currentKey without a branch raises
    // FizApiCodecException. Each cast assumes currentValue holds the type that startObjectProperty
    // returned for the same key; otherwise a ClassCastException is thrown.
    if ("accountId".equals(currentKey)) {
      baseBean.setAccountId((Long) currentValue);
    } else if ("familyId".equals(currentKey)) {
      baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("frontMedia".equals(currentKey)) {
      baseBean.setFrontMedia((com.dranero.fiz.api.media.IMedia) currentValue);
    } else if ("metaId".equals(currentKey)) {
      baseBean.setMetaId((String) currentValue);
    } else if ("number".equals(currentKey)) {
      baseBean.setNumber((Integer) currentValue);
    } else if ("numberPictures".equals(currentKey)) {
      baseBean.setNumberPictures((Integer) currentValue);
    } else if ("numberVideos".equals(currentKey)) {
      baseBean.setNumberVideos((Integer) currentValue);
    } else if ("pictureUrl".equals(currentKey)) {
      baseBean.setPictureUrl((java.net.URI) currentValue);
    } else if ("type".equals(currentKey)) {
      baseBean.setType((com.dranero.fiz.api.media.MediaFilterTypeEnum) currentValue);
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
    // With shallStopParsingWhenComplete true this returns false. Child handlers such as the
    // frontMedia one are built with false, so they return true.
    return !shallStopParsingWhenComplete;
  }
}
