/*
 * Rebuilds an IProfile as a ProfileBean from a stream of decoding events driven by a stack of
 * handlers. startObject creates the bean, each startObjectProperty records the key and either
 * returns the class of a simple value to decode or pushes a child handler for a Set, List or array
 * value, endObjectProperty stores the decoded value through the matching setter, and endObject
 * hands the finished bean to the result consumer. The shared fields currentKey and currentValue
 * carry each property from its start event to its end event, so properties must be handled one at
 * a time in start, value, end order. Keys the bean lacks are skipped at start, while an unknown
 * key reaching endObjectProperty throws FizApiCodecException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.profile.IProfile;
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
import java.util.TimeZone;

class IProfileDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; startObject creates it, so startObject must come before any property
	 * event of the same object.
	 */
	IProfile baseBean;
	
	/* package */ IProfileDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate stack, GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopWhenComplete) {
		super(engine, stack, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopWhenComplete);
	}
	
	@Override
	public void startObject(Integer genericType) throws IOException, FizApiCodecException {
		// In dynamic mode the base handler handles the object itself and no ProfileBean is created
		// here.
		if (isDynamic) {
			super.startObject(genericType);
			return;
		}
		
		// A fresh bean for each object, so a second object decoded by this handler starts with no
		// values from the first.
		baseBean = new ProfileBean();
	}

	@Override
	public Class<?> startObjectProperty(String genericType) throws IOException, FizApiCodecException {
		
			// Simple values: the key is kept in currentKey and the returned class tells the caller
			// which type to decode; endObjectProperty then reads the value from currentValue.
			if ("accountId".equals(genericType)) {
				currentKey = genericType;
				return Long.class;
			}
			
		
		
			if ("addresses".equals(genericType)) {
				currentKey = genericType;
				
		// When the child finishes it passes its result here: the value is parked in currentValue
		// for endObjectProperty and the child is popped, so later events reach this handler again.
		IConsumer<Object> consumer = new IConsumer<Object>() {
			public void accept(Object res) {
				currentValue = res;
				decoderStack.pop();
			}	
		};
				// The child decodes a Set whose IAddress elements are bound to type variable E, as
				// neither dynamic nor nullable; null is returned instead of a class because the
				// pushed child now decodes the value.
				BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IAddress.class,"E",null, null)), false, false, consumer, false);
				decoderStack.push(childHandler);
				return null;
			}
			
		
		
			if ("birthDate".equals(genericType)) {
				currentKey = genericType;
				return Date.class;
			}
			
		
		
			if ("birthDateNoYear".equals(genericType)) {
				currentKey = genericType;
				return Boolean.class;
			}
			
		
		
			if ("color".equals(genericType)) {
				currentKey = genericType;
				return String.class;
			}
			
		
		
			if ("devices".equals(genericType)) {
				currentKey = genericType;
				
		IConsumer<Object> consumer = new IConsumer<Object>() {
			public void accept(Object res) {
				currentValue = res;
				decoderStack.pop();
			}	
		};
				BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, GenerifiedClass.get(IDevice.class,"E",null, null)), false, false, consumer, false);
				decoderStack.push(childHandler);
				return null;
			}
			
		
		
			if ("firstName".equals(genericType)) {
				currentKey = genericType;
				return String.class;
			}
			
		
		
			if ("gender".equals(genericType)) {
				currentKey = genericType;
				return GenderEnum.class;
			}
			
		
		
			if ("isAccountDeleted".equals(genericType)) {
				currentKey = genericType;
				return Boolean.class;
			}
			
		
		
			if ("lastName".equals(genericType)) {
				currentKey = genericType;
				return String.class;
			}
			
		
		
			if ("locale".equals(genericType)) {
				currentKey = genericType;
				return String.class;
			}
			
		
		
			if ("medias".equals(genericType)) {
				currentKey = genericType;
				
		IConsumer<Object> consumer = new IConsumer<Object>() {
			public void accept(Object res) {
				currentValue = res;
				decoderStack.pop();
			}	
		};
				BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, GenerifiedClass.get(IMedia.class,"E",null, null)), false, false, consumer, false);
				decoderStack.push(childHandler);
				return null;
			}
			
		
		
			if ("metaId".equals(genericType)) {
				currentKey = genericType;
				return MetaId.class;
			}
			
		
		
			if ("ownerId".equals(genericType)) {
				currentKey = genericType;
				return Long.class;
			}
			
		
		
			if ("pictureDefault".equals(genericType)) {
				currentKey = genericType;
				return Boolean.class;
			}
			
		
		
			if ("pictureURI".equals(genericType)) {
				currentKey = genericType;
				return URI.class;
			}
			
		
		
			if ("pictureURIs".equals(genericType)) {
				currentKey = genericType;
				
		IConsumer<Object> consumer = new IConsumer<Object>() {
			public void accept(Object res) {
				currentValue = res;
				decoderStack.pop();
			}	
		};
				// endObjectProperty expects this child's result as a Collection of URI and
				// converts it into an array.
				BaseDecodeParamHandler childHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(URI[].class), false, false, consumer, false);
				decoderStack.push(childHandler);
				return null;
			}
			
		
		
			if ("profileFamilyId".equals(genericType)) {
				currentKey = genericType;
				return Long.class;
			}
			
		
		
			// timeZone is the last known key; any other key falls through to skipProperty without
			// currentKey being set.
			if ("timeZone".equals(genericType)) {
				currentKey = genericType;
				return TimeZone.class;
			}
			
		
		//when reaching this point, genericType is not a key of the bean: skip the param
		return skipProperty();		
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		
			// Dispatches on the key saved by startObjectProperty; each branch casts currentValue
			// to the setter's type, and a plain cast such as (Long) throws ClassCastException for
			// a value of another type.
			if ("accountId".equals(currentKey)) {
				baseBean.setAccountId((Long)currentValue);
			} else 
			
			if ("addresses".equals(currentKey)) {
				baseBean.setAddresses((Set<IAddress>)currentValue);
			} else 
			
			if ("birthDate".equals(currentKey)) {
				baseBean.setBirthDate((Date)currentValue);
			} else 
			
			if ("birthDateNoYear".equals(currentKey)) {
				baseBean.setBirthDateNoYear((Boolean)currentValue);
			} else 
			
			if ("color".equals(currentKey)) {
				baseBean.setColor((String)currentValue);
			} else 
			
			if ("devices".equals(currentKey)) {
				baseBean.setDevices((Set<IDevice>)currentValue);
			} else 
			
			if ("firstName".equals(currentKey)) {

				// firstName and lastName pass through StringPrimitiveCodec.validate with 45 and
				// the property name, and the string it returns is what gets stored.
				currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 45, "firstName");

				baseBean.setFirstName((String)currentValue);
			} else 
			
			if ("gender".equals(currentKey)) {
				baseBean.setGender((GenderEnum)currentValue);
			} else 
			
			if ("isAccountDeleted".equals(currentKey)) {
				baseBean.setIsAccountDeleted((Boolean)currentValue);
			} else 
			
			if ("lastName".equals(currentKey)) {

				currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String)currentValue, 45, "lastName");

				baseBean.setLastName((String)currentValue);
			} else 
			
			if ("locale".equals(currentKey)) {
				baseBean.setLocale((String)currentValue);
			} else 
			
			if ("medias".equals(currentKey)) {
				baseBean.setMedias((List<? extends IMedia>)currentValue);
			} else 
			
			if ("metaId".equals(currentKey)) {
				baseBean.setMetaId((MetaId)currentValue);
			} else 
			
			if ("ownerId".equals(currentKey)) {
				baseBean.setOwnerId((Long)currentValue);
			} else 
			
			if ("pictureDefault".equals(currentKey)) {
				baseBean.setPictureDefault((Boolean)currentValue);
			} else 
			
			if ("pictureURI".equals(currentKey)) {
				baseBean.setPictureURI((URI)currentValue);
			} else 
			
			if ("pictureURIs".equals(currentKey)) {
				// A null result stays null; otherwise the collection is copied into a new array of
				// its size, so a two-element list becomes a URI[2].
				baseBean.setPictureURIs(currentValue == null ? null : ((Collection<URI>)currentValue).toArray(new URI[0]));
			} else 
			
			if ("profileFamilyId".equals(currentKey)) {
				baseBean.setProfileFamilyId((Long)currentValue);
			} else 
			
			if ("timeZone".equals(currentKey)) {
				baseBean.setTimeZone((TimeZone)currentValue);
			} else 
			
		{
			// Reached only when currentKey matches none of the nineteen keys above.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
			}
				return true;
	};
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The finished bean is left in currentValue as well as passed to the consumer.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopWhenComplete was set at construction, otherwise true.
		return !shallStopParsingWhenComplete;
	};

}
