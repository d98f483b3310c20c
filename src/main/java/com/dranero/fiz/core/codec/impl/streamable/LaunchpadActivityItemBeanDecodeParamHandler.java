/*
 * Builds a LaunchpadActivityItemBean from stream decode events in the same pattern as the activity
 * handler, but with only three String properties: color, text and title. startObject creates the
 * bean, and startObjectProperty stores the key and reports String for each known key.
 * endObjectProperty sets the matching property from currentValue, and endObject hands the bean to
 * resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class LaunchpadActivityItemBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Replaced with a new instance on every non-dynamic startObject call.
	 */
	LaunchpadActivityItemBean baseBean;

	LaunchpadActivityItemBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> decodingClass, boolean nullPossible, boolean isPrivitive, IConsumer<Object> openPushedConsumer, boolean previouslyDecdoingPreviousDynamic) {
		super(engine, decoderStack, decodingClass, nullPossible, isPrivitive, openPushedConsumer, previouslyDecdoingPreviousDynamic);
	}

	@Override
	public void startObject(Integer dynamicId) throws IOException, FizApiCodecException {
		if(isDynamic) {
			// Dynamic beans are handled by the base handler
			super.startObject(dynamicId);
			return;
		}
		
		baseBean = new LaunchpadActivityItemBean();
	}

	@Override
	public Class<?> startObjectProperty(String dataFieldKey) throws IOException, FizApiCodecException {
		// The key is saved in currentKey because endObjectProperty dispatches on it; all three
		// keys report String, matching the casts there.
		if("color".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		if("text".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		if("title".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		// Any other key goes to the inherited skipProperty.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if("color".equals(currentKey)) {
			baseBean.setColor((String)this.currentValue);
		} else if("text".equals(currentKey)) {
			baseBean.setText((String)this.currentValue);
		} else if("title".equals(currentKey)) {
			baseBean.setTitle((String)this.currentValue);
		} else {
			// Thrown when currentKey is none of color, text or title.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		resultConsumer.accept(this.currentValue);
		// False when shallStopParsingWhenComplete is set, true otherwise.
		return !shallStopParsingWhenComplete;
	}
	
	
}
