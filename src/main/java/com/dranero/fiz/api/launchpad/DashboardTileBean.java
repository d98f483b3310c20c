/*
 * Describes one dashboard tile, adding a section type, premium and read-only flags and two sort
 * positions to the inherited meta id and active flag. The full constructor derives the meta id
 * from the section. The no-argument constructor leaves every field at its default for the setters
 * to fill.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.ISortableByIndex;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

@EncodableClass(id=11000)
public class DashboardTileBean extends DashboardTileInputBean implements IHasMetaId, ISortableByIndex {

	private SectionEnum type;
	private boolean premium;
	private boolean readonly;
	private long sortingIndex;
	private long sortingExploreIndex;

	public DashboardTileBean() {}
	public DashboardTileBean(SectionEnum type, boolean premium, boolean readonly, boolean active, long sortingIndex, long sortingExploreIndex) {
		// The id number is the section's ordinal, so the third SectionEnum constant gives id 2.
		// Reordering the enum changes the ids of existing tiles, and a null type throws
		// NullPointerException here.
		super(new MetaId(MetaIdTypeEnum.dashboardTile, (long)type.ordinal()), active);
		
		this.type = type;
		this.premium = premium;
		this.readonly = readonly;
		this.sortingIndex = sortingIndex;
		this.sortingExploreIndex = sortingExploreIndex;
	}

	public SectionEnum getType() {
		return type;
	}
	@Encodable
	public void setType(SectionEnum type) {
		this.type = type;
	}
	
	public boolean isPremium() {
		return premium;
	}
	@Encodable
	public void setPremium(boolean premium) {
		this.premium = premium;
	}
	
	public boolean isReadonly() {
		return readonly;
	}
	@Encodable
	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}
	
	@Override
	public Long getSortingIndex() {
		// The long field is boxed on return, so this never yields null.
		return sortingIndex;
	}
	@Override
	@Encodable
	public void setSortingIndex(Long sortingIndex) {
		// Unboxing into the long field means a null argument throws NullPointerException.
		this.sortingIndex = sortingIndex;
	}
	
	public long getSortingExploreIndex() {
		return sortingExploreIndex;
	}
	@Encodable
	public void setSortingExploreIndex(long sortingExploreIndex) {
		this.sortingExploreIndex = sortingExploreIndex;
	}

}
