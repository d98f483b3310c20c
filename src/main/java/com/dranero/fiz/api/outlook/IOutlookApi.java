/*
 * Declares the remote Outlook calendar operations. ApiInterface and ApiMethod give each method the
 * name it is called by, and Encodable names each parameter and marks which may be null. login,
 * getcredential and savetoken return an OutlookCredentialBean, while the calendar calls take
 * MetaId ids.
 */
package com.dranero.fiz.api.outlook;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.api.event.EventSyncBean;
import com.dranero.fiz.api.google.GoogleTokenType;

import java.net.URI;
import java.util.Collection;
import java.util.Date;

@ApiInterface(name = "outlook")
public interface IOutlookApi {

	@ApiMethod(name = "AuthUri")
	URI getAuthUri();

	@ApiMethod(name = "login")
	public OutlookCredentialBean login(@Encodable("code") String code);

	@ApiMethod(name = "getcredential")
	OutlookCredentialBean getcredential(@Encodable("credentialId") MetaId credentialId);

	/**
	 * Superseded by selectcalendar2, which also accepts a null id collection and returns a
	 * subscription response instead of a boolean.
	 */
	@ApiMethod(name = "selectcalendar")
	@Deprecated(since = "2022/01/06")
	boolean selectcalendar(@Encodable("credentialId") MetaId credentialId,
			@Encodable("outlookId") Collection<String> outlookIds);

	@ApiMethod(name = "selectcalendar2")
	CalendarSubscriptionResponseBean selectcalendar2(@Encodable("credentialId") MetaId credentialId,
			@Encodable(value = "outlookId", isNullable = true) Collection<String> outlookIds);

	/**
	 * syncToken may be null; the Java name listforSync differs from its API name sync.
	 */
	@ApiMethod(name = "sync")
	public EventSyncBean listforSync(@Encodable("calendarId") MetaId calendarId,
			@Encodable(value = "syncToken", isNullable = true) String syncToken);

	/**
	 * Every parameter is declared non-nullable; tokenType reuses the Google token enum.
	 */
	@ApiMethod(name = "savetoken")
	OutlookCredentialBean savetoken(@Encodable(value = "tokenType") GoogleTokenType tokenType,
			@Encodable(value = "accessToken") String accessToken,
			@Encodable(value = "refreshToken") String refreshToken,
			@Encodable(value = "expiresDate") Date expiresDate, @Encodable(value = "redirectUri") String redirectUri,
			@Encodable(value = "useSecret") Boolean useSecret);

}
