/*
 * Records billing operations into a streamable request instead of running them. Each method opens
 * a call on the shared request under "billing" joined to an operation key, then passes the
 * returned delegate to the debug helper. It encodes the arguments through the shared engine and
 * closes the call with endCall. Simple values are written inside a named property that is opened
 * and closed around the encode, while campaign, promo code and credit models are encoded directly
 * with the second flag set to true. Every method returns a placeholder (null or false), and I/O or
 * codec failures reach the caller as FizRuntimeException.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiModelRightException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.billing.IBillingApi;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.billing.IPromoCode;
import com.dranero.fiz.api.billing.IPromoCodeCampaign;
import com.dranero.fiz.api.billing.IPromoPushCampaign;
import com.dranero.fiz.api.billing.PromoPushCampainDetailBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.List;

/**
 * Package-private, so it is only constructed from this package; one instance holds one engine and
 * one request and appends a call to that request on every method invocation.
 */
class IBillingApiImplem implements IBillingApi{

	/**
	 * Set to false in the constructor and handed to every addCall, so all calls recorded through
	 * this instance use the same mode.
	 */
	private final boolean futuredMode;
	/**
	 * Encoder that writes each argument onto the delegate of the call currently open.
	 */
	private AbstractStreamableGeneratedEngine engine;
	/**
	 * Collects the recorded calls; every addCall here is paired with an endCall once the arguments
	 * have been encoded.
	 */
	private StreamableRequest<?, ?, ?> request;
	/**
	 * Prefix joined to each operation key with no separator, so listPromoCode is recorded as
	 * "billinglistPromoCode" and getCredits as "billinggetcredits".
	 */
	private final String apiname;
	
	/**
	 * Stores the engine and request without null checks; a null request only fails later, at the
	 * first addCall.
	 */
	IBillingApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?,?,?> request) {
		super();
		futuredMode = false;
		apiname = "billing";
		this.engine = engine;
		this.request = request;
	}

	/**
	 * The campaign is encoded as a model with no property name around it. A null campaign throws
	 * after addCall has already run, so endCall is not reached and the caller gets the codec
	 * exception wrapped in FizRuntimeException.
	 */
	@Override
	public IPromoCodeCampaign createPromoCodeCampaign(IPromoCodeCampaign campaign) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "createPromoCodeCampaign", futuredMode);
			// Runs right after addCall and before any argument is written, using the request's
			// codec configuration.
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaign==null)throw new FizApiCodecException("property "+"campaign" +" is null");
			engine.encodeOneParam(GenerifiedClass.get(IPromoCodeCampaign.class), campaign, delegate, false ,true ,-1);
			// Must follow every encode for this call; each method ends with endCall after its last
			// argument.
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Takes no arguments, so only the call name is recorded; the key "PromoPushCampaignStopThread"
	 * differs from the method name. The result is always false, whatever the stop outcome.
	 */
	@Override
	public boolean stopPromoPushThread() {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignStopThread", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			request.endCall(delegate);
			return false;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * campaignName is required, while the pagination request is optional. For example,
	 * listPromoCode("spring", null) writes only the campaignName property, and a non-null request
	 * adds a second property named "pg".
	 */
	@Override
	public SimplePaginatedCollection<IPromoCode> listPromoCode(String campaignName, SimplePaginationRequest paginationRequest) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "listPromoCode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaignName==null)throw new FizApiCodecException("property "+"campaignName" +" is null");
			delegate.startObjectProperty("campaignName");
			engine.encodeOneParam(GenerifiedClass.get(String.class), campaignName, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			// When pagination is absent, the "pg" property is left out entirely rather than
			// written as an empty value.
			if(paginationRequest!=null){
				delegate.startObjectProperty("pg");
				engine.encodeOneParam(GenerifiedClass.get(SimplePaginationRequest.class), paginationRequest, delegate, false ,false ,-1);
				delegate.endObjectProperty();
			}

			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Has the same shape as createPromoPushCampaign: one model argument encoded without a name.
	 * Only the operation key "PromoPushCampaignUpdate" tells the two apart.
	 */
	@Override
	public IPromoPushCampaign updatePromoPushCampaign(IPromoPushCampaign campaign) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignUpdate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaign==null)throw new FizApiCodecException("property "+"campaign" +" is null");
			engine.encodeOneParam(GenerifiedClass.get(IPromoPushCampaign.class), campaign, delegate, false ,true ,-1);
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Sends the campaign as a plain String in the "campaign" property. The result is null, not an
	 * empty list, so callers must not iterate it.
	 */
	@Override
	public List<Long> exportPromoPushAccountId(String campaign) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignExportAccountId", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaign==null)throw new FizApiCodecException("property "+"campaign" +" is null");
			delegate.startObjectProperty("campaign");
			engine.encodeOneParam(GenerifiedClass.get(String.class), campaign, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Recorded under the lowercase key "getcredits". FizAccountNotFoundException is declared but
	 * never thrown here; a null identifier surfaces as FizRuntimeException instead.
	 */
	@Override
	public List<? extends ICredit> getCredits(Long identifier) throws FizAccountNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "getcredits", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(identifier==null)throw new FizApiCodecException("property "+"identifier" +" is null");
			delegate.startObjectProperty("identifier");
			engine.encodeOneParam(GenerifiedClass.get(Long.class), identifier, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Only campaignName is mandatory; each of the other two is written only when non-null, in a
	 * fixed order. For example, launchPromoPushCampaign("x", 500, null) writes campaignName, then
	 * targetSendNumber, and no sendAccountIdOnly property.
	 */
	@Override
	public boolean launchPromoPushCampaign(String campaignName, Integer targetSendNumber, Long sendAccountIdOnly) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignLaunch", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaignName==null)throw new FizApiCodecException("property "+"campaignName" +" is null");
			delegate.startObjectProperty("campaignName");
			engine.encodeOneParam(GenerifiedClass.get(String.class), campaignName, delegate, false ,false ,-1);
			delegate.endObjectProperty();


			if (targetSendNumber != null) {
				delegate.startObjectProperty("targetSendNumber");
				engine.encodeOneParam(GenerifiedClass.get(Integer.class), targetSendNumber, delegate, false ,false ,-1);
				delegate.endObjectProperty();
			}
			if (sendAccountIdOnly != null) {
				delegate.startObjectProperty("sendAccountIdOnly");
				engine.encodeOneParam(GenerifiedClass.get(Long.class), sendAccountIdOnly, delegate, false ,false ,-1);
				delegate.endObjectProperty();
			}

			request.endCall(delegate);
			return false;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * No arguments are encoded, and null is returned in place of the launcher info string.
	 */
	@Override
	public String getPromoPushLauncherInfo() {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignGetLauncherInfo", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Both arguments are required and checked in order. With creditId null, the identifier
	 * property has already been written when the exception is thrown; with both null, the message
	 * names identifier. The declared model and right exceptions are never raised by this body.
	 */
	@Override
	public boolean deactivateCredit(Long identifier, MetaId creditId) throws FizApiModelDoesNotExistException, FizApiModelRightException, FizAccountNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "deactivatecredit", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(identifier==null)throw new FizApiCodecException("property "+"identifier" +" is null");
			delegate.startObjectProperty("identifier");
			engine.encodeOneParam(GenerifiedClass.get(Long.class), identifier, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			if(creditId==null)throw new FizApiCodecException("property "+"creditId" +" is null");
			delegate.startObjectProperty("creditId");
			engine.encodeOneParam(GenerifiedClass.get(MetaId.class), creditId, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			request.endCall(delegate);
			return false;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * The promo code is encoded unnamed, followed by a "number" property. Because number is a
	 * primitive int, it has no null check and is always written, including 0 or negative values.
	 * The null-code message uses "promocode" rather than the parameter name.
	 */
	@Override
	public List<IPromoCode> createPromoCode(IPromoCode code, int number) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "createPromoCode", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(code==null)throw new FizApiCodecException("property "+"promocode" +" is null");
			engine.encodeOneParam(GenerifiedClass.get(IPromoCode.class), code, delegate, false ,true ,-1);

			delegate.startObjectProperty("number");
			engine.encodeOneParam(GenerifiedClass.get(int.class), number, delegate, false ,false ,-1);
			delegate.endObjectProperty();
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * identifier goes in a named property and the credit as an unnamed model. The body matches
	 * updateTestCredit except for the key "createtestcredit".
	 */
	@Override
	public ICredit createTestCredit(Long identifier, ICredit credit) throws FizAccountNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "createtestcredit", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(identifier==null)throw new FizApiCodecException("property "+"identifier" +" is null");
			delegate.startObjectProperty("identifier");
			engine.encodeOneParam(GenerifiedClass.get(Long.class), identifier, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			if(credit==null)throw new FizApiCodecException("property "+"credit" +" is null");
			engine.encodeOneParam(GenerifiedClass.get(ICredit.class), credit, delegate, false ,true ,-1);
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Same encoding as createTestCredit under the key "updatetestcredit"; the declared checked
	 * exceptions are never thrown here.
	 */
	@Override
	public ICredit updateTestCredit(Long identifier, ICredit credit) throws FizApiModelDoesNotExistException, FizApiModelRightException, FizAccountNotFoundException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "updatetestcredit", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(identifier==null)throw new FizApiCodecException("property "+"identifier" +" is null");
			delegate.startObjectProperty("identifier");
			engine.encodeOneParam(GenerifiedClass.get(Long.class), identifier, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			if(credit==null)throw new FizApiCodecException("property "+"credit" +" is null");
			engine.encodeOneParam(GenerifiedClass.get(ICredit.class), credit, delegate, false ,true ,-1);
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * campaign and csv are required, and the file is written inside a named property with the
	 * second flag false, unlike the model arguments elsewhere. accountIdColNb is primitive, so it
	 * is always written. The three flags are each skipped when null. For example, ("c", file, 2,
	 * true, null, false) writes campaign, csv, accountIdColNb, generateDeeplink and
	 * deleteExisting.
	 */
	@Override
	public Integer importPromoPushAccountId(String campaign, FizFile csv, int accountIdColNb, Boolean generateDeeplink, Boolean resetSentFlag, Boolean deleteExisting) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignImportAccountId", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaign==null)throw new FizApiCodecException("property "+"campaign" +" is null");
			delegate.startObjectProperty("campaign");
			engine.encodeOneParam(GenerifiedClass.get(String.class), campaign, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			if(csv==null)throw new FizApiCodecException("property "+"csv" +" is null");
			delegate.startObjectProperty("csv");
			engine.encodeOneParam(GenerifiedClass.get(FizFile.class), csv, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			// Written unconditionally because an int cannot be null; a column number of 0 is sent
			// as is.
			delegate.startObjectProperty("accountIdColNb");
			engine.encodeOneParam(GenerifiedClass.get(int.class), accountIdColNb, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			if (generateDeeplink != null) {
				delegate.startObjectProperty("generateDeeplink");
				engine.encodeOneParam(GenerifiedClass.get(Boolean.class), generateDeeplink, delegate, false ,false ,-1);
				delegate.endObjectProperty();
			}
			if (resetSentFlag != null) {
				delegate.startObjectProperty("resetSentFlag");
				engine.encodeOneParam(GenerifiedClass.get(Boolean.class), resetSentFlag, delegate, false ,false ,-1);
				delegate.endObjectProperty();
			}
			if(deleteExisting != null){
				delegate.startObjectProperty("deleteExisting");
				engine.encodeOneParam(GenerifiedClass.get(Boolean.class), deleteExisting, delegate, false ,false ,-1);
				delegate.endObjectProperty();
			}

			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * A single required model argument under the key "PromoPushCampaignCreate"; the created
	 * campaign is not returned, only null.
	 */
	@Override
	public IPromoPushCampaign createPromoPushCampaign(IPromoPushCampaign campaign) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignCreate", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaign==null)throw new FizApiCodecException("property "+"campaign" +" is null");
			engine.encodeOneParam(GenerifiedClass.get(IPromoPushCampaign.class), campaign, delegate, false ,true ,-1);
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Recorded under the lowercase key "findaccount", with the identifier as a String property.
	 * FizApiAccIdentifierInvalidException is never thrown here; a null identifier becomes
	 * FizRuntimeException.
	 */
	@Override
	public IAccount findAccount(String identifier) throws FizApiAccIdentifierInvalidException {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "findaccount", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(identifier==null)throw new FizApiCodecException("property "+"identifier" +" is null");
			delegate.startObjectProperty("identifier");
			engine.encodeOneParam(GenerifiedClass.get(String.class), identifier, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * No arguments are encoded; returns null rather than a list.
	 */
	@Override
	public List<IPromoCodeCampaign> listPromoCodeCampaign() {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "listPromoCodeCampaign", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * Unlike the other methods, the optional argument is encoded before the required one is
	 * checked. With a non-null accountId and a null campaign, the accountId property is already on
	 * the delegate when the exception is thrown.
	 */
	@Override
	public boolean sendPromoPushTest(Long accountId, IPromoPushCampaign campaign) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname + "PromoPushCampaignSendTest", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate);

			if (accountId != null) {
				delegate.startObjectProperty("accountId");
				engine.encodeOneParam(GenerifiedClass.get(Long.class), accountId, delegate, false, false, -1);
				delegate.endObjectProperty();
			}

			if (campaign == null) throw new FizApiCodecException("property campaign is null");

			// The campaign is written unnamed after the optional accountId, so the argument order
			// on the stream is accountId (when present), then campaign.
			engine.encodeOneParam(GenerifiedClass.get(IPromoPushCampaign.class), campaign, delegate, false, true, -1);
			request.endCall(delegate);
			return false;

		} catch (IOException e) {
			throw new FizRuntimeException(e);
		} catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}

	}

	/**
	 * Recorded as "PromoPushCampaignGet" with the campaign name in the "campaign" property; the
	 * detail bean is never built here, so the result is null.
	 */
	@Override
	public PromoPushCampainDetailBean getPromoPushCampaignDetail(String campaign) {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignGet", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			if(campaign==null)throw new FizApiCodecException("property "+"campaign" +" is null");
			delegate.startObjectProperty("campaign");
			engine.encodeOneParam(GenerifiedClass.get(String.class), campaign, delegate, false ,false ,-1);
			delegate.endObjectProperty();

			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}

	/**
	 * No arguments, key "PromoPushCampaignList"; returns null rather than an empty list.
	 */
	@Override
	public List<IPromoPushCampaign> listPromoPushCampaign() {
		try {
			PathKeyTrackerStreamableCommandDelegate delegate = request.addCall(apiname+ "PromoPushCampaignList", futuredMode);
			DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), delegate );
			request.endCall(delegate);
			return null;
		}catch (IOException e) {
			throw new FizRuntimeException(e);
		}catch (FizApiCodecException c) {
			throw new FizRuntimeException(c);
		}
	}
}
