/*
 * Builds a ContactBean from a streamed object, one property at a time, as a handler on a shared
 * decoder stack. startObject creates the bean unless the handler is dynamic, in which case the
 * base class handles the start. startObjectProperty saves the key and either returns the scalar
 * type to decode or pushes a child handler for collection keys. endObjectProperty copies
 * currentValue into the bean through the setter for currentKey, and endObject hands the bean to
 * resultConsumer. Because currentKey and currentValue are shared between these calls, each
 * property has to be ended before the next one starts.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.addressbook.ContactBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.IComment;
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
import java.util.Set;
import java.util.SortedSet;

class IContactDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * The bean being filled. It is created only on the non-dynamic path of startObject, filled by
	 * endObjectProperty and passed on by endObject.
	 */
	IContact baseBean;

	IContactDecodeParamHandler(
			AbstractStreamableGeneratedEngine engine,
			StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> c, boolean isDynamic,
			boolean canBeNull,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		// All settings, including the stop flag read by endObject, are kept by the base class.
		super(engine, decoderStack, c, isDynamic, canBeNull, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer nbKeys) throws IOException, FizApiCodecException {
		// In dynamic mode no ContactBean is created here, and the base class handles the object
		// start.
		if (isDynamic){
			super.startObject(nbKeys);
		}else{
		baseBean = new ContactBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key)
			throws IOException, FizApiCodecException {
		// For a scalar key the returned class is the type the value is decoded as. currentKey is
		// saved so that endObjectProperty can pick the matching setter and cast.
		if("accountId".equals(key)){
			currentKey = key;
			return Long.class;
		}else if("addresses".equals(key)){
			currentKey = key;
			//iterable
		    IConsumer<Object> valueConsumer = new IConsumer<Object>() {
			@Override
		    	public void accept(Object currentValue) {
		    		IContactDecodeParamHandler.this.currentValue = currentValue;
		    		decoderStack.pop();
		    	}
		    };
			
			// The child decodes a Set whose element type E is IAddress. The arguments are
			// isDynamic false, canBeNull false, and shallStopParsingWhenComplete false.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack
					, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IAddress.class, "E", null, null)})
					, false, false, valueConsumer, false);
			decoderStack.push(handler);
			// Returns null instead of a type, because the pushed handler decodes this value.
			return null;
		}else if("birthDate".equals(key)){
			currentKey = key;
			return Date.class;
		}else if("birthDateNoYear".equals(key)){
			currentKey = key;
			return Boolean.class;
		}else if("comments".equals(key)){
			currentKey = key;
			//iterable
		    IConsumer<Object> valueConsumer = new IConsumer<Object>() {
			@Override
		    	public void accept(Object currentValue) {
		    		IContactDecodeParamHandler.this.currentValue = currentValue;
		    		decoderStack.pop();
		    	}
		    };
			
			// Follows the same pattern as addresses, but the child decodes a SortedSet of
			// IComment.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack
					, GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IComment.class, "E", null, null)})
					, false, false, valueConsumer, false);
			decoderStack.push(handler);
			return null;
		}else if("contactId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}else if("devices".equals(key)){
			currentKey = key;
			//iterable
		    IConsumer<Object> valueConsumer = new IConsumer<Object>() {
			@Override
		    	public void accept(Object currentValue) {
		    		IContactDecodeParamHandler.this.currentValue = currentValue;
		    		decoderStack.pop();
		    	}
		    };
			
			// Follows the same pattern, with a Set of IDevice.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack
					, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IDevice.class, "E", null, null)})
					, false, false, valueConsumer, false);
			decoderStack.push(handler);
			return null;
		}else if("editable".equals(key)){
			currentKey = key;
			return Boolean.class;
		}else if("familyId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}else if("firstName".equals(key)){
			currentKey = key;
			return String.class;
		}else if("function".equals(key)){
			currentKey = key;
			return String.class;
		}else if("gender".equals(key)){
			currentKey = key;
			return GenderEnum.class;
		}else if("lastName".equals(key)){
			currentKey = key;
			return String.class;
		}else if("medias".equals(key)){
			currentKey = key;
			//iterable
		    IConsumer<Object> valueConsumer = new IConsumer<Object>() {
			@Override
		    	public void accept(Object currentValue) {
		    		IContactDecodeParamHandler.this.currentValue = currentValue;
		    		decoderStack.pop();
		    	}
		    };
			
			// Follows the same pattern, with a List of IMedia.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack
					, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IMedia.class, "E", null, null)})
					, false, false, valueConsumer, false);
			decoderStack.push(handler);
			return null;
		}else if("metaId".equals(key)){
			currentKey = key;
			return MetaId.class;
		}else if("note".equals(key)){
			currentKey = key;
			return String.class;
		}else if("pictureDefault".equals(key)){
			currentKey = key;
			return Boolean.class;
		}else if("pictureURIs".equals(key)){
			currentKey = key;
			//array
		    IConsumer<Object> valueConsumer = new IConsumer<Object>() {
			@Override
		    	public void accept(Object currentValue) {
		    		IContactDecodeParamHandler.this.currentValue = currentValue;
		    		decoderStack.pop();
		    	}
		    };
			
			// The child is asked for a URI array. endObjectProperty still casts the delivered
			// value to a Collection of URI and converts it back to an array.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack
					, GenerifiedClass.get(java.net.URI[].class), false, false, valueConsumer, false);
			decoderStack.push(handler);
			return null;
		}else{
			// Any key not listed above falls through to skipProperty, and its result is returned
			// in place of a type.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// The casts below assume that currentValue has the type returned, or the collection built,
		// for the same key in startObjectProperty. A mismatch raises ClassCastException.
		if ("accountId".equals(currentKey)){		
			baseBean.setAccountId((Long)currentValue);
		
		}else if ("addresses".equals(currentKey)){		
			// These unchecked casts trust the element type that was given to the child handler for
			// this key.
			baseBean.setAddresses((Set<com.dranero.fiz.api.addressbook.IAddress>)currentValue);
		
		}else if ("birthDate".equals(currentKey)){		
			baseBean.setBirthDate((Date)currentValue);
		
		}else if ("birthDateNoYear".equals(currentKey)){		
			baseBean.setBirthDateNoYear((Boolean)currentValue);
		
		}else if ("comments".equals(currentKey)){		
			baseBean.setComments((SortedSet<com.dranero.fiz.api.common.IComment>)currentValue);
		
		}else if ("contactId".equals(currentKey)){		
			baseBean.setContactId((com.dranero.fiz.api.common.MetaId)currentValue);
		
		}else if ("devices".equals(currentKey)){		
			baseBean.setDevices((Set<com.dranero.fiz.api.addressbook.IDevice>)currentValue);
		
		}else if ("editable".equals(currentKey)){		
			baseBean.setEditable((Boolean)currentValue);
		
		}else if ("familyId".equals(currentKey)){		
			baseBean.setFamilyId((com.dranero.fiz.api.common.MetaId)currentValue);
		
		}else if ("firstName".equals(currentKey)){		
			// Each string field first passes through StringPrimitiveCodec.validate with a
			// per-field number and the field name: 45 for firstName and lastName, 100 for
			// function, 5000 for note. The returned value replaces currentValue before the setter
			// is called.
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 45, "firstName");
			baseBean.setFirstName((String)currentValue);
		
		}else if ("function".equals(currentKey)){		
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 100, "function");
			baseBean.setFunction((String)currentValue);
		
		}else if ("gender".equals(currentKey)){		
			baseBean.setGender((com.dranero.fiz.api.addressbook.GenderEnum)currentValue);
		
		}else if ("lastName".equals(currentKey)){		
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 45, "lastName");
			baseBean.setLastName((String)currentValue);
		
		}else if ("medias".equals(currentKey)){		
			baseBean.setMedias((List<com.dranero.fiz.api.media.IMedia>)currentValue);
		
		}else if ("metaId".equals(currentKey)){		
			baseBean.setMetaId((com.dranero.fiz.api.common.MetaId)currentValue);
		
		}else if ("note".equals(currentKey)){		
			currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 5000, "note");
			baseBean.setNote((String)currentValue);
		
		}else if ("pictureDefault".equals(currentKey)){		
			baseBean.setPictureDefault((Boolean)currentValue);
		
		}else if ("pictureURIs".equals(currentKey)){		
			// A null value stays null. Otherwise the collection is copied into an array, so a
			// collection of two URIs becomes a URI[2].
			baseBean.setPictureURIs(currentValue == null ? null : ((Collection<java.net.URI>)currentValue).toArray(new java.net.URI[]{}));
		
		}else{
			// Thrown for any currentKey that has no setter branch above.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		// Every known key returns true once its value has been stored.
		return true;
	}
	 
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The bean is put in currentValue before it is handed to resultConsumer.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns the inverse of shallStopParsingWhenComplete, so a handler built with that flag
		// set to true returns false here.
		return !shallStopParsingWhenComplete;
	}
}
