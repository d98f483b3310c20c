/*
 * Groups what getExplore returns: a flag for whether the explore section is new, cover activities,
 * dashboard tiles, an optional token and a family meta id. Fields are filled only through setters,
 * since no constructor takes arguments.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Collection;

@EncodableClass(id=11002)
public class ExploreBean implements Serializable {
	
	private boolean exploreSectionNew;
	private Collection<LaunchpadActivityBean> covers;
	private Collection<DashboardTileBean> tiles;
	private String token;
	private MetaId familyId;
	
	public boolean isExploreSectionNew() {
		return exploreSectionNew;
	}
	@Encodable
	public void setExploreSectionNew(boolean exploreSectionNew) {
		this.exploreSectionNew = exploreSectionNew;
	}

	public Collection<LaunchpadActivityBean> getCovers() {
		return covers;
	}
	/**
	 * Stores the given collection itself without copying it, so later changes by the caller show
	 * through this bean; setTiles behaves the same way.
	 */
	@Encodable
	public void setCovers(Collection<LaunchpadActivityBean> covers) {
		this.covers = covers;
	}

	public Collection<DashboardTileBean> getTiles() {
		return tiles;
	}
	@Encodable
	public void setTiles(Collection<DashboardTileBean> tiles) {
		this.tiles = tiles;
	}

	public String getToken() {
		return token;
	}
	/**
	 * This is the only property in the class marked nullable.
	 */
	@Encodable(isNullable=true)
	public void setToken(String token) {
		this.token = token;
	}

	public MetaId getFamilyId() {
		return familyId;
	}
	@Encodable
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}
	
}
