package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * A meal slot (a date and a meal type) as the server returns it: the input fields plus the member
 * who created it.
 */
@EncodableClass(id = 8006)
public class MealBean extends MealInputBean
{
	private static final long serialVersionUID = -152370951146342812L;

	private Long accountId;

	public MealBean()
	{
	}

	public Long getAccountId()
	{
		return accountId;
	}

	@Encodable(isNullable = true)
	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	@Override
	public String toString()
	{
		return "MealBean [accountId=" + accountId + "]";
	}
}
