/*
 * Builds a RecipeIngredientBean from decode events. startObject creates the bean, and
 * startObjectProperty records the property name in currentKey and returns the expected value
 * class. endObjectProperty casts currentValue and calls the matching setter. Every property is
 * scalar, so no nested handlers are pushed. complementData and name are passed through
 * StringPrimitiveCodec.validate before they are stored, and endObject delivers the bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class RecipeIngredientBeanDecodeParamHandler extends BaseDecodeParamHandler {

  /**
   * Assigned only when startObject takes its non-dynamic branch; the later callbacks dereference
   * it directly.
   */
  RecipeIngredientBean baseBean;
  RecipeIngredientBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStck,
          GenerifiedClass<?> currentClass, boolean waitCallback, boolean isRootElement, IConsumer<Object> resultConsumer,
          boolean shouldStopParsingWhenComplete) {
    super(engine, decoderStck, currentClass, waitCallback, isRootElement, resultConsumer, shouldStopParsingWhenComplete);
  }

  @Override
  public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
    // If isDynamic is set, the base class handles the start and no bean is created here.
    if (isDynamic) {
      super.startObject(fizClassId);
    } else {
      baseBean = new RecipeIngredientBean();
    }
  }

  /**
   * Maps each known property to its value class. quantity is a String, and quantityF is the Float
   * form. Unknown names are passed to skipProperty and do not update currentKey.
   */
  @Override
  public Class<?> startObjectProperty(final String var) throws IOException, FizApiCodecException {
    Class<?> ret;
    if ("complementData".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("metaId".equals(var)) {
      ret = MetaId.class;
      this.currentKey = var;
    } else if ("name".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("originalTxt".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("quantity".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("quantityF".equals(var)) {
      ret = Float.class;
      this.currentKey = var;
    } else if ("unit".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else {
      ret = skipProperty();
    }
    return ret;
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if ("complementData".equals(currentKey)) {
      // validate gets 450 and the field name, and its return value is what the setter stores.
      this.currentValue=engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 450, "complementData");
      baseBean.setComplementData((java.lang.String) currentValue);
    } else if ("metaId".equals(currentKey)) {
      baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("name".equals(currentKey)) {
      // name is validated with 128, a different number from the 256 used for RecipeExternalBean
      // names.
      this.currentValue=engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 128, "name");
      baseBean.setName((java.lang.String) currentValue);
    } else if ("originalTxt".equals(currentKey)) {
      // originalTxt, quantity and unit are stored without validation.
      baseBean.setOriginalTxt((java.lang.String) currentValue);
    } else if ("quantity".equals(currentKey)) {
      baseBean.setQuantity((java.lang.String) currentValue);
    } else if ("quantityF".equals(currentKey)) {
      baseBean.setQuantityF((Float) currentValue);
    } else if ("unit".equals(currentKey)) {
      baseBean.setUnit((java.lang.String) currentValue);
    } else {
      throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // The completed bean becomes currentValue and goes to resultConsumer. The return is false only
    // when shallStopParsingWhenComplete is set.
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    return !shallStopParsingWhenComplete;
  }
}
