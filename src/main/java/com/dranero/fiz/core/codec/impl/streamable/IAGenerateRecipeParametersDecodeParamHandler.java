/*
 * Assembles recipe parameters from decode events. startObject creates the bean,
 * startObjectProperty records one of four string keys and asks for a String, and endObjectProperty
 * passes currentValue to the setter for that key. endObject then gives the bean to resultConsumer
 * and decides whether reading stops. currentKey and currentValue are shared between these calls,
 * so each property must end before the next one starts.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.mealplanner.IAGenerateRecipeParameters;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class IAGenerateRecipeParametersDecodeParamHandler extends BaseDecodeParamHandler {

	IAGenerateRecipeParameters baseBean;
	IAGenerateRecipeParametersDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> theClass, boolean deeper_hasClosingChar, boolean deeper_isBean, IConsumer<Object> resultConsumer, boolean topLevel) {
		super(engine, decoderStack, theClass, deeper_hasClosingChar, deeper_isBean, resultConsumer, topLevel);

	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the start, and this handler does not create its
		// own bean.
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new IAGenerateRecipeParameters();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("cuisineType".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("directions".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("proteinType".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("units".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		// Unrecognised keys are skipped instead of causing a failure.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("cuisineType".equals(currentKey)) {
			baseBean.setCuisineType((String) currentValue);
			return true;
		} else if ("directions".equals(currentKey)) {
			baseBean.setDirections((String) currentValue);
			return true;
		} else if ("proteinType".equals(currentKey)) {
			baseBean.setProteinType((String) currentValue);
			return true;
		} else if ("units".equals(currentKey)) {
			baseBean.setUnits((String) currentValue);
			return true;
		}
		// Thrown for a currentKey outside the four string keys.
		throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		resultConsumer.accept(this.currentValue);
		if (shallStopParsingWhenComplete) {
			// the parsing is finished, stop reading the buffer
			return false;
		}
		return true;
	}
}
