/*
 * Stand-in for the app's backend server (not the real server): state-to-API-bean conversions of the stand-in.
 */
package com.draladex.stubserver;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.dranero.fiz.api.account.AccountBean;
import com.dranero.fiz.api.account.AccountIdentifierBean;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.ExtendedFamilyBean;
import com.dranero.fiz.api.account.ExtendedFamilyMemberBean;
import com.dranero.fiz.api.account.FamilyBean;
import com.dranero.fiz.api.account.FamilyMemberBean;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationBean;
import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;

/** Builds the API beans sent to the client from the in-memory state. */
public final class Beans {

	/** premium-only features (by PremiumRightBean property name, lower case fragments) */
	private static final List<String> PREMIUM_FEATURES = Arrays.asList("budget", "mealplanner", "recipe", "timetable", "specialdays", "canlink", "alexa",
			"aiimport", "filer", "recurringtask", "hidesmartcard", "launchpadorderedtiles");

	private Beans() {
	}

	public static MetaId accountMetaId(long accountId) {
		return new MetaId(MetaIdTypeEnum.account, accountId);
	}

	public static MetaId familyMetaId(long familyId) {
		return new MetaId(MetaIdTypeEnum.family, familyId);
	}

	public static MetaId invitationMetaId(StubState.Invitation invitation) {
		return new MetaId(MetaIdTypeEnum.invitation, invitation.familyId, invitation.id);
	}

	public static AccountLoginInfo loginInfo(StubState state, StubState.Account account, String baseUrl) {
		AccountLoginInfo info = new AccountLoginInfo();
		info.setAccountId(account.id);
		info.setHasFamily(!state.familiesOf(account.id).isEmpty());
		info.setTermsChecked(account.termsChecked);
		info.setTermsHtcChecked(account.termsHtcChecked);
		info.setTermsOrangeFamilyPlaceChecked(account.termsOrangeFamilyPlaceChecked);
		info.setTermsSprintChecked(account.termsSprintChecked);
		info.setTermsProximusFamilyChecked(account.termsProximusFamilyChecked);
		info.setTokenCsrf(Integer.toHexString((account.id + ":" + account.creationDate.getTime()).hashCode()));
		info.setWebApiUrl(baseUrl + "/api");
		return info;
	}

	public static AccountIdentifierBean identifier(StubState.Account account) {
		AccountIdentifierBean identifier = new AccountIdentifierBean();
		identifier.setAccountIdentifierId(account.identifierId);
		identifier.setTypeEnum(account.identifierType);
		identifier.setValue(account.identifier);
		identifier.setValidated(account.identifierValidated);
		return identifier;
	}

	public static AccountBean account(StubState.Account account) {
		AccountBean bean = new AccountBean();
		bean.setAccountId(account.id);
		bean.setMetaId(accountMetaId(account.id));
		bean.setName(account.displayName());
		bean.setDeleted(false);
		bean.setTermsChecked(account.termsChecked);
		bean.setTermsHtcChecked(account.termsHtcChecked);
		bean.setTermsOrangeFamilyPlaceChecked(account.termsOrangeFamilyPlaceChecked);
		bean.setTermsSprintChecked(account.termsSprintChecked);
		bean.setTermsProximusFamilyChecked(account.termsProximusFamilyChecked);
		bean.setCreationDate(account.creationDate);
		bean.setLastLoginDate(account.lastLoginDate);
		Set<IAccountIdentifier> identifiers = new LinkedHashSet<>();
		identifiers.add(identifier(account));
		bean.setAccountIdentifiers(identifiers);
		return bean;
	}

	/** fills the profile part of a bean (ProfileBean or one of its member subclasses) */
	public static <P extends ProfileBean> P fillProfile(P profile, StubState.Account account, Long familyId) {
		profile.setProfileId(account.id);
		profile.setAccountId(account.id);
		profile.setOwnerId(account.id);
		profile.setProfileFamilyId(familyId);
		profile.setFirstName(account.displayName());
		profile.setLastName(account.lastName);
		profile.setGender(account.gender);
		profile.setBirthDate(account.birthday);
		profile.setTimeZone(account.timeZone);
		profile.setLocale(account.locale);
		profile.setColor(account.color);
		profile.setMetaId(accountMetaId(account.id));
		profile.setIsAccountDeleted(Boolean.FALSE);
		profile.setDevices(new LinkedHashSet<>()); // phones and addresses of the profile: none kept by the stand-in
		profile.setAddresses(new LinkedHashSet<>());
		URI picture = uri(account.picture);
		profile.setPictureDefault(picture == null);
		if (picture != null) {
			profile.setPictureURI(picture);
			profile.setPictureURIs(new URI[] { picture });
		}
		return profile;
	}

	public static ProfileBean profile(StubState.Account account, Long familyId) {
		return fillProfile(new ProfileBean(), account, familyId);
	}

	public static FamilyMemberBean member(StubState state, StubState.Family family, StubState.Member member) {
		StubState.Account account = state.accounts.get(member.accountId);
		FamilyMemberBean bean = fillProfile(new FamilyMemberBean(), account, family.id);
		bean.setAccount(account(account));
		bean.setFamilyId(familyMetaId(family.id));
		bean.setFamilyRole(member.role);
		bean.setCustomFamilyRole(member.customRole);
		bean.setAdminRight(member.right);
		bean.setIsFirstFamily(account.firstFamilyId != null && account.firstFamilyId == family.id);
		bean.setJoinDate(member.joinDate);
		bean.setLastLoginDate(account.lastLoginDate);
		return bean;
	}

	public static ExtendedFamilyMemberBean extendedMember(StubState state, StubState.Family family, StubState.Member member, long loggedAccountId) {
		StubState.Account account = state.accounts.get(member.accountId);
		ExtendedFamilyMemberBean bean = fillProfile(new ExtendedFamilyMemberBean(), account, family.id);
		bean.setAccount(account(account));
		bean.setFamilyId(familyMetaId(family.id));
		bean.setFamilyRole(member.role);
		bean.setCustomFamilyRole(member.customRole);
		bean.setAdminRight(member.right);
		bean.setIsFirstFamily(account.firstFamilyId != null && account.firstFamilyId == family.id);
		bean.setJoinDate(member.joinDate);
		bean.setLastLoginDate(account.lastLoginDate);
		// the member is its own account (setAccount stores nothing): the account part is filled here
		bean.setName(account.displayName());
		bean.setCreationDate(account.creationDate);
		bean.setDeleted(false);
		Set<IAccountIdentifier> identifiers = new LinkedHashSet<>();
		identifiers.add(identifier(account));
		bean.setAccountIdentifiers(identifiers);
		bean.setTermsChecked(account.termsChecked);
		bean.setTermsHtcChecked(account.termsHtcChecked);
		bean.setTermsOrangeFamilyPlaceChecked(account.termsOrangeFamilyPlaceChecked);
		bean.setTermsSprintChecked(account.termsSprintChecked);
		bean.setTermsProximusFamilyChecked(account.termsProximusFamilyChecked);
		bean.setLoggedAccount(member.accountId == loggedAccountId);
		bean.setPanicButtonActivated(member.panic);
		bean.setFWPremiumMemberSubscriber(account.premium);
		return bean;
	}

	private static void fillFamily(FamilyBean bean, StubState state, StubState.Family family) {
		bean.setFamilyId(family.id);
		bean.setMetaId(familyMetaId(family.id));
		bean.setName(family.name);
		Set<IFamilyMember> members = new LinkedHashSet<>();
		for (StubState.Member member : family.members.values()) {
			members.add(member(state, family, member));
		}
		bean.setFamilyMembers(members);
		URI cover = uri(family.cover);
		bean.setCoverDefault(cover == null);
		if (cover != null) {
			bean.setCoverUri(cover);
		} else {
			// as the real server: a circle without its own cover shows the default one (coverDefault tells it apart)
			bean.setCoverUri(URI.create(CallContext.current().baseUrl + "/media/default-cover"));
		}
		URI picture = uri(family.picture);
		bean.setPictureDefault(picture == null);
		if (picture != null) {
			bean.setPictureUri(picture);
			bean.setPictureURIs(new URI[] { picture });
		}
	}

	public static FamilyBean family(StubState state, StubState.Family family) {
		FamilyBean bean = new FamilyBean();
		fillFamily(bean, state, family);
		return bean;
	}

	public static ExtendedFamilyBean extendedFamily(StubState state, StubState.Family family, StubState.Account logged, boolean withState, String baseUrl) {
		ExtendedFamilyBean bean = new ExtendedFamilyBean();
		fillFamily(bean, state, family);
		Set<IExtendedFamilyMember> members = new LinkedHashSet<>();
		for (StubState.Member member : family.members.values()) {
			members.add(extendedMember(state, family, member, logged.id));
		}
		bean.setExtendedFamilyMembers(members);
		bean.setDeletedProfiles(new java.util.HashMap<Long, com.dranero.fiz.api.profile.IProfile>()); // members who left: none are kept here
		bean.setIsFirstFamily(logged.firstFamilyId != null && logged.firstFamilyId == family.id);
		bean.setWallCounter(state.objects.count(family.id, MetaIdTypeEnum.wall));
		List<IInvitation> invitations = new ArrayList<>();
		for (StubState.Invitation invitation : state.pendingInvitationsOf(family.id)) {
			invitations.add(invitation(state, invitation, logged.id));
		}
		bean.setInvitations(invitations);
		if (withState) {
			bean.setState(accountState(state, logged, logged.deviceId));
		}
		return bean;
	}

	public static InvitationBean invitation(StubState state, StubState.Invitation invitation, long loggedAccountId) {
		InvitationBean bean = new InvitationBean();
		bean.setInvitationId(invitation.id);
		bean.setMetaId(invitationMetaId(invitation));
		bean.setOwnerId(invitation.ownerId);
		bean.setFamilyId(familyMetaId(invitation.familyId));
		bean.setAccountId(invitation.inviteeId);
		bean.setFirstname(invitation.firstName);
		bean.setCreationdate(invitation.creationDate);
		bean.setFamilyRole(invitation.role);
		bean.setAdminRights(invitation.right);
		bean.setCustomFamilyRole(invitation.customRole);
		bean.setInvitationStatus(invitation.status);
		bean.setPictureDefault(Boolean.TRUE);
		com.dranero.fiz.api.account.TokenBean token = new com.dranero.fiz.api.account.TokenBean(); // where it was sent (its secret value stays here)
		token.setType(com.dranero.fiz.api.account.TokenTypeEnum.Invitation);
		token.setFamilyId(invitation.familyId);
		token.setEmail(invitation.email);
		token.setSms(invitation.phone);
		token.setCreationDate(invitation.creationDate);
		bean.setToken(token);
		StubState.Family family = state.families.get(invitation.familyId);
		StubState.Member me = family == null ? null : family.members.get(loggedAccountId);
		bean.setEditable(me != null && (invitation.ownerId == loggedAccountId || Rights.isAdmin(me.right)));
		return bean;
	}

	public static PremiumRightBean premium(StubState state, StubState.Account account) {
		PremiumRightBean bean = new PremiumRightBean();
		boolean premium = account.premium;
		for (Method method : PremiumRightBean.class.getMethods()) {
			if (!method.getName().startsWith("set") || method.getParameterCount() != 1) {
				continue;
			}
			String property = method.getName().substring(3).toLowerCase(Locale.ROOT);
			boolean premiumOnly = PREMIUM_FEATURES.stream().anyMatch(property::contains);
			try {
				if (method.getParameterTypes()[0] == PremiumRightFlagEnum.class) {
					method.invoke(bean, premium || !premiumOnly ? PremiumRightFlagEnum.OK : PremiumRightFlagEnum.KO_PREMIUM);
				} else if (method.getParameterTypes()[0] == Boolean.class) {
					method.invoke(bean, Boolean.FALSE); // flags not set below are off
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		int founded = 0;
		for (StubState.Family family : state.familiesOf(account.id)) {
			if (family.founderId == account.id) {
				founded++;
			}
		}
		if (!premium && founded >= StubState.FREE_FAMILY_LIMIT) {
			bean.setCanFoundFamily(PremiumRightFlagEnum.KO_PREMIUM);
		}
		bean.setFWPremiumMemberSubscriber(premium);
		bean.setFWPremiumPopup(premium); // the app reads it as "the family is premium"
		bean.setPremiumIntroPopupTypeOfPeriod(premium ? null : com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum.MONTHLY); // unpaid accounts are offered the monthly plan
		bean.setVideoAvailable(premium);
		bean.setPhotoHD(premium);
		bean.setAudio(Boolean.TRUE);
		bean.setTasksAvailable(Boolean.TRUE);
		bean.setGeoLocAvailable(Boolean.TRUE);
		bean.setGeoFencingAvailable(premium);
		bean.setTechnicalLimitMembers(StubState.FAMILY_MEMBER_LIMIT);
		bean.setTechnicalLimitEvent(com.draladex.stubserver.handlers.EventHandler.EVENT_LIMIT);
		bean.setTechnicalLimiFamilies(premium ? 10 : StubState.FREE_FAMILY_LIMIT);
		bean.setTechnicalLimitTask(com.draladex.stubserver.handlers.TaskHandler.TASK_LIMIT); bean.setTechnicalLimitTaskList(com.draladex.stubserver.handlers.TaskHandler.LIST_LIMIT); bean.setTaskListHardLimit(com.draladex.stubserver.handlers.TaskHandler.LIST_LIMIT); bean.setTaskListSoftLimit(com.draladex.stubserver.handlers.TaskHandler.LIST_LIMIT); bean.setTechnicalLimitTaskCategory(100);
		bean.setCreditIds(Collections.emptyList());
		return bean;
	}

	public static AccountStateBean accountState(StubState state, StubState.Account account, String deviceId) {
		AccountStateBean bean = new AccountStateBean();
		bean.setAccountId(accountMetaId(account.id));
		bean.setPartnerTypeOfAccount(account.partnerType);
		bean.setPremium(premium(state, account));
		bean.setCredits(Collections.emptyList());
		bean.setDeviceId(deviceId);
		bean.setTimeZone(account.timeZone);
		bean.setLocale(account.locale);
		bean.setPurchaselyActivated(state.standIn.purchaselyActivated);
		com.dranero.fiz.api.account.ProgrammaticAdsBean ads = new com.dranero.fiz.api.account.ProgrammaticAdsBean();
		ads.setActive(false);
		bean.setProgrammaticAds(ads);
		return bean;
	}

	public static SettingsBean defaultSettings(long accountId) {
		SettingsBean bean = new SettingsBean();
		bean.setAccountId(accountId);
		bean.setMetaId(new MetaId(MetaIdTypeEnum.settings, accountId));
		for (Method method : SettingsBean.class.getMethods()) {
			if (method.getName().startsWith("setPush") && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == Boolean.class) {
				try {
					method.invoke(bean, Boolean.TRUE);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		bean.setGeoTrackingHistory(Boolean.TRUE);
		bean.setReminderNotificationEnabled(Boolean.TRUE);
		bean.setPromoAccept(Boolean.FALSE);
		return bean;
	}

	public static Map<MetaId, ProfileBean> profiles(StubState state, StubState.Account logged, Long familyId) {
		Map<MetaId, ProfileBean> map = new LinkedHashMap<>();
		for (Long accountId : state.relatedAccounts(logged.id)) {
			StubState.Account account = state.accounts.get(accountId);
			map.put(accountMetaId(accountId), profile(account, familyId));
		}
		return map;
	}

	static URI uri(java.net.URL url) {
		try {
			return url == null ? null : url.toURI();
		} catch (java.net.URISyntaxException e) {
			return null;
		}
	}
}
