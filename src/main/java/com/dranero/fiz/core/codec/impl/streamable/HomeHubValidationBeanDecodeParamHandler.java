/*
 * Fills a validation bean from decode events. startObject creates it, and startObjectProperty maps
 * checkoutUrl to String and valid to Boolean and stores the key. endObjectProperty applies
 * currentValue through the setter for that key, and endObject delivers the bean to resultConsumer.
 * Other keys are skipped when they start, but they raise an exception if they reach
 * endObjectProperty.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.HomeHubValidationBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class HomeHubValidationBeanDecodeParamHandler extends BaseDecodeParamHandler {

	HomeHubValidationBean baseBean;
	HomeHubValidationBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> theClass, boolean deeper_hasClosingChar, boolean deeper_isBean, IConsumer<Object> resultConsumer, boolean topLevel) {
		super(engine, decoderStack, theClass, deeper_hasClosingChar, deeper_isBean, resultConsumer, topLevel);

	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new HomeHubValidationBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("checkoutUrl".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("valid".equals(key)) {
			this.currentKey=key;
			return Boolean.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("checkoutUrl".equals(currentKey)) {
			baseBean.setCheckoutUrl((String) currentValue);
			return true;
		} else if ("valid".equals(currentKey)) {
			baseBean.setValid((Boolean) currentValue);
			return true;
		}
		// Raised when currentKey is neither checkoutUrl nor valid.
		throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		resultConsumer.accept(this.currentValue);
		// Returning false asks the caller to stop reading the buffer once this bean is complete;
		// true lets it go on.
		if (shallStopParsingWhenComplete) {
			// the parsing is finished, stop reading the buffer
			return false;
		}
		return true;
	}
}
