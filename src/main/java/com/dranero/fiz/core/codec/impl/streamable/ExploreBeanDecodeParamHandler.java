/*
 * Decodes an ExploreBean from a stream of object and property events, with startObject creating
 * the bean unless the handler is dynamic. Properties arrive one at a time. For exploreSectionNew,
 * familyId and token the handler returns the type to read. For covers and tiles it pushes a child
 * handler for a Collection of the element type, whose callback saves the result to currentValue
 * and pops itself. endObjectProperty then stores currentValue through the setter matching
 * currentKey, and endObject passes the bean on to the result consumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.DashboardTileBean;
import com.dranero.fiz.api.launchpad.ExploreBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;

class ExploreBeanDecodeParamHandler extends BaseDecodeParamHandler {
	ExploreBean baseBean; // Actually used only if isDynamic is false


	ExploreBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack,
			GenerifiedClass<?> param, boolean insideMap, boolean isTopLevel, IConsumer<Object> callback, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, param, insideMap, isTopLevel, callback, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// Dynamic case
		if (isDynamic) {
			super.startObject(fizClassId);
			return;
		}

		// Static case
		baseBean = new ExploreBean();
	}


	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// For collection keys the method returns null after pushing the child handler, which then
		// receives the value's events; the child is created with insideMap and
		// shallStopParsingWhenComplete both false.
		if ("covers".equals(key)) {
			currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler inputHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					java.util.Collection.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(
							LaunchpadActivityBean.class, "E", null, null) }), false, false, valueConsumer, false);
			decoderStack.push(inputHandler);
			return null;
		} else if ("exploreSectionNew".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("familyId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("tiles".equals(key)) {
			currentKey = key;
			IConsumer<Object> valueConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler inputHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(
					java.util.Collection.class, null, null, new GenerifiedClass<?>[] { GenerifiedClass.get(
							DashboardTileBean.class, "E", null, null) }), false, false, valueConsumer, false);
			decoderStack.push(inputHandler);
			return null;
		} else if ("token".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Keys other than the five properties are passed to skipProperty without setting
			// currentKey.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("covers".equals(currentKey)) {
			baseBean.setCovers((Collection<LaunchpadActivityBean>) currentValue);
		} else if ("exploreSectionNew".equals(currentKey)) {
			// The value is cast to Boolean because exploreSectionNew was announced as
			// Boolean.class in startObjectProperty.
			baseBean.setExploreSectionNew((Boolean) currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		} else if ("tiles".equals(currentKey)) {
			baseBean.setTiles((Collection<DashboardTileBean>) currentValue);
		} else if ("token".equals(currentKey)) {
			baseBean.setToken((String) currentValue);
		} else {
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * endObject delivers the bean to resultConsumer once all properties have been handled, and
	 * returns false only when this handler was told to stop parsing on completion.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
