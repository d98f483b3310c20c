/*
 * Writes credit API calls into a streamable request. Each method opens a call on the shared
 * request, named "credit" plus a per-method suffix. It then writes each argument as a named object
 * property through the shared engine and closes the call with endCall. Required arguments that are
 * null raise a codec exception, while optional ones are left out. Every IOException or
 * FizApiCodecException from these steps is rethrown as FizRuntimeException, and each method
 * returns null once the call has been written.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.account.FizDeviceIdMismatchException;
import com.dranero.fiz.api.billing.CreditAutoRenewType;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.FizApiPromoCodeExpiredException;
import com.dranero.fiz.api.billing.FizGPlayStoreCannotTalkToGoogleException;
import com.dranero.fiz.api.billing.FizITunesCannotTalkToAppleException;
import com.dranero.fiz.api.billing.HomeHubValidationBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.ICreditApi;
import com.dranero.fiz.api.billing.IPromoCode;
import com.dranero.fiz.api.billing.ItunesReceiptStatusBean;
import com.dranero.fiz.api.billing.SubscriptionTicketBean;
import com.dranero.fiz.api.billing.TwoCheckoutUrlsBean2;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * Each instance is bound to the engine and request given to its constructor. Every method adds its
 * call to that same request object, so the instance only makes sense for the lifetime of that
 * request.
 */
class ICreditApiImplem implements ICreditApi {

	/**
	 * Passed as the second argument of every addCall in this class. Because it is a final false
	 * constant, no method here ever asks for futured mode.
	 */
	private final boolean futuredMode = false;
	/**
	 * Prefix of every call name. For example, getPromoCode builds "credit" + "getPromoCode" =
	 * "creditgetPromoCode". The StringBuilder in each method is sized from this prefix's length
	 * plus a per-method number.
	 */
	private final String apiname = "credit";
 	/**
 	 * Shared encoder used for every argument value. It is set once in the constructor and never
 	 * reassigned in this class.
 	 */
 	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Collects the calls. It supplies addCall and endCall, and the codec configuration handed to
	 * the debug wrapper.
	 */
	private StreamableRequest<?, ?, ?> request;

	/**
	 * Both references are stored as given, with no null checks. A null engine or request would
	 * only fail later, when a method first uses it inside its try block.
	 */
	ICreditApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
 		super();
 		this.engine = engine;
		this.request = request;
	}


	/**
	 * Sends the call "creditgetmanualrenewalllink" with one required MetaId property, creditId.
	 */
	public URI getManualRenewalLink(MetaId creditId)  {
		// Holds the delegate returned by addCall. Every property of this call is written through
		// it, and the same delegate is then passed to endCall to close the call.
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 18).append(this.apiname).append("getmanualrenewalllink").toString(), futuredMode); 
			// Runs right after the call is opened and before any property is written. Whatever it
			// does to the delegate therefore applies to every property of this call.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  creditId  ==================
			{ 
				
				// The null check precedes startObjectProperty, so no property is opened for a
				// missing value. The exception is caught below and rethrown as
				// FizRuntimeException, and endCall is never reached for this call.
				if (creditId == null) { throw new FizApiCodecException("property creditId is null"); }	
				// startObjectProperty, encodeOneParam and endObjectProperty must stay in this
				// order: name the property, encode the value inside it, then close it.
				out.startObjectProperty("creditId");
				// The value is described to the engine as a MetaId. The trailing -1 matches most
				// arguments in this class.
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), creditId, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			// Any IOException from a step in the try is turned into an unchecked exception. This
			// is why the interface method needs no throws clause for I/O.
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			// Catches the null-argument checks above as well as any other FizApiCodecException
			// raised inside the try.
			throw new FizRuntimeException(e);
		}
		
		// Nothing is read back here; the method returns null after the call has been written to
		// the request.
		return null ;
	}


	/**
	 * Sends "creditgetPromoCode" with one required String property, value. Unlike the other
	 * suffixes in this class, this one is mixed-case.
	 */
	public IPromoCode getPromoCode(String value)  {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 11).append(this.apiname).append("getPromoCode").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  value  ==================
			{ 
				
				// Only null is rejected; an empty string is encoded like any other value.
				if (value == null) { throw new FizApiCodecException("property value is null"); }	
				out.startObjectProperty("value");
				engine.encodeOneParam(GenerifiedClass.get(String.class), value, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * The call name is "credit2checkouthomehuburl", which differs from the Java method name.
	 * Search for the suffix when matching calls to methods.
	 */
	public HomeHubValidationBean twocheckouthomehuburl(String code)  throws FizApiPromoCodeExpiredException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 21).append(this.apiname).append("2checkouthomehuburl").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  code  ==================
			{ 
				
				if (code == null) { throw new FizApiCodecException("property code is null"); }	
				out.startObjectProperty("code");
				// The trailing argument here is 10, where the other arguments in this class pass
				// -1. The confirm-purchase call passes 10 for its code as well.
				engine.encodeOneParam(GenerifiedClass.get(String.class), code, out, false, false, 10);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Takes no arguments: the call "creditget" is opened and closed with no properties between.
	 */
	public List<? extends ICredit> getCredits()  {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 3).append(this.apiname).append("get").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Writes deviceId and then receipt, both required, under the call "credititunesIos7ticket". If
	 * deviceId is null, receipt is never checked, because the first throw ends the try.
	 */
	public SubscriptionTicketBean validateITunesIos7Ticket(String deviceId, String receipt)  throws FizDeviceIdMismatchException, FizITunesCannotTalkToAppleException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 16).append(this.apiname).append("itunesIos7ticket").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  deviceId  ==================
			{ 
				
				if (deviceId == null) { throw new FizApiCodecException("property deviceId is null"); }	
				out.startObjectProperty("deviceId");
				engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  receipt  ==================
			{ 
				
				if (receipt == null) { throw new FizApiCodecException("property receipt is null"); }	
				out.startObjectProperty("receipt");
				engine.encodeOneParam(GenerifiedClass.get(String.class), receipt, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Writes three required MetaId properties in a fixed order: creditId, existingFamilyId,
	 * newFamilyId. The first null among them raises the exception and skips the rest.
	 */
	public ICredit switchFamily(MetaId creditId, MetaId existingFamilyId, MetaId newFamilyId)  throws FizMediaQuotaExceededException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 12).append(this.apiname).append("switchfamily").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  creditId  ==================
			{ 
				
				if (creditId == null) { throw new FizApiCodecException("property creditId is null"); }	
				out.startObjectProperty("creditId");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), creditId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  existingFamilyId  ==================
			{ 
				
				if (existingFamilyId == null) { throw new FizApiCodecException("property existingFamilyId is null"); }	
				out.startObjectProperty("existingFamilyId");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), existingFamilyId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  newFamilyId  ==================
			{ 
				
				if (newFamilyId == null) { throw new FizApiCodecException("property newFamilyId is null"); }	
				out.startObjectProperty("newFamilyId");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), newFamilyId, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * deviceId and token are required, while creditType and sku are optional. For example, with
	 * creditType null and sku "x", the call "creditgoogleplaytoken" holds deviceId, token and sku,
	 * with no creditType property.
	 */
	public SubscriptionTicketBean validateGooglePlayToken(String deviceId, String token, CreditTypeEnum creditType, String sku)  throws FizDeviceIdMismatchException, FizGPlayStoreCannotTalkToGoogleException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 16).append(this.apiname).append("googleplaytoken").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  deviceId  ==================
			{ 
				
				if (deviceId == null) { throw new FizApiCodecException("property deviceId is null"); }	
				out.startObjectProperty("deviceId");
				engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  token  ==================
			{ 
				
				if (token == null) { throw new FizApiCodecException("property token is null"); }	
				out.startObjectProperty("token");
				engine.encodeOneParam(GenerifiedClass.get(String.class), token, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  creditType  ==================
			{ 
				// For an optional argument, null means the property is left out entirely rather
				// than written with a null value. No exception is raised.
				if (creditType != null) {
					out.startObjectProperty("creditType");
					engine.encodeOneParam(GenerifiedClass.get(CreditTypeEnum.class), creditType, out, false, false, -1);
					out.endObjectProperty();
				}
			} 

			// ===============  sku  ==================
			{ 
				// Same optional pattern as creditType: sku is written only when present, and
				// always after creditType if both are given.
				if (sku != null) {
					out.startObjectProperty("sku");
					engine.encodeOneParam(GenerifiedClass.get(String.class), sku, out, false, false, -1);
					out.endObjectProperty();
				}
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Sends "creditusepromocode" with one required String property, value. This is the same
	 * argument shape as getPromoCode but a different call name.
	 */
	public ICredit usePromoCode(String value)  throws FizApiPromoCodeExpiredException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 12).append(this.apiname).append("usepromocode").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  value  ==================
			{ 
				
				if (value == null) { throw new FizApiCodecException("property value is null"); }	
				out.startObjectProperty("value");
				engine.encodeOneParam(GenerifiedClass.get(String.class), value, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Takes no arguments: the call "creditlistall" is opened and closed with no properties
	 * between.
	 */
	public List<? extends ICredit> listCreditsForAllInFamily()  {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 7).append(this.apiname).append("listall").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Sends "creditsetautorenewall" with creditId, then auto, both required. The auto value is
	 * described to the engine as a CreditAutoRenewType.
	 */
	public ICredit setAutoRenewall(MetaId creditId, CreditAutoRenewType auto)  {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 17).append(this.apiname).append("setautorenewall").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  creditId  ==================
			{ 
				
				if (creditId == null) { throw new FizApiCodecException("property creditId is null"); }	
				out.startObjectProperty("creditId");
				engine.encodeOneParam(GenerifiedClass.get(MetaId.class), creditId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  auto  ==================
			{ 
				
				// Checked only after creditId has been written. A null auto therefore aborts the
				// call after one property was already added to the delegate, and endCall is still
				// skipped.
				if (auto == null) { throw new FizApiCodecException("property auto is null"); }	
				out.startObjectProperty("auto");
				engine.encodeOneParam(GenerifiedClass.get(CreditAutoRenewType.class), auto, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Takes no arguments: the call "credit2checkouturl2" is opened and closed with nothing
	 * between.
	 */
	public TwoCheckoutUrlsBean2 getTwoCheckoutUrl2()  {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 14).append(this.apiname).append("2checkouturl2").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Writes required deviceId and receipt, then the optional trialDurationProductIdList, under
	 * "credititunesreceiptstatus".
	 */
	public ItunesReceiptStatusBean itunesReceiptStatus(String deviceId, String receipt, List trialDurationProductIdList)  throws FizDeviceIdMismatchException, FizITunesCannotTalkToAppleException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 20).append(this.apiname).append("itunesreceiptstatus").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  deviceId  ==================
			{ 
				
				if (deviceId == null) { throw new FizApiCodecException("property deviceId is null"); }	
				out.startObjectProperty("deviceId");
				engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  receipt  ==================
			{ 
				
				if (receipt == null) { throw new FizApiCodecException("property receipt is null"); }	
				out.startObjectProperty("receipt");
				engine.encodeOneParam(GenerifiedClass.get(String.class), receipt, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  trialDurationProductIdList  ==================
			{ 
				// The list is written only when non-null. An empty but non-null list is still
				// passed to the engine as a property.
				if (trialDurationProductIdList != null) {
					out.startObjectProperty("trialDurationProductIdList");
					// The raw List parameter is described to the engine as a List whose type
					// variable E is bound to String. This is the only argument in the class with a
					// nested generic description.
					engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(String.class, "E", null, null)}), trialDurationProductIdList, out, false, false, -1);
					out.endObjectProperty();
				}
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Sends "credit2checkouthomehubconfirmpurchase" with the same required code property, and the
	 * same trailing 10, as twocheckouthomehuburl.
	 */
	public Boolean twocheckouthomehubconfirmpurchase(String code)  throws FizApiPromoCodeExpiredException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 33).append(this.apiname).append("2checkouthomehubconfirmpurchase").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  code  ==================
			{ 
				
				if (code == null) { throw new FizApiCodecException("property code is null"); }	
				out.startObjectProperty("code");
				engine.encodeOneParam(GenerifiedClass.get(String.class), code, out, false, false, 10);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Sends "creditgetfreesku". creditType and paymentType are required, while typeOfPeriod is
	 * optional. The required pair is always written before typeOfPeriod.
	 */
	public String getFreeSku(CreditTypeEnum creditType, CreditPaymentTypeEnum paymentType, CreditTypeOfPeriodEnum typeOfPeriod)  {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 10).append(this.apiname).append("getfreesku").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  creditType  ==================
			{ 
				
				if (creditType == null) { throw new FizApiCodecException("property creditType is null"); }	
				out.startObjectProperty("creditType");
				engine.encodeOneParam(GenerifiedClass.get(CreditTypeEnum.class), creditType, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  paymentType  ==================
			{ 
				
				if (paymentType == null) { throw new FizApiCodecException("property paymentType is null"); }	
				out.startObjectProperty("paymentType");
				engine.encodeOneParam(GenerifiedClass.get(CreditPaymentTypeEnum.class), paymentType, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  typeOfPeriod  ==================
			{ 
				// When typeOfPeriod is null, the call holds only creditType and paymentType, and
				// no exception is raised.
				if (typeOfPeriod != null) {
					out.startObjectProperty("typeOfPeriod");
					engine.encodeOneParam(GenerifiedClass.get(CreditTypeOfPeriodEnum.class), typeOfPeriod, out, false, false, -1);
					out.endObjectProperty();
				}
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}


	/**
	 * Takes the same two required arguments, in the same order, as validateITunesIos7Ticket. Only
	 * the call name differs: "credititunesticket".
	 */
	public SubscriptionTicketBean validateITunesTicket(String deviceId, String receipt)  throws FizDeviceIdMismatchException, FizITunesCannotTalkToAppleException {
		PathKeyTrackerStreamableCommandDelegate out = null;
		try {
			
			// start call
			out = request.addCall(new StringBuilder(this.apiname.length() + 12).append(this.apiname).append("itunesticket").toString(), futuredMode); 
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), out);
			
			// ===============  deviceId  ==================
			{ 
				
				if (deviceId == null) { throw new FizApiCodecException("property deviceId is null"); }	
				out.startObjectProperty("deviceId");
				engine.encodeOneParam(GenerifiedClass.get(String.class), deviceId, out, false, false, -1);
				out.endObjectProperty();
			} 

			// ===============  receipt  ==================
			{ 
				
				if (receipt == null) { throw new FizApiCodecException("property receipt is null"); }	
				out.startObjectProperty("receipt");
				engine.encodeOneParam(GenerifiedClass.get(String.class), receipt, out, false, false, -1);
				out.endObjectProperty();
			} 

			
			// end call
			request.endCall(out); 

  		}
		catch(IOException ioexc) {
			throw new FizRuntimeException(ioexc);
		}
		catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		
		return null ;
	}




}
