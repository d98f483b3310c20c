/*
 * Decodes a streamed object into a ShoppingIngredientInputBean2 from its place on the decoder
 * stack. dishMetaId is read directly as a MetaId. ingredientList is decoded by a child handler
 * pushed onto decoderStack, and the child's result lands in this handler's currentValue before
 * endObjectProperty stores it in the bean. endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class ShoppingIngredientInputBean2DecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean filled between startObject and endObject; it is only created when isDynamic is false.
	 */
	ShoppingIngredientInputBean2 baseBean;

	ShoppingIngredientInputBean2DecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsing) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsing);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		//TODO manage null values??
		// TODO manage fiz class id ??
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new ShoppingIngredientInputBean2();
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		//TODO manage null values?? 
		if ("dishMetaId".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		} else if ("ingredientList".equals(currentKey)) {
			this.currentKey = currentKey;

			// Callback for the child handler. It stores the decoded list in this handler's
			// currentValue and pops the decoder stack, undoing the push below, so later events
			// reach this handler again.
			IConsumer<Object> resultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			GenerifiedClass<List<RecipeIngredientBean>> gcIngredientList = GenerifiedClass.get(List.class, null, null,
					GenerifiedClass.get(RecipeIngredientBean.class, "E", null, null));
			// The child decodes List<RecipeIngredientBean>. The three false arguments fill
			// isDynamic, isNullable and shallStopParsing.
			BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(engine, decoderStack, gcIngredientList, false, false, resultConsumer, false);
			decoderStack.push(paramHandler);
			// Returns null instead of a type, because the pushed child reads this value.
			return null;
		} else {
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("dishMetaId".equals(currentKey)) {
			baseBean.setDishMetaId((MetaId) currentValue);
		} else if ("ingredientList".equals(currentKey)) {
			// Only the List type is checked at runtime; the elements are not checked against
			// RecipeIngredientBean.
			baseBean.setIngredientList((List<RecipeIngredientBean>) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		//TODO manage null values??
		//TODO manage dynamic
		//TODO validate isCompleteObject
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns the negation of shallStopParsingWhenComplete after handing the bean to
		// resultConsumer.
		return !shallStopParsingWhenComplete;
	}
}
