/*
 * Writes a RecipeExternalBean to a ByteBuffer and reads it back. serialize writes one presence
 * byte and, for a non-null bean, every field in a fixed order. Strings, integers, booleans, longs
 * and MetaIds go through the inherited primitive codecs; sets and lists go through mainSerializer
 * with a generic descriptor for the element type. deserialize reads the same sequence, so the two
 * methods must keep identical field order and identical descriptors. If a field is added, dropped
 * or moved in only one of them, every later read is shifted. getFizClassId reports a fixed id for
 * this serializer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeExternalBean;
import com.dranero.fiz.api.mealplanner.RecipeExternalDisplaySectionEnum;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.web.OpenGraphMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

class RecipeExternalBeanBeanSerializer extends ABeanSerializer<RecipeExternalBean> {
	// Constructors
	RecipeExternalBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	public void serialize(GenerifiedClass<? extends RecipeExternalBean> gClass, RecipeExternalBean object, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		// A null bean takes exactly one byte, 0x0, and no field data follows it.
		if (object == null) {
			buffer.put((byte) 0x0);
			return;
		}
		// The 0x1 marker comes first, and the fields follow in alphabetical order of their names,
		// from clientOpId to url.
		buffer.put((byte) 0x1);
		String clientOpIdGetter = object.getClientOpId();
		primitiveStringCodec.setToBuffer(buffer, clientOpIdGetter); 
		Integer cookTimeGetter = object.getCookTime();
		primitiveIntegerCodec.setToBuffer(buffer, cookTimeGetter); 
		String descriptionGetter = object.getDescription();
		primitiveStringCodec.setToBuffer(buffer, descriptionGetter); 
		Set<RecipeExternalDisplaySectionEnum> displaySectionListGetter = object.getDisplaySectionList();
		// The trailing false is passed the same way in deserialize; the two calls for a field have
		// to agree on the descriptor and this flag.
		mainSerializer.serialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(RecipeExternalDisplaySectionEnum.class, "E", null, null)}), displaySectionListGetter, buffer, false); 
		List<OpenGraphMedia> imagesGetter = object.getImages();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(OpenGraphMedia.class, "E", null, null)}), imagesGetter, buffer, false); 
		String ingredientsGetter = object.getIngredients();
		primitiveStringCodec.setToBuffer(buffer, ingredientsGetter); 
		List ingredientsListGetter = object.getIngredientsList();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)}), ingredientsListGetter, buffer, false); 
		String instructionsGetter = object.getInstructions();
		primitiveStringCodec.setToBuffer(buffer, instructionsGetter); 
		Boolean isMealSuggestionGetter = object.getIsMealSuggestion();
		primitiveBooleanCodec.setToBuffer(buffer, isMealSuggestionGetter); 
		Boolean isRecipeGetter = object.getIsRecipe();
		primitiveBooleanCodec.setToBuffer(buffer, isRecipeGetter); 
		// listId and metaId are written back to back with the same codec. Swapping them in only
		// one method would not fail, but it would silently exchange the two values.
		MetaId listIdGetter = object.getListId();
		primitiveMetaIdCodec.setToBuffer(buffer, listIdGetter); 
		MetaId metaIdGetter = object.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, metaIdGetter); 
		String nameGetter = object.getName();
		primitiveStringCodec.setToBuffer(buffer, nameGetter); 
		Integer prepTimeGetter = object.getPrepTime();
		primitiveIntegerCodec.setToBuffer(buffer, prepTimeGetter); 
		List recipeCategoriesGetter = object.getRecipeCategories();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(String.class, "E", null, null)}), recipeCategoriesGetter, buffer, false); 
		List recipeCategoryIdListGetter = object.getRecipeCategoryIdList();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(MetaId.class, "E", null, null)}), recipeCategoryIdListGetter, buffer, false); 
		Integer servesGetter = object.getServes();
		primitiveIntegerCodec.setToBuffer(buffer, servesGetter); 
		Long sortingIndexGetter = object.getSortingIndex();
		primitiveLongCodec.setToBuffer(buffer, sortingIndexGetter); 
		String urlGetter = object.getUrl();
		primitiveStringCodec.setToBuffer(buffer, urlGetter); 
	}

	public RecipeExternalBean deserialize(GenerifiedClass<? extends RecipeExternalBean> gClass, ByteBuffer buffer)
			throws IOException, FizApiCodecException {
		// Only 0x0 means null; any other byte value is read as a present bean.
		byte nullMarkedAsByte = buffer.get();
		if (nullMarkedAsByte == 0x0) return null;
		RecipeExternalBean object = new RecipeExternalBean();
		String clientOpIdSetter = primitiveStringCodec.getFromBuffer(buffer); 
		object.setClientOpId(clientOpIdSetter);
		Integer cookTimeSetter = primitiveIntegerCodec.getFromBuffer(buffer); 
		object.setCookTime(cookTimeSetter);
		String descriptionSetter = primitiveStringCodec.getFromBuffer(buffer); 
		object.setDescription(descriptionSetter);
		// mainSerializer returns an untyped value, so the cast to Set is unchecked; the element
		// type comes only from the descriptor.
		Set<RecipeExternalDisplaySectionEnum> displaySectionListSetter = (Set) mainSerializer.deserialize(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {
				GenerifiedClass.get(RecipeExternalDisplaySectionEnum.class, "E", null, null)}), buffer, false); 
		object.setDisplaySectionList(displaySectionListSetter);
		List<OpenGraphMedia> imagesSetter = (List) mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
				GenerifiedClass.get(OpenGraphMedia.class, "E", null, null)}), buffer, false); 
		object.setImages(imagesSetter);
		String ingredientsSetter = primitiveStringCodec.getFromBuffer(buffer); 
		object.setIngredients(ingredientsSetter);
		// The descriptor and flag match the ingredientsList write in serialize, so the bytes
		// written there are consumed here.
		List ingredientsListSetter = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
				GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)}), buffer, false); 
		object.setIngredientsList(ingredientsListSetter);
		String instructionsSetter = primitiveStringCodec.getFromBuffer(buffer); 
		object.setInstructions(instructionsSetter);
		Boolean isMealSuggestionSetter = primitiveBooleanCodec.getFromBuffer(buffer); 
		object.setIsMealSuggestion(isMealSuggestionSetter);
		Boolean isRecipeSetter = primitiveBooleanCodec.getFromBuffer(buffer); 
		object.setIsRecipe(isRecipeSetter);
		MetaId listIdSetter = primitiveMetaIdCodec.getFromBuffer(buffer); 
		object.setListId(listIdSetter);
		MetaId metaIdSetter = primitiveMetaIdCodec.getFromBuffer(buffer); 
		object.setMetaId(metaIdSetter);
		String nameSetter = primitiveStringCodec.getFromBuffer(buffer); 
		object.setName(nameSetter);
		Integer prepTimeSetter = primitiveIntegerCodec.getFromBuffer(buffer); 
		object.setPrepTime(prepTimeSetter);
		List recipeCategoriesSetter = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
				GenerifiedClass.get(String.class, "E", null, null)}), buffer, false); 
		object.setRecipeCategories(recipeCategoriesSetter);
		List recipeCategoryIdListSetter = mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
				GenerifiedClass.get(MetaId.class, "E", null, null)}), buffer, false); 
		object.setRecipeCategoryIdList(recipeCategoryIdListSetter);
		Integer servesSetter = primitiveIntegerCodec.getFromBuffer(buffer); 
		object.setServes(servesSetter);
		// sortingIndex is the only Long field, so it is read with the long codec that serialize
		// used to write it.
		Long sortingIndexSetter = primitiveLongCodec.getFromBuffer(buffer); 
		object.setSortingIndex(sortingIndexSetter);
		String urlSetter = primitiveStringCodec.getFromBuffer(buffer); 
		object.setUrl(urlSetter);
	// When this returns, the buffer position sits just past url, ready for whatever the caller
	// reads next.
	return object;
	}

	@Override public Integer getFizClassId() {
		// The same constant is returned on every call and does not depend on any bean instance.
		return 8009;
	}
}
