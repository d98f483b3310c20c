/*
 * Rebuilds a FizLimitReachedException from a sequence of parser events. startObject creates the
 * bean, each property is announced by startObjectProperty and committed by endObjectProperty, and
 * endObject passes the finished bean to the result consumer. The key chosen at the start is kept
 * in the inherited currentKey field and the parsed value arrives in the inherited currentValue
 * field, so the two property calls work as a matched pair. The wire key "message" fills the bean's
 * debug message.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizLimitReachedExceptionDecodeParamHandler extends BaseDecodeParamHandler{

	FizLimitReachedException baseBean ;
	
	FizLimitReachedExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine asge, StackAndStreamableCommandDelegate parser, 
			GenerifiedClass<?> genericClass, boolean fillEmptyCollection, boolean dynamicWrapperUsed, IConsumer<Object> resultConsumer,
			boolean isDynamic) {
		super(asge, parser, genericClass, fillEmptyCollection, dynamicWrapperUsed, resultConsumer, isDynamic);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			// The bean is created only on the non-dynamic path, and the property methods below
			// write into it.
			baseBean = new FizLimitReachedException();
		}
	}
		
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// The returned class tells the caller which type to parse the value as. Keys other than
		// the three names go to skipProperty and do not set currentKey here.
		if ("limit".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("message".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("type".equals(key)) {
			currentKey = key;
			return MetaIdTypeEnum.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("limit".equals(currentKey)) {
			// currentValue holds the value parsed for the key that startObjectProperty returned,
			// so the cast matches the class announced there.
			baseBean.setLimit((Integer) currentValue);
		} else if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else if ("type".equals(currentKey)) {
			baseBean.setType((MetaIdTypeEnum) currentValue);
		} else {
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;			
		resultConsumer.accept(currentValue);
		// When shallStopParsingWhenComplete is set this returns false after the bean is delivered;
		// otherwise it returns true.
		return !shallStopParsingWhenComplete;
	}

}
