/*
 * Builds a PromoPushBean from a stream of object events, with one nested object. For
 * promoPushCampaign, startObjectProperty pushes a child handler onto decoderStack instead of
 * returning a value type. The child decodes the campaign, and its consumer writes the result into
 * this handler's currentValue and pops the child, so endObjectProperty can then store it with
 * setPromoPushCampaign. The other keys record currentKey and return the Java type of their value,
 * and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.IPromoPushCampaign;
import com.dranero.fiz.api.billing.PromoPushBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;

@SuppressWarnings("all")
class PromoPushBeanDecodeParamHandler extends BaseDecodeParamHandler{
		
	/**
	 * Bean being filled; only the non-dynamic path of startObject assigns it.
	 */
	PromoPushBean baseBean;
	
	PromoPushBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isWrappedInFizClassId, boolean isDynamic, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine,decoderStack, gc, isWrappedInFizClassId, isDynamic, resultConsumer, shallStopParsingWhenComplete);
	}
		
	@Override
	public void startObject(Integer size) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(size);
		} else {
			baseBean = new PromoPushBean();
		}
		
	}
	
			 
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		}
				else if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		}
				else if ("promoPushCampaign".equals(key)) {
			currentKey = key;
			// Nested object: decoded by a child handler that stores its result and pops itself
			final IConsumer<Object> resultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					// The qualified this is required because the consumer's parameter shadows this
					// handler's currentValue field.
					PromoPushBeanDecodeParamHandler.this.currentValue = currentValue;
					decoderStack.pop();
				}
			};
			// The child is neither wrapped in a class id nor dynamic, and it is told not to stop,
			// so its endObject returns true and parsing carries on inside this object.
			IPromoPushCampaignDecodeParamHandler decodeParamHandler = new com.dranero.fiz.core.codec.impl.streamable.IPromoPushCampaignDecodeParamHandler(
					engine, decoderStack, GenerifiedClass.get(IPromoPushCampaign.class),
							false,
					false,
					resultConsumer, false);
			decoderStack.push(decodeParamHandler);
			// Returns null instead of a type because the value comes from the pushed child rather
			// than from a direct decode.
			return null;
		}
				else if ("sendDate".equals(key)) {
			currentKey = key;
			return Date.class;
		}
				else {
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {	
		if ("accountId".equals(currentKey)){
			baseBean.setAccountId((java.lang.Long)currentValue);
		}
		
		else if ("creationDate".equals(currentKey)){
			baseBean.setCreationDate((java.util.Date)currentValue);
		}
		
		else if ("promoPushCampaign".equals(currentKey)){
			// Here currentValue holds the campaign that the child's consumer stored just before it
			// popped itself.
			baseBean.setPromoPushCampaign((com.dranero.fiz.api.billing.IPromoPushCampaign)currentValue);
		}
		
		else if ("sendDate".equals(currentKey)){
			baseBean.setSendDate((java.util.Date)currentValue);
		}
		
		else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when the handler was built to stop parsing once this bean is
		// complete.
		return !shallStopParsingWhenComplete;
	}
		
}
