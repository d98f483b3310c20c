/*
 * Describes an item with a start date, optional end date and all-day flag; each setter is marked
 * @Encodable, and only the end date may be null.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.IHasMetaId;

import java.util.Date;

public interface IHasDate extends IHasMetaId {

    Boolean getAllDay();

    @Encodable
    void setAllDay(Boolean allDay);

    Date getEndDate();

    /**
     * Can be null
     * @param endDate
     */
    @Encodable(isNullable=true)
    void setEndDate(Date endDate);

    Date getStartDate();

    @Encodable
    void setStartDate(Date startDate);

}
