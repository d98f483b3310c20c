/*
 * Token record behind IToken: plain fields with accessors, plus a MetaId view over the string
 * field tokenRefId. getTokenRefMetaId and setTokenRefMetaId share that one field with
 * getTokenRefId and setTokenRefId, so a write through either pair is seen by both. The remaining
 * accessors store and return values without checks.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.util.Date;

@EncodableClass
public class TokenBean implements IToken {
	private static final long serialVersionUID = 3858208747868697276L;

	/**
	 * Primitive, so an unset id reads as 0 rather than null, unlike the boxed ids below.
	 */
	private long tokenId;
	private String value;
	private TokenTypeEnum type;
	private Long accountIdentifierId;
	private Long familyId;
	private String tokenRefId;
	private String email;
	private String sms;
	private Date creationDate;
	private Date expirationDate;
	/**
	 * clickcount is a primitive starting at 0, while clickMaxCount is boxed and may be null;
	 * nothing in this class compares them.
	 */
	private int clickcount;
	private Integer clickMaxCount;
	private String persistentNameRef;
	private Long accountId;
	private PartnerTypeEnum clientPartnerType;
	private Boolean smsInternational;
	
	@Override
	public long getTokenId() {
		return tokenId;
	}
	@Override
	public void setTokenId(long tokenId) {
		this.tokenId = tokenId;
	}
	@Override
	public String getValue() {
		return value;
	}
	@Override
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public TokenTypeEnum getType() {
		return type;
	}
	@Override
	public void setType(TokenTypeEnum type) {
		this.type = type;
	}
	@Override
	public Long getAccountIdentifierId() {
		return accountIdentifierId;
	}
	@Override
	public void setAccountIdentifierId(Long accountLoginInfoBeanId) {
		this.accountIdentifierId = accountLoginInfoBeanId;
	}
	@Override
	public Long getFamilyId() {
		return familyId;
	}
	@Override
	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}
	@Override
	public String getTokenRefId() {
		return tokenRefId;
	}
	@Override
	public void setTokenRefId(String tokenRefId) {
		this.tokenRefId = tokenRefId;
	}
	@Override
	public String getPersistentNameRef() {
		return persistentNameRef;
	}
	@Override
	public void setPersistentNameRef(String persistentNameRef) {
		this.persistentNameRef = persistentNameRef;
	}
	@Override
	public String getEmail() {
		return email;
	}
	@Override
	public void setEmail(String email) {
		this.email = email;
	}
	@Override
	public String getSms() {
		return sms;
	}
	@Override
	public void setSms(String sms) {
		this.sms = sms;
	}
	@Override
	public Date getCreationDate() {
		return creationDate;
	}
	@Override
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	@Override
	public Date getExpirationDate() {
		return expirationDate;
	}
	@Override
	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
	@Override
	public int getClickcount() {
		return clickcount;
	}
	@Override
	public void setClickcount(int clickcount) {
		this.clickcount = clickcount;
	}
	@Override
	public Integer getClickMaxCount() {
		return clickMaxCount;
	}
	@Override
	public void setClickMaxCount(Integer clickMaxCount) {
		this.clickMaxCount = clickMaxCount;
	}
	@Override
	public MetaId getTokenRefMetaId() {
		// With no reference stored, null is returned and no parsing is tried.
		if (tokenRefId == null)
			return null;
		// Parsed again on each call, with no caching, so the result always follows the current
		// tokenRefId.
		return MetaId.parse(tokenRefId, false);
	}

	@Override
	public void setTokenRefMetaId(MetaId tokenRefMetaId) {
		// Stores the MetaId's string form. A later getTokenRefMetaId gets the same id back only if
		// MetaId.parse reads that form; null clears the reference.
		this.tokenRefId = tokenRefMetaId == null ? null : tokenRefMetaId.toString();
	}
	@Override
	public Long getAccountId() {
		return accountId;
	}
	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	@Override
	public PartnerTypeEnum getClientPartnerType() {
		return clientPartnerType;
	}
	@Override
	public void setClientPartnerType(PartnerTypeEnum clientPartnerType) {
		this.clientPartnerType = clientPartnerType;
	}
	/**
	 * Boxed despite the is- prefix, so it may return null when never set.
	 */
	@Override
	public Boolean isSmsInternational() {
		return smsInternational;
	}
	@Override
	public void setSmsInternational(Boolean smsInternational) {
		this.smsInternational = smsInternational;
	}
}
