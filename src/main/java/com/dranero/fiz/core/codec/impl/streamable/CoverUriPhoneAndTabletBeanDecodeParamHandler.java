/*
 * Decodes a streamed object into a CoverUriPhoneAndTabletBean whose phone and tablet properties
 * are themselves objects. For either key, startObjectProperty pushes a
 * CoverUriConfigurableBeanDecodeParamHandler onto decoderStack, and that child builds the nested
 * bean. The child's result reaches a consumer here, which stores it in currentValue and pops the
 * child. endObjectProperty then assigns currentValue to phone or tablet according to currentKey,
 * and endObject passes the parent bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.CoverUriConfigurableBean;
import com.dranero.fiz.api.account.CoverUriPhoneAndTabletBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class CoverUriPhoneAndTabletBeanDecodeParamHandler extends BaseDecodeParamHandler {

    CoverUriPhoneAndTabletBean baseBean;

	CoverUriPhoneAndTabletBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> decodeType, boolean isDynamic, boolean isJsonSinglePropertyObject, IConsumer<Object> resultAlwaysPush, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, decodeType, isDynamic, isJsonSinglePropertyObject, resultAlwaysPush, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer objectFizId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(objectFizId);
			return;
		}
		baseBean = new CoverUriPhoneAndTabletBean();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("phone".equals(key)) {
			this.currentKey = key;
			// The child receives this consumer as its result consumer. accept stores the nested
			// bean and pops the child, so this handler is on top of decoderStack again.
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// The child is non-dynamic, so its startObject creates a fresh
			// CoverUriConfigurableBean. With shallStopParsingWhenComplete false, its endObject
			// returns true.
			CoverUriConfigurableBeanDecodeParamHandler delegate = new CoverUriConfigurableBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(CoverUriConfigurableBean.class), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		if ("tablet".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> consumer = new IConsumer<Object>() {

				@Override
				public void accept(Object val) {
					currentValue = val;
					decoderStack.pop();
				}
			};
			// Same setup as phone; each key gets its own child and consumer.
			CoverUriConfigurableBeanDecodeParamHandler delegate = new CoverUriConfigurableBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(CoverUriConfigurableBean.class), false, false, consumer, false);
			decoderStack.push(delegate);
			return null;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("phone".equals(this.currentKey)) {
			baseBean.setPhone((CoverUriConfigurableBean)currentValue);
		} else if ("tablet".equals(this.currentKey)) {
			baseBean.setTablet((CoverUriConfigurableBean)currentValue);
		} else {
			// Only a currentKey other than phone and tablet reaches this branch.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
