/*
 * Stand-in for the app's backend server (not the real server): "acc" calls (account, profile, circles).
 */
package com.draladex.stubserver.handlers;

import java.util.Date;
import java.util.TimeZone;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubLog;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException;
import com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException;
import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.api.account.FizAccountIdentifierNotValidatedException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierNotvalidatedException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.FizFamilyAlreadyExistWithThisNameException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApi;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.FizRuntimeLimitReachedException;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

/** {@link IAccountApi}: accgetstate, accgetloggedaccount, accgetfamily, accgetallfamily, accgetpremium, acccreatefamily, accupdatefamily, accsetprofile, accsetterms, accchangepassword, acccheckpassword, accsendwelcomeemail, accchangeaccountidentifier, accsendaccountidentifiervalidationcode. */
public class AccountHandler extends ApiHandler {

	public AccountHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IAccountApi.class;
	}

	public AccountStateBean getAccountState(String deviceId, DeviceModelTypeEnum modelType, String applicationVersion, TimeZone timezone, String locale,
			Long buildTimestamp) throws FizAccountNotFoundInSessionException, com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException {
		StubState.Account account = account();
		if (state.standIn.isIncompatible(applicationVersion)) {
			throw new com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException("application version " + applicationVersion + " is no longer supported");
		}
		if (deviceId != null) {
			account.deviceId = deviceId;
		}
		if (timezone != null) {
			account.timeZone = timezone;
		}
		if (locale != null) {
			account.locale = locale;
		}
		AccountStateBean bean = Beans.accountState(state, account, account.deviceId);
		bean.setBlockedPopup(state.standIn.blockedPopup(applicationVersion));
		return bean;
	}

	public IAccount getLoggedAccount() throws FizAccountNotFoundInSessionException {
		return Beans.account(account());
	}

	public IFamily getLoggedFamily() throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = ctx().familyOrNull();
		if (family == null) {
			throw new FizApiModelDoesNotExistException("the account has no family");
		}
		return Beans.family(state, family);
	}

	public IExtendedFamily getLoggedAllFamily(Boolean withStateBean)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = ctx().familyOrNull();
		if (family == null) {
			throw new FizApiModelDoesNotExistException("the account has no family");
		}
		return Beans.extendedFamily(state, family, account(), Boolean.TRUE.equals(withStateBean), ctx().baseUrl);
	}

	public PremiumRightBean getPremiumRightBean() throws FizAccountNotFoundInSessionException {
		return Beans.premium(state, account());
	}

	public Long createFamily(String name, FamilyRoleTypeEnum role, String customFamilyRole, FizFile cover)
			throws AFizApiUnattendedException, FizApiPremiumRequiredException, FizFamilyAlreadyExistWithThisNameException,
			FizAccountAlreadyHasAFirstFamilyException, FizAccountAlreadyInThisFamilyException, FizApiAccIdentifierNotvalidatedException,
			FizMediaQuotaExceededException, FizAccountNotFoundInSessionException, FizRuntimeLimitReachedException {
		StubState.Account account = account();
		String trimmed = name == null ? "" : name.trim();
		if (trimmed.isEmpty()) {
			throw new FizFamilyAlreadyExistWithThisNameException("a circle needs a name");
		}
		int founded = 0;
		for (StubState.Family family : state.familiesOf(account.id)) {
			if (family.name.equalsIgnoreCase(trimmed)) {
				throw new FizFamilyAlreadyExistWithThisNameException("the account already has a circle named " + trimmed);
			}
			if (family.founderId == account.id) {
				founded++;
			}
		}
		if (!account.premium && founded >= StubState.FREE_FAMILY_LIMIT) {
			throw new FizApiPremiumRequiredException(PremiumRightFlagEnum.KO_PREMIUM, "founding more than " + StubState.FREE_FAMILY_LIMIT + " circle needs premium");
		}
		if (founded >= 10) {
			throw new FizRuntimeLimitReachedException("too many circles", MetaIdTypeEnum.family, 10);
		}
		StubState.Family family = state.newFamily(account.id, trimmed);
		StubState.Member member = new StubState.Member(account.id);
		member.role = role == null ? FamilyRoleTypeEnum.Unknown : role;
		member.customRole = customFamilyRole;
		member.right = FamilyAdminRightEnum.SuperAdmin;
		family.members.put(account.id, member);
		if (cover != null && !cover.isEmpty()) {
			family.cover = cover.getUrl();
		}
		if (account.firstFamilyId == null) {
			account.firstFamilyId = family.id;
		}
		ctx().session.familyId = family.id;
		StubLog.log("circle " + family.id + " '" + trimmed + "' created by " + account.id);
		return family.id;
	}

	public IFamily updateFamily(String name, FizFile file, FizFile cover) throws FizMediaQuotaExceededException, AFizApiUnattendedException,
			FizFamilyAlreadyExistWithThisNameException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizNotEnougthRightException {
		StubState.Family family = family();
		com.draladex.stubserver.Rights.requireAdmin(family, account().id);
		if (name != null && !name.trim().isEmpty()) {
			family.name = name.trim();
		}
		if (file != null) {
			family.picture = file.isEmpty() ? null : file.getUrl();
		}
		if (cover != null) {
			family.cover = cover.isEmpty() ? null : cover.getUrl();
		}
		return Beans.family(state, family);
	}

	/** accinvite: an admin makes an account (a child's, with a login id and password) and adds it to the circle in scope */
	public Long inviteToFamily(String identifier, String password, FamilyRoleTypeEnum role, String customFamilyRole, String firstName, String mobile,
			Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress, String workAddress)
			throws FizAccountAlreadyExistsException, FizCredentialInvalidException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException,
			FizApiMsisdnInvalidException, FizNotEnougthRightException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account logged = account();
		StubState.Family family = family();
		com.draladex.stubserver.Rights.requireAdmin(family, logged.id);
		AccountIdentifierTypeEnum type = AccountLoginHandler.identifierType(null, identifier);
		if (state.findAccount(identifier) != null) {
			throw new FizAccountAlreadyExistsException("an account already exists for " + identifier);
		}
		if (password != null && password.length() < AccountLoginHandler.MIN_PASSWORD_LENGTH) {
			throw new FizCredentialInvalidException("password too short (at least " + AccountLoginHandler.MIN_PASSWORD_LENGTH + " characters)");
		}
		StubState.Account child = state.newAccount();
		child.identifierType = type;
		child.identifier = identifier.trim().toLowerCase(java.util.Locale.ROOT);
		child.password = password;
		child.firstName = firstName;
		child.mobile = mobile;
		child.birthday = birthday;
		child.timeZone = timezone;
		child.locale = locale;
		child.homeAddress = homeAddress;
		child.workAddress = workAddress;
		if (type == AccountIdentifierTypeEnum.Email) {
			child.email = child.identifier;
		}
		child.firstFamilyId = family.id;
		StubState.Member member = new StubState.Member(child.id);
		member.role = role == null ? FamilyRoleTypeEnum.Unknown : role;
		member.customRole = customFamilyRole;
		member.right = FamilyAdminRightEnum.None;
		family.members.put(child.id, member);
		StubLog.log("account " + child.id + " (" + child.identifier + ") made by " + logged.id + " in circle " + family.id);
		return child.id;
	}

	public Long setProfile(Long accountId, String pseudo, String firstName, GenderEnum gender, FamilyRoleTypeEnum role, String customFamilyRole,
			String mobile, String email, Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress, String workAddress,
			String color, Boolean publishProfileChanged, String customFirstName, FizFile customAvatar)
			throws FizAccountAlreadyExistsException, FizCredentialInvalidException, FizMediaQuotaExceededException, FizAccountNotFoundInSessionException,
			FizNotEnougthRightException, FizFamilyDoesNotExistException {
		StubState.Account logged = account();
		StubState.Account target = logged;
		if (accountId != null && accountId != logged.id) {
			target = state.accounts.get(accountId);
			StubState.Family family = ctx().familyOrNull();
			if (target == null || family == null || !family.members.containsKey(accountId)) {
				throw new FizNotEnougthRightException("account " + accountId + " is not in the logged account's circle");
			}
			com.draladex.stubserver.Rights.requireAdmin(family, logged.id);
		}
		if (firstName != null) {
			target.firstName = firstName;
		}
		if (customFirstName != null) {
			target.customFirstName = customFirstName.isEmpty() ? null : customFirstName;
		}
		if (gender != null) {
			target.gender = gender;
		}
		if (mobile != null) {
			target.mobile = mobile;
		}
		if (email != null) {
			StubState.Account other = state.findAccount(email);
			if (other != null && other != target) {
				throw new FizAccountAlreadyExistsException("email " + email + " belongs to another account");
			}
			target.email = email;
		}
		if (birthday != null) {
			target.birthday = birthday;
		}
		if (timezone != null) {
			target.timeZone = timezone;
		}
		if (locale != null) {
			target.locale = locale;
		}
		FizFile avatar = customAvatar != null ? customAvatar : picture;
		if (avatar != null) {
			target.picture = avatar.isEmpty() ? null : avatar.getUrl();
		}
		if (homeAddress != null) {
			target.homeAddress = homeAddress;
		}
		if (workAddress != null) {
			target.workAddress = workAddress;
		}
		if (color != null) {
			target.color = color;
		}
		if (role != null || customFamilyRole != null) {
			StubState.Family family = ctx().familyOrNull();
			StubState.Member member = family == null ? null : family.members.get(target.id);
			if (member != null) {
				if (role != null) {
					member.role = role;
				}
				if (customFamilyRole != null) {
					member.customRole = customFamilyRole;
				}
			}
		}
		return target.id;
	}

	public AccountLoginInfo setTerms(Boolean termsChecked, Boolean termsHtcChecked, Boolean termsOrangeFamilyPlaceChecked, Boolean termsSprintChecked,
			Boolean termsProximusFamilyChecked) throws FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (termsChecked != null) {
			account.termsChecked = termsChecked;
		}
		if (termsHtcChecked != null) {
			account.termsHtcChecked = termsHtcChecked;
		}
		if (termsOrangeFamilyPlaceChecked != null) {
			account.termsOrangeFamilyPlaceChecked = termsOrangeFamilyPlaceChecked;
		}
		if (termsSprintChecked != null) {
			account.termsSprintChecked = termsSprintChecked;
		}
		if (termsProximusFamilyChecked != null) {
			account.termsProximusFamilyChecked = termsProximusFamilyChecked;
		}
		return Beans.loginInfo(state, account, ctx().baseUrl);
	}

	private StubState.Account checkPasswordOf(String password)
			throws FizAccountNotFoundInSessionException, FizCredentialInvalidException, FizAccountBlockedForPasswordException {
		StubState.Account account = account();
		if (account.passwordErrors >= StubState.PASSWORD_ERRORS_BEFORE_BLOCK) {
			throw new FizAccountBlockedForPasswordException("too many wrong passwords");
		}
		if (password == null || !password.equals(account.password)) {
			account.passwordErrors++;
			throw new FizCredentialInvalidException("wrong password");
		}
		account.passwordErrors = 0;
		return account;
	}

	/** @return a new access token of the account (tokens issued before stay valid) */
	public String changePassword(String password, String newPassword) throws FizAccountNotFoundException, FizAccountIdentifierNotValidatedException,
			FizCredentialInvalidException, FizAccountBlockedForPasswordException, FizAccountNotFoundInSessionException {
		StubState.Account account = checkPasswordOf(password);
		if (newPassword == null || newPassword.length() < AccountLoginHandler.MIN_PASSWORD_LENGTH) {
			throw new FizCredentialInvalidException("new password too short (at least " + AccountLoginHandler.MIN_PASSWORD_LENGTH + " characters)");
		}
		account.password = newPassword;
		return state.newToken(account.id);
	}

	public boolean checkPassword(String password) throws FizAccountNotFoundException, FizAccountIdentifierNotValidatedException,
			FizCredentialInvalidException, FizAccountBlockedForPasswordException, FizAccountNotFoundInSessionException {
		try {
			checkPasswordOf(password);
			return true;
		} catch (FizCredentialInvalidException e) {
			return false;
		}
	}

	public Boolean sendWelcomeEmail() throws FizApiEmailInvalidException, FizAccountNotFoundInSessionException {
		StubState.Account account = account();
		if (account.email == null) {
			throw new FizApiEmailInvalidException("the account has no email");
		}
		StubLog.log("welcome email would be sent to " + account.email);
		return true;
	}

	/** Replaces the account's email; the new address stays unverified until its validation code is used. */
	public IAccountIdentifier changeAccountIdentifier(Long oldId, AccountIdentifierTypeEnum typeEnum, String countryCode, String oldIdentifier,
			String newIdentifier, AccountIdentifierValidationMethodEnum validationMethod, String password)
			throws FizApiModelDoesNotExistException, FizAccountAlreadyExistsException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException,
			FizApiMsisdnInvalidException, FizCredentialInvalidException, FizAccountBlockedForPasswordException, FizAccountNotFoundInSessionException {
		StubState.Account account = checkPasswordOf(password);
		if (oldId != null ? oldId != account.identifierId : oldIdentifier != null && !oldIdentifier.trim().equalsIgnoreCase(account.identifier)) {
			throw new FizApiModelDoesNotExistException("the logged account has no identifier " + (oldId != null ? oldId : oldIdentifier));
		}
		if (newIdentifier == null || !newIdentifier.trim().matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
			throw new FizApiEmailInvalidException("invalid email " + newIdentifier);
		}
		StubState.Account other = state.findAccount(newIdentifier);
		if (other != null && other != account) {
			throw new FizAccountAlreadyExistsException("email " + newIdentifier + " belongs to another account");
		}
		account.identifierType = AccountIdentifierTypeEnum.Email;
		account.identifier = newIdentifier.trim().toLowerCase();
		account.email = account.identifier;
		account.identifierId = state.nextId();
		account.identifierValidated = false;
		return Beans.identifier(account);
	}

	public Boolean sendAccountIdentifierValidationCode(Long accountIdentifierId, AccountIdentifierTypeEnum typeEnum, String value, String countryCode,
			AccountIdentifierValidationMethodEnum validationMethod) throws FizApiModelDoesNotExistException, FizApiAccIdentifierInvalidException {
		StubState.Account account = null;
		for (StubState.Account a : state.accounts.values()) {
			if (accountIdentifierId != null ? a.identifierId == accountIdentifierId : value != null && value.trim().equalsIgnoreCase(a.identifier)) {
				account = a;
			}
		}
		if (account == null) {
			throw new FizApiModelDoesNotExistException("no account identifier " + (accountIdentifierId != null ? accountIdentifierId : value));
		}
		if (account.identifierValidated) {
			throw new FizApiAccIdentifierInvalidException("identifier " + account.identifier + " is already verified");
		}
		StubLog.log("validation code (" + validationMethod + ") would be sent to " + account.identifier);
		return true;
	}
}
