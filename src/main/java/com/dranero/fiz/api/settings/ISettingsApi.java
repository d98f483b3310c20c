package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;

/**
 * Account settings (notifications, e-mails, geoloc sharing) and per-family settings. Call names are
 * "settings" + the method name: settingsget, settingsset, settingsgetperfamily...
 */
@ApiInterface(name = "settings")
public interface ISettingsApi {

	/**
	 * Stores the per-family settings. The bean is sent inlined: its properties are the call
	 * parameters.
	 */
	@ApiMethod(name = "setperfamily")
	public ISettingsPerFamily setPerFamily(@Encodable(value = "bean", isInlined = true) ISettingsPerFamily bean);

	@ApiMethod(name = "get")
	public SettingsBean get();

	/**
	 * Saves the AI inbox address of the family.
	 */
	@ApiMethod(name = "aiinboxsave")
	public AiInboxResponseBean aiinboxsave(@Encodable(value = "email", isNullable = true) String email)
			throws FizApiInvalidParameterException;

	/**
	 * Changes the account settings; null arguments leave the setting as it is.
	 */
	@ApiMethod(name = "set")
	public SettingsBean set(@Encodable(value = "pushGlobal", isNullable = true) Boolean pushGlobal,
			@Encodable(value = "pushForEvent", isNullable = true) Boolean pushForEvent,
			@Encodable(value = "pushForMessage", isNullable = true) Boolean pushForMessage,
			@Encodable(value = "pushForCheckin", isNullable = true) Boolean pushForCheckin,
			@Encodable(value = "pushForPicture", isNullable = true) Boolean pushForPicture,
			@Encodable(value = "geoTrackingHistory", isNullable = true) Boolean geoTrackingHistory,
			@Encodable(value = "reminderNotificationEnabled", isNullable = true) Boolean reminderNotificationEnabled,
			@Encodable(value = "pushForTask", isNullable = true) Boolean pushForTask,
			@Encodable(value = "pushForStatus", isNullable = true) Boolean pushForStatus,
			@Encodable(value = "pushForComment", isNullable = true) Boolean pushForComment,
			@Encodable(value = "pushForBestMoment", isNullable = true) Boolean pushForBestMoment,
			@Encodable(value = "pushForTimetable", isNullable = true) Boolean pushForTimetable,
			@Encodable(value = "pushForBudget", isNullable = true) Boolean pushForBudget,
			@Encodable(value = "pushForFiler", isNullable = true) Boolean pushForFiler,
			@Encodable(value = "pushForSpecialDays", isNullable = true) Boolean pushForSpecialDays,
			@Encodable(value = "pushByEmail", isNullable = true) MailNotificationTypeEnum pushByEmail,
			@Encodable(value = "promoAccept", isNullable = true) Boolean promoAccept,
			@Encodable(value = "pushForMealPlanner", isNullable = true) Boolean pushForMealPlanner,
			@Encodable(value = "pushForRecipe", isNullable = true) Boolean pushForRecipe,
			@Encodable(value = "pushForContact", isNullable = true) Boolean pushForContact);

	/**
	 * Tells whether an AI inbox address is free, without saving it.
	 */
	@ApiMethod(name = "aiinboxcheck")
	public AiInboxResponseBean aiinboxcheck(@Encodable(value = "email", isNullable = true) String email);

	/**
	 * Settings of the logged account in one family (null: the current scope).
	 */
	@ApiMethod(name = "getperfamily")
	public ISettingsPerFamily getPerFamily(@Encodable(value = "familyId", isNullable = true) MetaId familyId);

	/**
	 * Sends a user feedback (a score and/or a comment) about a feature.
	 */
	@ApiMethod(name = "feedback")
	public boolean feedback(@Encodable(value = "type") FeedbackTypeEnum type,
			@Encodable(value = "score", isNullable = true) Integer score,
			@Encodable(value = "comment", isNullable = true) String comment);

	/**
	 * Stops sharing the position in every family.
	 */
	@ApiMethod(name = "shutdowngeolocsharing")
	public boolean shutdowngeolocsharing();
}
