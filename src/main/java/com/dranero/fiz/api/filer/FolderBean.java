/*
 * Folder as returned by the filer API. It extends FolderInputBean with an owner account, rights, a
 * family id and a modification date. The inherited metaId accessors are re-exposed only to change
 * their @Encodable flags. toString prints the extra fields before the parent's text.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IFolderItem;

import java.util.Date;

@EncodableClass(id = 72)
public class FolderBean extends FolderInputBean implements IFolderItem
{

	private static final long	serialVersionUID	= 4163268620986551593L;

	private Long				accountId;
	private FizRightBean		rights;
	private Long				familyId;
	private Date				filerModifDate;

	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}

	/**
	 * Overridden only to mark metaId non-nullable and set isExtends; the parent setter marks it
	 * nullable.
	 */
	@Override
	@Encodable(isExtends = true, isNullable = false)
	public void setMetaId(MetaId id) {
		super.setMetaId(id);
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
	public FizRightBean getRights()
	{
		return rights;
	}

	@Override
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights)
	{
		this.rights = rights;
	}


	public Long getFamilyId()
	{
		return familyId;
	}

	@Encodable()
	public void setFamilyId(Long familyId)
	{
		this.familyId = familyId;
	}

	@Override
	public Date getFilerModifDate() {
		return filerModifDate;
	}
	@Override
	public void setFilerModifDate(Date filerModifDate) {
		this.filerModifDate = filerModifDate;
	}

	@Override
	public String toString() {
		// filerModifDate is left out of this text.
		return "FolderBean{" +
				"accountId=" + accountId +
				", rights=" + rights +
				", familyId=" + familyId +
				"} " + super.toString();
	}
}
