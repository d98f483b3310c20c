/*
 * Stand-in for the app's backend server (not the real server): HTTP session of the stand-in.
 */
package com.draladex.stubserver;

/** one JSESSIONID session */
public final class Session {

	public final String id;
	/** account logged in this session (log2create, log2in, log2generateaccesstokenbypassword), or null */
	public Long accountId;
	/** family chosen by famlogfamily, or null (then the scope or the first family is used) */
	public Long familyId;
	/** account of the Bearer token of the current request, or null */
	Long tokenAccountId;
	/** client id of the Basic credentials of the current request, or null */
	String clientId;

	Session(String id) {
		this.id = id;
	}

	/** the account the current request acts for: Bearer token first, then the session login */
	public Long effectiveAccountId() {
		return tokenAccountId != null ? tokenAccountId : accountId;
	}

	/**
	 * Ends the login of this session: the session login, the chosen family and the Bearer
	 * account of the running request are forgotten, so the next calls of the same batch (and of
	 * later batches with this session cookie) are not logged.
	 */
	public void endLogin() {
		accountId = null;
		familyId = null;
		tokenAccountId = null;
	}

	public String getClientId() {
		return clientId;
	}
}
