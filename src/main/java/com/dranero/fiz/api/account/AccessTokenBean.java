package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Answer of a token login: the OAuth access token, the account it belongs to and its login infos.
 */
@EncodableClass(id = -1002006931)
public class AccessTokenBean implements Serializable {

	private static final long serialVersionUID = -3720958657989204912L;

	private String accessToken;
	private Long accountId;
	private AccountLoginInfo loginInfos;

	public String getAccessToken() {
		return accessToken;
	}

	@Encodable(isNullable = true)
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Long getAccountId() {
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public AccountLoginInfo getLoginInfos() {
		return loginInfos;
	}

	@Encodable(isNullable = true)
	public void setLoginInfos(AccountLoginInfo loginInfos) {
		this.loginInfos = loginInfos;
	}
}
