/*
 * Decodes a streamed object into a TaskSuggestionSyncBean. "isSync", "listType", "locale" and
 * "syncToken" are scalars, returned to the caller as the class to decode: Boolean,
 * TaskListTypeEnum or String. "suggestions" is a List of String, decoded by a child handler pushed
 * onto the shared decoder stack; its consumer stores the result in currentValue and pops the
 * child. endObjectProperty copies each value into the bean by the recorded key, and endObject
 * passes the bean to resultConsumer, so startObject must run first to create it.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.TaskSuggestionSyncBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("unchecked")
class TaskSuggestionSyncBeanDecodeParamHandler extends BaseDecodeParamHandler {

	TaskSuggestionSyncBean baseBean;
	
	TaskSuggestionSyncBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> destinationClass, boolean isDynamic, boolean canBeNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, destinationClass, isDynamic, canBeNull, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer numProps) throws IOException, FizApiCodecException {
		// In dynamic mode the base class handles the object and baseBean is not created.
		if (this.isDynamic) {
			super.startObject(numProps);
			return;
		}
		
		baseBean = new TaskSuggestionSyncBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// "isSync" is decoded as Boolean and applied through setIsSync.
		if ("isSync".equals(key)) {
					this.currentKey= key;
					return java.lang.Boolean.class;
				}
		if ("listType".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.task.TaskListTypeEnum.class;
				}
		if ("locale".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		// The consumer below is the only path by which the list reaches currentValue, so it must
		// run before endObjectProperty for this key.
		if ("suggestions".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> suggestionsConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// The child targets List<String>, with element type parameter "E". It is
					// created non-dynamic, not nullable and without stopping the parse.
					BaseDecodeParamHandler suggestionsHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.List.class, null, null, GenerifiedClass.get(java.lang.String.class, "E", null, null)), false, false, suggestionsConsumer, false);
					decoderStack.push(suggestionsHandler);
					return null;
				}
		if ("syncToken".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		// Any other key is left to skipProperty and is not recorded in currentKey.
		return this.skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on currentKey. Each cast lets null through and throws ClassCastException on a
		// value of the wrong type.
		if("isSync".equals(this.currentKey)) {
						this.baseBean.setIsSync((java.lang.Boolean) this.currentValue);
					} else
		if("listType".equals(this.currentKey)) {
						this.baseBean.setListType((com.dranero.fiz.api.task.TaskListTypeEnum) this.currentValue);
					} else
		if("locale".equals(this.currentKey)) {
						this.baseBean.setLocale((java.lang.String) this.currentValue);
					} else
		if("suggestions".equals(this.currentKey)) {
						// The raw List cast accepts the list produced by the child handler as it
						// is.
						this.baseBean.setSuggestions((java.util.List) this.currentValue);
					} else
		if("syncToken".equals(this.currentKey)) {
						this.baseBean.setSyncToken((java.lang.String) this.currentValue);
					} else
		{
			// Reached for any currentKey outside the five handled keys, including null.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * Publishes the bean as currentValue and through resultConsumer. The return value is the
	 * inverse of shallStopParsingWhenComplete.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		this.resultConsumer.accept(currentValue);
		
		return !shallStopParsingWhenComplete;
	}
	
}
