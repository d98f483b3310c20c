/*
 * Decodes a streamed MediaListBean. Its paginated media list arrives as flattened properties
 * (count, datas, nextPageId, remain, size, start) alongside the bean's own accountId and familyId.
 * startObject creates both the bean and a PaginatedCollection, and endObjectProperty routes each
 * value to one or the other by currentKey. endObject attaches the collection to the bean before
 * handing the bean to the result consumer. Collection-typed properties are decoded by child
 * handlers pushed on the decoder stack; their consumers store the result in currentValue and pop
 * the child.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.media.MediaListBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;

/**
 * Generified version of the streamable decoder for
 * MediaListBean
 */
class MediaListBeanDecodeParamHandler extends BaseDecodeParamHandler {
  
  /**
   * Bean being filled. It is created by startObject in the non-dynamic case, and endObjectProperty
   * and endObject both require it.
   */
  MediaListBean baseBean;

  MediaListBeanDecodeParamHandler(
      AbstractStreamableGeneratedEngine engine,
      StackAndStreamableCommandDelegate stack,
      GenerifiedClass<?> objectClass, boolean isProperty, boolean isRootParameter, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, stack, objectClass, isProperty, isRootParameter,  resultConsumer, shallStopParsingWhenComplete);
    
  }

  /**
   * Collection that gathers the flattened pagination properties. It is created together with
   * baseBean and attached to the bean only in endObject, so its setters must run before then.
   */
  com.dranero.fiz.api.common.PaginatedCollection baseBeanmediaList;
  @Override
  public void startObject(Integer objectId) throws IOException, FizApiCodecException {
    if (isDynamic) {
      // Dynamic types are decoded by the base handler
     super.startObject(objectId);
    } else {
    // We must create an instance of it
    baseBean = new MediaListBean();
    // A new collection is made on each startObject call, which keeps values from a previously
    // decoded object out of this one.
    baseBeanmediaList = new com.dranero.fiz.api.common.PaginatedCollection<>();
    }
  }
  
  @Override
  public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
    if ("accountId".equals(propertyName)) {
      currentKey = propertyName;      
      return Long.class;
    } else if ("count".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else if ("datas".equals(propertyName)) {
      currentKey = propertyName;      
      // For a recursive object, we mus handle them with specifique handlers
      IConsumer<Object> consumer = new IConsumer<Object>(){
        @Override
        public void accept(Object result) {
          currentValue = result;
          decoderStack.pop();
        }};
        // The datas element type is declared as Collection with IMedia bound to its parameter, and
        // then passed through replaceFromParent with this handler's objectClass before the child
        // receives it.
        BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(
              engine, decoderStack, GenerifiedClass.get(Collection.class, null, null, 
                  new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", "T", null)}).replaceFromParent(objectClass), false, false, consumer, false);
          decoderStack.push(childHandler);
      // Recursive decoding
      return null;
    } else if ("familyId".equals(propertyName)) {
      currentKey = propertyName;      
      return com.dranero.fiz.api.common.MetaId.class;
    } else if ("mediaList".equals(propertyName)) {
      currentKey = propertyName;      
      // For a recursive object, we mus handle them with specifique handlers
      IConsumer<Object> consumer = new IConsumer<Object>(){
        @Override
        public void accept(Object result) {
          currentValue = result;
          decoderStack.pop();
        }};
        // Unlike the datas child, this one is given isRootParameter true and a fixed
        // PaginatedCollection-of-IMedia type, with no replaceFromParent.
        PaginatedCollectionDecodeParamHandler childHandler = new PaginatedCollectionDecodeParamHandler(
              engine, decoderStack, GenerifiedClass.get(PaginatedCollection.class, null, null, 
              new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "T", null, null)}), false, true, consumer, false);
          decoderStack.push(childHandler);
      // Recursive decoding
      return null;
    } else if ("nextPageId".equals(propertyName)) {
      currentKey = propertyName;      
      return String.class;
    } else if ("remain".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else if ("size".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else if ("start".equals(propertyName)) {
      currentKey = propertyName;      
      return Integer.class;
    } else {
      // unknown propertis, we skip it
      return skipProperty();
    }
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if ("accountId".equals(currentKey)) {
      baseBean.setAccountId((Long) currentValue);
    } else if ("count".equals(currentKey)) {
      // count, datas, nextPageId, remain, size and start are stored on the pagination collection,
      // while accountId and familyId are stored directly on the bean.
      baseBeanmediaList.setCount((Integer) currentValue);
    } else if ("datas".equals(currentKey)) {
      baseBeanmediaList.setDatas((Collection) currentValue);
    } else if ("familyId".equals(currentKey)) {
      baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("mediaList".equals(currentKey)) {
      // The media list is filled from the flattened properties and set in endObject
    } else if ("nextPageId".equals(currentKey)) {
      baseBeanmediaList.setNextPageId((String) currentValue);
    } else if ("remain".equals(currentKey)) {
      baseBeanmediaList.setRemain((Integer) currentValue);
    } else if ("size".equals(currentKey)) {
      baseBeanmediaList.setSize((Integer) currentValue);
    } else if ("start".equals(currentKey)) {
      baseBeanmediaList.setStart((Integer) currentValue);
    } else {
      // Any key without a branch here, including one never set by startObjectProperty, raises
      // FizApiCodecException.
      throw new FizApiCodecException("The "  + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // When the object is complete, hand it to the result consumer
    baseBean.setMediaList( baseBeanmediaList);
    currentValue= baseBean;
    // By this point setMediaList has attached the collection, so every flattened property handled
    // so far is included in the bean passed on.
    resultConsumer.accept(currentValue);
    // Returns false only when shallStopParsingWhenComplete is true; child handlers built with
    // false return true.
    return !shallStopParsingWhenComplete;
  }
}
