/*
 * Builds a PaymentMethodInputBean from streamed object events. Each property start records the key
 * in currentKey and returns the class the caller should decode the value as. The matching property
 * end stores currentValue into the bean under that key, and endObject hands the bean to the result
 * consumer. Unlike PaymentMethodBeanDecodeParamHandler, this handler pushes no nested handler, so
 * each accepted value is a String, Boolean or MetaId.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.PaymentMethodInputBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class PaymentMethodInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
	PaymentMethodInputBean baseBean;

	PaymentMethodInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> gc, boolean isDynamic, boolean isRoot, IConsumer<Object> consumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isRoot, consumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and no bean is created here.
		if (this.isDynamic) {
			super.startObject(size);
			return;
		}
		this.baseBean = new PaymentMethodInputBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("clientOpId".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("emoji".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("hidden".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("name".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		// Other keys go to skipProperty, and its result is returned.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {

		if ("clientOpId".equals(this.currentKey)) {
			this.baseBean.setClientOpId(((String) this.currentValue));
		} else if ("emoji".equals(this.currentKey)) {

			// The string handed to the bean is the return value of validate, called with the
			// number 20 and the field name.
			currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)this.currentValue, 20, "emoji");

			this.baseBean.setEmoji(((String) this.currentValue));
		} else if ("hidden".equals(this.currentKey)) {
			this.baseBean.setHidden(((Boolean) this.currentValue));
		} else if ("metaId".equals(this.currentKey)) {
			this.baseBean.setMetaId(((MetaId) this.currentValue));
		} else if ("name".equals(this.currentKey)) {

			// This is the same validation step as for emoji, with the number 60 for name.
			currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)this.currentValue, 60, "name");

			this.baseBean.setName(((String) this.currentValue));
		} else {
			// An unmatched key aborts decoding with an exception that names the key.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}

		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when the handler was built to stop parsing once this bean is
		// complete.
		return !shallStopParsingWhenComplete;
	}

}
