/*
 * Encodes each customer-care API call into the shared StreamableRequest and returns an empty
 * FutureResult registered with that request. Each method opens a futured call with addCall and
 * passes the stream to DebugStreamableCommandDelegate.wrapThisStreamForDebug with the codec
 * configuration. It then writes every argument as a named object property through the engine and
 * closes the call with endCall. Only after that does it create the future and register it under
 * the request's current call prefix. Calls append to the one request given at construction, in the
 * order the caller makes them. A failure is rethrown as FizRuntimeException and leaves no future
 * registered.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.ccare.CCareRoleEnum;
import com.dranero.fiz.api.ccare.CCareUserBean;
import com.dranero.fiz.api.ccare.ICCareApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;
import java.util.Set;

class ICCareApiFuturedImplem implements ICCareApiFutured {
	private final boolean futuredMode;

	@SuppressWarnings("unused")
	private final String apiname;

	private AbstractStreamableGeneratedEngine engine;

	/**
	 * Request shared with the caller; each method adds exactly one call to it and, on success, one
	 * future keyed by its call prefix.
	 */
	private StreamableRequest<?, ?, ?> request;

	ICCareApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
		this.futuredMode = true;
		this.apiname = "ccare";
		this.engine = engine;
		this.request = request;
	}

	@Override
	public FutureResult<CCareUserBean> changePassword(String username, String newPassword) {
		try {
			// The true flag opens this call as futured; the returned stream receives this call's
			// properties until endCall.
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccarechangepassword", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			// A null argument is refused rather than encoded; the FizApiCodecException is caught
			// below and surfaces as FizRuntimeException, so the caller gets no future.
			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			// Every property is bracketed by startObjectProperty and endObjectProperty; the engine
			// writes the value described as a plain String, with the same false, false, -1
			// arguments used for every parameter in this class.
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			if (newPassword == null)
				throw new FizApiCodecException("property newPassword is null");
			decoderStream.startObjectProperty("newPassword");
			engine.encodeOneParam(GenerifiedClass.get(String.class), newPassword, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			// The call is closed before the future is made, so getCallPrefix below is read after
			// this call's arguments are complete.
			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<CCareUserBean> futureResult = new FutureResult<CCareUserBean>();
		// The future is keyed by the current call prefix, which pairs it with the call just ended
		// rather than with a later one.
		request.addFutureResult(request.getCallPrefix(), futureResult);

		return futureResult;
	}

	@Override
	public FutureResult<CCareUserBean> findUser(String username) {
		try {
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccarefinduser", true);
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
		FutureResult<CCareUserBean> futureResult = new FutureResult<CCareUserBean>();
		request.addFutureResult(request.getCallPrefix(), futureResult);

		return futureResult;
	}

	@Override
	public FutureResult<CCareUserBean> updateRoles(String username, Set roles) {
		try {
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccareupdateroles", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			if (username == null)
				throw new FizApiCodecException("property username is null");
			decoderStream.startObjectProperty("username");
			engine.encodeOneParam(GenerifiedClass.get(String.class), username, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			if (roles == null)
				throw new FizApiCodecException("property roles is null");
			decoderStream.startObjectProperty("roles");
			// Roles are described as a Set whose single type argument, named E, is CCareRoleEnum,
			// so the engine encodes the raw Set as a set of that enum.
			engine.encodeOneParam(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[] { GenerifiedClass.get(CCareRoleEnum.class, "E", null, null) }),
					roles, decoderStream, false, false, -1);
			decoderStream.endObjectProperty();

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<CCareUserBean> futureResult = new FutureResult<CCareUserBean>();
		request.addFutureResult(request.getCallPrefix(), futureResult);

		return futureResult;
	}

	@Override
	public FutureResult<List<CCareUserBean>> getAllUsers() {
		try {
			// With no arguments the call is opened and closed at once, so the request carries only
			// the call name.
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccaregetallusers", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), decoderStream);

			request.endCall(decoderStream);

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The future's type, List<CCareUserBean>, matches the interface; its value is not set
		// here.
		FutureResult<List<CCareUserBean>> futureResult = new FutureResult<List<CCareUserBean>>();
		request.addFutureResult(request.getCallPrefix(), futureResult);

		return futureResult;
	}

	@Override
	public FutureResult<Boolean> deleteUser(String username) {
		try {
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccaredeleteuser", true);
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
		// Unlike the other calls, this future holds a Boolean.
		FutureResult<Boolean> futureResult = new FutureResult<Boolean>();
		request.addFutureResult(request.getCallPrefix(), futureResult);

		return futureResult;
	}

	@Override
	public FutureResult<CCareUserBean> createUser(String username, String password, Set roles) {
		try {
			// Arguments are written in the order username, password, roles. A null roles value
			// therefore throws after the first two properties were already written to the stream.
			PathKeyTrackerStreamableCommandDelegate decoderStream = request.addCall("ccarecreateuser", true);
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
		FutureResult<CCareUserBean> futureResult = new FutureResult<CCareUserBean>();
		request.addFutureResult(request.getCallPrefix(), futureResult);

		return futureResult;
	}
}
