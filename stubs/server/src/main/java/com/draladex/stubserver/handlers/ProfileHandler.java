/*
 * Stand-in for the app's backend server (not the real server): "prf" calls (profiles).
 */
package com.draladex.stubserver.handlers;

import java.util.Map;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.ProfileBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.profile.IProfileApi;

/** {@link IProfileApi}: prfgetProfiles, prfgetProfile. */
public class ProfileHandler extends ApiHandler {

	public ProfileHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IProfileApi.class;
	}

	/** profiles of the accounts sharing a circle with the logged one (itself included), by account id */
	public Map<MetaId, ? extends IProfile> getProfileMap() throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = ctx().familyOrNull();
		return Beans.profiles(state, account, family == null ? null : family.id);
	}

	public IProfile getProfile(Long idx) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		long id = idx == null ? account.id : idx;
		if (!state.relatedAccounts(account.id).contains(id)) {
			throw new FizApiModelDoesNotExistException("no profile " + id + " visible to this account");
		}
		StubState.Family family = ctx().familyOrNull();
		ProfileBean profile = Beans.profile(state.accounts.get(id), family == null ? null : family.id);
		return profile;
	}
}
