/*
 * Builds a PlaceGeofencingBean from a stream of decoder events. startObject creates the empty
 * bean, and each startObjectProperty records the key and returns the class its value is decoded
 * as. endObjectProperty then casts currentValue and passes it to the matching setter. The place
 * property is itself an object, so a separate IPlaceDecodeParamHandler is pushed onto the shared
 * decoderStack and hands its result back through a consumer. currentKey and currentValue hold one
 * property at a time, so each property must end before the next one starts.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.api.place.PlaceGeofencingBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class PlaceGeofencingBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; only startObject creates it, and only for a handler that is not dynamic.
	 */
	PlaceGeofencingBean baseBean;


	PlaceGeofencingBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
										  StackAndStreamableCommandDelegate decoderStack,
										  GenerifiedClass<?> generifiedClass,
										  boolean isDynamic,
										  boolean isMap,
										  IConsumer<Object> resultConsumer,
										  boolean shallStopParsingWhenComplete){
		super(engine, decoderStack, generifiedClass, isDynamic, isMap, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer providedClassId) throws IOException, FizApiCodecException {
		// A dynamic handler hands the start to the base class and creates no bean here.
		if (isDynamic) {super.startObject(providedClassId); return;}
		baseBean = new PlaceGeofencingBean();
		
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {				
				
		// Keys must match exactly. Each simple key is kept in currentKey so that endObjectProperty
		// can pick the setter, and the returned class gives the type of the value.
		if ("familyId".equals(key)) {currentKey = key; return MetaId.class;}
		else if ("geolocSharing".equals(key)) {currentKey = key; return GeolocSharingEnum.class;}
		else if ("in".equals(key)) {currentKey = key; return Boolean.class;}
		else if ("metaId".equals(key)) {currentKey = key; return MetaId.class;}
		else if ("out".equals(key)) {currentKey = key; return Boolean.class;}
		else if ("place".equals(key)) {
			currentKey = key;
			// The nested handler calls this once the place is decoded: the place is kept in
			// currentValue for endObjectProperty, and popping the nested handler sends the next
			// events back to this one.
			IConsumer<Object> objectConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object instance) {
					currentValue = instance;
					decoderStack.pop();
				}
			};
			// The nested handler is built with shallStopParsingWhenComplete false, so its
			// endObject returns true.
			IPlaceDecodeParamHandler deleg = new IPlaceDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(IPlace.class), false, false, objectConsumer, false);
			decoderStack.push(deleg);
			// Returns null instead of a class because the pushed handler decodes this value.
			return null;
		}
		else if ("placeId".equals(key)) {currentKey = key; return MetaId.class;}
		else if ("publisherId".equals(key)) {currentKey = key; return Long.class;}
		else if ("rightFlag".equals(key)) {currentKey = key; return PremiumRightFlagEnum.class;}
		else if ("subscriberId".equals(key)) {currentKey = key; return Long.class;}
		else if ("subscriptionStatus".equals(key)) {currentKey = key; return LocationSubscriptionStatusEnum.class;}

		// Keys not listed above go to skipProperty, and currentKey keeps its previous value.
		return skipProperty();
		
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		// The casts are checked only at run time: a currentValue of another type throws
		// ClassCastException, and a currentKey not listed here throws FizApiCodecException.
		if ("familyId".equals(currentKey)) baseBean.setFamilyId((MetaId)currentValue);
		else if ("geolocSharing".equals(currentKey)) baseBean.setGeolocSharing((GeolocSharingEnum)currentValue);
		else if ("in".equals(currentKey)) baseBean.setIn((Boolean)currentValue);
		else if ("metaId".equals(currentKey)) baseBean.setMetaId((MetaId)currentValue);
		else if ("out".equals(currentKey)) baseBean.setOut((Boolean)currentValue);
		else if ("place".equals(currentKey)) baseBean.setPlace((IPlace)currentValue);
		else if ("placeId".equals(currentKey)) baseBean.setPlaceId((MetaId)currentValue);
		else if ("publisherId".equals(currentKey)) baseBean.setPublisherId((Long)currentValue);
		else if ("rightFlag".equals(currentKey)) baseBean.setRightFlag((PremiumRightFlagEnum)currentValue);
		else if ("subscriberId".equals(currentKey)) baseBean.setSubscriberId((Long)currentValue);
		else if ("subscriptionStatus".equals(currentKey)) baseBean.setSubscriptionStatus((LocationSubscriptionStatusEnum)currentValue);
		else throw new FizApiCodecException("The " +  currentKey +" key is unknown in the bean ");
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		// The finished bean is also left in currentValue before it goes to resultConsumer.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when shallStopParsingWhenComplete is set, and true otherwise.
		return !shallStopParsingWhenComplete;
	}
}
