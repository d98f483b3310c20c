/*
 * Records account operations as calls on a shared StreamableRequest instead of carrying them out.
 * Each interface method opens a call under a fixed name with request.addCall and hands the stream
 * to DebugStreamableCommandDelegate. It then writes each argument as a named object property
 * through engine.encodeOneParam and closes the call with request.endCall. Null arguments are left
 * out, except those a method checks as required, which raise FizApiCodecException. That exception
 * and any IOException reach the caller as an unchecked FizRuntimeException. The methods return
 * null, or false for checkPassword, so the return value never carries a result of the call.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum;
import com.dranero.fiz.api.account.AccountLoginInfo;
import com.dranero.fiz.api.account.AccountSecurityBean;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException;
import com.dranero.fiz.api.account.FizAccountAlreadyInThisFamilyException;
import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.api.account.FizAccountIdentifierNotValidatedException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiAccIdentifierNotvalidatedException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.FizDeviceIdMismatchException;
import com.dranero.fiz.api.account.FizFamilyAlreadyExistWithThisNameException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApi;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.web.DeepLinkPageEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Encodes account API calls into a streamable request; every call returns an empty result.
 */
class IAccountApiImplem implements IAccountApi {
	
	/**
	 * Final and set to false by the constructor, so it holds false for every instance; no method
	 * below reads or changes it.
	 */
	private final boolean futuredMode;
	/**
	 * Set to "acc". Every call name passed to addCall below begins with the same three letters.
	 */
	private final String apiname;
	/**
	 * Encodes every argument. Each method passes it a GenerifiedClass token that matches the
	 * parameter's declared Java type, together with the stream of the call being built.
	 */
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Every method opens and closes its call on this request, so all calls made through one
	 * instance go to the same request in the order the methods are invoked.
	 */
	private StreamableRequest<?, ?, ?> request;
	
	/**
	 * Package-private, so only code in this package can build an instance. Neither argument is
	 * checked: a null request fails with NullPointerException at the first addCall, and a null
	 * engine fails only once some argument is actually encoded.
	 */
	IAccountApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
		super();
		
		// Both values are fixed here. The constructor offers no way to choose a mode or an API
		// name.
		this.futuredMode = false;
		this.apiname = "acc";
		
		// Stored as given, not copied, so the caller and this object share the same engine and
		// request.
		this.engine = engine;
		this.request = request;
	}
	
    /**
     * Takes no arguments, so the recorded call holds only its name "accsendwelcomeemail" and
     * nothing is written between addCall and endCall.
     */
    @Override
    public Boolean sendWelcomeEmail() throws FizApiEmailInvalidException {
    	try {
			// Every method here passes false as the second argument. The returned stream receives
			// this call's properties until endCall closes it.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accsendwelcomeemail", false);
			// Its result is not kept: the method keeps writing to the same stream variable. Every
			// method in this class repeats this step right after addCall.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			// Reached only if everything before it succeeded. When an exception is thrown earlier,
			// endCall is skipped for this stream and control jumps to the catch blocks.
			request.endCall(stream);
			 
	    // The Boolean result is null rather than true or false. A caller that unboxes it into a
	    // primitive boolean gets a NullPointerException.
	    return (null);
    	} catch (IOException e) {
			// IOException from the stream or request becomes the unchecked FizRuntimeException
			// with the original as its cause. Every method in this class uses this same pair of
			// catch blocks.
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			// Codec failures are wrapped the same way. In other methods this includes the
			// FizApiCodecException thrown by their own required-argument checks.
			throw new FizRuntimeException(e);
		}
	}
				
    /**
     * The password is optional at this layer. A null password writes no "password" property and
     * the call is still recorded, unlike the identifier methods further down, which reject a null
     * password.
     */
    @Override
    public boolean checkPassword(String password) throws FizAccountBlockedForPasswordException,FizAccountIdentifierNotValidatedException,FizAccountNotFoundException,FizCredentialInvalidException {
    	try {
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("acccheckpassword", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (password != null) {stream.startObjectProperty("password");
				
				{
					// The trailing false, false, -1 is what most arguments in this class pass.
					// Only some String fields pass a different final number.
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				// Each startObjectProperty is paired with endObjectProperty inside the same null
				// check, so a skipped argument leaves no half-open property.
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // The return type is the primitive boolean, so this method answers false instead of null,
	    // whatever was encoded.
	    return (false);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IExtendedFamily getLoggedAllFamily(Boolean withStateBean) throws FizApiModelDoesNotExistException {
    	try {
			// The call is recorded under the string given to addCall, "accgetallfamily", not under
			// the Java method name. Renaming the method leaves what is recorded unchanged.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgetallfamily", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (withStateBean != null) {stream.startObjectProperty("withStateBean");
				
				{
					// Encoded with the Boolean wrapper token. A null withStateBean is omitted
					// entirely rather than written as false, so absent and false stay distinct.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), withStateBean, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public String changePassword(String password, String newPassword) throws FizAccountBlockedForPasswordException,FizAccountIdentifierNotValidatedException,FizAccountNotFoundException,FizCredentialInvalidException {
    	try {
			// Both arguments are optional here. With only newPassword set, the call carries just
			// the "newpassword" property and no "password".
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accchangepassword", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (password != null) {stream.startObjectProperty("password");
				
				{
					// The current password is encoded first, so when both are present "password"
					// precedes "newpassword" in the stream.
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (newPassword != null) {stream.startObjectProperty("newpassword");
				
				{
					// The property key is the lowercase "newpassword" although the parameter is
					// newPassword. Keys are written exactly as spelled, so changing their case
					// changes what is recorded.
					engine.encodeOneParam(GenerifiedClass.get(String.class), newPassword, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null String even when both passwords were encoded.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    /**
     * Has no arguments, so the call "accgetloggedaccount" is opened and closed with nothing
     * written in between.
     */
    @Override
    public IAccount getLoggedAccount() {
    	try {
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgetloggedaccount", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			request.endCall(stream);
			 
	    // Returns a null IAccount; the caller gets no account object from this method.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    /**
     * All three arguments are optional. Calling with all of them null still records an
     * "accupdatefamily" call that has no properties.
     */
    @Override
    public IFamily updateFamily(String name, FizFile file, FizFile cover) throws AFizApiUnattendedException,FizFamilyAlreadyExistWithThisNameException,FizMediaQuotaExceededException {
    	try {
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accupdatefamily", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (name != null) {stream.startObjectProperty("name");
				
				{
					// The name passes 380 as the last argument, where the two file arguments pass
					// -1. createFamily passes the same 380 for its name.
					engine.encodeOneParam(GenerifiedClass.get(String.class), name, stream, false, false, 380);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (file != null) {stream.startObjectProperty("file");
				
				{
					// The FizFile is handed to the engine with the FizFile token. How its contents
					// reach the stream is decided by encodeOneParam, not here.
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), file, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (cover != null) {stream.startObjectProperty("cover");
				
				{
					// The cover is written after file under its own "cover" key with the same type
					// token, so the two files never share a property.
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), cover, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			// Closes the call after all three checks, whether zero, one, two or three properties
			// were written.
			request.endCall(stream);
			 
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public AccountStateBean getAccountState(String deviceId, DeviceModelTypeEnum modelType, String applicationVersion, TimeZone timezone, String locale, Long buildTimestamp) throws FizApplicationVersionIncompatibleException,FizDeviceIdMismatchException {
    	try {
			// deviceId, modelType and applicationVersion are required and checked in that order.
			// Any null one throws FizApiCodecException, which the catch below turns into
			// FizRuntimeException. timezone, locale and buildTimestamp are optional.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgetstate", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (deviceId == null) {throw new FizApiCodecException("property deviceId is null");
			} else {
				// Reached only for a non-null deviceId, which is always the first property written
				// for this call.
				stream.startObjectProperty("deviceId");
				
				{
					// A String with -1 as the last argument, like the other device and version
					// fields in this method.
					engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (modelType == null) {throw new FizApiCodecException("property modelType is null");
			} else {
				stream.startObjectProperty("modelType");
				
				{
					// The enum is encoded with its own DeviceModelTypeEnum token, leaving its
					// representation to the engine.
					engine.encodeOneParam(GenerifiedClass.get(DeviceModelTypeEnum.class), modelType, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (applicationVersion == null) {throw new FizApiCodecException("property applicationVersion is null");
			} else {
				// If applicationVersion is null while the first two arguments are set, "deviceId"
				// and "modelType" are already written when the exception is thrown, and endCall is
				// never reached.
				stream.startObjectProperty("applicationVersion");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), applicationVersion, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (timezone != null) {stream.startObjectProperty("timezone");
				
				{
					// An optional TimeZone encoded with the TimeZone token. A null timezone leaves
					// out the property entirely.
					engine.encodeOneParam(GenerifiedClass.get(TimeZone.class), timezone, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (locale != null) {stream.startObjectProperty("locale");
				
				{
					// The locale is sent as a plain String. Nothing here checks its format before
					// encoding.
					engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (buildTimestamp != null) {stream.startObjectProperty("buildTimestamp");
				
				{
					// A boxed Long, so a null value is omitted instead of being written as zero.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), buildTimestamp, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			// Closes the call once all three required values and any present optional ones have
			// been written.
			request.endCall(stream);
			 
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public String generateDeepLoginLink(String page, Boolean webWanted, Boolean dev) {
    	try {
			// The call name "accgenerateDeepLoginLink" keeps mixed case, unlike most other names
			// in this class. It is passed exactly as written.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgenerateDeepLoginLink", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (page != null) {stream.startObjectProperty("page");
				
				{
					// The page is a plain String here, while generateDeepLoginLink2 writes a
					// DeepLinkPageEnum under the same "page" key.
					engine.encodeOneParam(GenerifiedClass.get(String.class), page, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (webWanted != null) {stream.startObjectProperty("webWanted");
				
				{
					// An optional Boolean; only a non-null value produces a "webWanted" property.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), webWanted, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (dev != null) {stream.startObjectProperty("dev");
				
				{
					// Like webWanted, dev is omitted when null, so a call with every argument null
					// carries no properties.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), dev, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null String; no link is produced by this method.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public Long setProfile(Long accountId, String pseudo, String firstname, GenderEnum gender, FamilyRoleTypeEnum role, String customFamilyRole, String mobile, String email, Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress, String workAddress, String color, Boolean publishProfileChanged, String customFirstName, FizFile customAvatar) throws FizAccountAlreadyExistsException,FizCredentialInvalidException,FizMediaQuotaExceededException {
    	try {
			// All eighteen arguments are optional. Each non-null one is written in parameter
			// order, so a call with only pseudo and email set records exactly two properties,
			// "pseudo" then "email".
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accsetprofile", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (accountId != null) {stream.startObjectProperty("accountId");
				
				{
					// The account id comes first when present. A null accountId does not stop the
					// call from being recorded.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), accountId, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (pseudo != null) {stream.startObjectProperty("pseudo");
				
				{
					// pseudo, firstname and customFirstName all pass 45 as the last argument.
					// createSubAccount and inviteToFamily pass the same value for firstname.
					engine.encodeOneParam(GenerifiedClass.get(String.class), pseudo, stream, false, false, 45);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (firstname != null) {stream.startObjectProperty("firstname");
				
				{
					// firstname is optional here, while createSubAccount and inviteToFamily reject
					// a null firstname.
					engine.encodeOneParam(GenerifiedClass.get(String.class), firstname, stream, false, false, 45);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (gender != null) {stream.startObjectProperty("gender");
				
				{
					// The gender enum is encoded with the GenderEnum token.
					engine.encodeOneParam(GenerifiedClass.get(GenderEnum.class), gender, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (role != null) {stream.startObjectProperty("role");
				
				{
					// role is optional in this method and is written with the FamilyRoleTypeEnum
					// token.
					engine.encodeOneParam(GenerifiedClass.get(FamilyRoleTypeEnum.class), role, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (customFamilyRole != null) {stream.startObjectProperty("customFamilyRole");
				
				{
					// customFamilyRole passes 255, the same value used for this field in
					// createSubAccount, createFamily and inviteToFamily.
					engine.encodeOneParam(GenerifiedClass.get(String.class), customFamilyRole, stream, false, false, 255);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (mobile != null) {stream.startObjectProperty("mobile");
				
				{
					// mobile and email each pass 250 here. The mobile field in inviteToFamily
					// passes -1.
					engine.encodeOneParam(GenerifiedClass.get(String.class), mobile, stream, false, false, 250);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (email != null) {stream.startObjectProperty("email");
				
				{
					// The email is encoded right after mobile with the same final argument 250.
					engine.encodeOneParam(GenerifiedClass.get(String.class), email, stream, false, false, 250);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (birthday != null) {stream.startObjectProperty("birthday");
				
				{
					// The birthday Date is handed over with the Date token, so its conversion is
					// left to the engine.
					engine.encodeOneParam(GenerifiedClass.get(Date.class), birthday, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (timezone != null) {stream.startObjectProperty("timezone");
				
				{
					// The same optional TimeZone encoding as in getAccountState.
					engine.encodeOneParam(GenerifiedClass.get(TimeZone.class), timezone, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (locale != null) {stream.startObjectProperty("locale");
				
				{
					// The locale is again a String with -1, so no particular value is required of
					// it here.
					engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (picture != null) {stream.startObjectProperty("picture");
				
				{
					// picture is the first of the two FizFile arguments in this method, and
					// customAvatar is the second.
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), picture, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (homeAddress != null) {stream.startObjectProperty("homeAddress");
				
				{
					// homeAddress and workAddress pass 500, matching the address fields in
					// createSubAccount and inviteToFamily.
					engine.encodeOneParam(GenerifiedClass.get(String.class), homeAddress, stream, false, false, 500);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (workAddress != null) {stream.startObjectProperty("workAddress");
				
				{
					// workAddress follows homeAddress and uses its own key, so either one can be
					// sent without the other.
					engine.encodeOneParam(GenerifiedClass.get(String.class), workAddress, stream, false, false, 500);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (color != null) {stream.startObjectProperty("color");
				
				{
					// color is a String with -1. Its content is not checked before encoding.
					engine.encodeOneParam(GenerifiedClass.get(String.class), color, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (publishProfileChanged != null) {stream.startObjectProperty("publishProfileChanged");
				
				{
					// An optional Boolean. false is written as a property, while null is omitted.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), publishProfileChanged, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (customFirstName != null) {stream.startObjectProperty("customFirstName");
				
				{
					// customFirstName uses 45 like firstname, but is written under a separate key.
					engine.encodeOneParam(GenerifiedClass.get(String.class), customFirstName, stream, false, false, 45);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (customAvatar != null) {stream.startObjectProperty("customAvatar");
				
				{
					// customAvatar is the last property of the call when present.
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), customAvatar, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null Long whatever was encoded.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public Long createSubAccount(FamilyRoleTypeEnum role, String customFamilyRole, String firstname, Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress, String workAddress) throws FizAccountAlreadyHasAFirstFamilyException,FizAccountAlreadyInThisFamilyException,FizCredentialInvalidException,FizFamilyAlreadyExistWithThisNameException,FizMediaQuotaExceededException {
    	try {
			// role and firstname are required, with role checked first. If role is set but
			// firstname is null, "role" and any non-null customFamilyRole are already written when
			// the exception is thrown.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("acccreatesubaccount", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (role == null) {throw new FizApiCodecException("property role is null");
			} else {
				stream.startObjectProperty("role");
				
				{
					// Reached only for a non-null role, which is always the first property of this
					// call.
					engine.encodeOneParam(GenerifiedClass.get(FamilyRoleTypeEnum.class), role, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (customFamilyRole != null) {stream.startObjectProperty("customFamilyRole");
				
				{
					// Optional, with 255 as in the other methods that take customFamilyRole.
					engine.encodeOneParam(GenerifiedClass.get(String.class), customFamilyRole, stream, false, false, 255);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (firstname == null) {throw new FizApiCodecException("property firstname is null");
			} else {
				stream.startObjectProperty("firstname");
				
				{
					// A required firstname passes 45, and a null firstname throws before any later
					// argument is encoded.
					engine.encodeOneParam(GenerifiedClass.get(String.class), firstname, stream, false, false, 45);
				}
				stream.endObjectProperty();
			}}
			
			 {if (birthday != null) {stream.startObjectProperty("birthday");
				
				{
					// birthday and the remaining arguments are optional and follow the same
					// null-skip pattern as setProfile.
					engine.encodeOneParam(GenerifiedClass.get(Date.class), birthday, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (timezone != null) {stream.startObjectProperty("timezone");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(TimeZone.class), timezone, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (locale != null) {stream.startObjectProperty("locale");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (picture != null) {stream.startObjectProperty("picture");
				
				{
					// The picture is encoded with the FizFile token only when present.
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), picture, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (homeAddress != null) {stream.startObjectProperty("homeAddress");
				
				{
					// The address fields keep the value 500 used for them in setProfile.
					engine.encodeOneParam(GenerifiedClass.get(String.class), homeAddress, stream, false, false, 500);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (workAddress != null) {stream.startObjectProperty("workAddress");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), workAddress, stream, false, false, 500);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null Long.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public Long createFamily(String name, FamilyRoleTypeEnum role, String customFamilyRole, FizFile cover) throws AFizApiUnattendedException,FizApiPremiumRequiredException,FizAccountAlreadyHasAFirstFamilyException,FizAccountAlreadyInThisFamilyException,FizApiAccIdentifierNotvalidatedException,FizFamilyAlreadyExistWithThisNameException,FizMediaQuotaExceededException {
    	try {
			// Only name is required, and it is checked before anything else is written. A null
			// name therefore throws while the call still has no properties.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("acccreatefamily", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (name == null) {throw new FizApiCodecException("property name is null");
			} else {
				stream.startObjectProperty("name");
				
				{
					// The family name passes 380, the same as the name in updateFamily.
					engine.encodeOneParam(GenerifiedClass.get(String.class), name, stream, false, false, 380);
				}
				stream.endObjectProperty();
			}}
			
			 {if (role != null) {stream.startObjectProperty("role");
				
				{
					// role is optional here, while createSubAccount and inviteToFamily require it.
					engine.encodeOneParam(GenerifiedClass.get(FamilyRoleTypeEnum.class), role, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (customFamilyRole != null) {stream.startObjectProperty("customFamilyRole");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), customFamilyRole, stream, false, false, 255);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (cover != null) {stream.startObjectProperty("cover");
				
				{
					// The cover file is the last property and is optional.
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), cover, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null Long.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public Boolean sendAccountIdentifierValidationCode(Long id, AccountIdentifierTypeEnum type, String identifier, String countryCode, AccountIdentifierValidationMethodEnum validationMethod) throws FizApiModelDoesNotExistException,FizApiAccIdentifierInvalidException {
    	try {
			// Only validationMethod is required, and it is checked last. So when it is null, every
			// non-null argument before it has already been written when the exception is thrown.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accsendaccountidentifiervalidationcode", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (id != null) {stream.startObjectProperty("id");
				
				{
					// The identifier's id is optional here, unlike removeAccountIdentifier and
					// removeAccountIdentifier2, which require an id.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), id, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (type != null) {stream.startObjectProperty("type");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (identifier != null) {stream.startObjectProperty("identifier");
				
				{
					// Identifier strings pass 190 in every method of this class that sends one.
					engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (countryCode != null) {stream.startObjectProperty("countryCode");
				
				{
					// countryCode is optional in this method and uses -1.
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (validationMethod == null) {throw new FizApiCodecException("property validationmethod is null");
			} else {
				// Both the property key and the error message use the lowercase
				// "validationmethod", not the parameter's spelling.
				stream.startObjectProperty("validationmethod");
				
				{
					// The enum is encoded with the AccountIdentifierValidationMethodEnum token.
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierValidationMethodEnum.class), validationMethod, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null Boolean.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccountIdentifier addAccountIdentifier2(AccountIdentifierTypeEnum type, String identifier, String countryCode, AccountIdentifierValidationMethodEnum validationMethod, String password) throws FizAccountAlreadyExistsException,FizAccountBlockedForPasswordException,FizApiAccIdentifierInvalidException,FizApiEmailInvalidException,FizApiMsisdnInvalidException,FizCredentialInvalidException {
    	try {
			// type, identifier, countryCode and password are required, and validationMethod is
			// optional. This is the reverse of sendAccountIdentifierValidationCode, where only
			// validationMethod is required.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accaddidentifier2", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (type == null) {throw new FizApiCodecException("property type is null");
			} else {
				stream.startObjectProperty("type");
				
				{
					// A null type throws before any property is written, because it is checked
					// first.
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (identifier == null) {throw new FizApiCodecException("property identifier is null");
			} else {
				stream.startObjectProperty("identifier");
				
				{
					// The identifier is required and passes 190.
					engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (countryCode == null) {throw new FizApiCodecException("property countryCode is null");
			} else {
				// countryCode is required here but optional in changeAccountIdentifier and the
				// validate methods.
				stream.startObjectProperty("countryCode");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (validationMethod != null) {stream.startObjectProperty("validationmethod");
				
				{
					// validationMethod is optional here and is skipped when null, under the same
					// lowercase key as elsewhere.
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierValidationMethodEnum.class), validationMethod, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (password == null) {throw new FizApiCodecException("property password is null");
			} else {
				// password is checked last. A null password throws after type, identifier,
				// countryCode and any validationMethod are already written.
				stream.startObjectProperty("password");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccountIdentifier.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public PremiumRightBean getPremiumRightBean() {
    	try {
			// Takes no arguments and records the call under "accgetpremium".
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgetpremium", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			request.endCall(stream);
			 
	    // Returns a null PremiumRightBean.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public AccountLoginInfo setTerms(Boolean termsChecked, Boolean termsHtcChecked, Boolean termsOrangeFamilyPlaceChecked, Boolean termsSprintChecked, Boolean termsProximusFamilyChecked) {
    	try {
			// The five Boolean flags are independent and optional. With termsChecked set to false
			// and the rest null, the call carries one property whose value is false.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accsetterms", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (termsChecked != null) {stream.startObjectProperty("termsChecked");
				
				{
					// Each flag follows the same pattern: the key matches the parameter name and a
					// null value leaves the key out.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), termsChecked, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (termsHtcChecked != null) {stream.startObjectProperty("termsHtcChecked");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), termsHtcChecked, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (termsOrangeFamilyPlaceChecked != null) {stream.startObjectProperty("termsOrangeFamilyPlaceChecked");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), termsOrangeFamilyPlaceChecked, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (termsSprintChecked != null) {stream.startObjectProperty("termsSprintChecked");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), termsSprintChecked, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (termsProximusFamilyChecked != null) {stream.startObjectProperty("termsProximusFamilyChecked");
				
				{
					// The last flag, after which the call is closed whether any flag was set or
					// none.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), termsProximusFamilyChecked, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null AccountLoginInfo.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public String generateDeepLoginLink2(DeepLinkPageEnum page, String directWebPage) {
    	try {
			// This variant records "accdeeplink", not the name used by generateDeepLoginLink.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accdeeplink", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (page != null) {stream.startObjectProperty("page");
				
				{
					// page is a DeepLinkPageEnum here, encoded with the enum token under the key
					// "page", which generateDeepLoginLink also uses for a String.
					engine.encodeOneParam(GenerifiedClass.get(DeepLinkPageEnum.class), page, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (directWebPage != null) {stream.startObjectProperty("directWebPage");
				
				{
					// directWebPage is an optional String with -1.
					engine.encodeOneParam(GenerifiedClass.get(String.class), directWebPage, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null String.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccount addAccountIdentifier(AccountIdentifierTypeEnum type, String identifier, String countryCode, AccountIdentifierValidationMethodEnum validationMethod, String password) throws FizAccountAlreadyExistsException,FizAccountBlockedForPasswordException,FizApiAccIdentifierInvalidException,FizApiEmailInvalidException,FizApiMsisdnInvalidException,FizCredentialInvalidException {
    	try {
			// Writes the same properties with the same required checks as addAccountIdentifier2,
			// but records "accaddidentifier" and declares an IAccount result. The two bodies must
			// be edited separately to stay alike.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accaddidentifier", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (type == null) {throw new FizApiCodecException("property type is null");
			} else {
				stream.startObjectProperty("type");
				
				{
					// type is required and checked first.
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (identifier == null) {throw new FizApiCodecException("property identifier is null");
			} else {
				stream.startObjectProperty("identifier");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (countryCode == null) {throw new FizApiCodecException("property countryCode is null");
			} else {
				stream.startObjectProperty("countryCode");
				
				{
					// countryCode is required, as in addAccountIdentifier2.
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (validationMethod != null) {stream.startObjectProperty("validationmethod");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierValidationMethodEnum.class), validationMethod, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (password == null) {throw new FizApiCodecException("property password is null");
			} else {
				// password is the last required argument.
				stream.startObjectProperty("password");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccount.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IFamily getLoggedFamily() throws FizApiModelDoesNotExistException {
    	try {
			// Records "accgetfamily" with no properties.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgetfamily", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			request.endCall(stream);
			 
	    // Returns a null IFamily.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccountIdentifier changeAccountIdentifier(Long oldId, AccountIdentifierTypeEnum type, String countryCode, String oldIdentifier, String newIdentifier, AccountIdentifierValidationMethodEnum validationMethod, String password) throws FizApiModelDoesNotExistException,FizAccountAlreadyExistsException,FizAccountBlockedForPasswordException,FizApiAccIdentifierInvalidException,FizApiEmailInvalidException,FizApiMsisdnInvalidException,FizCredentialInvalidException {
    	try {
			// Only newIdentifier and password are required. oldId, type, countryCode,
			// oldIdentifier and validationMethod are optional and are written before the required
			// checks are reached.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accchangeaccountidentifier", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (oldId != null) {stream.startObjectProperty("oldid");
				
				{
					// The key is the lowercase "oldid", not the parameter name oldId.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), oldId, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (type != null) {stream.startObjectProperty("type");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (countryCode != null) {stream.startObjectProperty("countryCode");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (oldIdentifier != null) {stream.startObjectProperty("oldidentifier");
				
				{
					// oldIdentifier and newIdentifier both pass 190, like identifier fields
					// elsewhere, under the lowercase keys "oldidentifier" and "newidentifier".
					engine.encodeOneParam(GenerifiedClass.get(String.class), oldIdentifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (newIdentifier == null) {throw new FizApiCodecException("property newidentifier is null");
			} else {
				// A null newIdentifier throws after any non-null optional arguments before it have
				// been written.
				stream.startObjectProperty("newidentifier");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), newIdentifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}}
			
			 {if (validationMethod != null) {stream.startObjectProperty("validationmethod");
				
				{
					// Optional here, under the lowercase "validationmethod" key.
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierValidationMethodEnum.class), validationMethod, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (password == null) {throw new FizApiCodecException("property password is null");
			} else {
				// password is required and checked last.
				stream.startObjectProperty("password");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccountIdentifier.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccountIdentifier removeAccountIdentifier2(Long id, String password) throws FizApiModelDoesNotExistException,FizAccountBlockedForPasswordException,FizCredentialInvalidException {
    	try {
			// Both id and password are required. A null id throws before the password is even
			// checked.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accremoveidentifier2", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (id == null) {throw new FizApiCodecException("property id is null");
			} else {
				stream.startObjectProperty("id");
				
				{
					// The id is encoded with the Long token.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), id, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (password == null) {throw new FizApiCodecException("property password is null");
			} else {
				stream.startObjectProperty("password");
				
				{
					// A non-null password always follows "id" in the stream.
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccountIdentifier.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public Long inviteToFamily(String identifier, String password, FamilyRoleTypeEnum role, String customFamilyRole, String firstname, String mobile, Date birthday, TimeZone timezone, String locale, FizFile picture, String homeAddress, String workAddress) throws FizAccountAlreadyExistsException,FizAccountAlreadyHasAFirstFamilyException,FizAccountAlreadyInThisFamilyException,FizApiAccIdentifierInvalidException,FizApiEmailInvalidException,FizApiMsisdnInvalidException,FizCredentialInvalidException,FizFamilyAlreadyExistWithThisNameException,FizMediaQuotaExceededException {
    	try {
			// identifier, role and firstname are required, in that order. password, mobile and the
			// profile fields are optional.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accinvite", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (identifier == null) {throw new FizApiCodecException("property identifier is null");
			} else {
				stream.startObjectProperty("identifier");
				
				{
					// A required identifier passes 190.
					engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}}
			
			 {if (password != null) {stream.startObjectProperty("password");
				
				{
					// password is optional in this method, while the identifier-adding and
					// removing methods reject a null password.
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (role == null) {throw new FizApiCodecException("property role is null");
			} else {
				// A null role throws after "identifier" and any "password" have already been
				// written.
				stream.startObjectProperty("role");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(FamilyRoleTypeEnum.class), role, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (customFamilyRole != null) {stream.startObjectProperty("customFamilyRole");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), customFamilyRole, stream, false, false, 255);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (firstname == null) {throw new FizApiCodecException("property firstname is null");
			} else {
				// The required firstname passes 45, as in createSubAccount.
				stream.startObjectProperty("firstname");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), firstname, stream, false, false, 45);
				}
				stream.endObjectProperty();
			}}
			
			 {if (mobile != null) {stream.startObjectProperty("mobile");
				
				{
					// The mobile here passes -1 as its last argument, while setProfile passes 250
					// for its mobile.
					engine.encodeOneParam(GenerifiedClass.get(String.class), mobile, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (birthday != null) {stream.startObjectProperty("birthday");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Date.class), birthday, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (timezone != null) {stream.startObjectProperty("timezone");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(TimeZone.class), timezone, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (locale != null) {stream.startObjectProperty("locale");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (picture != null) {stream.startObjectProperty("picture");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(FizFile.class), picture, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (homeAddress != null) {stream.startObjectProperty("homeAddress");
				
				{
					// The address fields keep 500.
					engine.encodeOneParam(GenerifiedClass.get(String.class), homeAddress, stream, false, false, 500);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (workAddress != null) {stream.startObjectProperty("workAddress");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), workAddress, stream, false, false, 500);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null Long.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public AccountSecurityBean getSecurityState() {
    	try {
			// Takes no arguments and records "accgetsecuritystate".
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accgetsecuritystate", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			request.endCall(stream);
			 
	    // Returns a null AccountSecurityBean.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccount removeAccountIdentifier(Long id, String password) throws FizApiModelDoesNotExistException,FizAccountBlockedForPasswordException,FizCredentialInvalidException {
    	try {
			// Writes the same two required properties as removeAccountIdentifier2, but records
			// "accremoveidentifier" and declares an IAccount result.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accremoveidentifier", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			 
			 {if (id == null) {throw new FizApiCodecException("property id is null");
			} else {
				stream.startObjectProperty("id");
				
				{
					// id is checked and written before password.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), id, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (password == null) {throw new FizApiCodecException("property password is null");
			} else {
				stream.startObjectProperty("password");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), password, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccount.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccount validateAccountIdentifierWithCode(Long id, AccountIdentifierTypeEnum type, String identifier, String countryCode, String code, Boolean autoAcceptPendingInvite) throws FizApiModelDoesNotExistException,FizAccountIdentifierNotValidatedException,FizApiAccIdentifierInvalidException {
    	try {
			// Only code is required. id, type, identifier and countryCode are optional and come
			// before the check, and autoAcceptPendingInvite follows it.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accvalidateaccountidentifierwithcode", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (id != null) {stream.startObjectProperty("id");
				
				{
					// id is optional here, so the call can name the identifier by type, identifier
					// and countryCode instead.
					engine.encodeOneParam(GenerifiedClass.get(Long.class), id, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (type != null) {stream.startObjectProperty("type");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (identifier != null) {stream.startObjectProperty("identifier");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (countryCode != null) {stream.startObjectProperty("countryCode");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (code == null) {throw new FizApiCodecException("property code is null");
			} else {
				stream.startObjectProperty("code");
				
				{
					// code is a String with -1. A null code throws FizApiCodecException with the
					// message "property code is null".
					engine.encodeOneParam(GenerifiedClass.get(String.class), code, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (autoAcceptPendingInvite != null) {stream.startObjectProperty("autoacceptpendinginvite");
				
				{
					// The key is the lowercase "autoacceptpendinginvite". A null value is omitted
					// rather than written as false.
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), autoAcceptPendingInvite, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccount.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccountIdentifier validateChangeAccountIdentifier(Long oldId, AccountIdentifierTypeEnum type, String countryCode, String oldIdentifier, String newIdentifier, String code) throws FizApiModelDoesNotExistException,FizAccountAlreadyExistsException,FizAccountIdentifierNotValidatedException,FizApiAccIdentifierInvalidException,FizApiEmailInvalidException,FizApiMsisdnInvalidException,FizCredentialInvalidException {
    	try {
			// newIdentifier and code are required, checked in that order after the optional oldId,
			// type, countryCode and oldIdentifier are written.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accvalidatechangeaccountidentifier", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (oldId != null) {stream.startObjectProperty("oldid");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Long.class), oldId, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (type != null) {stream.startObjectProperty("type");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (countryCode != null) {stream.startObjectProperty("countryCode");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (oldIdentifier != null) {stream.startObjectProperty("oldidentifier");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), oldIdentifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (newIdentifier == null) {throw new FizApiCodecException("property newidentifier is null");
			} else {
				stream.startObjectProperty("newidentifier");
				
				{
					// newIdentifier passes 190 under the lowercase key also used by
					// changeAccountIdentifier.
					engine.encodeOneParam(GenerifiedClass.get(String.class), newIdentifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}}
			 
			 {if (code == null) {throw new FizApiCodecException("property code is null");
			} else {
				stream.startObjectProperty("code");
				
				{
					// code is the last property of this call, so a null code throws only after all
					// the others have been written.
					engine.encodeOneParam(GenerifiedClass.get(String.class), code, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccountIdentifier.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
    @Override
    public IAccountIdentifier validateAccountIdentifierWithCode2(Long id, AccountIdentifierTypeEnum type, String identifier, String countryCode, String code, Boolean autoAcceptPendingInvite) throws FizApiModelDoesNotExistException,FizAccountIdentifierNotValidatedException,FizApiAccIdentifierInvalidException {
    	try {
			// Writes the same properties as validateAccountIdentifierWithCode under the name
			// "accvalidateaccountidentifierwithcode2" and declares an IAccountIdentifier result.
			PathKeyTrackerStreamableCommandDelegate stream = request.addCall("accvalidateaccountidentifierwithcode2", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);
			
			 {if (id != null) {stream.startObjectProperty("id");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Long.class), id, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (type != null) {stream.startObjectProperty("type");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(AccountIdentifierTypeEnum.class), type, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (identifier != null) {stream.startObjectProperty("identifier");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, stream, false, false, 190);
				}
				stream.endObjectProperty();
			}
			}
			
			 {if (countryCode != null) {stream.startObjectProperty("countryCode");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(String.class), countryCode, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			 {if (code == null) {throw new FizApiCodecException("property code is null");
			} else {
				stream.startObjectProperty("code");
				
				{
					// The required code is checked just before the optional
					// autoAcceptPendingInvite flag.
					engine.encodeOneParam(GenerifiedClass.get(String.class), code, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}}
			
			 {if (autoAcceptPendingInvite != null) {stream.startObjectProperty("autoacceptpendinginvite");
				
				{
					engine.encodeOneParam(GenerifiedClass.get(Boolean.class), autoAcceptPendingInvite, stream, false, false, -1);
				}
				stream.endObjectProperty();
			}
			}
			 
			request.endCall(stream);
			 
	    // Returns a null IAccountIdentifier.
	    return (null);
    	} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	}
				
}
