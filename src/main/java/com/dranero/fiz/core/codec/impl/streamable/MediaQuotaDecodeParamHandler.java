/*
 * Decodes a streamed MediaQuota into a bean, one property at a time. startObject creates the bean,
 * and startObjectProperty stores the property name in currentKey and returns the expected value
 * type. endObjectProperty casts currentValue and calls the matching setter, and endObject passes
 * the bean to the result consumer. The usedByOwner map has no scalar type, so a generic child
 * handler is pushed on the decoder stack to decode it; the child reports back through a consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Map;

/**
 * Generified version of the streamable decoder for
 * MediaQuota
 */
class MediaQuotaDecodeParamHandler extends BaseDecodeParamHandler {
  
  /**
   * Bean being filled. It is created by startObject only in the non-dynamic case, and it must
   * exist before endObjectProperty writes into it.
   */
  MediaQuota baseBean;

  MediaQuotaDecodeParamHandler(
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
    baseBean = new MediaQuota();
    }
  }
  
  @Override
  public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
    // Names not listed here fall through to skipProperty. For listed names, the returned class
    // drives how the caller decodes the value.
    if ("color".equals(propertyName)) {
      currentKey = propertyName;      
      return String.class;
    } else if ("familyId".equals(propertyName)) {
      currentKey = propertyName;      
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("familyQuota".equals(propertyName)) {
      currentKey = propertyName;      
      return Long.class;
    } else if ("familyRemain".equals(propertyName)) {
      currentKey = propertyName;      
      return Long.class;
    } else if ("familyUsed".equals(propertyName)) {
      currentKey = propertyName;      
      return Long.class;
    } else if ("rightFlag".equals(propertyName)) {
      currentKey = propertyName;      
      return com.dranero.fiz.api.auth.PremiumRightFlagEnum.class;
    } else if ("usedByOwner".equals(propertyName)) {
      currentKey = propertyName;      
      // For a recursive object, we mus handle them with specifique handlers
      IConsumer<Object> consumer = new IConsumer<Object>(){
        @Override
        public void accept(Object result) {
          currentValue = result;
          decoderStack.pop();
        }};
        // The child decodes a Map with Long keys (K) and Long values (V). This is the same
        // descriptor that MediaQuotaBeanSerializer uses for this field.
        BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(
              engine, decoderStack, GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{
                  GenerifiedClass.get(Long.class, "K", null, null),
                  GenerifiedClass.get(Long.class, "V", null, null)}), false, false, consumer, false);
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
    // Each cast assumes currentValue holds the type that startObjectProperty returned for the same
    // key. A currentKey with no branch raises FizApiCodecException.
    if ("color".equals(currentKey)) {
      baseBean.setColor((String) currentValue);
    } else if ("familyId".equals(currentKey)) {
      baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("familyQuota".equals(currentKey)) {
      baseBean.setFamilyQuota((Long) currentValue);
    } else if ("familyRemain".equals(currentKey)) {
      baseBean.setFamilyRemain((Long) currentValue);
    } else if ("familyUsed".equals(currentKey)) {
      baseBean.setFamilyUsed((Long) currentValue);
    } else if ("rightFlag".equals(currentKey)) {
      baseBean.setRightFlag((com.dranero.fiz.api.auth.PremiumRightFlagEnum) currentValue);
    } else if ("usedByOwner".equals(currentKey)) {
      // The raw cast checks only that the value is a Map; the types of its keys and values are not
      // checked here.
      baseBean.setUsedByOwner((java.util.Map) currentValue);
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
    // Returns false when shallStopParsingWhenComplete is true, and true otherwise, as it is for
    // the child handlers built in this package.
    return !shallStopParsingWhenComplete;
  }
}
