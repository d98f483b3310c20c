/*
 * Declares billing administration operations whose results all come back wrapped in a FutureResult
 * rather than as plain values: credits per account, account lookup by id substring, promo codes
 * and their campaigns, and promo push campaigns from creation through import, launch, export and
 * test sending. The per-account credit calls take the account id separately from the credit
 * object.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public interface IBillingApiFutured {

	public FutureResult<List<? extends ICredit>> getCredits(Long accountId);

	public FutureResult<ICredit> updateTestCredit(Long accountId, ICredit credit);

	public FutureResult<ICredit> createTestCredit(Long accountId, ICredit credit);

	public FutureResult<Boolean> deactivateCredit(Long accountId, MetaId creditId);

	public FutureResult<IAccount> findAccount(String idSubstring);

	/**
	 * Takes one IPromoCode together with maxCount and yields a List of codes rather than a single
	 * one.
	 */
	public FutureResult<List<IPromoCode>> createPromoCode(IPromoCode code, int maxCount);

	public FutureResult<List<IPromoCodeCampaign>> listPromoCodeCampaign();

	public FutureResult<IPromoCodeCampaign> createPromoCodeCampaign(IPromoCodeCampaign campaign);

	/**
	 * Results are paged: the SimplePaginationRequest picks the page, a SimplePaginatedCollection
	 * comes back, and the campaign name scopes the listing.
	 */
	public FutureResult<SimplePaginatedCollection<IPromoCode>> listPromoCode(String campainName,
			SimplePaginationRequest paginationRequest);

	FutureResult<List<IPromoPushCampaign>> listPromoPushCampaign();

	FutureResult<IPromoPushCampaign> updatePromoPushCampaign(IPromoPushCampaign campaignUpdated);

	/**
	 * The three flags are boxed Booleans, so a caller can pass null as well as true or false.
	 */
	FutureResult<Integer> importPromoPushAccountId(String campaignName, FizFile file, int columnIndex, Boolean isFreKid,
			Boolean isAppKid, Boolean invalidateOthers);

	FutureResult<Boolean> launchPromoPushCampaign(String campaignName, Integer utcHour, Long epochDeadline);

	FutureResult<IPromoPushCampaign> createPromoPushCampaign(IPromoPushCampaign pushCampaign);

	FutureResult<String> getPromoPushLauncherInfo();

	FutureResult<List<Long>> exportPromoPushAccountId(String campaignName);

	FutureResult<PromoPushCampainDetailBean> getPromoPushCampaignDetail(String campaignName);

	FutureResult<Boolean> stopPromoPushThread();
	
	FutureResult<Boolean> sendPromoPushTest(Long userIdLong, IPromoPushCampaign pushPromoCampain);
}
