/*
 * Declares the endpoints exposed under the API name "credit". Each method's @ApiMethod name and
 * @Encodable parameter names define the call as seen from outside, and these differ from the Java
 * names in places (usePromoCode takes "value", setAutoRenewall takes "auto"). The calls cover
 * store receipt and token validation, promo code lookup and use, the twocheckout methods, credit
 * listing, auto-renew settings and moving a credit between families.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.account.FizDeviceIdMismatchException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.net.URI;
import java.util.List;

@ApiInterface(name = "credit")
public interface ICreditApi {

	/**
	 * Both receipt validations declare the device-mismatch exception and
	 * FizITunesCannotTalkToAppleException as checked, so callers must handle or rethrow them.
	 */
	@ApiMethod(name = "itunesticket")
	public SubscriptionTicketBean validateITunesTicket(@Encodable("deviceId") String deviceId, @Encodable("receipt") String receipt)
			throws FizDeviceIdMismatchException, FizITunesCannotTalkToAppleException;

	@ApiMethod(name = "itunesIos7ticket")
	public SubscriptionTicketBean validateITunesIos7Ticket(@Encodable("deviceId") String deviceId,
			@Encodable("receipt") String receipt) throws FizDeviceIdMismatchException, FizITunesCannotTalkToAppleException;

	/**
	 * trialDurationProductIdList is the only nullable parameter here; deviceId and receipt are
	 * required.
	 */
	@ApiMethod(name = "itunesreceiptstatus")
	public ItunesReceiptStatusBean itunesReceiptStatus(@Encodable("deviceId") String deviceId,
			@Encodable("receipt") String receipt,
			@Encodable(value = "trialDurationProductIdList", isNullable = true) List<String> trialDurationProductIdList)
			throws FizDeviceIdMismatchException, FizITunesCannotTalkToAppleException;

	/**
	 * Only deviceId and token are required; creditType and sku may be null.
	 */
	@ApiMethod(name = "googleplaytoken")
	public SubscriptionTicketBean validateGooglePlayToken(@Encodable("deviceId") String deviceId, @Encodable("token") String token,
			@Encodable(value = "creditType", isNullable = true) CreditTypeEnum creditType,
			@Encodable(value = "sku", isNullable = true) String sku)
			throws FizDeviceIdMismatchException, FizGPlayStoreCannotTalkToGoogleException;

	@ApiMethod(name = "get")
	public List<? extends ICredit> getCredits();

	@ApiMethod(name = "usepromocode")
	public ICredit usePromoCode(@Encodable("value") String code) throws FizApiPromoCodeExpiredException;

	@ApiMethod(name = "getPromoCode")
	public IPromoCode getPromoCode(@Encodable("value") String promoCode);

	/**
	 * Both twocheckout calls cap code at 10 in UTF-8 length, so a code containing multibyte
	 * characters reaches the limit with fewer than 10 characters.
	 */
	@ApiMethod(name = "2checkouthomehubconfirmpurchase")
	public Boolean twocheckouthomehubconfirmpurchase(@Encodable(value = "code", maxUTF8length = 10) String code)
			throws FizApiPromoCodeExpiredException;

	@ApiMethod(name = "2checkouthomehuburl")
	public HomeHubValidationBean twocheckouthomehuburl(@Encodable(value = "code", maxUTF8length = 10) String code)
			throws FizApiPromoCodeExpiredException;

	/**
	 * typeOfPeriod is optional, while creditType and paymentType are required.
	 */
	@ApiMethod(name = "getfreesku")
	public String getFreeSku(@Encodable("creditType") CreditTypeEnum creditType,
			@Encodable("paymentType") CreditPaymentTypeEnum paymentType,
			@Encodable(value = "typeOfPeriod", isNullable = true) CreditTypeOfPeriodEnum typeOfPeriodEnum);

	@ApiMethod(name = "listall")
	public List<? extends ICredit> listCreditsForAllInFamily();

	@ApiMethod(name = "2checkouturl2")
	public TwoCheckoutUrlsBean2 getTwoCheckoutUrl2();

	@ApiMethod(name = "setautorenewall")
	public ICredit setAutoRenewall(@Encodable("creditId") MetaId creditId, @Encodable("auto") CreditAutoRenewType autoRenewType);

	@ApiMethod(name = "getmanualrenewalllink")
	public URI getManualRenewalLink(@Encodable("creditId") MetaId creditId);

	/**
	 * Needs both the current and the new family id alongside the credit id, and may fail with
	 * FizMediaQuotaExceededException.
	 */
	@ApiMethod(name = "switchfamily")
	public ICredit switchFamily(@Encodable("creditId") MetaId creditId, @Encodable("existingFamilyId") MetaId existingFamilyId,
			@Encodable("newFamilyId") MetaId newFamilyId) throws FizMediaQuotaExceededException;

}
