/*
 * Builds a TimetableBean from a stream of parse events. startObject creates the bean and a
 * separate RecurrencyDescriptor. Each startObjectProperty records the key and either returns the
 * scalar class the caller should read or pushes a child handler onto decoderStack. That child's
 * consumer stores its result in currentValue and pops itself. endObjectProperty then routes
 * currentValue to a setter on the bean or on the descriptor, and endObject attaches the descriptor
 * and passes the finished bean to resultConsumer. The calls must come in the order startObject,
 * then startObjectProperty/endObjectProperty pairs, then endObject, because every step reads
 * fields the previous step set.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.Date;
import java.util.Set;
import java.util.SortedSet;

class TimetableBeanDecodeParamHandler extends BaseDecodeParamHandler {
			/**
			 * Target bean for the current object. It is created in the non-dynamic branch of
			 * startObject and filled one property at a time by endObjectProperty.
			 */
			TimetableBean baseBean;
/**
 * Collects the recurrence keys that arrive flat at the bean's level: byDay, byMonthDay,
 * endOccurence, exdate, rdate, recurrency, recurrencyDeletedOccurence, recurrencyEndDate,
 * recurrencyInterval and rrule. It is set on baseBean only in endObject.
 */
RecurrencyDescriptor baseBeanrecurrencyDescriptor;

/**
 * All arguments go straight to the base handler. This class adds only the two fields above, which
 * startObject fills.
 */
TimetableBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> toBeDecoded, boolean scopeClosed, boolean extendedMode, IConsumer<Object> resultConsumer, boolean shallStopParsingWhenComplete) {
	super(engine,decoderStack,toBeDecoded,scopeClosed,extendedMode,resultConsumer,shallStopParsingWhenComplete);
}



/**
 * Starts a fresh bean and descriptor for each object, so properties from an earlier object cannot
 * leak into this one. In dynamic mode the base class handles the object and neither field is
 * created here.
 */
@Override
public void startObject(Integer sizeHint) throws IOException, FizApiCodecException {
	if (isDynamic) {
		super.startObject(sizeHint);
	} else {
		baseBean = new TimetableBean();
		baseBeanrecurrencyDescriptor = new RecurrencyDescriptor();
	}
}

/**
 * A non-null return tells the caller which scalar type to decode next. A null return means a child
 * handler is now on top of decoderStack and will deliver the value itself. currentKey is set
 * before either return because endObjectProperty dispatches on it.
 */
@Override
public Class<?> startObjectProperty(String propertyName) throws IOException, FizApiCodecException {
	if (
"accountId".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Long.class; 
	            
	} else 		if (
"allDay".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Boolean.class; 
	            
	} else 		if (
"byDay".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"byMonthDay".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"calendarFirstDayOfWeek".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Integer.class; 
	            
	} else 		if (
"clientOpId".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"creationDate".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Date.class; 
	            
	} else 		if (
"dailyBriefNothingPlannedActivated".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Boolean.class; 
	            
	} else 		if (
"dailyBriefPushActivated".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Boolean.class; 
	            
	} else 		if (
"defaultReminderType".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return ReminderTypeEnum.class; 
	            
	} else 		if (
"defaultReminderUnit".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return ReminderUnitEnum.class; 
	            
	} else 		if (
"defaultReminderValue".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Integer.class; 
	            
	} else 		if (
"emoji".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"endDate".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Date.class; 
	            
	} else 		if (
"endOccurence".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Integer.class; 
	            
	} else 		if (
"exdate".equals(propertyName)
) {
	     this.currentKey = propertyName;
        		// The anonymous consumer writes the child's result into this handler's
        		// currentValue and pops the child. Control is therefore back on this handler
        		// before endObjectProperty reads currentValue.
        		IConsumer consumer = new IConsumer<Object>() {@Override public void accept(Object currentValue) { TimetableBeanDecodeParamHandler.this.currentValue=(Object) currentValue; decoderStack.pop();}};
		// The child decodes a SortedSet whose element parameter "E" is Date, using the generic
		// BaseDecodeParamHandler rather than a bean-specific one.
		BaseDecodeParamHandler handler= new BaseDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(SortedSet.class,null,null,new GenerifiedClass<?>[]{GenerifiedClass.get(Date.class,"E",null,null)}),false, false, consumer,false);
		decoderStack.push(handler);
		        return null; 
	            
	} else 		if (
"familyId".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Long.class; 
	            
	} else 		if (
"finishDate".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Date.class; 
	            
	} else 		if (
"firstOccurrenceOffset".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Integer.class; 
	            
	} else 		if (
"icalSubscriptionUrl".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"metaId".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return MetaId.class; 
	            
	} else 		if (
"name".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"rdate".equals(propertyName)
) {
	     this.currentKey = propertyName;
        		IConsumer consumer = new IConsumer<Object>() {@Override public void accept(Object currentValue) { TimetableBeanDecodeParamHandler.this.currentValue=(Object) currentValue; decoderStack.pop();}};
		// Same shape as exdate: a SortedSet of Date, later stored on the descriptor by setRdate.
		BaseDecodeParamHandler handler= new BaseDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(SortedSet.class,null,null,new GenerifiedClass<?>[]{GenerifiedClass.get(Date.class,"E",null,null)}),false, false, consumer,false);
		decoderStack.push(handler);
		        return null; 
	            
	} else 		if (
"recurrency".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return RecurrencyEnum.class; 
	            
	} else 		if (
"recurrencyDeletedOccurence".equals(propertyName)
) {
	     this.currentKey = propertyName;
        		IConsumer consumer = new IConsumer<Object>() {@Override public void accept(Object currentValue) { TimetableBeanDecodeParamHandler.this.currentValue=(Object) currentValue; decoderStack.pop();}};
		// Here the set elements are Integer rather than Date; the result goes to
		// setRecurrencyDeletedOccurence.
		BaseDecodeParamHandler handler= new BaseDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(SortedSet.class,null,null,new GenerifiedClass<?>[]{GenerifiedClass.get(Integer.class,"E",null,null)}),false, false, consumer,false);
		decoderStack.push(handler);
		        return null; 
	            
	} else 		if (
"recurrencyDescriptor".equals(propertyName)
) {
	     this.currentKey = propertyName;
        		IConsumer consumer = new IConsumer<Object>() {@Override public void accept(Object currentValue) { TimetableBeanDecodeParamHandler.this.currentValue=(Object) currentValue; decoderStack.pop();}};
		// This is the only child built with extendedMode set to true. Its result reaches
		// currentValue, but the recurrencyDescriptor branch of endObjectProperty assigns nothing.
		// endObject then sets the descriptor built from the flat keys.
		RecurrencyDescriptorDecodeParamHandler handler= new RecurrencyDescriptorDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(RecurrencyDescriptor.class),false, true, consumer,false);
		decoderStack.push(handler);
		        return null; 
	            
	} else 		if (
"recurrencyEndDate".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Date.class; 
	            
	} else 		if (
"recurrencyInterval".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Integer.class; 
	            
	} else 		if (
"reminderActivated".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Boolean.class; 
	            
	} else 		if (
"rights".equals(propertyName)
) {
	     this.currentKey = propertyName;
        		IConsumer consumer = new IConsumer<Object>() {@Override public void accept(Object currentValue) { TimetableBeanDecodeParamHandler.this.currentValue=(Object) currentValue; decoderStack.pop();}};
		// Rights are decoded by the dedicated FizRightBean handler and stored with setRights once
		// it finishes.
		FizRightBeanDecodeParamHandler handler= new FizRightBeanDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(FizRightBean.class),false, false, consumer,false);
		decoderStack.push(handler);
		        return null; 
	            
	} else 		if (
"rrule".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return String.class; 
	            
	} else 		if (
"sharedMemberIds".equals(propertyName)
) {
	     this.currentKey = propertyName;
        		IConsumer consumer = new IConsumer<Object>() {@Override public void accept(Object currentValue) { TimetableBeanDecodeParamHandler.this.currentValue=(Object) currentValue; decoderStack.pop();}};
		// Decodes a plain Set with Long elements, not a SortedSet.
		BaseDecodeParamHandler handler= new BaseDecodeParamHandler(engine,decoderStack, GenerifiedClass.get(Set.class,null,null,new GenerifiedClass<?>[]{GenerifiedClass.get(Long.class,"E",null,null)}),false, false, consumer,false);
		decoderStack.push(handler);
		        return null; 
	            
	} else 		if (
"sharedToAll".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Boolean.class; 
	            
	} else 		if (
"showWeekends".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Boolean.class; 
	            
	} else 		if (
"startDate".equals(propertyName)
) {
	     this.currentKey = propertyName;
		         return Date.class; 
	            
	} else 	{	
		// Property names not listed above are handed to the base class's skipProperty, and its
		// return value is passed through.
		return skipProperty();
	}
}

/**
 * Casts currentValue to the type the matching startObjectProperty branch announced. A value of any
 * other type fails with ClassCastException. A key outside the list throws FizApiCodecException.
 */
@Override
public boolean endObjectProperty() throws IOException, FizApiCodecException {
	if (
"accountId".equals(currentKey)
) {
	     		     		baseBean.setAccountId((java.lang.Long) currentValue); 
	            
	} else 		if (
"allDay".equals(currentKey)
) {
	     		     		baseBean.setAllDay((java.lang.Boolean) currentValue); 
	            
	} else 		if (
"byDay".equals(currentKey)
) {
	     		     		// byDay, byMonthDay, endOccurence, exdate, rdate, recurrency,
	     		     		// recurrencyDeletedOccurence, recurrencyEndDate, recurrencyInterval
	     		     		// and rrule go to the descriptor; all other keys go to baseBean.
	     		     		baseBeanrecurrencyDescriptor.setByDay((java.lang.String) currentValue); 
	            
	} else 		if (
"byMonthDay".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setByMonthDay((java.lang.String) currentValue); 
	            
	} else 		if (
"calendarFirstDayOfWeek".equals(currentKey)
) {
	     		     		baseBean.setCalendarFirstDayOfWeek((java.lang.Integer) currentValue); 
	            
	} else 		if (
"clientOpId".equals(currentKey)
) {
	     		     		baseBean.setClientOpId((java.lang.String) currentValue); 
	            
	} else 		if (
"creationDate".equals(currentKey)
) {
	     		     		baseBean.setCreationDate((java.util.Date) currentValue); 
	            
	} else 		if (
"dailyBriefNothingPlannedActivated".equals(currentKey)
) {
	     		     		baseBean.setDailyBriefNothingPlannedActivated((java.lang.Boolean) currentValue); 
	            
	} else 		if (
"dailyBriefPushActivated".equals(currentKey)
) {
	     		     		baseBean.setDailyBriefPushActivated((java.lang.Boolean) currentValue); 
	            
	} else 		if (
"defaultReminderType".equals(currentKey)
) {
	     		     		baseBean.setDefaultReminderType((com.dranero.fiz.api.event.ReminderTypeEnum) currentValue); 
	            
	} else 		if (
"defaultReminderUnit".equals(currentKey)
) {
	     		     		baseBean.setDefaultReminderUnit((com.dranero.fiz.api.event.ReminderUnitEnum) currentValue); 
	            
	} else 		if (
"defaultReminderValue".equals(currentKey)
) {
	     		     		baseBean.setDefaultReminderValue((java.lang.Integer) currentValue); 
	            
	} else 		if (
"emoji".equals(currentKey)
) {
	     		     		// The emoji string is first passed through
	     		     		// StringPrimitiveCodec.validate with 20 and the field name. Whatever
	     		     		// validate returns replaces currentValue before the setter runs.
	     		     		currentValue=engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((java.lang.String)currentValue,20,"emoji");
		baseBean.setEmoji((java.lang.String) currentValue); 
	            
	} else 		if (
"endDate".equals(currentKey)
) {
	     		     		baseBean.setEndDate((java.util.Date) currentValue); 
	            
	} else 		if (
"endOccurence".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setEndOccurence((java.lang.Integer) currentValue); 
	            
	} else 		if (
"exdate".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setExdate((java.util.SortedSet<java.util.Date>) currentValue); 
	            
	} else 		if (
"familyId".equals(currentKey)
) {
	     		     		baseBean.setFamilyId((java.lang.Long) currentValue); 
	            
	} else 		if (
"finishDate".equals(currentKey)
) {
	     		     		baseBean.setFinishDate((java.util.Date) currentValue); 
	            
	} else 		if (
"firstOccurrenceOffset".equals(currentKey)
) {
	     		     		baseBean.setFirstOccurrenceOffset((java.lang.Integer) currentValue); 
	            
	} else 		if (
"icalSubscriptionUrl".equals(currentKey)
) {
	     		     		baseBean.setIcalSubscriptionUrl((java.lang.String) currentValue); 
	            
	} else 		if (
"metaId".equals(currentKey)
) {
	     		     		baseBean.setMetaId((com.dranero.fiz.api.common.MetaId) currentValue); 
	            
	} else 		if (
"name".equals(currentKey)
) {
	     		     		// Same validation as emoji, but validate receives 45 and "name".
	     		     		currentValue=engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class).validate((java.lang.String)currentValue,45,"name");
		baseBean.setName((java.lang.String) currentValue); 
	            
	} else 		if (
"rdate".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setRdate((java.util.SortedSet<java.util.Date>) currentValue); 
	            
	} else 		if (
"recurrency".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setRecurrency((com.dranero.fiz.api.task.RecurrencyEnum) currentValue); 
	            
	} else 		if (
"recurrencyDeletedOccurence".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setRecurrencyDeletedOccurence((java.util.SortedSet<java.lang.Integer>) currentValue); 
	            
	} else 		if (
"recurrencyDescriptor".equals(currentKey)
) {
	     		            
	} else 		if (
"recurrencyEndDate".equals(currentKey)
) {
	     		     		// recurrencyEndDate is stored as the descriptor's end date. It is
	     		     		// separate from the bean's own endDate key.
	     		     		baseBeanrecurrencyDescriptor.setEndDate((java.util.Date) currentValue); 
	            
	} else 		if (
"recurrencyInterval".equals(currentKey)
) {
	     		     		// The key recurrencyInterval maps to the descriptor setter
	     		     		// setInterval.
	     		     		baseBeanrecurrencyDescriptor.setInterval((java.lang.Integer) currentValue); 
	            
	} else 		if (
"reminderActivated".equals(currentKey)
) {
	     		     		baseBean.setReminderActivated((java.lang.Boolean) currentValue); 
	            
	} else 		if (
"rights".equals(currentKey)
) {
	     		     		baseBean.setRights((com.dranero.fiz.api.common.FizRightBean) currentValue); 
	            
	} else 		if (
"rrule".equals(currentKey)
) {
	     		     		baseBeanrecurrencyDescriptor.setRrule((java.lang.String) currentValue); 
	            
	} else 		if (
"sharedMemberIds".equals(currentKey)
) {
	     		     		baseBean.setSharedMemberIds((java.util.Set<java.lang.Long>) currentValue); 
	            
	} else 		if (
"sharedToAll".equals(currentKey)
) {
	     		     		baseBean.setSharedToAll((java.lang.Boolean) currentValue); 
	            
	} else 		if (
"showWeekends".equals(currentKey)
) {
	     		     		baseBean.setShowWeekends((java.lang.Boolean) currentValue); 
	            
	} else 		if (
"startDate".equals(currentKey)
) {
	     		     		baseBean.setStartDate((java.util.Date) currentValue); 
	            
	} else 	{
	// Reaching this branch means currentKey matches none of the known names, including when it is
	// null.
	throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");	}
	// Returning true covers every handled key, including the no-op recurrencyDescriptor branch.
	return true;
}

/**
 * Closes the object and hands the result to the consumer. The boolean return is the negation of
 * shallStopParsingWhenComplete, so a handler built with that flag set returns false.
 */
@Override
public boolean endObject() throws IOException, FizApiCodecException {
		// The descriptor always replaces whatever the bean held. If no recurrence key arrived, it
		// is the empty RecurrencyDescriptor created in startObject.
		baseBean.setRecurrencyDescriptor(baseBeanrecurrencyDescriptor);
		currentValue=baseBean;
		// The bean is also left in currentValue before the consumer runs, so both see the same
		// finished instance.
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
}
	
}
