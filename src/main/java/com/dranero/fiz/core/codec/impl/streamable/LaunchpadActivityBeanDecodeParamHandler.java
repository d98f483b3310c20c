/*
 * Builds a LaunchpadActivityBean from a stream of decode events, one property at a time.
 * startObject creates the bean. startObjectProperty stores the incoming key in the inherited
 * currentKey and returns the Java type the value should be decoded as. endObjectProperty casts the
 * inherited currentValue to that type and calls the matching setter. The items list is decoded by
 * a nested BaseDecodeParamHandler pushed onto decoderStack, whose consumer hands the list back
 * through currentValue, and endObject passes the finished bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.launchpad.CallToActionIconEnum;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;
import java.util.List;

class LaunchpadActivityBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * The bean under construction; only the non-dynamic path of startObject creates it, and each
	 * such call replaces it with a fresh instance.
	 */
	LaunchpadActivityBean baseBean;

	/**
	 * Forwards every argument unchanged to BaseDecodeParamHandler and adds no setup of its own.
	 */
	LaunchpadActivityBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> decodingClass, boolean nullPossible, boolean isPrivitive, IConsumer<Object> openPushedConsumer, boolean previouslyDecdoingPreviousDynamic) {
		super(engine, decoderStack, decodingClass, nullPossible, isPrivitive, openPushedConsumer, previouslyDecdoingPreviousDynamic);
	}

	@Override
	public void startObject(Integer dynamicId) throws IOException, FizApiCodecException {
		// isDynamic is inherited; on this path no new bean is created, so baseBean keeps whatever
		// value it held before.
		if(isDynamic) {
			// Dynamic beans are handled by the base handler
			super.startObject(dynamicId);
			return;
		}
		
		baseBean = new LaunchpadActivityBean();
	}

	@Override
	public Class<?> startObjectProperty(String dataFieldKey) throws IOException, FizApiCodecException {
		// Each branch stores the key before returning because endObjectProperty picks the setter
		// from currentKey, not from this argument. The class returned for a key must be the one
		// endObjectProperty casts to for that same key.
		if("action".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return CallToActionTypeEnum.class;
		}
		if("actionBackgroundColor".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		if("actionIcon".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return CallToActionIconEnum.class;
		}
		if("actionMetaId".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return MetaId.class;
		}
		if("actionText".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		if("color".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		if("cover".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return URI.class;
		}
		if("coverDarkMode".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return URI.class;
		}
		if("darkenCover".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return Boolean.class;
		}
		// items is the only key here whose value is decoded by a separate handler instead of by a
		// returned type.
		if("items".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			IConsumer itemConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object currentValue) {
					// Puts the decoded list where endObjectProperty reads it, then pops the top of
					// decoderStack, which is the list handler pushed below, so events go back to
					// this handler.
					LaunchpadActivityBeanDecodeParamHandler.this.currentValue = currentValue; 
					LaunchpadActivityBeanDecodeParamHandler.this.decoderStack.pop();
				}
			};
			// Targets a List of LaunchpadActivityItemBean, which matches the cast in the items
			// branch of endObjectProperty.
			BaseDecodeParamHandler handler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class,null,null, new GenerifiedClass[]{GenerifiedClass.get(LaunchpadActivityItemBean.class,"E", null, null)}), false,false, itemConsumer, false);
			decoderStack.push(handler);
			// null instead of a class, since the value arrives through itemConsumer. That consumer
			// must run before endObjectProperty is called for items; otherwise currentValue still
			// holds the previous property's value.
			return null;
		}
		if("screenSeenKeyEnum".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return String.class;
		}
		if("taggingKey".equals(dataFieldKey)) {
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
		if("url".equals(dataFieldKey)) {
			this.currentKey = dataFieldKey;
			return URI.class;
		}
		// Keys not listed above go to the inherited skipProperty, and its result is returned
		// unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Relies on startObjectProperty having set currentKey for the same property. A null
		// currentValue passes every cast and reaches the setter as null.
		if("action".equals(currentKey)) {
			baseBean.setAction((CallToActionTypeEnum)this.currentValue);
		} else if("actionBackgroundColor".equals(currentKey)) {
			baseBean.setActionBackgroundColor((String)this.currentValue);
		} else if("actionIcon".equals(currentKey)) {
			baseBean.setActionIcon((CallToActionIconEnum)this.currentValue);
		} else if("actionMetaId".equals(currentKey)) {
			baseBean.setActionMetaId((MetaId)this.currentValue);
		} else if("actionText".equals(currentKey)) {
			baseBean.setActionText((String)this.currentValue);
		} else if("color".equals(currentKey)) {
			baseBean.setColor((String)this.currentValue);
		} else if("cover".equals(currentKey)) {
			baseBean.setCover((URI)this.currentValue);
		} else if("coverDarkMode".equals(currentKey)) {
			baseBean.setCoverDarkMode((URI)this.currentValue);
		} else if("darkenCover".equals(currentKey)) {
			baseBean.setDarkenCover((Boolean)this.currentValue);
		} else if("items".equals(currentKey)) {
			baseBean.setItems((List<LaunchpadActivityItemBean>)this.currentValue);
		} else if("screenSeenKeyEnum".equals(currentKey)) {
			baseBean.setScreenSeenKeyEnum((String)this.currentValue);
		} else if("taggingKey".equals(currentKey)) {
			baseBean.setTaggingKey((String)this.currentValue);
		} else if("text".equals(currentKey)) {
			baseBean.setText((String)this.currentValue);
		} else if("title".equals(currentKey)) {
			baseBean.setTitle((String)this.currentValue);
		} else if("url".equals(currentKey)) {
			baseBean.setUrl((URI)this.currentValue);
		} else {
			// Reached when currentKey matches none of the handled names; the key is embedded in
			// the message and prints as null if none was set.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// Also leaves the bean in currentValue, so it stays readable from this handler after the
		// consumer runs.
		this.currentValue = baseBean;
		resultConsumer.accept(this.currentValue);
		// Returns false when the inherited shallStopParsingWhenComplete flag is set and true
		// otherwise.
		return !shallStopParsingWhenComplete;
	}
	
	
}
