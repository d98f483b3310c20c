package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Bean form of IApiKey; the wire annotations live on IApiKey.
 */
@EncodableClass(id = 1047036004)
public class ApiKeyBean implements IApiKey, Serializable {

	private static final long serialVersionUID = -2875293200062377941L;

	private String name;
	private String clientId;
	private String clientSecret;
	private ApiKeyClientType apiKeyClientType;
	private ApiAccessRightRulesetEnum accessRightRuleset;
	private PartnerTypeEnum forcedPartner;
	private Boolean oAuth2PasswordBasedAuthorized;
	private Boolean webAnonymousAuthorized;
	private String webRedirectUrlPrefix;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public ApiKeyClientType getApiKeyClientType() {
		return apiKeyClientType;
	}

	public void setApiKeyClientType(ApiKeyClientType apiKeyClientType) {
		this.apiKeyClientType = apiKeyClientType;
	}

	public ApiAccessRightRulesetEnum getAccessRightRuleset() {
		return accessRightRuleset;
	}

	public void setAccessRightRuleset(ApiAccessRightRulesetEnum accessRightRuleset) {
		this.accessRightRuleset = accessRightRuleset;
	}

	public PartnerTypeEnum getForcedPartner() {
		return forcedPartner;
	}

	public void setForcedPartner(PartnerTypeEnum forcedPartner) {
		this.forcedPartner = forcedPartner;
	}

	public Boolean getOAuth2PasswordBasedAuthorized() {
		return oAuth2PasswordBasedAuthorized;
	}

	public void setOAuth2PasswordBasedAuthorized(Boolean oAuth2PasswordBasedAuthorized) {
		this.oAuth2PasswordBasedAuthorized = oAuth2PasswordBasedAuthorized;
	}

	public Boolean getWebAnonymousAuthorized() {
		return webAnonymousAuthorized;
	}

	public void setWebAnonymousAuthorized(Boolean webAnonymousAuthorized) {
		this.webAnonymousAuthorized = webAnonymousAuthorized;
	}

	public String getWebRedirectUrlPrefix() {
		return webRedirectUrlPrefix;
	}

	public void setWebRedirectUrlPrefix(String webRedirectUrlPrefix) {
		this.webRedirectUrlPrefix = webRedirectUrlPrefix;
	}
}
