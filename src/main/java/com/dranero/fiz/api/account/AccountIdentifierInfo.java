/*
 * Mutable encodable bean holding a typed account identifier: the value sent, the value as first
 * given, an optional country code and a format-validity flag. Both typed constructors copy value
 * into originalValue, so the two match until a setter changes one of them.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MaxLength;

/**
 * Bean encapsulating a phoneNumber or Email sent by backend to ask confirmation to the user.
 * 
 */
@EncodableClass
public class AccountIdentifierInfo {

	private Boolean isValid;
	private AccountIdentifierTypeEnum type;
	private String value;// phoneNumber in E164 format
	private String originalValue;// phoneNumber in format typed by user
	private String countryCode;

	public AccountIdentifierInfo() {
	}

	public AccountIdentifierInfo(AccountIdentifierTypeEnum type, String value, String countryCode) {
		this.type = type;
		this.value = value;
		this.originalValue = value;
		this.countryCode = countryCode;
	}

	/**
	 * Same as the three-argument constructor except that countryCode stays null.
	 */
	public AccountIdentifierInfo(AccountIdentifierTypeEnum type, String value) {
		this.type = type;
		this.value = value;
		this.originalValue = value;
	}

	public AccountIdentifierTypeEnum getType() {
		return type;
	}

	@Encodable
	public void setType(AccountIdentifierTypeEnum type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.Identifier_Value)
	public void setValue(String value) {
		this.value = value;
	}

	public String getCountryCode() {
		return countryCode;
	}

	@Encodable(isNullable = true)
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getOriginalValue() {
		return originalValue;
	}

	@Encodable(isNullable = true)
	public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}

	/**
	 * May return null when the flag was never set, so unboxing it to boolean would throw a
	 * NullPointerException.
	 */
	public Boolean isFormatCorrect() {
		return isValid;
	}

	public void setFormatCorrect(Boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public String toString() {
		return "AccountIdentifierInfo [type=" + type + ", value=" + value + ", originalValue=" + originalValue + ", countryCode=" + countryCode + ", isValid=" + isValid + "]";
	}
}
