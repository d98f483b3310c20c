/*
 * Mutable encodable bean of account and session values: an account id, a family flag, several
 * terms-acceptance flags, an autologin token, a CSRF token and an API URL. Values arrive only
 * through the @Encodable setters or direct calls, and the getters return them unchanged.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class AccountLoginInfo {

	/**
	 * Boxed, so it reads null until setAccountId runs.
	 */
	private Long accountId;
	private boolean hasFamily;
	private boolean termsChecked;
	// Deprecated since : 2020/03/04
	private Boolean termsHtcChecked = true;
	private boolean termsOrangeFamilyPlaceChecked;
	// Deprecated since : 2022/11/14
	private Boolean termsSprintChecked = true;
	/**
	 * Its accessors are named getTermsProximusFamilyChecked and setTermsProximusFamilyChecked, not
	 * after this field.
	 */
	private boolean termsProximusFamily;
	private String genericAutoLoginToken;
	private String tokenCsrf;
	/**
	 * Read and written through getWebApiUrl and setWebApiUrl rather than accessors named after the
	 * field.
	 */
	private String apiUrl;

	public Long getAccountId() {
		return accountId;
	}

	@Encodable
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * The primitive flags here default to false, unlike the two deprecated Boolean flags that
	 * start as true.
	 */
	public boolean getHasFamily() {
		return hasFamily;
	}

	@Encodable
	public void setHasFamily(boolean hasFamily) {
		this.hasFamily = hasFamily;
	}

	public boolean getTermsChecked() {
		return termsChecked;
	}

	@Encodable
	public void setTermsChecked(boolean termsChecked) {
		this.termsChecked = termsChecked;
	}

	/**
	 * @deprecated since 2020/03/04
	 */
	@Deprecated(since = "2020/03/04")
	public Boolean getTermsHtcChecked() {
		// Starts as true from the field initializer, so it reads true unless the setter stores
		// false or null.
		return termsHtcChecked;
	}

	/**
	 * @deprecated since 2020/03/04
	 */
	@Deprecated(since = "2020/03/04")
	@Encodable(isNullable = true)
	public void setTermsHtcChecked(Boolean termsHtcChecked) {
		this.termsHtcChecked = termsHtcChecked;
	}

	public boolean getTermsOrangeFamilyPlaceChecked() {
		return termsOrangeFamilyPlaceChecked;
	}

	@Encodable
	public void setTermsOrangeFamilyPlaceChecked(boolean termsOrangeFamilyPlaceChecked) {
		this.termsOrangeFamilyPlaceChecked = termsOrangeFamilyPlaceChecked;
	}

	/**
	 * @deprecated since 2022/11/14
	 */
	@Deprecated(since = "2022/11/14")
	public Boolean getTermsSprintChecked() {
		// Also defaults to true and, being a nullable Boolean, may return null after
		// setTermsSprintChecked(null).
		return termsSprintChecked;
	}

	/**
	 * @deprecated since 2022/11/14
	 */
	@Deprecated(since = "2022/11/14")
	@Encodable(isNullable = true)
	public void setTermsSprintChecked(Boolean termsSprintChecked) {
		this.termsSprintChecked = termsSprintChecked;
	}

	public boolean getTermsProximusFamilyChecked() {
		return termsProximusFamily;
	}

	@Encodable
	public void setTermsProximusFamilyChecked(boolean termsProximusFamily) {
		this.termsProximusFamily = termsProximusFamily;
	}

	public String getGenericAutologinToken() {
		return genericAutoLoginToken;
	}

	@Encodable(isNullable = true)
	public void setGenericAutologinToken(String genericAutoLoginToken) {
		this.genericAutoLoginToken = genericAutoLoginToken;
	}

	public String getTokenCsrf() {
		return tokenCsrf;
	}

	@Encodable(isNullable = true)
	public void setTokenCsrf(String tokenCsrf) {
		this.tokenCsrf = tokenCsrf;
	}

	public String getWebApiUrl() {
		return apiUrl;
	}

	@Encodable(isNullable = true)
	public void setWebApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
}
