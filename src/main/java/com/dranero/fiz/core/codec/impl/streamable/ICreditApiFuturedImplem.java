/*
 * Turns each credit and billing API method into an entry on a shared streamable request rather
 * than a direct invocation. Every method follows the same sequence: open a named call on the
 * request, write each argument as a named object property through the engine, close the call, then
 * register a new empty FutureResult under the request's current call prefix and return it. A
 * required argument that is null, or an IOException while writing, ends the method with a
 * FizRuntimeException, and no future is registered. An optional argument that is null is left out
 * of the call altogether.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.ICreditApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;

/**
 * Package-private implementation built from an engine and a request. Every method writes into that
 * one request object, so successive method calls on the same instance add successive calls to the
 * same request.
 */
class ICreditApiFuturedImplem implements ICreditApiFutured {

/**
 * Encoder for individual parameter values; each method hands it a type descriptor, the value and
 * the open call.
 */
private AbstractStreamableGeneratedEngine engine;
	
	/**
	 * Prefixed to every call name with no separator, so itunesReceiptStatus opens a call named
	 * "credit" + "itunesreceiptstatus" = "credititunesreceiptstatus".
	 */
	private final String apiname;
	private final boolean futuredMode;
	/**
	 * Shared request that receives every call and every future produced by this instance.
	 */
	private StreamableRequest<?, ?, ?> request;
	
	/**
	 * The API name is fixed to "credit" here, so every call built by this instance carries that
	 * prefix.
	 */
	ICreditApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
		this.futuredMode = true;
		this.apiname = "credit";
		this.engine = engine;
		this.request = request;
	}
	

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.ItunesReceiptStatusBean > itunesReceiptStatus(final java.lang.String paramdeviceId, final java.lang.String paramreceipt, final java.util.List paramtrialDurationProductIdList) {
		try {
			// Opens the call on the shared request before anything is validated, so a null
			// required argument further down fails after the call has already been opened.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "itunesreceiptstatus", true);
			// Hands the codec configuration and the open call to the debug helper before any
			// parameter is written; the same call object keeps being used afterwards.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramdeviceId == null)	{
				// Thrown inside the try and caught below as FizApiCodecException, then rethrown as
				// FizRuntimeException, so endCall and addFutureResult are skipped for this call.
				throw new FizApiCodecException("property deviceId is null");
			}

			// Each parameter is bracketed by startObjectProperty and endObjectProperty, and
			// encodeOneParam writes the value between them; the property name is the wire key for
			// that argument.
			call.startObjectProperty("deviceId");

			final Object idstringparamdeviceId = paramdeviceId;
			// The descriptor names the declared type, String here, so the engine picks the
			// encoding from it rather than from the runtime class alone.
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamdeviceId, call, false, false, -1);
			call.endObjectProperty();
			if(paramreceipt == null)	{
				throw new FizApiCodecException("property receipt is null");
			}

			call.startObjectProperty("receipt");

			final Object idstringparamreceipt = paramreceipt;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamreceipt, call, false, false, -1);
			call.endObjectProperty();
			// Optional parameter: when the list is null the whole property is skipped rather than
			// written as a null value.
			if(paramtrialDurationProductIdList != null) {
				call.startObjectProperty("trialDurationProductIdList");

				final Object idiListparamtrialDurationProductIdList = paramtrialDurationProductIdList;
				// The parameter is a raw List, so the descriptor supplies the element type
				// explicitly: List whose type variable "E" is bound to String. Without it the
				// engine would have no element type to encode the entries with.
				this.engine.encodeOneParam(GenerifiedClass.get(java.util.List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(java.lang.String.class, "E", null, null)}), idiListparamtrialDurationProductIdList, call, false, false, -1);
				call.endObjectProperty();
			}

			// Closes the call only after all properties are written; reaching this line means
			// every required argument was present.
			this.request.endCall(call);
		} catch(final IOException e) {
			// Checked IOException from writing is rethrown unchecked, which keeps the interface
			// method signature free of checked exceptions.
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// Created only after the call is encoded without error, and returned empty; this method
		// never sets a value on it.
		final FutureResult<com.dranero.fiz.api.billing.ItunesReceiptStatusBean> futureresult = new FutureResult<com.dranero.fiz.api.billing.ItunesReceiptStatusBean>();
		// The call prefix is read after endCall, so the future is keyed by whatever prefix the
		// request reports once this call has been closed.
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.ICredit > switchFamily(final com.dranero.fiz.api.common.MetaId paramcreditId, final com.dranero.fiz.api.common.MetaId paramexistingFamilyId, final com.dranero.fiz.api.common.MetaId paramnewFamilyId) {
		try {
			// Call name becomes "creditswitchfamily".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "switchfamily", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramcreditId == null)	{
				// All three ids are required and are checked one at a time in order, so a null
				// newFamilyId fails after creditId and existingFamilyId have already been written
				// to the call.
				throw new FizApiCodecException("property creditId is null");
			}

			call.startObjectProperty("creditId");

			final Object idvalueparamcreditId = paramcreditId;
			// Ids are encoded with the MetaId descriptor.
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), idvalueparamcreditId, call, false, false, -1);
			call.endObjectProperty();
			if(paramexistingFamilyId == null)	{
				throw new FizApiCodecException("property existingFamilyId is null");
			}

			call.startObjectProperty("existingFamilyId");

			final Object idvalueparamexistingFamilyId = paramexistingFamilyId;
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), idvalueparamexistingFamilyId, call, false, false, -1);
			call.endObjectProperty();
			if(paramnewFamilyId == null)	{
				throw new FizApiCodecException("property newFamilyId is null");
			}

			call.startObjectProperty("newFamilyId");

			final Object idvalueparamnewFamilyId = paramnewFamilyId;
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), idvalueparamnewFamilyId, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.ICredit> futureresult = new FutureResult<com.dranero.fiz.api.billing.ICredit>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.SubscriptionTicketBean > validateITunesIos7Ticket(final java.lang.String paramdeviceId, final java.lang.String paramreceipt) {
		try {
			// Call name "itunesIos7ticket" keeps its mixed case, giving "credititunesIos7ticket";
			// the wire name does not follow the method name.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "itunesIos7ticket", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramdeviceId == null)	{
				throw new FizApiCodecException("property deviceId is null");
			}

			call.startObjectProperty("deviceId");

			final Object idstringparamdeviceId = paramdeviceId;
			// Same two required strings, in the same order, as itunesReceiptStatus, but without
			// the optional list.
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamdeviceId, call, false, false, -1);
			call.endObjectProperty();
			if(paramreceipt == null)	{
				throw new FizApiCodecException("property receipt is null");
			}

			call.startObjectProperty("receipt");

			final Object idstringparamreceipt = paramreceipt;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamreceipt, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.SubscriptionTicketBean> futureresult = new FutureResult<com.dranero.fiz.api.billing.SubscriptionTicketBean>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.IPromoCode > getPromoCode(final java.lang.String paramvalue) {
		try {
			// The call name keeps its camel case, giving "creditgetPromoCode".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "getPromoCode", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramvalue == null)	{
				throw new FizApiCodecException("property value is null");
			}

			call.startObjectProperty("value");

			final Object idvalueparamvalue = paramvalue;
			// The single required string is written under the key "value".
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idvalueparamvalue, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.IPromoCode> futureresult = new FutureResult<com.dranero.fiz.api.billing.IPromoCode>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.SubscriptionTicketBean > validateGooglePlayToken(final java.lang.String paramdeviceId, final java.lang.String paramtoken, final com.dranero.fiz.api.billing.CreditTypeEnum paramcreditType, final java.lang.String paramsku) {
		try {
			// Two required and two optional parameters. For example, with creditType null and sku
			// set, the call carries only deviceId, token and sku.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "googleplaytoken", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramdeviceId == null)	{
				throw new FizApiCodecException("property deviceId is null");
			}

			call.startObjectProperty("deviceId");

			final Object idstringparamdeviceId = paramdeviceId;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamdeviceId, call, false, false, -1);
			call.endObjectProperty();
			if(paramtoken == null)	{
				throw new FizApiCodecException("property token is null");
			}

			call.startObjectProperty("token");

			final Object idstringparamtoken = paramtoken;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamtoken, call, false, false, -1);
			call.endObjectProperty();
			// Optional enum: when null, no creditType property is written at all.
			if(paramcreditType != null) {
				call.startObjectProperty("creditType");

				final Object idenumparamcreditType = paramcreditType;
				// Enum values are encoded through a descriptor naming the enum class.
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.billing.CreditTypeEnum.class), idenumparamcreditType, call, false, false, -1);
				call.endObjectProperty();
			}
			// Optional sku, skipped entirely when null.
			if(paramsku != null) {
				call.startObjectProperty("sku");

				final Object idstringparamsku = paramsku;
				this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamsku, call, false, false, -1);
				call.endObjectProperty();
			}

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.SubscriptionTicketBean> futureresult = new FutureResult<com.dranero.fiz.api.billing.SubscriptionTicketBean>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.HomeHubValidationBean > twocheckouthomehuburl(final java.lang.String paramcode) {
		try {
			// Call name becomes "credit2checkouthomehuburl".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "2checkouthomehuburl", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramcode == null)	{
				throw new FizApiCodecException("property code is null");
			}

			call.startObjectProperty("code");

			final Object idstringparamcode = paramcode;
			// Unlike the other string parameters in this class, which pass -1, this call passes 10
			// as the last argument to encodeOneParam.
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamcode, call, false, false, 10);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.HomeHubValidationBean> futureresult = new FutureResult<com.dranero.fiz.api.billing.HomeHubValidationBean>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2 > getTwoCheckoutUrl2() {
		try {
			// No parameters: the call is opened and closed immediately with no properties, yet a
			// future is still registered for its result.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "2checkouturl2", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2> futureresult = new FutureResult<com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< java.util.List<? extends com.dranero.fiz.api.billing.ICredit>> getCredits() {
		try {
			// Call name becomes "creditget"; like getTwoCheckoutUrl2 it carries no properties.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "get", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The future's type is a wildcard list of ICredit, matching the interface return type.
		final FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>> futureresult = new FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< URI > getManualRenewalLink(final com.dranero.fiz.api.common.MetaId paramcreditId) {
		try {
			// Call name is used exactly as written here, giving "creditgetmanualrenewalllink".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "getmanualrenewalllink", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramcreditId == null)	{
				throw new FizApiCodecException("property creditId is null");
			}

			// A single required MetaId under the key "creditId".
			call.startObjectProperty("creditId");

			final Object idvalueparamcreditId = paramcreditId;
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), idvalueparamcreditId, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<URI> futureresult = new FutureResult<URI>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< Boolean > twocheckouthomehubconfirmpurchase(final java.lang.String paramcode) {
		try {
			// Call name becomes "credit2checkouthomehubconfirmpurchase".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "2checkouthomehubconfirmpurchase", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramcode == null)	{
				throw new FizApiCodecException("property code is null");
			}

			call.startObjectProperty("code");

			final Object idstringparamcode = paramcode;
			// Passes 10 as the last argument, the same as twocheckouthomehuburl, which writes the
			// same "code" property.
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamcode, call, false, false, 10);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The future is typed with the boxed Boolean to match the FutureResult return type.
		final FutureResult<java.lang.Boolean> futureresult = new FutureResult<java.lang.Boolean>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.ICredit > usePromoCode(final java.lang.String paramvalue) {
		try {
			// Encodes the same single "value" property as getPromoCode; only the call name
			// "creditusepromocode" and the future's type differ.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "usepromocode", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramvalue == null)	{
				throw new FizApiCodecException("property value is null");
			}

			call.startObjectProperty("value");

			final Object idvalueparamvalue = paramvalue;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idvalueparamvalue, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.ICredit> futureresult = new FutureResult<com.dranero.fiz.api.billing.ICredit>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.SubscriptionTicketBean > validateITunesTicket(final java.lang.String paramdeviceId, final java.lang.String paramreceipt) {
		try {
			// Call name becomes "credititunesticket"; the parameters are the same as
			// validateITunesIos7Ticket.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "itunesticket", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramdeviceId == null)	{
				throw new FizApiCodecException("property deviceId is null");
			}

			call.startObjectProperty("deviceId");

			final Object idstringparamdeviceId = paramdeviceId;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamdeviceId, call, false, false, -1);
			call.endObjectProperty();
			if(paramreceipt == null)	{
				throw new FizApiCodecException("property receipt is null");
			}

			call.startObjectProperty("receipt");

			final Object idstringparamreceipt = paramreceipt;
			this.engine.encodeOneParam(GenerifiedClass.get(java.lang.String.class), idstringparamreceipt, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.SubscriptionTicketBean> futureresult = new FutureResult<com.dranero.fiz.api.billing.SubscriptionTicketBean>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< java.util.List<? extends com.dranero.fiz.api.billing.ICredit>> listCreditsForAllInFamily() {
		try {
			// Call name becomes "creditlistall"; the call carries no parameters.
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "listall", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>> futureresult = new FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< com.dranero.fiz.api.billing.ICredit > setAutoRenewall(final com.dranero.fiz.api.common.MetaId paramcreditId, final com.dranero.fiz.api.billing.CreditAutoRenewType paramauto) {
		try {
			// Call name becomes "creditsetautorenewall".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "setautorenewall", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramcreditId == null)	{
				throw new FizApiCodecException("property creditId is null");
			}

			call.startObjectProperty("creditId");

			final Object idvalueparamcreditId = paramcreditId;
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class), idvalueparamcreditId, call, false, false, -1);
			call.endObjectProperty();
			// Both the id and the auto-renew type are required, checked in the order they are
			// written.
			if(paramauto == null)	{
				throw new FizApiCodecException("property auto is null");
			}

			call.startObjectProperty("auto");

			final Object idenumparamauto = paramauto;
			// Encoded through a descriptor naming the CreditAutoRenewType class.
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.billing.CreditAutoRenewType.class), idenumparamauto, call, false, false, -1);
			call.endObjectProperty();

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		final FutureResult<com.dranero.fiz.api.billing.ICredit> futureresult = new FutureResult<com.dranero.fiz.api.billing.ICredit>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

	@Override
	final public FutureResult< java.lang.String > getFreeSku(final com.dranero.fiz.api.billing.CreditTypeEnum paramcreditType, final com.dranero.fiz.api.billing.CreditPaymentTypeEnum parampaymentType, final com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum paramtypeOfPeriod) {
		try {
			// Call name becomes "creditgetfreesku".
			final PathKeyTrackerStreamableCommandDelegate call = this.request.addCall(this.apiname + "getfreesku", true);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(this.request.getCodecConfiguration(), call);			
			//writing parameters in streams

			if(paramcreditType == null)	{
				// creditType and paymentType are required; typeOfPeriod further down is optional.
				throw new FizApiCodecException("property creditType is null");
			}

			call.startObjectProperty("creditType");

			final Object idenumparamcreditType = paramcreditType;
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.billing.CreditTypeEnum.class), idenumparamcreditType, call, false, false, -1);
			call.endObjectProperty();
			if(parampaymentType == null)	{
				throw new FizApiCodecException("property paymentType is null");
			}

			call.startObjectProperty("paymentType");

			final Object idenumparampaymentType = parampaymentType;
			this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.billing.CreditPaymentTypeEnum.class), idenumparampaymentType, call, false, false, -1);
			call.endObjectProperty();
			// When typeOfPeriod is null the call carries only creditType and paymentType.
			if(paramtypeOfPeriod != null) {
				call.startObjectProperty("typeOfPeriod");

				final Object idenumparamtypeOfPeriod = paramtypeOfPeriod;
				this.engine.encodeOneParam(GenerifiedClass.get(com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum.class), idenumparamtypeOfPeriod, call, false, false, -1);
				call.endObjectProperty();
			}

			this.request.endCall(call);
		} catch(final IOException e) {
			throw new FizRuntimeException(e);
		}  catch(final FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The result is a plain String future, registered under the call prefix in the same way as
		// every other method.
		final FutureResult<java.lang.String> futureresult = new FutureResult<java.lang.String>();
		this.request.addFutureResult(this.request.getCallPrefix(), futureresult);
		
		return futureresult;
	}

}
