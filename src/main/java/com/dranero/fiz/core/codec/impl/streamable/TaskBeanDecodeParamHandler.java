/*
 * Decodes a streamed object into a TaskBean, one property at a time, as a handler on a stack of
 * decode handlers. startObject creates an empty bean and a separate RecurrencyDescriptor.
 * startObjectProperty then records each key and either returns the Java type expected for a scalar
 * value or pushes a nested handler for collections, maps and sub-objects; that nested handler
 * hands its result back through a setter that stores it and pops itself. endObjectProperty copies
 * the decoded value into the bean or the descriptor, and endObject attaches the descriptor and
 * delivers the bean to the result consumer. The order is therefore startObject, then pairs of
 * startObjectProperty and endObjectProperty, then endObject.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.CategoryDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * For example, the input {"text":"hi","rrule":"R"} creates both objects, decodes "hi" as a String,
 * validates it and stores it with setText, stores "R" on the descriptor, and finally sets the
 * descriptor on the bean before handing the bean on.
 */
class TaskBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled by the current object. It is created only on the non-dynamic path of
	 * startObject and is read by both endObjectProperty and endObject.
	 */
	TaskBean baseBean;
	/**
	 * Collects the flat recurrence keys (byDay, rrule, exdate and so on) while the object is read.
	 * endObject sets it on baseBean as the bean's recurrency descriptor.
	 */
	RecurrencyDescriptor baseBeanrecurrencyDescriptor;

	/**
	 * Every argument is passed unchanged to the base handler, which keeps the engine, the decoder
	 * stack, the result consumer and the stop flag used below.
	 */
	TaskBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate sacsc, GenerifiedClass<?> generifiedClass, boolean initValue, boolean addEndProperty,
			IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, sacsc, generifiedClass, initValue, addEndProperty, resultConsumer, shallStopParsingWhenComplete);
	}

	/**
	 * The length argument is not used on the non-dynamic path; it is only passed on when the
	 * object is dynamic.
	 */
	@Override public void startObject(Integer length) throws IOException, FizApiCodecException {
		// A fresh bean and descriptor are made for each object, so values from an earlier object
		// decoded by this handler are not carried over.
		if (!isDynamic) {
			baseBean = new TaskBean();
			baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
		} else
			super.startObject(length);
	}

	/**
	 * Each known key stores itself in currentKey so that endObjectProperty can route the value
	 * later. Keys are compared exactly and are case-sensitive. A non-null return names the type
	 * expected for a scalar value. A null return means a nested handler has been pushed and will
	 * supply the value itself.
	 */
	@Override public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
				if ("accountId".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if ("assignee".equals(key)) {
			currentKey = key;
			// The setter runs when the nested handler finishes. It leaves the decoded set in
			// currentValue for endObjectProperty and pops the nested handler, so that this handler
			// is on top of the stack again.
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				// The element type is given under the name "E", so the nested handler decodes a
				// Set whose elements are AssigneeBean.
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, 
						GenerifiedClass.get(AssigneeBean.class, "E", null,  null)), false, false, setter, false);
			// The push must happen before the null return, so that the next tokens from the stream
			// reach the nested handler and not this one.
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("assigneeIds".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, 
						GenerifiedClass.get(Long.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("bestMoment".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("byDay".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("byMonthDay".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("categories".equals(key)) {
			currentKey = key;
			// Built in the same way as the assignee setter; each key gets its own instance, which
			// stores the result and pops the handler it pushed.
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, 
						GenerifiedClass.get(CategoryDescriptor.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("clientOpId".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("comments".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				// Comments and, further down, exdate, rdate and recurrencyDeletedOccurence are
				// decoded as SortedSet, unlike assignee, which uses a plain Set.
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, 
						GenerifiedClass.get(IComment.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("complete".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("completedDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("creationDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("description".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("dueDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("editable".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("endOccurence".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("exdate".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, 
						GenerifiedClass.get(Date.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("familyId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("lastAction".equals(key)) {
			currentKey = key;
			return UserActionEnum.class;
		} else if ("lastActionAuthor".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if ("lastActionDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("medias".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, 
						GenerifiedClass.get(IMedia.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("metaId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("modifDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("moodMap".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				// Nested type description: the keys, named "K", are Long and the values, named
				// "V", are each a Set of MoodEnum, so the decoded value is a Map<Long,
				// Set<MoodEnum>>.
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Map.class, null, null, 
						GenerifiedClass.get(Long.class, "K", null,  null),
						GenerifiedClass.get(Set.class, "V", null, 
						GenerifiedClass.get(MoodEnum.class, "E", null,  null))), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("moodStarShortcut".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("quantity".equals(key)) {
			currentKey = key;
			return Float.class;
		} else if ("rdate".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, 
						GenerifiedClass.get(Date.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("recurrency".equals(key)) {
			currentKey = key;
			return RecurrencyEnum.class;
		} else if ("recurrencyDeletedOccurence".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				BaseDecodeParamHandler bdph = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(SortedSet.class, null, null, 
						GenerifiedClass.get(Integer.class, "E", null,  null)), false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("recurrencyDescriptor".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				// Uses the dedicated RecurrencyDescriptor handler, and is the only nested handler
				// here that is given true for addEndProperty.
				BaseDecodeParamHandler bdph = new RecurrencyDescriptorDecodeParamHandler(engine, decoderStack, 
						GenerifiedClass.get(RecurrencyDescriptor.class)
				, false, true, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("recurrencyEndDate".equals(key)) {
			currentKey = key;
			return Date.class;
		} else if ("recurrencyInterval".equals(key)) {
			currentKey = key;
			return Integer.class;
		} else if ("refId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("reminder".equals(key)) {
			currentKey = key;
			IConsumer<Object> setter = new IConsumer<Object>() {
				@Override public void accept(Object value) {
					currentValue = value;
					decoderStack.pop();
				}
			};
				// The reminder is decoded by its own IReminder handler instead of a generic
				// collection handler.
				BaseDecodeParamHandler bdph = new IReminderDecodeParamHandler(engine, decoderStack, 
						GenerifiedClass.get(IReminder.class)
				, false, false, setter, false);
			decoderStack.push(bdph);
			//Actual Value will come from the underlying call
			return null;
		} else if ("rrule".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("sortingIndex".equals(key)) {
			currentKey = key;
			return Long.class;
		} else if ("taskCategoryId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("taskId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("taskListId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("text".equals(key)) {
			currentKey = key;
			return String.class;
		} else if ("toAll".equals(key)) {
			currentKey = key;
			return Boolean.class;
		} else if ("unit".equals(key)) {
			currentKey = key;
			return String.class;
		} else {
			// Any key not listed above goes to the base class's skipProperty, and its return value
			// is passed back as the result.
			return skipProperty();
		}
	}
	
	/**
	 * Routes currentValue by the key that startObjectProperty recorded. The casts depend on the
	 * type returned there, or on the shape given to the nested handler, for the same key. Always
	 * returns true once the value is stored.
	 */
	@Override public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {

baseBean.setAccountId((Long) currentValue);

		} else if ("assignee".equals(currentKey)) {

baseBean.setAssignee((Set<AssigneeBean>) currentValue);

		} else if ("assigneeIds".equals(currentKey)) {

baseBean.setAssigneeIds((List<Long>) currentValue);

		} else if ("bestMoment".equals(currentKey)) {

baseBean.setBestMoment((Boolean) currentValue);

		} else if ("byDay".equals(currentKey)) {

// The recurrence keys byDay, byMonthDay, endOccurence, exdate, rdate, recurrency,
// recurrencyDeletedOccurence, recurrencyEndDate, recurrencyInterval and rrule go to the descriptor
// and not to the bean.
baseBeanrecurrencyDescriptor.setByDay((String) currentValue);

		} else if ("byMonthDay".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setByMonthDay((String) currentValue);

		} else if ("categories".equals(currentKey)) {

baseBean.setCategories((List<CategoryDescriptor>) currentValue);

		} else if ("clientOpId".equals(currentKey)) {
				// validate is called with a limit of 100 and the field name, and its return value
				// replaces currentValue, so the bean receives the validated string and not the raw
				// input.
				currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 100, "clientOpId");

baseBean.setClientOpId((String) currentValue);

		} else if ("comments".equals(currentKey)) {

baseBean.setComments((SortedSet<IComment>) currentValue);

		} else if ("complete".equals(currentKey)) {

baseBean.setComplete((Boolean) currentValue);

		} else if ("completedDate".equals(currentKey)) {

baseBean.setCompletedDate((Date) currentValue);

		} else if ("creationDate".equals(currentKey)) {

baseBean.setCreationDate((Date) currentValue);

		} else if ("description".equals(currentKey)) {
				// Same validation as clientOpId, but with a limit of 5000 for the description.
				currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 5000, "description");

baseBean.setDescription((String) currentValue);

		} else if ("dueDate".equals(currentKey)) {

baseBean.setDueDate((Date) currentValue);

		} else if ("editable".equals(currentKey)) {

baseBean.setEditable((Boolean) currentValue);

		} else if ("endOccurence".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setEndOccurence((Integer) currentValue);

		} else if ("exdate".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>) currentValue);

		} else if ("familyId".equals(currentKey)) {

baseBean.setFamilyId((MetaId) currentValue);

		} else if ("lastAction".equals(currentKey)) {

baseBean.setLastAction((UserActionEnum) currentValue);

		} else if ("lastActionAuthor".equals(currentKey)) {

baseBean.setLastActionAuthor((Long) currentValue);

		} else if ("lastActionDate".equals(currentKey)) {

baseBean.setLastActionDate((Date) currentValue);

		} else if ("medias".equals(currentKey)) {

baseBean.setMedias((List<IMedia>) currentValue);

		} else if ("metaId".equals(currentKey)) {

baseBean.setMetaId((MetaId) currentValue);

		} else if ("modifDate".equals(currentKey)) {

baseBean.setModifDate((Date) currentValue);

		} else if ("moodMap".equals(currentKey)) {

baseBean.setMoodMap((Map<Long, Set<MoodEnum>>) currentValue);

		} else if ("moodStarShortcut".equals(currentKey)) {

baseBean.setMoodStarShortcut((Boolean) currentValue);

		} else if ("quantity".equals(currentKey)) {

baseBean.setQuantity((Float) currentValue);

		} else if ("rdate".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>) currentValue);

		} else if ("recurrency".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum) currentValue);

		} else if ("recurrencyDeletedOccurence".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>) currentValue);

		} else if ("recurrencyDescriptor".equals(currentKey)) {

// ignored: the bean's descriptor is built from the flat recurrency fields in endObject

		} else if ("recurrencyEndDate".equals(currentKey)) {

// The key name differs from the setter name: recurrencyEndDate is stored as the descriptor's end
// date.
baseBeanrecurrencyDescriptor.setEndDate((Date) currentValue);

		} else if ("recurrencyInterval".equals(currentKey)) {

// Likewise, recurrencyInterval becomes the descriptor's interval.
baseBeanrecurrencyDescriptor.setInterval((Integer) currentValue);

		} else if ("refId".equals(currentKey)) {

baseBean.setRefId((MetaId) currentValue);

		} else if ("reminder".equals(currentKey)) {

baseBean.setReminder((IReminder) currentValue);

		} else if ("rrule".equals(currentKey)) {

baseBeanrecurrencyDescriptor.setRrule((String) currentValue);

		} else if ("sortingIndex".equals(currentKey)) {

baseBean.setSortingIndex((Long) currentValue);

		} else if ("taskCategoryId".equals(currentKey)) {

baseBean.setTaskCategoryId((MetaId) currentValue);

		} else if ("taskId".equals(currentKey)) {

baseBean.setTaskId((MetaId) currentValue);

		} else if ("taskListId".equals(currentKey)) {

baseBean.setTaskListId((MetaId) currentValue);

		} else if ("text".equals(currentKey)) {
				// Text is validated with the same 5000 limit as description, while unit below is
				// stored without validation.
				currentValue = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((String) currentValue, 5000, "text");

baseBean.setText((String) currentValue);

		} else if ("toAll".equals(currentKey)) {

baseBean.setToAll((Boolean) currentValue);

		} else if ("unit".equals(currentKey)) {

baseBean.setUnit((String) currentValue);

		} else {
			// A key with no branch here stops decoding with an exception that names the key.
			throw new FizApiCodecException("The "+currentKey+" key is unknown in the bean ");
		}
		return true;
	}
	
	/**
	 * Called once after the last property of the object.
	 */
	@Override public boolean endObject() throws IOException, FizApiCodecException {
		// The descriptor built from the flat keys is attached here, after every property has been
		// read, so its fields are complete regardless of the order in which the keys arrived.
		baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		currentValue = baseBean;
		// The finished bean is delivered through the consumer given at construction. For a nested
		// use, that is the parent's setter.
		resultConsumer.accept(currentValue);
		// Returns false when the handler was built to stop parsing once the object is complete,
		// and true when parsing should go on.
		return !shallStopParsingWhenComplete;
	}

}
