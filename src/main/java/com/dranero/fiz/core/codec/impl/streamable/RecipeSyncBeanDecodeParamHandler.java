/*
 * Builds a RecipeSyncBean from parse callbacks. The two scalar keys, isSync and syncToken, return
 * their class from startObjectProperty. The two list keys, deletedIds and updatedCreated, push a
 * BaseDecodeParamHandler onto decoderStack whose consumer stores the finished list in currentValue
 * and pops itself. endObjectProperty casts currentValue into the setter for currentKey, and no
 * string validation is applied to any field here. endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class RecipeSyncBeanDecodeParamHandler extends BaseDecodeParamHandler{
  /**
   * The sync bean being filled. startObject creates it, so it must run before any
   * endObjectProperty.
   */
  RecipeSyncBean baseBean; 
  
  RecipeSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate dp, GenerifiedClass<?> gc, boolean preallocateFullSize, boolean isOptional, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, dp, gc, preallocateFullSize, isOptional, resultConsumer, shallStopParsingWhenComplete);
  }

  @Override
  public void startObject(Integer size) throws IOException, FizApiCodecException {
    if(this.isDynamic) {
      super.startObject(size);
      return;
    }
    // A new bean is created for each startObject, so a handler that is reused starts every object
    // empty.
    this.baseBean = new RecipeSyncBean();
  }

  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    // deletedIds is decoded as a List of MetaId by a nested handler, and null is returned because
    // that handler supplies the value.
    if("deletedIds".equals(key)) {
      currentKey= key;
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          // Keeps the completed list and pops the nested handler so that the following property
          // callbacks reach this handler again.
          currentValue= value;
          decoderStack.pop();          
        }
      };

      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class, "E", null, null)), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if("isSync".equals(key)) {
      currentKey= key;
      return Boolean.class;
    }
    if("syncToken".equals(key)) {
      currentKey= key;
      return String.class;
    }
    if("updatedCreated".equals(key)) {
      currentKey= key;
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          currentValue= value;
          decoderStack.pop();          
        }
      };

      // updatedCreated is decoded the same way, as a List of RecipeBean, so each element is
      // handled as a RecipeBean.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.mealplanner.RecipeBean.class, "E", null, null)), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    // Unlisted keys go to skipProperty, and currentKey is left unchanged for them.
    return skipProperty();
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if("deletedIds".equals(currentKey)) {
      // The list casts are unchecked. A list holding the wrong element type is only caught later,
      // when an element is read.
      this.baseBean.setDeletedIds((List<MetaId>) this.currentValue);
    } else if("isSync".equals(currentKey)) {
      this.baseBean.setIsSync((Boolean) this.currentValue);
    } else if("syncToken".equals(currentKey)) {
      this.baseBean.setSyncToken((String) this.currentValue);
    } else if("updatedCreated".equals(currentKey)) {
      this.baseBean.setUpdatedCreated((List<RecipeBean>) this.currentValue);
    } else
      throw new FizApiCodecException("The " +currentKey + " key is unknown in the bean ");
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // Publishes the finished bean through resultConsumer. Parsing continues unless
    // shallStopParsingWhenComplete was set.
    this.currentValue  = this.baseBean;
    resultConsumer.accept(this.currentValue);
    return !shallStopParsingWhenComplete;
  }

}
