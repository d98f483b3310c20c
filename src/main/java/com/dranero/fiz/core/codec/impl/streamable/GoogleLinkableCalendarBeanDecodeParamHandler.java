/*
 * Builds a linkable calendar bean from decode events in the same order as the other bean handlers.
 * It creates the bean on startObject, records the key and expected type on startObjectProperty,
 * applies currentValue on endObjectProperty, and passes the bean to resultConsumer on endObject.
 * All four properties are scalars, three strings and one Boolean, so no child handler is pushed.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.google.GoogleLinkableCalendarBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class GoogleLinkableCalendarBeanDecodeParamHandler extends BaseDecodeParamHandler {

	GoogleLinkableCalendarBean baseBean;
	GoogleLinkableCalendarBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> theClass, boolean deeper_hasClosingChar, boolean deeper_isBean, IConsumer<Object> resultConsumer, boolean topLevel) {
		super(engine, decoderStack, theClass, deeper_hasClosingChar, deeper_isBean, resultConsumer, topLevel);

	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
			return;
		}
		baseBean = new GoogleLinkableCalendarBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("color".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("googleId".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		if ("linked".equals(key)) {
			this.currentKey=key;
			// The linked flag is read as a boxed Boolean, which is the type the cast in
			// endObjectProperty expects.
			return Boolean.class;
		}
		if ("name".equals(key)) {
			this.currentKey=key;
			return String.class;
		}
		// Keys other than the four handled above are skipped instead of failing.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("color".equals(currentKey)) {
			baseBean.setColor((String) currentValue);
			return true;
		} else if ("googleId".equals(currentKey)) {
			baseBean.setGoogleId((String) currentValue);
			return true;
		} else if ("linked".equals(currentKey)) {
			baseBean.setLinked((Boolean) currentValue);
			return true;
		} else if ("name".equals(currentKey)) {
			baseBean.setName((String) currentValue);
			return true;
		}
		// Thrown when currentKey is none of the four keys that startObjectProperty accepts.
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
