/*
 * Stand-in for the app's backend server (not the real server): base of the per-interface call handlers.
 */
package com.draladex.stubserver;

import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;

/**
 * One handler per API interface (e.g. {@code IAccountApi} = calls {@code acc*}). A call is served
 * by the public method of the handler with the same name and parameter types as the interface
 * method (the handler need not implement the whole interface); its arguments are the decoded
 * parameters in declaration order. Calls without such a method answer an unattended
 * "not implemented" error. Handlers throw the API's own exceptions, which go back as "ex".
 */
public abstract class ApiHandler {

	protected final StubState state;

	protected ApiHandler(StubState state) {
		this.state = state;
	}

	/** the {@code @ApiInterface} interface whose calls this handler serves */
	public abstract Class<?> apiInterface();

	/** call names that work without a logged account (all others need one) */
	public java.util.Set<String> publicMethods() {
		return java.util.Collections.emptySet();
	}

	protected CallContext ctx() {
		return CallContext.current();
	}

	protected StubState.Account account() throws FizAccountNotFoundInSessionException {
		return ctx().account();
	}

	protected StubState.Family family() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return ctx().family();
	}
}
