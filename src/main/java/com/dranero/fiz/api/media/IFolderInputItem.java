/*
 * Describes the editable fields of a folder-like item, namely its name, color and parent folder.
 * Default methods convert between MetaId values and plain Long object ids. The Long setters build
 * new MetaIds from the item's own id, so they need getMetaId to return an id that has an owner.
 * collectAllInside walks a flat list as a folder tree.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

import java.util.Optional;

import java.util.List;

import javax.annotation.Nullable;

public interface IFolderInputItem extends IHasMetaId {

	@Encodable(isNullable = true)
	public void setColor(String color);

	@Encodable(isNullable = true, maxUTF8length = 200)
	public void setName(String name);

	@Encodable(isNullable = true)
	public void setParentFolderId(MetaId parentFolderId);
	
	public String getColor();

	public String getName();

	public MetaId getParentFolderId();

	@Nullable
	default Long getParentFolderIdLongDb() {
		final MetaId mid = this.getParentFolderId();
		return mid==null ? null : mid.getObjectId();
	}

	default Optional<Long> getParentFolderIdLong() {
		return Optional.ofNullable(getParentFolderIdLongDb());
	}

	/**
	 * A non-null id becomes a folder MetaId under this item's owner; if this item has no id or no
	 * owner, the call does nothing.
	 */
	default void setParentFolderIdLongDb(final Long folderIdLongDb) {
		if (folderIdLongDb == null) {
			setParentFolderId(null);
		} else {
			final MetaId currentId = getMetaId();
			if (currentId != null && currentId.getOwnerId() != null) {
				setParentFolderId(new MetaId(MetaIdTypeEnum.folder, currentId.getOwnerId(), folderIdLongDb));
			}
		}
	}

	default Long getIdLong() {
		MetaId mid = this.getMetaId();
		return mid == null ? null : mid.getObjectId();
	}

	/**
	 * Keeps the current type and owner and replaces only the object id; without a current id and
	 * owner, the call does nothing.
	 */
	default void setIdLong(final Long id) {
		if (id == null) {
			setMetaId(null);
		} else {
			final MetaId currentId = getMetaId();
			if (currentId != null && currentId.getOwnerId() != null) {
				setMetaId(new MetaId(currentId.getType(), currentId.getOwnerId(), id));
			}
		}
	}
	
	/**
	 * Adds the item whose id equals folderId, then recurses into each item whose parent is
	 * folderId: with A(1), B(2, parent 1) and C(3, parent 2), collecting 1 yields A, B and C.
	 * folderId must be non-null.
	 */
	public static <T extends IFolderInputItem> void collectAllInside(final Long folderId, List<T> all, List<T> out) {
		for (final T f : all) {
			if ( folderId.equals(f.getIdLong()) ) { out.add(f);}
			if ( folderId.equals(f.getParentFolderIdLongDb()) ) { collectAllInside(f.getIdLong(), all, out); }
		}
	}
}
