/*
 * Writes a RecipeInputBean into a ByteBuffer and reads it back, field by field in one fixed order.
 * Each bean starts with a presence byte, 0 for null and 1 otherwise, followed by the fields.
 * Scalar fields go through the inherited per-type primitive codecs. List fields are handed to the
 * main serializer with a GenerifiedClass that names both List and its element type. No keys or
 * tags are written, so deserialize only works if it reads the fields in exactly the order
 * serialize writes them.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

class RecipeInputBeanBeanSerializer extends ABeanSerializer<com.dranero.fiz.api.mealplanner.RecipeInputBean> {

  RecipeInputBeanBeanSerializer(AGeneratedSerializer serializer) {
    super(serializer);
  }

  @Override
  public void serialize(GenerifiedClass<? extends com.dranero.fiz.api.mealplanner.RecipeInputBean> input, com.dranero.fiz.api.mealplanner.RecipeInputBean object, ByteBuffer buffer) throws IOException, FizApiCodecException {
    // A null bean becomes a single 0 byte and nothing else, which is the first thing deserialize
    // checks for.
    if(object==null) {
      buffer.put((byte) 0);
      return;
    }
    buffer.put((byte) 1);
    String clientOpId = object.getClientOpId();
    // From here on the sequence of calls is the wire layout. Reordering, adding or dropping a
    // field here without the same change in deserialize shifts every later read onto the wrong
    // bytes.
    primitiveStringCodec.setToBuffer(buffer, clientOpId);
    Integer cookTime = object.getCookTime();
    primitiveIntegerCodec.setToBuffer(buffer, cookTime);
    String description = object.getDescription();
    primitiveStringCodec.setToBuffer(buffer, description);
    String ingredients = object.getIngredients();
    primitiveStringCodec.setToBuffer(buffer, ingredients);
    List<RecipeIngredientBean> ingredientsList = object.getIngredientsList();
    // The descriptor stands for List<RecipeIngredientBean>, where "E" is the name of List's
    // element type variable. The same descriptor must be rebuilt on the read side so the elements
    // decode to the same class.
    mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)), ingredientsList, buffer, false);
    String instructions = object.getInstructions();
    primitiveStringCodec.setToBuffer(buffer, instructions);
    Boolean isMealSuggestion = object.getIsMealSuggestion();
    primitiveBooleanCodec.setToBuffer(buffer, isMealSuggestion);
    Boolean isRecipe = object.getIsRecipe();
    primitiveBooleanCodec.setToBuffer(buffer, isRecipe);
    MetaId metaId = object.getMetaId();
    primitiveMetaIdCodec.setToBuffer(buffer, metaId);
    String name = object.getName();
    primitiveStringCodec.setToBuffer(buffer, name);
    Integer prepTime = object.getPrepTime();
    primitiveIntegerCodec.setToBuffer(buffer, prepTime);
    List<String> recipeCategories = object.getRecipeCategories();
    // The element type is String here and MetaId in the next call. Each list is written by the
    // main serializer, not by a primitive codec.
    mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(String.class, "E", null, null)), recipeCategories, buffer, false);
    List<MetaId> recipeCategoryIdList = object.getRecipeCategoryIdList();
    mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), recipeCategoryIdList, buffer, false);
    Integer serves = object.getServes();
    primitiveIntegerCodec.setToBuffer(buffer, serves);
    Long sortingIndex = object.getSortingIndex();
    // sortingIndex is the only Long field, so it needs primitiveLongCodec and its matching
    // getFromBuffer on the read side.
    primitiveLongCodec.setToBuffer(buffer, sortingIndex);
    String url = object.getUrl();
    primitiveStringCodec.setToBuffer(buffer, url);
  }

  @Override
  public com.dranero.fiz.api.mealplanner.RecipeInputBean deserialize(GenerifiedClass<? extends com.dranero.fiz.api.mealplanner.RecipeInputBean> input, ByteBuffer buffer) throws IOException, FizApiCodecException {
    // Only a 0 byte means null. Any other value, not just 1, is taken as present and the fields
    // are read after it.
    if(buffer.get()==0)
      return null;
    com.dranero.fiz.api.mealplanner.RecipeInputBean object = new com.dranero.fiz.api.mealplanner.RecipeInputBean();
    // The setters are called in the same order the getters were written, so each getFromBuffer
    // consumes exactly the bytes of its own field.
    object.setClientOpId(primitiveStringCodec.getFromBuffer(buffer));
    object.setCookTime(primitiveIntegerCodec.getFromBuffer(buffer));
    object.setDescription(primitiveStringCodec.getFromBuffer(buffer));
    object.setIngredients(primitiveStringCodec.getFromBuffer(buffer));
    object.setIngredientsList(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)), buffer, false));
    object.setInstructions(primitiveStringCodec.getFromBuffer(buffer));
    object.setIsMealSuggestion(primitiveBooleanCodec.getFromBuffer(buffer));
    object.setIsRecipe(primitiveBooleanCodec.getFromBuffer(buffer));
    object.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
    object.setName(primitiveStringCodec.getFromBuffer(buffer));
    object.setPrepTime(primitiveIntegerCodec.getFromBuffer(buffer));
    object.setRecipeCategories(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(String.class, "E", null, null)), buffer, false));
    object.setRecipeCategoryIdList(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(MetaId.class, "E", null, null)), buffer, false));
    object.setServes(primitiveIntegerCodec.getFromBuffer(buffer));
    object.setSortingIndex(primitiveLongCodec.getFromBuffer(buffer));
    object.setUrl(primitiveStringCodec.getFromBuffer(buffer));
    return object;
  }

  @Override
  public Integer getFizClassId() {
    // A fixed integer returned for every call. It must stay the same for data already written with
    // it to be matched again.
    return 919368918;
  }
}
