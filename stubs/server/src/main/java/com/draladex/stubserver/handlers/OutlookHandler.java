/*
 * Stand-in for the app's backend server (not the real server): "outlook" calls (an Outlook calendar linked to the circle).
 */
package com.draladex.stubserver.handlers;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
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
import com.dranero.fiz.api.outlook.IOutlookApi;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.api.outlook.OutlookLinkableCalendarBean;

/**
 * {@link IOutlookApi}: outlookAuthUri, outlooklogin, outlookgetcredential, outlookselectcalendar2. The Microsoft sign-in
 * sends the browser back to the server's success path with a code; each code signs in one Outlook account, which holds
 * its default calendar "Calendar". Credentials (type outlookCredential) and linked calendars (type extCalendarOutlook)
 * are kept in the circle's object store; evtcallist lists them.
 */
public class OutlookHandler extends ApiHandler {

	public OutlookHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IOutlookApi.class;
	}

	/** the sign-in page, told where to send the browser back once signed in */
	public URI getAuthUri() {
		// the app's okhttp client sends no partnerScope header: its calls are the Family partner's
		String back = ctx().baseUrl + "/outlook/" + (ctx().partnerScope == null ? com.dranero.fiz.api.account.PartnerTypeEnum.Family.name() : ctx().partnerScope);
		return URI.create(ctx().baseUrl + "/oauth/outlook/authorize?redirect_uri=" + URLEncoder.encode(back, StandardCharsets.UTF_8));
	}

	public OutlookCredentialBean login(String code) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (code == null || code.isBlank()) {
			throw new FizApiInvalidParameterException("outlook login needs the sign-in code");
		}
		StubState.Family family = family();
		OutlookCredentialBean credential = new OutlookCredentialBean();
		MetaId id = state.objects.create(family.id, MetaIdTypeEnum.outlookCredential, credential);
		credential.setCredentialId(id);
		credential.setName("Outlook");
		OutlookLinkableCalendarBean calendar = new OutlookLinkableCalendarBean();
		calendar.setOutlookId("outlook-" + id.getObjectId());
		calendar.setName("Calendar");
		calendar.setColor("#0078D4");
		calendar.setLinked(Boolean.FALSE);
		List<OutlookLinkableCalendarBean> linkable = new ArrayList<>();
		linkable.add(calendar);
		credential.setLinkable(linkable);
		return credential;
	}

	public OutlookCredentialBean getcredential(MetaId credentialId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (credentialId == null || credentialId.getType() != MetaIdTypeEnum.outlookCredential || credentialId.getOwnerId() == null
				|| credentialId.getOwnerId() != family().id) {
			throw new FizApiModelDoesNotExistException("no outlook credential " + credentialId);
		}
		return (OutlookCredentialBean) state.objects.get(credentialId);
	}

	/** links the chosen calendars of the account to the circle (a calendar already linked stays as it is) */
	public CalendarSubscriptionResponseBean selectcalendar2(MetaId credentialId, Collection<String> outlookIds)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		OutlookCredentialBean credential = getcredential(credentialId);
		List<MetaId> created = new ArrayList<>();
		for (OutlookLinkableCalendarBean calendar : credential.getLinkable()) {
			if (outlookIds == null || !outlookIds.contains(calendar.getOutlookId()) || calendar.isLinked()) {
				continue;
			}
			CalendarBean linked = new CalendarBean();
			MetaId id = state.objects.create(credentialId.getOwnerId(), MetaIdTypeEnum.extCalendarOutlook, linked);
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
