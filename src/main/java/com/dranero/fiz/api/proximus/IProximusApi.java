package com.dranero.fiz.api.proximus;

import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException;
import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.net.URI;

/**
 * API specific to a partner integration, separate from the standard API.
 */
@ApiInterface(name = "proximus")
public interface IProximusApi {

	/**
	 * The identifier is limited to 256 - 66 = 190 bytes of UTF-8. For example, 190 ASCII
	 * characters fit, but only 95 two-byte characters do.
	 */
	@ApiMethod(name = "addidentifier2")
	public IAccountIdentifier addAccountIdentifier2(@Encodable(value = "identifier", maxUTF8length = 256 - 66) String identifier)
			throws FizAccountAlreadyExistsException, FizApiAccIdentifierInvalidException, FizApiMsisdnInvalidException, FizApiEmailInvalidException, FizCredentialInvalidException, FizAccountBlockedForPasswordException;

	@ApiMethod(name = "checkAssignProduct")
	public String checkAssignProduct();


	/**
	 * The Java parameter fcmId travels as "deviceId". tokentype and deviceId are explicitly
	 * non-nullable. This method declares only FizAccountNotFoundException.
	 */
	@ApiMethod(name = "generateaccesstokenfoundfamily")
	public AccessTokenBean generateaccesstokenfoundfamily(@Encodable("code") String code, @Encodable(value = "tokentype", isNullable = false) AccessTokenTypeEnum tokentype, @Encodable(value = "deviceId", isNullable = false) String fcmId)
			throws FizAccountNotFoundException;


	/**
	 * Same encoding as generateaccesstokenfoundfamily, plus the instance id under "iid" and an
	 * optional fcmVersion sent as "v". It also declares family, invite-token and media-quota
	 * failures.
	 */
	@ApiMethod(name = "generateaccesstokenacceptinvite")
	public AccessTokenBean generateaccesstokenacceptinvite(@Encodable("code") String code, @Encodable(value = "tokentype", isNullable = false) AccessTokenTypeEnum tokentype, @Encodable(value = "deviceId", isNullable = false) String fcmId, @Encodable("iid") MetaId instanceId,
														   @Encodable(value = "v", isNullable = true) String fcmVersion)
			throws FizAccountNotFoundException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizAccountAlreadyInThisFamilyException, FizInvalidTokenException, FizMediaQuotaExceededException;

	/**
	 * Authenticate the user with the given code and accept the invite
	 *
	 * @param code
	 *            Key, in barcode or manual input
	 * @param instanceId
	 *            the InstanceId of the client application
	 *
	 * @param version
	 *            device encoded version
	 *
	 * @throws FizAccountNotFoundException
	 *             Exception raised when the user is not known yet.
	 * @throws FizAccountAlreadyInThisFamilyException
	 *             Exception raised if the user is already in the group defined in the code
	 * @throws FizInvalidTokenException
	 *             Exception raised if the token is incorrect, or expired
	 * @throws FizMediaQuotaExceededException
	 *             Exception raised if the family media quota is exceeded
	 *
	 * @return the AccountLoginInfo
	 */
	@ApiMethod(name = "webloginacceptinvite")
	public AccountLoginInfo loginacceptinvite(@Encodable("code") String code,
											  @Encodable("iid") MetaId instanceId,@Encodable(value = "v", isNullable = true) String version)
			throws FizAccountNotFoundException,FizAccountAlreadyInThisFamilyException, FizInvalidTokenException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizMediaQuotaExceededException;

	/**
	 * Takes only the code, unlike loginacceptinvite, and declares only
	 * FizAccountNotFoundException.
	 */
	@ApiMethod(name = "weblogin")
	public AccountLoginInfo login(@Encodable("code") String code)
			throws FizAccountNotFoundException;

	/**
	 * Both arguments may be null. The call name "AuthUri" is shared with IAlexaApi but belongs
	 * here to the "proximus" API.
	 */
	@ApiMethod(name = "AuthUri")
	public URI getAuthUri(@Encodable(value = "iid", isNullable = true) MetaId instanceId, @Encodable(value = "v", isNullable = true) String version);

	/**
	 * Same optional "iid" and "v" pair as getAuthUri.
	 */
	@ApiMethod(name = "SubscribeUri")
	public URI getSubscribeUri(@Encodable(value = "iid", isNullable = true) MetaId instanceId, @Encodable(value = "v", isNullable = true) String version);


}
