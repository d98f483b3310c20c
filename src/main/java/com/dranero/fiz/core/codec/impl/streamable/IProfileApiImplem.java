/*
 * Turns calls on the profile API into encoded call records on a shared StreamableRequest. Each
 * method opens a call named by the "prf" prefix plus the method name, passes the call's delegate
 * through the debug wrapper, writes each non-null argument through the engine, and closes the call
 * with endCall. Arguments are written as named object properties bracketed by startObjectProperty
 * and endObjectProperty, except the profile bean, which is written with no property name. In every
 * method, IOException and FizApiCodecException, including those raised for a missing required
 * argument, leave as FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.profile.IProfileApi;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.Map;

class IProfileApiImplem implements IProfileApi {

	private final boolean futuredMode;

	/**
	 * Prefix joined straight onto each call name with no separator, so getProfile is sent as
	 * "prfgetProfile".
	 */
	private final String apiname = "prf";

	/**
	 * The engine encodes each argument and the request collects the calls; the constructor sets
	 * both once and every method shares them.
	 */
	private AbstractStreamableGeneratedEngine engine;
	private StreamableRequest<?, ?, ?> request;

	/* package */ IProfileApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
		futuredMode = false;
		this.engine = engine;
		this.request = request;
	}

	@Override
	public Map<MetaId, ? extends IProfile> getProfileMap() throws FizApiModelDoesNotExistException {
		try {
			// A call with no arguments, as here, is still opened with addCall and closed with
			// endCall, so it appears in the request with an empty body.
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname + "getProfiles", false);
		
			// Applied right after addCall and before any argument is written, the same order used
			// in every method of this class.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
				
			request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public Map<MetaId, ? extends IProfile> getPublicProfiles(Long[] oid) throws FizApiModelDoesNotExistException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname + "getPublicProfiles", false);
		
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
			
			// oid is required here: a null array throws FizApiCodecException, which the catch
			// below rethrows as FizRuntimeException before endCall is reached.
			if (oid != null) {
				delegate.startObjectProperty("oid");
				GenerifiedClass<Long[]> genericClassoid = GenerifiedClass.get(Long[].class);
				engine.encodeOneParam(genericClassoid, oid, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
			else { throw new FizApiCodecException("property oid is null"); }
				
			request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public IProfile update2(FamilyRoleTypeEnum role, String customFamilyRole, IProfile profile, FizFile[] picture) throws FizAccountAlreadyHasAFirstFamilyException, FizMediaQuotaExceededException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname + "update2", false);
		
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
			
			// role, customFamilyRole and picture are optional: when one is null its property is
			// left out of the call entirely rather than written as a null value.
			if (role != null) {
				delegate.startObjectProperty("role");
				GenerifiedClass<FamilyRoleTypeEnum> genericClassrole = GenerifiedClass.get(FamilyRoleTypeEnum.class);
				engine.encodeOneParam(genericClassrole, role, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
				
			if (customFamilyRole != null) {
				delegate.startObjectProperty("customFamilyRole");
				GenerifiedClass<String> genericClasscustomFamilyRole = GenerifiedClass.get(String.class);
				// Passes 255 as the last argument, where every other argument in this class passes
				// -1.
				engine.encodeOneParam(genericClasscustomFamilyRole, customFamilyRole, delegate, false, false, 255);
				delegate.endObjectProperty();
			}
				
			// profile is required; it is written with no surrounding property name and with the
			// fifth argument true, as in update and unlike every named argument.
			if (profile != null) {
				GenerifiedClass<IProfile> genericClassprofile = GenerifiedClass.get(IProfile.class);
				engine.encodeOneParam(genericClassprofile, profile, delegate, false, true, -1);
			}
			else { throw new FizApiCodecException("property profile is null"); }
				
			if (picture != null) {
				delegate.startObjectProperty("picture");
				GenerifiedClass<FizFile[]> genericClasspicture = GenerifiedClass.get(FizFile[].class);
				engine.encodeOneParam(genericClasspicture, picture, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
				
			request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public IProfile getProfile(Long oid) throws FizApiModelDoesNotExistException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname + "getProfile", false);
		
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
			
			// Unlike getPublicProfiles, a null oid is not rejected; the call is then sent with no
			// oid property at all.
			if (oid != null) {
				delegate.startObjectProperty("oid");
				GenerifiedClass<Long> genericClassoid = GenerifiedClass.get(Long.class);
				engine.encodeOneParam(genericClassoid, oid, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
				
			request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public IProfile update(IProfile profile, FizFile[] picture) throws FizAccountAlreadyHasAFirstFamilyException, FizMediaQuotaExceededException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname + "update", false);
		
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);
			
			// Same required-profile rule and encoding as update2, without the role and custom role
			// properties.
			if (profile != null) {
				GenerifiedClass<IProfile> genericClassprofile = GenerifiedClass.get(IProfile.class);
				engine.encodeOneParam(genericClassprofile, profile, delegate, false, true, -1);
			}
			else { throw new FizApiCodecException("property profile is null"); }
				
			if (picture != null) {
				delegate.startObjectProperty("picture");
				GenerifiedClass<FizFile[]> genericClasspicture = GenerifiedClass.get(FizFile[].class);
				engine.encodeOneParam(genericClasspicture, picture, delegate, false, false, -1);
				delegate.endObjectProperty();
			}
				
			request.endCall(delegate);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}
	
	
}
