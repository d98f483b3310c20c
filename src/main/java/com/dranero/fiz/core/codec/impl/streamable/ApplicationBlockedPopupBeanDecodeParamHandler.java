/*
 * Fills an ApplicationBlockedPopupBean from decode callbacks over seven known properties.
 * startObject creates the bean. For each property, startObjectProperty records the key and returns
 * the Java type to decode, and endObjectProperty casts currentValue to that type and stores it.
 * endObject gives the completed bean to resultConsumer.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.ApplicationBlockedPopupActionEnum;
import com.dranero.fiz.api.account.ApplicationBlockedPopupBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.net.URI;

class ApplicationBlockedPopupBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Only created when the handler is not dynamic; the property setters and endObject both rely
	 * on it.
	 */
	ApplicationBlockedPopupBean baseBean;

	
	ApplicationBlockedPopupBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate commandDelegate, GenerifiedClass<?> generifiedClass, 
			boolean isDynamic,
			boolean isNullable,
			IConsumer<Object> resultConsumer,
			boolean shallStopParsingWhenComplete) {
		super(engine, commandDelegate, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	@Override
	public void startObject(Integer fizClassId) throws IOException, FizApiCodecException {
		// Dynamic handlers pass the class id to the base class; otherwise a new empty bean is made
		// and the id is unused.
		if (isDynamic) {
			super.startObject(fizClassId);
		} else {
			baseBean = new ApplicationBlockedPopupBean();
		}
	}
	
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// buttonAction resolves to the enum class, buttonUrl and image to URI, and skippable to
		// Boolean. The casts in endObjectProperty assume the decoded value has exactly these
		// types.
		if ("buttonAction".equals(key)) {
			currentKey = key;
			return ApplicationBlockedPopupActionEnum.class;
		} else if ("buttonTitle".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("buttonUrl".equals(key)) {
			currentKey = key;
			return URI.class;
		} else if ("image".equals(key)) {
			currentKey = key;
			return URI.class;
		} else if ("skippable".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("text".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("title".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Unrecognised keys are skipped and not stored in currentKey.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Matches the key remembered at property start; a name not among the seven raises
		// FizApiCodecException.
		if("buttonAction".equals(currentKey)) {
			baseBean.setButtonAction((ApplicationBlockedPopupActionEnum) currentValue);
		} else if("buttonTitle".equals(currentKey)) {
			baseBean.setButtonTitle((String) currentValue);
		} else if("buttonUrl".equals(currentKey)) {
			baseBean.setButtonUrl((URI) currentValue);
		} else if("image".equals(currentKey)) {
			baseBean.setImage((URI) currentValue);
		} else if("skippable".equals(currentKey)) {
			baseBean.setSkippable((Boolean) currentValue);
		} else if("text".equals(currentKey)) {
			baseBean.setText((String) currentValue);
		} else if("title".equals(currentKey)) {
			baseBean.setTitle((String) currentValue);
		} else  {
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean " );
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		// Returns false only when shallStopParsingWhenComplete is true.
		return shallStopParsingWhenComplete==false;
	}
	
}
