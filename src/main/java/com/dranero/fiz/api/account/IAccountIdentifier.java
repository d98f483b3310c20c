/*
 * Describes one identifier attached to an account as a Serializable encodable bean: its id, type,
 * value, validation flag and an optional verifying partner. Only the setters carry @Encodable.
 * They map id to "id" and type to "type", cap value at MaxLength.Identifier_Value UTF-8 bytes and
 * mark verifiedPartner nullable.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MaxLength;

import java.io.Serializable;

@EncodableClass
public interface IAccountIdentifier extends Serializable {

	public abstract Long getAccountIdentifierId();

	public abstract AccountIdentifierTypeEnum getTypeEnum();

	public abstract Boolean getValidated();

	public abstract String getValue();

	public abstract PartnerTypeEnum getVerifiedPartner();

	@Encodable("id")
	public abstract void setAccountIdentifierId(Long accountIdentifierId);

	@Encodable("type")
	public abstract void setTypeEnum(AccountIdentifierTypeEnum typeEnum);

	@Encodable()
	public abstract void setValidated(Boolean validated);

	@Encodable(maxUTF8length = MaxLength.Identifier_Value)
	public abstract void setValue(String value);

	@Encodable(isNullable = true)
	public abstract void setVerifiedPartner(PartnerTypeEnum verifiedPartner);

}
