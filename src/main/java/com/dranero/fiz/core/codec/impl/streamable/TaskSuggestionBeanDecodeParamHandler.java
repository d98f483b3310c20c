/*
 * Decodes a streamed object into a TaskSuggestionBean. "categoryId" and "value" are scalars,
 * decoded as Integer and String. "alternates" is a collection of String, decoded by a child
 * handler pushed onto the shared decoder stack whose consumer writes the result to currentValue
 * and pops itself. endObjectProperty then copies currentValue into the setter chosen by the key
 * that startObjectProperty recorded, and endObject delivers the bean.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.TaskSuggestionBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("unchecked")
class TaskSuggestionBeanDecodeParamHandler extends BaseDecodeParamHandler {

	TaskSuggestionBean baseBean;
	
	TaskSuggestionBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> destinationClass, boolean isDynamic, boolean canBeNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, destinationClass, isDynamic, canBeNull, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer numProps) throws IOException, FizApiCodecException {
		// Dynamic mode leaves the object to the base class and creates no bean.
		if (this.isDynamic) {
			super.startObject(numProps);
			return;
		}
		
		baseBean = new TaskSuggestionBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// The key is recorded before the child is pushed, so endObjectProperty still sees
		// "alternates" once the child has delivered its value.
		if ("alternates".equals(key)) {
					this.currentKey= key;
					
					IConsumer<Object> alternatesConsumer = new IConsumer<Object>() {
						@Override
						public void accept(Object result) {
							currentValue = result;
							decoderStack.pop();
						}
					};
					// The target type is a Collection of String rather than a List or Set. The
					// setter receives whatever concrete collection the base handler builds.
					BaseDecodeParamHandler alternatesHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(java.util.Collection.class, null, null, GenerifiedClass.get(java.lang.String.class, "E", null, null)), false, false, alternatesConsumer, false);
					decoderStack.push(alternatesHandler);
					// Null in place of a class marks a value that is handed to the pushed child.
					return null;
				}
		if ("categoryId".equals(key)) {
					this.currentKey= key;
					return java.lang.Integer.class;
				}
		if ("value".equals(key)) {
					this.currentKey= key;
					return java.lang.String.class;
				}
		// Keys other than the three above are not recorded and go to skipProperty.
		return this.skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Casts currentValue to each setter's type; a null value passes through, and a mismatched
		// type throws ClassCastException.
		if("alternates".equals(this.currentKey)) {
						this.baseBean.setAlternates((java.util.Collection) this.currentValue);
					} else
		if("categoryId".equals(this.currentKey)) {
						this.baseBean.setCategoryId((java.lang.Integer) this.currentValue);
					} else
		if("value".equals(this.currentKey)) {
						this.baseBean.setValue((java.lang.String) this.currentValue);
					} else
		{
			// Thrown when currentKey is none of "alternates", "categoryId" or "value".
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		this.resultConsumer.accept(currentValue);
		
		// Returns true unless shallStopParsingWhenComplete is set.
		return !shallStopParsingWhenComplete;
	}
	
}
