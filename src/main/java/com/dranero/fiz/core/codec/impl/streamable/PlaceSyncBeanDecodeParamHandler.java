/*
 * Builds a PlaceSyncBean from decoder events. date, isSync and syncToken are plain values whose
 * class is returned straight from startObjectProperty. deletedIds, a list of MetaId, and
 * updatedCreated, a list of IPlace, are each decoded by a BaseDecodeParamHandler pushed onto
 * decoderStack. That handler returns its list through a consumer that fills currentValue and pops
 * it. endObjectProperty copies currentValue into the bean through the setter chosen by currentKey,
 * and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;

class PlaceSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled; startObject creates it unless the handler is dynamic.
	 */
	PlaceSyncBean baseBean;


	PlaceSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine,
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
		// A dynamic handler defers to the base class and builds no bean.
		if (isDynamic) {super.startObject(providedClassId); return;}
		baseBean = new PlaceSyncBean();
		
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {				
				
		if ("date".equals(key)) {currentKey = key; return Date.class;}
		else if ("deletedIds".equals(key)) {
			currentKey = key;
			// Keeps the decoded id list and pops its handler so that decoding returns to this
			// bean.
			IConsumer<Object> objectConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object instance) {
					currentValue = instance;
					decoderStack.pop();
				}
			};
			// The element parameter "E" is bound to MetaId, so the nested handler decodes a List
			// of MetaId.
			BaseDecodeParamHandler deleg = new BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(MetaId.class, "E", null, null)}), false, false, objectConsumer, false);
			decoderStack.push(deleg);
			return null;
		}
		else if ("isSync".equals(key)) {currentKey = key; return Boolean.class;}
		else if ("syncToken".equals(key)) {currentKey = key; return String.class;}
		else if ("updatedCreated".equals(key)) {
			currentKey = key;
			IConsumer<Object> objectConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object instance) {
					currentValue = instance;
					decoderStack.pop();
				}
			};
			// Same pattern as deletedIds, but the list elements are IPlace.
			BaseDecodeParamHandler deleg = new BaseDecodeParamHandler (engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(IPlace.class, "E", null, null)}), false, false, objectConsumer, false);
			decoderStack.push(deleg);
			return null;
		}

		// Unlisted keys go to skipProperty, leaving currentKey unchanged.
		return skipProperty();
		
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		
		// Each cast must match the class returned for that key in startObjectProperty: for
		// example, "date" returned Date.class, so currentValue is cast to Date. An unlisted
		// currentKey throws FizApiCodecException.
		if ("date".equals(currentKey)) baseBean.setDate((Date)currentValue);
		else if ("deletedIds".equals(currentKey)) baseBean.setDeletedIds((List<MetaId>)currentValue);
		else if ("isSync".equals(currentKey)) baseBean.setIsSync((Boolean)currentValue);
		else if ("syncToken".equals(currentKey)) baseBean.setSyncToken((String)currentValue);
		else if ("updatedCreated".equals(currentKey)) baseBean.setUpdatedCreated((List<IPlace>)currentValue);
		else throw new FizApiCodecException("The " +  currentKey +" key is unknown in the bean ");
		
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Gives false when shallStopParsingWhenComplete is set, so the caller can tell whether
		// parsing should go on.
		return !shallStopParsingWhenComplete;
	}
}
