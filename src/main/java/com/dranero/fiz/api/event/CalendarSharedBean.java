/*
 * Pairs one calendar with an EventSyncBean for encoding. Both fields are package-private, so
 * besides the setters, code in the same package can set them directly. Only the calendar setter is
 * marked isDynamic=true.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class CalendarSharedBean {
  EventSyncBean syncBean;
  CalendarBean calendar;
  
  public CalendarBean getCalendar() {
    return calendar;
  }
  @Encodable(isDynamic=true)
  public void setCalendar(CalendarBean calendar) {
    this.calendar = calendar;
  }

  public EventSyncBean getSyncBean() {
    return syncBean;
  }
  
  @Encodable()
  public void setSyncBean(EventSyncBean syncBean) {
    this.syncBean = syncBean;
  }
}
