/*
 * Decodes a DishRangeBean. Its from and to fields are read as String values, and its three list
 * fields are each decoded by a nested BaseDecodeParamHandler pushed on decoderStack. Each nested
 * handler reports its list to a consumer that stores it in this handler's currentValue and pops
 * the stack. endObjectProperty then casts currentValue and calls the setter named by currentKey,
 * and endObject passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.DishRangeBean;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class DishRangeBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Created by startObject only when isDynamic is false, and read by every property and end
	 * call.
	 */
	DishRangeBean baseBean;

	DishRangeBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> paramClass,
			boolean isDynamic, boolean isReference, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, paramClass, isDynamic, isReference, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In the dynamic case the base class handles the start with the class id and baseBean
		// stays unset here.
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new DishRangeBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("from".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("list".equals(key)) {
			// The child is typed as a List whose element type, named E, is DishBean, so it decodes
			// a list of dishes. null is returned instead of a type.
			this.currentKey = key;
			IConsumer childConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object value) {
					currentValue = value;
					// Popping here removes the child from decoderStack once its list has been
					// delivered into currentValue.
					decoderStack.pop();
				}

			};
			BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(DishBean.class,"E", null, null)), false,false,childConsumer,false);
			decoderStack.push(childHandler);
			return null;
		} else if ("mealList".equals(key)) {
			this.currentKey = key;
			IConsumer childConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}

			};
			// Same pattern as list, with MealBean elements.
			BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(MealBean.class,"E", null, null)), false,false,childConsumer,false);
			decoderStack.push(childHandler);
			return null;
		} else if ("recipeList".equals(key)) {
			this.currentKey = key;
			IConsumer childConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}

			};
			// Same pattern again, with RecipeBean elements.
			BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, com.dranero.fiz.core.codec.GenerifiedClass.get(List.class, null, null, com.dranero.fiz.core.codec.GenerifiedClass.get(RecipeBean.class,"E", null, null)), false,false,childConsumer,false);
			decoderStack.push(childHandler);
			return null;
		} else if ("to".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else {
			// Unlisted keys keep the previous currentKey and go to skipProperty.
			return this.skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("from".equals(currentKey)) {
			currentValue = (String) currentValue;
			baseBean.setFrom((String) currentValue);
		} else if ("list".equals(currentKey)) {
			// These list casts are unchecked: only the List type is checked at runtime, not the
			// element type.
			currentValue = (List<DishBean>) currentValue;
			baseBean.setList((List<DishBean>) currentValue);
		} else if ("mealList".equals(currentKey)) {
			currentValue = (List<MealBean>) currentValue;
			baseBean.setMealList((List<MealBean>) currentValue);
		} else if ("recipeList".equals(currentKey)) {
			currentValue = (List<RecipeBean>) currentValue;
			baseBean.setRecipeList((List<RecipeBean>) currentValue);
		} else if ("to".equals(currentKey)) {
			currentValue = (String) currentValue;
			baseBean.setTo((String) currentValue);
		} else {
			// An unmatched currentKey raises FizApiCodecException naming the key.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * Publishes baseBean and returns the negation of shallStopParsingWhenComplete, so a handler
	 * built with false returns true.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
