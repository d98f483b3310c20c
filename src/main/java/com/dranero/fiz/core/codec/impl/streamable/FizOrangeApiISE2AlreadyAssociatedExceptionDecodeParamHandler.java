/*
 * Builds a FizOrangeApiISE2AlreadyAssociatedException from a stream of parse events: startObject
 * creates the bean, startObjectProperty announces each property, endObjectProperty stores
 * currentValue into it, and endObject passes the finished bean to resultConsumer. The only known
 * key is message, which fills the debug message. In the non-dynamic case startObject has to run
 * before any property callback, since it is what creates baseBean.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;
import com.dranero.orange.FizOrangeApiISE2AlreadyAssociatedException;

import java.io.IOException;

class FizOrangeApiISE2AlreadyAssociatedExceptionDecodeParamHandler extends BaseDecodeParamHandler {

	FizOrangeApiISE2AlreadyAssociatedException baseBean;


	FizOrangeApiISE2AlreadyAssociatedExceptionDecodeParamHandler(AbstractStreamableGeneratedEngine generatedEngine, StackAndStreamableCommandDelegate parsingContext,
			GenerifiedClass<?> gClass, boolean isDynamic, boolean isRoot, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(generatedEngine, parsingContext, gClass, isDynamic, isRoot, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public boolean endObject() throws FizApiCodecException, IOException {
		currentValue = baseBean;

		resultConsumer.accept(currentValue);
		// Returns true to keep parsing unless shallStopParsingWhenComplete is set.
		return shallStopParsingWhenComplete == false;
	}

	@Override
	public boolean endObjectProperty() throws FizApiCodecException, IOException {
		if ("message".equals(currentKey)) {
			baseBean.setDebugMessage((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public void startObject(Integer fizClassId) throws FizApiCodecException, IOException {
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			baseBean = new FizOrangeApiISE2AlreadyAssociatedException();
		}
	}

	@Override
	public Class<?> startObjectProperty(String key) throws FizApiCodecException, IOException {

		if ("message".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else {
			// Unknown keys are not recorded in currentKey; they go to skipProperty instead.
			return skipProperty();
		}
	}

}
