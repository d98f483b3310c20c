/*
 * Stand-in for the app's backend server (not the real server): "google" calls (a Google calendar linked to the circle).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.google.GoogleLinkableCalendarBean;
import com.dranero.fiz.api.google.GoogleTokenType;
import com.dranero.fiz.api.google.IGoogleApi;

/**
 * {@link IGoogleApi}: googlesavetoken2, googlelogin2, googlegetcredential, googleselectcalendar2. The app hands over the
 * tokens of a Google sign-in; each sign-in is one Google account, which holds its primary calendar "My calendar".
 * Credentials (type googleCredential) and linked calendars (type extCalendarGoogle) are kept in the circle's object
 * store; evtcallist lists them.
 */
public class GoogleHandler extends ApiHandler {

	public GoogleHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IGoogleApi.class;
	}

	public GoogleCredentialBean savetoken2(GoogleTokenType tokenType, String accessToken, String refreshToken, Date expiresDate)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (accessToken == null || accessToken.isBlank()) {
			throw new FizApiInvalidParameterException("google savetoken2 needs the access token");
		}
		StubState.Family family = family();
		GoogleCredentialBean credential = new GoogleCredentialBean();
		MetaId id = state.objects.create(family.id, MetaIdTypeEnum.googleCredential, credential);
		credential.setCredentialId(id);
		credential.setName("Google");
		GoogleLinkableCalendarBean calendar = new GoogleLinkableCalendarBean();
		calendar.setGoogleId("google-" + id.getObjectId());
		calendar.setName("My calendar");
		calendar.setColor("#4285F4");
		calendar.setLinked(Boolean.FALSE);
		List<GoogleLinkableCalendarBean> linkable = new ArrayList<>();
		linkable.add(calendar);
		credential.setLinkable(linkable);
		return credential;
	}

	/** the sign-in's code stands for the tokens it is exchanged for */
	public GoogleCredentialBean login2(String code) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return savetoken2(GoogleTokenType.Android, code, null, null);
	}

	public GoogleCredentialBean getcredential(MetaId credentialId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (credentialId == null || credentialId.getType() != MetaIdTypeEnum.googleCredential || credentialId.getOwnerId() == null
				|| credentialId.getOwnerId() != family().id) {
			throw new FizApiModelDoesNotExistException("no google credential " + credentialId);
		}
		return (GoogleCredentialBean) state.objects.get(credentialId);
	}

	/** links the chosen calendars of the account to the circle (a calendar already linked stays as it is) */
	public CalendarSubscriptionResponseBean selectcalendar2(MetaId credentialId, Collection<String> googleIds)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		GoogleCredentialBean credential = getcredential(credentialId);
		List<MetaId> created = new ArrayList<>();
		for (GoogleLinkableCalendarBean calendar : credential.getLinkable()) {
			if (googleIds == null || !googleIds.contains(calendar.getGoogleId()) || calendar.isLinked()) {
				continue;
			}
			CalendarBean linked = new CalendarBean();
			MetaId id = state.objects.create(credentialId.getOwnerId(), MetaIdTypeEnum.extCalendarGoogle, linked);
			linked.setMetaId(id);
			linked.setName(calendar.getName());
			linked.setColor(calendar.getColor());
			linked.setType(CalendarTypeEnum.SOMETHING_ELSE);
			linked.setFamilyId(new MetaId(MetaIdTypeEnum.family, credentialId.getOwnerId()));
			linked.setActivated(Boolean.TRUE);
			linked.setMine(Boolean.TRUE);
			credential.getLinked().add(linked);
			calendar.setLinked(Boolean.TRUE);
			created.add(id);
		}
		return new CalendarSubscriptionResponseBean(created);
	}
}
