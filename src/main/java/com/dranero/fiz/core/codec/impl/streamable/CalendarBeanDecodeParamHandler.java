/*
 * Builds a CalendarBean from a sequence of decode events: startObject creates the bean,
 * startObjectProperty records the key and tells the caller which type to decode, endObjectProperty
 * stores the decoded currentValue through the matching setter, and endObject hands the finished
 * bean to the result consumer. For the calendar list, the member-id set and the rights bean, it
 * pushes a child handler onto the shared decoder stack instead of returning a type. That child's
 * consumer writes its result into currentValue and pops itself, so the following endObjectProperty
 * treats it like any simple value. The calls must come in this order, because each step reads the
 * key and value the previous one left behind.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;
import java.util.List;
import java.util.Set;

class CalendarBeanDecodeParamHandler extends BaseDecodeParamHandler {
    /**
     * The bean under construction, created in startObject and filled one property at a time; it
     * stays unset when startObject takes the dynamic path.
     */
    CalendarBean baseBean;

	/**
	 * All arguments go to the base handler, which supplies the engine, decoderStack,
	 * resultConsumer and stop flag used in the methods below.
	 */
	CalendarBeanDecodeParamHandler(AbstractStreamableGeneratedEngine streamableEngine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> targetClass, boolean minorUseCase, boolean multipleResult, IConsumer<Object> asyncResultConsumer, boolean shallStopWhenComplete) {
		super(streamableEngine, decoderStack, targetClass, minorUseCase, multipleResult, asyncResultConsumer, shallStopWhenComplete);
	}

    @Override
    public void startObject(Integer classId) throws IOException, FizApiCodecException {
    	// In dynamic mode the base handler takes over the object, and no baseBean is created.
    	if (isDynamic) {
    		super.startObject(classId);
    		return;
    	}
    	baseBean = new CalendarBean();
    }

	@Override
	public Class<?> startObjectProperty(String key) throws IOException, FizApiCodecException {
		// Each known key stores itself in currentKey and returns the class its value should be
		// decoded as; that saved key later selects the setter in endObjectProperty.
		if ("activated".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("calendars".equals(key)) {
		   	currentKey = key;
			IConsumer<Object> asyncPropertyResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			BaseDecodeParamHandler listHandlerInstance = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(CalendarBean.class, "E", null, null)}), false, false, asyncPropertyResultConsumer, false);
	  		decoderStack.push(listHandlerInstance);
	  		// A null return means no simple value is read for this key; the pushed child consumes
	  		// the list's events instead.
	  		return null;
		}
		if ("color".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("countryCode".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("countryLang".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("errorCode".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("errorMessage".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("familyId".equals(key)) {
		   	currentKey = key;
		   	return MetaId.class;
		}
		if ("icalAble".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("location".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("metaId".equals(key)) {
		   	currentKey = key;
		   	return MetaId.class;
		}
		if ("mine".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("name".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("nameEditable".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("referenceId".equals(key)) {
		   	currentKey = key;
		   	return MetaId.class;
		}
		if ("reminderActivated".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("rights".equals(key)) {
		   	currentKey = key;
			IConsumer<Object> asyncPropertyResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// Rights get their own bean-specific handler rather than the generic base handler used
			// for the collections.
			FizRightBeanDecodeParamHandler beanHandlerInstance = new FizRightBeanDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(FizRightBean.class), false, false, asyncPropertyResultConsumer, false);
	  		decoderStack.push(beanHandlerInstance);
	  		return null;
		}
		if ("shared".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("sharedByAccountId".equals(key)) {
		   	currentKey = key;
		   	return Long.class;
		}
		if ("sharedMemberIds".equals(key)) {
		   	currentKey = key;
			IConsumer<Object> asyncPropertyResultConsumer = new IConsumer<Object>() {
				@Override
				public void accept(Object t) {
					currentValue = t;
					decoderStack.pop();
				}
			};
			// Same pattern as the calendar list, with the element type bound to Long so the child
			// decodes a set of member ids.
			BaseDecodeParamHandler setHandlerInstance = new BaseDecodeParamHandler(engine, decoderStack, GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), false, false, asyncPropertyResultConsumer, false);
	  		decoderStack.push(setHandlerInstance);
	  		return null;
		}
		if ("sharedToAll".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("subtitle".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("type".equals(key)) {
		   	currentKey = key;
		   	// The caller is told to decode this value as CalendarTypeEnum, so endObjectProperty
		   	// casts currentValue straight to the enum.
		   	return CalendarTypeEnum.class;
		}
		if ("url".equals(key)) {
		   	currentKey = key;
		   	return String.class;
		}
		if ("useEventColor".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}
		if ("useEventColorEditable".equals(key)) {
		   	currentKey = key;
		   	return Boolean.class;
		}

		// Keys not listed above are passed to skipProperty, and its result is returned unchanged.
		return skipProperty();
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Dispatches on the key saved by startObjectProperty. Each cast throws ClassCastException
		// if currentValue holds a value of a different type.
		if (("activated".equals(currentKey))) {
		   baseBean.setActivated((Boolean) currentValue);
		} else if (("calendars".equals(currentKey))) {
		  baseBean.setCalendars((List<CalendarBean>) currentValue);
		} else if (("color".equals(currentKey))) {
		  baseBean.setColor((String) currentValue);
		} else if (("countryCode".equals(currentKey))) {
		  baseBean.setCountryCode((String) currentValue);
		} else if (("countryLang".equals(currentKey))) {
		  baseBean.setCountryLang((String) currentValue);
		} else if (("errorCode".equals(currentKey))) {
		  baseBean.setErrorCode((String) currentValue);
		} else if (("errorMessage".equals(currentKey))) {
		  baseBean.setErrorMessage((String) currentValue);
		} else if (("familyId".equals(currentKey))) {
		  baseBean.setFamilyId((MetaId) currentValue);
		} else if (("icalAble".equals(currentKey))) {
		   baseBean.setIcalAble((Boolean) currentValue);
		} else if (("location".equals(currentKey))) {
		  baseBean.setLocation((String) currentValue);
		} else if (("metaId".equals(currentKey))) {
		  baseBean.setMetaId((MetaId) currentValue);
		} else if (("mine".equals(currentKey))) {
		   baseBean.setMine((Boolean) currentValue);
		} else if (("name".equals(currentKey))) {
			// Only name goes through validation. The StringPrimitiveCodec taken from the engine's
			// object factory checks it with 500 and the key, and its returned value replaces
			// currentValue before the setter runs.
			StringPrimitiveCodec validatorCodec = engine.getCodecConfiguration().getObjectFactory().get(StringPrimitiveCodec.class);
			currentValue = validatorCodec.validate((String) currentValue, 500, "name");
		    baseBean.setName((String) currentValue);
		} else if (("nameEditable".equals(currentKey))) {
		   baseBean.setNameEditable((Boolean) currentValue);
		} else if (("referenceId".equals(currentKey))) {
		  baseBean.setReferenceId((MetaId) currentValue);
		} else if (("reminderActivated".equals(currentKey))) {
		   baseBean.setReminderActivated((Boolean) currentValue);
		} else if (("rights".equals(currentKey))) {
		  baseBean.setRights((FizRightBean) currentValue);
		} else if (("shared".equals(currentKey))) {
		   baseBean.setShared((Boolean) currentValue);
		} else if (("sharedByAccountId".equals(currentKey))) {
		   baseBean.setSharedByAccountId((Long) currentValue);
		} else if (("sharedMemberIds".equals(currentKey))) {
		  baseBean.setSharedMemberIds((Set<Long>) currentValue);
		} else if (("sharedToAll".equals(currentKey))) {
		   baseBean.setSharedToAll((Boolean) currentValue);
		} else if (("subtitle".equals(currentKey))) {
		  baseBean.setSubtitle((String) currentValue);
		} else if (("type".equals(currentKey))) {
		  baseBean.setType((CalendarTypeEnum) currentValue);
		} else if (("url".equals(currentKey))) {
		  baseBean.setUrl((String) currentValue);
		} else if (("useEventColor".equals(currentKey))) {
		   baseBean.setUseEventColor((Boolean) currentValue);
		} else if (("useEventColorEditable".equals(currentKey))) {
		   baseBean.setUseEventColorEditable((Boolean) currentValue);
		} else {
		   // Any currentKey outside this list ends here, including null, since every equals test
		   // against null is false.
		   throw new FizApiCodecException("The "+ currentKey + " key is unknown in the bean ");
		}
		// Returns true after any stored property; the unknown-key case throws rather than
		// returning false.
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		// currentValue ends up holding the finished bean, which is passed to resultConsumer. The
		// method returns false only when shallStopParsingWhenComplete is set.
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}

}
