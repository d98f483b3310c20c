/*
 * Turns each billing API method into a call queued on a shared StreamableRequest and hands back a
 * FutureResult that this class leaves unfilled. Each method asks the request for a new call named
 * "billing" plus a fixed call name and lets the debug helper wrap that call's delegate. It then
 * writes the arguments through the engine's encodeOneParam and closes the call with endCall. Only
 * after that does it create a FutureResult and register it with the request under the current call
 * prefix. IOException and FizApiCodecException raised along the way are rethrown as
 * FizRuntimeException, and in that case no future is registered for the call.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.billing.IBillingApiFutured;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;

/**
 * The raw GenerifiedClass casts in every encodeOneParam call fall under the unchecked and rawtypes
 * suppressions.
 */
@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
class IBillingApiFuturedImplem implements IBillingApiFutured{

	// Shared by all methods; it writes each argument value onto the delegate that request.addCall
	// returned for the current call.
	private AbstractStreamableGeneratedEngine engine;
	// Shared by all methods. It opens and closes each call, supplies the codec configuration used
	// for debug wrapping, and keeps the futures registered under the call prefix.
	private StreamableRequest<?,?,?> request;
	// Passed as the second argument of every addCall; since it is final and true, every call here
	// is opened in futured mode.
	private final boolean futuredMode = true;
	// Joined to each call name with no separator, so "billing" + "listPromoCode" gives the call
	// name "billinglistPromoCode".
	private final String apiname = "billing";


	// Stores both references without checks. A null request surfaces as a NullPointerException at
	// the first addCall, and that is not caught by the methods' catch blocks.
	IBillingApiFuturedImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request) {
		this.engine = engine;
		this.request = request;
	}
	
	// Sent as "billingcreatePromoCodeCampaign". The campaign is required and is written as the
	// whole call body, not under a property name.
	public FutureResult<com.dranero.fiz.api.billing.IPromoCodeCampaign> createPromoCodeCampaign(com.dranero.fiz.api.billing.IPromoCodeCampaign campaign){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "createPromoCodeCampaign", futuredMode);
			// Runs before any argument is written to gen, so the wrapping is in place for every
			// write that follows.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		// The check runs after addCall. The FizApiCodecException is caught below and leaves as
		// FizRuntimeException, so the caller gets no future for this call.
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		 // The object is encoded straight into the call with no startObjectProperty around it, and
		 // the fifth argument is true. Named arguments elsewhere use a property wrapper and pass
		 // false.
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.IPromoCodeCampaign.class))),campaign, gen, false, true, -1);
		// Must come before the future is registered; the prefix used as the future's key is read
		// only after the call is closed.
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		// The future is empty when returned; nothing in this class fills it.
		FutureResult<com.dranero.fiz.api.billing.IPromoCodeCampaign> result = new FutureResult<com.dranero.fiz.api.billing.IPromoCodeCampaign>();
		// Keyed by whatever getCallPrefix returns once endCall has run for this call.
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// The wire name differs from the method name: the request sees
	// "billingPromoPushCampaignStopThread". Renaming the Java method does not change the call
	// name.
	public FutureResult<java.lang.Boolean> stopPromoPushThread(){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignStopThread", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		 
		// Nothing is written between the debug wrap and endCall, so the call carries no
		// properties.
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Sent as "billinglistPromoCode". campaignName is required; pagination is optional and travels
	// under the short key "pg", not under its parameter name.
	public FutureResult<com.dranero.fiz.api.common.SimplePaginatedCollection<com.dranero.fiz.api.billing.IPromoCode>> listPromoCode(java.lang.String campaignName, com.dranero.fiz.api.common.SimplePaginationRequest pagination){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "listPromoCode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaignName == null) {
			throw new FizApiCodecException("property campaignName is null");
		}
		// Named properties follow a fixed pattern: start the property, encode the value with the
		// fifth argument false, then end the property. Each start must be closed before the next
		// property begins.
		gen.startObjectProperty("campaignName");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.String.class))),campaignName, gen, false, false, -1);
		 gen.endObjectProperty();
		// A null pagination leaves the "pg" key out entirely rather than writing a null value.
		if(pagination != null) {
		gen.startObjectProperty("pg");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.common.SimplePaginationRequest.class))),pagination, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.common.SimplePaginatedCollection<com.dranero.fiz.api.billing.IPromoCode>> result = new FutureResult<com.dranero.fiz.api.common.SimplePaginatedCollection<com.dranero.fiz.api.billing.IPromoCode>>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Encoded exactly like createPromoPushCampaign further down; only the call name,
	// "billingPromoPushCampaignUpdate", tells the two apart.
	public FutureResult<com.dranero.fiz.api.billing.IPromoPushCampaign> updatePromoPushCampaign(com.dranero.fiz.api.billing.IPromoPushCampaign campaign){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignUpdate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.IPromoPushCampaign.class))),campaign, gen, false, true, -1);
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.billing.IPromoPushCampaign> result = new FutureResult<com.dranero.fiz.api.billing.IPromoPushCampaign>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Here the campaign is identified by a String name, sent under "campaign". Other push-campaign
	// methods pass a whole IPromoPushCampaign object instead.
	public FutureResult<java.util.List<java.lang.Long>> exportPromoPushAccountId(java.lang.String campaign){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignExportAccountId", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		gen.startObjectProperty("campaign");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.String.class))),campaign, gen, false, false, -1);
		 gen.endObjectProperty();
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<java.lang.Long>> result = new FutureResult<java.util.List<java.lang.Long>>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// The call name is all lowercase: "billinggetcredits". identifier is a required Long written
	// under "identifier".
	public FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>> getCredits(java.lang.Long identifier){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "getcredits", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(identifier == null) {
			throw new FizApiCodecException("property identifier is null");
		}
		gen.startObjectProperty("identifier");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Long.class))),identifier, gen, false, false, -1);
		 gen.endObjectProperty();
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>> result = new FutureResult<java.util.List<? extends com.dranero.fiz.api.billing.ICredit>>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Only campaignName is required. For example, launchPromoPushCampaign("x", null, 42L) writes
	// campaignName and sendAccountIdOnly but no targetSendNumber key.
	public FutureResult<java.lang.Boolean> launchPromoPushCampaign(java.lang.String campaignName, java.lang.Integer targetSendNumber, java.lang.Long sendAccountIdOnly){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignLaunch", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaignName == null) {
			throw new FizApiCodecException("property campaignName is null");
		}
		gen.startObjectProperty("campaignName");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.String.class))),campaignName, gen, false, false, -1);
		 gen.endObjectProperty();
		// Only null is filtered out, so a targetSendNumber of 0 is still written.
		if(targetSendNumber != null) {
		gen.startObjectProperty("targetSendNumber");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Integer.class))),targetSendNumber, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		if(sendAccountIdOnly != null) {
		gen.startObjectProperty("sendAccountIdOnly");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Long.class))),sendAccountIdOnly, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Takes no arguments; the call is opened and closed empty under
	// "billingPromoPushCampaignGetLauncherInfo".
	public FutureResult<java.lang.String> getPromoPushLauncherInfo(){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignGetLauncherInfo", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		 
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.String> result = new FutureResult<java.lang.String>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Both arguments are required and checked one at a time. identifier is already written to gen
	// before creditId is checked, so a null creditId fails partway through the call.
	public FutureResult<java.lang.Boolean> deactivateCredit(java.lang.Long identifier, com.dranero.fiz.api.common.MetaId creditId){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "deactivatecredit", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(identifier == null) {
			throw new FizApiCodecException("property identifier is null");
		}
		gen.startObjectProperty("identifier");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Long.class))),identifier, gen, false, false, -1);
		 gen.endObjectProperty();
		// A failure here still produces FizRuntimeException through the catch below, and no future
		// is registered.
		if(creditId == null) {
			throw new FizApiCodecException("property creditId is null");
		}
		gen.startObjectProperty("creditId");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.common.MetaId.class))),creditId, gen, false, false, -1);
		 gen.endObjectProperty();
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Mixes both encodings. The promocode object is written unnamed as the body, then number
	// follows as the named property "number".
	public FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoCode>> createPromoCode(com.dranero.fiz.api.billing.IPromoCode promocode, int number){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "createPromoCode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(promocode == null) {
			throw new FizApiCodecException("property promocode is null");
		}
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.IPromoCode.class))),promocode, gen, false, true, -1);
		// A primitive int cannot be null, so there is no check; any value, including 0 or a
		// negative count, is written as given.
		gen.startObjectProperty("number");
		 // The int is autoboxed when passed to encodeOneParam, while its type is described by
		 // int.class rather than Integer.class.
		 engine.encodeOneParam(((GenerifiedClass)   GenerifiedClass.get(int.class)),number, gen, false, false, -1);
		 gen.endObjectProperty();
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoCode>> result = new FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoCode>>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// identifier goes under a named property, and then the credit object is written unnamed after
	// it. Both are required.
	public FutureResult<com.dranero.fiz.api.billing.ICredit> createTestCredit(java.lang.Long identifier, com.dranero.fiz.api.billing.ICredit credit){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "createtestcredit", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(identifier == null) {
			throw new FizApiCodecException("property identifier is null");
		}
		gen.startObjectProperty("identifier");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Long.class))),identifier, gen, false, false, -1);
		 gen.endObjectProperty();
		// identifier has already been encoded when this check fails.
		if(credit == null) {
			throw new FizApiCodecException("property credit is null");
		}
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.ICredit.class))),credit, gen, false, true, -1);
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.billing.ICredit> result = new FutureResult<com.dranero.fiz.api.billing.ICredit>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Same shape as createTestCredit; only the call name, "billingupdatetestcredit", differs.
	public FutureResult<com.dranero.fiz.api.billing.ICredit> updateTestCredit(java.lang.Long identifier, com.dranero.fiz.api.billing.ICredit credit){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "updatetestcredit", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(identifier == null) {
			throw new FizApiCodecException("property identifier is null");
		}
		gen.startObjectProperty("identifier");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Long.class))),identifier, gen, false, false, -1);
		 gen.endObjectProperty();
		if(credit == null) {
			throw new FizApiCodecException("property credit is null");
		}
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.ICredit.class))),credit, gen, false, true, -1);
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.billing.ICredit> result = new FutureResult<com.dranero.fiz.api.billing.ICredit>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// campaign and csv are required and accountIdColNb is always written. The three Boolean flags
	// are optional. For example, passing (name, file, 2, null, true, null) writes campaign, csv,
	// accountIdColNb=2 and resetSentFlag only.
	public FutureResult<java.lang.Integer> importPromoPushAccountId(java.lang.String campaign, com.dranero.fiz.api.media.FizFile csv, int accountIdColNb, java.lang.Boolean generateDeeplink, java.lang.Boolean resetSentFlag, java.lang.Boolean deleteExisting){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignImportAccountId", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		gen.startObjectProperty("campaign");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.String.class))),campaign, gen, false, false, -1);
		 gen.endObjectProperty();
		// campaign is already written when a null csv is rejected here.
		if(csv == null) {
			throw new FizApiCodecException("property csv is null");
		}
		gen.startObjectProperty("csv");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.media.FizFile.class))),csv, gen, false, false, -1);
		 gen.endObjectProperty();
		// As a primitive, the column number has no null case and is sent even when it is 0.
		gen.startObjectProperty("accountIdColNb");
		 engine.encodeOneParam(((GenerifiedClass)   GenerifiedClass.get(int.class)),accountIdColNb, gen, false, false, -1);
		 gen.endObjectProperty();
		// Only null omits a flag, so Boolean.FALSE is written and stays distinct on the wire from
		// an absent key.
		if(generateDeeplink != null) {
		gen.startObjectProperty("generateDeeplink");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Boolean.class))),generateDeeplink, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		if(resetSentFlag != null) {
		gen.startObjectProperty("resetSentFlag");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Boolean.class))),resetSentFlag, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		if(deleteExisting != null) {
		gen.startObjectProperty("deleteExisting");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Boolean.class))),deleteExisting, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Integer> result = new FutureResult<java.lang.Integer>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Sent as "billingPromoPushCampaignCreate", with the campaign written unnamed as the whole
	// call body.
	public FutureResult<com.dranero.fiz.api.billing.IPromoPushCampaign> createPromoPushCampaign(com.dranero.fiz.api.billing.IPromoPushCampaign campaign){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignCreate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.IPromoPushCampaign.class))),campaign, gen, false, true, -1);
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.billing.IPromoPushCampaign> result = new FutureResult<com.dranero.fiz.api.billing.IPromoPushCampaign>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Under the billing prefix, yet the result is an IAccount. The identifier here is a String,
	// unlike the Long identifiers in the credit methods.
	public FutureResult<com.dranero.fiz.api.account.IAccount> findAccount(java.lang.String identifier){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "findaccount", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(identifier == null) {
			throw new FizApiCodecException("property identifier is null");
		}
		gen.startObjectProperty("identifier");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.String.class))),identifier, gen, false, false, -1);
		 gen.endObjectProperty();
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.account.IAccount> result = new FutureResult<com.dranero.fiz.api.account.IAccount>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Takes no arguments; the future's type is the list of promo code campaigns this call is
	// expected to return.
	public FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoCodeCampaign>> listPromoCodeCampaign(){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "listPromoCodeCampaign", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		 
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoCodeCampaign>> result = new FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoCodeCampaign>>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// accountId is optional and written first under "accountId". The required campaign follows as
	// the unnamed body, so a null campaign fails after accountId may already have been written.
	public FutureResult<java.lang.Boolean> sendPromoPushTest(java.lang.Long accountId, com.dranero.fiz.api.billing.IPromoPushCampaign campaign){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignSendTest", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(accountId != null) {
		gen.startObjectProperty("accountId");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.Long.class))),accountId, gen, false, false, -1);
		 gen.endObjectProperty();
		}
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(com.dranero.fiz.api.billing.IPromoPushCampaign.class))),campaign, gen, false, true, -1);
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.lang.Boolean> result = new FutureResult<java.lang.Boolean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Looks up a campaign by its String name under "campaign"; the future is typed to
	// PromoPushCampainDetailBean.
	public FutureResult<com.dranero.fiz.api.billing.PromoPushCampainDetailBean> getPromoPushCampaignDetail(java.lang.String campaign){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignGet", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		if(campaign == null) {
			throw new FizApiCodecException("property campaign is null");
		}
		gen.startObjectProperty("campaign");
		 engine.encodeOneParam(((GenerifiedClass)   ((GenerifiedClass) GenerifiedClass.get(java.lang.String.class))),campaign, gen, false, false, -1);
		 gen.endObjectProperty();
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<com.dranero.fiz.api.billing.PromoPushCampainDetailBean> result = new FutureResult<com.dranero.fiz.api.billing.PromoPushCampainDetailBean>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
	// Takes no arguments; the call "billingPromoPushCampaignList" is closed with no properties and
	// its future is registered like every other call.
	public FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoPushCampaign>> listPromoPushCampaign(){
		try {
			PathKeyTrackerStreamableCommandDelegate gen = request.addCall(apiname + "PromoPushCampaignList", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), gen);				
		 
		request.endCall(gen);
		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException e) {
			throw new FizRuntimeException(e);
		}
		FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoPushCampaign>> result = new FutureResult<java.util.List<com.dranero.fiz.api.billing.IPromoPushCampaign>>();
		request.addFutureResult(request.getCallPrefix(), result);
		return result;
	}
	
}
