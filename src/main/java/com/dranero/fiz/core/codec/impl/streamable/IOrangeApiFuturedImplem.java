/*
 * Encodes calls on the futured Orange API into the shared StreamableRequest and hands back a
 * FutureResult for each one. Each method opens a call through addCall with futured set to true and
 * passes the stream to the debug wrapper. It then writes its arguments as named properties through
 * engine.encodeOneParam and closes the call with endCall. Only after endCall returns does it
 * create a FutureResult and register it with the request under request.getCallPrefix(). Encoding
 * failures are rethrown as FizRuntimeException, and in that case no future is registered.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.orange.OrangeIntegrationStatusBean;
import com.dranero.orange.OrangeOptionsEnum;

import java.io.IOException;

/**
 * Encodes each call into the streamable request and registers a future
 * result that is filled in once the response is read.
 */
class IOrangeApiFuturedImplem
implements
	IOrangeApiFutured
{
	/**
	 * Matches the true passed to every addCall here. The blocking Orange and Alexa classes pass
	 * false.
	 */
	private final boolean futuredMode = true;
	private final String apiname = "orange";

	/**
	 * Encoder shared by all calls of this instance; it writes each argument into the call's
	 * property stream.
	 */
	private AbstractStreamableGeneratedEngine engine;
	private StreamableRequest<?, ?, ?> request;

	IOrangeApiFuturedImplem(AbstractStreamableGeneratedEngine engine,
			StreamableRequest<?, ?, ?> request) {
		this.engine = engine;
		this.request = request;
	}

	public FutureResult<OrangeIntegrationStatusBean> enableByOHPImplicit(
			String euid, OrangeOptionsEnum option) {
		try {
			// The true flag opens the call in futured mode, under the same name the blocking class
			// uses.
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangeenableByOHPImplicit", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// euid is optional and is simply omitted when null.
			if (euid != null) {
				pso.startObjectProperty("euid");
				GenerifiedClass<String> type_euid = GenerifiedClass
						.get(String.class);
				String value_euid = euid;
				engine.encodeOneParam(type_euid, value_euid, pso, false, false,
						-1);
				pso.endObjectProperty();
			}
			// option is required: a null option throws before endCall, so no future is created or
			// registered.
			if (option == null) {
				throw new FizApiCodecException("property option is null");
			} else {
				pso.startObjectProperty("option");
				GenerifiedClass<OrangeOptionsEnum> type_option = GenerifiedClass
						.get(OrangeOptionsEnum.class);
				OrangeOptionsEnum value_option = option;
				engine.encodeOneParam(type_option, value_option, pso, false,
						false, -1);
				pso.endObjectProperty();
			}
			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		// The future is created only once encoding has succeeded. getCallPrefix() is read after
		// endCall, so the key is whatever the request reports once this call has been closed.
		FutureResult<OrangeIntegrationStatusBean> watchedFr = new FutureResult<OrangeIntegrationStatusBean>();
		request.addFutureResult(request.getCallPrefix(), watchedFr);
		// The registered instance itself is returned; nothing in this class sets its value.
		return watchedFr;

	}

	/**
	 * Takes no arguments, so only the call is opened and closed before the future is registered.
	 */
	public FutureResult<String> getOidcWebviewUrl() {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangegetoidcwebviewurl", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		FutureResult<String> watchedFr = new FutureResult<String>();
		request.addFutureResult(request.getCallPrefix(), watchedFr);
		return watchedFr;

	}

	public FutureResult<OrangeIntegrationStatusBean> enableByISE2(String ISE2,
			Boolean noWebViewAndNoneAccount) {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangeenableByISE2", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// ISE2 is required and is checked before the optional flag, so a null ISE2 fails
			// whatever the flag holds.
			if (ISE2 == null) {
				throw new FizApiCodecException("property ISE2 is null");
			} else {
				pso.startObjectProperty("ISE2");
				GenerifiedClass<String> type_ISE2 = GenerifiedClass
						.get(String.class);
				String value_ISE2 = ISE2;
				engine.encodeOneParam(type_ISE2, value_ISE2, pso, false, false,
						-1);
				pso.endObjectProperty();
			}
			// A null Boolean leaves the property out entirely. An explicit false is still encoded
			// as a value.
			if (noWebViewAndNoneAccount != null) {
				pso.startObjectProperty("noWebViewAndNoneAccount");
				GenerifiedClass<Boolean> type_noWebViewAndNoneAccount = GenerifiedClass
						.get(Boolean.class);
				Boolean value_noWebViewAndNoneAccount = noWebViewAndNoneAccount;
				engine.encodeOneParam(type_noWebViewAndNoneAccount,
						value_noWebViewAndNoneAccount, pso, false, false, -1);
				pso.endObjectProperty();
			}
			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		FutureResult<OrangeIntegrationStatusBean> watchedFr = new FutureResult<OrangeIntegrationStatusBean>();
		request.addFutureResult(request.getCallPrefix(), watchedFr);
		return watchedFr;

	}

	public FutureResult<OrangeIntegrationStatusBean> enableByOidcAuthorizationCode(
			String authCode) {
		try {
			// The call name is orangeenablebyoidcauthcode, shorter than the Java method name; the
			// blocking class uses the same name.
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangeenablebyoidcauthcode", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// authCode is the only argument and is required.
			if (authCode == null) {
				throw new FizApiCodecException("property authCode is null");
			} else {
				pso.startObjectProperty("authCode");
				GenerifiedClass<String> type_authCode = GenerifiedClass
						.get(String.class);
				String value_authCode = authCode;
				engine.encodeOneParam(type_authCode, value_authCode, pso,
						false, false, -1);
				pso.endObjectProperty();
			}
			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		FutureResult<OrangeIntegrationStatusBean> watchedFr = new FutureResult<OrangeIntegrationStatusBean>();
		request.addFutureResult(request.getCallPrefix(), watchedFr);
		return watchedFr;

	}

}
