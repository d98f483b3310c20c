/*
 * Mirrors IOutlookApi method for method, with the same parameters, but each call returns a
 * FutureResult instead of its value. It carries no annotations of its own; API names and
 * nullability are declared only on IOutlookApi.
 */
package com.dranero.fiz.api.outlook;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.api.event.EventSyncBean;
import com.dranero.fiz.api.google.GoogleTokenType;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.Collection;
import java.util.Date;

/**
 * A Future version of {@link IOutlookApi}
 */
public interface IOutlookApiFutured {
	FutureResult<URI> getAuthUri();

	FutureResult<OutlookCredentialBean> login(String code);

	FutureResult<OutlookCredentialBean> getcredential(MetaId credentialId);

	@Deprecated
	FutureResult<Boolean> selectcalendar(MetaId credentialId, Collection<String> outlookIds);

	/**
	 * outlookIds may be null here, as in IOutlookApi's selectcalendar2.
	 */
	FutureResult<CalendarSubscriptionResponseBean> selectcalendar2(MetaId credentialId, Collection<String> outlookIds);

	FutureResult<EventSyncBean> listforSync(MetaId calendarId, String syncToken);

	FutureResult<OutlookCredentialBean> savetoken(GoogleTokenType tokenType, String accessToken, String refreshToken,
			Date expiresDate, String redirectUri, Boolean useSecret);

}
