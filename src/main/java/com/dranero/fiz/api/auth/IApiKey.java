package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * An API key of a client application: credentials, authorised flows and access rules. ApiKeyBean
 * implements it.
 */
@EncodableClass(id = -1193940769)
public interface IApiKey extends Serializable {

	String getName();

	@Encodable(isNullable = true)
	void setName(String name);

	String getClientId();

	@Encodable(isNullable = true)
	void setClientId(String clientId);

	String getClientSecret();

	@Encodable(isNullable = true)
	void setClientSecret(String clientSecret);

	ApiKeyClientType getApiKeyClientType();

	@Encodable(isNullable = true)
	void setApiKeyClientType(ApiKeyClientType apiKeyClientType);

	ApiAccessRightRulesetEnum getAccessRightRuleset();

	@Encodable(isNullable = true)
	void setAccessRightRuleset(ApiAccessRightRulesetEnum accessRightRuleset);

	PartnerTypeEnum getForcedPartner();

	@Encodable(isNullable = true)
	void setForcedPartner(PartnerTypeEnum forcedPartner);

	Boolean getOAuth2PasswordBasedAuthorized();

	@Encodable(isNullable = true)
	void setOAuth2PasswordBasedAuthorized(Boolean oAuth2PasswordBasedAuthorized);

	Boolean getWebAnonymousAuthorized();

	@Encodable(isNullable = true)
	void setWebAnonymousAuthorized(Boolean webAnonymousAuthorized);

	String getWebRedirectUrlPrefix();

	@Encodable(isNullable = true)
	void setWebRedirectUrlPrefix(String webRedirectUrlPrefix);
}
