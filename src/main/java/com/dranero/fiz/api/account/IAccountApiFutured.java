/*
 * Declares the asynchronous form of the account API. Each method has the name and parameter order
 * of the matching IAccountApi method and returns a FutureResult that wraps that method's result
 * type, so the caller gets a handle in place of a direct value. No method here declares checked
 * exceptions or carries @Encodable annotations, so the wire names, length limits and nullability
 * marks stay defined on IAccountApi alone. Keep both interfaces in step when a signature changes.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.web.DeepLinkPageEnum;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.TimeZone;

public interface IAccountApiFutured {

	public abstract FutureResult<IAccount> addAccountIdentifier(AccountIdentifierTypeEnum typeEnum, String value,
			String countryCode, AccountIdentifierValidationMethodEnum validationMethod, String password);

	public abstract FutureResult<IAccountIdentifier> addAccountIdentifier2(AccountIdentifierTypeEnum typeEnum,
			String value, String countryCode,
			AccountIdentifierValidationMethodEnum validationMethod, String password);

	public abstract FutureResult<IAccountIdentifier> changeAccountIdentifier(Long oldId,
			AccountIdentifierTypeEnum typeEnum, String countryCode, String oldIdentifier, String newIdentifier,
			AccountIdentifierValidationMethodEnum validationMethod, String password);

	public abstract FutureResult<String> changePassword(String password, String newPassword);

	/**
	 * Boxes the primitive boolean that IAccountApi.checkPassword returns, because a generic type
	 * argument cannot be primitive.
	 */
	public abstract FutureResult<Boolean> checkPassword(String password);

	public abstract FutureResult<Long> createFamily(String name, FamilyRoleTypeEnum role, String customFamilyRole,
			FizFile cover);

	public abstract FutureResult<Long> createSubAccount(FamilyRoleTypeEnum role, String customFamilyRole,
			String firstName, Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress,
			String workAddress);

	/**
	 * page is a free string here, while generateDeepLoginLink2 takes a DeepLinkPageEnum plus a
	 * relative directWebPage path.
	 */
	public abstract FutureResult<String> generateDeepLoginLink(String page, Boolean webWanted, Boolean dev);

	public abstract FutureResult<String> generateDeepLoginLink2(DeepLinkPageEnum page, String directWebPage);

	/**
	 * deviceIdSwift is sent under the name deviceId by IAccountApi. Of the six arguments, only
	 * timezone, locale and buildTimestamp are marked nullable there.
	 */
	public abstract FutureResult<AccountStateBean> getAccountState(String deviceIdSwift, DeviceModelTypeEnum modelType,
			String applicationVersion, TimeZone timezone, String locale, Long buildTimestamp);

	public abstract FutureResult<IAccount> getLoggedAccount();

	public abstract FutureResult<IExtendedFamily> getLoggedAllFamily(Boolean withStateBean);

	public abstract FutureResult<IFamily> getLoggedFamily();

	public abstract FutureResult<PremiumRightBean> getPremiumRightBean();

	public abstract FutureResult<AccountSecurityBean> getSecurityState();

	public abstract FutureResult<Long> inviteToFamily(String identifier, String password, FamilyRoleTypeEnum role,
			String customFamilyRole, String firstName, String mobile, Date birthday, TimeZone timezone, String locale,
			FizFile picture, String homeAddress, String workAddress);

	/**
	 * The first form yields the IAccount and removeAccountIdentifier2 yields the removed
	 * IAccountIdentifier. IAccountApi documents null for both when the call changes nothing.
	 */
	public abstract FutureResult<IAccount> removeAccountIdentifier(Long accountIdentifierId, String password);

	public abstract FutureResult<IAccountIdentifier> removeAccountIdentifier2(Long accountIdentifierId,
			String password);

	public abstract FutureResult<Boolean> sendAccountIdentifierValidationCode(Long accountIdentifierId,
			AccountIdentifierTypeEnum typeEnum, String value, String countryCode,
			AccountIdentifierValidationMethodEnum validationMethod);

	public abstract FutureResult<Boolean> sendWelcomeEmail();

	/**
	 * pseudo, picture and publishProfileChanged are deprecated on IAccountApi, the last one for
	 * removal. They still hold their positions here and are nullable, so callers pass null rather
	 * than drop the argument.
	 */
	public abstract FutureResult<Long> setProfile(Long accountId,
			String pseudo,
			String firstName, GenderEnum gender, FamilyRoleTypeEnum role, String customFamilyRole, String mobile,
			String email, Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress,
			String workAddress, String color, Boolean publishProfileChanged, String customFirstName,
			FizFile customAvatar);

	public abstract FutureResult<AccountLoginInfo> setTerms(Boolean termsChecked, Boolean termsHtcChecked,
			Boolean termsOrangeFamilyPlaceChecked,
			Boolean termsSprintChecked, Boolean termsProximusFamilyChecked);

	public abstract FutureResult<IFamily> updateFamily(String name, FizFile file, FizFile cover);

	/**
	 * Returns the IAccount, whereas validateAccountIdentifierWithCode2 returns the validated
	 * IAccountIdentifier for the same arguments.
	 */
	public abstract FutureResult<IAccount> validateAccountIdentifierWithCode(Long accountIdentifierId,
			AccountIdentifierTypeEnum typeEnum, String value, String countryCode, String validationCode,
			Boolean autoAcceptPendingInvited);

	public abstract FutureResult<IAccountIdentifier> validateAccountIdentifierWithCode2(Long accountIdentifierId,
			AccountIdentifierTypeEnum typeEnum, String value, String countryCode, String validationCode,
			Boolean autoAcceptPendingInvited);

	/**
	 * The four old-identifier arguments map to oldid, type, countryCode and oldidentifier on
	 * IAccountApi, and each is nullable. newValue maps to newidentifier and carries no nullable
	 * mark.
	 */
	public abstract FutureResult<IAccountIdentifier> validateChangeAccountIdentifier(Long oldAccountIdentifierId,
			AccountIdentifierTypeEnum oldTypeEnum, String oldCountryCode, String oldValue, String newValue,
			String validationCode);

}
