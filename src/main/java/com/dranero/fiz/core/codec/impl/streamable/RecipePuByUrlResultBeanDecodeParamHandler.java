/*
 * Builds a RecipePuByUrlResultBean from parse callbacks. It has two properties, og and recipe, and
 * both are whole objects, not scalars. For each one, startObjectProperty pushes a typed child
 * handler onto decoderStack and returns null. The child's consumer stores its finished bean in
 * currentValue and pops the child, then endObjectProperty casts that value into the setter, and
 * endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class RecipePuByUrlResultBeanDecodeParamHandler extends BaseDecodeParamHandler{
  /**
   * The result bean. It is created in startObject and must exist before endObjectProperty stores
   * og or recipe.
   */
  RecipePuByUrlResultBean baseBean; 
  
  RecipePuByUrlResultBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate dp, GenerifiedClass<?> gc, boolean preallocateFullSize, boolean isOptional, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, dp, gc, preallocateFullSize, isOptional, resultConsumer, shallStopParsingWhenComplete);
  }

  @Override
  public void startObject(Integer size) throws IOException, FizApiCodecException {
    if(this.isDynamic) {
      super.startObject(size);
      return;
    }
    this.baseBean = new RecipePuByUrlResultBean();
  }

  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    // Both known keys are stored in currentKey so that endObjectProperty can route the child's
    // result.
    if("og".equals(key)) {
      currentKey= key;
      // Called when the OpenGraphDataBean handler completes. It takes over that handler's value
      // and removes it from the top of decoderStack.
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          currentValue= value;
          decoderStack.pop();          
        }
      };

      // A dedicated bean handler is used here instead of BaseDecodeParamHandler, and it is given
      // the same decoderStack so it can push further children of its own.
      OpenGraphDataBeanDecodeParamHandler handler = new OpenGraphDataBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.web.OpenGraphDataBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if("recipe".equals(key)) {
      currentKey= key;
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          currentValue= value;
          decoderStack.pop();          
        }
      };

      // The nested recipe is decoded by RecipeBeanDecodeParamHandler in the same way.
      RecipeBeanDecodeParamHandler handler = new RecipeBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(com.dranero.fiz.api.mealplanner.RecipeBean.class), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    // Any other key is passed to skipProperty.
    return skipProperty();
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if("og".equals(currentKey)) {
      this.baseBean.setOg((OpenGraphDataBean) this.currentValue);
    } else if("recipe".equals(currentKey)) {
      this.baseBean.setRecipe((RecipeBean) this.currentValue);
    } else
      throw new FizApiCodecException("The " +currentKey + " key is unknown in the bean ");
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    this.currentValue  = this.baseBean;
    resultConsumer.accept(this.currentValue);
    // A false return tells the caller to stop, and that happens only when this handler was built
    // with shallStopParsingWhenComplete set.
    return !shallStopParsingWhenComplete;
  }

}
