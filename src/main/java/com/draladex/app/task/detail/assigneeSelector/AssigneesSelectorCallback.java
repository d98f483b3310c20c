package com.draladex.app.task.detail.assigneeSelector;

/**
 * Actions of the assignee selector list, handled by its activity.
 */
public interface AssigneesSelectorCallback {

    /** The "nobody" row was tapped: every assignee is removed. */
    void onDeselectAllAssigneesClick();
}
