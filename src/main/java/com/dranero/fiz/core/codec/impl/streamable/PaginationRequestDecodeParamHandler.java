/*
 * Decodes a streamed object into a PaginationRequest from its count and itemId properties. The
 * parser calls startObject, then startObjectProperty and endObjectProperty for each property, and
 * finally endObject, which hands the filled bean to the result consumer. The inherited currentKey
 * and currentValue fields carry each property from its start call to its end call.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class PaginationRequestDecodeParamHandler extends BaseDecodeParamHandler {
	PaginationRequest baseBean;
	PaginationRequestDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isRoot, IConsumer<Object> consumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, gc, isDynamic, isRoot, consumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and no bean is created here.
		if (this.isDynamic) {
			super.startObject(size);
			return;
		}
		this.baseBean = new PaginationRequest();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// The returned class tells the caller which type to decode the value as, for example
		// Integer for count. Any other key goes to skipProperty, and its result is returned.
		if("count".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		}
		if("itemId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		}
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {

		if("count".equals(this.currentKey)) {
			this.baseBean.setCount(((Integer)this.currentValue));
		} else if("itemId".equals(this.currentKey)) {
			this.baseBean.setItemId(((MetaId)this.currentValue));
		} else {
			// A key with no branch here fails the decode with an exception that names the key.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}

		return true;
	}
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = this.baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was built to stop parsing once complete, and true
		// otherwise.
		return !shallStopParsingWhenComplete;
	}
	
}
