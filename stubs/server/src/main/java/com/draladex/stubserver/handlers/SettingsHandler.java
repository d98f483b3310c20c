/*
 * Stand-in for the app's backend server (not the real server): "settings" calls.
 */
package com.draladex.stubserver.handlers;

import com.dranero.fiz.api.settings.FeedbackTypeEnum;
import com.draladex.stubserver.StubLog;
import java.util.ArrayList;
import java.util.List;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;
import com.dranero.fiz.api.settings.AiInboxResponseBean;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.ISettingsApi;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.settings.MailNotificationTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.settings.SettingsPerFamilyBean;

/** {@link ISettingsApi}: settingsget, settingsset, settingsgetperfamily, settingssetperfamily, settingsshutdowngeolocsharing, settingsaiinboxcheck, settingsaiinboxsave. */
public class SettingsHandler extends ApiHandler {

	public SettingsHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return ISettingsApi.class;
	}

	/** the feedback the members sent (account id, type, score, comment), kept for the team that would read it */
	private final List<Object[]> feedbacks = new ArrayList<>();

	/** settingsfeedback: keeps a member's score and comment on a part of the app */
	public boolean feedback(FeedbackTypeEnum type, Integer score, String comment) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		feedbacks.add(new Object[] { account.id, type, score, comment });
		StubLog.log("feedback on " + type + " from account " + account.id + ": " + score + " " + comment);
		return true;
	}

	public SettingsBean get() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		SettingsBean settings = state.settingsOf(account().id);
		StubState.Family family = ctx().familyOrNull();
		settings.setFamilyId(family == null ? null : new MetaId(com.dranero.fiz.api.common.MetaIdTypeEnum.family, family.id));
		return settings;
	}

	public SettingsBean set(Boolean pushGlobal, Boolean pushForEvent, Boolean pushForMessage, Boolean pushForCheckin, Boolean pushForPicture,
			Boolean geoTrackingHistory, Boolean reminderNotificationEnabled, Boolean pushForTask, Boolean pushForStatus, Boolean pushForComment,
			Boolean pushForBestMoment, Boolean pushForTimetable, Boolean pushForBudget, Boolean pushForFiler, Boolean pushForSpecialDays,
			MailNotificationTypeEnum pushByEmail, Boolean promoAccept, Boolean pushForMealPlanner, Boolean pushForRecipe, Boolean pushForContact)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		SettingsBean s = state.settingsOf(account().id);
		if (pushGlobal != null) s.setPushGlobal(pushGlobal);
		if (pushForEvent != null) s.setPushForEvent(pushForEvent);
		if (pushForMessage != null) s.setPushForMessage(pushForMessage);
		if (pushForCheckin != null) s.setPushForCheckin(pushForCheckin);
		if (pushForPicture != null) s.setPushForPicture(pushForPicture);
		if (geoTrackingHistory != null) s.setGeoTrackingHistory(geoTrackingHistory);
		if (reminderNotificationEnabled != null) s.setReminderNotificationEnabled(reminderNotificationEnabled);
		if (pushForTask != null) s.setPushForTask(pushForTask);
		if (pushForStatus != null) s.setPushForStatus(pushForStatus);
		if (pushForComment != null) s.setPushForComment(pushForComment);
		if (pushForBestMoment != null) s.setPushForBestMoment(pushForBestMoment);
		if (pushForTimetable != null) s.setPushForTimetable(pushForTimetable);
		if (pushForBudget != null) s.setPushForBudget(pushForBudget);
		if (pushForFiler != null) s.setPushForFiler(pushForFiler);
		if (pushForSpecialDays != null) s.setPushForSpecialDays(pushForSpecialDays);
		if (pushByEmail != null) s.setPushByEmail(pushByEmail);
		if (promoAccept != null) s.setPromoAccept(promoAccept);
		if (pushForMealPlanner != null) s.setPushForMealPlanner(pushForMealPlanner);
		if (pushForRecipe != null) s.setPushForRecipe(pushForRecipe);
		if (pushForContact != null) s.setPushForContact(pushForContact);
		return get();
	}

	private SettingsPerFamilyBean perFamily(long accountId, long familyId) {
		return state.settingsPerFamily.computeIfAbsent(accountId + "/" + familyId, key -> {
			SettingsPerFamilyBean bean = new SettingsPerFamilyBean();
			bean.setAccountId(accountId);
			bean.setFamilyId(new MetaId(com.dranero.fiz.api.common.MetaIdTypeEnum.family, familyId));
			bean.setEditable(Boolean.TRUE);
			bean.setGeolocSharing(GeolocSharingEnum.ALWAYS);
			bean.setCalendarFirstDayOfWeek(1);
			bean.setCalendarWeekNb(Boolean.FALSE);
			bean.setMealplannerFirstDayOfWeek(1);
			bean.setShowDishes(Boolean.TRUE);
			bean.setShowSmartCard(Boolean.TRUE);
			bean.setShowDidYouKnow(Boolean.TRUE);
			bean.setDailyBriefPushActivated(Boolean.FALSE);
			bean.setDailyBriefNothingPlannedActivated(Boolean.FALSE);
			bean.setDailyBriefHourOfDelivery(8);
			bean.setSpecialDaysFullName(Boolean.FALSE);
			// no default reminder, as the app writes its "No reminder" (a null type is no row of its picker)
			bean.setDefaultReminderType(ReminderTypeEnum.NONE);
			bean.setDefaultReminderUnit(ReminderUnitEnum.SOMETHING_ELSE);
			bean.setDefaultReminderValue(-1);
			return bean;
		});
	}

	public ISettingsPerFamily getPerFamily(MetaId familyId) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		long id;
		if (familyId != null && familyId.getOwnerId() != null) {
			if (!state.isMember(familyId.getOwnerId(), account.id)) {
				throw new FizFamilyDoesNotExistException("no family " + familyId + " for this account");
			}
			id = familyId.getOwnerId();
		} else {
			id = family().id;
		}
		return perFamily(account.id, id);
	}

	public ISettingsPerFamily setPerFamily(ISettingsPerFamily bean) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		SettingsPerFamilyBean current = (SettingsPerFamilyBean) getPerFamily(bean == null ? null : bean.getFamilyId());
		if (bean == null) {
			return current;
		}
		if (bean.getGeolocSharing() != null) current.setGeolocSharing(bean.getGeolocSharing());
		if (bean.getCalendarFirstDayOfWeek() != null) current.setCalendarFirstDayOfWeek(bean.getCalendarFirstDayOfWeek());
		if (bean.getCalendarWeekNb() != null) current.setCalendarWeekNb(bean.getCalendarWeekNb());
		if (bean.getMealplannerFirstDayOfWeek() != null) current.setMealplannerFirstDayOfWeek(bean.getMealplannerFirstDayOfWeek());
		if (bean.getShowDishes() != null) current.setShowDishes(bean.getShowDishes());
		if (bean.getShowSmartCard() != null) current.setShowSmartCard(bean.getShowSmartCard());
		if (bean.getShowDidYouKnow() != null) current.setShowDidYouKnow(bean.getShowDidYouKnow());
		if (bean.getDailyBriefPushActivated() != null) current.setDailyBriefPushActivated(bean.getDailyBriefPushActivated());
		if (bean.getDailyBriefNothingPlannedActivated() != null) current.setDailyBriefNothingPlannedActivated(bean.getDailyBriefNothingPlannedActivated());
		if (bean.getDailyBriefHourOfDelivery() != null) current.setDailyBriefHourOfDelivery(bean.getDailyBriefHourOfDelivery());
		if (bean.getDefaultReminderType() != null) current.setDefaultReminderType(bean.getDefaultReminderType());
		if (bean.getDefaultReminderUnit() != null) current.setDefaultReminderUnit(bean.getDefaultReminderUnit());
		if (bean.getDefaultReminderValue() != null) current.setDefaultReminderValue(bean.getDefaultReminderValue());
		if (bean.getSpecialDaysFullName() != null) current.setSpecialDaysFullName(bean.getSpecialDaysFullName());
		if (bean.getSpecialDaysColorBirthdayMetaId() != null) current.setSpecialDaysColorBirthdayMetaId(bean.getSpecialDaysColorBirthdayMetaId());
		if (bean.getSpecialDaysColorAnniversaryMetaId() != null) current.setSpecialDaysColorAnniversaryMetaId(bean.getSpecialDaysColorAnniversaryMetaId());
		if (bean.getSpecialDaysColorCelebrationMetaId() != null) current.setSpecialDaysColorCelebrationMetaId(bean.getSpecialDaysColorCelebrationMetaId());
		current.setAccountId(account.id);
		return current;
	}

	/** domain of the AI inbox addresses */
	static final String AI_INBOX_DOMAIN = "inbox.draladex.test";

	/** the family's AI inbox address, whether [email] (a local part) is free, and a free proposal */
	public AiInboxResponseBean aiinboxcheck(String email) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		AiInboxResponseBean bean = new AiInboxResponseBean();
		bean.setDomain(AI_INBOX_DOMAIN);
		bean.setCurrent(state.aiInboxes.get(family.id));
		bean.setAvailable(email == null || email.isEmpty() || !takenByOther(email, family.id));
		if (bean.getCurrent() == null) {
			String base = family.name == null ? "family" : family.name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
			String alternative = base.isEmpty() ? "family" + family.id : base;
			for (int i = 2; takenByOther(alternative, family.id); i++) alternative = base + i;
			bean.setAlternative(alternative);
		}
		return bean;
	}

	/** sets (null: removes) the family's AI inbox address */
	public AiInboxResponseBean aiinboxsave(String email)
			throws FizApiInvalidParameterException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		if (email == null || email.isEmpty()) {
			state.aiInboxes.remove(family.id);
		} else if (!email.matches("[A-Za-z0-9._-]+")) {
			throw new FizApiInvalidParameterException("invalid AI inbox address " + email);
		} else if (takenByOther(email, family.id)) {
			throw new FizApiInvalidParameterException("AI inbox address " + email + " is taken");
		} else {
			state.aiInboxes.put(family.id, email.toLowerCase(java.util.Locale.ROOT));
		}
		return aiinboxcheck("");
	}

	private boolean takenByOther(String email, long familyId) {
		return state.aiInboxes.entrySet().stream().anyMatch(e -> e.getKey() != familyId && e.getValue().equalsIgnoreCase(email));
	}

	/** stops sharing the position in every circle of the account */
	public boolean shutdowngeolocsharing() throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		for (StubState.Family family : state.familiesOf(account.id)) {
			perFamily(account.id, family.id).setGeolocSharing(GeolocSharingEnum.NEVER);
		}
		return true;
	}
}
