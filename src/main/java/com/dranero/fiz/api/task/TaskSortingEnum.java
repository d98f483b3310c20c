/*
 * Lists the sort orders a task list can use, each with a short database code, a main sorting and a
 * reverse flag. Each reverse constant points to its forward form as main sorting, and every other
 * constant points to itself. fromDbVal turns a stored code back into a constant, and create builds
 * a constant from a forward sorting and a flag.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.core.FizRuntimeException;

public enum TaskSortingEnum {

	custom(null, null, false),

	alphabetical("a", null, false),
	alphabeticalReverse("A", alphabetical, true),

	duedate("d", null, false),
	duedateReverse("D", duedate, true),

	creationdate("c", null, false),
	creationdateReverse("C", creationdate, true),

	byrecipe("r", null, false),
	byrecipeReverse("R", byrecipe, true),

	SOMETHING_ELSE(null, null, false)
	;

	private final String dbVal;
	private final TaskSortingEnum mainSorting;
	private final boolean reverse;

	private TaskSortingEnum(String dbVal, TaskSortingEnum mainSorting, boolean reverse) {
		this.dbVal = dbVal;
		// A null mainSorting makes the constant its own main sorting, so
		// alphabetical.getMainSorting() and alphabeticalReverse.getMainSorting() both return
		// alphabetical.
		if(mainSorting==null)
			this.mainSorting = this;
		else
			this.mainSorting = mainSorting;
		this.reverse = reverse;
	}

	public String getDbVal() {
		return dbVal;
	}

	public TaskSortingEnum getMainSorting() {
		return mainSorting;
	}

	public boolean isReverse() {
		return reverse;
	}

	public static TaskSortingEnum fromDbVal(String dbVal) {
		for(TaskSortingEnum e:values()) {
			// For a null code this reference test matches custom first, so fromDbVal(null) returns
			// custom and never SOMETHING_ELSE.
			if(e!=SOMETHING_ELSE && e.dbVal==dbVal)
				return e;
			// Non-null codes match by equals, e.g. "D" gives duedateReverse.
			if(e.dbVal!=null && e.dbVal.equals(dbVal))
				return e;
		}
		// With no code match, the input is read as a constant name, e.g. "SOMETHING_ELSE"; an
		// unknown name makes valueOf throw IllegalArgumentException.
		return TaskSortingEnum.valueOf(dbVal);
	}

	/**
	 * @param main_non_reverse alphabetical, duedate,...
	 */
	public static TaskSortingEnum create(TaskSortingEnum main_non_reverse, boolean reverse) {
		// Switching on a null argument throws NullPointerException; custom ignores the reverse
		// flag.
		switch(main_non_reverse) {
		case custom:
			return custom;
		case alphabetical:
			return (reverse)?alphabeticalReverse:alphabetical;
		case duedate:
			return (reverse)?duedateReverse:duedate;
		case creationdate:
			return (reverse)?creationdateReverse:creationdate;
		case byrecipe:
			return (reverse)?byrecipeReverse:byrecipe;
		case alphabeticalReverse,duedateReverse,creationdateReverse,byrecipeReverse,SOMETHING_ELSE:
		default:
			throw new FizRuntimeException("only non reverse sorting can be mainsorting");
		}
	}
}
