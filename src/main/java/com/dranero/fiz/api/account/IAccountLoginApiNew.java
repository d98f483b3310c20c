/*
 * Declares the account login contract: identifier checks, sending and checking validation codes,
 * account creation, password recovery, login by password, autologin token, deep-link token or
 * plain token, access-token issuing, renewal and logout. @ApiInterface labels it "log2", and each
 * @ApiMethod gives a call name that often differs from the Java name, such as "in" for
 * loginByPassword and "out" for logout. Eight of the methods take the same type, identifier and
 * countryCode triple. In all eight, type and countryCode are marked nullable and identifier is
 * capped by maxUTF8length = MaxLength.Identifier_Value. The interface also holds brute-force and
 * password-blocking limits as constants, and IAccountLoginApiNewFutured repeats its twenty methods
 * with FutureResult returns.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.auth.FizApiKeyNotFoundException;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("javadoc")
@ApiInterface(name = "log2")
public interface IAccountLoginApiNew
{
    // Constants ===============================================================

    // Brute force detection limits

    public static final int BLOCK_NUMBER_API_CALL               = 120;              // > TRIGGER_NUMBER_API_CALLS
    /**
     * The trigger count of 100 sits below the 120 of BLOCK_NUMBER_API_CALL, a gap of 20 calls, and
     * raising it to 120 or more would undo that ordering. Both values are int compile-time
     * constants, so classes compiled against them embed the number and must be recompiled after a
     * change.
     */
    public static final int TRIGGER_NUMBER_API_CALLS            = 100;
    /**
     * toMillis(2) gives 2000, and 2000 times 60 gives 120000 ms, two minutes, the same as
     * TimeUnit.MINUTES.toMillis(2). The name has no unit suffix, but the value is in milliseconds,
     * like PASSWORD_CHECK_BLOCKING_INTERVAL_MILLIS. Because it calls a method, it is not a
     * compile-time constant: it is set when the interface is initialised and read at run time, so
     * callers see a change without recompiling.
     */
    public static final long TIMESLOT_BRUTEFORCE_DETECTION = TimeUnit.SECONDS.toMillis(2) * 60;
    /**
     * Unlike the two interval constants around it, this value is in seconds, not milliseconds. The
     * 5 here equals 5000 ms, so convert it before comparing it with the 120000 of
     * TIMESLOT_BRUTEFORCE_DETECTION or adding it to a millisecond clock. It is a long compile-time
     * constant and gets inlined into dependent classes.
     */
    public static final long BACKOFF_EXPON_TIMER_IN_SECONDS = 5;

    /**
     * A count, 20, not a duration, sharing the PASSWORD_CHECK_BLOCKING prefix with the 300000 ms
     * interval on the next line. As an int compile-time constant, it is inlined into classes
     * compiled against it.
     */
    public static final int PASSWORD_CHECK_BLOCKING_ERROR_NB = 20;
    /**
     * toMillis(5) gives 5000, and 5000 times 60 gives 300000 ms, the same as
     * TimeUnit.MINUTES.toMillis(5). The product is computed in long, so there is no int overflow.
     * Unlike PASSWORD_CHECK_BLOCKING_ERROR_NB, it is not a compile-time constant, so a change
     * takes effect without recompiling callers.
     */
    public static final long PASSWORD_CHECK_BLOCKING_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5) * 60;    // 5 minutes



    // ==========================================================================
    @ApiMethod(name = "check")
    public Boolean check( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                          @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                          @Encodable(value = "countryCode", isNullable = true) String countryCode,
                          @Encodable(value = "validated", isNullable = true) Boolean validated ) throws FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;

    // ==========================================================================
    @ApiMethod(name = "checkvalidationcode")
    public Boolean checkValidationCode( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                        @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                        @Encodable(value = "countryCode", isNullable = true) String countryCode,
                                        @Encodable("code") String code ) throws FizApiAccIdentifierInvalidException,
                                                                                        FizAccountNotFoundException;

    // ==========================================================================
    @ApiMethod(name = "checkinvitation")
    public Boolean checkinvitation( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                    @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                    @Encodable(value = "countryCode", isNullable = true) String countryCode) throws FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;

    // ==========================================================================
    @ApiMethod(name = "create")
    public AccountLoginInfo createAccount( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                           @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                           @Encodable(value = "countryCode", isNullable = true) String countryCode,
                                           @Encodable("password") String password,
                                           @Encodable(value = "partnerType", isNullable = true) PartnerTypeEnum partnerType,
                                           @Encodable(value = "validationmethod", isNullable = true) AccountIdentifierValidationMethodEnum validationMethod,
                                           @Encodable(value = "locale", isNullable = true) String locale ) throws FizAccountAlreadyExistsException,
                                                                                                                       FizCredentialInvalidException,
                                                                                                                       FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;

    // ==========================================================================
    @ApiMethod(name = "forgotpassword")
    @Deprecated(since = "2016/05/24")
    public Boolean forgotPassword(@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value ) String identifier ) throws FizAccountNotFoundException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;


    // ==========================================================================
    @ApiMethod(name = "forgotpassword2")
    public ForgotPasswordResponseBean forgotPassword2(@Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value ) String identifier ) throws FizAccountNotFoundException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;


    // ==========================================================================
    @ApiMethod(name = "generateaccesstokeinbydeeplinktoken")
    public AccessTokenBean generateAccessTokenByDeepLinkToken( @Encodable("token") String token,
                                                                @Encodable(value = "tokentype", isNullable = false) AccessTokenTypeEnum tokenType,
                                                                @Encodable(value = "deviceId", isNullable = false) String deviceId ) throws FizCredentialInvalidException, FizInvalidTokenException;

    // ==========================================================================
    @ApiMethod(name = "generateaccesstokenbypassword")
    public AccessTokenBean generateAccessTokenByPassword( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                                           @Encodable(value = "identifier", isNullable = false, maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                                           @Encodable(value = "countryCode", isNullable = true) String countryCode,
                                                           @Encodable(value = "password", isNullable = false) String password,
                                                           @Encodable(value = "tokentype", isNullable = false) AccessTokenTypeEnum tokenType,
                                                           @Encodable(value = "deviceId", isNullable = false) String deviceId,
                                                           @Encodable(value = "clientId", isNullable = true) String clientId,
                                                           @Encodable(value = "clientSecret", isNullable = true)String clientSecret ) throws FizAccountNotFoundException,
                                                                                                                                                           FizAccountIdentifierNotValidatedException,
                                                                                                                                                           FizCredentialInvalidException,
                                                                                                                                                           FizAccountBlockedForPasswordException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizApiKeyNotFoundException;



    // ==========================================================================
    @ApiMethod(name = "getdeeplinkinfo")
    public TokenAndAccountLogInfoBean getDeeplinkInfo( @Encodable("token") String token,
                                                        @Encodable(value = "tokentype", isNullable = false) AccessTokenTypeEnum tokenType,
                                                        @Encodable(value = "deviceId", isNullable = false) String deviceId ) throws FizCredentialInvalidException, FizInvalidTokenException;


    // ==========================================================================
    @ApiMethod(name = "get")
    public List<IAccount> getLoggedAccounts();


    /**
     * Deprecated, and so is the listDefaultMedia of the futured interface. It takes no argument,
     * declares no checked exception and returns bare URI values. forgotPassword and loginControl
     * are the other two deprecated calls in this interface.
     */
    @ApiMethod(name = "listdefaultmedia")
    @Deprecated(since = "2021/05/26")
    public List<URI> listDefaultMedia();


    // ==========================================================================
    @ApiMethod(name = "renew")
    public AccountLoginInfo log2renew();



    // ==========================================================================
    @ApiMethod(name = "loginByAutologinToken")
    public AccountLoginInfo loginByAutoLoginToken( @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                                                   @Encodable("token") String token ) throws FizAccountNotFoundException, FizCredentialInvalidException, FizAutologinTokenExpiredException;


    /**
     * @param token the token used
     * @param invitationId optional family id
     * @return the connected information
     */
    @ApiMethod(name = "deeplink")
    public AccountLoginInfo loginByDeepLinkToken( @Encodable(value = "TK") String token,
                                                   @Encodable(value = "fid", isNullable = true) MetaId invitationId) throws FizCredentialInvalidException, FizInvalidTokenException;




    // ==========================================================================
    @ApiMethod(name = "in")
    public AccountLoginInfo loginByPassword( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                              @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                              @Encodable(value = "countryCode", isNullable = true) String countryCode,
                                              @Encodable("password") String password,
                                              @Encodable(value = "generateAutologinToken", isNullable = true) Boolean generateAutologinToken,
                                              @Encodable(value = "clientId", isNullable = true) String clientId,
                                              @Encodable(value = "clientSecret", isNullable = true) String clientSecret ) throws FizAccountNotFoundException,
                                                                                                                                           FizAccountIdentifierNotValidatedException,
                                                                                                                                           FizCredentialInvalidException, FizApiKeyNotFoundException,
                                                                                                                                           FizAccountBlockedForPasswordException, FizApiAccIdentifierInvalidException, FizApiEmailInvalidException, FizApiMsisdnInvalidException;

    // ==========================================================================
    @ApiMethod(name = "token")
    public TokenAndAccountLogInfoBean loginByToken( @Encodable("token") String token) throws FizInvalidTokenException;


    // ==========================================================================
    @Deprecated(since = "2012/08/06")
    @ApiMethod(name = "control")
    public AccountLoginInfo loginControl(@Encodable("accountId") Long accountId) throws FizNotEnougthRightException, FizAccountNotFoundException;

    // ==========================================================================
    @ApiMethod(name = "out")
    public boolean logout();

    // ==========================================================================
    /**
     * Sends a validation code for the account identifier.<br/>
     */
    @ApiMethod(name = "sendaccountidentifiervalidationcode")
    public Boolean sendAccountIdentifierValidationCode( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                                        @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                                        @Encodable(value = "countryCode", isNullable = true) String countryCode) throws FizApiAccIdentifierInvalidException,
                                                                                                                                             FizAccountNotFoundException;

    /**
     * Validates the account identifier with a validation code.<br/>
     */
    @ApiMethod(name = "validateidentifier")
    AccountLoginInfo validateAccountIdentifierWithCode( @Encodable(value = "type", isNullable = true) AccountIdentifierTypeEnum type,
                                                        @Encodable(value = "identifier", maxUTF8length = MaxLength.Identifier_Value) String identifier,
                                                        @Encodable(value = "countryCode", isNullable = true) String countryCode,
                                                        @Encodable("code") String code,
                                                        @Encodable(value = "autoacceptpendinginvite", isNullable = true) Boolean autoAcceptPendingInvite) throws FizAccountNotFoundException,
                                                                                                                                                                                                     FizApiAccIdentifierInvalidException,
                                                                                                                                                                                                     FizApiEmailInvalidException, FizApiMsisdnInvalidException;

}
