/*
 * Decodes a streamed object into a ShoppingIngredientInputBean on the decoder stack. dishMetaId is
 * read as a MetaId. ingredientList is a list of MetaId decoded by a pushed child handler, whose
 * callback writes the list into currentValue and pops the stack. endObjectProperty copies each
 * value into the bean, and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class ShoppingIngredientInputBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; this class only creates it on the non-dynamic path of startObject.
	 */
	ShoppingIngredientInputBean baseBean;

	ShoppingIngredientInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsing) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsing);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		//TODO manage null values??
		// TODO manage fiz class id ??
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new ShoppingIngredientInputBean();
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

			// The child's result becomes this handler's currentValue, and the pop returns control
			// to this handler, ready for endObjectProperty.
			IConsumer<Object> resultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			GenerifiedClass<List<MetaId>> gcIngredientList = GenerifiedClass.get(List.class, null, null,
					GenerifiedClass.get(MetaId.class, "E", null, null));
			// The child decodes List<MetaId>, with "E" as the element variable. It is non-dynamic,
			// non-nullable and does not stop parsing when complete.
			BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(engine, decoderStack, gcIngredientList, false, false, resultConsumer, false);
			decoderStack.push(paramHandler);
			// A null type signals that the pushed child, not this handler, reads the value.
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
			// The cast checks only List; the elements are taken to be MetaId without a check.
			baseBean.setIngredientList((List<MetaId>) currentValue);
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
		// Hands over the bean, then returns false only when the handler was built to stop once
		// complete.
		return !shallStopParsingWhenComplete;
	}
}
