/*
 * Turns each account-login method of IAccountLoginApiNew into a named call recorded on a
 * StreamableRequest, rather than carrying the operation out here. Each method opens a call named
 * "log2" plus a suffix of its own and passes the returned delegate to the debug wrapper. It then
 * writes each argument as a named object property through the engine and closes the call with
 * endCall. Required arguments are checked for null just before they would be written, and optional
 * ones are left out when null. The methods return null, or false for logout, and an IOException or
 * FizApiCodecException raised on the way reaches the caller wrapped in a FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.api.account.FizAccountIdentifierNotValidatedException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizAutologinTokenExpiredException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.account.ForgotPasswordResponseBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountLoginApiNew;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.account.TokenAndAccountLogInfoBean;
import com.dranero.fiz.api.admin.FizNotEnougthRightException;
import com.dranero.fiz.api.auth.FizApiKeyNotFoundException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * Package-private recorder bound to one engine and one request, both given to the constructor.
 * Every method adds its call to that same request. No state of its own changes between method
 * calls, so the methods may be called in any order.
 */
class IAccountLoginApiNewImplem implements IAccountLoginApiNew {

    /**
     * Passed as the second argument of every addCall. The constructor sets it to false and nothing
     * else assigns it, so every call in this class is added with false.
     */
    private final boolean futuredMode;

    /**
     * Prefix of every call name. It is set to "log2" in the constructor, so loginControl's suffix
     * "control" gives the call name "log2control", and logout's suffix "out" gives "log2out".
     */
    private final String apiname;

    /**
     * Encodes each argument onto the call delegate. It is assigned only in the constructor and
     * shared by all methods.
     */
    private AbstractStreamableGeneratedEngine engine;

    /**
     * Receives every call: addCall opens a call on it and endCall closes it. The wildcard type
     * arguments mean nothing in this class depends on the request's generic types.
     */
    private StreamableRequest<?, ?, ?> request;

    /**
     * Stores the engine and the request without checking them. A null for either is first noticed
     * as a NullPointerException when a method dereferences it, and that exception is not one of
     * the two types the methods catch.
     */
    IAccountLoginApiNewImplem(AbstractStreamableGeneratedEngine accountApiEngine, StreamableRequest<?, ?, ?> request) {
        super();
        this.futuredMode = false;
        this.apiname = "log2";
        this.engine = accountApiEngine;
        this.request = request;
    }

    /**
     * Records a "log2control" call whose only property is the required accountId. No answer is
     * read, so the declared AccountLoginInfo result is always null.
     */
    @Override
    public AccountLoginInfo loginControl(Long accountId) throws FizAccountNotFoundException, FizNotEnougthRightException {
        try {
            // addCall returns the delegate that every property of this call is written to. The
            // same delegate has to be passed to endCall to close the call.
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "control", futuredMode);
            // Runs once per call, after the call is opened and before the first property is
            // written, with the request's codec configuration. Its result, if any, is not kept.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // Required property. A null id throws FizApiCodecException here, and the catch below
            // turns it into a FizRuntimeException. Because the throw comes after addCall, the call
            // that was opened never reaches endCall.
            if (accountId == null)
                throw new FizApiCodecException("property accountId is null");
            // Each property is written as a start, encode and end sequence on the delegate. The
            // name given to startObjectProperty is the key the value is written under, and the
            // three steps must stay paired and in this order.
            callDelegate.startObjectProperty("accountId");
            // The arguments false, false and -1 are the same for every value encoded in this
            // class, except identifier, which passes 190 as the last argument.
            this.engine.encodeOneParam(GenerifiedClass.get(Long.class), accountId, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // Closes the call that addCall opened. It is only reached when every required property
            // was present and every encode step succeeded.
            this.request.endCall(callDelegate);
            // Returns null rather than a result. Nothing is decoded here: the method only records
            // the call on the request.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2validateidentifier". Properties are written in this order: type, identifier,
     * countryCode, code, autoacceptpendinginvite. Identifier and code are required, and the rest
     * are left out when null. For example, with type and countryCode null and the flag true, the
     * call carries identifier, code and autoacceptpendinginvite.
     */
    @Override
    public AccountLoginInfo validateAccountIdentifierWithCode(AccountIdentifierTypeEnum type, String identifier, String countryCode, String code, Boolean autoAcceptPendingInvite)
            throws FizAccountNotFoundException, FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "validateidentifier", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // Optional: when type is null, no "type" key is written at all, not even a key with a
            // null value.
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // Checked only after type may already have been written. A null identifier therefore
            // stops the call with that earlier property already on the delegate.
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            // Identifier is the one value encoded with 190 as the last argument, here and in every
            // other method that writes it.
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // Second required value. Like identifier, it is only checked after the earlier
            // properties have been written.
            if (code == null)
                throw new FizApiCodecException("property code is null");
            callDelegate.startObjectProperty("code");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), code, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            if (autoAcceptPendingInvite != null) {
                // The key is the lower-case "autoacceptpendinginvite", not the parameter's
                // camel-case name. Boolean.FALSE is written; only null leaves the key out.
                callDelegate.startObjectProperty("autoacceptpendinginvite");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), autoAcceptPendingInvite, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null; the AccountLoginInfo the interface declares is never built here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2check" with the required identifier and three optional values: type,
     * countryCode and validated. With only identifier set, the call carries a single property.
     */
    @Override
    public Boolean check(AccountIdentifierTypeEnum type, String identifier, String countryCode, Boolean validated) throws FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "check", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // A null identifier fails the whole call, even when the optional values before it were
            // written.
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (validated != null) {
                // validated is written whenever it is non-null, whether true or false. The key
                // matches the parameter name.
                callDelegate.startObjectProperty("validated");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), validated, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null as a Boolean, so a caller that unboxes the result gets a
            // NullPointerException.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2forgotpassword" with one required identifier property.
     */
    @Override
    public Boolean forgotPassword(String identifier) throws FizAccountNotFoundException, FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "forgotpassword", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // The only required check in this method. A null identifier leaves the call opened and
            // with no properties.
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null; the Boolean result is never set here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2listdefaultmedia". The call is opened and closed at once, with no properties
     * between.
     */
    @Override
    public List<URI> listDefaultMedia() {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "listdefaultmedia", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // With no arguments to check, the only failures left are those of addCall, the debug
            // wrapper and endCall itself.
            this.request.endCall(callDelegate);
            // Returns null, not an empty list.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2in" for a password login. Identifier and password are required. Type,
     * countryCode, generateAutologinToken, clientId and clientSecret are each left out when null.
     * For example, with type set, identifier set and password null, the call fails after "type"
     * and "identifier" are already written.
     */
    @Override
    public AccountLoginInfo loginByPassword(AccountIdentifierTypeEnum type, String identifier, String countryCode, String password, Boolean generateAutologinToken, String clientId,
            String clientSecret) throws FizAccountBlockedForPasswordException, FizAccountIdentifierNotValidatedException,
            FizAccountNotFoundException, FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizCredentialInvalidException,
            FizApiKeyNotFoundException {
        try {
            // The suffix "in" gives the call name "log2in".
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "in", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // Checked after type, identifier and countryCode. Those properties are already written
            // when a null password throws.
            if (password == null)
                throw new FizApiCodecException("property password is null");
            callDelegate.startObjectProperty("password");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            if (generateAutologinToken != null) {
                // Optional flag, written under its camel-case name. Boolean.FALSE is written; only
                // null leaves it out.
                callDelegate.startObjectProperty("generateAutologinToken");
                this.engine.encodeOneParam(GenerifiedClass.get(Boolean.class), generateAutologinToken, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // clientId and clientSecret are checked on their own, so either one may be sent
            // without the other.
            if (clientId != null) {
                callDelegate.startObjectProperty("clientId");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), clientId, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (clientSecret != null) {
                callDelegate.startObjectProperty("clientSecret");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), clientSecret, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null; the login result is not produced by this method.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records a call with three required properties, written in this order: token, tokentype,
     * deviceId. Because the checks run in order, a null tokenType fails after token is written,
     * and a null deviceId fails after both.
     */
    @Override
    public AccessTokenBean generateAccessTokenByDeepLinkToken(String token, AccessTokenTypeEnum tokenType, String deviceId) throws FizCredentialInvalidException, FizInvalidTokenException {
        try {
            // The call name is "log2" followed by the suffix exactly as given here, and it has to
            // match that text character for character.
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request
                    .addCall(this.apiname + "generateaccesstokeinbydeeplinktoken", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (token == null)
                throw new FizApiCodecException("property token is null");
            callDelegate.startObjectProperty("token");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), token, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // Both the message and the key use the lower-case "tokentype", not the parameter name
            // tokenType.
            if (tokenType == null)
                throw new FizApiCodecException("property tokentype is null");
            callDelegate.startObjectProperty("tokentype");
            // The enum is encoded through GenerifiedClass for AccessTokenTypeEnum, the same way
            // the identifier-type enum is encoded elsewhere.
            this.engine.encodeOneParam(GenerifiedClass.get(AccessTokenTypeEnum.class), tokenType, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            if (deviceId == null)
                throw new FizApiCodecException("property deviceId is null");
            callDelegate.startObjectProperty("deviceId");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null; no AccessTokenBean is created here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2loginByAutologinToken". Both identifier and token are required, and identifier
     * is written first.
     */
    @Override
    public AccountLoginInfo loginByAutoLoginToken(String identifier, String token) throws FizAccountNotFoundException,
            FizAutologinTokenExpiredException, FizCredentialInvalidException {
        try {
            // Unlike the other suffixes, this one keeps its mixed case. The call name is exactly
            // "log2loginByAutologinToken".
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "loginByAutologinToken", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            // A null token fails after the identifier property has already been written.
            if (token == null)
                throw new FizApiCodecException("property token is null");
            callDelegate.startObjectProperty("token");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), token, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null; no login info is read back.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2get" with no properties and returns null instead of a list of accounts.
     */
    @Override
    public List<IAccount> getLoggedAccounts() {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "get", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // Nothing is written between opening and closing this call.
            this.request.endCall(callDelegate);
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2token" carrying one required token property.
     */
    @Override
    public TokenAndAccountLogInfoBean loginByToken(String token) throws FizInvalidTokenException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "token", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // A null token fails right after the call is opened, before any property is written.
            if (token == null)
                throw new FizApiCodecException("property token is null");
            callDelegate.startObjectProperty("token");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), token, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null for the TokenAndAccountLogInfoBean.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2out" with no properties.
     */
    @Override
    public boolean logout() {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "out", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            this.request.endCall(callDelegate);
            // The return type is the primitive boolean, which cannot be null, so false is returned
            // in place of a result.
            return false;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2deeplink". The required token is written under the key "TK", and fid is written
     * only when non-null.
     */
    @Override
    public AccountLoginInfo loginByDeepLinkToken(String token, MetaId fid) throws FizCredentialInvalidException, FizInvalidTokenException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "deeplink", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // The message names the key "TK" rather than the parameter name token.
            if (token == null)
                throw new FizApiCodecException("property TK is null");
            callDelegate.startObjectProperty("TK");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), token, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            if (fid != null) {
                callDelegate.startObjectProperty("fid");
                // MetaId is passed to the same encodeOneParam as the simple types, with the same
                // flags and -1.
                this.engine.encodeOneParam(GenerifiedClass.get(MetaId.class), fid, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null; no AccountLoginInfo is produced.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2checkvalidationcode". Properties are written in this order: type, identifier,
     * countryCode, code. Identifier and code are required, and type and countryCode are optional.
     */
    @Override
    public Boolean checkValidationCode(AccountIdentifierTypeEnum type, String identifier, String countryCode, String code) throws FizAccountNotFoundException,
            FizApiAccIdentifierInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "checkvalidationcode", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // Checked after the optional countryCode. A null code leaves the first three
            // properties written and the call never closed.
            if (code == null)
                throw new FizApiCodecException("property code is null");
            callDelegate.startObjectProperty("code");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), code, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null as a Boolean, so unboxing the result fails with a NullPointerException.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2create". Identifier and password are required. Type, countryCode, partnerType,
     * validationmethod and locale are left out when null. For example, with only identifier and
     * password set, the call carries exactly those two properties.
     */
    @Override
    public AccountLoginInfo createAccount(AccountIdentifierTypeEnum type, String identifier, String countryCode, String password, PartnerTypeEnum partnerType,
            AccountIdentifierValidationMethodEnum validationMethod, String locale) throws FizAccountAlreadyExistsException,
            FizApiAccIdentifierInvalidException, FizApiEmailInvalidException,
            FizApiMsisdnInvalidException, FizCredentialInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "create", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // The second required value, checked only after type, identifier and countryCode have
            // been handled.
            if (password == null)
                throw new FizApiCodecException("property password is null");
            callDelegate.startObjectProperty("password");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            if (partnerType != null) {
                // Optional partner type, written under its camel-case name.
                callDelegate.startObjectProperty("partnerType");
                this.engine.encodeOneParam(GenerifiedClass.get(PartnerTypeEnum.class), partnerType, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (validationMethod != null) {
                // The key is the lower-case "validationmethod", which differs from the parameter
                // name validationMethod.
                callDelegate.startObjectProperty("validationmethod");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierValidationMethodEnum.class), validationMethod, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (locale != null) {
                // Locale is written as a plain string, with no format check here.
                callDelegate.startObjectProperty("locale");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), locale, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null; the created account's login info is not read back.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2renew" with no properties and returns null.
     */
    @Override
    public AccountLoginInfo log2renew() {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "renew", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // No argument checks come before the close, so only the request or the debug wrapper
            // can fail this call.
            this.request.endCall(callDelegate);
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2checkinvitation" with the required identifier and the optional type and
     * countryCode.
     */
    @Override
    public Boolean checkinvitation(AccountIdentifierTypeEnum type, String identifier, String countryCode) throws FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "checkinvitation", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // The only required argument. With type and countryCode null, identifier is the only
            // property sent.
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null as a Boolean.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2sendaccountidentifiervalidationcode". It takes the same three arguments, with
     * the same rules, as checkinvitation; only the call name differs.
     */
    @Override
    public Boolean sendAccountIdentifierValidationCode(AccountIdentifierTypeEnum type, String identifier, String countryCode) throws FizAccountNotFoundException,
            FizApiAccIdentifierInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "sendaccountidentifiervalidationcode",
                    futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // A null identifier fails after an optional type property may already have been
            // written.
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null; whether a code was sent is not reported here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2forgotpassword2". The argument and its check are the same as in forgotPassword;
     * only the call name and the declared return type differ.
     */
    @Override
    public ForgotPasswordResponseBean forgotPassword2(String identifier) throws FizAccountNotFoundException, FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "forgotpassword2", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null; no ForgotPasswordResponseBean is built here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2generateaccesstokenbypassword". Properties are written in this order: type,
     * identifier, countryCode, password, tokentype, deviceId, clientId, clientSecret. Identifier,
     * password, tokentype and deviceId are required, and the other four are optional. For example,
     * a null deviceId fails after type, identifier, countryCode, password and tokentype have been
     * handled.
     */
    @Override
    public AccessTokenBean generateAccessTokenByPassword(AccountIdentifierTypeEnum type, String identifier, String countryCode, String password, AccessTokenTypeEnum tokenType,
            String deviceId, String clientId, String clientSecret) throws FizAccountBlockedForPasswordException, FizAccountIdentifierNotValidatedException,
            FizAccountNotFoundException, FizApiAccIdentifierInvalidException,
            FizApiEmailInvalidException, FizApiMsisdnInvalidException, FizCredentialInvalidException,
            FizApiKeyNotFoundException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request.addCall(this.apiname + "generateaccesstokenbypassword",
                    futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            if (type != null) {
                callDelegate.startObjectProperty("type");
                this.engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (identifier == null)
                throw new FizApiCodecException("property identifier is null");
            callDelegate.startObjectProperty("identifier");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, callDelegate, false, false, 190);
            callDelegate.endObjectProperty();
            if (countryCode != null) {
                callDelegate.startObjectProperty("countryCode");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            // Required, and checked after the identifier and the optional values before it.
            if (password == null)
                throw new FizApiCodecException("property password is null");
            callDelegate.startObjectProperty("password");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), password, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // Required token type, written under the lower-case key "tokentype".
            if (tokenType == null)
                throw new FizApiCodecException("property tokentype is null");
            callDelegate.startObjectProperty("tokentype");
            this.engine.encodeOneParam(GenerifiedClass.get(AccessTokenTypeEnum.class), tokenType, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // Required device id. It is checked after tokentype, so a null here leaves every
            // earlier property written.
            if (deviceId == null)
                throw new FizApiCodecException("property deviceId is null");
            callDelegate.startObjectProperty("deviceId");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // Optional client credentials, each checked on its own and written under its
            // camel-case name.
            if (clientId != null) {
                callDelegate.startObjectProperty("clientId");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), clientId, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            if (clientSecret != null) {
                callDelegate.startObjectProperty("clientSecret");
                this.engine.encodeOneParam(GenerifiedClass.get(String.class), clientSecret, callDelegate, false, false, -1);
                callDelegate.endObjectProperty();
            }
            this.request.endCall(callDelegate);
            // Returns null; no AccessTokenBean is created here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

    /**
     * Records "log2getdeeplinkinfo". It uses the same three required properties, in the same
     * order, as generateAccessTokenByDeepLinkToken: token, tokentype, deviceId.
     */
    @Override
    public TokenAndAccountLogInfoBean getDeeplinkInfo(String token, AccessTokenTypeEnum tokenType, String deviceId) throws FizCredentialInvalidException,
            FizInvalidTokenException {
        try {
            final PathKeyTrackerStreamableCommandDelegate callDelegate = this.request
                    .addCall(this.apiname + "getdeeplinkinfo", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), callDelegate);
            // The first check. A null token fails before any property is written.
            if (token == null)
                throw new FizApiCodecException("property token is null");
            callDelegate.startObjectProperty("token");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), token, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // A null tokenType fails after token has been written.
            if (tokenType == null)
                throw new FizApiCodecException("property tokentype is null");
            callDelegate.startObjectProperty("tokentype");
            this.engine.encodeOneParam(GenerifiedClass.get(AccessTokenTypeEnum.class), tokenType, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            // A null deviceId fails after token and tokentype have both been written.
            if (deviceId == null)
                throw new FizApiCodecException("property deviceId is null");
            callDelegate.startObjectProperty("deviceId");
            this.engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, callDelegate, false, false, -1);
            callDelegate.endObjectProperty();
            this.request.endCall(callDelegate);
            // Returns null; the TokenAndAccountLogInfoBean is never built here.
            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }
    }

}
