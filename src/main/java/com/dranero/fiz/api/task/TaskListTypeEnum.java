package com.dranero.fiz.api.task;

/**
 * Kind of task list. Suggestions are fetched per kind. Values the client does not know decode as
 * SOMETHING_ELSE.
 */
public enum TaskListTypeEnum {
	TODOS,
	SHOPPING_LIST,
	OTHER,
	SOMETHING_ELSE
}
