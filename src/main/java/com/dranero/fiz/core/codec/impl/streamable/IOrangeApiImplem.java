/*
 * Encodes calls on the blocking Orange API into the shared StreamableRequest. It uses the same
 * call names and argument rules as the futured Orange class, but opens each call with futured set
 * to false and registers no FutureResult. Each method opens the call via addCall, passes the
 * stream to the debug wrapper, writes its arguments as named properties through
 * engine.encodeOneParam, and then closes the call with endCall. IOException and
 * FizApiCodecException are rethrown wrapped in FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;
import com.dranero.orange.IOrangeApi;
import com.dranero.orange.OrangeIntegrationStatusBean;
import com.dranero.orange.OrangeOptionsEnum;

import java.io.IOException;

/**
 * Encodes each call into the streamable request; the returned values are
 * placeholders, the actual results are read from the response.
 */
class IOrangeApiImplem
implements
	IOrangeApi
{
	/**
	 * Mirrors the false passed to every addCall in this class.
	 */
	private final boolean futuredMode = false;
	private final String apiname = "orange";

	/**
	 * Encoder used for every argument written by this instance.
	 */
	private AbstractStreamableGeneratedEngine engine;
	private StreamableRequest<?, ?, ?> request;

	IOrangeApiImplem(AbstractStreamableGeneratedEngine engine,
			StreamableRequest<?, ?, ?> request) {
		this.engine = engine;
		this.request = request;
	}

	public OrangeIntegrationStatusBean enableByOHPImplicit(String euid,
			OrangeOptionsEnum option) {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangeenableByOHPImplicit", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// euid is optional: a null euid means no euid property at all.
			if (euid != null) {
				pso.startObjectProperty("euid");
				GenerifiedClass<String> type_euid = GenerifiedClass
						.get(String.class);
				String value_euid = euid;
				engine.encodeOneParam(type_euid, value_euid, pso, false, false,
						-1);
				pso.endObjectProperty();
			}
			// option is required, so a null option throws before endCall, and the method exits
			// through FizRuntimeException instead of returning.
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
		return null;
	}

	/**
	 * Takes no arguments, so it only opens and closes the call.
	 */
	public String getOidcWebviewUrl() {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangegetoidcwebviewurl", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		return null;
	}

	public OrangeIntegrationStatusBean enableByISE2(String ISE2,
			Boolean noWebViewAndNoneAccount) {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangeenableByISE2", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// ISE2 is required and is checked before the optional flag, so a null ISE2 fails even
			// when the flag is set.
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
			// A null Boolean omits the property, while false is written as a value.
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
		return null;
	}

	public OrangeIntegrationStatusBean enableByOidcAuthorizationCode(
			String authCode) {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("orangeenablebyoidcauthcode", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// With a null authCode the call has been opened and wrapped for debug, but nothing
			// else has been written when the exception leaves.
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
		return null;
	}

}
