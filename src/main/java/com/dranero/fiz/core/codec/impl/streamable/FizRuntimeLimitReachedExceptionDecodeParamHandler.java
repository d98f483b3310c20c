/*
 * Builds a runtime-limit exception bean from a stream of object events. startObject creates the
 * bean, each property is announced by startObjectProperty and finished by endObjectProperty, and
 * endObject passes the bean to the result consumer. currentKey, set when a property starts,
 * selects the setter when it ends, and currentValue holds the decoded value in between.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRuntimeLimitReachedException;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizRuntimeLimitReachedExceptionDecodeParamHandler extends BaseDecodeParamHandler {
	FizRuntimeLimitReachedException baseBean;

	FizRuntimeLimitReachedExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
	                                                  GenerifiedClass<?> type, boolean isMapKeyOrValue, boolean shallStopParsingWhenComplete,
	                                                  IConsumer<Object> resultConsumer, boolean isDynamic) {
		super(engine, decoderStack, type, isMapKeyOrValue, shallStopParsingWhenComplete, resultConsumer, isDynamic);
	}

	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and no bean is created here.
		if (this.isDynamic) {
			super.startObject(classId);
			return;
		}
		this.baseBean = new FizRuntimeLimitReachedException();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("limit".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		}
		// The key "message" fills the debug message field of the bean.
		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		if ("type".equals(key)) {
			this.currentKey = key;
			return MetaIdTypeEnum.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key recorded by startObjectProperty; each cast of currentValue throws
		// ClassCastException if the decoded value is of another type.
		if ("limit".equals(currentKey)) {
			baseBean.setLimit((Integer) this.currentValue);
		} else if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) this.currentValue);
		} else if ("type".equals(currentKey)) {
			baseBean.setType((MetaIdTypeEnum) this.currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		this.resultConsumer.accept(this.currentValue);
		// Returns the negation of shallStopParsingWhenComplete, so a handler built with that flag
		// set returns false after delivering the bean.
		return !this.shallStopParsingWhenComplete;
	}
}
