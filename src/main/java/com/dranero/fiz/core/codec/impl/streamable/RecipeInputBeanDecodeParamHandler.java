/*
 * Builds a RecipeInputBean from a stream of parse callbacks. The order is startObject, then
 * startObjectProperty and endObjectProperty for each key, then endObject. For a scalar key,
 * startObjectProperty records the key and returns the class the value should be decoded as. For a
 * list key, it pushes a nested BaseDecodeParamHandler onto decoderStack, and that handler's
 * consumer stores the finished list in currentValue and pops itself. endObjectProperty then casts
 * currentValue into the matching setter, first running the string validator with a field-specific
 * limit for four of the fields. endObject passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class RecipeInputBeanDecodeParamHandler extends BaseDecodeParamHandler{
  /**
   * The bean under construction. It is created in startObject, filled in endObjectProperty and
   * handed on in endObject, so startObject must run before any property is stored.
   */
  RecipeInputBean baseBean; 
  
  RecipeInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate dp, GenerifiedClass<?> gc, boolean preallocateFullSize, boolean isOptional, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
    super(engine, dp, gc, preallocateFullSize, isOptional, resultConsumer, shallStopParsingWhenComplete);
  }

  @Override
  public void startObject(Integer size) throws IOException, FizApiCodecException {
    // In dynamic mode the base class handles the object and no bean is created here.
    if(this.isDynamic) {
      super.startObject(size);
      return;
    }
    this.baseBean = new RecipeInputBean();
  }

  @Override
  public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
    // Each known key is stored in currentKey so that endObjectProperty knows which setter receives
    // the value. The returned class tells the caller what type to decode.
    if("clientOpId".equals(key)) {
      currentKey= key;
      return String.class;
    }
    if("cookTime".equals(key)) {
      currentKey= key;
      return Integer.class;
    }
    if("description".equals(key)) {
      currentKey= key;
      return String.class;
    }
    if("ingredients".equals(key)) {
      currentKey= key;
      return String.class;
    }
    if("ingredientsList".equals(key)) {
      currentKey= key;
      // Runs when the nested list handler finishes. It keeps the list as this handler's
      // currentValue and pops the nested handler off decoderStack, so the following callbacks come
      // back to this handler.
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          currentValue= value;
          decoderStack.pop();          
        }
      };

      // The descriptor stands for List<RecipeIngredientBean>. Null is returned rather than a class
      // because the pushed handler decodes the value.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(com.dranero.fiz.api.mealplanner.RecipeIngredientBean.class, "E", null, null)), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if("instructions".equals(key)) {
      currentKey= key;
      return String.class;
    }
    if("isMealSuggestion".equals(key)) {
      currentKey= key;
      return Boolean.class;
    }
    if("isRecipe".equals(key)) {
      currentKey= key;
      return Boolean.class;
    }
    if("metaId".equals(key)) {
      currentKey= key;
      return MetaId.class;
    }
    if("name".equals(key)) {
      currentKey= key;
      return String.class;
    }
    if("prepTime".equals(key)) {
      currentKey= key;
      return Integer.class;
    }
    if("recipeCategories".equals(key)) {
      currentKey= key;
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          currentValue= value;
          decoderStack.pop();          
        }
      };

      // This one is the same pattern for recipeCategories, with String elements.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(String.class, "E", null, null)), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if("recipeCategoryIdList".equals(key)) {
      currentKey= key;
      IConsumer<Object> consumer = new IConsumer<Object>() {          
        @Override
        public void accept(Object value) {
          currentValue= value;
          decoderStack.pop();          
        }
      };

      // This one is the same pattern for recipeCategoryIdList, with MetaId elements.
      BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), false, false, consumer, false);
      decoderStack.push(handler);
      return null;
    }
    if("serves".equals(key)) {
      currentKey= key;
      return Integer.class;
    }
    if("sortingIndex".equals(key)) {
      currentKey= key;
      return Long.class;
    }
    if("url".equals(key)) {
      currentKey= key;
      return String.class;
    }
    // Keys not listed go to skipProperty, and currentKey is not assigned for them, so it keeps
    // whatever it held before.
    return skipProperty();
  }

  @Override
  public boolean endObjectProperty() throws IOException, FizApiCodecException {
    // Each branch casts currentValue to the class that startObjectProperty returned for the same
    // key. A value of any other type makes the cast throw ClassCastException.
    if("clientOpId".equals(currentKey)) {
      this.baseBean.setClientOpId((String) this.currentValue);
    } else if("cookTime".equals(currentKey)) {
      this.baseBean.setCookTime((Integer) this.currentValue);
    } else if("description".equals(currentKey)) {
      // description runs through the StringPrimitiveCodec taken from the object factory, with a
      // limit of 1536 and the field name. The returned string replaces currentValue before it is
      // set. instructions (8192), name (256) and url (512) are handled the same way, and the other
      // strings are stored unchecked.
      this.currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 1536, "description");
      this.baseBean.setDescription((String) this.currentValue);
    } else if("ingredients".equals(currentKey)) {
      this.baseBean.setIngredients((String) this.currentValue);
    } else if("ingredientsList".equals(currentKey)) {
      this.baseBean.setIngredientsList((List<RecipeIngredientBean>) this.currentValue);
    } else if("instructions".equals(currentKey)) {
      this.currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 8192, "instructions");
      this.baseBean.setInstructions((String) this.currentValue);
    } else if("isMealSuggestion".equals(currentKey)) {
      this.baseBean.setIsMealSuggestion((Boolean) this.currentValue);
    } else if("isRecipe".equals(currentKey)) {
      this.baseBean.setIsRecipe((Boolean) this.currentValue);
    } else if("metaId".equals(currentKey)) {
      this.baseBean.setMetaId((MetaId) this.currentValue);
    } else if("name".equals(currentKey)) {
      this.currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 256, "name");
      this.baseBean.setName((String) this.currentValue);
    } else if("prepTime".equals(currentKey)) {
      this.baseBean.setPrepTime((Integer) this.currentValue);
    } else if("recipeCategories".equals(currentKey)) {
      this.baseBean.setRecipeCategories((List<String>) this.currentValue);
    } else if("recipeCategoryIdList".equals(currentKey)) {
      this.baseBean.setRecipeCategoryIdList((List<MetaId>) this.currentValue);
    } else if("serves".equals(currentKey)) {
      this.baseBean.setServes((Integer) this.currentValue);
    } else if("sortingIndex".equals(currentKey)) {
      this.baseBean.setSortingIndex((Long) this.currentValue);
    } else if("url".equals(currentKey)) {
      this.currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) this.currentValue, 512, "url");
      this.baseBean.setUrl((String) this.currentValue);
    } else
      throw new FizApiCodecException("The " +currentKey + " key is unknown in the bean ");
    return true;
  }

  @Override
  public boolean endObject() throws IOException, FizApiCodecException {
    // The bean becomes currentValue and goes to resultConsumer. The return value is false only
    // when this handler was built with shallStopParsingWhenComplete set.
    this.currentValue  = this.baseBean;
    resultConsumer.accept(this.currentValue);
    return !shallStopParsingWhenComplete;
  }

}
