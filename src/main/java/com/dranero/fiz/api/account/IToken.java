package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.Date;

/**
 * A token sent by e-mail or SMS (invitation, validation, auto-login...). TokenBean implements it.
 */
@EncodableClass(id = -1410803736)
public interface IToken extends Serializable {

	long getTokenId();

	@Encodable
	void setTokenId(long tokenId);

	String getValue();

	void setValue(String value);

	TokenTypeEnum getType();

	@Encodable(isNullable = true)
	void setType(TokenTypeEnum type);

	Long getAccountIdentifierId();

	@Encodable(isNullable = true)
	void setAccountIdentifierId(Long accountIdentifierId);

	Long getFamilyId();

	@Encodable(isNullable = true)
	void setFamilyId(Long familyId);

	String getTokenRefId();

	void setTokenRefId(String tokenRefId);

	String getPersistentNameRef();

	@Encodable(isNullable = true)
	void setPersistentNameRef(String persistentNameRef);

	String getEmail();

	@Encodable(isNullable = true)
	void setEmail(String email);

	String getSms();

	@Encodable(isNullable = true)
	void setSms(String sms);

	Date getCreationDate();

	@Encodable(isNullable = true)
	void setCreationDate(Date creationDate);

	Date getExpirationDate();

	@Encodable(isNullable = true)
	void setExpirationDate(Date expirationDate);

	int getClickcount();

	@Encodable
	void setClickcount(int clickcount);

	Integer getClickMaxCount();

	@Encodable(isNullable = true)
	void setClickMaxCount(Integer clickMaxCount);

	MetaId getTokenRefMetaId();

	@Encodable(isNullable = true)
	void setTokenRefMetaId(MetaId tokenRefMetaId);

	Long getAccountId();

	@Encodable(isNullable = true)
	void setAccountId(Long accountId);

	PartnerTypeEnum getClientPartnerType();

	@Encodable(isNullable = true)
	void setClientPartnerType(PartnerTypeEnum clientPartnerType);

	Boolean isSmsInternational();

	@Encodable(isNullable = true)
	void setSmsInternational(Boolean smsInternational);
}
