package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.Objects;

/**
 * A member a task is assigned to. Identity rests on accountId alone, so a set holds each member
 * once.
 */
@EncodableClass(id = 1582879441)
public class AssigneeBean implements Serializable
{
	private static final long serialVersionUID = -3207437925301569311L;

	private Long accountId;

	public AssigneeBean()
	{
	}

	public Long getAccountId()
	{
		return accountId;
	}

	@Encodable
	public void setAccountId(Long accountId)
	{
		this.accountId = accountId;
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(accountId);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof AssigneeBean))
			return false;
		return Objects.equals(accountId, ((AssigneeBean) obj).accountId);
	}

	@Override
	public String toString()
	{
		return "AssigneeBean [accountId=" + accountId + "]";
	}
}
