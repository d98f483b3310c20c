/*
 * Turns each account ("acc") API method into one call on a shared StreamableRequest and hands back
 * a future for its answer. Every method follows the same steps. It opens a named call with
 * request.addCall, passes it to DebugStreamableCommandDelegate, writes each non-null argument as a
 * named object property through engine.encodeOneParam, and closes the call with request.endCall.
 * It then creates a FutureResult and registers it under request.getCallPrefix(). The engine and
 * request come in through the constructor and are shared by all methods, so successive calls on
 * one instance all go to the same request. A null optional argument is skipped. A null required
 * argument raises FizApiCodecException, which is rethrown as FizRuntimeException, the same way an
 * IOException is, before any future is registered.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

/**
 * Package-private implementation of IAccountApiFutured. Every method returns a fresh, unfilled
 * FutureResult, and nothing in this class ever sets its value. Callers therefore get a handle at
 * once, while the call itself has only been written into the request.
 */
class IAccountApiFuturedImplem implements IAccountApiFutured {

	/**
	 * A final constant that is always true. Every addCall below passes it as its second argument,
	 * so every call this class opens is opened in futured mode.
	 */
	private final boolean futuredMode = true;
	
	/**
	 * Prefix joined straight onto each call name with no separator. For example, "acc" +
	 * "getstate" gives the call name "accgetstate". Changing it renames every call this class
	 * sends.
	 */
	private final String apiname = "acc";
	
	/**
	 * Encoder used for every argument value. It is assigned only in the constructor and shared by
	 * all methods.
	 */
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Request that receives every call, property and FutureResult written by this instance. Its
	 * wildcard generics mean this class uses only methods that do not depend on the type
	 * arguments.
	 */
	private StreamableRequest<?,?,?> request;
	/**
	 * Stores both references as given, with no checks. If either is null, the first method call
	 * fails with a NullPointerException from the language itself, which neither catch clause
	 * handles because it is neither an IOException nor a FizApiCodecException.
	 */
	IAccountApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request) {
		this.engine = engine;
		this.request = request;
	}
	
	/**
	 * Call with no arguments: the call is opened and closed with no properties between, and the
	 * answer is expected as a Boolean in the returned future.
	 */
	@Override
	public FutureResult<Boolean> sendWelcomeEmail() 
	{
		// Everything that touches the stream sits in this try, so both checked exception types are
		// caught, and the method itself throws only unchecked exceptions.
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			// Opens the call named "accsendwelcomeemail" and returns the delegate that every
			// following property write for this call must go through.
			cmd = request.addCall(apiname+"sendwelcomeemail", futuredMode);
			// Passed the codec configuration together with the new delegate, right after the call
			// is opened and before any property is written. The local cmd is not reassigned, so
			// later writes use the same delegate reference.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			
			// Closes the call. It must follow every property write, because the properties belong
			// to the call opened on cmd.
			request.endCall(cmd);
		} catch (IOException e) {
			// Input or output failure while writing is rethrown unchecked as
			// FizRuntimeException(e), so no future is created or registered.
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			// Codec failures, including the null checks on required arguments in other methods,
			// take the same path as I/O failures.
			throw new FizRuntimeException(e);
		}
	
		// Created only after endCall returned normally, so a future exists only for a call that
		// was fully written.
		FutureResult<Boolean> $res = new FutureResult<Boolean>();
		// The key is read from request.getCallPrefix() at this moment, after the call has ended.
		// The future is stored in the request under that prefix before it is returned to the
		// caller.
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Single optional String argument. With a null password the call "acccheckpassword" is still
	 * sent with no properties, and a future is still returned.
	 */
	@Override
	public FutureResult<Boolean> checkPassword(java.lang.String password) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"checkpassword", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// A null password is left out entirely instead of being encoded as a null value. This
			// skip-on-null pattern is used for every optional argument in this class.
			if (password != null) {
				// Opens the property key "password". Each startObjectProperty below is paired with
				// an endObjectProperty after exactly one encodeOneParam, which wraps the value in
				// its key.
				cmd.startObjectProperty("password");
				// Arguments are: the type token of the declared type, the value, the delegate to
				// write into, two false flags and a final int. Here the final int is -1, as it is
				// for most properties in this class.
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<Boolean> $res = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * The method name says "LoggedAllFamily", but the call name sent is "accgetallfamily". The
	 * string below, not the Java name, is what identifies the call.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IExtendedFamily> getLoggedAllFamily(java.lang.Boolean withStateBean) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"getallfamily", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// A Boolean.FALSE argument is non-null and is written. Only null leaves the
			// "withStateBean" property out.
			if (withStateBean != null) {
				cmd.startObjectProperty("withStateBean");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), withStateBean, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IExtendedFamily> $res = new FutureResult<com.dranero.fiz.api.account.IExtendedFamily>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Both arguments are optional. Either, both or neither can be present in the written call.
	 */
	@Override
	public FutureResult<java.lang.String> changePassword(java.lang.String password, java.lang.String newPassword) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"changepassword", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// The key is written in lowercase as "newpassword", unlike the Java parameter
			// newPassword. Keys must be kept exactly as spelled.
			if (newPassword != null) {
				cmd.startObjectProperty("newpassword");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), newPassword, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.String> $res = new FutureResult<java.lang.String>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Call "accgetloggedaccount" with no properties. Its future is typed IAccount.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccount> getLoggedAccount() 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"getloggedaccount", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccount> $res = new FutureResult<com.dranero.fiz.api.account.IAccount>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * All three arguments are optional. With all three null, "accupdatefamily" is still sent with
	 * no properties.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IFamily> updateFamily(java.lang.String name, com.dranero.fiz.api.media.FizFile file, com.dranero.fiz.api.media.FizFile cover) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"updatefamily", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (name != null) {
				cmd.startObjectProperty("name");
				// The family name passes 380 as the final int, the same value createFamily uses
				// for its "name" property. Both file arguments pass -1.
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), name, cmd, false, false, 380);
				cmd.endObjectProperty();
			}
			
			// Both FizFile arguments are encoded with the same type token but under separate keys,
			// "file" and "cover". Either may be present without the other.
			if (file != null) {
				cmd.startObjectProperty("file");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), file, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (cover != null) {
				cmd.startObjectProperty("cover");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), cover, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IFamily> $res = new FutureResult<com.dranero.fiz.api.account.IFamily>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * The first three arguments are required and checked in order. For example, with deviceId "d1"
	 * and modelType null, the "deviceId" property is already written to cmd when
	 * FizApiCodecException("property modelType is null") is raised. It is then rethrown as
	 * FizRuntimeException, and both endCall and future registration are skipped.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.AccountStateBean> getAccountState(java.lang.String deviceId, com.dranero.fiz.api.device.DeviceModelTypeEnum modelType, java.lang.String applicationVersion, java.util.TimeZone timeZone, java.lang.String locale, java.lang.Long buildTimestamp) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			// Sent as "accgetstate", not as the Java method name.
			cmd = request.addCall(apiname+"getstate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// deviceId is required. Its else branch throws before anything else is written, so a
			// null here leaves the call with no properties at all.
			if (deviceId != null) {
				cmd.startObjectProperty("deviceId");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), deviceId, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property deviceId is null"); }
			// modelType is required. It is an enum and is encoded through its own class token.
			if (modelType != null) {
				cmd.startObjectProperty("modelType");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.device.DeviceModelTypeEnum.class), modelType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property modelType is null"); }
			// applicationVersion is the last required argument. Past this check, a call with the
			// first three arguments present cannot fail on nulls.
			if (applicationVersion != null) {
				cmd.startObjectProperty("applicationVersion");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), applicationVersion, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property applicationVersion is null"); }
			// Optional, and written under the key "timezone" in lowercase, while the parameter is
			// timeZone. setProfile, createSubAccount and inviteToFamily use the same key.
			if (timeZone != null) {
				cmd.startObjectProperty("timezone");
				engine.encodeOneParam(GenerifiedClass.get(java.util.TimeZone.class), timeZone, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (locale != null) {
				cmd.startObjectProperty("locale");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), locale, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// A Long encoded with the Long class token. A null value is left out, while a zero
			// value is written.
			if (buildTimestamp != null) {
				cmd.startObjectProperty("buildTimestamp");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), buildTimestamp, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.AccountStateBean> $res = new FutureResult<com.dranero.fiz.api.account.AccountStateBean>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Three optional arguments. The call name keeps its camel case, "accgenerateDeepLoginLink",
	 * unlike most call names in this class, which are lowercase.
	 */
	@Override
	public FutureResult<java.lang.String> generateDeepLoginLink(java.lang.String page, java.lang.Boolean webWanted, java.lang.Boolean dev) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"generateDeepLoginLink", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (page != null) {
				cmd.startObjectProperty("page");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), page, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Each Boolean flag is written whenever it is non-null, so false is sent explicitly,
			// while null sends nothing.
			if (webWanted != null) {
				cmd.startObjectProperty("webWanted");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), webWanted, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (dev != null) {
				cmd.startObjectProperty("dev");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), dev, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.String> $res = new FutureResult<java.lang.String>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * All eighteen arguments are optional, so this method never raises the null-argument codec
	 * error. A call with every argument null still sends "accsetprofile" with no properties and
	 * returns a future.
	 */
	@Override
	public FutureResult<java.lang.Long> setProfile(java.lang.Long accountId, java.lang.String pseudo, java.lang.String firstname, com.dranero.fiz.api.addressbook.GenderEnum gender, com.dranero.fiz.api.account.FamilyRoleTypeEnum role, java.lang.String customFamilyRole, java.lang.String mobile, java.lang.String email, java.util.Date birthday, java.util.TimeZone timeZone, java.lang.String locale, com.dranero.fiz.api.media.FizFile picture, java.lang.String homeAddress, java.lang.String workAddress, java.lang.String color, java.lang.Boolean publishProfileChanged, java.lang.String customFirstName, com.dranero.fiz.api.media.FizFile customAvatar) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"setprofile", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// Optional here, so an absent accountId simply produces no "accountId" property.
			if (accountId != null) {
				cmd.startObjectProperty("accountId");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), accountId, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (pseudo != null) {
				cmd.startObjectProperty("pseudo");
				// pseudo passes 45 as the final int, as do firstname and customFirstName below.
				// customFamilyRole passes 255, mobile and email pass 250, the two addresses pass
				// 500, and the rest pass -1.
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), pseudo, cmd, false, false, 45);
				cmd.endObjectProperty();
			}
			
			if (firstname != null) {
				cmd.startObjectProperty("firstname");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), firstname, cmd, false, false, 45);
				cmd.endObjectProperty();
			}
			
			// Both enums below are encoded with their own class tokens: GenderEnum here and
			// FamilyRoleTypeEnum for role.
			if (gender != null) {
				cmd.startObjectProperty("gender");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.addressbook.GenderEnum.class), gender, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (role != null) {
				cmd.startObjectProperty("role");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.FamilyRoleTypeEnum.class), role, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (customFamilyRole != null) {
				cmd.startObjectProperty("customFamilyRole");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), customFamilyRole, cmd, false, false, 255);
				cmd.endObjectProperty();
			}
			
			if (mobile != null) {
				cmd.startObjectProperty("mobile");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), mobile, cmd, false, false, 250);
				cmd.endObjectProperty();
			}
			
			if (email != null) {
				cmd.startObjectProperty("email");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), email, cmd, false, false, 250);
				cmd.endObjectProperty();
			}
			
			// A java.util.Date is encoded through the Date class token. The same pattern recurs
			// for birthday in createSubAccount and inviteToFamily.
			if (birthday != null) {
				cmd.startObjectProperty("birthday");
				engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), birthday, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Lowercase key "timezone" again. The differing parameter name does not change what is
			// written.
			if (timeZone != null) {
				cmd.startObjectProperty("timezone");
				engine.encodeOneParam(GenerifiedClass.get(java.util.TimeZone.class), timeZone, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (locale != null) {
				cmd.startObjectProperty("locale");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), locale, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// picture and customAvatar are both FizFile values, written under separate keys with
			// the same type token.
			if (picture != null) {
				cmd.startObjectProperty("picture");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), picture, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (homeAddress != null) {
				cmd.startObjectProperty("homeAddress");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), homeAddress, cmd, false, false, 500);
				cmd.endObjectProperty();
			}
			
			if (workAddress != null) {
				cmd.startObjectProperty("workAddress");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), workAddress, cmd, false, false, 500);
				cmd.endObjectProperty();
			}
			
			if (color != null) {
				cmd.startObjectProperty("color");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), color, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Optional Boolean. False is written, and null is left out.
			if (publishProfileChanged != null) {
				cmd.startObjectProperty("publishProfileChanged");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), publishProfileChanged, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// customFirstName is written separately from firstname, under its own key, and may be
			// present without it.
			if (customFirstName != null) {
				cmd.startObjectProperty("customFirstName");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), customFirstName, cmd, false, false, 45);
				cmd.endObjectProperty();
			}
			
			if (customAvatar != null) {
				cmd.startObjectProperty("customAvatar");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), customAvatar, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.Long> $res = new FutureResult<java.lang.Long>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * role and firstname are required. Because role is checked first, a null role throws before
	 * anything is written. With role set and firstname null, "role" and any non-null
	 * customFamilyRole are already written when the error is raised.
	 */
	@Override
	public FutureResult<java.lang.Long> createSubAccount(com.dranero.fiz.api.account.FamilyRoleTypeEnum role, java.lang.String customFamilyRole, java.lang.String firstname, java.util.Date birthday, java.util.TimeZone timeZone, java.lang.String locale, com.dranero.fiz.api.media.FizFile picture, java.lang.String homeAddress, java.lang.String workAddress) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			// Sent as "acccreatesubaccount". The future is typed Long.
			cmd = request.addCall(apiname+"createsubaccount", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// Required here, unlike in setProfile and createFamily, where the role argument is
			// optional.
			if (role != null) {
				cmd.startObjectProperty("role");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.FamilyRoleTypeEnum.class), role, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property role is null"); }
			if (customFamilyRole != null) {
				cmd.startObjectProperty("customFamilyRole");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), customFamilyRole, cmd, false, false, 255);
				cmd.endObjectProperty();
			}
			
			// Required. It still passes 45 as the final int, as firstname does in setProfile.
			if (firstname != null) {
				cmd.startObjectProperty("firstname");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), firstname, cmd, false, false, 45);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property firstname is null"); }
			// All remaining arguments are optional and written in parameter order. Those present
			// appear in the call in the order birthday, timezone, locale, picture, homeAddress,
			// workAddress.
			if (birthday != null) {
				cmd.startObjectProperty("birthday");
				engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), birthday, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (timeZone != null) {
				cmd.startObjectProperty("timezone");
				engine.encodeOneParam(GenerifiedClass.get(java.util.TimeZone.class), timeZone, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (locale != null) {
				cmd.startObjectProperty("locale");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), locale, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (picture != null) {
				cmd.startObjectProperty("picture");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), picture, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (homeAddress != null) {
				cmd.startObjectProperty("homeAddress");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), homeAddress, cmd, false, false, 500);
				cmd.endObjectProperty();
			}
			
			if (workAddress != null) {
				cmd.startObjectProperty("workAddress");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), workAddress, cmd, false, false, 500);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.Long> $res = new FutureResult<java.lang.Long>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Only name is required, and it is checked first. A null name therefore leaves the call with
	 * no properties when the error is raised.
	 */
	@Override
	public FutureResult<java.lang.Long> createFamily(java.lang.String name, com.dranero.fiz.api.account.FamilyRoleTypeEnum role, java.lang.String customFamilyRole, com.dranero.fiz.api.media.FizFile cover) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"createfamily", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// Required family name. It passes 380 as the final int, the same as updateFamily.
			if (name != null) {
				cmd.startObjectProperty("name");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), name, cmd, false, false, 380);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property name is null"); }
			// Optional here, so a family can be requested without a role property.
			if (role != null) {
				cmd.startObjectProperty("role");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.FamilyRoleTypeEnum.class), role, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (customFamilyRole != null) {
				cmd.startObjectProperty("customFamilyRole");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), customFamilyRole, cmd, false, false, 255);
				cmd.endObjectProperty();
			}
			
			if (cover != null) {
				cmd.startObjectProperty("cover");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), cover, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.Long> $res = new FutureResult<java.lang.Long>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Only validationMethod is required, and it is checked last. With it null, every other
	 * non-null argument has already been written to cmd when FizApiCodecException("property
	 * validationmethod is null") is raised.
	 */
	@Override
	public FutureResult<Boolean> sendAccountIdentifierValidationCode(java.lang.Long id, com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String identifier, java.lang.String countryCode, com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum validationMethod) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"sendaccountidentifiervalidationcode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// Optional numeric id. It is written only when non-null.
			if (id != null) {
				cmd.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), id, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifierType != null) {
				// The parameter identifierType is sent under the key "type", as in every
				// identifier method in this class.
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifier != null) {
				cmd.startObjectProperty("identifier");
				// The identifier string passes 190 as the final int, as it does in every other
				// method that writes "identifier", "oldidentifier" or "newidentifier".
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), identifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Required here, written under the lowercase key "validationmethod".
			if (validationMethod != null) {
				cmd.startObjectProperty("validationmethod");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum.class), validationMethod, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property validationmethod is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<Boolean> $res = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * type, identifier, countryCode and password are required, and only validationMethod is
	 * optional. It writes the same properties in the same order as addAccountIdentifier. It
	 * differs only in the call name "accaddidentifier2" and in the future type IAccountIdentifier.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> addAccountIdentifier2(com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String identifier, java.lang.String countryCode, com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum validationMethod, java.lang.String password) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"addidentifier2", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// First required check. A null type stops the call before any property is written.
			if (identifierType != null) {
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property type is null"); }
			if (identifier != null) {
				cmd.startObjectProperty("identifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), identifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property identifier is null"); }
			// Required here, although countryCode is optional in
			// sendAccountIdentifierValidationCode and in the validate methods.
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property countryCode is null"); }
			// Optional here, unlike in sendAccountIdentifierValidationCode. A null value just
			// leaves out "validationmethod".
			if (validationMethod != null) {
				cmd.startObjectProperty("validationmethod");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum.class), validationMethod, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Required, and the last check. A null password raises the error after type,
			// identifier, countryCode and any validationmethod have been written.
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property password is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> $res = new FutureResult<com.dranero.fiz.api.account.IAccountIdentifier>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Call with no arguments, sent as "accgetpremium". The future is typed PremiumRightBean.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.auth.PremiumRightBean> getPremiumRightBean() 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"getpremium", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.auth.PremiumRightBean> $res = new FutureResult<com.dranero.fiz.api.auth.PremiumRightBean>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Five optional Boolean flags, each written under a key spelled exactly like its parameter.
	 * Any subset can be sent, and false values are written explicitly.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.AccountLoginInfo> setTerms(java.lang.Boolean termsChecked, java.lang.Boolean termsHtcChecked, java.lang.Boolean termsOrangeFamilyPlaceChecked, java.lang.Boolean termsSprintChecked, java.lang.Boolean termsProximusFamilyChecked) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"setterms", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// Each of the five blocks is independent. A null in one does not affect the others.
			if (termsChecked != null) {
				cmd.startObjectProperty("termsChecked");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), termsChecked, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (termsHtcChecked != null) {
				cmd.startObjectProperty("termsHtcChecked");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), termsHtcChecked, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (termsOrangeFamilyPlaceChecked != null) {
				cmd.startObjectProperty("termsOrangeFamilyPlaceChecked");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), termsOrangeFamilyPlaceChecked, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (termsSprintChecked != null) {
				cmd.startObjectProperty("termsSprintChecked");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), termsSprintChecked, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (termsProximusFamilyChecked != null) {
				cmd.startObjectProperty("termsProximusFamilyChecked");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), termsProximusFamilyChecked, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.AccountLoginInfo> $res = new FutureResult<com.dranero.fiz.api.account.AccountLoginInfo>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Sent as "accdeeplink". Here page is a DeepLinkPageEnum, while generateDeepLoginLink takes it
	 * as a String, though both write it under the key "page".
	 */
	@Override
	public FutureResult<java.lang.String> generateDeepLoginLink2(com.dranero.fiz.api.web.DeepLinkPageEnum page, java.lang.String directWebPage) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"deeplink", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (page != null) {
				cmd.startObjectProperty("page");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.web.DeepLinkPageEnum.class), page, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Optional free-text page. It passes -1 as the final int.
			if (directWebPage != null) {
				cmd.startObjectProperty("directWebPage");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), directWebPage, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.String> $res = new FutureResult<java.lang.String>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Same required set and property order as addAccountIdentifier2. The call name is
	 * "accaddidentifier", and the future is typed IAccount instead of IAccountIdentifier.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccount> addAccountIdentifier(com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String identifier, java.lang.String countryCode, com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum validationMethod, java.lang.String password) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"addidentifier", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// The type check comes first. A null type raises the error with no properties written.
			if (identifierType != null) {
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property type is null"); }
			if (identifier != null) {
				cmd.startObjectProperty("identifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), identifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property identifier is null"); }
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property countryCode is null"); }
			// Optional, like in addAccountIdentifier2. A null value produces no "validationmethod"
			// property.
			if (validationMethod != null) {
				cmd.startObjectProperty("validationmethod");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum.class), validationMethod, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Required, and checked last.
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property password is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccount> $res = new FutureResult<com.dranero.fiz.api.account.IAccount>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Sent as "accgetfamily", with no properties. Compare "accgetallfamily" in getLoggedAllFamily,
	 * whose future is typed IExtendedFamily instead of IFamily.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IFamily> getLoggedFamily() 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"getfamily", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IFamily> $res = new FutureResult<com.dranero.fiz.api.account.IFamily>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Only newIdentifier and password are required. The other five are optional and written in
	 * parameter order under the keys "oldid", "type", "countryCode" and "oldidentifier", then
	 * "validationmethod" after "newidentifier".
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> changeAccountIdentifier(java.lang.Long oldId, com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String countryCode, java.lang.String oldIdentifier, java.lang.String newIdentifier, com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum validationMethod, java.lang.String password) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"changeaccountidentifier", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// oldId is written under the lowercase key "oldid".
			if (oldId != null) {
				cmd.startObjectProperty("oldid");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), oldId, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifierType != null) {
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// oldIdentifier and newIdentifier both pass 190 as the final int, as in
			// validateChangeAccountIdentifier.
			if (oldIdentifier != null) {
				cmd.startObjectProperty("oldidentifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), oldIdentifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			
			// Required. A null here raises the error after any of the earlier optional properties
			// have been written.
			if (newIdentifier != null) {
				cmd.startObjectProperty("newidentifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), newIdentifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property newidentifier is null"); }
			if (validationMethod != null) {
				cmd.startObjectProperty("validationmethod");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierValidationMethodEnum.class), validationMethod, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Required, and the final check before endCall.
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property password is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> $res = new FutureResult<com.dranero.fiz.api.account.IAccountIdentifier>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * id and password are both required. The call is "accremoveidentifier2", and the future is
	 * typed IAccountIdentifier. removeAccountIdentifier writes the same properties but expects
	 * IAccount.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> removeAccountIdentifier2(java.lang.Long id, java.lang.String password) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"removeidentifier2", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// A null id raises the error before anything is written.
			if (id != null) {
				cmd.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), id, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property id is null"); }
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property password is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> $res = new FutureResult<com.dranero.fiz.api.account.IAccountIdentifier>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * identifier, role and firstname are required. password is optional here, although the
	 * identifier-changing methods require it. Checks run in parameter order, so, for example, a
	 * null role throws after "identifier" and any "password" are written.
	 */
	@Override
	public FutureResult<java.lang.Long> inviteToFamily(java.lang.String identifier, java.lang.String password, com.dranero.fiz.api.account.FamilyRoleTypeEnum role, java.lang.String customFamilyRole, java.lang.String firstname, java.lang.String mobile, java.util.Date birthday, java.util.TimeZone timeZone, java.lang.String locale, com.dranero.fiz.api.media.FizFile picture, java.lang.String homeAddress, java.lang.String workAddress) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			// Sent as "accinvite".
			cmd = request.addCall(apiname+"invite", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (identifier != null) {
				cmd.startObjectProperty("identifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), identifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property identifier is null"); }
			// Optional here. Without it, the call has no "password" property.
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (role != null) {
				cmd.startObjectProperty("role");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.FamilyRoleTypeEnum.class), role, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property role is null"); }
			if (customFamilyRole != null) {
				cmd.startObjectProperty("customFamilyRole");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), customFamilyRole, cmd, false, false, 255);
				cmd.endObjectProperty();
			}
			
			if (firstname != null) {
				cmd.startObjectProperty("firstname");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), firstname, cmd, false, false, 45);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property firstname is null"); }
			// mobile passes -1 as the final int here, while setProfile passes 250 for its "mobile"
			// property.
			if (mobile != null) {
				cmd.startObjectProperty("mobile");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), mobile, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (birthday != null) {
				cmd.startObjectProperty("birthday");
				engine.encodeOneParam(GenerifiedClass.get(java.util.Date.class), birthday, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (timeZone != null) {
				cmd.startObjectProperty("timezone");
				engine.encodeOneParam(GenerifiedClass.get(java.util.TimeZone.class), timeZone, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (locale != null) {
				cmd.startObjectProperty("locale");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), locale, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (picture != null) {
				cmd.startObjectProperty("picture");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class), picture, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (homeAddress != null) {
				cmd.startObjectProperty("homeAddress");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), homeAddress, cmd, false, false, 500);
				cmd.endObjectProperty();
			}
			
			if (workAddress != null) {
				cmd.startObjectProperty("workAddress");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), workAddress, cmd, false, false, 500);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<java.lang.Long> $res = new FutureResult<java.lang.Long>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Call with no arguments, sent as "accgetsecuritystate". The future is typed
	 * AccountSecurityBean.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.AccountSecurityBean> getSecurityState() 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"getsecuritystate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.AccountSecurityBean> $res = new FutureResult<com.dranero.fiz.api.account.AccountSecurityBean>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Same two required properties as removeAccountIdentifier2, but sent as "accremoveidentifier"
	 * with an IAccount future.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccount> removeAccountIdentifier(java.lang.Long id, java.lang.String password) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"removeidentifier", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (id != null) {
				cmd.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), id, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property id is null"); }
			// Required. With id present and password null, "id" is already written when the error
			// is raised.
			if (password != null) {
				cmd.startObjectProperty("password");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), password, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property password is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccount> $res = new FutureResult<com.dranero.fiz.api.account.IAccount>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Only code is required. id, type, identifier and countryCode are optional and written before
	 * it, and autoAcceptPendingInvite is optional and written after it.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccount> validateAccountIdentifierWithCode(java.lang.Long id, com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String identifier, java.lang.String countryCode, java.lang.String code, java.lang.Boolean autoAcceptPendingInvite) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"validateaccountidentifierwithcode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (id != null) {
				cmd.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), id, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifierType != null) {
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifier != null) {
				cmd.startObjectProperty("identifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), identifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Required. A null code raises the error after any earlier non-null properties have
			// been written.
			if (code != null) {
				cmd.startObjectProperty("code");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), code, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property code is null"); }
			// Written under the all-lowercase key "autoacceptpendinginvite". A Boolean.FALSE is
			// sent, while null is left out.
			if (autoAcceptPendingInvite != null) {
				cmd.startObjectProperty("autoacceptpendinginvite");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), autoAcceptPendingInvite, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccount> $res = new FutureResult<com.dranero.fiz.api.account.IAccount>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * newIdentifier and code are required, and everything before them is optional. Unlike
	 * changeAccountIdentifier, there is no password or validationmethod property.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> validateChangeAccountIdentifier(java.lang.Long oldId, com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String countryCode, java.lang.String oldIdentifier, java.lang.String newIdentifier, java.lang.String code) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"validatechangeaccountidentifier", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			// Optional, under the lowercase key "oldid", as in changeAccountIdentifier.
			if (oldId != null) {
				cmd.startObjectProperty("oldid");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), oldId, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifierType != null) {
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (oldIdentifier != null) {
				cmd.startObjectProperty("oldidentifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), oldIdentifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			
			// Required. It is checked before code, so with both null the message reports
			// newidentifier.
			if (newIdentifier != null) {
				cmd.startObjectProperty("newidentifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), newIdentifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property newidentifier is null"); }
			// Required, and the last property. Passing this check guarantees endCall is reached
			// unless the encoder itself throws.
			if (code != null) {
				cmd.startObjectProperty("code");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), code, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property code is null"); }
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> $res = new FutureResult<com.dranero.fiz.api.account.IAccountIdentifier>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}

	/**
	 * Writes exactly the same properties, keys and checks as validateAccountIdentifierWithCode.
	 * Only the call name "accvalidateaccountidentifierwithcode2" and the IAccountIdentifier future
	 * type differ.
	 */
	@Override
	public FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> validateAccountIdentifierWithCode2(java.lang.Long id, com.dranero.fiz.api.account.AccountIdentifierTypeEnum identifierType, java.lang.String identifier, java.lang.String countryCode, java.lang.String code, java.lang.Boolean autoAcceptPendingInvite) 
	{
		try {
			PathKeyTrackerStreamableCommandDelegate cmd;
			
			cmd = request.addCall(apiname+"validateaccountidentifierwithcode2", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmd);
			
			if (id != null) {
				cmd.startObjectProperty("id");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Long.class), id, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifierType != null) {
				cmd.startObjectProperty("type");
				engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.account.AccountIdentifierTypeEnum.class), identifierType, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			if (identifier != null) {
				cmd.startObjectProperty("identifier");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), identifier, cmd, false, false, 190);
				cmd.endObjectProperty();
			}
			
			if (countryCode != null) {
				cmd.startObjectProperty("countryCode");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), countryCode, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			// Required, as in the first variant. Only code can raise the null-argument error in
			// this method.
			if (code != null) {
				cmd.startObjectProperty("code");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), code, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			else { throw new FizApiCodecException("property code is null"); }
			if (autoAcceptPendingInvite != null) {
				cmd.startObjectProperty("autoacceptpendinginvite");
				engine.encodeOneParam(GenerifiedClass.get(java.lang.Boolean.class), autoAcceptPendingInvite, cmd, false, false, -1);
				cmd.endObjectProperty();
			}
			
			request.endCall(cmd);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
	
		// Created and registered under the current call prefix only after endCall succeeds, like
		// every future in this class.
		FutureResult<com.dranero.fiz.api.account.IAccountIdentifier> $res = new FutureResult<com.dranero.fiz.api.account.IAccountIdentifier>();
		request.addFutureResult(request.getCallPrefix(), $res);
		return $res;
	}
}
