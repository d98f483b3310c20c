/*
 * Builds a PlaceNearbyResult from decoder events. Both of its properties, nearbyPlaces and
 * otherPlaces, are lists of IPlace. Each list is decoded by a plain BaseDecodeParamHandler that is
 * pushed onto the shared decoderStack and given a List type whose element parameter "E" is IPlace.
 * That handler returns the list through a consumer into currentValue, and endObjectProperty then
 * stores it with the matching setter.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceNearbyResult;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;

class PlaceNearbyResultDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; it is created by startObject for a handler that is not dynamic.
	 */
	PlaceNearbyResult baseBean;


	PlaceNearbyResultDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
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
		// A dynamic handler leaves the start to the base class and creates no bean.
		if (isDynamic) {super.startObject(providedClassId); return;}
		baseBean = new PlaceNearbyResult();
		
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {				
				
		if ("nearbyPlaces".equals(key)) {
			currentKey = key;
			// Keeps the decoded list for endObjectProperty, then pops the list handler so that
			// this handler gets the next events.
			IConsumer<Object> objectConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object instance) {
					currentValue = instance;
					decoderStack.pop();
				}
			};
			// The type description names List with element parameter "E" bound to IPlace, which
			// tells the base handler what element type to decode.
			BaseDecodeParamHandler deleg = new BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IPlace.class, "E", null, null)}), false, false, objectConsumer, false);
			decoderStack.push(deleg);
			// null here means the pushed handler, not the caller, decodes the value.
			return null;
		}
		else if ("otherPlaces".equals(key)) {
			currentKey = key;
			IConsumer<Object> objectConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object instance) {
					currentValue = instance;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler deleg = new BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IPlace.class, "E", null, null)}), false, false, objectConsumer, false);
			decoderStack.push(deleg);
			return null;
		}

		// Any other key goes to skipProperty.
		return skipProperty();
		
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		// The unchecked cast trusts the list handler to have built a List of IPlace. A key not
		// listed here throws FizApiCodecException.
		if ("nearbyPlaces".equals(currentKey)) baseBean.setNearbyPlaces((List<IPlace>)currentValue);
		else if ("otherPlaces".equals(currentKey)) baseBean.setOtherPlaces((List<IPlace>)currentValue);
		else throw new FizApiCodecException("The " +  currentKey +" key is unknown in the bean ");
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when shallStopParsingWhenComplete is set.
		return !shallStopParsingWhenComplete;
	}
}
