/*
 * Declares the FutureResult-returning counterpart of IAccountLoginApiNew: the same twenty methods,
 * in the same order, with the same Java method names and parameter order. Each returns a
 * FutureResult of the synchronous result type. No @ApiMethod or @Encodable metadata and no throws
 * clauses are repeated here, so the nullability marks and length caps appear only on the
 * synchronous interface.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.List;

/**
 * It does not extend or reference IAccountLoginApiNew, so nothing ties the two at compile time.
 * Keep each signature in step by hand when adding, removing or reordering parameters.
 */
public interface IAccountLoginApiNewFutured {


    /**
     * Takes the same four arguments as the synchronous check, where only type, countryCode and
     * validated are marked nullable.
     */
    public FutureResult<Boolean> check( 	AccountIdentifierTypeEnum type,
                                                        String identifier,
                                                        String countryCode,
                                                        Boolean validated );

    // ==========================================================================
    public FutureResult<Boolean> checkValidationCode( 	AccountIdentifierTypeEnum type,
                                                                                        String identifier,
                                                                                        String countryCode,
                                                                                        String  code);

    // ==========================================================================
    public FutureResult<Boolean> checkinvitation( 	AccountIdentifierTypeEnum type,
                                                                        String uri,
                                                                        String countryCode) ;

    // ==========================================================================
    public FutureResult<AccountLoginInfo> createAccount( 	AccountIdentifierTypeEnum type,
                                                                                        String identifier,
                                                                                        String countryCode,
                                                                                        String password,
                                                                                        PartnerTypeEnum partnerType,
                                                                                        AccountIdentifierValidationMethodEnum validationmethod,
                                                                                        String locale) ;

    @Deprecated
    public FutureResult<Boolean> forgotPassword(String identifier );


    public FutureResult<ForgotPasswordResponseBean> forgotPassword2(String identifier );


    /**
     * tokenType and deviceId are marked isNullable = false on the synchronous side.
     */
    public FutureResult<AccessTokenBean> generateAccessTokenByDeepLinkToken(String token,
                                                                AccessTokenTypeEnum tokenType,
                                                                String deviceId );

    /**
     * Takes eight arguments. identifier, countryCode and password are adjacent Strings, as are
     * deviceId, clientId and clientSecret, so a swapped order still compiles.
     */
    public FutureResult<AccessTokenBean> generateAccessTokenByPassword( AccountIdentifierTypeEnum type,
                                                                String identifier,
                                                                String countryCode,
                                                                String password,
                                                                AccessTokenTypeEnum tokenType,
                                                                String deviceId,
                                                                String clientId,
                                                                String clientSecret);

    /**
     * Takes the same three arguments as generateAccessTokenByDeepLinkToken but yields a
     * TokenAndAccountLogInfoBean.
     */
    public FutureResult<TokenAndAccountLogInfoBean> getDeeplinkInfo (String token,
                                                                            AccessTokenTypeEnum tokenType,
                                                                            String deviceId );


    public FutureResult<List<IAccount>> getLoggedAccounts() ;
    /**
     * Deprecated here and on the synchronous side.
     */
    @Deprecated
    public FutureResult<List<URI>> listDefaultMedia() ;


    public FutureResult<AccountLoginInfo> log2renew();


    /**
     * identifier comes before token, and both are Strings, so swapped arguments compile without
     * error.
     */
    public FutureResult<AccountLoginInfo> loginByAutoLoginToken( String identifier, String token) ;

    /**
     * invitationId is marked nullable on the synchronous side, where it is encoded as "fid".
     */
    public FutureResult<AccountLoginInfo> loginByDeepLinkToken(String token,MetaId invitationId) ;


    /**
     * On the synchronous side, type, countryCode, generateAutologinToken, clientId and
     * clientSecret are marked nullable, while identifier and password are not.
     */
    public FutureResult<AccountLoginInfo> loginByPassword( 	AccountIdentifierTypeEnum type,
                                                                                String identifier,
                                                                                String countryCode,
                                                                                String password,
                                                                                Boolean generateAutologinToken,
                                                                                String clientId,
                                                                                String clientSecret);

    public FutureResult<TokenAndAccountLogInfoBean> loginByToken(String token);


    /**
     * accountId is a boxed Long, matching the synchronous signature.
     */
    @Deprecated
    public FutureResult<AccountLoginInfo> loginControl(Long accountId);

    /**
     * The result is boxed because a type argument must be a reference type, while the synchronous
     * logout returns primitive boolean.
     */
    public FutureResult<Boolean> logout() ;

    public FutureResult<Boolean> sendAccountIdentifierValidationCode( AccountIdentifierTypeEnum type, String identifier, String countryCode);

    /**
     * autoAcceptPendingInvite is the only argument beyond the shared triple and code, and it is
     * marked nullable on the synchronous side.
     */
    public FutureResult<AccountLoginInfo> validateAccountIdentifierWithCode(AccountIdentifierTypeEnum type, String identifier, String countryCode, String code,
                                                                                                                                                                                                Boolean autoAcceptPendingInvite);


}
