/*
 * Holds the values passed to putFolder: name, emoji, id, color, parent folder, client operation
 * id, sharing settings, and display and sorting modes. Every setter carries @Encodable with
 * isNullable set, so any property may be left null. name and emoji also carry a UTF-8 length limit
 * from MaxLength. FolderBean extends this class and reuses its fields.
 */
package com.dranero.fiz.api.filer;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.ISharableByMember;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IFolderInputItem;

import java.util.StringJoiner;

import java.io.Serializable;
import java.util.Set;

@EncodableClass(id = 71)
public class FolderInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId, ISharableByMember, IFolderInputItem
{

	private static final long	serialVersionUID	= 2784742731764719472L;

	private String				name;
	private String				emoji;
	private MetaId				metaId;
	private String				color;
	private MetaId				parentFolderId;
	private String				clientOpId;
	/**
	 * Boxed, so it has three states: null, true or false.
	 */
	private Boolean				sharedToAll;
	/**
	 * Stored by reference: the constructor and setter keep the caller's set without copying it.
	 */
	private Set<Long>			sharedMemberIds;
	private FilerDisplayModeEnum filerDisplayMode;
	private FilerSortingEnum	filerSorting;


	/**
	 * Leaves all ten fields null, to be filled through the setters.
	 */
	public FolderInputBean()
	{
	}

	/**
	 * Takes eight of the ten fields; filerDisplayMode and filerSorting stay null until their
	 * setters run.
	 */
	public FolderInputBean(String name, String emoji, MetaId metaId, String color, MetaId parentFolderId,
			String clientOpId, Boolean sharedToAll, Set<Long> sharedMemberIds)
	{
		this.name = name;
		this.emoji = emoji;
		this.metaId = metaId;
		this.color = color;
		this.parentFolderId = parentFolderId;
		this.clientOpId = clientOpId;
		this.sharedToAll = sharedToAll;
		this.sharedMemberIds = sharedMemberIds;
	}

	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * The annotation caps the name's UTF-8 length at MaxLength.FOLDER_NAME.
	 */
	@Override
	@Encodable(isNullable = true, maxUTF8length = MaxLength.FOLDER_NAME)
	public void setName(String name)
	{
		this.name = name;
	}

	public String getEmoji()
	{
		return emoji;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.Emoji)
	public void setEmoji(String emoji)
	{
		this.emoji = emoji;
	}

	@Override
	public MetaId getMetaId()
	{
		return metaId;
	}

	/**
	 * Nullable here, while FolderBean overrides this setter to mark metaId non-nullable.
	 */
	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId)
	{
		this.metaId = metaId;
	}

	@Override
	public String getColor()
	{
		return color;
	}

	@Override
	@Encodable(isNullable = true)
	public void setColor(String color)
	{
		this.color = color;
	}

	@Override
	public String getClientOpId()
	{
		return clientOpId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setClientOpId(String clientOpId)
	{
		this.clientOpId = clientOpId;
	}

	@Override
	public MetaId getParentFolderId()
	{
		return this.parentFolderId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setParentFolderId(MetaId parentFolderId)
	{
		this.parentFolderId = parentFolderId;
	}

	/**
	 * Returns the boxed value, so a caller that unboxes it to boolean gets a NullPointerException
	 * when it was never set.
	 */
	@Override
	public Boolean isSharedToAll()
	{
		return sharedToAll;
	}

	@Override
	@Encodable(isNullable = true)
	public void setSharedToAll(Boolean sharedToAll)
	{
		this.sharedToAll = sharedToAll;
	}

	@Override
	public Set<Long> getSharedMemberIds()
	{
		return sharedMemberIds;
	}

	@Override
	@Encodable(isNullable = true)
	public void setSharedMemberIds(Set<Long> sharedMemberIds)
	{
		this.sharedMemberIds = sharedMemberIds;
	}


	public FilerDisplayModeEnum getFilerDisplayMode()
	{
		return filerDisplayMode;
	}
	@Encodable(isNullable = true)
	public void setFilerDisplayMode(FilerDisplayModeEnum filerDisplayMode)
	{
		this.filerDisplayMode = filerDisplayMode;
	}

	public FilerSortingEnum getFilerSorting()
	{
		return filerSorting;
	}
	@Encodable(isNullable = true)
	public void setFilerSorting(FilerSortingEnum filerSorting)
	{
		this.filerSorting = filerSorting;
	}

	@Override
	public String toString()
	{
		// Prints eight fields; filerDisplayMode and filerSorting are not included.
		return new StringJoiner(", ", FolderInputBean.class.getSimpleName() + "[", "]")
				.add("name='" + name + "'")
				.add("emoji='" + emoji + "'")
				.add("metaId=" + metaId)
				.add("color='" + color + "'")
				.add("parentFolderId=" + parentFolderId)
				.add("clientOpId='" + clientOpId + "'")
				.add("sharedToAll=" + sharedToAll)
				.add("sharedMemberIds=" + sharedMemberIds)
				.toString();
	}
}
