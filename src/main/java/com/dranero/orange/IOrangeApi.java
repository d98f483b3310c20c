package com.dranero.orange;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

@ApiInterface(name = "orange")
public interface IOrangeApi {

	/**
	 * 
	 * Orange Integration : enables the integration using the ISE2 token
	 * 
	 * @param ise2
	 *            the ISE2 token
	 * @param noWebViewAndNoneAccount
	 *            true or false, indicating if the Orange Webview is used /or not
	 * @return the integration status
	 */
	@Deprecated(since = "2020/09/22")
	@ApiMethod(name = "enableByISE2")
	OrangeIntegrationStatusBean enableByISE2(@Encodable(value = "ISE2", isNullable = false) final String ise2,
			@Encodable(value = "noWebViewAndNoneAccount", isNullable = true) final Boolean noWebViewAndNoneAccount);

	/**
	 * 
	 * Orange Integration : enables the integration using the Orange Hotspot API
	 * implicit flow
	 * 
	 * @param euid
	 *            SIM Orange
	 * @param option
	 *            OrangeOptionsEnum of integration
	 * @return the integration status
	 */
	@ApiMethod(name = "enableByOHPImplicit")
	OrangeIntegrationStatusBean enableByOHPImplicit(@Encodable(value = "euid", isNullable = true) String euid,
			@Encodable(value = "option", isNullable = false) OrangeOptionsEnum option);

	/**
	 * 
	 * Orange Integration : enables the integration using an OIDC authorization
	 * code
	 * 
	 * @param authCode
	 *            authorization_code
	 * 
	 * @return the integration status
	 */
	@ApiMethod(name = "enablebyoidcauthcode")
	OrangeIntegrationStatusBean enableByOidcAuthorizationCode(
			@Encodable(value = "authCode", isNullable = false) final String authCode);

	/**
	 * 
	 * Get OIDC Url (for WebView)
	 * 
	 * @return url
	 */
	@ApiMethod(name = "getoidcwebviewurl")
	String getOidcWebviewUrl();
}
