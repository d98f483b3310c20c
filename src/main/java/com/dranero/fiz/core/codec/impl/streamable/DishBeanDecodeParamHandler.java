/*
 * Decodes a DishBean with the same order of calls: start, then property pairs, then end. Each
 * recognised key is kept in currentKey with its expected type returned, endObjectProperty copies
 * the decoded currentValue into baseBean, and endObject passes the bean to resultConsumer. The
 * rights field is nested: a FizRightBeanDecodeParamHandler is pushed on the shared decoderStack,
 * and its result flows back into this handler's currentValue.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class DishBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Filled by the property calls. startObject creates it only when isDynamic is false.
	 */
	DishBean baseBean;

	DishBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> paramClass,
			boolean isDynamic, boolean isReference, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, paramClass, isDynamic, isReference, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new DishBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		} else if ("date".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("familyId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("name".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("recipeId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("rights".equals(key)) {
			// For rights no type is returned. Instead a child handler is pushed to decode the
			// nested object.
			this.currentKey = key;
			// The child's consumer writes into this handler's currentValue and pops decoderStack.
			// Once the nested bean is delivered, the child is removed, and endObjectProperty for
			// rights reads that bean.
			IConsumer childConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}

			};
			// The child is non-dynamic, non-reference, and has shallStopParsingWhenComplete set to
			// false, so its endObject returns true.
			FizRightBeanDecodeParamHandler childHandler = new FizRightBeanDecodeParamHandler(engine, decoderStack, com.dranero.fiz.core.codec.GenerifiedClass.get(FizRightBean.class), false,false,childConsumer,false);
			decoderStack.push(childHandler);
			return null;
		} else if ("sortingIndex".equals(key)) {
			this.currentKey = key;
			return Long.class;
		} else if ("type".equals(key)) {
			this.currentKey = key;
			return MealTypeEnum.class;
		} else {
			// Unlisted keys keep the previous currentKey and are handled by skipProperty.
			return this.skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			currentValue = (Long) currentValue;
			baseBean.setAccountId((Long) currentValue);
		} else if ("date".equals(currentKey)) {
			currentValue = (String) currentValue;
			baseBean.setDate((String) currentValue);
		} else if ("familyId".equals(currentKey)) {
			currentValue = (MetaId) currentValue;
			baseBean.setFamilyId((MetaId) currentValue);
		} else if ("metaId".equals(currentKey)) {
			currentValue = (MetaId) currentValue;
			baseBean.setMetaId((MetaId) currentValue);
		} else if ("name".equals(currentKey)) {
			// Only name goes through the codec's validate, with 256 and the field name, and the
			// result replaces currentValue.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue,256,"name");
 			baseBean.setName((String) currentValue);
		} else if ("recipeId".equals(currentKey)) {
			currentValue = (MetaId) currentValue;
			baseBean.setRecipeId((MetaId) currentValue);
		} else if ("rights".equals(currentKey)) {
			currentValue = (FizRightBean) currentValue;
			baseBean.setRights((FizRightBean) currentValue);
		} else if ("sortingIndex".equals(currentKey)) {
			currentValue = (Long) currentValue;
			baseBean.setSortingIndex((Long) currentValue);
		} else if ("type".equals(currentKey)) {
			currentValue = (MealTypeEnum) currentValue;
			baseBean.setType((MealTypeEnum) currentValue);
		} else {
			// An unmatched currentKey raises FizApiCodecException naming the key.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * Hands baseBean to resultConsumer and returns the negation of shallStopParsingWhenComplete.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
