/*
 * Stand-in for the app's backend server (not the real server): "fam" calls (circles and invitations).
 */
package com.draladex.stubserver.handlers;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.Rights;
import com.draladex.stubserver.StubLog;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.account.FizInvitationAlreadyExistException;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.IFamilyApi;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationSendingBean;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.FizRuntimeLimitReachedException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

/** {@link IFamilyApi}: famlistfamily, famlistinvite, famlogfamily, famsetfirst, famsendinvite, famgetinvitationlink, famupdateinvitation, famcancelinvite, famacceptinvitation. */
public class FamilyHandler extends ApiHandler {

	public FamilyHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IFamilyApi.class;
	}

	public List<? extends IExtendedFamily> listFamily(Boolean withStateBean) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		List<IExtendedFamily> result = new ArrayList<>();
		for (StubState.Family family : state.familiesOf(account.id)) {
			result.add(Beans.extendedFamily(state, family, account, Boolean.TRUE.equals(withStateBean), ctx().baseUrl));
		}
		return result;
	}

	public List<? extends IInvitation> listInvite(PaginationRequest paginationRequest) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family family = ctx().familyOrNull();
		List<IInvitation> result = new ArrayList<>();
		if (family != null) {
			for (StubState.Invitation invitation : state.pendingInvitationsOf(family.id)) {
				result.add(Beans.invitation(state, invitation, account.id));
			}
		}
		return result;
	}

	public IFamily logToFamily(MetaId familyId) throws FizFamilyDoesNotExistException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (familyId == null || familyId.getOwnerId() == null || !state.isMember(familyId.getOwnerId(), account.id)) {
			throw new FizFamilyDoesNotExistException("no family " + familyId + " for this account");
		}
		ctx().session.familyId = familyId.getOwnerId();
		return Beans.family(state, state.families.get(familyId.getOwnerId()));
	}

	public boolean setFirstFamily(MetaId familyId) throws FizFamilyDoesNotExistException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (familyId == null || familyId.getOwnerId() == null || !state.isMember(familyId.getOwnerId(), account.id)) {
			throw new FizFamilyDoesNotExistException("no family " + familyId + " for this account");
		}
		account.firstFamilyId = familyId.getOwnerId();
		return true;
	}

	public InvitationSendingBean sendNewInvitation(String mailToBeInvite, String phone, Long inviteeId, FamilyRoleTypeEnum role,
			FamilyAdminRightEnum adminRight, String customFamilyRole, String firstname, FizFile picture, Boolean deviceComposerUsed, Boolean test)
			throws FizMediaQuotaExceededException, FizAccountDoesNotExistException, FizInvitationAlreadyExistException,
			FizAccountAlreadyInThisFamilyException, FizFamilyDoesNotExistException, FizNotEnougthRightException, FizApiAccIdentifierInvalidException,
			FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizApiPremiumRequiredException, FizAccountNotFoundInSessionException,
			FizRuntimeLimitReachedException {
		StubState.Account account = account();
		StubState.Family family = family();
		Rights.requireAdmin(family, account.id);
		if (mailToBeInvite == null && phone == null && inviteeId == null) {
			throw new FizApiAccIdentifierInvalidException("an invitation needs an email, a phone or an account");
		}
		if (mailToBeInvite != null) {
			AccountLoginHandler.identifierType(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.Email, mailToBeInvite);
		}
		if (phone != null) {
			AccountLoginHandler.identifierType(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.Msisdn, phone);
		}
		StubState.Account invitee = inviteeId != null ? state.accounts.get(inviteeId) : state.findAccount(mailToBeInvite != null ? mailToBeInvite : phone);
		if (inviteeId != null && invitee == null) {
			throw new FizAccountDoesNotExistException("no account " + inviteeId);
		}
		if (invitee != null && family.members.containsKey(invitee.id)) {
			throw new FizAccountAlreadyInThisFamilyException("already in the circle");
		}
		List<StubState.Invitation> pending = state.pendingInvitationsOf(family.id);
		for (StubState.Invitation other : pending) {
			if ((mailToBeInvite != null && mailToBeInvite.equalsIgnoreCase(other.email)) || (phone != null && phone.equals(other.phone))
					|| (invitee != null && Long.valueOf(invitee.id).equals(other.inviteeId))) {
				throw new FizInvitationAlreadyExistException("already invited");
			}
		}
		if (family.members.size() + pending.size() >= StubState.FAMILY_MEMBER_LIMIT) {
			throw new FizRuntimeLimitReachedException("a circle holds at most " + StubState.FAMILY_MEMBER_LIMIT + " members", MetaIdTypeEnum.familymember,
					StubState.FAMILY_MEMBER_LIMIT);
		}
		if (!account.premium && family.members.size() + pending.size() >= StubState.FAMILY_MEMBER_LIMIT / 2) {
			throw new FizApiPremiumRequiredException(PremiumRightFlagEnum.KO_PREMIUM, "more than " + StubState.FAMILY_MEMBER_LIMIT / 2 + " members needs premium");
		}
		StubState.Invitation invitation = new StubState.Invitation(state.nextId(), family.id, account.id);
		invitation.email = mailToBeInvite == null ? null : mailToBeInvite.trim().toLowerCase(Locale.ROOT);
		invitation.phone = phone;
		invitation.inviteeId = invitee == null ? null : invitee.id;
		invitation.firstName = firstname;
		invitation.role = role == null ? FamilyRoleTypeEnum.Unknown : role;
		invitation.right = adminRight == null ? FamilyAdminRightEnum.None : adminRight;
		invitation.customRole = customFamilyRole;
		if (!Boolean.TRUE.equals(test)) {
			state.invitations.put(invitation.id, invitation);
		}
		StubLog.log("invitation " + invitation.id + " to circle " + family.id + " for " + (invitation.email != null ? invitation.email : invitation.phone));
		InvitationSendingBean bean = new InvitationSendingBean();
		bean.setInvitation(Beans.invitation(state, invitation, account.id));
		bean.setInvitationLink(URI.create(ctx().baseUrl + "/invite/" + invitation.id + "?v=" + invitation.token));
		return bean;
	}

	/** famgetinvitationlink: the circle's shareable link, which anyone who has it may use to ask to join */
	public URI getinvitationlink() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		account();
		StubState.Family family = family();
		return URI.create(ctx().baseUrl + "/join/" + family.id + "?v=" + family.linkToken);
	}

	private StubState.Invitation findInvitation(MetaId invitationId) throws FizInvalidTokenException {
		StubState.Invitation invitation = invitationId == null || invitationId.getObjectId() == null ? null : state.invitations.get(invitationId.getObjectId());
		if (invitation == null) {
			throw new FizInvalidTokenException("no invitation " + invitationId);
		}
		return invitation;
	}

	public IInvitation updateInvitation(MetaId invitationId, String email, String phone, FamilyRoleTypeEnum role, FamilyAdminRightEnum adminRight,
			String customFamilyRole, String firstname, FizFile picture) throws FizApiAccIdentifierInvalidException, FizMediaQuotaExceededException,
			FizNotEnougthRightException, FizInvalidTokenException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		StubState.Invitation invitation = findInvitation(invitationId);
		StubState.Family family = state.families.get(invitation.familyId);
		if (invitation.ownerId != account.id) {
			Rights.requireAdmin(family, account.id);
		}
		if (email != null) {
			invitation.email = email.trim().toLowerCase(Locale.ROOT);
		}
		if (phone != null) {
			invitation.phone = phone;
		}
		if (role != null) {
			invitation.role = role;
		}
		if (adminRight != null) {
			invitation.right = adminRight;
		}
		if (customFamilyRole != null) {
			invitation.customRole = customFamilyRole;
		}
		if (firstname != null) {
			invitation.firstName = firstname;
		}
		return Beans.invitation(state, invitation, account.id);
	}

	/** famresendinvite: the owner of a pending invitation, or an admin, sends it again (by SMS: the app's composer sends the link) */
	public InvitationSendingBean resendInvitation(MetaId invitationId, Boolean deviceComposerUsed) throws FizApiEmailInvalidException, FizApiPremiumRequiredException,
			FizInvalidTokenException, FizAccountNotFoundInSessionException, FizNotEnougthRightException {
		StubState.Account account = account();
		StubState.Invitation invitation = findInvitation(invitationId);
		if (invitation.ownerId != account.id) {
			Rights.requireAdmin(state.families.get(invitation.familyId), account.id);
		}
		if (!Boolean.TRUE.equals(deviceComposerUsed) && invitation.email == null) {
			throw new FizApiEmailInvalidException("invitation " + invitation.id + " has no e-mail address");
		}
		StubLog.log("invitation " + invitation.id + " sent again to " + (Boolean.TRUE.equals(deviceComposerUsed) ? invitation.phone : invitation.email));
		InvitationSendingBean bean = new InvitationSendingBean();
		bean.setInvitation(Beans.invitation(state, invitation, account.id));
		bean.setInvitationLink(URI.create(ctx().baseUrl + "/invite/" + invitation.id + "?v=" + invitation.token));
		return bean;
	}

	public boolean cancelInvitation(MetaId invitationId, String validation) throws FizInvalidTokenException, FizAccountNotFoundInSessionException,
			FizNotEnougthRightException {
		StubState.Account account = account();
		StubState.Invitation invitation = findInvitation(invitationId);
		boolean invitee = (validation != null && validation.equals(invitation.token)) || Long.valueOf(account.id).equals(invitation.inviteeId)
				|| (account.identifier != null && account.identifier.equalsIgnoreCase(invitation.email));
		if (!invitee && invitation.ownerId != account.id) {
			Rights.requireAdmin(state.families.get(invitation.familyId), account.id);
		}
		state.invitations.remove(invitation.id);
		return true;
	}

	/** invitations waiting for the logged account (by account, email or phone), for circles it is not in yet */
	public List<com.dranero.fiz.api.account.InvitationReceivedBean> showIncomingInvite(PaginationRequest paginationRequest) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		List<com.dranero.fiz.api.account.InvitationReceivedBean> result = new ArrayList<>();
		for (StubState.Invitation invitation : state.invitations.values()) {
			StubState.Family family = state.families.get(invitation.familyId);
			boolean forMe = Long.valueOf(account.id).equals(invitation.inviteeId)
					|| (account.identifier != null && (account.identifier.equalsIgnoreCase(invitation.email) || account.identifier.equals(invitation.phone)));
			if (!forMe || invitation.blocked || invitation.status != com.dranero.fiz.api.account.InvitationStatusEnum.PENDING || family == null || family.members.containsKey(account.id)) {
				continue;
			}
			com.dranero.fiz.api.account.InvitationReceivedBean bean = new com.dranero.fiz.api.account.InvitationReceivedBean();
			bean.setInvitation(Beans.invitation(state, invitation, account.id));
			bean.setFamilyName(family.name);
			StubState.Account inviter = state.accounts.get(invitation.ownerId);
			bean.setInviterName(inviter == null ? null : inviter.firstName);
			bean.setBlockingStatus(com.dranero.fiz.api.account.BlockingStatusEnum.NOT_BLOCKED);
			bean.setMedias(new ArrayList<>()); // the inviter's picture medias: none kept by the stand-in
			// the circle's cover, or the default one as for the circle itself
			bean.setCoverDefault(family.cover == null);
			bean.setCoverURI(java.net.URI.create(family.cover != null ? family.cover.toString() : ctx().baseUrl + "/media/default-cover"));
			result.add(bean);
		}
		return result;
	}

	public boolean acceptInvitation(MetaId invitationId, String validation, AccountIdentifierValidationMethodEnum validationMethod)
			throws FizAccountAlreadyInThisFamilyException, FizInvalidTokenException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Invitation invitation = findInvitation(invitationId);
		boolean forMe = (validation != null && validation.equals(invitation.token)) || Long.valueOf(account.id).equals(invitation.inviteeId)
				|| (account.identifier != null && (account.identifier.equalsIgnoreCase(invitation.email) || account.identifier.equals(invitation.phone)));
		if (!forMe) {
			throw new FizInvalidTokenException("the invitation is not for this account");
		}
		StubState.Family family = state.families.get(invitation.familyId);
		if (family == null) {
			throw new FizFamilyDoesNotExistException("the circle no longer exists");
		}
		if (family.members.containsKey(account.id)) {
			throw new FizAccountAlreadyInThisFamilyException("already in the circle");
		}
		StubState.Member member = new StubState.Member(account.id);
		member.role = invitation.role;
		member.customRole = invitation.customRole;
		member.right = invitation.right == null ? FamilyAdminRightEnum.None : invitation.right;
		family.members.put(account.id, member);
		if (account.firstFamilyId == null) {
			account.firstFamilyId = family.id;
		}
		state.invitations.remove(invitation.id);
		return true;
	}
}
