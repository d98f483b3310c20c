/*
 * Builds a CoverUriConfigurableBean from a streamed object. startObject creates the bean unless in
 * dynamic mode. startObjectProperty records darkMode or lightMode and asks for a URI, and
 * endObjectProperty stores currentValue in that field. endObject passes the bean to
 * resultConsumer. CoverUriPhoneAndTabletBeanDecodeParamHandler pushes this handler for its phone
 * and tablet properties.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.CoverUriConfigurableBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;

class CoverUriConfigurableBeanDecodeParamHandler extends BaseDecodeParamHandler {

    CoverUriConfigurableBean baseBean;

	CoverUriConfigurableBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> decodeType, boolean isDynamic, boolean isJsonSinglePropertyObject, IConsumer<Object> resultAlwaysPush, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, decodeType, isDynamic, isJsonSinglePropertyObject, resultAlwaysPush, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectFizId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(objectFizId);
			return;
		}
		baseBean = new CoverUriConfigurableBean();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Both keys decode as a single URI, so no delegate is pushed here.
		if ("darkMode".equals(key)) {
			this.currentKey = key;
			return URI.class;
		}
		if ("lightMode".equals(key)) {
			this.currentKey = key;
			return URI.class;
		}
		// Any other key goes to skipProperty without touching currentKey.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("darkMode".equals(this.currentKey)) {
			baseBean.setDarkMode((URI)currentValue);
		} else if ("lightMode".equals(this.currentKey)) {
			baseBean.setLightMode((URI)currentValue);
		} else {
			// Only a currentKey other than darkMode and lightMode reaches this branch.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// With shallStopParsingWhenComplete false, as the phone and tablet parent passes, this
		// method returns true.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
