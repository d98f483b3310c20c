/*
 * Builds a PaymentMethodBean from streamed object events. startObjectProperty records the key and
 * returns the type the caller should decode the value as. endObjectProperty stores the decoded
 * currentValue into the bean under that key, and endObject passes the finished bean to the result
 * consumer. The rights property is decoded by a nested FizRightBeanDecodeParamHandler pushed on
 * the shared decoder stack, and its result comes back through a callback. Emoji and name values go
 * through the string codec's validate step before being stored.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class PaymentMethodBeanDecodeParamHandler extends BaseDecodeParamHandler {
	PaymentMethodBean baseBean;

	PaymentMethodBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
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
		this.baseBean = new PaymentMethodBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("clientOpId".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("default".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("emoji".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("familyId".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("hidden".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		}
		if ("locale".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		if ("name".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("rights".equals(key)) {
			// The key is recorded before the nested handler is pushed, so endObjectProperty takes
			// the rights branch once the nested object has been decoded.
			this.currentKey = key;
			// When the nested handler delivers its result, this callback stores the FizRightBean
			// as this handler's current value and pops the nested handler off the decoder stack.
			IConsumer<Object> c = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					PaymentMethodBeanDecodeParamHandler.this.currentValue = t;
					PaymentMethodBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// The nested handler is built as non-dynamic, non-root and with stop-when-complete
			// off, so its endObject returns true.
			FizRightBeanDecodeParamHandler h = new FizRightBeanDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, c, false);
			decoderStack.push(h);
			// Returns null instead of a value class, because the value is decoded by the pushed
			// handler.
			return null;
		}
		if ("sortingIndex".equals(key)) {
			this.currentKey = key;
			return Long.class;
		}
		if ("systemCategoryId".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		}
		// Keys not listed above go to skipProperty, and its result is returned.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {

		if ("accountId".equals(this.currentKey)) {
			this.baseBean.setAccountId(((Long) this.currentValue));
		} else if ("clientOpId".equals(this.currentKey)) {
			this.baseBean.setClientOpId(((String) this.currentValue));
		} else if ("default".equals(this.currentKey)) {
			this.baseBean.setDefault(((Boolean) this.currentValue));
		} else if ("emoji".equals(this.currentKey)) {

			// validate receives the decoded string, the number 20 and the field name, and its
			// return value is what the bean stores.
			currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)this.currentValue, 20, "emoji");

			this.baseBean.setEmoji(((String) this.currentValue));
		} else if ("familyId".equals(this.currentKey)) {
			this.baseBean.setFamilyId(((Long) this.currentValue));
		} else if ("hidden".equals(this.currentKey)) {
			this.baseBean.setHidden(((Boolean) this.currentValue));
		} else if ("locale".equals(this.currentKey)) {
			this.baseBean.setLocale(((String) this.currentValue));
		} else if ("metaId".equals(this.currentKey)) {
			this.baseBean.setMetaId(((MetaId) this.currentValue));
		} else if ("name".equals(this.currentKey)) {

			// This is the same validation step as for emoji, with the number 60 and the field name
			// name.
			currentValue= this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)this.currentValue, 60, "name");

			this.baseBean.setName(((String) this.currentValue));
		} else if ("rights".equals(this.currentKey)) {
			// The value here was set by the nested handler's callback, not by a primitive decode.
			this.baseBean.setRights(((FizRightBean) this.currentValue));
		} else if ("sortingIndex".equals(this.currentKey)) {
			this.baseBean.setSortingIndex(((Long) this.currentValue));
		} else if ("systemCategoryId".equals(this.currentKey)) {
			this.baseBean.setSystemCategoryId(((Integer) this.currentValue));
		} else {
			// A key with no branch here fails the whole decode with a FizApiCodecException that
			// names the key.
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
