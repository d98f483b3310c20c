package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Bean form of IAccountIdentifier (an e-mail, phone number or login of an account).
 */
@EncodableClass(id = 867089326)
public class AccountIdentifierBean implements IAccountIdentifier {

	private Long accountIdentifierId;
	private AccountIdentifierTypeEnum typeEnum;
	private Boolean validated;
	private String value;
	private PartnerTypeEnum verifiedPartner;

	public AccountIdentifierBean() {
	}

	public AccountIdentifierBean(AccountIdentifierTypeEnum typeEnum, String value) {
		this.typeEnum = typeEnum;
		this.value = value;
	}

	@Override
	public Long getAccountIdentifierId() {
		return accountIdentifierId;
	}

	@Override
	public void setAccountIdentifierId(Long accountIdentifierId) {
		this.accountIdentifierId = accountIdentifierId;
	}

	@Override
	public AccountIdentifierTypeEnum getTypeEnum() {
		return typeEnum;
	}

	@Override
	public void setTypeEnum(AccountIdentifierTypeEnum typeEnum) {
		this.typeEnum = typeEnum;
	}

	@Override
	public Boolean getValidated() {
		return validated;
	}

	@Override
	public void setValidated(Boolean validated) {
		this.validated = validated;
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
	public PartnerTypeEnum getVerifiedPartner() {
		return verifiedPartner;
	}

	@Override
	public void setVerifiedPartner(PartnerTypeEnum verifiedPartner) {
		this.verifiedPartner = verifiedPartner;
	}

	@Override
	public String toString() {
		return "AccountIdentifierBean [id=" + accountIdentifierId + ", type=" + typeEnum + ", value=" + value + ", validated=" + validated + "]";
	}
}
