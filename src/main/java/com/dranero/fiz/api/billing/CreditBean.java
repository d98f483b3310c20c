/*
 * Holds one credit record as a plain mutable bean that implements ICredit. Each property is a
 * private field read and written directly by its getter and setter, with no checks, copies or
 * defaults. Every object field therefore starts null, and callers must expect null from any getter
 * until it is set. The only logic is isExpiredOrInactive, which works out expiry from creditStatus
 * and endDate at a given instant. The class is marked @EncodableClass and Serializable, and its
 * fixed serialVersionUID keeps serialized forms readable across compatible field changes.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.Date;
import java.util.Set;

@EncodableClass
public class CreditBean implements ICredit {

    /** generated serialVersionUID */
    private static final long serialVersionUID = -498380150424443105L;

    /**
     * Identifier in MetaId form, kept apart from the numeric creditIdLong; both are set
     * independently.
     */
    private MetaId metaId;

    /**
     * Numeric credit id; its accessors take and return a boxed Long, so null means unset.
     */
    private Long creditIdLong;

    private Long ownerId;

    private Date creationDate;

    private CreditTypeEnum creditType;

    /**
     * Single family id behind the deprecated getFamilyId and setFamilyId; familyIds is the set
     * form, and the two are never synchronized.
     */
    private Long familyId;

    /**
     * familyIds: defined when creditType is a familly type
     */
    private Set<Long> familyIds;

    private Date startDate;

    private Date endDate;

    private String text;

    /**
     * Numeric value of the credit as a boxed Long; nothing here ties it to creditType or checks
     * its sign.
     */
    private Long value;

    private CreditAutoRenewType autoRenewType;

    private CreditPaymentTypeEnum paymentType;

    /**
     * Read by isExpiredOrInactive: any value other than ACTIVE, null included, makes the credit
     * count as inactive.
     */
    private CreditStatusEnum creditStatus;

    private String paymentKey;

    private String paymentReceipt;

    /**
     * Kept as text, unlike value, which is a Long; no parsing happens here.
     */
    private String paymentValue;

    private Date paymentDate;

    /**
     * Status code held as a boxed Integer; paymentOriginalStatus holds an earlier code beside it.
     */
    private Integer paymentStatus;

    /**
     * only BE side: usually null, set when record is migrated after a status change
     */
    private Integer paymentOriginalStatus;

    private Date paymentStatusActiveDate;

    private String regionCode;

    private String paymentSKU;

    private String paymentSubSKU;

    private CreditTypeOfPeriodEnum periodType;

    private Date paymentCancelDate;

    /**
     * Cancellation reason and survey answer are boxed Integer codes, and
     * paymentCancelReasonSurveyCustom holds free text beside them.
     */
    private Integer paymentCancelReason;

    private Integer paymentCancelReasonSurvey;

    private String paymentCancelReasonSurveyCustom;

    /**
     * Finer status detail held alongside creditStatus; isExpiredOrInactive does not look at it.
     */
    private CreditStatusDetailEnum creditStatusDetail;

    @Override
    public Long getCreditIdLong() {
        return this.creditIdLong;
    }

    @Override
    public void setCreditIdLong(Long creditId) {
        this.creditIdLong = creditId;
    }

    @Override
    public Long getOwnerId() {
        return this.ownerId;
    }

    @Override
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public Date getCreationDate() {
        return this.creationDate;
    }

    @Override
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public CreditTypeEnum getCreditType() {
        return this.creditType;
    }

    @Override
    public void setCreditType(CreditTypeEnum creditType) {
        this.creditType = creditType;
    }

    @Override
    @Deprecated(since="2014/07/22")
    public Long getFamilyId() {
        return this.familyId;
    }

    @Override
    @Deprecated(since="2014/07/22")
    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    @Override
    public Set<Long> getFamilyIds() {
        return this.familyIds;
    }

    /**
     * Stores the caller's set itself, so later changes to that set show through getFamilyIds.
     */
    @Override
    public void setFamilyIds(Set<Long> familyIds) {
        this.familyIds = familyIds;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    /**
     * Dates are stored by reference as well, so changing the passed Date afterwards also changes
     * this credit's value.
     */
    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public Long getValue() {
        return this.value;
    }

    @Override
    public void setValue(Long value) {
        this.value = value;
    }

    @Override
    public CreditAutoRenewType getAutoRenewType() {
        return this.autoRenewType;
    }

    @Override
    public void setAutoRenewType(CreditAutoRenewType autoRenewType) {
        this.autoRenewType = autoRenewType;
    }

    @Override
    public CreditPaymentTypeEnum getPaymentType() {
        return this.paymentType;
    }

    @Override
    public void setPaymentType(CreditPaymentTypeEnum paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public CreditStatusEnum getCreditStatus() {
        return this.creditStatus;
    }

    @Override
    public void setCreditStatus(CreditStatusEnum creditStatus) {
        this.creditStatus = creditStatus;
    }

    @Override
    public String getPaymentKey() {
        return this.paymentKey;
    }

    @Override
    public void setPaymentKey(String paymentKey) {
        this.paymentKey = paymentKey;
    }

    @Override
    public String getPaymentReceipt() {
        return this.paymentReceipt;
    }

    @Override
    public void setPaymentReceipt(String paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    @Override
    public String getPaymentValue() {
        return this.paymentValue;
    }

    @Override
    public void setPaymentValue(String paymentValue) {
        this.paymentValue = paymentValue;
    }

    @Override
    public Date getPaymentDate() {
        return this.paymentDate;
    }

    @Override
    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    @Override
    public Integer getPaymentStatus() {
        return this.paymentStatus;
    }

    @Override
    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    @Override
    public Integer getPaymentOriginalStatus() {
        return paymentOriginalStatus;
    }

    @Override
    public void setPaymentOriginalStatus(Integer paymentOriginalStatus) {
        this.paymentOriginalStatus = paymentOriginalStatus;
    }

    @Override
    public Date getPaymentStatusActiveDate() {
        return this.paymentStatusActiveDate;
    }

    @Override
    public void setPaymentStatusActiveDate(Date paymentStatusActiveDate) {
        this.paymentStatusActiveDate = paymentStatusActiveDate;
    }

    @Override
    public MetaId getMetaId() {
        return metaId;
    }

    @Override
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }

    @Override
    public String getPaymentSKU() {
        return this.paymentSKU;
    }

    @Override
    public void setPaymentSKU(String paymentSKU) {
        this.paymentSKU = paymentSKU;
    }

    @Override
    public String getPaymentSubSKU() {
        return paymentSubSKU;
    }

    @Override
    public void setPaymentSubSKU(String paymentSubSKU) {
        this.paymentSubSKU = paymentSubSKU;
    }

    /**
     * True when creditStatus is not ACTIVE, or when endDate is set and strictly before
     * currentDate. For an ACTIVE credit ending at 10:00, a check at 10:01 gives true and a check
     * at exactly 10:00 gives false, because Date.before is strict. A null endDate means the credit
     * never expires by date. currentDate is used only for an ACTIVE credit with an endDate, and a
     * null currentDate there throws NullPointerException.
     */
    @Override
    public boolean isExpiredOrInactive(final Date currentDate) {
        return (this.getCreditStatus() != CreditStatusEnum.ACTIVE)
                || ((this.getEndDate() != null) && this.getEndDate().before(currentDate));
    }

    @Override
    public CreditStatusDetailEnum getCreditStatusDetail() {
        return creditStatusDetail;
    }

    @Override
    public void setCreditStatusDetail(CreditStatusDetailEnum creditStatusDetail) {
        this.creditStatusDetail = creditStatusDetail;
    }

    @Override
    public CreditTypeOfPeriodEnum getPeriodType() {
        return periodType;
    }

    @Override
    public void setPeriodType(CreditTypeOfPeriodEnum periodType) {
        this.periodType = periodType;
    }

    @Override
    public Date getPaymentCancelDate() {
        return paymentCancelDate;
    }

    @Override
    public void setPaymentCancelDate(Date paymentCancelDate) {
        this.paymentCancelDate = paymentCancelDate;
    }


    @Override
    public Integer getPaymentCancelReason() {
        return paymentCancelReason;
    }

    @Override
    public void setPaymentCancelReason(Integer paymentCancelReason) {
        this.paymentCancelReason = paymentCancelReason;
    }

    @Override
    public Integer getPaymentCancelReasonSurvey() {
        return paymentCancelReasonSurvey;
    }

    @Override
    public void setPaymentCancelReasonSurvey(Integer paymentCancelReasonSurvey) {
        this.paymentCancelReasonSurvey = paymentCancelReasonSurvey;
    }

    @Override
    public String getPaymentCancelReasonSurveyCustom() {
        return paymentCancelReasonSurveyCustom;
    }

    @Override
    public void setPaymentCancelReasonSurveyCustom(String paymentCancelReasonSurveyCustom) {
        this.paymentCancelReasonSurveyCustom = paymentCancelReasonSurveyCustom;
    }

    @Override
    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        // Lists the fields up to paymentStatus only. paymentOriginalStatus,
        // paymentStatusActiveDate, regionCode, the SKUs, periodType, the cancel fields and
        // creditStatusDetail never appear in the output.
        return "CreditBean [metaId=" + metaId
                + ", creditIdLong=" + creditIdLong
                + ", ownerId=" + ownerId
                + ", creationDate=" + creationDate
                + ", creditType=" + creditType
                + ", familyId=" + familyId
                + ", familyIds=" + familyIds
                + ", startDate=" + startDate
                + ", endDate=" + endDate
                + ", text=" + text
                + ", value=" + value
                + ", autoRenewType=" + autoRenewType
                + ", paymentType=" + paymentType
                + ", creditStatus=" + creditStatus
                + ", paymentKey=" + paymentKey
                + ", paymentReceipt=" + paymentReceipt
                + ", paymentValue=" + paymentValue
                + ", paymentDate=" + paymentDate
                + ", paymentStatus=" + paymentStatus
                + "]";
    }


}
