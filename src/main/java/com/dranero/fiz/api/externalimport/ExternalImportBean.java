/*
 * Holds one external import record: its id, owning account, import type, free-text info, two
 * integer counters, creation date and rights. Each setter carries @Encodable, which marks the
 * property for the encoder. Every property except metaId and importType is flagged nullable. The
 * getters and setters only store and return fields, with no checks. compareTo orders beans by
 * creationDate, so sorting a list of them puts them in date order.
 */
package com.dranero.fiz.api.externalimport;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Date;

/**
 * Id under which the encoder registers this class.
 */
@EncodableClass(id = 3200)
public class ExternalImportBean implements IHasMetaId, Comparable<ExternalImportBean>, Serializable
{

	private static final long	serialVersionUID	= 1L;

	private MetaId				metaId;
	private Long				accountId;
	private ExternalImportTypeEnum	importType;
	private String				info;
	private Integer				created;
	private Integer				updated;
	private Date				creationDate;
	private FizRightBean		rights;

	@Override
	public MetaId getMetaId()
	{
		return metaId;
	}

	@Override
	@Encodable
	public
	void setMetaId(MetaId metaId)
	{
		this.metaId = metaId;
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

	public ExternalImportTypeEnum getImportType()
	{
		return importType;
	}

	@Encodable
	public void setImportType(ExternalImportTypeEnum importType)
	{
		this.importType = importType;
	}

	public String getInfo()
	{
		return info;
	}

	@Encodable(isNullable = true)
	public void setInfo(String info)
	{
		this.info = info;
	}

	public Integer getCreated()
	{
		return created;
	}

	@Encodable(isNullable = true)
	public void setCreated(Integer created)
	{
		this.created = created;
	}

	public Integer getUpdated()
	{
		return updated;
	}

	@Encodable(isNullable = true)
	public void setUpdated(Integer updated)
	{
		this.updated = updated;
	}

	public Date getCreationDate()
	{
		return creationDate;
	}

	@Encodable(isNullable = true)
	public void setCreationDate(Date creationDate)
	{
		this.creationDate = creationDate;
	}

	public FizRightBean getRights()
	{
		return rights;
	}

	@Encodable(isNullable = true)
	public void setRights(FizRightBean rights)
	{
		this.rights = rights;
	}

	@Override
	public int compareTo(ExternalImportBean bean)
	{
		// Delegates to Date.compareTo, so beans sort oldest first and equal dates give 0. Both
		// this bean and the argument need a non-null creationDate, otherwise a
		// NullPointerException is thrown.
		return creationDate.compareTo(bean.creationDate);
	}

}
