/*
 * Decodes one settings-per-family object from streamed callbacks into a SettingsPerFamilyBean.
 * startObject creates the bean. startObjectProperty records each known key in the inherited
 * currentKey and returns the class its value should be decoded as. endObjectProperty passes the
 * inherited currentValue to the setter for that key, and endObject hands the finished bean to the
 * result consumer. The bean, key and value live in fields shared across these calls, so the calls
 * only work in that order.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class ISettingsPerFamilyDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean filled for the current object. It is assigned only in the non-dynamic branch of
	 * startObject, so the property callbacks depend on startObject having run first.
	 */
	ISettingsPerFamily baseBean;
	
	ISettingsPerFamilyDecodeParamHandler(AbstractStreamableGeneratedEngine decodeEngine, StackAndStreamableCommandDelegate stackAndStreamableCommandDelegate, GenerifiedClass<?> expectedClassParam, boolean isDynamicParam, boolean shallStopParsingWhenCompleteParam, IConsumer<Object> resultConsumerParam, boolean isSourceByteBufferBased) {
		super(decodeEngine, stackAndStreamableCommandDelegate, expectedClassParam, isDynamicParam, shallStopParsingWhenCompleteParam, resultConsumerParam, isSourceByteBufferBased);
	}
	
	/**
	 * In dynamic mode the base handler's startObject handles the object. Otherwise a fresh bean
	 * replaces the reference for each object, so values set on a previous object are not carried
	 * into the next one.
	 */
	@Override
	public void startObject(Integer length) throws IOException, FizApiCodecException {
		if (isDynamic) {
			super.startObject(length);
		} else {
			baseBean = new SettingsPerFamilyBean();
		}		
	}


	/**
	 * Returns the class the caller should decode the value as. For example, key "editable" sets
	 * currentKey to "editable" and returns Boolean.class, so endObjectProperty later casts the
	 * value to Boolean. familyId and the three specialdaysColor keys all expect MetaId. Each key
	 * accepted here needs a branch in endObjectProperty that casts to the same class.
	 */
	@Override
	public Class<?> startObjectProperty(String key)throws IOException, FizApiCodecException {
		if ("accountId".equals(key)) {
			currentKey = key;
			return java.lang.Long.class;
		} else if ("calendarFirstDayOfWeek".equals(key)) {
			currentKey = key;
			return java.lang.Integer.class;
		} else if ("calendarWeekNb".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("dailyBriefHourOfDelivery".equals(key)) {
			currentKey = key;
			return java.lang.Integer.class;
		} else if ("dailyBriefNothingPlannedActivated".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("dailyBriefPushActivated".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("defaultReminderType".equals(key)) {
			currentKey = key;
			return ReminderTypeEnum.class;
		} else if ("defaultReminderUnit".equals(key)) {
			currentKey = key;
			return ReminderUnitEnum.class;
		} else if ("defaultReminderValue".equals(key)) {
			currentKey = key;
			return java.lang.Integer.class;
		} else if ("editable".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("familyId".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("geolocSharing".equals(key)) {
			currentKey = key;
			return GeolocSharingEnum.class;
		} else if ("mealplannerFirstDayOfWeek".equals(key)) {
			currentKey = key;
			return java.lang.Integer.class;
		} else if ("showDidYouKnow".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("showDishes".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("showSmartCard".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		} else if ("specialdaysColorAnniversary".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("specialdaysColorBirthday".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("specialdaysColorCelebration".equals(key)) {
			currentKey = key;
			return MetaId.class;
		} else if ("specialdaysFullname".equals(key)) {
			currentKey = key;
			return java.lang.Boolean.class;
		}
		// Keys matching no branch leave currentKey unchanged here, and the result of skipProperty
		// is returned instead of a class.
		return skipProperty();
	}

	/**
	 * Chooses the setter by currentKey and casts currentValue to the class startObjectProperty
	 * returned for the same key; a value of another class raises ClassCastException. Returns true
	 * whenever a setter runs.
	 */
	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		if ("accountId".equals(currentKey)) {
			baseBean.setAccountId((Long) currentValue);
		} else if ("calendarFirstDayOfWeek".equals(currentKey)) {
			baseBean.setCalendarFirstDayOfWeek((Integer) currentValue);
		} else if ("calendarWeekNb".equals(currentKey)) {
			baseBean.setCalendarWeekNb((Boolean) currentValue);
		} else if ("dailyBriefHourOfDelivery".equals(currentKey)) {
			baseBean.setDailyBriefHourOfDelivery((Integer) currentValue);
		} else if ("dailyBriefNothingPlannedActivated".equals(currentKey)) {
			baseBean.setDailyBriefNothingPlannedActivated((Boolean) currentValue);
		} else if ("dailyBriefPushActivated".equals(currentKey)) {
			baseBean.setDailyBriefPushActivated((Boolean) currentValue);
		} else if ("defaultReminderType".equals(currentKey)) {
			baseBean.setDefaultReminderType((ReminderTypeEnum) currentValue);
		} else if ("defaultReminderUnit".equals(currentKey)) {
			baseBean.setDefaultReminderUnit((ReminderUnitEnum) currentValue);
		} else if ("defaultReminderValue".equals(currentKey)) {
			baseBean.setDefaultReminderValue((Integer) currentValue);
		} else if ("editable".equals(currentKey)) {
			baseBean.setEditable((Boolean) currentValue);
		} else if ("familyId".equals(currentKey)) {
			baseBean.setFamilyId((MetaId) currentValue);
		} else if ("geolocSharing".equals(currentKey)) {
			baseBean.setGeolocSharing((GeolocSharingEnum) currentValue);
		} else if ("mealplannerFirstDayOfWeek".equals(currentKey)) {
			baseBean.setMealplannerFirstDayOfWeek((Integer) currentValue);
		} else if ("showDidYouKnow".equals(currentKey)) {
			baseBean.setShowDidYouKnow((Boolean) currentValue);
		} else if ("showDishes".equals(currentKey)) {
			baseBean.setShowDishes((Boolean) currentValue);
		} else if ("showSmartCard".equals(currentKey)) {
			baseBean.setShowSmartCard((Boolean) currentValue);
		} else if ("specialdaysColorAnniversary".equals(currentKey)) {
			// The "specialdays..." keys feed setters with different spellings
			// (SpecialDays...MetaId, SpecialDaysFullName), so a text search for the key will not
			// find its setter.
			baseBean.setSpecialDaysColorAnniversaryMetaId((MetaId) currentValue);
		} else if ("specialdaysColorBirthday".equals(currentKey)) {
			baseBean.setSpecialDaysColorBirthdayMetaId((MetaId) currentValue);
		} else if ("specialdaysColorCelebration".equals(currentKey)) {
			baseBean.setSpecialDaysColorCelebrationMetaId((MetaId) currentValue);
		} else if ("specialdaysFullname".equals(currentKey)) {
			baseBean.setSpecialDaysFullName((Boolean) currentValue);
		} else {
			// A key with no branch here is rejected with its name in the message, so the key lists
			// in both property methods must stay identical.
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}

		return true;
	}

	/**
	 * Publishes the bean both as currentValue and to resultConsumer. It returns the inverse of
	 * shallStopParsingWhenComplete: false when the flag is true, true when it is false.
	 */
	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		currentValue = baseBean;
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
