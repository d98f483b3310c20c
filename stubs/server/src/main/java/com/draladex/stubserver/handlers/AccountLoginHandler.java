/*
 * Stand-in for the app's backend server (not the real server): "log2" calls (sign up, log in, log out).
 */
package com.draladex.stubserver.handlers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubLog;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.ForgotPasswordResponseBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountLoginApiNew;
import com.dranero.fiz.api.account.PartnerTypeEnum;

/** {@link IAccountLoginApiNew}: log2check, log2create, log2generateaccesstokenbypassword, log2in, log2out, log2forgotpassword2, log2get, log2renew. */
public class AccountLoginHandler extends ApiHandler {

	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
	private static final Pattern MSISDN = Pattern.compile("^\\+?[0-9 ]{6,20}$");
	private static final Pattern LOGIN = Pattern.compile("^[A-Za-z0-9._-]{3,190}$");
	public static final int MIN_PASSWORD_LENGTH = 4;

	public AccountLoginHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IAccountLoginApiNew.class;
	}

	@Override
	public Set<String> publicMethods() {
		return new HashSet<>(Arrays.asList("check", "checkinvitation", "createAccount", "generateAccessTokenByPassword", "loginByPassword", "logout",
				"forgotPassword2", "getLoggedAccounts"));
	}

	/** the type of an identifier, checked (the given type wins) */
	static AccountIdentifierTypeEnum identifierType(AccountIdentifierTypeEnum type, String identifier)
			throws FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException {
		if (identifier == null || identifier.trim().isEmpty()) {
			throw new FizApiAccIdentifierInvalidException("empty identifier");
		}
		String value = identifier.trim();
		AccountIdentifierTypeEnum t = type;
		if (t == null || t == AccountIdentifierTypeEnum.SOMETHING_ELSE) {
			t = value.contains("@") ? AccountIdentifierTypeEnum.Email : MSISDN.matcher(value).matches() ? AccountIdentifierTypeEnum.Msisdn : AccountIdentifierTypeEnum.Login;
		}
		switch (t) {
		case Email:
			if (!EMAIL.matcher(value).matches()) {
				throw new FizApiEmailInvalidException("invalid email " + value);
			}
			break;
		case Msisdn:
			if (!MSISDN.matcher(value).matches()) {
				throw new FizApiMsisdnInvalidException("invalid phone number " + value);
			}
			break;
		default:
			if (!LOGIN.matcher(value).matches()) {
				throw new FizApiAccIdentifierInvalidException("invalid login " + value);
			}
		}
		return t;
	}

	public Boolean check(AccountIdentifierTypeEnum type, String identifier, String countryCode, Boolean validated)
			throws FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException {
		identifierType(type, identifier);
		// true = the identifier is free for a new account
		return state.findAccount(identifier) == null;
	}

	public Boolean checkinvitation(AccountIdentifierTypeEnum type, String identifier, String countryCode)
			throws FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException {
		identifierType(type, identifier);
		String key = identifier.trim().toLowerCase(Locale.ROOT);
		for (StubState.Invitation invitation : state.invitations.values()) {
			if (!invitation.blocked && (key.equalsIgnoreCase(invitation.email) || key.equalsIgnoreCase(invitation.phone))) {
				return true;
			}
		}
		return false;
	}

	public AccountLoginInfo createAccount(AccountIdentifierTypeEnum type, String identifier, String countryCode, String password, PartnerTypeEnum partnerType,
			AccountIdentifierValidationMethodEnum validationMethod, String locale) throws FizAccountAlreadyExistsException, FizCredentialInvalidException,
			FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException {
		AccountIdentifierTypeEnum t = identifierType(type, identifier);
		if (state.findAccount(identifier) != null) {
			throw new FizAccountAlreadyExistsException("an account already exists for " + identifier);
		}
		if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
			throw new FizCredentialInvalidException("password too short (at least " + MIN_PASSWORD_LENGTH + " characters)");
		}
		StubState.Account account = state.newAccount();
		account.identifierType = t;
		account.identifier = identifier.trim().toLowerCase(Locale.ROOT);
		account.countryCode = countryCode;
		account.password = password;
		account.partnerType = partnerType;
		account.locale = locale;
		if (t == AccountIdentifierTypeEnum.Email) {
			account.email = account.identifier;
		} else if (t == AccountIdentifierTypeEnum.Msisdn) {
			account.mobile = account.identifier;
		}
		account.lastLoginDate = new Date();
		// the new account is logged in this session (the sign-up batch goes on with accsetterms...)
		ctx().session.accountId = account.id;
		ctx().session.familyId = null;
		StubLog.log("account " + account.id + " created for " + account.identifier);
		return Beans.loginInfo(state, account, ctx().baseUrl);
	}

	/** checks identifier and password, counting wrong passwords */
	private StubState.Account authenticate(AccountIdentifierTypeEnum type, String identifier, String password) throws FizAccountNotFoundException,
			FizCredentialInvalidException, FizAccountBlockedForPasswordException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException,
			FizApiMsisdnInvalidException {
		identifierType(type, identifier);
		StubState.Account account = state.findAccount(identifier);
		if (account == null) {
			throw new FizAccountNotFoundException("no account for " + identifier);
		}
		if (account.passwordErrors >= StubState.PASSWORD_ERRORS_BEFORE_BLOCK) {
			throw new FizAccountBlockedForPasswordException("too many wrong passwords for " + identifier);
		}
		if (password == null || !password.equals(account.password)) {
			account.passwordErrors++;
			throw new FizCredentialInvalidException("wrong password");
		}
		account.passwordErrors = 0;
		account.lastLoginDate = new Date();
		ctx().session.accountId = account.id;
		ctx().session.familyId = null;
		return account;
	}

	public AccessTokenBean generateAccessTokenByPassword(AccountIdentifierTypeEnum type, String identifier, String countryCode, String password,
			AccessTokenTypeEnum tokenType, String deviceId, String clientId, String clientSecret) throws FizAccountNotFoundException,
			FizCredentialInvalidException, FizAccountBlockedForPasswordException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException,
			FizApiMsisdnInvalidException {
		StubState.Account account = authenticate(type, identifier, password);
		account.deviceId = deviceId;
		AccessTokenBean bean = new AccessTokenBean();
		bean.setAccessToken(state.newToken(account.id));
		bean.setAccountId(account.id);
		bean.setLoginInfos(Beans.loginInfo(state, account, ctx().baseUrl));
		return bean;
	}

	public AccountLoginInfo loginByPassword(AccountIdentifierTypeEnum type, String identifier, String countryCode, String password,
			Boolean generateAutologinToken, String clientId, String clientSecret) throws FizAccountNotFoundException, FizCredentialInvalidException,
			FizAccountBlockedForPasswordException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException {
		StubState.Account account = authenticate(type, identifier, password);
		AccountLoginInfo info = Beans.loginInfo(state, account, ctx().baseUrl);
		if (Boolean.TRUE.equals(generateAutologinToken)) {
			info.setGenericAutologinToken(state.newToken(account.id));
		}
		return info;
	}

	/**
	 * Ends the session (login by password or sign-up, and the Bearer account of this request) and
	 * invalidates every access token of the account: later calls of this batch, and later
	 * requests with this session cookie or one of these tokens, get "not logged".
	 *
	 * @return whether an account was logged
	 */
	public boolean logout() {
		Long accountId = ctx().session.effectiveAccountId();
		int tokens = state.logout(ctx().session, accountId);
		if (accountId != null) {
			StubLog.log("account " + accountId + " logged out (" + tokens + " access token(s) invalidated)");
		}
		return accountId != null;
	}

	public ForgotPasswordResponseBean forgotPassword2(String identifier)
			throws FizAccountNotFoundException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException {
		identifierType(null, identifier);
		StubState.Account account = state.findAccount(identifier);
		if (account == null) {
			throw new FizAccountNotFoundException("no account for " + identifier);
		}
		StubLog.log("forgot password: a reset link would be sent to " + account.identifier);
		ForgotPasswordResponseBean bean = new ForgotPasswordResponseBean();
		bean.setRequestedIdentifier(identifier);
		// an account with a mail address gets the link itself; one with a login only (a child) has it sent to its circle's founder
		StubState.Family family = account.firstFamilyId == null ? null : state.families.get(account.firstFamilyId);
		if (account.identifierType != AccountIdentifierTypeEnum.Email && family != null && state.accounts.get(family.founderId) != null) {
			bean.setInfoSentTo(Beans.profile(state.accounts.get(family.founderId), family.id));
		}
		return bean;
	}

	public List<IAccount> getLoggedAccounts() {
		StubState.Account account = ctx().accountOrNull();
		return account == null ? Collections.emptyList() : Collections.singletonList(Beans.account(account));
	}

	public AccountLoginInfo log2renew() {
		StubState.Account account = ctx().accountOrNull();
		if (account == null) {
			return null;
		}
		return Beans.loginInfo(state, account, ctx().baseUrl);
	}
}
