package com.dranero.fiz.api.account;

/**
 * Values for ApplicationBlockedPopupBean.buttonAction, which is encoded as non-nullable.
 */
public enum ApplicationBlockedPopupActionEnum {
	URL, CLOSE, STORE, 
	/**
	 * customer code can load unkwnon value by bucket
	 */
	SOMETHING_ELSE
}
