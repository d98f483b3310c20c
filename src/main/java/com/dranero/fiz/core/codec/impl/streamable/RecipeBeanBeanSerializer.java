/*
 * Converts RecipeBean to and from a ByteBuffer as one presence byte followed by each property in
 * alphabetical order of its name. Scalars such as Long, Boolean, Integer, Date, String and MetaId
 * go through the inherited primitive codecs. The lists, the mood map and the rights bean are
 * delegated to the main serializer, together with a GenerifiedClass that spells out their element
 * types. deserialize must read the very fields serialize writes, in the same order and with the
 * same type descriptors, because the buffer carries no field names to resynchronise on.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.serial.ABeanSerializer;
import com.dranero.fiz.core.codec.serial.AGeneratedSerializer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RecipeBeanBeanSerializer extends ABeanSerializer<RecipeBean> {

	RecipeBeanBeanSerializer(AGeneratedSerializer mainSerializer) {
		super(mainSerializer);
	}

	@Override
	public void serialize (GenerifiedClass<? extends RecipeBean> type, RecipeBean object, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// Is object null
		if (object == null) {
			// Null beans are one zero byte; no fields follow.
			buffer.put((byte) 0);
			return;
		}
		// A 1 marks a present bean; the 26 field encodings that follow appear in the same order in
		// deserialize.
		buffer.put((byte) 1);
		Long localaccountId = object.getAccountId();
		primitiveLongCodec.setToBuffer(buffer, localaccountId);
		Boolean localbestMoment = object.getBestMoment();
		primitiveBooleanCodec.setToBuffer(buffer, localbestMoment);
		String localclientOpId = object.getClientOpId();
		primitiveStringCodec.setToBuffer(buffer, localclientOpId);
		Integer localcookTime = object.getCookTime();
		primitiveIntegerCodec.setToBuffer(buffer, localcookTime);
		Date localcreationDate = object.getCreationDate();
		primitiveDateCodec.setToBuffer(buffer, localcreationDate);
		String localdescription = object.getDescription();
		primitiveStringCodec.setToBuffer(buffer, localdescription);
		MetaId localexternalId = object.getExternalId();
		primitiveMetaIdCodec.setToBuffer(buffer, localexternalId);
		MetaId localfamilyId = object.getFamilyId();
		primitiveMetaIdCodec.setToBuffer(buffer, localfamilyId);
		String localingredients = object.getIngredients();
		primitiveStringCodec.setToBuffer(buffer, localingredients);
		List localingredientsList = object.getIngredientsList();
		// The descriptor passed alongside binds List's element parameter E to
		// RecipeIngredientBean, since the raw local carries no element type at runtime.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)}), localingredientsList, buffer, false);
		String localinstructions = object.getInstructions();
		primitiveStringCodec.setToBuffer(buffer, localinstructions);
		Boolean localisFavorite = object.getIsFavorite();
		primitiveBooleanCodec.setToBuffer(buffer, localisFavorite);
		Boolean localisMealSuggestion = object.getIsMealSuggestion();
		primitiveBooleanCodec.setToBuffer(buffer, localisMealSuggestion);
		Boolean localisRecipe = object.getIsRecipe();
		primitiveBooleanCodec.setToBuffer(buffer, localisRecipe);
		List<? extends IMedia> localmedias = object.getMedias();
		// Medias are described by the interface IMedia, so the element descriptor names only the
		// declared type, not any concrete implementation.
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", null, null)}), localmedias, buffer, false);
		MetaId localmetaId = object.getMetaId();
		primitiveMetaIdCodec.setToBuffer(buffer, localmetaId);
		Map<Long, Set<MoodEnum>> localmoodMap = object.getMoodMap();
		// Nested descriptor: a Map whose key parameter K is Long and whose value parameter V is a
		// Set whose element E is MoodEnum, so each account id maps to a set of moods.
		mainSerializer.serialize(GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[]{GenerifiedClass.get(MoodEnum.class, "E", null, null)})}), localmoodMap, buffer, false);
		// Unlike the other booleans this one is read through an is-prefixed getter, but it is
		// still encoded with the Boolean codec at this position.
		Boolean localmoodStarShortcut = object.isMoodStarShortcut();
		primitiveBooleanCodec.setToBuffer(buffer, localmoodStarShortcut);
		String localname = object.getName();
		primitiveStringCodec.setToBuffer(buffer, localname);
		Integer localprepTime = object.getPrepTime();
		primitiveIntegerCodec.setToBuffer(buffer, localprepTime);
		List localrecipeCategories = object.getRecipeCategories();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E", null, null)}), localrecipeCategories, buffer, false);
		List localrecipeCategoryIdList = object.getRecipeCategoryIdList();
		mainSerializer.serialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), localrecipeCategoryIdList, buffer, false);
		FizRightBean localrights = object.getRights();
		// The rights bean is nested through the main serializer rather than a primitive codec,
		// placing its encoding between recipeCategoryIdList and serves.
		mainSerializer.serialize(GenerifiedClass.get(FizRightBean.class), localrights, buffer, false);
		Integer localserves = object.getServes();
		primitiveIntegerCodec.setToBuffer(buffer, localserves);
		Long localsortingIndex = object.getSortingIndex();
		primitiveLongCodec.setToBuffer(buffer, localsortingIndex);
		String localurl = object.getUrl();
		primitiveStringCodec.setToBuffer(buffer, localurl);
	}

	@Override
	public RecipeBean deserialize (GenerifiedClass<? extends RecipeBean> type, ByteBuffer buffer) throws IOException, FizApiCodecException {

		// Is object null
		if (buffer.get() == 0) {
			// A zero presence byte ends decoding after one byte; the buffer is left just past it.
			return null;
		}
		// Each setter below consumes exactly one field encoding, so the call order here is the
		// wire format; reordering it assigns values to the wrong properties or breaks a later
		// codec read.
		final RecipeBean object = new RecipeBean();
		object.setAccountId(primitiveLongCodec.getFromBuffer(buffer));
		object.setBestMoment(primitiveBooleanCodec.getFromBuffer(buffer));
		object.setClientOpId(primitiveStringCodec.getFromBuffer(buffer));
		object.setCookTime(primitiveIntegerCodec.getFromBuffer(buffer));
		object.setCreationDate(primitiveDateCodec.getFromBuffer(buffer));
		object.setDescription(primitiveStringCodec.getFromBuffer(buffer));
		object.setExternalId(primitiveMetaIdCodec.getFromBuffer(buffer));
		object.setFamilyId(primitiveMetaIdCodec.getFromBuffer(buffer));
		object.setIngredients(primitiveStringCodec.getFromBuffer(buffer));
		// The same descriptor as in serialize must be used here, otherwise the elements are
		// decoded with a different layout than they were written.
		object.setIngredientsList(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)}), buffer, false));
		object.setInstructions(primitiveStringCodec.getFromBuffer(buffer));
		object.setIsFavorite(primitiveBooleanCodec.getFromBuffer(buffer).booleanValue());
		object.setIsMealSuggestion(primitiveBooleanCodec.getFromBuffer(buffer));
		object.setIsRecipe(primitiveBooleanCodec.getFromBuffer(buffer));
		object.setMedias(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", null, null)}), buffer, false));
		object.setMetaId(primitiveMetaIdCodec.getFromBuffer(buffer));
		// Reads the mood map with the identical Map of Long to Set of MoodEnum descriptor written
		// above.
		object.setMoodMap(mainSerializer.deserialize(GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[]{GenerifiedClass.get(MoodEnum.class, "E", null, null)})}), buffer, false));
		object.setMoodStarShortcut(primitiveBooleanCodec.getFromBuffer(buffer));
		object.setName(primitiveStringCodec.getFromBuffer(buffer));
		object.setPrepTime(primitiveIntegerCodec.getFromBuffer(buffer));
		object.setRecipeCategories(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E", null, null)}), buffer, false));
		object.setRecipeCategoryIdList(mainSerializer.deserialize(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), buffer, false));
		object.setRights(mainSerializer.deserialize(GenerifiedClass.get(FizRightBean.class), buffer, false));
		object.setServes(primitiveIntegerCodec.getFromBuffer(buffer));
		object.setSortingIndex(primitiveLongCodec.getFromBuffer(buffer));
		// url is the last field; after it the buffer sits just past this bean, ready for whatever
		// the caller reads next.
		object.setUrl(primitiveStringCodec.getFromBuffer(buffer));
		return object;
	}

	@Override
	public Integer getFizClassId() {
		// A fixed constant returned on every call, independent of the bean's contents.
		return 8004;
	}
}
