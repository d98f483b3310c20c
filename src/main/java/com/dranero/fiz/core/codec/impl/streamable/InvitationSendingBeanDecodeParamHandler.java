/*
 * Builds an InvitationSendingBean from two properties. The nested invitation is decoded by an
 * IInvitationDecodeParamHandler pushed onto decoderStack, while invitationLink is decoded directly
 * as a URI. endObject passes the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationSendingBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;

class InvitationSendingBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The instance of the class being deserialized.
	 */
	InvitationSendingBean baseBean;

	InvitationSendingBeanDecodeParamHandler(AbstractStreamableGeneratedEngine serializationEngine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass, boolean isTypeDynamic, boolean expectInterfaceImplementation, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(serializationEngine, decoderStack, generifiedClass, isTypeDynamic, expectInterfaceImplementation, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classcode) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classcode);
		} else {
			baseBean = new InvitationSendingBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("invitation".equals(key)) {
			currentKey = key;
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					// The nested result is placed in the shared currentValue, and the sub-handler
					// is popped before endObjectProperty uses that value.
					currentValue = result; 
					decoderStack.pop();
				}
			};
			IInvitationDecodeParamHandler subHandler = new IInvitationDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IInvitation.class), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			// Null signals that the pushed sub-handler decodes this property, not a type returned
			// to the caller.
			return null;
		} else
		if ("invitationLink".equals(key)) {
			currentKey = key;
			return URI.class;
		} else
		{
			// Other keys are skipped without touching currentKey.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		if ("invitation".equals(currentKey)) {
			baseBean.setInvitation((com.dranero.fiz.api.account.IInvitation) currentValue);
		} else
		if ("invitationLink".equals(currentKey)) {
			baseBean.setInvitationLink((java.net.URI) currentValue);
		} else {
			// Thrown when currentKey is neither of the two handled keys.
			throw new FizApiCodecException("The " + currentKey +  " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when this handler was built to stop parsing once the object
		// completes.
		return !shallStopParsingWhenComplete;
	}
}
