/*
 * Describes a task list as bean-style properties: each getter here has a matching setter, and the
 * setters carry @Encodable metadata on nullability, UTF-8 length caps and the serverinput flag.
 * Besides its own fields it takes on the media, mood, comment, last-action, member-sharing and
 * index-sorting contracts from the interfaces it extends, and re-declares the metaId, accountId
 * and sortingIndex accessors from them. Family and account ids, rights, the task counters, the
 * creation date and the suggested id can be read here, but their setters are all marked
 * serverinput=false.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.ISortableByIndex;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.ICommentable;
import com.dranero.fiz.api.common.IHasLastAction;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.ISharableByMember;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IHasMedia;

import java.io.Serializable;
import java.util.Date;

/**
 * Numeric type id given to the encoding annotations; the beans in this package carry their own
 * ids, such as 46, 47, 66 and 67.
 */
@EncodableClass(id=854072108)
public interface ITaskList extends IHasMedia, IMoodable, IHasMetaId, Serializable, ICommentable, IHasLastAction, ISharableByMember, ISortableByIndex{

	MetaId getFamilyId();
	@Override
	@Encodable(isNullable=true)
	void setMetaId(MetaId metaId);
	@Override
	Long getAccountId();
	String getName();
	String getColor();
	/**
	 * Pin order is a separate value from the general sorting index declared further down.
	 */
	Long getPinSortingIndex();
	String getDescription();
	@Deprecated(since="2024/12/04")
	Boolean isAlexa();
	FizRightBean getRights();
	Integer getTotalTaskNumber();
	Integer getRemainingTaskNumber();
	TaskListTypeEnum getTaskListType();
	FizFile[] getInputFile();
	Boolean isCompletedHidden();
	Boolean isTaskCategoriesHidden();
	TaskSortingEnum getTaskSorting();
	Date getCreationDate();
	String getEmoji();
	Long getSystemId();
	Long getSuggestedId();
	@Override
	Long getSortingIndex();
	
	
	@Encodable(isNullable=true, serverinput=false)
	void setFamilyId(MetaId familyId);
	@Encodable(isNullable=true, serverinput=false)
	void setAccountId(Long accountId);
	@Encodable(isNullable=true, serverinput=false)
	void setRights(FizRightBean rights );
	@Encodable(isNullable=true, serverinput=false)
	void setRemainingTaskNumber(Integer remainingTaskNumber);
	@Encodable(isNullable=true, serverinput=false)
	void setTotalTaskNumber(Integer totalTaskNumber);
	@Encodable(isNullable=true)
	void setPinSortingIndex(Long pinSortingIndex);
	/**
	 * Name and description caps are UTF-8 byte lengths taken from the shared MaxLength constants,
	 * not character counts.
	 */
	@Encodable(maxUTF8length=MaxLength.TaskListName, isNullable=true)
	void setName(String name);
	@Encodable(isNullable=true)
	void setColor(String color);
	@Encodable(maxUTF8length=MaxLength.TaskListDescription, isNullable=true)
	void setDescription(String description);
	@Deprecated(since="2024/12/04")
	@Encodable(isNullable=true, serverinput=false)
	void setAlexa(Boolean alexa);
	@Encodable(isNullable=true)
	void setTaskListType(TaskListTypeEnum taskListType);
	@Encodable(isNullable=true)
	void setInputFile(FizFile[] inputFile);
	@Encodable(isNullable=true)
	void setCompletedHidden(Boolean completedHidden);
	@Encodable(isNullable=true)
	void setTaskCategoriesHidden(Boolean taskCategoriesHidden);
	@Encodable(isNullable=true)
	void setTaskSorting(TaskSortingEnum taskSorting);
	@Encodable(isNullable=true, serverinput=false)
	void setCreationDate(Date creationDate);
	@Encodable(isNullable=true, serverinput=false)
	void setSuggestedId(Long suggestedId);
	@Encodable(maxUTF8length=MaxLength.Emoji, isNullable=true)
	void setEmoji(String emoji);
	@Encodable(isNullable=true)
	void setSystemId(Long systemId);
	/**
	 * Sorting index is a nullable Long here, while TaskBean keeps its own index as a primitive
	 * long.
	 */
	@Override
	@Encodable(isNullable=true)
	void setSortingIndex(Long sortingIndex);
	
}
