package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;

/**
 * Account settings: which pushes are on, e-mail notifications, geotracking history, promo consent.
 */
@EncodableClass(id = 1234654407)
public class SettingsBean implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private Long accountId;
	private MetaId metaId;
	private MetaId familyId;
	private Boolean pushGlobal;
	private Boolean pushForEvent;
	private Boolean pushForMessage;
	private Boolean pushForCheckin;
	private Boolean pushForPicture;
	private Boolean pushForTask;
	private Boolean pushForStatus;
	private Boolean pushForComment;
	private Boolean pushForBestMoment;
	private Boolean pushForTimetable;
	private Boolean pushForBudget;
	private Boolean pushForFiler;
	private Boolean pushForSpecialDays;
	private Boolean pushForMealPlanner;
	private Boolean pushForRecipe;
	private Boolean pushForContact;
	private MailNotificationTypeEnum pushByEmail;
	private Boolean geoTrackingHistory;
	private Boolean reminderNotificationEnabled;
	private Boolean promoAccept;

	public Long getAccountId() {
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public MetaId getMetaId() {
		return metaId;
	}

	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	@Encodable(isNullable = true)
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public Boolean getPushGlobal() {
		return pushGlobal;
	}

	@Encodable(isNullable = true)
	public void setPushGlobal(Boolean pushGlobal) {
		this.pushGlobal = pushGlobal;
	}

	public Boolean getPushForEvent() {
		return pushForEvent;
	}

	@Encodable(isNullable = true)
	public void setPushForEvent(Boolean pushForEvent) {
		this.pushForEvent = pushForEvent;
	}

	public Boolean getPushForMessage() {
		return pushForMessage;
	}

	@Encodable(isNullable = true)
	public void setPushForMessage(Boolean pushForMessage) {
		this.pushForMessage = pushForMessage;
	}

	public Boolean getPushForCheckin() {
		return pushForCheckin;
	}

	@Encodable(isNullable = true)
	public void setPushForCheckin(Boolean pushForCheckin) {
		this.pushForCheckin = pushForCheckin;
	}

	public Boolean getPushForPicture() {
		return pushForPicture;
	}

	@Encodable(isNullable = true)
	public void setPushForPicture(Boolean pushForPicture) {
		this.pushForPicture = pushForPicture;
	}

	public Boolean getPushForTask() {
		return pushForTask;
	}

	@Encodable(isNullable = true)
	public void setPushForTask(Boolean pushForTask) {
		this.pushForTask = pushForTask;
	}

	public Boolean getPushForStatus() {
		return pushForStatus;
	}

	@Encodable(isNullable = true)
	public void setPushForStatus(Boolean pushForStatus) {
		this.pushForStatus = pushForStatus;
	}

	public Boolean getPushForComment() {
		return pushForComment;
	}

	@Encodable(isNullable = true)
	public void setPushForComment(Boolean pushForComment) {
		this.pushForComment = pushForComment;
	}

	public Boolean getPushForBestMoment() {
		return pushForBestMoment;
	}

	@Encodable(isNullable = true)
	public void setPushForBestMoment(Boolean pushForBestMoment) {
		this.pushForBestMoment = pushForBestMoment;
	}

	public Boolean getPushForTimetable() {
		return pushForTimetable;
	}

	@Encodable(isNullable = true)
	public void setPushForTimetable(Boolean pushForTimetable) {
		this.pushForTimetable = pushForTimetable;
	}

	public Boolean getPushForBudget() {
		return pushForBudget;
	}

	@Encodable(isNullable = true)
	public void setPushForBudget(Boolean pushForBudget) {
		this.pushForBudget = pushForBudget;
	}

	public Boolean getPushForFiler() {
		return pushForFiler;
	}

	@Encodable(isNullable = true)
	public void setPushForFiler(Boolean pushForFiler) {
		this.pushForFiler = pushForFiler;
	}

	public Boolean getPushForSpecialDays() {
		return pushForSpecialDays;
	}

	@Encodable(isNullable = true)
	public void setPushForSpecialDays(Boolean pushForSpecialDays) {
		this.pushForSpecialDays = pushForSpecialDays;
	}

	public Boolean getPushForMealPlanner() {
		return pushForMealPlanner;
	}

	@Encodable(isNullable = true)
	public void setPushForMealPlanner(Boolean pushForMealPlanner) {
		this.pushForMealPlanner = pushForMealPlanner;
	}

	public Boolean getPushForRecipe() {
		return pushForRecipe;
	}

	@Encodable(isNullable = true)
	public void setPushForRecipe(Boolean pushForRecipe) {
		this.pushForRecipe = pushForRecipe;
	}

	public Boolean getPushForContact() {
		return pushForContact;
	}

	@Encodable(isNullable = true)
	public void setPushForContact(Boolean pushForContact) {
		this.pushForContact = pushForContact;
	}

	public MailNotificationTypeEnum getPushByEmail() {
		return pushByEmail;
	}

	@Encodable(isNullable = true)
	public void setPushByEmail(MailNotificationTypeEnum pushByEmail) {
		this.pushByEmail = pushByEmail;
	}

	public Boolean getGeoTrackingHistory() {
		return geoTrackingHistory;
	}

	@Encodable(isNullable = true)
	public void setGeoTrackingHistory(Boolean geoTrackingHistory) {
		this.geoTrackingHistory = geoTrackingHistory;
	}

	public Boolean getReminderNotificationEnabled() {
		return reminderNotificationEnabled;
	}

	@Encodable(isNullable = true)
	public void setReminderNotificationEnabled(Boolean reminderNotificationEnabled) {
		this.reminderNotificationEnabled = reminderNotificationEnabled;
	}

	public Boolean getPromoAccept() {
		return promoAccept;
	}

	@Encodable(isNullable = true)
	public void setPromoAccept(Boolean promoAccept) {
		this.promoAccept = promoAccept;
	}
}
