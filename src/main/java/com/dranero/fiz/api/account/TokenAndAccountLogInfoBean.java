/*
 * Serializable carrier that groups a token type, recipe and invitation ids, login info, email,
 * access token and redirect URL, registered for encoding with id 48. Each of its seven setters
 * carries @Encodable(isNullable = true), so every field may be null, while the getters have no
 * annotation.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass(id = 48)
public class TokenAndAccountLogInfoBean implements Serializable {
	/**
	 * Fixed so that serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -7628964549808592307L;

	private TokenTypeEnum tokenType;
	private MetaId recipeId;
	private AccountLoginInfo logInfo;
	private String email;
	private AccessTokenBean accessToken;
	private MetaId invitationId;
	private String redirectUrl;

	public TokenAndAccountLogInfoBean() {
	}

	/**
	 * Fills only redirectUrl and logInfo; the other five fields stay null until their setters are
	 * called.
	 */
	public TokenAndAccountLogInfoBean(String redirectUrl, AccountLoginInfo loginInfo) {
		this.redirectUrl = redirectUrl;
		this.logInfo = loginInfo;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	@Encodable(isNullable = true)
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public AccountLoginInfo getLogInfo() {
		return logInfo;
	}

	@Encodable(isNullable = true)
	public void setLogInfo(AccountLoginInfo logInfo) {
		this.logInfo = logInfo;
	}

	public AccessTokenBean getAccessToken() {
		return accessToken;
	}

	@Encodable(isNullable = true)
	public void setAccessToken(AccessTokenBean accessToken) {
		this.accessToken = accessToken;
	}

	public MetaId getInvitationId() {
		return invitationId;
	}

	@Encodable(isNullable = true)
	public void setInvitationId(MetaId invitationId) {
		this.invitationId = invitationId;
	}

	public TokenTypeEnum getTokenType() {
		return tokenType;
	}

	@Encodable(isNullable = true)
	public void setTokenType(TokenTypeEnum tokenType) {
		this.tokenType = tokenType;
	}

	public String getEmail() {
		return email;
	}

	@Encodable(isNullable = true)
	public void setEmail(String email) {
		this.email = email;
	}

	public MetaId getRecipeId() {
		return recipeId;
	}

	@Encodable(isNullable = true)
	public void setRecipeId(MetaId recipeId) {
		this.recipeId = recipeId;
	}

}
