/*
 * Builds a RecipeExternalSyncBean from decode events in the same start-property-end cycle as the
 * other bean handlers. deletedIds and updatedCreated are lists, each decoded by a nested
 * BaseDecodeParamHandler pushed onto decoderStack. That handler's callback stores the list in
 * currentValue and pops the stack. isSync and syncToken are read directly as Boolean and String.
 * endObjectProperty copies each value into the bean by currentKey, and endObject passes the bean
 * to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class RecipeExternalSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

  /**
   * Created only in the non-dynamic branch of startObject; the property and end callbacks use it
   * without a null check.
   */
  RecipeExternalSyncBean baseBean;
  RecipeExternalSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStck,
          GenerifiedClass<?> currentClass, boolean waitCallback, boolean isRootElement, IConsumer<Object> resultConsumer,
          boolean shouldStopParsingWhenComplete) {
    super(engine, decoderStck, currentClass, waitCallback, isRootElement, resultConsumer, shouldStopParsingWhenComplete);
  }

  @Override
  public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
    // With isDynamic set, the base class handles startObject and baseBean is not created here.
    if (isDynamic) {
      super.startObject(fizClassId);
    } else {
      baseBean = new RecipeExternalSyncBean();
    }
  }

  /**
   * Returns the value's expected class for scalar properties, or null after pushing a nested list
   * handler. Recognised names are stored in currentKey. Others go to skipProperty without touching
   * currentKey.
   */
  @Override
  public Class<?> startObjectProperty(final String var) throws IOException, FizApiCodecException {
    Class<?> ret;
    if ("deletedIds".equals(var)) {
      ret = null;
      this.currentKey = var;
      // Runs when the nested list handler finishes: it keeps the list for endObjectProperty and
      // pops the stack so this handler receives the next events.
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalSyncBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalSyncBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      // Element type MetaId under type parameter E; the flags passed are false for waitCallback,
      // isRootElement and stop-on-complete.
      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else if ("isSync".equals(var)) {
      ret = Boolean.class;
      this.currentKey = var;
    } else if ("syncToken".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("updatedCreated".equals(var)) {
      ret = null;
      this.currentKey = var;
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalSyncBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalSyncBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      // Each element is a RecipeExternalBean, decoded inside the nested List handler.
      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(RecipeExternalBean.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else {
      ret = skipProperty();
    }
    return ret;
  }

  /**
   * Casts currentValue by the key from startObjectProperty and stores it. An unmatched key throws
   * FizApiCodecException, and every matched key returns true. None of these values goes through
   * validate.
   */
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if ("deletedIds".equals(currentKey)) {
      baseBean.setDeletedIds((List) currentValue);
    } else if ("isSync".equals(currentKey)) {
      baseBean.setIsSync((Boolean) currentValue);
    } else if ("syncToken".equals(currentKey)) {
      baseBean.setSyncToken((java.lang.String) currentValue);
    } else if ("updatedCreated".equals(currentKey)) {
      baseBean.setUpdatedCreated((List) currentValue);
    } else {
      throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // Hands the finished bean to resultConsumer and returns false only when
    // shallStopParsingWhenComplete is set.
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete;
  }
}
