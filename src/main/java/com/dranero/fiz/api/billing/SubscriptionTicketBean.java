package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import java.io.Serializable;

/**
 * Answer of a store receipt check: whether the receipt is valid and the account state after it.
 */
@EncodableClass(id = 171587235)
public class SubscriptionTicketBean implements Serializable {

	private static final long serialVersionUID = -2155044242747779381L;

	private Boolean receiptValid;
	private AccountStateBean accountState;

	public Boolean getReceiptValid() {
		return receiptValid;
	}

	@Encodable(isNullable = true)
	public void setReceiptValid(Boolean receiptValid) {
		this.receiptValid = receiptValid;
	}

	public AccountStateBean getAccountState() {
		return accountState;
	}

	@Encodable(isNullable = true)
	public void setAccountState(AccountStateBean accountState) {
		this.accountState = accountState;
	}
}
