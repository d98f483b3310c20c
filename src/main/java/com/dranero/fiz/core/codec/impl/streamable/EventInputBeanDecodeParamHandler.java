/*
 * Builds an EventInputBean from streamed parse events: startObject, then startObjectProperty and
 * endObjectProperty for each key, then endObject. For a simple value, startObjectProperty records
 * the key and returns the class the engine should decode. For a collection or nested object, it
 * pushes a child handler onto the shared decoderStack and returns null. The child's consumer
 * stores its result in currentValue and pops itself, so endObjectProperty sees the value as if it
 * were simple. endObjectProperty copies currentValue into the bean or into a separate
 * RecurrencyDescriptor that gathers flat recurrence keys. endObject attaches that descriptor and
 * passes the bean to resultConsumer. startObject must run first, because the bean and descriptor
 * are created there.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

class EventInputBeanDecodeParamHandler extends BaseDecodeParamHandler {
	
	/**
	 * Bean under construction; it stays null until a non-dynamic startObject creates it.
	 */
	EventInputBean baseBean;
	/**
	 * Gathers the flat recurrence keys (byDay, byMonthDay, endOccurence, exdate, rdate,
	 * recurrency, recurrencyDeletedOccurence, recurrencyEndDate, recurrencyInterval, rrule) that
	 * arrive at the same level as the bean's own keys.
	 */
	RecurrencyDescriptor baseBeanrecurrencyDescriptor;

	EventInputBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> resultClass, boolean genericClassUnkown, boolean nullable, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
		super(engine, decoderStack, resultClass, genericClassUnkown, nullable, resultConsumer, shallStopParsingWhenComplete);
	}
	
	/**
	 * Dynamic beans go entirely to the base class; otherwise a fresh bean and descriptor are made,
	 * so values from an earlier object never carry over.
	 */
	@Override
	public void startObject(Integer streamClassId) throws IOException, FizApiCodecException {
		//dynamic beans are handled by the base class
		if (this.isDynamic) {
			super.startObject(streamClassId);
		} else {

			this.baseBean = new EventInputBean();
// The descriptor is created together with the bean and is always set on it in endObject. A stream
// with no recurrence keys therefore still yields a bean holding a descriptor whose fields were
// never set.
baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
}
	}
	
	/**
	 * The returned class tells the engine how to decode the next value. A null return means a
	 * child handler was just pushed and will deliver the value through its consumer instead.
	 */
	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException{
		if ("allDay".equals(key)) {
			// The key is remembered so endObjectProperty, called after the value is decoded, can
			// pick the matching setter.
			this.currentKey = key;
			return Boolean.class;
		} else if ("attendee".equals(key)) {
			this.currentKey = key;
			// Runs when the child finishes: it stores the decoded set for endObjectProperty, then
			// pops the child so later events reach this handler again.
			IConsumer innerResulConsumer = new IConsumer() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(com.dranero.fiz.api.event.IAttendee.class, "E", null, null)}),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				// From here until the child pops itself, the stack routes parse events to the
				// child rather than to this handler.
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("birthDateNoYear".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		} else if ("byDay".equals(key)) {
			// byDay belongs to the recurrence, so its value ends up on
			// baseBeanrecurrencyDescriptor rather than on the bean itself.
			this.currentKey = key;
			return String.class;
		} else if ("byMonthDay".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("calendarId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("clientOpId".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("color".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("colorId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("description".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("emoji".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("endDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		} else if ("endOccurence".equals(key)) {
			this.currentKey = key;
			// endOccurence is decoded as an Integer and stored on the descriptor.
			return Integer.class;
		} else if ("eventId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("exdate".equals(key)) {
			this.currentKey = key;
			IConsumer innerResulConsumer = new IConsumer() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(Date.class, "E", null, null)}),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("isToAll".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		} else if ("metaId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("picture".equals(key)) {
			this.currentKey = key;
			IConsumer innerResulConsumer = new IConsumer() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(FizFile[].class),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("placeId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("private".equals(key)) {
			this.currentKey = key;
			return Boolean.class;
		} else if ("rdate".equals(key)) {
			this.currentKey = key;
			IConsumer innerResulConsumer = new IConsumer() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(Date.class, "E", null, null)}),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("recurrency".equals(key)) {
			this.currentKey = key;
			// The recurrence kind is decoded straight into RecurrencyEnum.
			return RecurrencyEnum.class;
		} else if ("recurrencyDeletedOccurence".equals(key)) {
			this.currentKey = key;
			IConsumer innerResulConsumer = new IConsumer() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(SortedSet.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(Integer.class, "E", null, null)}),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("recurrencyDescriptor".equals(key)) {
			this.currentKey = key;
			// A nested recurrencyDescriptor object is decoded by its own handler, which is the
			// only child here created with nullable set to true. Its result lands in currentValue,
			// but endObjectProperty ignores it for this key.
			IConsumer<Object> innerResulConsumer = new IConsumer<Object>() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					RecurrencyDescriptorDecodeParamHandler paramHandler = new RecurrencyDescriptorDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(RecurrencyDescriptor.class),
							false, 
							true, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("recurrencyEndDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		} else if ("recurrencyInterval".equals(key)) {
			this.currentKey = key;
			return Integer.class;
		} else if ("reminder".equals(key)) {
			this.currentKey = key;
			IConsumer<Object> innerResulConsumer = new IConsumer<Object>() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					IReminderDecodeParamHandler paramHandler = new IReminderDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(com.dranero.fiz.api.event.IReminder.class),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("reminderList".equals(key)) {
			this.currentKey = key;
			IConsumer innerResulConsumer = new IConsumer() {
									@Override
									public void accept(Object result) { 
										EventInputBeanDecodeParamHandler.this.currentValue = result; 
										//Let's remove ourself
										EventInputBeanDecodeParamHandler.this.decoderStack.pop();
									} 
							}; 
					//Let's create the subobject Handler
					BaseDecodeParamHandler paramHandler = new BaseDecodeParamHandler(this.engine, 
							this.decoderStack, 
							GenerifiedClass.get(List.class, null, null, new GenerifiedClass[] {GenerifiedClass.get(com.dranero.fiz.api.event.IReminder.class, "E", null, null)}),
							false, 
							false, 
							innerResulConsumer, 
							false
							);
				this.decoderStack.push(paramHandler);
				//Return null as we won't parse ourself next object
			return null;
		} else if ("rrule".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("startDate".equals(key)) {
			this.currentKey = key;
			return Date.class;
		} else if ("taskListId".equals(key)) {
			this.currentKey = key;
			return MetaId.class;
		} else if ("text".equals(key)) {
			this.currentKey = key;
			return String.class;
		} else if ("timeZone".equals(key)) {
			this.currentKey = key;
			// The time zone is decoded as a TimeZone and stored on the bean as it is.
			return TimeZone.class;
		} else if ("type".equals(key)) {
			this.currentKey = key;
			return EventTypeEnum.class;
		} else if ("where".equals(key)) {
			this.currentKey = key;
			return String.class;
		}
		// Every key not matched above is passed to skipProperty from the base class.
		return skipProperty();
	}
	
	/**
	 * Runs after each property's value is available and assigns currentValue according to
	 * currentKey. Each cast must match the class returned or the child type chosen in
	 * startObjectProperty, or a ClassCastException is thrown.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("allDay".equals(this.currentKey)) {
			// Boolean wrappers are passed through unchanged, so a null value in the stream leaves
			// a null flag on the bean.
			this.baseBean.setAllDay((Boolean)this.currentValue);
		} else if ("attendee".equals(this.currentKey)) {
			this.baseBean.setAttendee((Set<com.dranero.fiz.api.event.IAttendee>)this.currentValue);
		} else if ("birthDateNoYear".equals(this.currentKey)) {
			this.baseBean.setBirthDateNoYear((Boolean)this.currentValue);
		} else if ("byDay".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setByDay((String)this.currentValue);
		} else if ("byMonthDay".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setByMonthDay((String)this.currentValue);
		} else if ("calendarId".equals(this.currentKey)) {
			this.baseBean.setCalendarId((MetaId)this.currentValue);
		} else if ("clientOpId".equals(this.currentKey)) {
			this.baseBean.setClientOpId((String)this.currentValue);
		} else if ("color".equals(this.currentKey)) {
			this.baseBean.setColor((String)this.currentValue);
		} else if ("colorId".equals(this.currentKey)) {
			this.baseBean.setColorId((MetaId)this.currentValue);
		} else if ("description".equals(this.currentKey)) {
			//Do not call directly setter, let's validate
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).
						validate((String)this.currentValue, 5000, "description");
			this.baseBean.setDescription((String)this.currentValue);
		} else if ("emoji".equals(this.currentKey)) {
			//Do not call directly setter, let's validate
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).
						validate((String)this.currentValue, 20, "emoji");
			this.baseBean.setEmoji((String)this.currentValue);
		} else if ("endDate".equals(this.currentKey)) {
			this.baseBean.setEndDate((Date)this.currentValue);
		} else if ("endOccurence".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setEndOccurence((Integer)this.currentValue);
		} else if ("eventId".equals(this.currentKey)) {
			this.baseBean.setEventId((MetaId)this.currentValue);
		} else if ("exdate".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setExdate((SortedSet<Date>)this.currentValue);
		} else if ("isToAll".equals(this.currentKey)) {
			this.baseBean.setToAll((Boolean)this.currentValue);
		} else if ("metaId".equals(this.currentKey)) {
			this.baseBean.setMetaId((MetaId)this.currentValue);
		} else if ("picture".equals(this.currentKey)) {
			// A null collection stays null; otherwise it is copied into a FizFile array of the
			// same size, so a list of two files becomes an array of length 2.
			this.baseBean.setPicture(this.currentValue == null ? null : (FizFile[])((Collection)this.currentValue).toArray(new FizFile[0]));
		} else if ("placeId".equals(this.currentKey)) {
			this.baseBean.setPlaceId((MetaId)this.currentValue);
		} else if ("private".equals(this.currentKey)) {
			this.baseBean.setPrivate((Boolean)this.currentValue);
		} else if ("rdate".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRdate((SortedSet<Date>)this.currentValue);
		} else if ("recurrency".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRecurrency((RecurrencyEnum)this.currentValue);
		} else if ("recurrencyDeletedOccurence".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((SortedSet<Integer>)this.currentValue);
		} else if ("recurrencyDescriptor".equals(this.currentKey)) {
			//Nothing is set on the bean for this key
		} else if ("recurrencyEndDate".equals(this.currentKey)) {
			// recurrencyEndDate and recurrencyInterval map to the descriptor's own setEndDate and
			// setInterval, not to the bean's endDate.
			this.baseBeanrecurrencyDescriptor.setEndDate((Date)this.currentValue);
		} else if ("recurrencyInterval".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setInterval((Integer)this.currentValue);
		} else if ("reminder".equals(this.currentKey)) {
			this.baseBean.setReminder((com.dranero.fiz.api.event.IReminder)this.currentValue);
		} else if ("reminderList".equals(this.currentKey)) {
			this.baseBean.setReminderList((List<com.dranero.fiz.api.event.IReminder>)this.currentValue);
		} else if ("rrule".equals(this.currentKey)) {
			this.baseBeanrecurrencyDescriptor.setRrule((String)this.currentValue);
		} else if ("startDate".equals(this.currentKey)) {
			this.baseBean.setStartDate((Date)this.currentValue);
		} else if ("taskListId".equals(this.currentKey)) {
			this.baseBean.setTaskListId((MetaId)this.currentValue);
		} else if ("text".equals(this.currentKey)) {
			//Do not call directly setter, let's validate
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).
						validate((String)this.currentValue, 500, "text");
			this.baseBean.setText((String)this.currentValue);
		} else if ("timeZone".equals(this.currentKey)) {
			this.baseBean.setTimeZone((TimeZone)this.currentValue);
		} else if ("type".equals(this.currentKey)) {
			// The type key arrives already decoded as an EventTypeEnum, because
			// startObjectProperty returned that class.
			this.baseBean.setEventType((EventTypeEnum)this.currentValue);
		} else if ("where".equals(this.currentKey)) {
			//Do not call directly setter, let's validate
			this.currentValue = this.engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).
						validate((String)this.currentValue, 500, "where");
			this.baseBean.setWhere((String)this.currentValue);
		} else {
			// A currentKey that matches no branch here is reported with the key in the exception
			// message.
			throw new FizApiCodecException("The " + this.currentKey + " key is unknown in the bean ");
		}
		return true;
	}
	
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// The descriptor is attached only now, so flat recurrence keys are all included whatever
		// their position among the bean's other keys.
		this.baseBean.setRecurrencyDescriptor(this.baseBeanrecurrencyDescriptor);
		this.currentValue = this.baseBean;
		// The finished bean is handed to the parent handler or caller through resultConsumer. The
		// return value is the inverse of shallStopParsingWhenComplete; for example, a flag of true
		// makes this return false.
		this.resultConsumer.accept(this.currentValue);
		//Instruct the caller we may stop
		return !this.shallStopParsingWhenComplete;
	}
	
}
