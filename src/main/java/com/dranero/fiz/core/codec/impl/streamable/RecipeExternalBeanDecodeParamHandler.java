/*
 * Builds a RecipeExternalBean from a stream of decode events. startObject creates the bean; each
 * startObjectProperty stores the property name in currentKey and returns the value's expected
 * class; the matching endObjectProperty casts currentValue and calls the setter chosen by that
 * key. For collection properties, a nested BaseDecodeParamHandler is pushed onto decoderStack, and
 * its callback puts the finished collection into currentValue and pops the stack. Four string
 * fields pass through StringPrimitiveCodec.validate before they are stored, and endObject hands
 * the completed bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalDisplaySectionEnum;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.web.OpenGraphMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * One instance decodes one object, and the inherited currentKey and currentValue carry each
 * property from its start event to its end event. At this level a property must therefore end
 * before the next one starts.
 */
class RecipeExternalBeanDecodeParamHandler extends BaseDecodeParamHandler {

  /**
   * The bean under construction is assigned only in the non-dynamic branch of startObject, so
   * endObjectProperty and endObject depend on startObject having run first on that branch.
   */
  RecipeExternalBean baseBean;
  /**
   * Passes every argument unchanged to the base class; the only state of its own is baseBean,
   * which stays null until startObject.
   */
  RecipeExternalBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStck,
          GenerifiedClass<?> currentClass, boolean waitCallback, boolean isRootElement, IConsumer<Object> resultConsumer,
          boolean shouldStopParsingWhenComplete) {
    super(engine, decoderStck, currentClass, waitCallback, isRootElement, resultConsumer, shouldStopParsingWhenComplete);
  }

  @Override
  public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
    // When isDynamic is set, the base class handles the start and no RecipeExternalBean is created
    // here; fizClassId is only used on that path.
    if (isDynamic) {
      super.startObject(fizClassId);
    } else {
      baseBean = new RecipeExternalBean();
    }
  }

  /**
   * Called once per property name. It returns the class the value is expected as, or null when a
   * nested handler has just been pushed to decode a collection. Each recognised name is kept in
   * currentKey for endObjectProperty. Names not listed go to skipProperty and leave currentKey as
   * it was.
   */
  @Override
  public Class<?> startObjectProperty(final String var) throws IOException, FizApiCodecException {
    Class<?> ret;
    if ("clientOpId".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("cookTime".equals(var)) {
      ret = Integer.class;
      this.currentKey = var;
    } else if ("description".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("displaySectionList".equals(var)) {
      // Null means there is no scalar type to read; the Set handler pushed below produces the
      // value.
      ret = null;
      this.currentKey = var;
      // The nested handler calls this when the set is complete. It puts the set in currentValue
      // for endObjectProperty and pops decoderStack, so later events reach this handler again.
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      // Describes Set of RecipeExternalDisplaySectionEnum, with E as the element type parameter;
      // the nested handler gets false for waitCallback, isRootElement and
      // shouldStopParsingWhenComplete.
      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(RecipeExternalDisplaySectionEnum.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else if ("images".equals(var)) {
      // Same nested-handler scheme as displaySectionList, here for a List of OpenGraphMedia.
      ret = null;
      this.currentKey = var;
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(OpenGraphMedia.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else if ("ingredients".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("ingredientsList".equals(var)) {
      // A nested handler decodes a List of RecipeIngredientBean elements, as above.
      ret = null;
      this.currentKey = var;
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else if ("instructions".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("isMealSuggestion".equals(var)) {
      ret = Boolean.class;
      this.currentKey = var;
    } else if ("isRecipe".equals(var)) {
      ret = Boolean.class;
      this.currentKey = var;
    } else if ("listId".equals(var)) {
      ret = MetaId.class;
      this.currentKey = var;
    } else if ("metaId".equals(var)) {
      ret = MetaId.class;
      this.currentKey = var;
    } else if ("name".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else if ("prepTime".equals(var)) {
      ret = Integer.class;
      this.currentKey = var;
    } else if ("recipeCategories".equals(var)) {
      // A nested handler is used here too, even though the elements are plain String values.
      ret = null;
      this.currentKey = var;
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else if ("recipeCategoryIdList".equals(var)) {
      // List of MetaId, decoded through a nested handler in the same way.
      ret = null;
      this.currentKey = var;
      IConsumer<Object> extractedValue = new IConsumer<Object>(){

        @Override
        public void accept(Object sourceAsParam) {
          RecipeExternalBeanDecodeParamHandler.this.currentValue = sourceAsParam;
          RecipeExternalBeanDecodeParamHandler.this.decoderStack.pop();
        }
      };

      BaseDecodeParamHandler typeHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), false, false, extractedValue, false);
      this.decoderStack.push(typeHandler);
    } else if ("serves".equals(var)) {
      ret = Integer.class;
      this.currentKey = var;
    } else if ("sortingIndex".equals(var)) {
      // sortingIndex is the only Long property; cookTime, prepTime and serves are read as Integer.
      ret = Long.class;
      this.currentKey = var;
    } else if ("url".equals(var)) {
      ret = String.class;
      this.currentKey = var;
    } else {
      ret = skipProperty();
    }
    return ret;
  }

  /**
   * Runs after a property value has been decoded. It dispatches on the currentKey left by
   * startObjectProperty, casts currentValue to the setter's type and stores it. A value of the
   * wrong runtime type fails with ClassCastException. A key matching no branch raises
   * FizApiCodecException. Every stored property returns true.
   */
  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    if ("clientOpId".equals(currentKey)) {
      baseBean.setClientOpId((java.lang.String) currentValue);
    } else if ("cookTime".equals(currentKey)) {
      baseBean.setCookTime((Integer) currentValue);
    } else if ("description".equals(currentKey)) {
      // The value returned by validate, called with 1536 and the field name, replaces
      // currentValue, so that returned value is what the setter stores.
      this.currentValue=engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 1536, "description");
      baseBean.setDescription((java.lang.String) currentValue);
    } else if ("displaySectionList".equals(currentKey)) {
      // Raw Set cast: the element types are not checked here and come as the nested handler built
      // them.
      baseBean.setDisplaySectionList((Set) currentValue);
    } else if ("images".equals(currentKey)) {
      baseBean.setImages((List) currentValue);
    } else if ("ingredients".equals(currentKey)) {
      baseBean.setIngredients((java.lang.String) currentValue);
    } else if ("ingredientsList".equals(currentKey)) {
      baseBean.setIngredientsList((List) currentValue);
    } else if ("instructions".equals(currentKey)) {
      // Same validation for instructions, with 8192 as the number passed.
      this.currentValue=engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 8192, "instructions");
      baseBean.setInstructions((java.lang.String) currentValue);
    } else if ("isMealSuggestion".equals(currentKey)) {
      baseBean.setIsMealSuggestion((Boolean) currentValue);
    } else if ("isRecipe".equals(currentKey)) {
      baseBean.setIsRecipe((Boolean) currentValue);
    } else if ("listId".equals(currentKey)) {
      baseBean.setListId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("metaId".equals(currentKey)) {
      baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue);
    } else if ("name".equals(currentKey)) {
      // Same validation for name, with 256.
      this.currentValue=engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 256, "name");
      baseBean.setName((java.lang.String) currentValue);
    } else if ("prepTime".equals(currentKey)) {
      baseBean.setPrepTime((Integer) currentValue);
    } else if ("recipeCategories".equals(currentKey)) {
      baseBean.setRecipeCategories((List) currentValue);
    } else if ("recipeCategoryIdList".equals(currentKey)) {
      baseBean.setRecipeCategoryIdList((List) currentValue);
    } else if ("serves".equals(currentKey)) {
      baseBean.setServes((Integer) currentValue);
    } else if ("sortingIndex".equals(currentKey)) {
      baseBean.setSortingIndex((Long) currentValue);
    } else if ("url".equals(currentKey)) {
      // Same validation for url, with 512.
      this.currentValue=engine.getCodecConfiguration().getObjectFactory().get(com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 512, "url");
      baseBean.setUrl((java.lang.String) currentValue);
    } else {
      // Reached when currentKey names no property of this bean, for example a key that only
      // skipProperty saw.
      throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
    }
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // The finished bean becomes currentValue before it is handed to resultConsumer.
    currentValue = baseBean;
    resultConsumer.accept(currentValue);
    // Returns false when shallStopParsingWhenComplete is set, otherwise true.
    return !shallStopParsingWhenComplete;
  }
}
