/*
 * Rebuilds a FizRightBean from parser events. startObject creates the bean, and
 * startObjectProperty records one of the two keys, "canDelete" or "canUpdate", in the inherited
 * currentKey field, asking for a Boolean value each time. endObjectProperty casts the inherited
 * currentValue to Boolean and passes it to the matching setter, and endObject hands the bean to
 * the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class FizRightBeanDecodeParamHandler extends BaseDecodeParamHandler{

	FizRightBean baseBean ;
	
	FizRightBeanDecodeParamHandler(AbstractStreamableGeneratedEngine asge, StackAndStreamableCommandDelegate parser, 
			GenerifiedClass<?> genericClass, boolean fillEmptyCollection, boolean dynamicWrapperUsed, IConsumer<Object> resultConsumer,
			boolean isDynamic) {
		super(asge, parser, genericClass, fillEmptyCollection, dynamicWrapperUsed, resultConsumer, isDynamic);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classId);
		} else {
			// The bean exists only on the non-dynamic path; on the dynamic path the base class
			// startObject handles the object instead.
			baseBean = new FizRightBean();
		}
	}
		
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("canDelete".equals(key)) {
			currentKey = key;
			// Both known keys request Boolean, so the value arrives as a boxed Boolean that
			// endObjectProperty casts directly.
			return Boolean.class;
		} else if ("canUpdate".equals(key)) {
			currentKey = key;
			return Boolean.class;
		}
		// Any other key goes to skipProperty without changing currentKey in this method.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("canDelete".equals(currentKey)) {
			baseBean.setCanDelete((Boolean) currentValue);
		} else if ("canUpdate".equals(currentKey)) {
			baseBean.setCanUpdate((Boolean) currentValue);
		} else {
			// A currentKey naming neither flag ends decoding with a codec exception that includes
			// the key.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;			
		resultConsumer.accept(currentValue);
		// The result is the negation of shallStopParsingWhenComplete, computed after the finished
		// bean has been delivered.
		return !shallStopParsingWhenComplete;
	}

}
