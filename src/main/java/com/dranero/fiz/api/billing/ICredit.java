/*
 * Describes one billing credit as the codec sees it: each property has a getter and a setter, and
 * the @Encodable marks sit on the setters, most of them allowing null. The type extends IHasMetaId
 * and Serializable, and carries both a MetaId (set through setMetaId) and a separate Long credit
 * id. Family membership is held as a set of ids, and the single familyId pair is kept only in
 * deprecated form.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

@EncodableClass(id = -1905165150)
public interface ICredit extends IHasMetaId, Serializable {

	public Long getOwnerId();

	/**
	 * A Set, so a given family id appears at most once however often it is added.
	 */
	public Set<Long> getFamilyIds();

	/** @deprecated familyId (single) is deprecated, don't use it anymore */
	@Deprecated(since = "2014/07/22")
	public Long getFamilyId();

	public CreditTypeEnum getCreditType();

	public CreditStatusEnum getCreditStatus();

	public CreditStatusDetailEnum getCreditStatusDetail();

	/**
	 * Numeric fields here are boxed Long or Integer, so any of them may be null, and callers that
	 * unbox them must check first.
	 */
	public Long getValue();

	public CreditPaymentTypeEnum getPaymentType();

	public String getPaymentValue();

	public Integer getPaymentStatus();

	public Integer getPaymentOriginalStatus();

	public Date getPaymentStatusActiveDate();

	public String getPaymentReceipt();

	public String getPaymentKey();

	public Date getPaymentDate();

	public Integer getPaymentCancelReason();

	public Integer getPaymentCancelReasonSurvey();

	public String getPaymentCancelReasonSurveyCustom();

	public Date getPaymentCancelDate();

	public Date getCreationDate();

	public Date getStartDate();

	public Date getEndDate();

	public CreditAutoRenewType getAutoRenewType();

	public String getText();

	public String getRegionCode();

	public CreditTypeOfPeriodEnum getPeriodType();

	public Long getCreditIdLong();

	public String getPaymentSubSKU();
	
	public String getPaymentSKU();
	

	/**
	 * The encoded name is "accountId", the getter is getOwnerId and the parameter is called
	 * parentId; all three name the same value, and the name seen by the codec comes from the
	 * annotation, not from the method name.
	 */
	@Encodable(isNullable = true, value = "accountId")
	public void setOwnerId(Long parentId);

	@Encodable(isNullable = true)
	public void setFamilyIds(Set<Long> familyIds);

	/**
	 * @deprecated familyId (single) is deprecated, don't use it anymore
	 */
	@Encodable(isNullable = true)
	@Deprecated(since = "2014/07/22")
	public void setFamilyId(Long familyId);

	@Encodable(isNullable = true)
	public void setCreditType(CreditTypeEnum creditType);

	@Encodable(isNullable = true)
	public void setCreditStatus(CreditStatusEnum creditStatus);

	@Encodable(isNullable = true)
	public void setCreditStatusDetail(CreditStatusDetailEnum creditStatusDetail);

	@Encodable(isNullable = true)
	public void setValue(Long value);

	@Encodable(isNullable = true)
	public void setPaymentType(CreditPaymentTypeEnum paymentType);

	@Encodable(isNullable = true)
	public void setPaymentValue(String paymentValue);

	@Encodable(isNullable = true)
	public void setPaymentStatus(Integer paymentStatus);

	@Encodable(isNullable = true)
	public void setPaymentOriginalStatus(Integer paymentOriginalStatus);

	@Encodable(isNullable = true)
	public void setPaymentStatusActiveDate(Date paymentStatusActiveDate);

	@Encodable(isNullable = true)
	public void setPaymentReceipt(String paymentReceipt);

	@Encodable(isNullable = true)
	public void setPaymentKey(String PaymentKey);

	@Encodable(isNullable = true)
	public void setPaymentDate(Date paymentDate);

	@Encodable(isNullable = true)
	public void setPaymentCancelReason(Integer paymentCancelReason);

	@Encodable(isNullable = true)
	public void setPaymentCancelReasonSurvey(Integer paymentCancelReasonSurvey);

	@Encodable(isNullable = true)
	public void setPaymentCancelReasonSurveyCustom(String paymentCancelReasonSurveyCustom);

	@Encodable(isNullable = true)
	public void setPaymentCancelDate(Date paymentCancelDate);

	@Encodable(isNullable = true)
	public void setCreationDate(Date creationDate);

	@Encodable(isNullable = true)
	public void setStartDate(Date startDate);

	@Encodable(isNullable = true)
	public void setEndDate(Date endDate);

	@Encodable(isNullable = true)
	public void setAutoRenewType(CreditAutoRenewType autoRenewType);

	@Encodable(isNullable = true)
	public void setPaymentSKU(String paymentSKU);

	@Encodable(isNullable = true)
	public void setText(String text);

	public void setRegionCode(String regionCode);

	@Encodable(isNullable = true)
	public void setPeriodType(CreditTypeOfPeriodEnum periodType);

	/**
	 * A Long id held alongside the MetaId identity; the two are set independently, and nothing in
	 * this interface keeps them in agreement.
	 */
	public void setCreditIdLong(Long creditIdLong);

	/** the credit's id: the app's cache keys the credit list by it */
	@Encodable(isNullable = true)
	public void setMetaId(com.dranero.fiz.api.common.MetaId metaId);

	@Encodable(isNullable = true)
	public void setPaymentSubSKU(String paymentSubSKU);

	/**
	 * Takes the moment to test as an argument, so the caller decides which time the credit is
	 * judged at.
	 */
	public boolean isExpiredOrInactive(Date time);

}
