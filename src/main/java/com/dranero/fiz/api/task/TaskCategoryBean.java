/*
 * Adds to a task category's input fields the data a stored category carries: owner and family ids,
 * rights, locale, a persistent id, a system category id and per-task-list display settings. The
 * per-list settings are two collections keyed by task list MetaId, one holding sort positions and
 * one naming lists where the category is hidden. It re-declares the inherited metaId setter and
 * marks it isNullable=false.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@EncodableClass(id=47)
public class TaskCategoryBean extends TaskCategoryInputBean {

	private static final long serialVersionUID = -1905507326156029807L;

	private Long accountId;
	private Long familyId;
	/**
	 * Maps a task list id to this category's position in that list, e.g. {listA -> 3}; it starts
	 * empty, and the setter replaces the whole map.
	 */
	private Map<MetaId, Long> sortingIndexByTaskList = new HashMap<MetaId, Long>();
	/**
	 * Ids of task lists in which this category is hidden; it is an ArrayList, so duplicate ids are
	 * not rejected.
	 */
	private Collection<MetaId> hiddenByTaskList = new ArrayList<MetaId>();
	private String locale;
	private Long initialSortingIndex;
	private Long persistentId;
	private FizRightBean rights;
	private Integer systemCategoryId;
	
	public TaskCategoryBean() {
		super();
	}

	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}
	
	@Override
	@Encodable(isExtends=true, isNullable=false)
	public void setMetaId(MetaId metaId) {
		super.setMetaId(metaId);
	}
	
	
	public Long getAccountId() {
		return accountId;
	}
	
	@Encodable(isNullable=true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public FizRightBean getRights() {
		return rights;
	}

	@Encodable(serverinput=false, isNullable=true)
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}


	public Long getPersistentId() {
		return persistentId;
	}

	public void setPersistentId(Long persistentId) {
		this.persistentId = persistentId;
	}

	public Long getFamilyId() {
		return familyId;
	}

	@Encodable
	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	public String getLocale() {
		return locale;
	}

	@Encodable(isNullable=true)
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Map<MetaId, Long> getSortingIndexByTaskList() {
		return sortingIndexByTaskList;
	}

	@Encodable
	public void setSortingIndexByTaskList(Map<MetaId, Long> sortingIndexByTaskList) {
		this.sortingIndexByTaskList = sortingIndexByTaskList;
	}

	public Collection<MetaId> getHiddenByTaskList() {
		return hiddenByTaskList;
	}

	@Encodable
	public void setHiddenByTaskList(Collection<MetaId> hiddenByTaskList) {
		this.hiddenByTaskList = hiddenByTaskList;
	}

	public Long getInitialSortingIndex() {
		return initialSortingIndex;
	}

	@Encodable
	public void setInitialSortingIndex(Long initialSortingIndex) {
		this.initialSortingIndex = initialSortingIndex;
	}

	public Integer getSystemCategoryId() {
		return systemCategoryId;
	}

	@Encodable(serverinput=false, isNullable=true)
	public void setSystemCategoryId(Integer systemCategoryId) {
		this.systemCategoryId = systemCategoryId;
	}
	
	/**
	 * Prints the parent's name, emoji and list type through getters; systemCategoryId and the
	 * inherited ids are left out.
	 */
	@Override
	public String toString() {
		return "TaskCategoryBean [accountId=" + accountId + ", rights=" + rights + ", familyId=" + familyId
				+ ", sortingIndexByTaskList=" + sortingIndexByTaskList + ", hiddenByTaskList=" + hiddenByTaskList
				+ ", locale=" + locale + ", initialSortingIndex=" + initialSortingIndex + ", persistentId="
				+ persistentId + ", getName()=" + getName() + ", getEmoji()=" + getEmoji() + ", getTasklistType()="+ getTaskListType() +"]";
	}

	
}
