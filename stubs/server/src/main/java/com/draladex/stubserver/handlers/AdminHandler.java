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
import com.dranero.fiz.api.admin.AdminRightBean;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.admin.FizPremiumOngoingException;
import com.dranero.fiz.api.admin.IAdminApi;
import com.draladex.stubserver.Rights;
import com.dranero.fiz.api.billing.CreditBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusEnum;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import java.util.ArrayList;
import java.util.List;

/** {@link IAdminApi}: admingetright (the right of a member, by default the logged account, in the family of the call),
 * adminchange (an admin grants/revokes the admin right), adminremove (an admin removes a member, or a member leaves), adminlist,
 * adminwipefamily (the super admin deletes the circle). */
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

	public AdminRightBean changeRight(FamilyAdminRightEnum right, List<Long> accountId) throws FizNotEnougthRightException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		Rights.requireAdmin(family, account().id);
		for (Long id : accountId) {
			StubState.Member member = family.members.get(id);
			if (member == null || member.right == FamilyAdminRightEnum.SubAccount || member.right == FamilyAdminRightEnum.SuperAdmin) {
				throw new FizNotEnougthRightException("the right of account " + id + " can't be changed in family " + family.id);
			}
			member.right = right == null ? FamilyAdminRightEnum.None : right;
		}
		return listAccountPerRight();
	}

	public AdminRightBean listAccountPerRight() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		AdminRightBean bean = new AdminRightBean();
		bean.setAdministrators(new ArrayList<>());
		bean.setOthers(new ArrayList<>());
		for (StubState.Member member : family().members.values()) {
			(Rights.isAdmin(member.right) ? bean.getAdministrators() : bean.getOthers()).add(member.accountId);
		}
		return bean;
	}

	public Boolean removeFromFamily(Long accountId, boolean deleteAuthoredPost) throws FizAccountNotFoundException, FizNotEnougthRightException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		long logged = account().id;
		long removed = accountId == null ? logged : accountId;
		StubState.Member member = family.members.get(removed);
		if (member == null) {
			throw new FizAccountNotFoundException("account " + removed + " is not a member of family " + family.id);
		}
		if (removed != logged) {
			Rights.requireAdmin(family, logged);
		}
		if (member.right == FamilyAdminRightEnum.SuperAdmin && family.members.size() > 1) {
			throw new FizNotEnougthRightException("the owner of family " + family.id + " can't leave it while others are in it");
		}
		family.members.remove(removed);
		StubState.Account account = state.accounts.get(removed);
		if (account != null && account.firstFamilyId != null && account.firstFamilyId == family.id) {
			account.firstFamilyId = null;
		}
		return Boolean.TRUE;
	}

	/** the super admin deletes the family of the call (its members keep their accounts and other families); refused while
	 * a store subscription of the family is active */
	public Boolean wipeFamily() throws FizNotEnougthRightException, FizPremiumOngoingException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		StubState.Member member = family.members.get(account().id);
		if (member == null || member.right != FamilyAdminRightEnum.SuperAdmin) {
			throw new FizNotEnougthRightException("only the owner of family " + family.id + " can delete it");
		}
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.credit)) {
			CreditBean credit = (CreditBean) object;
			if (credit.getPaymentType() == CreditPaymentTypeEnum.GPLAYSTORE && credit.getCreditStatus() == CreditStatusEnum.ACTIVE) {
				throw new FizPremiumOngoingException("family " + family.id + " has an active store subscription", credit.getEndDate());
			}
		}
		state.families.remove(family.id);
		state.invitations.values().removeIf(invitation -> invitation.familyId == family.id);
		for (StubState.Account account : state.accounts.values()) {
			if (account.firstFamilyId != null && account.firstFamilyId == family.id) {
				account.firstFamilyId = null;
			}
		}
		return Boolean.TRUE;
	}
}
