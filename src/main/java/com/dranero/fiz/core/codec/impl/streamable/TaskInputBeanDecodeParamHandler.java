/*
 * Decodes a streamed JSON object into a TaskInputBean, including a RecurrencyDescriptor assembled
 * from keys that appear flat on the same object. startObject creates both the bean and a fresh
 * descriptor. startObjectProperty records each key and either returns the scalar type to read or
 * pushes a child handler onto decoderStack. endObjectProperty routes currentValue to the bean or
 * to the descriptor, and endObject attaches the descriptor and hands the bean to resultConsumer.
 * Three string properties pass through StringPrimitiveCodec validation before they are set.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskInputBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

class TaskInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
	/**
	 * Filled in as each property ends. It is created only when isDynamic is false.
	 */
	TaskInputBean baseBean;
	/**
	 * Collects byDay, byMonthDay, endOccurence, exdate, rdate, recurrency,
	 * recurrencyDeletedOccurence, recurrencyEndDate, recurrencyInterval and rrule. These arrive as
	 * top-level keys of the task object, not inside a nested object.
	 */
	RecurrencyDescriptor baseBeanrecurrencyDescriptor;

	TaskInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate streamableJsonReader, GenerifiedClass<?> generifiedClass, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, streamableJsonReader, generifiedClass, isDynamic, isNullable, resultConsumer, shallStopParsingWhenComplete);
	}

	@Override
	public void startObject(Integer nbKeys) throws IOException, FizApiCodecException {
		// When isDynamic is set, the superclass handles the object and neither the bean nor the
		// descriptor is created here.
		if (isDynamic) {
			super.startObject(nbKeys);
		} else {
			baseBean = new TaskInputBean();
			// Created together with the bean so that endObject always has a descriptor to attach
			// on this path, even when no recurrence key appears.
			baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
		}
	}

	@Override
	public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
		// The JSON key is assignee while the bean property is assigneeIds. endObjectProperty
		// matches on the same key, so both places must change together.
		if ("assignee".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer assigneeIdsConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler assigneeIdsHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null,null, GenerifiedClass.get(Long.class, "E", null, null)), false, false, assigneeIdsConsumer, false);
			decoderStack.push(assigneeIdsHandler);
			// Returning null after the push signals that the child handler reads this value, not a
			// scalar of a returned type.
			return null;
		} else
		if ("byDay".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("byMonthDay".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("clientOpId".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("description".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("dueDate".equals(propertyName)) {
			currentKey=propertyName;
			return Date.class;
		} else
		if ("endOccurence".equals(propertyName)) {
			currentKey=propertyName;
			return Integer.class;
		} else
		if ("exdate".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer exdateConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			// exdate and rdate are both decoded as a SortedSet of Date, and both end up on the
			// descriptor, not on the bean.
			BaseDecodeParamHandler exdateHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null,null, GenerifiedClass.get(Date.class, "E", null, null)), false, false, exdateConsumer, false);
			decoderStack.push(exdateHandler);
			return null;
		} else
		if ("metaId".equals(propertyName)) {
			currentKey=propertyName;
			return MetaId.class;
		} else
		if ("quantity".equals(propertyName)) {
			currentKey=propertyName;
			return Float.class;
		} else
		if ("rdate".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer rdateConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler rdateHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null,null, GenerifiedClass.get(Date.class, "E", null, null)), false, false, rdateConsumer, false);
			decoderStack.push(rdateHandler);
			return null;
		} else
		if ("recurrency".equals(propertyName)) {
			currentKey=propertyName;
			// The value is read as RecurrencyEnum and goes to the descriptor's setRecurrency.
			return RecurrencyEnum.class;
		} else
		if ("recurrencyDeletedOccurence".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer recurrencyDeletedOccurenceConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			// Decoded as a SortedSet of Integer.
			BaseDecodeParamHandler recurrencyDeletedOccurenceHandler = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null,null, GenerifiedClass.get(Integer.class, "E", null, null)), false, false, recurrencyDeletedOccurenceConsumer, false);
			decoderStack.push(recurrencyDeletedOccurenceHandler);
			return null;
		} else
		if ("recurrencyDescriptor".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer recurrencyDescriptorConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			// This child is the only one here constructed with true for isNullable; every other
			// child passes false. Its decoded descriptor reaches only currentValue.
			RecurrencyDescriptorDecodeParamHandler recurrencyDescriptorHandler = new RecurrencyDescriptorDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class), false, true, recurrencyDescriptorConsumer, false);
			decoderStack.push(recurrencyDescriptorHandler);
			return null;
		} else
		if ("recurrencyEndDate".equals(propertyName)) {
			currentKey=propertyName;
			return Date.class;
		} else
		if ("recurrencyInterval".equals(propertyName)) {
			currentKey=propertyName;
			return Integer.class;
		} else
		if ("refId".equals(propertyName)) {
			currentKey=propertyName;
			return MetaId.class;
		} else
		if ("reminder".equals(propertyName)) {
			currentKey=propertyName;
			@SuppressWarnings("rawtypes")
			IConsumer reminderConsumer = new IConsumer<Object>() {

				@Override
				public void accept(Object arg) {
					currentValue = arg;
					decoderStack.pop();
				}
			};
			// The reminder object is decoded by IReminderDecodeParamHandler against the IReminder
			// type and set directly on the bean.
			IReminderDecodeParamHandler reminderHandler = new IReminderDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(IReminder.class), false, false, reminderConsumer, false);
			decoderStack.push(reminderHandler);
			return null;
		} else
		if ("rrule".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("taskCategoryId".equals(propertyName)) {
			currentKey=propertyName;
			return MetaId.class;
		} else
		if ("taskId".equals(propertyName)) {
			currentKey=propertyName;
			return MetaId.class;
		} else
		if ("taskListId".equals(propertyName)) {
			currentKey=propertyName;
			return MetaId.class;
		} else
		if ("text".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else
		if ("toAll".equals(propertyName)) {
			currentKey=propertyName;
			return Boolean.class;
		} else
		if ("unit".equals(propertyName)) {
			currentKey=propertyName;
			return String.class;
		} else {
			// Names not matched above are skipped, and currentKey keeps its previous value.
			return skipProperty();
		}
	}
	
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("assignee".equals(currentKey)) {
			baseBean.setAssigneeIds((List<Long>) currentValue);
		} else     
		if ("byDay".equals(currentKey)) {
			// Recurrence keys write into baseBeanrecurrencyDescriptor, which becomes visible on
			// the bean only when endObject runs.
			baseBeanrecurrencyDescriptor.setByDay((String) currentValue);
		} else     
		if ("byMonthDay".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue);
		} else     
		if ("clientOpId".equals(currentKey)) {
			// validate receives the string, the number 100 and the field name. Its return value
			// replaces currentValue before the setter reads it, so the bean stores whatever
			// validate returns.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 100, "clientOpId");
			baseBean.setClientOpId((String) currentValue);
		} else     
		if ("description".equals(currentKey)) {
			// Same validation step with 5000. text below uses 5000 as well, while unit is set
			// without any validation.
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 5000, "description");
			baseBean.setDescription((String) currentValue);
		} else     
		if ("dueDate".equals(currentKey)) {
			baseBean.setDueDate((Date) currentValue);
		} else     
		if ("endOccurence".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue);
		} else     
		if ("exdate".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>) currentValue);
		} else     
		if ("metaId".equals(currentKey)) {
			baseBean.setMetaId((MetaId) currentValue);
		} else     
		if ("quantity".equals(currentKey)) {
			baseBean.setQuantity((Float) currentValue);
		} else     
		if ("rdate".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>) currentValue);
		} else     
		if ("recurrency".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum) currentValue);
		} else     
		if ("recurrencyDeletedOccurence".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>) currentValue);
		} else     
		if ("recurrencyDescriptor".equals(currentKey)) {
			// the decoded descriptor is not used; the bean gets baseBeanrecurrencyDescriptor in endObject
		} else
		if ("recurrencyEndDate".equals(currentKey)) {
			// The JSON keys recurrencyEndDate and recurrencyInterval map to the descriptor setters
			// setEndDate and setInterval.
			baseBeanrecurrencyDescriptor.setEndDate((Date) currentValue);
		} else     
		if ("recurrencyInterval".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue);
		} else     
		if ("refId".equals(currentKey)) {
			baseBean.setRefId((MetaId) currentValue);
		} else     
		if ("reminder".equals(currentKey)) {
			baseBean.setReminder((IReminder) currentValue);
		} else     
		if ("rrule".equals(currentKey)) {
			baseBeanrecurrencyDescriptor.setRrule((String) currentValue);
		} else     
		if ("taskCategoryId".equals(currentKey)) {
			baseBean.setTaskCategoryId((MetaId) currentValue);
		} else     
		if ("taskId".equals(currentKey)) {
			baseBean.setTaskId((MetaId) currentValue);
		} else     
		if ("taskListId".equals(currentKey)) {
			baseBean.setTaskListId((MetaId) currentValue);
		} else     
		if ("text".equals(currentKey)) {
			this.currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 5000, "text");
			baseBean.setText((String) currentValue);
		} else     
		if ("toAll".equals(currentKey)) {
			baseBean.setToAll((Boolean) currentValue);
		} else     
		if ("unit".equals(currentKey)) {
			baseBean.setUnit((String) currentValue);
		} else {
			// Reached only when currentKey matches none of the names handled in
			// startObjectProperty.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// Every flat recurrence key seen earlier is present in the attached descriptor, because
		// all of them wrote into the single instance created in startObject.
		baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		this.currentValue = baseBean;
		this.resultConsumer.accept(currentValue);
		// The bean is delivered first. The method returns false only when
		// shallStopParsingWhenComplete is set.
		return !shallStopParsingWhenComplete;
	}
}
