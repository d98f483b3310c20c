package com.draladex.backend.event;

import com.dranero.tools.recur.IHasRecurrency;

import java.io.Serializable;
import java.util.Date;

/**
 * One concrete instance of a recurring item, carrying its own computed start and end.
 */
public class RecurrencyOccurrence implements Serializable {

    private final Date startDate;

    private final Date endDate;

    private final boolean allDay;

    private final IHasRecurrency hasRecurrency;

    /**
     * if this index is = to null then it means that there is no recurrencypattern for this occurennce.
     * Thereis only one occurrence, otherwise there woul have been a occurrenceIndex 0...n
     */
    private final Integer occurenceIndex;

    /**
     * Dates are stored by reference, so changing a passed Date later changes this occurrence.
     */
    public RecurrencyOccurrence(IHasRecurrency hasRecurrency, Date startDate, Date endDate, boolean allDay, Integer occurenceIndex) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.hasRecurrency = hasRecurrency;
        this.occurenceIndex = occurenceIndex;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean getAllDay() {
        return allDay;
    }

    public IHasRecurrency getHasRecurrency() {
        return hasRecurrency;
    }

    public Integer getOccurenceIndex() {
        return occurenceIndex;
    }

    /**
     * There is one occurrence => so no pattern (NONE for example)
     *
     * @return true when there is no occurrence index
     */
    public boolean isRecurrencyPatternNone() {
        // True only for the single occurrence built when there is no rrule, which
        // RecurrencyManager creates with a null index.
        return occurenceIndex == null;
    }

    @Override
    public String toString() {
        return "RecurrencyOccurence{" +
                "startDate=" + startDate +
                ", endDate=" + endDate +
                ", allDay=" + allDay +
                ", occurenceIndex=" + occurenceIndex +
                '}';
    }
}
