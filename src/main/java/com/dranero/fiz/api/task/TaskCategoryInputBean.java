/*
 * Holds the fields a client supplies for a task category: name, emoji, list type, an optional task
 * list filter, and its own metaId and client operation id. Setters carry @Encodable limits, and
 * TaskCategoryBean extends this class with stored state.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass(id=46)
public class TaskCategoryInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {

	private static final long serialVersionUID = -9143250510018793928L;
	private String name;
	private String emoji;
	private MetaId metaId;
	private String clientOpId;
	private TaskListTypeEnum taskListType;
	private MetaId filterTasklistId;

	public TaskCategoryInputBean() {
	}

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	@Encodable(isNullable=true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Name is capped at 100 UTF-8 bytes by a literal, while the emoji uses the shared MaxLength
	 * constant.
	 */
	@Encodable(maxUTF8length=100, isNullable=true)
	public void setName(String name) {
		this.name = name;
	}

	public String getEmoji() {
		return emoji;
	}
	
	@Encodable(maxUTF8length=MaxLength.Emoji, isNullable=true)
	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}

	@Override
	public String getClientOpId() {
		return clientOpId;
	}

	@Override
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	public TaskListTypeEnum getTaskListType() {
		return taskListType;
	}

	@Encodable(isNullable=true)
	public void setTaskListType(TaskListTypeEnum taskListType) {
		this.taskListType = taskListType;
	}

	public MetaId getFilterTasklistId() {
		return this.filterTasklistId;
	}

	@Encodable(isNullable=true)
	public void setFilterTasklistId(MetaId filterTasklistId) {
		this.filterTasklistId = filterTasklistId;
	}
	
	/**
	 * filterTasklistId is printed under the label tasklistId.
	 */
	@Override
	public String toString() {
		return "TaskCategoryInputBean [name=" + name + ", emoji=" + emoji +  ", metaId=" + metaId + ", clientOpId=" + clientOpId + ", tasklistType="
				+ taskListType + ", tasklistId=" + filterTasklistId + "]";
	}

}
