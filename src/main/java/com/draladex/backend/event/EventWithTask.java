package com.draladex.backend.event;

import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.task.TaskBean;

/**
 * A task with a due date shown as an event on the calendar (built by {@link EventManager}); keeps the task and
 * its computed occurrence state.
 */
public class EventWithTask extends EventBean {

    private TaskBean mTaskBean;

    private TaskBeanCalculated mTaskBeanCalculated;

    public TaskBean getTaskBean() {
        return mTaskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        mTaskBean = taskBean;
    }

    public TaskBeanCalculated getTaskBeanCalculated() {
        return mTaskBeanCalculated;
    }

    public void setTaskBeanCalculated(TaskBeanCalculated taskBeanCalculated) {
        mTaskBeanCalculated = taskBeanCalculated;
    }
}
