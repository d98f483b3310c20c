/*
 * Mirrors the four calls of the annotated orange API interface, with each result wrapped in a
 * FutureResult instead of returned directly.
 */
package com.dranero.orange;

import com.dranero.fiz.core.codec.FutureResult;

public interface IOrangeApiFutured {

	@Deprecated
	FutureResult<OrangeIntegrationStatusBean> enableByISE2(String ise2, Boolean noWebViewAndNoneAccount);

	FutureResult<OrangeIntegrationStatusBean> enableByOidcAuthorizationCode(String authCode);

	FutureResult<String> getOidcWebviewUrl();

	/**
	 * In the annotated interface, euid is marked nullable and option is not.
	 */
	FutureResult<OrangeIntegrationStatusBean> enableByOHPImplicit(String euid, OrangeOptionsEnum option);
}
