package com.dranero.fiz.api.account;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.web.DeepLinkPageEnum;

import java.util.Date;
import java.util.TimeZone;

@ApiInterface(name = "acc")
public interface IAccountApi {

	/**
	 * Add an identifier to the current account and return the new account
	 * 
	 * @param typeEnum
	 * @param value
	 * @param password
	 * @return the new account if the validation code has been validated OK, NULL if the validation code need to be validated or the current account have already this identifiers validated
	 * @throws FizAccountAlreadyExistsException
	 * @throws FizApiAccIdentifierInvalidException
	 * @throws FizApiEmailInvalidException
	 * @throws FizApiMsisdnInvalidException
	 * @throws FizAccountBlockedForPasswordException
	 * @throws FizCredentialInvalidException
	 */
	@ApiMethod(name = "addidentifier")
	public IAccount addAccountIdentifier(
			@Encodable(value = "type", isNullable = false) AccountIdentifierTypeEnum typeEnum,
			@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String value,
			@Encodable("countryCode") String countryCode,
			@Encodable(value = "validationmethod", isNullable = true) AccountIdentifierValidationMethodEnum validationMethod,
			@Encodable("password") String password)
					throws FizAccountAlreadyExistsException,
					FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizAccountBlockedForPasswordException, FizCredentialInvalidException;
	
	/**
	 * Add an identifier to the current account and return the new account identifier
	 * 
	 * @param typeEnum
	 * @param value
	 * @param password
	 * @return the new account identifier if the validation code has been validated OK, NULL if the validation code need to be validated or the current account have already this identifiers validated
	 * @throws FizAccountAlreadyExistsException
	 * @throws FizApiAccIdentifierInvalidException
	 * @throws FizApiEmailInvalidException
	 * @throws FizApiMsisdnInvalidException
	 * @throws FizAccountBlockedForPasswordException
	 * @throws FizCredentialInvalidException
	 */
	@ApiMethod(name = "addidentifier2")
	public IAccountIdentifier addAccountIdentifier2(
			@Encodable(value = "type", isNullable = false) AccountIdentifierTypeEnum typeEnum,
			@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String value,
			@Encodable("countryCode") String countryCode,
			@Encodable(value = "validationmethod", isNullable = true) AccountIdentifierValidationMethodEnum validationMethod,
			@Encodable("password") String password)
					throws FizAccountAlreadyExistsException,
					FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizAccountBlockedForPasswordException, FizCredentialInvalidException;
	
	/**
	 * First step of an identifier change; validatechangeaccountidentifier completes it with the
	 * code. The old identifier can be named either by oldid or by type, countryCode and
	 * oldidentifier. That is why all four are nullable, while newidentifier is not marked so. Both
	 * methods use the same wire names for these fields, so a change to one annotation list belongs
	 * in the other too. Only this step takes the password. Only this one declares
	 * FizAccountBlockedForPasswordException; the validation step does not.
	 */
	@ApiMethod(name = "changeaccountidentifier")
	public IAccountIdentifier changeAccountIdentifier(
			@Encodable(value = "oldid", isNullable = true) Long oldId,
			@Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum typeEnum,
			@Encodable(value = "countryCode", isNullable = true) String countryCode,
			@Encodable(value = "oldidentifier", maxUTF8length = MaxLength.Identifier_Value, isNullable = true) String oldIdentifier,
			@Encodable(value = "newidentifier", maxUTF8length = MaxLength.Identifier_Value) String newIdentifier,
			@Encodable(value = "validationmethod", isNullable = true) AccountIdentifierValidationMethodEnum validationMethod,
			@Encodable("password") String password)
					throws FizApiModelDoesNotExistException,
					FizAccountAlreadyExistsException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizCredentialInvalidException, FizAccountBlockedForPasswordException, FizCredentialInvalidException;

	/**
	 * Both passwords are marked nullable, so the implementation must cope with either being
	 * absent. It declares the same four exceptions as checkpassword, so the failure cases of the
	 * two calls line up. The result is a String rather than a boolean.
	 */
	@ApiMethod(name = "changepassword")
	public String changePassword(
			@Encodable(value = "password", isNullable = true) String password,
			@Encodable(value = "newpassword", isNullable = true) String newPassword)
					throws FizAccountNotFoundException,
					FizAccountIdentifierNotValidatedException, FizCredentialInvalidException,
					FizAccountBlockedForPasswordException;

	/**
	 * return true if the password is correct, false else
	 * 
	 * @param password
	 * @return
	 * @throws FizAccountNotFoundException
	 * @throws FizAccountIdentifierNotValidatedException
	 * @throws FizCredentialInvalidException
	 * @throws FizAccountBlockedForPasswordException
	 */
	@ApiMethod(name = "checkpassword")
	public boolean checkPassword(@Encodable(value = "password", isNullable = true)String password)
			throws FizAccountNotFoundException,
			FizAccountIdentifierNotValidatedException, FizCredentialInvalidException, FizAccountBlockedForPasswordException;
	
	/**
	 * Create the first family with the current profile and return the familyId.
	 * 
	 * @param name
	 * @param role
	 * @param customFamilyRole
	 * @param cover
	 * @return the familyId
	 * @throws AFizApiUnattendedException
	 * @throws FizApiPremiumRequiredException
	 * @throws FizFamilyAlreadyExistWithThisNameException
	 * @throws FizAccountAlreadyHasAFirstFamilyException
	 * @throws FizAccountAlreadyInThisFamilyException
	 * @throws FizApiAccIdentifierNotvalidatedException
	 * @throws FizMediaQuotaExceededException
	 */
	@ApiMethod(name = "createfamily")
	public Long createFamily(@Encodable(value = "name", maxUTF8length = 380) String name, @Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role, @Encodable(value = "customFamilyRole", maxUTF8length = 255, isNullable = true) String customFamilyRole, @Encodable(value = "cover", isNullable = true) FizFile cover)
			throws AFizApiUnattendedException, FizApiPremiumRequiredException, FizFamilyAlreadyExistWithThisNameException, FizAccountAlreadyHasAFirstFamilyException, FizAccountAlreadyInThisFamilyException, FizApiAccIdentifierNotvalidatedException, FizMediaQuotaExceededException;

	/**
	 * Takes the profile fields of invite without identifier, password or mobile. firstname is
	 * explicitly non-nullable and capped at 45, the same cap setprofile and invite use. Addresses
	 * keep the 500 limit used everywhere else in this interface. Declares the same family
	 * exceptions as invite.
	 */
	@ApiMethod(name = "createsubaccount")
	public Long createSubAccount(
			@Encodable("role") FamilyRoleTypeEnum role,
			@Encodable(value = "customFamilyRole", maxUTF8length = 255, isNullable = true) String customFamilyRole,
			@Encodable(value = "firstname", maxUTF8length = MaxLength.FirstName, isNullable = false) String firstName,
			@Encodable(value = "birthday", isNullable = true) Date birthday,
			@Encodable(value = "timezone", isNullable = true) TimeZone timezone,
			@Encodable(value = "locale", isNullable = true) String locale,
			@Encodable(value = "picture", isNullable = true) FizFile picture,
			@Encodable(value = "homeAddress", maxUTF8length = MaxLength.Address, isNullable = true) String homeAddress,
			@Encodable(value = "workAddress", maxUTF8length = MaxLength.Address, isNullable = true) String workAddress)
					throws FizCredentialInvalidException,
					FizMediaQuotaExceededException, FizFamilyAlreadyExistWithThisNameException, FizAccountAlreadyHasAFirstFamilyException, FizAccountAlreadyInThisFamilyException;
	
	/**
	 * Return an url to authenticate the account on pages (wap* and home) without login and password
	 * 
	 * @param page : login page (null = home page)
	 * @param webWanted
	 * @param dev
	 * @return an url to authenticate the account on pages (wap* and home) without login and password
	 */
	@ApiMethod(name = "generateDeepLoginLink")
	public String generateDeepLoginLink(
			@Encodable(value = "page", isNullable = true) String page,
			@Encodable(value = "webWanted",isNullable = true) Boolean webWanted,
			@Encodable(value = "dev", isNullable = true) Boolean dev);

	/**
	 * Return an url to authenticate the account on pages (wap* and home) without login and password
	 * 
	 * @param page : login page (null = home page)
	 * @param directWebPage : optional direct web page to redirect on the desktop and have to be a relative path (starting with '/' and usually db.path format)
	 * @return an url to authenticate the account on pages (wap* and home) without login and password
	 */
	@ApiMethod(name = "deeplink")
	public String generateDeepLoginLink2(
			@Encodable(value = "page", isNullable = true) DeepLinkPageEnum page,
			@Encodable(value = "directWebPage", isNullable = true) String directWebPage);


	/**
	 * As soon as an account does a connection the server sends a lot of data
	 * 
	 * @param deviceIdSwift
	 * @param modelType
	 * @param applicationVersion
	 * @param timezone
	 * @param locale
	 * @param buildTimestamp
	 * @return the account state
	 * @throws FizDeviceIdMismatchException
	 * @throws FizApplicationVersionIncompatibleException
	 */
	@ApiMethod(name = "getstate")
	public AccountStateBean getAccountState(
			@Encodable("deviceId") String deviceIdSwift,
			@Encodable("modelType") DeviceModelTypeEnum modelType,
			@Encodable("applicationVersion") String applicationVersion,
			@Encodable(value = "timezone", isNullable = true) TimeZone timezone,
			@Encodable(value = "locale", isNullable = true) String locale,
			@Encodable(value = "buildTimestamp", isNullable = true) Long buildTimestamp)
					throws FizDeviceIdMismatchException,
					FizApplicationVersionIncompatibleException;

	/**
	 * Takes no arguments, as do getfamily, getpremium and getsecuritystate. The account returned
	 * depends only on the call's own login.
	 */
	@ApiMethod(name = "getloggedaccount")
	public IAccount getLoggedAccount();

	/**
	 * Get an extended family with all members
	 * 
	 * @param withStateBean
	 * @return
	 * @throws FizApiModelDoesNotExistException
	 */
	@ApiMethod(name = "getallfamily")
	public IExtendedFamily getLoggedAllFamily(
			@Encodable(value = "withStateBean", isNullable = true)
			Boolean withStateBean)
					throws FizApiModelDoesNotExistException;

	/**
	 * Narrower than getallfamily, which can return all members. Both report an absent model
	 * through FizApiModelDoesNotExistException.
	 */
	@ApiMethod(name = "getfamily")
	public IFamily getLoggedFamily()
			throws FizApiModelDoesNotExistException;

	/**
	 * Declares no checked exception, so a caller has no typed error to handle here.
	 */
	@ApiMethod(name = "getpremium")
	public PremiumRightBean getPremiumRightBean();

	/**
	 * Like getpremium, takes no arguments and declares no checked exception.
	 */
	@ApiMethod(name = "getsecuritystate")
	public AccountSecurityBean getSecurityState();

	/**
	 * Create a profile from the current account and add it to a family by creating a subAccount if necessary
	 * 
	 * @param identifier
	 * @param password
	 * @param role
	 * @param customFamilyRole
	 * @return the subaccount Id
	 * @throws FizAccountAlreadyExistsException
	 * @throws FizCredentialInvalidException
	 * @throws FizMediaQuotaExceededException
	 * @throws FizFamilyAlreadyExistWithThisNameException
	 * @throws FizAccountAlreadyHasAFirstFamilyException
	 * @throws FizAccountAlreadyInThisFamilyException
	 * @throws FizApiAccIdentifierInvalidException
	 * @throws FizApiEmailInvalidException
	 * @throws FizApiMsisdnInvalidException
	 */
	@ApiMethod(name = "invite")
	public Long inviteToFamily(
			@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
			@Encodable(value = "password", isNullable = true) String password,
			@Encodable("role") FamilyRoleTypeEnum role,
			@Encodable(value = "customFamilyRole", maxUTF8length = 255, isNullable = true) String customFamilyRole,
			@Encodable(value = "firstname", maxUTF8length = MaxLength.FirstName, isNullable = false) String firstName,
			@Encodable(value = "mobile", isNullable = true) String mobile,
			@Encodable(value = "birthday", isNullable = true) Date birthday,
			@Encodable(value = "timezone", isNullable = true) TimeZone timezone,
			@Encodable(value = "locale", isNullable = true) String locale,
			@Encodable(value = "picture", isNullable = true) FizFile picture,
			@Encodable(value = "homeAddress", maxUTF8length = MaxLength.Address, isNullable = true) String homeAddress,
			@Encodable(value = "workAddress", maxUTF8length = MaxLength.Address, isNullable = true) String workAddress)
					throws FizAccountAlreadyExistsException,
					FizCredentialInvalidException,
					FizMediaQuotaExceededException,
					FizFamilyAlreadyExistWithThisNameException, FizAccountAlreadyHasAFirstFamilyException, FizAccountAlreadyInThisFamilyException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;

	/**
	 * Remove an account identifier. Only possible if it doesn't replace the current one (oauth, mobile, or email)
	 * 
	 * @param accountIdentifierId the account identifier Id
	 * @param password in case of email or mobile it's useless (password will be null), in case of oauth it's the password needed to set
	 * @return the account of this account identifier has been removed (null if the operation does nothing)
	 * @throws FizApiModelDoesNotExistException 
	 * @throws FizAccountBlockedForPasswordException 
	 * @throws FizCredentialInvalidException 
	 */
	@ApiMethod(name = "removeidentifier")
	public IAccount removeAccountIdentifier(
			@Encodable("id") Long accountIdentifierId,
			@Encodable("password") String password)
					throws FizApiModelDoesNotExistException, FizAccountBlockedForPasswordException, FizCredentialInvalidException;

	/**
	 * Remove an account identifier. Only possible if it doesn't replace the current one (oauth, mobile, or email)
	 * 
	 * @param accountIdentifierId the account identifier Id
	 * @param password in case of email or mobile it's useless (password will be null), in case of oauth it's the password needed to set
	 * @return the account identifier that has been removed (null if the operation does nothing)
	 * @throws FizApiModelDoesNotExistException
	 * @throws FizAccountBlockedForPasswordException
	 * @throws FizCredentialInvalidException
	 */
	@ApiMethod(name = "removeidentifier2")
	public IAccountIdentifier removeAccountIdentifier2(
			@Encodable("id") Long accountIdentifierId,
			@Encodable("password") String password)
					throws FizApiModelDoesNotExistException, FizAccountBlockedForPasswordException, FizCredentialInvalidException;

	/**
	 * Send a validation code for an unverified account identifier
	 * 
	 * @param accountIdentifierId the account identifier id
	 * @param typeEnum
	 * @param value
	 * @param countryCode
	 * @param validationMethod
	 * @return true if result OK
	 * @throws FizApiModelDoesNotExistException
	 * @throws FizApiAccIdentifierInvalidException
	 */
	@ApiMethod(name = "sendaccountidentifiervalidationcode")
	public Boolean sendAccountIdentifierValidationCode(
			@Encodable(value = "id", isNullable = true) Long accountIdentifierId,
			@Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum typeEnum,
			@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value, isNullable = true) String value,
			@Encodable(value = "countryCode", isNullable = true) String countryCode,
			@Encodable("validationmethod") AccountIdentifierValidationMethodEnum validationMethod)
					throws FizApiModelDoesNotExistException,
					FizApiAccIdentifierInvalidException;
	
	/**
	 * Send a welcome email to the account mail
	 * 
	 * @return true if result OK
	 * @throws FizApiEmailInvalidException
	 */
	@ApiMethod(name = "sendwelcomeemail")
	public Boolean sendWelcomeEmail()
			throws FizApiEmailInvalidException;

	/**
	 * Create or update an account profile or a subAccount profile
	 * 
	 * @param accountId the id of a subAccount (null to change the current account)
	 * @param pseudo the nick name / Display name (unused)
	 * @param firstName
	 * @param gender
	 * @param role
	 * @param customFamilyRole
	 * @param mobile
	 * @param email
	 * @param birthday
	 * @param timezone
	 * @param locale
	 * @param picture the avatar. Send an empty one (size = 0) if you want to erase the current avatar
	 * @param homeAddress
	 * @param workAddress
	 * @param color
	 * @param publishProfileChanged
	 * @return the account Id
	 * @throws FizAccountAlreadyExistsException 
	 * @throws FizCredentialInvalidException 
	 * @throws FizMediaQuotaExceededException 
	 */
	@ApiMethod(name = "setprofile")
	public Long setProfile(
			@Encodable(value = "accountId", isNullable = true) Long accountId,
			@Encodable(value = "pseudo", maxUTF8length = 45, isNullable = true)
			@Deprecated(since = "2014/07/28") String pseudo,
			@Encodable(value = "firstname", maxUTF8length = MaxLength.FirstName, isNullable = true) String firstName,
			@Encodable(value = "gender", isNullable = true) GenderEnum gender,
			@Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role,
			@Encodable(value = "customFamilyRole", maxUTF8length = 255, isNullable = true) String customFamilyRole,
			@Encodable(value = "mobile", maxUTF8length = 250, isNullable = true) String mobile,
			@Encodable(value = "email", maxUTF8length = 250, isNullable = true) String email,
			@Encodable(value = "birthday", isNullable = true) Date birthday,
			@Encodable(value = "timezone", isNullable = true) TimeZone timezone,
			@Encodable(value = "locale", isNullable = true) String locale,
			@Encodable(value = "picture", isNullable = true)
			@Deprecated(since = "2022/06/23") FizFile picture,
			@Encodable(value = "homeAddress", maxUTF8length = MaxLength.Address, isNullable = true) String homeAddress,
			@Encodable(value = "workAddress", maxUTF8length = MaxLength.Address, isNullable = true) String workAddress,
			@Encodable(value = "color", isNullable = true) String color,
			@Encodable(value = "publishProfileChanged", isNullable = true)
			@Deprecated(since = "2022/06/23", forRemoval = true) Boolean publishProfileChanged,
			@Encodable(value = "customFirstName", maxUTF8length = 45, isNullable = true) String customFirstName,
			@Encodable(value = "customAvatar", isNullable = true) FizFile customAvatar)
					throws FizAccountAlreadyExistsException,
					FizCredentialInvalidException,
					FizMediaQuotaExceededException;

	/**
	 * Set the terms in the current account login info and in the account site informations
	 * 
	 * @param termsChecked
	 * @param termsHtcChecked
	 * @param termsOrangeFamilyPlaceChecked
	 * @param termsSprintChecked
	 * @param termsProximusFamilyChecked 
	 * @return
	 */
	@ApiMethod(name = "setterms")
	public AccountLoginInfo setTerms(
			@Encodable(value = "termsChecked", isNullable = true) Boolean termsChecked,
			@Encodable(value = "termsHtcChecked", isNullable = true) Boolean termsHtcChecked,
			@Encodable(value = "termsOrangeFamilyPlaceChecked", isNullable = true) Boolean termsOrangeFamilyPlaceChecked,
			@Encodable(value = "termsSprintChecked", isNullable = true)
			@Deprecated(since = "2022/11/14") Boolean termsSprintChecked,
			@Encodable(value = "termsProximusFamilyChecked", isNullable = true) Boolean termsProximusFamilyChecked);

	/**
	 * Every argument is nullable, so one call may change the name, the file, the cover or any mix
	 * of them. The name keeps createfamily's 380 limit, so any name accepted at creation also fits
	 * an update. Declares FizFamilyAlreadyExistWithThisNameException, like createfamily.
	 */
	@ApiMethod(name = "updatefamily")
	public IFamily updateFamily(@Encodable(value = "name", maxUTF8length = 380, isNullable = true) String name, @Encodable(value = "file", isNullable = true) FizFile file, @Encodable(value = "cover", isNullable = true) FizFile cover)
			throws FizMediaQuotaExceededException, AFizApiUnattendedException, FizFamilyAlreadyExistWithThisNameException;

	/**
	 * Validate an account identifer. The identifer must be sent to the account so that it can send it back with the validation code.
	 * WARNING!!! this method validates the account identifier defined in argument (not the account identifier contained in the account that is returned).
	 * 
	 * @param accountIdentifierId the account identifer id
	 * @param typeEnum
	 * @param value
	 * @param countryCode
	 * @param validationCode
	 * @param autoAcceptPendingInvite if TRUE then if a family is waiting for the account then the account will accept it
	 * @return the account if the validation code has been validated OK
	 * @throws FizApiModelDoesNotExistException 
	 * @throws FizAccountIdentifierNotValidatedException 
	 * @throws FizApiAccIdentifierInvalidException 
	 */
	@ApiMethod(name = "validateaccountidentifierwithcode")
	public IAccount validateAccountIdentifierWithCode(
			@Encodable(value = "id", isNullable = true) Long accountIdentifierId,
			@Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum typeEnum,
			@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value, isNullable = true) String value,
			@Encodable(value = "countryCode", isNullable = true) String countryCode,
			@Encodable("code") String validationCode,
			@Encodable(value = "autoacceptpendinginvite", isNullable = true) Boolean autoAcceptPendingInvite)
					throws FizApiModelDoesNotExistException, FizAccountIdentifierNotValidatedException, FizApiAccIdentifierInvalidException;
	
	/**
	 * Validate an account identifer. The identifer must be sent to the account so that it can send it back with the validation code.
	 * 
	 * @param accountIdentifierId the account identifer id
	 * @param typeEnum
	 * @param value
	 * @param countryCode
	 * @param validationCode
	 * @param autoAcceptPendingInvite if TRUE then if a family is waiting for the account then the account will accept it
	 * @return the account identifier if the validation code has been validated OK
	 * @throws FizApiModelDoesNotExistException
	 * @throws FizAccountIdentifierNotValidatedException
	 * @throws FizApiAccIdentifierInvalidException
	 */
	@ApiMethod(name = "validateaccountidentifierwithcode2")
	public IAccountIdentifier validateAccountIdentifierWithCode2(
			@Encodable(value = "id", isNullable = true) Long accountIdentifierId,
			@Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum typeEnum,
			@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value, isNullable = true) String value,
			@Encodable(value = "countryCode", isNullable = true) String countryCode,
			@Encodable("code") String validationCode,
			@Encodable(value = "autoacceptpendinginvite", isNullable = true) Boolean autoAcceptPendingInvite)
					throws FizApiModelDoesNotExistException, FizAccountIdentifierNotValidatedException, FizApiAccIdentifierInvalidException;

	/**
	 * Validate change account identifer.
	 * 
	 * @param oldAccountIdentifierId arg MUST be NULL if you don't know it.
	 * @param oldTypeEnum arg MUST be NULL if you don't know it
	 * @param oldCountryCode arg MUST be NULL if you don't know it
	 * @param oldValue arg MUST be NULL if you don't know it
	 * @param newValue the new identifier value
	 * @param validationCode
	 * @return returns the NEW account identifier (identifier changed)
	 * @throws FizApiModelDoesNotExistException 
	 * @throws FizAccountAlreadyExistsException 
	 * @throws FizApiAccIdentifierInvalidException 
	 * @throws FizApiEmailInvalidException 
	 * @throws FizApiMsisdnInvalidException 
	 * @throws FizCredentialInvalidException 
	 * @throws FizAccountIdentifierNotValidatedException 
	 */
	@ApiMethod(name = "validatechangeaccountidentifier")
	public IAccountIdentifier validateChangeAccountIdentifier(
			@Encodable(value = "oldid", isNullable = true) Long oldAccountIdentifierId,
			@Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum oldTypeEnum,
			@Encodable(value = "countryCode", isNullable = true) String oldCountryCode,
			@Encodable(value = "oldidentifier", maxUTF8length = MaxLength.Identifier_Value, isNullable = true) String oldValue,
			@Encodable(value = "newidentifier", maxUTF8length = MaxLength.Identifier_Value) String newValue,
			@Encodable("code") String validationCode)
					throws FizApiModelDoesNotExistException, FizAccountAlreadyExistsException,
					FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizCredentialInvalidException, FizAccountIdentifierNotValidatedException;
}
