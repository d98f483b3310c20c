/*
 * Holds one task list's data for the ITaskList contract as a mutable bean, and most methods read
 * or replace a single field with no checks or copying. Collections and arrays go in and come out
 * as the same references, so changes made through a getter's result show in the bean. Three
 * Boolean setters (mood star shortcut, best moment, alexa) write into primitive booleans and
 * ignore null, so those getters never return null. Every other Boolean, Integer, Long and
 * reference field starts as null, except the mood map and comments, which start empty.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The annotation names ITaskList rather than this class as the type for dynamic encoding.
 */
@EncodableClass(useForDynamicEncoding = ITaskList.class)
public class TaskListBean implements ITaskList {

	private static final long serialVersionUID = 7911385671003964652L;

	private MetaId metaId;
	private Long accountId;
	private String name;
	private FizRightBean rights;
	private Boolean sharedToAll;
	private Set<Long> sharedMemberIds;
	private Date modifDate;
	private Long systemId;
	private MetaId familyId;
	/**
	 * Starts as an empty HashMap, so getMoodMap returns non-null until setMoodMap(null) is called;
	 * the keys are Long ids mapped to sets of MoodEnum.
	 */
	private Map<Long, Set<MoodEnum>> moodMap = new HashMap<>();
	/**
	 * Primitive fields: bestMoment and moodStarShortcut default to false, and their Boolean
	 * getters autobox them.
	 */
	private boolean bestMoment = false;
	private boolean moodStarShortcut;
	private UserActionEnum lastAction;
	private Date lastActionDate;
	private Long lastActionAuthor;
	private String clientOpId;
	/**
	 * A TreeSet keeps its elements in natural order, so each comment must be Comparable or adding
	 * it fails; through this wildcard type, elements can only be swapped in as a whole set via
	 * setComments.
	 */
	private SortedSet<? extends IComment> comments = new TreeSet<>();
	private String emoji;
	private Integer remainingTaskNumber;
	private Integer totalTaskNumber;
	private String description;
	private Long suggestedId;
	private URI[] pictureURIs;
	private FizFile[] inputFile;
	private String color;
	private Date creationDate;
	private Boolean completedHidden;
	private TaskSortingEnum taskSorting;
	/**
	 * Primitive, so an unset bean reports false from getEditable rather than null.
	 */
	private boolean editable;
	private TaskListTypeEnum taskListType;
	private Long sortingIndex;
	private Long pinSortingIndex;
	private Boolean taskCategoriesHidden;
	private boolean alexa;//no more used (2024/12/04)
	private List<? extends IMedia> medias;

	public TaskListBean() {
	}

	@Override
	public MetaId getMetaId() {
		return this.metaId;
	}

	@Override
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}


	@Override
	public Long getAccountId() {
		return this.accountId;
	}

	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public FizRightBean getRights() {
		return this.rights;
	}

	@Override
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	@Override
	public Boolean isSharedToAll() {
		return this.sharedToAll;
	}

	@Override
	public void setSharedToAll(Boolean sharedToAll) {
		this.sharedToAll = sharedToAll;
	}

	@Override
	public Set<Long> getSharedMemberIds() {
		return this.sharedMemberIds;
	}

	@Override
	public void setSharedMemberIds(Set<Long> sharedMemberIds) {
		this.sharedMemberIds = sharedMemberIds;
	}

	@Override
	public Long getSystemId() {
		return this.systemId;
	}

	@Override
	public void setSystemId(Long systemId) {
		this.systemId = systemId;
	}

	public Date getModifDate() {
		return modifDate;
	}

	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	/**
	 * Autoboxed from the primitive field, so the result is always true or false.
	 */
	@Override
	public Boolean isMoodStarShortcut() {
		return this.moodStarShortcut;
	}

	@Override
	public void setMoodStarShortcut(Boolean moodStarShortcut) {
		// A null argument leaves the field unchanged: after setMoodStarShortcut(true) then
		// setMoodStarShortcut(null), the getter still returns true.
		if (moodStarShortcut != null) {
			this.moodStarShortcut = moodStarShortcut;
		}
	}

	@Override
	public UserActionEnum getLastAction() {
		return this.lastAction;
	}

	@Override
	public void setLastAction(UserActionEnum lastAction) {
		this.lastAction = lastAction;
	}

	@Override
	public Date getLastActionDate() {
		return this.lastActionDate;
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
	public String getClientOpId() {
		return this.clientOpId;
	}

	@Override
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	/**
	 * Returns the live set that is stored, initially an empty TreeSet.
	 */
	@Override
	public SortedSet<? extends IComment> getComments() {
		return this.comments;
	}

	@Override
	public void setComments(SortedSet<? extends IComment> comments) {
		this.comments = comments;
	}

	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return this.moodMap;
	}

	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	@Override
	public Boolean getBestMoment() {
		return this.bestMoment;
	}

	@Override
	public void setBestMoment(Boolean bestMoment) {
		// Null is ignored here, as in setMoodStarShortcut, so the stored value stays false until a
		// non-null true arrives.
		if (bestMoment != null) {
			this.bestMoment = bestMoment;
		}
	}


	@Override
	public String getEmoji() {
		return emoji;
	}

	@Override
	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}

	@Override
	public Integer getRemainingTaskNumber() {
		return remainingTaskNumber;
	}

	@Override
	public void setRemainingTaskNumber(Integer remainingTaskNumber) {
		this.remainingTaskNumber = remainingTaskNumber;
	}

	@Override
	public Integer getTotalTaskNumber() {
		return totalTaskNumber;
	}

	@Override
	public void setTotalTaskNumber(Integer totalTaskNumber) {
		this.totalTaskNumber = totalTaskNumber;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Long getSuggestedId() {
		return suggestedId;
	}

	@Override
	public void setSuggestedId(Long suggestedId) {
		this.suggestedId = suggestedId;
	}

	/**
	 * The array is returned as stored, so writes to its elements change the bean.
	 */
	@Override
	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	@Override
	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	@Override
	public List<? extends IMedia> getMedias() {
		return this.medias;
	}

	@Override
	@Generator
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	@Override
	public FizFile[] getInputFile() {
		return this.inputFile;
	}

	@Override
	public void setInputFile(FizFile[] inputFile) {
		this.inputFile = inputFile;
	}

	@Override
	public String getColor() {
		return this.color;
	}

	@Override
	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public Date getCreationDate() {
		return this.creationDate;
	}

	@Override
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Unlike isMoodStarShortcut, this can return null when the value was never set.
	 */
	@Override
	public Boolean isCompletedHidden() {
		return this.completedHidden;
	}

	@Override
	public void setCompletedHidden(Boolean completedHidden) {
		this.completedHidden = completedHidden;
	}

	@Override
	public TaskSortingEnum getTaskSorting() {
		return this.taskSorting;
	}

	@Override
	public void setTaskSorting(TaskSortingEnum taskSorting) {
		this.taskSorting = taskSorting;
	}

	public boolean getEditable() {
		return this.editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public TaskListTypeEnum getTaskListType() {
		return this.taskListType;
	}

	@Override
	public void setTaskListType(TaskListTypeEnum taskListType) {
		this.taskListType = taskListType;
	}

	@Override
	public Long getSortingIndex() {
		return this.sortingIndex;
	}

	@Override
	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	@Override
	public Long getPinSortingIndex() {
		return this.pinSortingIndex;
	}

	@Override
	public void setPinSortingIndex(Long pinSortingIndex) {
		this.pinSortingIndex = pinSortingIndex;
	}

	@Override
	public Boolean isTaskCategoriesHidden() {
		return taskCategoriesHidden;
	}

	@Override
	public void setTaskCategoriesHidden(Boolean taskCategoriesHidden) {
		this.taskCategoriesHidden = taskCategoriesHidden;
	}

	@Override
	@Deprecated(since = "2024/12/04")
	public Boolean isAlexa() {
		return alexa;
	}

	@Override
	@Deprecated(since = "2024/12/04")
	public void setAlexa(Boolean alexa) {
		// Null leaves the primitive field at its current value, false by default.
		if (alexa != null) {
			this.alexa = alexa;
		}
	}

	@Override
	public String toString() {
		// Prints only some fields: the counts, description, pictures, media, files, colour, dates
		// past modifDate, sorting and type are left out, so two beans that differ only there print
		// the same text.
		return "TaskListBean [metaId=" + metaId + ", accountId=" + accountId + ", name=" + name + ", rights=" + rights
				+ ", sharedToAll=" + sharedToAll + ", sharedMemberIds=" + sharedMemberIds + ", modifDate=" + modifDate
				+ ", familyId=" + familyId + ", moodMap=" + moodMap + ", bestMoment=" + bestMoment + ", moodStarShortcut="
				+ moodStarShortcut + ", lastAction=" + lastAction + ", lastActionDate=" + lastActionDate + ", lastActionAuthor="
				+ lastActionAuthor + ", clientOpId=" + clientOpId + ", comments=" + comments + ", systemId=" + systemId
				+ ", emoji=" + emoji + ", sortingIndex=" + sortingIndex + "]";
	}
}
