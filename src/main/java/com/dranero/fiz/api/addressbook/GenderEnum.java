package com.dranero.fiz.api.addressbook;

/**
 * Gender of a person or contact.
 */
public enum GenderEnum {
	MASCULINE,
	FEMININE,
	SOMETHING_ELSE
}
