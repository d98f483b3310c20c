/*
 * Stand-in for the app's backend server (not the real server): context of one call of the stand-in.
 */
package com.draladex.stubserver;

import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.codec.Request;

/**
 * What a handler method sees of the running call: the state, the session, the decoded request
 * (scope), the logged account and its current family. Handlers get it with {@link #current()}.
 */
public final class CallContext {

	private static final ThreadLocal<CallContext> CURRENT = new ThreadLocal<>();

	public final StubState state;
	public final Session session;
	public final Request request;
	public final String baseUrl;
	public final String partnerScope;

	CallContext(StubState state, Session session, Request request, String baseUrl, String partnerScope) {
		this.state = state;
		this.session = session;
		this.request = request;
		this.baseUrl = baseUrl;
		this.partnerScope = partnerScope;
	}

	public static CallContext current() {
		CallContext context = CURRENT.get();
		if (context == null) {
			throw new IllegalStateException("no call running");
		}
		return context;
	}

	static void set(CallContext context) {
		if (context == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(context);
		}
	}

	/** @return the logged account or null */
	public StubState.Account accountOrNull() {
		Long id = session.effectiveAccountId();
		return id == null ? null : state.accounts.get(id);
	}

	/** @return the logged account */
	public StubState.Account account() throws FizAccountNotFoundInSessionException {
		StubState.Account account = accountOrNull();
		if (account == null) {
			throw new FizAccountNotFoundInSessionException("no account logged in this session");
		}
		return account;
	}

	/** the family of the call: its scope ({@code family/ID}), else the session's, else the account's first family; null if none */
	public StubState.Family familyOrNull() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		Long familyId = null;
		String scope = request == null ? null : request.getScope();
		if (scope != null && !scope.isEmpty() && !"$empty".equals(scope)) {
			MetaId metaId;
			try {
				metaId = MetaId.parse(scope, true);
			} catch (Exception e) {
				throw new FizFamilyDoesNotExistException("bad scope " + scope);
			}
			if (metaId.getType() != MetaIdTypeEnum.family) {
				throw new FizFamilyDoesNotExistException("scope is not a family: " + scope);
			}
			familyId = metaId.getOwnerId();
		} else if (session.familyId != null && state.isMember(session.familyId, account.id)) {
			familyId = session.familyId;
		} else {
			familyId = account.firstFamilyId;
		}
		if (familyId == null) {
			return null;
		}
		StubState.Family family = state.families.get(familyId);
		if (family == null || !family.members.containsKey(account.id)) {
			throw new FizFamilyDoesNotExistException("family " + familyId + " does not exist or the account is not a member");
		}
		return family;
	}

	/** like {@link #familyOrNull()} but the family must exist */
	public StubState.Family family() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = familyOrNull();
		if (family == null) {
			throw new FizFamilyDoesNotExistException("the account has no family yet");
		}
		return family;
	}
}
