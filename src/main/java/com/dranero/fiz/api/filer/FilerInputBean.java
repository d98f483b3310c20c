/*
 * Plain holder for a file's input values: id, client operation id, parent folder, color and name.
 * It implements IFilerInputBean. Its setters carry no @Encodable of their own, and IFilerInputBean
 * declares setMetaId with @Encodable(isNullable = true).
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

@EncodableClass(id = 75)
public class FilerInputBean implements IFilerInputBean
{
	private MetaId	metaId;
	private String	clientOpId;
	private MetaId	parentFolderId;
	private String	color;
	private String	name;

	/**
	 * No-argument constructor leaves every field null, so values must be set afterwards through
	 * the setters.
	 */
	public FilerInputBean()
	{
	}

	/**
	 * Stores each argument as given, with no checks.
	 */
	public FilerInputBean(MetaId metaId, String clientOpId, MetaId parentFolderId, String color, String name)
	{
		this.metaId = metaId;
		this.clientOpId = clientOpId;
		this.parentFolderId = parentFolderId;
		this.color = color;
		this.name = name;
	}

	@Override
	public MetaId getMetaId()
	{
		return metaId;
	}

	@Override
	public void setMetaId(MetaId metaId)
	{
		this.metaId = metaId;
	}

	@Override
	public String getClientOpId()
	{
		return clientOpId;
	}

	@Override
	public void setClientOpId(String clientOpId)
	{
		this.clientOpId = clientOpId;
	}

	@Override
	public MetaId getParentFolderId()
	{
		return parentFolderId;
	}

	@Override
	public void setParentFolderId(MetaId parentFolderId)
	{
		this.parentFolderId = parentFolderId;
	}

	@Override
	public String getColor()
	{
		return color;
	}

	@Override
	public void setColor(String color)
	{
		this.color = color;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}


}
