/*
 * Implements the alexa calls by queuing each one on a shared StreamableRequest. Each method opens
 * a call with request.addCall and may wrap the encode stack for debug output. It then writes every
 * parameter as a named object property through engine.encodeOneParam and closes the call with
 * request.endCall. Finally it registers a new FutureResult under request.getCallPrefix() and
 * returns it. Nothing in this class completes the future. An IOException or FizApiCodecException
 * during encoding is rethrown as FizRuntimeException, and in that case no future is registered.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.alexa.AlexaLinkStatus;
import com.dranero.fiz.api.alexa.IAlexaApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.Set;

class IAlexaApiFuturedImplem implements IAlexaApiFutured {

	private final boolean futuredMode;
	private final String apiname;
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Each method appends one call to this request and registers one future on it.
	 */
	private StreamableRequest<?,?,?> request;

	IAlexaApiFuturedImplem(
			AbstractStreamableGeneratedEngine engine,
			StreamableRequest<?, ?, ?> request) {
		super();
		this.futuredMode = true;
		this.apiname = "alexa";
		this.engine = engine;
		this.request = request;
	}
	@Override
	public FutureResult<URI> skillauthorize(final String alexa_client_id, final String redirect_uri, final String response_type, final String alexa_scope, final String state) {
		// All five parameters are required. The first null one throws, wrapped as
		// FizRuntimeException, after any earlier properties have already been written to the
		// encode stack.
		try {
			// addCall opens the call and returns the stack the parameters are written to; endCall
			// below closes it before the future is created.
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexaskillauthorize", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			if(alexa_client_id==null) throw new FizApiCodecException("property alexa_client_id is null");
			encodeStack.startObjectProperty("alexa_client_id");
			// Each parameter is written as startObjectProperty, then the value encoded as a
			// String, then endObjectProperty. The three steps must stay paired so that property
			// boundaries on the stack line up.
			engine.encodeOneParam(GenerifiedClass.get(String.class) , alexa_client_id, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			if(redirect_uri==null) throw new FizApiCodecException("property redirect_uri is null");
			encodeStack.startObjectProperty("redirect_uri");
			engine.encodeOneParam(GenerifiedClass.get(String.class) , redirect_uri, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			if(response_type==null) throw new FizApiCodecException("property response_type is null");
			encodeStack.startObjectProperty("response_type");
			engine.encodeOneParam(GenerifiedClass.get(String.class) , response_type, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			if(alexa_scope==null) throw new FizApiCodecException("property alexa_scope is null");
			encodeStack.startObjectProperty("alexa_scope");
			engine.encodeOneParam(GenerifiedClass.get(String.class) , alexa_scope, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			if(state==null) throw new FizApiCodecException("property state is null");
			encodeStack.startObjectProperty("state");
			engine.encodeOneParam(GenerifiedClass.get(String.class) , state, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		// The future is created only after encoding succeeded. It is keyed by the call prefix as
		// read after endCall.
		FutureResult<URI> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	@Override
	public FutureResult<AlexaLinkStatus> login(final String code, final String alexascope, final String state) {
		// code and alexascope are required, but state is optional: a null state omits the property
		// instead of failing.
		try {
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexalogin", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			if(code==null) throw new FizApiCodecException("property code is null");
			encodeStack.startObjectProperty("code");
			engine.encodeOneParam(GenerifiedClass.get(String.class) , code, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			if(alexascope==null) throw new FizApiCodecException("property alexascope is null");
			encodeStack.startObjectProperty("alexascope");
			engine.encodeOneParam(GenerifiedClass.get(String.class) , alexascope, encodeStack, false, false, -1);
			encodeStack.endObjectProperty();
			if(state!=null) {
				encodeStack.startObjectProperty("state");
				engine.encodeOneParam(GenerifiedClass.get(String.class) , state, encodeStack, false, false, -1);
				encodeStack.endObjectProperty();
			}
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		FutureResult<AlexaLinkStatus> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	@Override
	public FutureResult<AlexaLinkStatus> selectlist(final Set externalIds) {
		// externalIds is optional. When present it is encoded as a Set with String elements under
		// the type variable "E". The parameter is a raw Set, so the compiler does not check its
		// elements.
		try {
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexaselectlist", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			if(externalIds!=null) {
				encodeStack.startObjectProperty("externalIds");
				engine.encodeOneParam(GenerifiedClass.get(Set.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E",null,null)}) , externalIds, encodeStack, false, false, -1);
				encodeStack.endObjectProperty();
			}
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		FutureResult<AlexaLinkStatus> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	@Override
	public FutureResult<URI> getAuthUri() {
		// This call takes no parameters, so it is opened and immediately closed with nothing
		// written in between.
		try {
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexaAuthUri", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		FutureResult<URI> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	@Override
	public FutureResult<Boolean> delete() {
		// Same parameterless pattern as getAuthUri, under the call name alexadelete, with a
		// Boolean future.
		try {
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexadelete", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		FutureResult<Boolean> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	@Override
	public FutureResult<Boolean> synchronize() {
		// Parameterless call named alexasynchronize; its future is typed Boolean like delete.
		try {
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexasynchronize", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		FutureResult<Boolean> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	@Override
	public FutureResult<AlexaLinkStatus> getstatus() {
		// Parameterless call named alexastatus. Its future carries an AlexaLinkStatus, the same
		// result type as login and selectlist.
		try {
			final PathKeyTrackerStreamableCommandDelegate encodeStack = request.addCall("alexastatus", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), encodeStack);
			request.endCall(encodeStack);
		} catch (IOException e1) {
			throw new FizRuntimeException(e1);
		} catch (FizApiCodecException e2) {
			throw new FizRuntimeException(e2);
		}
		FutureResult<AlexaLinkStatus> result = new FutureResult<>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
}
