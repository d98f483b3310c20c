/*
 * Encodes each customer-care API call into the shared StreamableRequest in the same order and
 * format as the futured variant, but opens every call with futuredMode false and registers no
 * future. Each method validates and writes its arguments as named properties, then closes the call
 * with endCall. It then returns null, or false for deleteUser, so the returned value never comes
 * from the request. The checked exceptions in the signatures are never thrown by these bodies.
 * Encoding failures surface only as FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareRoleEnum;
import com.dranero.fiz.api.ccare.CCareUserAlreadyExistsException;
import com.dranero.fiz.api.ccare.CCareUserBean;
import com.dranero.fiz.api.ccare.CCareUserNotFoundException;
import com.dranero.fiz.api.ccare.ICCareApi;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * ICCareApiImplem is the class which implements some commands methods encoding defined through the ICCareApi interface. The goal of this stub is to encode each method parameters into an encoded
 * request as soon as the API user calls those methods.
 * 
 */
class ICCareApiImplem implements ICCareApi {
	/**
	 * Fixed to false in the constructor and passed to every addCall, so all calls from this class
	 * are opened as not futured.
	 */
	private final boolean futuredMode;

	@SuppressWarnings("unused")
	private final String apiname;

	private AbstractStreamableGeneratedEngine engine;

	private StreamableRequest<?, ?, ?> request;

	ICCareApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
		this.futuredMode = false;
		this.apiname = "ccare";
		this.engine = engine;
		this.request = request;
	}

	@Override
	public CCareUserBean changePassword(String username, String newPassword) throws CCareUserNotFoundException {
		try {
			// futuredMode, false here, is what distinguishes this call from the one opened by the
			// futured variant.
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccarechangepassword", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			// A null argument stops encoding of this call and becomes a FizRuntimeException
			// through the catch below, not CCareUserNotFoundException.
			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			if (newPassword == null)
				throw new FizApiCodecException("property newPassword is null");
			decoderStream.startObjectProperty("newPassword");
			engine.encodeOneParam(GenerifiedClass.get(String.class), newPassword, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			// endCall closes this call in the request; no result object is created or registered
			// afterwards.
			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// Always null: this method only encodes, and the declared CCareUserNotFoundException is
		// never raised here.
		return null;
	}

	@Override
	public CCareUserBean findUser(String username) throws CCareUserNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccarefinduser", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public CCareUserBean updateRoles(String username, Set roles) throws CCareUserNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccareupdateroles", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			if (roles == null)
				throw new FizApiCodecException("property roles is null");
			decoderStream.startObjectProperty("roles");
			// The Set is described with one type argument E of CCareRoleEnum, so each element is
			// encoded as that enum.
			engine.encodeOneParam(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(CCareRoleEnum.class, "E", null, null) }),
					roles, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public List<CCareUserBean> getAllUsers() {
		try {
			// No arguments, so only the call name is added between addCall and endCall.
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccaregetallusers", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}

	@Override
	public boolean deleteUser(String username) throws CCareUserNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccaredeleteuser", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// Always false from this body, whatever username was sent.
		return false;
	}

	@Override
	public CCareUserBean createUser(String username, String password, Set roles) throws CCareUserAlreadyExistsException {
		try {
			// Properties go in the order username, password, roles;
			// CCareUserAlreadyExistsException is never thrown by this body.
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccarecreateuser", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			if (password == null)
				throw new FizApiCodecException("property password is null");
			decoderStream.startObjectProperty("password");
			engine.encodeOneParam(GenerifiedClass.get(String.class), password, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			if (roles == null)
				throw new FizApiCodecException("property roles is null");
			decoderStream.startObjectProperty("roles");
			engine.encodeOneParam(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(CCareRoleEnum.class, "E", null, null) }),
					roles, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		return null;
	}
}
