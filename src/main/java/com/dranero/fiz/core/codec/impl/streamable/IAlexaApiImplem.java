/*
 * Turns each call on the Alexa API interface into one named call written into a shared
 * StreamableRequest, rather than doing the work locally. Every method follows the same sequence:
 * request.addCall opens the call and yields a property stream, the stream is passed to the debug
 * wrapper, each argument is written as a named object property through engine.encodeOneParam, and
 * request.endCall closes the call. The engine and the request come from the constructor and are
 * shared by all methods. IOException and FizApiCodecException raised while encoding are rethrown
 * wrapped in FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.alexa.AlexaLinkStatus;
import com.dranero.fiz.api.alexa.IAlexaApi;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.Set;

/**
 * Encodes each call into the streamable request; the returned values are
 * placeholders, the actual results are read from the response.
 */
class IAlexaApiImplem
implements
	IAlexaApi
{
	/**
	 * Matches the false passed as the second argument of every addCall in this class; the futured
	 * Orange class holds true and passes true.
	 */
	private final boolean futuredMode = false;
	/**
	 * Every call name below starts with this value, e.g. "alexa" followed by "login" gives
	 * "alexalogin".
	 */
	private final String apiname = "alexa";

	/**
	 * Encoder that writes each Java argument, described by its GenerifiedClass, into the property
	 * stream of the current call.
	 */
	private AbstractStreamableGeneratedEngine engine;
	private StreamableRequest<?, ?, ?> request;

	/**
	 * Both collaborators are stored as given; nothing is written to the request until one of the
	 * API methods is called.
	 */
	IAlexaApiImplem(AbstractStreamableGeneratedEngine engine,
			StreamableRequest<?, ?, ?> request) {
		this.engine = engine;
		this.request = request;
	}

	public URI skillauthorize(String alexa_client_id, String redirect_uri,
			String response_type, String alexa_scope, String state) {
		try {
			// Opens the call named alexaskillauthorize in non-futured mode and returns the stream
			// that the arguments are written to.
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexaskillauthorize", false);
			// Called once per call with the request's codec configuration, before any property is
			// written.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// All five arguments are required. The first null one throws before any later property
			// is written and before endCall, and the caller sees a FizRuntimeException.
			if (alexa_client_id == null) {
				throw new FizApiCodecException(
						"property alexa_client_id is null");
			} else {
				// Each property is bracketed by startObjectProperty and endObjectProperty under
				// the parameter's name, with the value encoded between them. The flags false,
				// false, -1 are the same for every parameter in these classes.
				pso.startObjectProperty("alexa_client_id");
				GenerifiedClass<String> type_alexa_client_id = GenerifiedClass
						.get(String.class);
				String value_alexa_client_id = alexa_client_id;
				engine.encodeOneParam(type_alexa_client_id,
						value_alexa_client_id, pso, false, false, -1);
				pso.endObjectProperty();
			}
			if (redirect_uri == null) {
				throw new FizApiCodecException("property redirect_uri is null");
			} else {
				pso.startObjectProperty("redirect_uri");
				GenerifiedClass<String> type_redirect_uri = GenerifiedClass
						.get(String.class);
				String value_redirect_uri = redirect_uri;
				engine.encodeOneParam(type_redirect_uri, value_redirect_uri,
						pso, false, false, -1);
				pso.endObjectProperty();
			}
			if (response_type == null) {
				throw new FizApiCodecException("property response_type is null");
			} else {
				pso.startObjectProperty("response_type");
				GenerifiedClass<String> type_response_type = GenerifiedClass
						.get(String.class);
				String value_response_type = response_type;
				engine.encodeOneParam(type_response_type, value_response_type,
						pso, false, false, -1);
				pso.endObjectProperty();
			}
			if (alexa_scope == null) {
				throw new FizApiCodecException("property alexa_scope is null");
			} else {
				pso.startObjectProperty("alexa_scope");
				GenerifiedClass<String> type_alexa_scope = GenerifiedClass
						.get(String.class);
				String value_alexa_scope = alexa_scope;
				engine.encodeOneParam(type_alexa_scope, value_alexa_scope, pso,
						false, false, -1);
				pso.endObjectProperty();
			}
			if (state == null) {
				throw new FizApiCodecException("property state is null");
			} else {
				pso.startObjectProperty("state");
				GenerifiedClass<String> type_state = GenerifiedClass
						.get(String.class);
				String value_state = state;
				engine.encodeOneParam(type_state, value_state, pso, false,
						false, -1);
				pso.endObjectProperty();
			}
			// Reached only when every argument was written; closes this call in the request.
			request.endCall(pso);
		} catch (IOException ioe) {
			// Both checked exception types leave as the unchecked FizRuntimeException, since none
			// of these methods declares a throws clause.
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		return null;
	}

	public AlexaLinkStatus login(String code, String alexascope, String state) {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexalogin", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// code and alexascope are required and throw when null.
			if (code == null) {
				throw new FizApiCodecException("property code is null");
			} else {
				pso.startObjectProperty("code");
				GenerifiedClass<String> type_code = GenerifiedClass
						.get(String.class);
				String value_code = code;
				engine.encodeOneParam(type_code, value_code, pso, false, false,
						-1);
				pso.endObjectProperty();
			}
			if (alexascope == null) {
				throw new FizApiCodecException("property alexascope is null");
			} else {
				pso.startObjectProperty("alexascope");
				GenerifiedClass<String> type_alexascope = GenerifiedClass
						.get(String.class);
				String value_alexascope = alexascope;
				engine.encodeOneParam(type_alexascope, value_alexascope, pso,
						false, false, -1);
				pso.endObjectProperty();
			}
			// state is optional: when it is null the property is left out and the call is still
			// ended normally.
			if (state != null) {
				pso.startObjectProperty("state");
				GenerifiedClass<String> type_state = GenerifiedClass
						.get(String.class);
				String value_state = state;
				engine.encodeOneParam(type_state, value_state, pso, false,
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
	 * Takes a raw Set; the String element type is stated only in the type descriptor built below.
	 */
	public AlexaLinkStatus selectlist(Set externalIds) {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexaselectlist", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			// Optional: a null externalIds sends the call with no properties. An empty set is not
			// special-cased and is encoded like any other.
			if (externalIds != null) {
				pso.startObjectProperty("externalIds");
				// Describes Set with one type argument, String, bound to the variable named E, so
				// encodeOneParam is given an element type for the raw Set.
				GenerifiedClass<java.util.Set> type_externalIds = GenerifiedClass
						.get(java.util.Set.class, null, null,
								(new GenerifiedClass[] { GenerifiedClass.get(
										String.class, "E", null, null) }));
				java.util.Set value_externalIds = externalIds;
				engine.encodeOneParam(type_externalIds, value_externalIds, pso,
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

	/**
	 * This method, delete, synchronize and getstatus take no arguments, so they only open and
	 * close their call.
	 */
	public URI getAuthUri() {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexaAuthUri", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		return null;
	}

	public boolean delete() {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexadelete", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		return false;
	}

	public boolean synchronize() {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexasynchronize", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		return false;
	}

	public AlexaLinkStatus getstatus() {
		try {
			PathKeyTrackerStreamableCommandDelegate pso = request
					.addCall("alexastatus", false);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), pso);

			request.endCall(pso);
		} catch (IOException ioe) {
			throw new FizRuntimeException(ioe);
		} catch (FizApiCodecException fape) {
			throw new FizRuntimeException(fape);
		}
		return null;
	}

}
