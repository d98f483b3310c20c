package com.dranero.fiz.api.addressbook;

/**
 * Kind of a contact device (phone number, e-mail...). The declaration order is the order of the
 * devicesTypes label array used by the member edit screen (it indexes values()).
 */
public enum DeviceTypeEnum {
	EMAIL,
	PHONE,
	PHONE_HOME,
	PHONE_WORK,
	MOBILE,
	FAX_HOME,
	FAX_WORK,
	PAGER,
	OTHER,
	SOMETHING_ELSE
}
