/*
 * Decodes one streamed object into a RecipeBean, one event at a time, using the inherited
 * currentKey and currentValue as state between calls. startObject creates the bean, unless
 * isDynamic is set, in which case the base class handles it. For each property,
 * startObjectProperty records the key and either returns the scalar type the engine should read
 * next, or pushes a child handler onto the decoder stack for lists, maps and nested beans. That
 * child's consumer puts the decoded value in currentValue and pops the child. endObjectProperty
 * then copies currentValue into the setter that matches currentKey. endObject passes the finished
 * bean to the result consumer.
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
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RecipeBeanDecodeParamHandler extends BaseDecodeParamHandler {
	// Fields
	RecipeBean baseBean;

	// Constructors
	RecipeBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> expectedClass, boolean isDynamic, boolean isKeyValueParam, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		// All arguments go to the base class; shallStopParsingWhenComplete is read back in
		// endObject.
		super(engine, decoderStack, expectedClass, isDynamic, isKeyValueParam, resultConsumer, shallStopParsingWhenComplete);
	}

	public void startObject(Integer length) throws IOException, FizApiCodecException {
		// In the non-dynamic case each start creates a fresh bean, so properties from an earlier
		// object never carry over.
		if (isDynamic) {
			super.startObject(length);
		} else {
			this.baseBean = new RecipeBean();
		}
	}

	/**
	 * A non-null Class tells the engine which scalar type to read for this key. A null return
	 * means a child handler has been pushed and will supply the value through its consumer
	 * instead.
	 */
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} 
		if ("bestMoment".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} 
		if ("clientOpId".equals(key)) {
			currentKey = key;
			return String.class;
		} 
		if ("cookTime".equals(key)) {
			currentKey = key;
			return Integer.class;
		} 
		if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} 
		if ("description".equals(key)) {
			currentKey = key;
			return String.class;
		} 
		if ("externalId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} 
		if ("familyId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} 
		// "ingredients" is a plain String, separate from the structured "ingredientsList" below.
		if ("ingredients".equals(key)) {
			currentKey = key;
			return String.class;
		} 
		if ("ingredientsList".equals(key)) {
			currentKey = key;
			// The consumer runs when the child handler finishes. It stores the list where
			// endObjectProperty will read it, then pops the child so later events reach this
			// handler again.
			IConsumer<Object> ingredientsListConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// The descriptor is List with element type variable "E" bound to RecipeIngredientBean,
			// so the base handler knows what to build for each element. The child is not dynamic,
			// not key-value, and does not stop parsing when complete.
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, 
				GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null)}), false, false, ingredientsListConsumer, false);
			// The child is pushed last, after it is fully built, so it receives the list's events
			// that follow.
			this.decoderStack.push(decodeHandler);
			return null;
		} 
		if ("instructions".equals(key)) {
			currentKey = key;
			return String.class;
		} 
		if ("isFavorite".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} 
		if ("isMealSuggestion".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} 
		if ("isRecipe".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} 
		if ("medias".equals(key)) {
			currentKey = key;
			IConsumer<Object> mediasConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, 
				GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(IMedia.class, "E", null, null)}), false, false, mediasConsumer, false);
			this.decoderStack.push(decodeHandler);
			return null;
		} 
		if ("metaId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} 
		// The nested descriptor builds Map<Long, Set<MoodEnum>>: "K" is bound to Long, and "V" is
		// bound to Set, whose own "E" is MoodEnum.
		if ("moodMap".equals(key)) {
			currentKey = key;
			IConsumer<Object> moodMapConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, 
				GenerifiedClass.get(Map.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(Long.class, "K", null, null), GenerifiedClass.get(Set.class, "V", null, new GenerifiedClass[] {
GenerifiedClass.get(MoodEnum.class, "E", null, null)})}), false, false, moodMapConsumer, false);
			this.decoderStack.push(decodeHandler);
			return null;
		} 
		if ("moodStarShortcut".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} 
		if ("name".equals(key)) {
			currentKey = key;
			return String.class;
		} 
		if ("prepTime".equals(key)) {
			currentKey = key;
			return Integer.class;
		} 
		if ("recipeCategories".equals(key)) {
			currentKey = key;
			IConsumer<Object> recipeCategoriesConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, 
				GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(String.class, "E", null, null)}), false, false, recipeCategoriesConsumer, false);
			this.decoderStack.push(decodeHandler);
			return null;
		} 
		if ("recipeCategoryIdList".equals(key)) {
			currentKey = key;
			IConsumer<Object> recipeCategoryIdListConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler decodeHandler = new BaseDecodeParamHandler(engine, decoderStack, 
				GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {
GenerifiedClass.get(MetaId.class, "E", null, null)}), false, false, recipeCategoryIdListConsumer, false);
			this.decoderStack.push(decodeHandler);
			return null;
		} 
		// A single FizRightBean uses its own bean handler rather than the generic base handler
		// used for the collections.
		if ("rights".equals(key)) {
			currentKey = key;
			IConsumer<Object> rightsConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			FizRightBeanDecodeParamHandler decodeHandler = new FizRightBeanDecodeParamHandler(engine, decoderStack, 
				GenerifiedClass.get(FizRightBean.class), false, false, rightsConsumer, false);
			this.decoderStack.push(decodeHandler);
			return null;
		} 
		if ("serves".equals(key)) {
			currentKey = key;
			return Integer.class;
		} 
		if ("sortingIndex".equals(key)) {
			currentKey = key;
			return Long.class;
		} 
		if ("url".equals(key)) {
			currentKey = key;
			return String.class;
		} 
		// Any key not matched above goes to skipProperty, and its result is returned as is.
		return skipProperty();
	}

	/**
	 * Called after each property's value is in currentValue. It dispatches on the key saved by
	 * startObjectProperty and casts the value to the type requested there; a key matched by none
	 * of the branches raises FizApiCodecException. It always returns true when it does not throw.
	 */
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) { 
			this.baseBean.setAccountId((Long)this.currentValue); 
		} else 
		if ("bestMoment".equals(currentKey)) { 
			this.baseBean.setBestMoment((Boolean)this.currentValue); 
		} else 
		if ("clientOpId".equals(currentKey)) { 
			this.baseBean.setClientOpId((String)this.currentValue); 
		} else 
		if ("cookTime".equals(currentKey)) { 
			this.baseBean.setCookTime((Integer)this.currentValue); 
		} else 
		if ("creationDate".equals(currentKey)) { 
			this.baseBean.setCreationDate((Date)this.currentValue); 
		} else 
		if ("description".equals(currentKey)) { 
			// validate gets the value, a limit of 1536 and the field name, and its result replaces
			// currentValue before the setter sees it. The same pattern uses 8192 for instructions,
			// 256 for name and 512 for url.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
				.validate((String)this.currentValue, 1536, "description");
			this.baseBean.setDescription((String)this.currentValue); 
		} else 
		if ("externalId".equals(currentKey)) { 
			this.baseBean.setExternalId((MetaId)this.currentValue); 
		} else 
		if ("familyId".equals(currentKey)) { 
			this.baseBean.setFamilyId((MetaId)this.currentValue); 
		} else 
		if ("ingredients".equals(currentKey)) { 
			// Unlike description and instructions, ingredients is stored without a validate call.
			this.baseBean.setIngredients((String)this.currentValue); 
		} else 
		if ("ingredientsList".equals(currentKey)) { 
			this.baseBean.setIngredientsList((List)this.currentValue); 
		} else 
		if ("instructions".equals(currentKey)) { 
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
				.validate((String)this.currentValue, 8192, "instructions");
			this.baseBean.setInstructions((String)this.currentValue); 
		} else 
		if ("isFavorite".equals(currentKey)) { 
			this.baseBean.setIsFavorite((Boolean)this.currentValue); 
		} else 
		if ("isMealSuggestion".equals(currentKey)) { 
			this.baseBean.setIsMealSuggestion((Boolean)this.currentValue); 
		} else 
		if ("isRecipe".equals(currentKey)) { 
			this.baseBean.setIsRecipe((Boolean)this.currentValue); 
		} else 
		if ("medias".equals(currentKey)) { 
			this.baseBean.setMedias((List)this.currentValue); 
		} else 
		if ("metaId".equals(currentKey)) { 
			this.baseBean.setMetaId((MetaId)this.currentValue); 
		} else 
		if ("moodMap".equals(currentKey)) { 
			// The value built by the child handler is stored as a raw Map; its Long/Set<MoodEnum>
			// shape comes from the descriptor in startObjectProperty.
			this.baseBean.setMoodMap((Map)this.currentValue); 
		} else 
		if ("moodStarShortcut".equals(currentKey)) { 
			this.baseBean.setMoodStarShortcut((Boolean)this.currentValue); 
		} else 
		if ("name".equals(currentKey)) { 
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
				.validate((String)this.currentValue, 256, "name");
			this.baseBean.setName((String)this.currentValue); 
		} else 
		if ("prepTime".equals(currentKey)) { 
			this.baseBean.setPrepTime((Integer)this.currentValue); 
		} else 
		if ("recipeCategories".equals(currentKey)) { 
			this.baseBean.setRecipeCategories((List)this.currentValue); 
		} else 
		if ("recipeCategoryIdList".equals(currentKey)) { 
			this.baseBean.setRecipeCategoryIdList((List)this.currentValue); 
		} else 
		if ("rights".equals(currentKey)) { 
			this.baseBean.setRights((FizRightBean)this.currentValue); 
		} else 
		if ("serves".equals(currentKey)) { 
			this.baseBean.setServes((Integer)this.currentValue); 
		} else 
		if ("sortingIndex".equals(currentKey)) { 
			this.baseBean.setSortingIndex((Long)this.currentValue); 
		} else 
		if ("url".equals(currentKey)) { 
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class)
				.validate((String)this.currentValue, 512, "url");
			this.baseBean.setUrl((String)this.currentValue); 
		} else throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		return true;
	}

	public boolean endObject() throws IOException, FizApiCodecException {
		// The bean is also left in currentValue, matching how the child consumers hand over
		// values.
		this.currentValue = this.baseBean; 
		super.resultConsumer.accept(this.currentValue);
		// Returning false signals the engine to stop once this object is done; with
		// shallStopParsingWhenComplete unset, parsing continues.
		return !shallStopParsingWhenComplete;
	}
}
