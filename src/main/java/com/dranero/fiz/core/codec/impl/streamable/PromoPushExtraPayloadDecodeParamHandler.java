/*
 * Fills a PromoPushExtraPayload from parse events, following the same start-object, property,
 * end-object sequence as the detail bean handler. The keys here are short rather than full
 * property names: "ct" sets campaignTrackingName, "sec" sets launchpadSection, "ta" sets
 * screenTarget and "url" sets url. The key seen in startObjectProperty is remembered in
 * currentKey, and it decides which setter endObjectProperty calls with currentValue.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.api.push.PromoPushExtraPayload;
import com.dranero.fiz.api.push.PromoPushScreenTarget;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class PromoPushExtraPayloadDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * This is the payload under construction, replaced on each non-dynamic startObject.
	 */
	PromoPushExtraPayload baseBean;

	PromoPushExtraPayloadDecodeParamHandler(AbstractStreamableGeneratedEngine responseParser, StackAndStreamableCommandDelegate commandParameterParser, GenerifiedClass<?> currentGenericCollectionType, boolean currentIsDynamic, boolean currentValueIsNull, IConsumer<Object> currentConsumer, boolean stopParsingWhenComplete) {
		super(responseParser, commandParameterParser, currentGenericCollectionType, currentIsDynamic, currentValueIsNull, currentConsumer, stopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer class_id) throws IOException, FizApiCodecException {
		// In dynamic mode, creation is left to the base handler.
		if (isDynamic) {
			super.startObject(class_id);
		} else {
			this.baseBean = new PromoPushExtraPayload();
		}
	}

	@Override
	public Class<?> startObjectProperty(String json_key) throws IOException, FizApiCodecException {
		Class<?> result;
		// For example, key "sec" reports SectionEnum.class, and the next endObjectProperty stores
		// that value with setLaunchpadSection.
		if ("ct".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else if ("sec".equals(json_key)) {
			result = SectionEnum.class;
			this.currentKey = json_key;
		} else if ("ta".equals(json_key)) {
			result = PromoPushScreenTarget.class;
			this.currentKey = json_key;
		} else if ("url".equals(json_key)) {
			result = String.class;
			this.currentKey = json_key;
		} else {
			// Unknown keys are skipped via skipProperty, and currentKey keeps its earlier value.
			result = skipProperty();
		}
		return result;
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		boolean done;
		done = true;
		if ("ct".equals(currentKey)) {
			baseBean.setCampaignTrackingName((String) currentValue);
		} else if ("sec".equals(currentKey)) {
			baseBean.setLaunchpadSection((SectionEnum) currentValue);
		} else if ("ta".equals(currentKey)) {
			baseBean.setScreenTarget((PromoPushScreenTarget) currentValue);
		} else if ("url".equals(currentKey)) {
			baseBean.setUrl((String) currentValue);
		} else {
			// This is reached only when currentKey is none of the four keys that
			// startObjectProperty records.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return done;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		boolean done;
		this.currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false when the handler was built with stopParsingWhenComplete, and true
		// otherwise.
		done = !shallStopParsingWhenComplete;
		return done;
	}

}
