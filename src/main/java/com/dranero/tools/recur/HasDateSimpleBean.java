/*
 * Holds a start date, end date and all-day flag as plain mutable fields, giving date-normalizing
 * code such as validateAndNormalizeDate an object it can read and rewrite in place.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.core.codec.impl.types.DateParser;
import com.dranero.fiz.core.codec.impl.types.FizDateTimeParseException;

import java.util.Date;

public class HasDateSimpleBean implements IHasDate {
  private java.util.Date startDate;
  private java.util.Date endDate;
  private Boolean allDay;
  
  public HasDateSimpleBean() {
  }
  /**
   * Both strings are parsed as ISO dates; if either parse fails, FizDateTimeParseException is
   * thrown before allDay is set.
   */
  public HasDateSimpleBean(String startDate, String endDate, Boolean allDay) throws FizDateTimeParseException {
    this.startDate = DateParser.parseFromIso(startDate);
    this.endDate = DateParser.parseFromIso(endDate);
    this.allDay = allDay;
  }
  /**
   * The Date objects are stored by reference, so later changes to them show through this bean.
   */
  public HasDateSimpleBean(java.util.Date startDate, java.util.Date endDate, Boolean allDay) {
    this.startDate = startDate;
    this.endDate = endDate;
    this.allDay = allDay;
  }
  @Override
  public java.lang.Boolean getAllDay() {
    return allDay;
  }
  @Override
  public void setAllDay(java.lang.Boolean allDay) {
    this.allDay = allDay;
  }
  @Override
  public java.util.Date getStartDate() {
    return startDate;
  }
  @Override
  public void setStartDate(java.util.Date startDate) {
    this.startDate = startDate;
  }
  @Override
  public java.util.Date getEndDate() {
    return endDate;
  }
  @Override
  public void setEndDate(java.util.Date endDate) {
    this.endDate = endDate;
  }
  @Override
  public String toString() {
    return "HasDateSimpleBean [allDay=" + allDay + ", startDate=" + startDate + ", endDate=" + endDate + "]";
  }
}
