package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * Futured twin of ISettingsApi: same methods, results delivered through FutureResult.
 */
public interface ISettingsApiFutured {

	FutureResult<ISettingsPerFamily> setPerFamily(ISettingsPerFamily bean);

	FutureResult<SettingsBean> get();

	FutureResult<AiInboxResponseBean> aiinboxsave(String email);

	FutureResult<SettingsBean> set(Boolean pushGlobal, Boolean pushForEvent, Boolean pushForMessage, Boolean pushForCheckin,
			Boolean pushForPicture, Boolean geoTrackingHistory, Boolean reminderNotificationEnabled, Boolean pushForTask,
			Boolean pushForStatus, Boolean pushForComment, Boolean pushForBestMoment, Boolean pushForTimetable,
			Boolean pushForBudget, Boolean pushForFiler, Boolean pushForSpecialDays, MailNotificationTypeEnum pushByEmail,
			Boolean promoAccept, Boolean pushForMealPlanner, Boolean pushForRecipe, Boolean pushForContact);

	FutureResult<AiInboxResponseBean> aiinboxcheck(String email);

	FutureResult<ISettingsPerFamily> getPerFamily(MetaId familyId);

	FutureResult<Boolean> feedback(FeedbackTypeEnum type, Integer score, String comment);

	FutureResult<Boolean> shutdowngeolocsharing();
}
