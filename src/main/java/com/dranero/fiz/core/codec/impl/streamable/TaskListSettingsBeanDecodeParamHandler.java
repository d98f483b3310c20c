/*
 * Decodes a streamed object into a TaskListSettingsBean with the same start, property and end
 * sequence as the other bean handlers shown. It recognizes only one property, "taskListSorting",
 * decoded as TaskListSortingEnum, and sends every other key to skipProperty.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

@SuppressWarnings("unchecked")
class TaskListSettingsBeanDecodeParamHandler extends BaseDecodeParamHandler {

	TaskListSettingsBean baseBean;
	
	TaskListSettingsBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> destinationClass, boolean isDynamic, boolean canBeNull, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, destinationClass, isDynamic, canBeNull, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * Outside dynamic mode, a fresh bean is created for each object, and numProps is ignored.
	 */
	@Override
	public void startObject(Integer numProps) throws IOException, FizApiCodecException {
		if (this.isDynamic) {
			super.startObject(numProps);
			return;
		}
		
		baseBean = new TaskListSettingsBean();
	}

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		if ("taskListSorting".equals(key)) {
					this.currentKey= key;
					return com.dranero.fiz.api.task.TaskListSortingEnum.class;
				}
		return this.skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Any currentKey other than "taskListSorting", including null, ends in
		// FizApiCodecException.
		if("taskListSorting".equals(this.currentKey)) {
						this.baseBean.setTaskListSorting((com.dranero.fiz.api.task.TaskListSortingEnum) this.currentValue);
					} else
		{
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}

	/**
	 * Hands the finished bean to resultConsumer. The return value is the inverse of
	 * shallStopParsingWhenComplete.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		this.currentValue = baseBean;
		this.resultConsumer.accept(currentValue);
		
		return !shallStopParsingWhenComplete;
	}
	
}
