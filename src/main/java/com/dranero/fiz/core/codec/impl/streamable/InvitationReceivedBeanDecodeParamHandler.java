/*
 * Builds an InvitationReceivedBean from decoder events, in the order startObject, then
 * startObjectProperty followed by endObjectProperty for each property, then endObject. Scalar
 * properties return their decode type, while media lists, the nested invitation and the picture
 * URIs are decoded by sub-handlers pushed onto decoderStack. Each sub-handler's consumer stores
 * its result in the shared currentValue and pops itself, so endObjectProperty reads every value
 * from that field.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.BlockingStatusEnum;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.List;

class InvitationReceivedBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The instance of the class being deserialized.
	 */
	InvitationReceivedBean baseBean;

	InvitationReceivedBeanDecodeParamHandler(AbstractStreamableGeneratedEngine serializationEngine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass, boolean isTypeDynamic, boolean expectInterfaceImplementation, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(serializationEngine, decoderStack, generifiedClass, isTypeDynamic, expectInterfaceImplementation, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classcode) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classcode);
		} else {
			// Without this bean, every setter call in endObjectProperty would have nothing to
			// write into.
			baseBean = new InvitationReceivedBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("blockingStatus".equals(key)) {
			currentKey = key;
			return BlockingStatusEnum.class;
		} else
		if ("coverDefault".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else
		if ("coverMedias".equals(key)) {
			// coverMedias and medias are decoded the same way, as a List whose element type E is
			// IMedia.
			currentKey = key;
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					// Popping hands control back to this handler before its endObjectProperty
					// reads currentValue.
					currentValue = result; 
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			// Null means no type for the caller to decode, because the pushed sub-handler takes
			// over this value.
			return null;
		} else
		if ("coverURI".equals(key)) {
			currentKey = key;
			return URI.class;
		} else
		if ("familyName".equals(key)) {
			currentKey = key;
			return String.class;
		} else
		if ("invitation".equals(key)) {
			currentKey = key;
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result; 
					decoderStack.pop();
				}
			};
			// The nested invitation has its own handler, built with shallStopParsingWhenComplete
			// false so that parsing continues after it ends.
			IInvitationDecodeParamHandler subHandler = new IInvitationDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IInvitation.class), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			return null;
		} else
		if ("inviterName".equals(key)) {
			currentKey = key;
			return String.class;
		} else
		if ("medias".equals(key)) {
			currentKey = key;
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result; 
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			return null;
		} else
		if ("pictureDefault".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else
		if ("pictureURIs".equals(key)) {
			currentKey = key;
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result; 
					decoderStack.pop();
				}
			};
			// The sub-handler is declared for URI[], and endObjectProperty converts its Collection
			// result into an array.
			BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(URI[].class), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			return null;
		} else
		{
			// A key not listed above is skipped and currentKey is not updated.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		if ("blockingStatus".equals(currentKey)) {
			baseBean.setBlockingStatus((com.dranero.fiz.api.account.BlockingStatusEnum) currentValue);
		} else
		if ("coverDefault".equals(currentKey)) {
			baseBean.setCoverDefault((java.lang.Boolean) currentValue);
		} else
		if ("coverMedias".equals(currentKey)) {
			baseBean.setCoverMedias((List<IMedia>) currentValue);
		} else
		if ("coverURI".equals(currentKey)) {
			baseBean.setCoverURI((java.net.URI) currentValue);
		} else
		if ("familyName".equals(currentKey)) {
			baseBean.setFamilyName((java.lang.String) currentValue);
		} else
		if ("invitation".equals(currentKey)) {
			baseBean.setInvitation((com.dranero.fiz.api.account.IInvitation) currentValue);
		} else
		if ("inviterName".equals(currentKey)) {
			baseBean.setInviterName((java.lang.String) currentValue);
		} else
		if ("medias".equals(currentKey)) {
			baseBean.setMedias((List<IMedia>) currentValue);
		} else
		if ("pictureDefault".equals(currentKey)) {
			baseBean.setPictureDefault((java.lang.Boolean) currentValue);
		} else
		if ("pictureURIs".equals(currentKey)) {
			// Null stays null; a collection of three URIs becomes a URI[3]. Any non-null result
			// must be a Collection for the cast to succeed.
			baseBean.setPictureURIs(currentValue == null ? null : (java.net.URI[]) ((Collection<?>) currentValue).toArray(new URI[0]));
		} else {
			// Thrown when currentKey is none of the ten handled keys.
			throw new FizApiCodecException("The " + currentKey +  " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns the inverse of shallStopParsingWhenComplete, so true means the caller may keep
		// parsing.
		return !shallStopParsingWhenComplete;
	}
}
