/*
 * Values held by PremiumPopupBean's type field and set through its setType.
 */
package com.dranero.fiz.api.account;

public enum PremiumPopupTypeEnum {
	PROMO_YEARLY_50,
	SOMETHING_ELSE
}
