/*
 * Implements the web API by recording each method call into the request it was built with. Each
 * method opens a named call with addCall, wraps the returned command queue for debug output
 * according to the codec configuration, writes each argument as a named object property encoded by
 * the engine, and closes the call with endCall. All methods share the engine and request set by
 * the constructor, and each returns a fixed false or null rather than a reply. A null required
 * argument, an IOException and a FizApiCodecException all reach the caller as a
 * FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.event.IcalImportResultBean;
import com.dranero.fiz.api.web.FizAdultContentException;
import com.dranero.fiz.api.web.IWebApi;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

class IWebApiImplem implements IWebApi {
	
	/**
	 * Passed as the second argument to every addCall; it is final and false, so each call here is
	 * added in the same mode.
	 */
	private final boolean futuredMode=false;
	private final String apiname="web";
	/**
	 * Encodes each argument value into the command queue of the call being built.
	 */
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Every method adds its call to this one request and reads the codec configuration from it.
	 */
	private StreamableRequest<?, ?,?> request;

	IWebApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?,?> request) {
		this.engine = engine;
		this.request = request;
	}
	
	/**
	 * Records a webjslog call with a required text property and returns false whatever text is
	 * given.
	 */
	@Override
	public boolean jsLog( String text) {
		try {
			// addCall returns the queue that this call's arguments are written to; endCall must
			// later receive this same queue.
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webjslog", futuredMode);
			// The debug wrapping is applied according to the request's codec configuration, before
			// any property is written.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			// A null text is rejected here; the FizApiCodecException is caught below and rethrown
			// as FizRuntimeException, so callers never see the checked type.
			if (text == null) {
				throw new FizApiCodecException("property text is null");
			}
			// Each argument is written between startObjectProperty and endObjectProperty under its
			// parameter name, and the engine encodes the value inside that bracket.
			cmdQueue.startObjectProperty("text");
			engine.encodeOneParam(GenerifiedClass.get(String.class), text, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			
			request.endCall(cmdQueue);
			return false;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webog call with a required url and an optional refresh flag, and returns null.
	 */
	@Override
	public OpenGraphDataBean og( String url, Boolean refresh) throws FizAdultContentException {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webog", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			if (url == null) {
				throw new FizApiCodecException("property url is null");
			}
			cmdQueue.startObjectProperty("url");
			engine.encodeOneParam(GenerifiedClass.get(String.class), url, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			// A null refresh leaves the property out of the call entirely instead of encoding a
			// null value; for example, og(url, null) writes only url.
			if (refresh != null) { // the property isnt required, dont start
				cmdQueue.startObjectProperty("refresh");
				engine.encodeOneParam(GenerifiedClass.get(Boolean.class), refresh, cmdQueue, false, false, -1);
				cmdQueue.endObjectProperty();
			}
			
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webset call; var is checked and written before value, so a null var fails before
	 * value is looked at.
	 */
	@Override
	public String setInSession( String var, String value) {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webset", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			if (var == null) {
				throw new FizApiCodecException("property var is null");
			}
			cmdQueue.startObjectProperty("var");
			engine.encodeOneParam(GenerifiedClass.get(String.class), var, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			if (value == null) {
				throw new FizApiCodecException("property value is null");
			}
			cmdQueue.startObjectProperty("value");
			engine.encodeOneParam(GenerifiedClass.get(String.class), value, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webgetExternalWebUrl call; partnerType is optional, so getExternalWebUrl(null)
	 * produces a call with no properties.
	 */
	@Override
	public String getExternalWebUrl( PartnerTypeEnum partnerType) {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webgetExternalWebUrl", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			if (partnerType != null) { // the property isnt required, dont start
				cmdQueue.startObjectProperty("partnerType");
				engine.encodeOneParam(GenerifiedClass.get(PartnerTypeEnum.class), partnerType, cmdQueue, false, false, -1);
				cmdQueue.endObjectProperty();
			}
			
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webapiurl call with no properties: the call is opened, wrapped for debug and
	 * closed straight away.
	 */
	@Override
	public String apiurl() {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webapiurl", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webhomehubvalidatecode call with a required code and returns null.
	 */
	@Override
	public Boolean homehubvalidatecode( String code) {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webhomehubvalidatecode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			if (code == null) {
				throw new FizApiCodecException("property code is null");
			}
			cmdQueue.startObjectProperty("code");
			// Passes 10 as the last encodeOneParam argument, where most arguments here pass -1.
			engine.encodeOneParam(GenerifiedClass.get(String.class), code, cmdQueue, false, false, 10);
			cmdQueue.endObjectProperty();
			
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webiaimportemail call with three required properties written in the order email,
	 * from, ical; the first null one ends the method with an exception.
	 */
	@Override
	public IcalImportResultBean importemail( String email, String from, String ical) throws FizApiPremiumRequiredException, FizAccountNotFoundException, FizLimitReachedException {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webiaimportemail", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			if (email == null) {
				throw new FizApiCodecException("property email is null");
			}
			cmdQueue.startObjectProperty("email");
			engine.encodeOneParam(GenerifiedClass.get(String.class), email, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			if (from == null) {
				throw new FizApiCodecException("property from is null");
			}
			cmdQueue.startObjectProperty("from");
			engine.encodeOneParam(GenerifiedClass.get(String.class), from, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			if (ical == null) {
				throw new FizApiCodecException("property ical is null");
			}
			cmdQueue.startObjectProperty("ical");
			// Only the ical property passes 5000000 as the last encodeOneParam argument.
			engine.encodeOneParam(GenerifiedClass.get(String.class), ical, cmdQueue, false, false, 5000000);
			cmdQueue.endObjectProperty();
			
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webgetWebSocketUrl call with no properties and returns null.
	 */
	@Override
	public String getWebSocketUrl() {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webgetWebSocketUrl", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}

	/**
	 * Records a webget call with one required var property and returns null.
	 */
	@Override
	public String getInSession( String var) {
		try {
			PathKeyTrackerStreamableCommandDelegate cmdQueue = request.addCall("webget", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), cmdQueue);
			if (var == null) {
				throw new FizApiCodecException("property var is null");
			}
			cmdQueue.startObjectProperty("var");
			engine.encodeOneParam(GenerifiedClass.get(String.class), var, cmdQueue, false, false, -1);
			cmdQueue.endObjectProperty();
			
			request.endCall(cmdQueue);
			return null;
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
	}


}
