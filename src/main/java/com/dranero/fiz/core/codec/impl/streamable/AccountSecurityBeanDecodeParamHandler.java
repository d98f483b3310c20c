/*
 * Decodes a streamed object into an AccountSecurityBean through callbacks the decoder stack drives
 * in order. startObject creates the bean, and startObjectProperty names the class the next value
 * should be read as. endObjectProperty copies the value left in currentValue into the bean, and
 * endObject hands the bean to resultConsumer. Only the hasPassword key is recognized; any other
 * key goes to skipProperty.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccountSecurityBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

/**
 * Implementation of {@link AccountSecurityBean} Decoder.
 */
class AccountSecurityBeanDecodeParamHandler extends BaseDecodeParamHandler {
	
	AccountSecurityBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
                                   StackAndStreamableCommandDelegate decoderStack,
                                   GenerifiedClass<?> type,
                                   boolean isDynamic,
                                   boolean withType,
                                   IConsumer<Object> resultConsumer,
                                   boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, type, isDynamic, withType, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer clazzId) throws IOException, FizApiCodecException {
		// In dynamic mode the superclass handles the object start and no AccountSecurityBean is
		// created here.
		if (isDynamic) {
			super.startObject(clazzId);
			return;
		}
		baseBean = new AccountSecurityBean();
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		Class<?> result;
		
		if ("hasPassword".equals(key)) {
			currentKey = key;
			// Boolean.class tells the caller how to read the value, which later arrives in
			// currentValue for endObjectProperty.
			result = Boolean.class;
		} else {
			result = skipProperty();
		}
		
		return result;
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("hasPassword".equals(currentKey)) {
			baseBean.setHasPassword((Boolean) currentValue);
		} else {
			// Reaching this branch means currentKey is not hasPassword.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * {@link AccountSecurityBean} single value only instances.
	 */
	/* only one value */
	AccountSecurityBean baseBean;

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// The return is the negation of shallStopParsingWhenComplete, so it is false exactly when
		// this handler was built to end parsing at the close of its object.
		return !shallStopParsingWhenComplete;
	}
}
