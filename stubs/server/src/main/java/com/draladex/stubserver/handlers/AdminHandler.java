/*
 * Stand-in for the app's backend server (not the real server): "admin" calls (rights of the members of a family).
 */
package com.draladex.stubserver.handlers;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.admin.IAdminApi;

/** {@link IAdminApi}: admingetright (the right of a member, by default the logged account, in the family of the call). */
public class AdminHandler extends ApiHandler {

	public AdminHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IAdminApi.class;
	}

	public FamilyAdminRightEnum getRight(Long accountId) throws FizAccountNotFoundException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		StubState.Member member = family.members.get(accountId == null ? account().id : accountId);
		if (member == null) {
			throw new FizAccountNotFoundException("account " + accountId + " is not a member of family " + family.id);
		}
		return member.right;
	}
}
