/*
 * Decodes a streamed object into a SettingsPerFamilyBean, one property at a time, as a handler on
 * the decoder stack. startObject creates the bean. startObjectProperty maps each known key to the
 * Java type its value should be read as and records the key in currentKey. endObjectProperty then
 * casts currentValue to that type and passes it to the matching setter, and endObject hands the
 * finished bean to resultConsumer. The calls depend on this order: the bean must exist before any
 * setter runs, and a key must be recorded before its value is stored.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.fiz.core.future.IConsumer;

import java.io.IOException;

class SettingsPerFamilyBeanDecodeParamHandler extends BaseDecodeParamHandler {

	/**
	 * Bean being filled between startObject and endObject; in this class it is only created on the
	 * non-dynamic path, and every setter call in endObjectProperty writes into it.
	 */
	SettingsPerFamilyBean baseBean;

	SettingsPerFamilyBeanDecodeParamHandler(AbstractStreamableGeneratedEngine engine, StackAndStreamableCommandDelegate decoderStack, GenerifiedClass<?> gc, boolean isDynamic, boolean isNullable, IConsumer<Object> resultConsumer, boolean shallStopParsing) {
		super(engine, decoderStack, gc, isDynamic, isNullable, resultConsumer, shallStopParsing);
	}

	@Override
	public void startObject(Integer classId) throws IOException, FizApiCodecException {
		//TODO manage null values??
		// TODO manage fiz class id ??
		if (isDynamic) {
			// Dynamic handlers delegate to the base class, and baseBean is not assigned here.
			super.startObject(classId);
		} else {
			// A new bean for each object, so values from an earlier object are not carried into
			// this one.
			baseBean = new SettingsPerFamilyBean();
		}
	}

	@Override
	public Class<?> startObjectProperty(String currentKey) throws IOException, FizApiCodecException {
		//TODO manage null values?? 
		if ("accountId".equals(currentKey)) {
			this.currentKey = currentKey;
			return Long.class;
		} else if ("calendarFirstDayOfWeek".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else if ("calendarWeekNb".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("dailyBriefHourOfDelivery".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else if ("dailyBriefNothingPlannedActivated".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("dailyBriefPushActivated".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("defaultReminderType".equals(currentKey)) {
			this.currentKey = currentKey;
			return ReminderTypeEnum.class;
		} else if ("defaultReminderUnit".equals(currentKey)) {
			this.currentKey = currentKey;
			return ReminderUnitEnum.class;
		} else if ("defaultReminderValue".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else if ("editable".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("familyId".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		} else if ("geolocSharing".equals(currentKey)) {
			this.currentKey = currentKey;
			return GeolocSharingEnum.class;
		} else if ("mealplannerFirstDayOfWeek".equals(currentKey)) {
			this.currentKey = currentKey;
			return Integer.class;
		} else if ("showDidYouKnow".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("showDishes".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("showSmartCard".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else if ("specialdaysColorAnniversary".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		} else if ("specialdaysColorBirthday".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		} else if ("specialdaysColorCelebration".equals(currentKey)) {
			this.currentKey = currentKey;
			return MetaId.class;
		} else if ("specialdaysFullname".equals(currentKey)) {
			this.currentKey = currentKey;
			return Boolean.class;
		} else {
			// Keys outside the list leave currentKey unchanged, and skipProperty decides how the
			// value is consumed.
			return skipProperty();
		}
	}

	@Override
	public boolean endObjectProperty() throws IOException, FizApiCodecException {
		// Uses the key recorded by startObjectProperty and the value decoded since then; a null
		// currentValue passes through the cast and reaches the setter as null.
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
			// The lowercase "specialdays" keys feed the SpecialDays…MetaId setters and, further
			// down, setSpecialDaysFullName, so the wire key and the setter name differ.
			baseBean.setSpecialDaysColorAnniversaryMetaId((MetaId) currentValue);
		} else if ("specialdaysColorBirthday".equals(currentKey)) {
			baseBean.setSpecialDaysColorBirthdayMetaId((MetaId) currentValue);
		} else if ("specialdaysColorCelebration".equals(currentKey)) {
			baseBean.setSpecialDaysColorCelebrationMetaId((MetaId) currentValue);
		} else if ("specialdaysFullname".equals(currentKey)) {
			baseBean.setSpecialDaysFullName((Boolean) currentValue);
		} else {
			// Reached for any key not listed, including a null currentKey, which yields the
			// message "The null key is unknown in the bean ".
			throw new FizApiCodecException("The " + currentKey + " key is unknown in the bean ");
		}
		// Returns true whenever a setter ran without an exception.
		return true;
	}

	@Override
	public boolean endObject() throws IOException, FizApiCodecException {
		//TODO manage null values??
		//TODO manage dynamic
		//TODO validate isCompleteObject
		this.currentValue = baseBean;
		// The consumer receives the bean. The return value is the negation of
		// shallStopParsingWhenComplete, so a handler built to stop when complete returns false.
		resultConsumer.accept(currentValue);
		return !shallStopParsingWhenComplete;
	}
}
