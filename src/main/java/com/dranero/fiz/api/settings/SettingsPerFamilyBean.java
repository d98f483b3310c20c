package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import java.io.Serializable;

/**
 * Bean form of ISettingsPerFamily; the wire annotations live on ISettingsPerFamily.
 */
@EncodableClass(id = 732899066)
public class SettingsPerFamilyBean implements ISettingsPerFamily, Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private Long accountId;
	private MetaId familyId;
	private Boolean editable;
	private GeolocSharingEnum geolocSharing;
	private Integer calendarFirstDayOfWeek;
	private Boolean calendarWeekNb;
	private Integer mealplannerFirstDayOfWeek;
	private Boolean showDishes;
	private Boolean showSmartCard;
	private Boolean showDidYouKnow;
	private Boolean dailyBriefPushActivated;
	private Boolean dailyBriefNothingPlannedActivated;
	private Integer dailyBriefHourOfDelivery;
	private ReminderTypeEnum defaultReminderType;
	private ReminderUnitEnum defaultReminderUnit;
	private Integer defaultReminderValue;
	private MetaId specialDaysColorBirthdayMetaId;
	private MetaId specialDaysColorAnniversaryMetaId;
	private MetaId specialDaysColorCelebrationMetaId;
	private Boolean specialDaysFullName;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public GeolocSharingEnum getGeolocSharing() {
		return geolocSharing;
	}

	public void setGeolocSharing(GeolocSharingEnum geolocSharing) {
		this.geolocSharing = geolocSharing;
	}

	public Integer getCalendarFirstDayOfWeek() {
		return calendarFirstDayOfWeek;
	}

	public void setCalendarFirstDayOfWeek(Integer calendarFirstDayOfWeek) {
		this.calendarFirstDayOfWeek = calendarFirstDayOfWeek;
	}

	public Boolean getCalendarWeekNb() {
		return calendarWeekNb;
	}

	public void setCalendarWeekNb(Boolean calendarWeekNb) {
		this.calendarWeekNb = calendarWeekNb;
	}

	public Integer getMealplannerFirstDayOfWeek() {
		return mealplannerFirstDayOfWeek;
	}

	public void setMealplannerFirstDayOfWeek(Integer mealplannerFirstDayOfWeek) {
		this.mealplannerFirstDayOfWeek = mealplannerFirstDayOfWeek;
	}

	public Boolean getShowDishes() {
		return showDishes;
	}

	public void setShowDishes(Boolean showDishes) {
		this.showDishes = showDishes;
	}

	public Boolean getShowSmartCard() {
		return showSmartCard;
	}

	public void setShowSmartCard(Boolean showSmartCard) {
		this.showSmartCard = showSmartCard;
	}

	public Boolean getShowDidYouKnow() {
		return showDidYouKnow;
	}

	public void setShowDidYouKnow(Boolean showDidYouKnow) {
		this.showDidYouKnow = showDidYouKnow;
	}

	public Boolean getDailyBriefPushActivated() {
		return dailyBriefPushActivated;
	}

	public void setDailyBriefPushActivated(Boolean dailyBriefPushActivated) {
		this.dailyBriefPushActivated = dailyBriefPushActivated;
	}

	public Boolean getDailyBriefNothingPlannedActivated() {
		return dailyBriefNothingPlannedActivated;
	}

	public void setDailyBriefNothingPlannedActivated(Boolean dailyBriefNothingPlannedActivated) {
		this.dailyBriefNothingPlannedActivated = dailyBriefNothingPlannedActivated;
	}

	public Integer getDailyBriefHourOfDelivery() {
		return dailyBriefHourOfDelivery;
	}

	public void setDailyBriefHourOfDelivery(Integer dailyBriefHourOfDelivery) {
		this.dailyBriefHourOfDelivery = dailyBriefHourOfDelivery;
	}

	public ReminderTypeEnum getDefaultReminderType() {
		return defaultReminderType;
	}

	public void setDefaultReminderType(ReminderTypeEnum defaultReminderType) {
		this.defaultReminderType = defaultReminderType;
	}

	public ReminderUnitEnum getDefaultReminderUnit() {
		return defaultReminderUnit;
	}

	public void setDefaultReminderUnit(ReminderUnitEnum defaultReminderUnit) {
		this.defaultReminderUnit = defaultReminderUnit;
	}

	public Integer getDefaultReminderValue() {
		return defaultReminderValue;
	}

	public void setDefaultReminderValue(Integer defaultReminderValue) {
		this.defaultReminderValue = defaultReminderValue;
	}

	public MetaId getSpecialDaysColorBirthdayMetaId() {
		return specialDaysColorBirthdayMetaId;
	}

	public void setSpecialDaysColorBirthdayMetaId(MetaId specialDaysColorBirthdayMetaId) {
		this.specialDaysColorBirthdayMetaId = specialDaysColorBirthdayMetaId;
	}

	public MetaId getSpecialDaysColorAnniversaryMetaId() {
		return specialDaysColorAnniversaryMetaId;
	}

	public void setSpecialDaysColorAnniversaryMetaId(MetaId specialDaysColorAnniversaryMetaId) {
		this.specialDaysColorAnniversaryMetaId = specialDaysColorAnniversaryMetaId;
	}

	public MetaId getSpecialDaysColorCelebrationMetaId() {
		return specialDaysColorCelebrationMetaId;
	}

	public void setSpecialDaysColorCelebrationMetaId(MetaId specialDaysColorCelebrationMetaId) {
		this.specialDaysColorCelebrationMetaId = specialDaysColorCelebrationMetaId;
	}

	public Boolean getSpecialDaysFullName() {
		return specialDaysFullName;
	}

	public void setSpecialDaysFullName(Boolean specialDaysFullName) {
		this.specialDaysFullName = specialDaysFullName;
	}
}
