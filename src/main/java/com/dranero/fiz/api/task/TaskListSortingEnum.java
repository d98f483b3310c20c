package com.dranero.fiz.api.task;

/**
 * Order of the task lists on the list screen: the order the family arranged (custom) or the most
 * recently modified first (modif_date). Values the client does not know decode as SOMETHING_ELSE.
 */
public enum TaskListSortingEnum {
	custom,
	modif_date,
	SOMETHING_ELSE
}
