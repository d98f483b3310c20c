/*
 * Declares the remote billing calls, grouped as account lookup, credits, promo codes and push
 * campaigns for promo code delivery. @ApiInterface gives the group name, and each @ApiMethod gives
 * the name a call is made by. That name often differs from the Java method name in wording and
 * case, so renaming a Java method leaves the remote name alone, while editing the name string
 * changes it. Each @Encodable sets the name an argument is sent under. isInlined marks object
 * arguments whose properties travel inline, and isNullable marks arguments that may be null.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiModelRightException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.SimplePaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;

import java.util.List;

/**
 * API to manage billing to API calls
 *
 */
@ApiInterface(name="billing")
public interface IBillingApi {

    // *****************************************************************
    // ************** accounts *****************************************
    // *****************************************************************

    @ApiMethod(name = "findaccount")
    public IAccount findAccount(@Encodable("identifier") final String identifier) throws FizApiAccIdentifierInvalidException;

    /**
     * Takes a numeric account id but sends it under the name identifier, the same name findAccount
     * uses for its string argument.
     */
    @ApiMethod(name = "getcredits")
    public List<? extends ICredit> getCredits(@Encodable("identifier") final Long accountId) throws FizAccountNotFoundException;

    // *****************************************************************
    // ************** credit / quotas **********************************
    // *****************************************************************

    @ApiMethod(name = "createtestcredit")
    public ICredit createTestCredit(final @Encodable("identifier") Long accountId, final @Encodable(value = "credit", isInlined = true) ICredit credit) throws FizAccountNotFoundException;

    /**
     * Same argument names as createtestcredit. Besides a missing account, this call can fail when
     * the credit does not exist or when the caller lacks rights on it.
     */
    @ApiMethod(name = "updatetestcredit")
    public ICredit updateTestCredit(final @Encodable("identifier") Long accountId, final @Encodable(value = "credit", isInlined = true) ICredit credit) throws FizAccountNotFoundException,
            FizApiModelDoesNotExistException, FizApiModelRightException;

    /**
     * Names the credit by its MetaId under creditId, although the Java parameter is creditMetaId,
     * and answers with a boolean rather than the changed credit.
     */
    @ApiMethod(name = "deactivatecredit")
    public boolean deactivateCredit(final @Encodable("identifier") Long accountId, final @Encodable("creditId") MetaId creditMetaId) throws FizAccountNotFoundException,
            FizApiModelDoesNotExistException, FizApiModelRightException;


    // *****************************************************************
    // ************** PromoCode **********************************
    // *****************************************************************
    @ApiMethod(name="createPromoCode")
    List<IPromoCode> createPromoCode(@Encodable(value="promocode", isInlined=true) IPromoCode promoCode, @Encodable("number") int howMany);

    /**
     * Takes one campaign inlined under campaign and returns one campaign, while createPromoCode
     * takes a count under number and returns a list.
     */
    @ApiMethod(name="createPromoCodeCampaign")
    IPromoCodeCampaign createPromoCodeCampaign(@Encodable(value="campaign", isInlined = true) IPromoCodeCampaign promoCodeCampaign);

    /**
     * Lists the codes of the campaign named by campaignName one page at a time; pg is nullable, so
     * callers may send no page request.
     */
    @ApiMethod(name="listPromoCode")
    public SimplePaginatedCollection<IPromoCode> listPromoCode(@Encodable("campaignName") String campaignName, @Encodable(value = "pg", isNullable = true) SimplePaginationRequest paginationRequest);

    /**
     * Takes no arguments and returns a plain list without pagination, unlike listPromoCode.
     */
    @ApiMethod(name="listPromoCodeCampaign")
    List<IPromoCodeCampaign> listPromoCodeCampaign();

    // *****************************************************************
    // ************** Push campaign for Promo Codes Delivery
    // *****************************************************************
    @ApiMethod(name = "PromoPushCampaignGetLauncherInfo")
    String getPromoPushLauncherInfo();

    /**
     * Create or get an existing push promo campaign, then Return the created campaign
     */
    @ApiMethod(name = "PromoPushCampaignCreate")
    IPromoPushCampaign createPromoPushCampaign(@Encodable(value = "campaign", isInlined = true) IPromoPushCampaign campaign);

    @ApiMethod(name = "PromoPushCampaignList")
    List<IPromoPushCampaign> listPromoPushCampaign();

    /**
     * Looks the campaign up by its name, sent under campaign, and returns the concrete
     * PromoPushCampainDetailBean rather than an interface.
     */
    @ApiMethod(name = "PromoPushCampaignGet")
    PromoPushCampainDetailBean getPromoPushCampaignDetail(@Encodable(value = "campaign") String campaignName);

    /**
     * Uses the same inlined campaign argument as PromoPushCampaignCreate, so both share one wire
     * shape.
     */
    @ApiMethod(name = "PromoPushCampaignUpdate")
    IPromoPushCampaign updatePromoPushCampaign(@Encodable(value = "campaign", isInlined = true) IPromoPushCampaign campaignChange);

    /**
     * Reads account ids from the uploaded file under csv, whose mime type is matched against the
     * listed types, taking them from column accountIdColNb. The three Boolean options are
     * nullable, and the Java parameter deleteExistingRecipients is sent as deleteExisting.
     */
    @ApiMethod(name = "PromoPushCampaignImportAccountId")
    public Integer importPromoPushAccountId(@Encodable(value = "campaign") String campaign,
            @Encodable(value = "csv") @AcceptMimeType({ "text/csv", "application/" }) FizFile promoCodeCsv,
            @Encodable(value = "accountIdColNb") int accountIdColNb, @Encodable(value = "generateDeeplink", isNullable = true) Boolean generateDeeplink,
            @Encodable(value = "resetSentFlag", isNullable = true) Boolean resetSentFlag, @Encodable(value = "deleteExisting", isNullable = true) Boolean deleteExistingRecipients);

    /**
     * Returns account ids for the campaign named under campaign, as a list of Long values.
     */
    @ApiMethod(name = "PromoPushCampaignExportAccountId")
    List<Long> exportPromoPushAccountId(@Encodable(value = "campaign") String campaign);

    /**
     * Takes the whole campaign inlined rather than its name, together with an accountId that may
     * be null.
     */
    @ApiMethod(name = "PromoPushCampaignSendTest")
    boolean sendPromoPushTest(@Encodable(value = "accountId", isNullable = true) Long accountId,
                              @Encodable(value = "campaign", isInlined = true) IPromoPushCampaign campaign);

    /**
     * Launch a real push promo campaign, You may use targetSendNumber and specify how many user you want to process
     */
    @ApiMethod(name = "PromoPushCampaignLaunch")
    boolean launchPromoPushCampaign(@Encodable(value = "campaignName") String campaignName,
            @Encodable(value = "targetSendNumber", isNullable = true) Integer targetSendNumber,
            @Encodable(value = "sendAccountIdOnly", isNullable = true) Long sendAccountIdOnly);

    /**
     * Takes no arguments, not even a campaign name, and answers with a boolean.
     */
    @ApiMethod(name = "PromoPushCampaignStopThread")
    public boolean stopPromoPushThread();
}
