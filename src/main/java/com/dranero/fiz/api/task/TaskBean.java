/*
 * Extends the task input fields with the state a stored task carries: owner and family, comments,
 * completion, dates, assignee details, moods, last action, pictures and media, and a sort
 * position. Almost every member is a plain getter and setter pair, and most setters carry
 * @Encodable flags on nullability and the serverinput mark. The assignee set held here and the id
 * list inherited from TaskInputBean are separate fields that no code keeps in step, and
 * getAssigneeBean reads only the set.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasLastAction;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

@EncodableClass(id=-346040587)
public class TaskBean extends TaskInputBean implements ICommentable, IMoodable, IHasLastAction, IHasMedia {

	private static final long serialVersionUID = -1892565462082090335L;
	private Long accountId;
	private SortedSet<? extends IComment> comments;
	private Boolean complete;
	private Date completedDate;
	private Date creationDate;
	private Boolean editable;
	private Date  modifDate;
	private Set<AssigneeBean> assignee;
	private MetaId familyId;
	private List<CategoryDescriptor> oldCategories;
	/**
	 * Starts as an empty map, so a fresh task reports no moods; setMoodMap can replace it,
	 * including with null.
	 */
	private Map<Long, Set<MoodEnum>> moodMap = new HashMap<Long, Set<MoodEnum>>();
	/**
	 * Primitive, so it is never null; the setter maps a null argument to false.
	 */
	private boolean bestMoment = false;
	private boolean moodStarShortcut;
	private UserActionEnum lastAction;
	private Long lastActionAuthor;
	private Date lastActionDate;
	private URI[] pictureURIs;
	private List<? extends IMedia> medias;
	/**
	 * Primitive long, so an unset index reads as 0.
	 */
	private long sortingIndex;
	
	public TaskBean() {
		super();
	}
	
	public Long getAccountId() {
		return accountId;
	}

	@Encodable(serverinput=false, isNullable=true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Boolean getComplete() {
		return complete;
	}
	@Encodable(isNullable=true)
	public void setComplete(Boolean complete) {
		this.complete = complete;
	}

	public Date getModifDate() {
		return modifDate;
	}
	/**
	 * No isNullable flag here, unlike the creation and completion date setters.
	 */
	@Encodable(serverinput=false)
	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	@Encodable(serverinput=false, isNullable=true)
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Set<AssigneeBean> getAssignee() {
		return assignee;
	}

	@Encodable(isNullable=true, isExtends=true)
	public void setAssignee(Set<AssigneeBean> assignee) {
		this.assignee = assignee;
	}
	
	@Override
	public List<Long> getAssigneeIds() {
		return super.getAssigneeIds();
	}
	
	/**
	 * Re-declared only to give the inherited setter isExtends=true; the ids are still stored in
	 * TaskInputBean's list.
	 */
	@Override
	@Encodable(isNullable=true, isExtends=true)
	public void setAssigneeIds(List<Long> accountIds) {
		super.setAssigneeIds(accountIds);
	}

	@Override
	public SortedSet<? extends IComment> getComments() {
		return comments;
	}

	@Override
	@Encodable(isNullable=true, serverinput=false)
	public void setComments(SortedSet<? extends IComment> comments) {
		this.comments = comments;
	}

	/**
	 * Backed by the oldCategories field, which is separate from the inherited task category id.
	 */
	@Deprecated(since="2022/01/01")
	public List<CategoryDescriptor> getCategories() {
		return oldCategories;
	}

	@Deprecated(since="2022/01/01")
	@Encodable(isNullable=true)
	public void setCategories(List<CategoryDescriptor> categories) {
		this.oldCategories = categories;
	}

	public Boolean getEditable() {
		return editable;
	}
	
	@Encodable(isNullable=true, serverinput=false)
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public MetaId getFamilyId() {
		return familyId;
	}
	
	@Encodable(serverinput=false)
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return this.moodMap;
	}

	/**
	 * @see IMoodable#setMoodMap(Map)
	 */
	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	@Override
	public Boolean getBestMoment() {
		return bestMoment;
	}

	@Override
	public void setBestMoment(Boolean bestMoment) {
		// Boolean.TRUE.equals turns both null and false into false, so setBestMoment(null) stores
		// false.
		this.bestMoment = Boolean.TRUE.equals(bestMoment);
	}

	@Override
	public Boolean isMoodStarShortcut() {
		return this.moodStarShortcut;
	}

	/**
	 * The argument is unboxed into a primitive field, so callers must pass a non-null value.
	 */
	@Override
	public void setMoodStarShortcut(Boolean moodStarShortcut) {
		this.moodStarShortcut = moodStarShortcut;
	}

	@Override
	public UserActionEnum getLastAction() {
		return this.lastAction;
	}
	
	@Override
	public void setLastAction(UserActionEnum action) {
		this.lastAction = action;
	}

	@Override
	public Date getLastActionDate() {
		return lastActionDate;
	}

	@Override
	public void setLastActionDate(Date lastActionDate) {
		this.lastActionDate = lastActionDate;	
	}

	@Override
	public Long getLastActionAuthor() {
		return this.lastActionAuthor;
	}

	@Override
	public void setLastActionAuthor(Long lastActionAuthor) {
		this.lastActionAuthor = lastActionAuthor;
		
	}

	@Override
	public URI[] getPictureURIs() {
		return this.pictureURIs;
	}

	@Override
	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
		
	}

	@Override
	public List<? extends IMedia> getMedias() {
		return medias;
	}

	@Override
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	
	}

	public long getSortingIndex() {
		return sortingIndex;
	}

	/**
	 * No isNullable flag, and the parameter is a primitive long.
	 */
	@Encodable
	public void setSortingIndex(long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}
	
	/**
	 * Linear scan of the assignee set that compares each bean's account id with equals; it returns
	 * the first match, or null when none matches. The set must be non-null, since the loop
	 * iterates it directly.
	 */
	public AssigneeBean getAssigneeBean(Long accountId) {
		Set<AssigneeBean> assignees = this.getAssignee();
		for(AssigneeBean bean : assignees) {
			if(bean.getAccountId().equals(accountId)) {
				return bean;
			}
		}
		return null;
	}

	public Date getCompletedDate() {
		return completedDate;
	}

	/**
	 * Completion date is stored independently of the complete flag; setting one does not update
	 * the other.
	 */
	@Encodable(serverinput=false, isNullable=true)
	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}

	
	
}
