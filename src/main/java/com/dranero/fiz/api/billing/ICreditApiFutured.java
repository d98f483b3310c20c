/*
 * Mirrors ICreditApi one method for one, with the same names and parameter order, but each result
 * comes wrapped in a FutureResult, and no method declares checked exceptions or carries @Encodable
 * marks.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.List;

public interface ICreditApiFutured {

    FutureResult<SubscriptionTicketBean> validateITunesTicket(String deviceId, String receipt);

    FutureResult<SubscriptionTicketBean> validateITunesIos7Ticket(String deviceId, String receipt);

    /**
     * Nullability and length limits are declared only on the ICreditApi counterparts; here
     * trialDurationProductIdList is a plain list parameter.
     */
    FutureResult<ItunesReceiptStatusBean> itunesReceiptStatus(String deviceId, String receipt,
                                                          List<String> trialDurationProductIdList);

    FutureResult<SubscriptionTicketBean> validateGooglePlayToken(String deviceId, String token, CreditTypeEnum creditType,
                                                              String sku);

    FutureResult<List<? extends ICredit>> getCredits();

    FutureResult<ICredit> usePromoCode(String code);

    FutureResult<IPromoCode> getPromoCode(String promoCode);

    FutureResult<Boolean> twocheckouthomehubconfirmpurchase(String code);

    FutureResult<HomeHubValidationBean> twocheckouthomehuburl(String code);

    FutureResult<String> getFreeSku(CreditTypeEnum creditType, CreditPaymentTypeEnum paymentType,
                                 CreditTypeOfPeriodEnum typeOfPeriodEnum);

    FutureResult<List<? extends ICredit>> listCreditsForAllInFamily();

    FutureResult<TwoCheckoutUrlsBean2> getTwoCheckoutUrl2();

    FutureResult<ICredit> setAutoRenewall(MetaId creditId, CreditAutoRenewType autoRenewType);

    FutureResult<URI> getManualRenewalLink(MetaId creditId);

    /**
     * The ICreditApi version declares FizMediaQuotaExceededException, but with no throws clause
     * here this call cannot raise it as a checked exception.
     */
    FutureResult<ICredit> switchFamily(MetaId creditId, MetaId existingFamilyId, MetaId newFamilyId);

}
