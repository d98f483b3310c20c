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
		return Beans.profile(state.accounts.get(id), family == null ? null : family.id);
	}

	/** prfupdate: as prfupdate2, with the profile's own family role */
	public IProfile update(IProfile profile, com.dranero.fiz.api.media.FizFile[] pictures)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException, com.dranero.fiz.api.admin.FizNotEnougthRightException {
		return update2(null, null, profile, pictures);
	}

	/**
	 * prfupdate2: the first name and birth date of a profile (the logged account's own, or, for an admin, a member's of the
	 * current circle). Fields left null are kept.
	 */
	public IProfile update2(com.dranero.fiz.api.account.FamilyRoleTypeEnum role, String customFamilyRole, IProfile profile,
			com.dranero.fiz.api.media.FizFile[] pictures)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException, com.dranero.fiz.api.admin.FizNotEnougthRightException {
		StubState.Account logged = account();
		Long id = profile == null || profile.getMetaId() == null ? logged.id : profile.getMetaId().getOwnerId();
		StubState.Account target = state.accounts.get(id);
		StubState.Family family = ctx().familyOrNull();
		if (target == null || !state.relatedAccounts(logged.id).contains(id)) {
			throw new FizApiModelDoesNotExistException("no profile " + id + " visible to this account");
		}
		if (target != logged) {
			if (family == null || !family.members.containsKey(id)) {
				throw new com.dranero.fiz.api.admin.FizNotEnougthRightException("account " + id + " is not in the logged account's circle");
			}
			com.draladex.stubserver.Rights.requireAdmin(family, logged.id);
		}
		if (profile.getFirstName() != null) {
			target.firstName = profile.getFirstName();
		}
		if (profile.getBirthDate() != null) {
			target.birthday = com.dranero.fiz.core.codec.impl.types.FizDate.isDateEmpty(profile.getBirthDate()) ? null : profile.getBirthDate(); // an empty date removes it
		}
		return Beans.profile(target, family == null ? null : family.id);
	}
}
