/*
 * Decodes a streamed object into a SimplePaginatedCollection. count, size and start are read as
 * Integer and nextPageId as String. datas is decoded by a child handler whose element type comes
 * from this handler's objectClass. Each value is stored through its setter in endObjectProperty,
 * and endObject hands the bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;

class SimplePaginatedCollectionDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean filled between startObject and endObject; it is created only when isDynamic is false.
	 */
	SimplePaginatedCollection baseBean;

	SimplePaginatedCollectionDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsing) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsing);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		//TODO manage null values??
		// TODO manage fiz class id ??
		if (isDynamic) {
			super.startObject(classId);
		} else {
			baseBean = new SimplePaginatedCollection();
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		//TODO manage null values?? 
		if ("count".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else if ("datas".equals(currentKey)) {
			this.currentKey = currentKey;
			// Shadows the inherited resultConsumer. It only collects the child's decoded
			// collection into currentValue and pops the decoder stack, so endObjectProperty can
			// then store it.
			IConsumer<Object> resultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			// T has no bound: Object is the declared element type. The descriptor is resolved against
			// objectClass through replaceFromParent before the child handler receives it.
			GenerifiedClass<Collection> gcDatas = GenerifiedClass.get(Collection.class, null, null,
					GenerifiedClass.get(Object.class, "E", "T", null))
					.replaceFromParent(objectClass);
			// The child is non-dynamic, non-nullable and does not stop parsing when done, so the
			// callback above is what ends its turn on the stack.
			BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(engine, decoderStack, gcDatas, false, false, resultConsumer, false);
			decoderStack.push(paramHandler);
			// No type is returned, because the pushed child reads the datas value.
			return null;
		} else if ("nextPageId".equals(currentKey)) {
			this.currentKey = currentKey;
			return String.class;
		} else if ("size".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else if ("start".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else {
			// Keys outside the five listed go to skipProperty, and currentKey keeps its previous
			// value.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("count".equals(currentKey)) {
			baseBean.setCount((Integer) currentValue);
		} else if ("datas".equals(currentKey)) {
			// Raw Collection cast: the elements are not checked against the resolved type.
			baseBean.setDatas((Collection) currentValue);
		} else if ("nextPageId".equals(currentKey)) {
			baseBean.setNextPageId((String) currentValue);
		} else if ("size".equals(currentKey)) {
			baseBean.setSize((Integer) currentValue);
		} else if ("start".equals(currentKey)) {
			baseBean.setStart((Integer) currentValue);
		} else {
			// A null currentKey also lands here, giving "The null key is unknown in the bean ".
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		//TODO manage null values??
		//TODO manage dynamic
		//TODO validate isCompleteObject
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns true to keep parsing unless shallStopParsingWhenComplete is set.
		return !shallStopParsingWhenComplete;
	}
}
