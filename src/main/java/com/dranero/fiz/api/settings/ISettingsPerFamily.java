package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import java.io.Serializable;

/**
 * Settings of the logged account in one family: geoloc sharing, calendar and meal planner display,
 * daily brief, default reminder and special-day colors. SettingsPerFamilyBean implements it.
 */
@EncodableClass(id = 1698173929)
public interface ISettingsPerFamily extends Serializable {

	Long getAccountId();

	@Encodable(isNullable = true)
	void setAccountId(Long accountId);

	MetaId getFamilyId();

	@Encodable(isNullable = true)
	void setFamilyId(MetaId familyId);

	Boolean getEditable();

	@Encodable(isNullable = true)
	void setEditable(Boolean editable);

	GeolocSharingEnum getGeolocSharing();

	@Encodable(isNullable = true)
	void setGeolocSharing(GeolocSharingEnum geolocSharing);

	Integer getCalendarFirstDayOfWeek();

	@Encodable(isNullable = true)
	void setCalendarFirstDayOfWeek(Integer calendarFirstDayOfWeek);

	Boolean getCalendarWeekNb();

	@Encodable(isNullable = true)
	void setCalendarWeekNb(Boolean calendarWeekNb);

	Integer getMealplannerFirstDayOfWeek();

	@Encodable(isNullable = true)
	void setMealplannerFirstDayOfWeek(Integer mealplannerFirstDayOfWeek);

	Boolean getShowDishes();

	@Encodable(isNullable = true)
	void setShowDishes(Boolean showDishes);

	Boolean getShowSmartCard();

	@Encodable(isNullable = true)
	void setShowSmartCard(Boolean showSmartCard);

	Boolean getShowDidYouKnow();

	@Encodable(isNullable = true)
	void setShowDidYouKnow(Boolean showDidYouKnow);

	Boolean getDailyBriefPushActivated();

	@Encodable(isNullable = true)
	void setDailyBriefPushActivated(Boolean dailyBriefPushActivated);

	Boolean getDailyBriefNothingPlannedActivated();

	@Encodable(isNullable = true)
	void setDailyBriefNothingPlannedActivated(Boolean dailyBriefNothingPlannedActivated);

	Integer getDailyBriefHourOfDelivery();

	@Encodable(isNullable = true)
	void setDailyBriefHourOfDelivery(Integer dailyBriefHourOfDelivery);

	ReminderTypeEnum getDefaultReminderType();

	@Encodable(isNullable = true)
	void setDefaultReminderType(ReminderTypeEnum defaultReminderType);

	ReminderUnitEnum getDefaultReminderUnit();

	@Encodable(isNullable = true)
	void setDefaultReminderUnit(ReminderUnitEnum defaultReminderUnit);

	Integer getDefaultReminderValue();

	@Encodable(isNullable = true)
	void setDefaultReminderValue(Integer defaultReminderValue);

	MetaId getSpecialDaysColorBirthdayMetaId();

	@Encodable(value = "specialdaysColorBirthday", isNullable = true)
	void setSpecialDaysColorBirthdayMetaId(MetaId specialDaysColorBirthdayMetaId);

	MetaId getSpecialDaysColorAnniversaryMetaId();

	@Encodable(value = "specialdaysColorAnniversary", isNullable = true)
	void setSpecialDaysColorAnniversaryMetaId(MetaId specialDaysColorAnniversaryMetaId);

	MetaId getSpecialDaysColorCelebrationMetaId();

	@Encodable(value = "specialdaysColorCelebration", isNullable = true)
	void setSpecialDaysColorCelebrationMetaId(MetaId specialDaysColorCelebrationMetaId);

	Boolean getSpecialDaysFullName();

	@Encodable(value = "specialdaysFullname", isNullable = true)
	void setSpecialDaysFullName(Boolean specialDaysFullName);
}
