/*
 * Builds an InvitationBean from a stream of decoder events: startObject creates the bean,
 * startObjectProperty opens one property, endObjectProperty stores its value, and endObject
 * delivers the bean to resultConsumer. Most properties are scalars whose type is returned to the
 * caller for decoding. Lists, URI arrays and tokens are instead decoded by a sub-handler pushed
 * onto decoderStack. That sub-handler's consumer writes its result into the shared currentValue
 * and pops itself, so endObjectProperty always reads the value from the same field whichever path
 * decoded it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.account.InvitationBean;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

class InvitationBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The instance of the class being deserialized.
	 */
	InvitationBean baseBean;

	InvitationBeanDecodeParamHandler(AbstractStreamableGeneratedEngine serializationEngine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> generifiedClass, boolean isTypeDynamic, boolean expectInterfaceImplementation, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(serializationEngine, decoderStack, generifiedClass, isTypeDynamic, expectInterfaceImplementation, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer classcode) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(classcode);
		} else {
			// The bean exists only from this point, so every setter in endObjectProperty depends
			// on startObject having run first.
			baseBean = new InvitationBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// For a scalar key, the key is recorded in currentKey and its decode type is returned.
		// Note that familyId is decoded as a MetaId here, not a Long.
		if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else
		if ("creationdate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else
		if ("customRole".equals(key)) {
			currentKey = key;
			return String.class;
		} else
		if ("editable".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else
		if ("familyId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else
		if ("firstname".equals(key)) {
			currentKey = key;
			return String.class;
		} else
		if ("invitationStatus".equals(key)) {
			currentKey = key;
			return InvitationStatusEnum.class;
		} else
		if ("medias".equals(key)) {
			currentKey = key;
			// Stores the decoded list where endObjectProperty expects it. It then pops the
			// sub-handler so that later events reach this handler again.
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result; 
					decoderStack.pop();
				}
			};
			// A List whose type parameter E is IMedia, decoded by a plain BaseDecodeParamHandler.
			// Its last argument is false, so its endObject does not ask parsing to stop.
			BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass<?>[] {GenerifiedClass.get(IMedia.class, "E", null, null)}), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			// Null instead of a class tells the caller that the pushed sub-handler, not a plain
			// type, decodes this value.
			return null;
		} else
		if ("metaId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else
		if ("originalSms".equals(key)) {
			currentKey = key;
			return String.class;
		} else
		if ("ownerId".equals(key)) {
			currentKey = key;
			return Long.class;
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
			// The sub-handler is typed as URI[], but endObjectProperty treats its result as a
			// Collection and converts it into an array.
			BaseDecodeParamHandler subHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(URI[].class), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			return null;
		} else
		if ("reminderSet".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else
		if ("right".equals(key)) {
			currentKey = key;
			return FamilyAdminRightEnum.class;
		} else
		if ("role".equals(key)) {
			currentKey = key;
			return FamilyRoleTypeEnum.class;
		} else
		if ("token".equals(key)) {
			currentKey = key;
			IConsumer<Object> subConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object result) {
					currentValue = result; 
					decoderStack.pop();
				}
			};
			// Tokens go through ITokenDecodeParamHandler, whose consumer follows the same
			// store-then-pop pattern.
			ITokenDecodeParamHandler subHandler = new ITokenDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IToken.class), false, false, subConsumer, false);
			decoderStack.push(subHandler);
			return null;
		} else
		if ("tokenId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else
		{
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((java.lang.Long) currentValue);
		} else
		if ("creationdate".equals(currentKey)) {
			baseBean.setCreationdate((java.util.Date) currentValue);
		} else
		if ("customRole".equals(currentKey)) {
			// Key and setter names differ here: customRole maps to setCustomFamilyRole, right maps
			// to setAdminRights and role maps to setFamilyRole.
			baseBean.setCustomFamilyRole((java.lang.String) currentValue);
		} else
		if ("editable".equals(currentKey)) {
			baseBean.setEditable((java.lang.Boolean) currentValue);
		} else
		if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		} else
		if ("firstname".equals(currentKey)) {
			// Before it is stored, firstname goes through the StringPrimitiveCodec taken from the
			// object factory, with 45 and the property name. The value that validate returns
			// replaces currentValue.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((java.lang.String) currentValue, 45, "firstname");
			baseBean.setFirstname((java.lang.String) currentValue);
		} else
		if ("invitationStatus".equals(currentKey)) {
			baseBean.setInvitationStatus((com.dranero.fiz.api.account.InvitationStatusEnum) currentValue);
		} else
		if ("medias".equals(currentKey)) {
			baseBean.setMedias((List<IMedia>) currentValue);
		} else
		if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else
		if ("originalSms".equals(currentKey)) {
			baseBean.setOriginalSms((java.lang.String) currentValue);
		} else
		if ("ownerId".equals(currentKey)) {
			baseBean.setOwnerId((java.lang.Long) currentValue);
		} else
		if ("pictureDefault".equals(currentKey)) {
			baseBean.setPictureDefault((java.lang.Boolean) currentValue);
		} else
		if ("pictureURIs".equals(currentKey)) {
			// A null result stays null. Otherwise the collection is copied into a URI array of the
			// same size, so a collection of two URIs becomes a URI[2].
			baseBean.setPictureURIs(currentValue == null ? null : (java.net.URI[]) ((Collection<?>) currentValue).toArray(new URI[0]));
		} else
		if ("reminderSet".equals(currentKey)) {
			baseBean.setReminderSet((java.lang.Boolean) currentValue);
		} else
		if ("right".equals(currentKey)) {
			baseBean.setAdminRights((com.dranero.fiz.api.account.FamilyAdminRightEnum) currentValue);
		} else
		if ("role".equals(currentKey)) {
			baseBean.setFamilyRole((com.dranero.fiz.api.account.FamilyRoleTypeEnum) currentValue);
		} else
		if ("token".equals(currentKey)) {
			baseBean.setToken((IToken) currentValue);
		} else
		if ("tokenId".equals(currentKey)) {
			baseBean.setTokenId((java.lang.Long) currentValue);
		} else {
			// Reached when currentKey matches none of the keys above, for example when it was
			// never set.
			throw new FizApiCodecException("The " + currentKey +  " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		// The bean is also left in currentValue, where a parent handler's consumer can read it as
		// its result.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
