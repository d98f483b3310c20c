/*
 * Groups a user's calendars by source: own, family, suggested, timetables, budgets and external
 * collections, plus Google and Outlook credentials that each hold linked calendars. getActivated
 * and getAll merge these sources into a new TreeSet ordered by CalendarBean.compareTo, so the
 * result comes back sorted. Beans that compare as equal collapse to the first one added. Both
 * methods iterate mine, families, suggested, timetables, budgets, googles, outlooks and external,
 * so each of these must be non-null before they are called; only suggested starts out with a
 * value. The single google and outlook beans and the suggestions collection are not merged.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

@EncodableClass
public class CalendarGroupBean implements Serializable{

  private static final long serialVersionUID = 8137025210200291922L;

  private Collection<CalendarBean> mine;
  private Collection<CalendarBean> families;

  /**
   * Starts as an empty list so the merge loops can iterate it without being set, but the nullable
   * setter can still store null.
   */
  private Collection<CalendarBean> suggested = new ArrayList<>();

  private Collection<GoogleCredentialBean> googles;
  private Collection<OutlookCredentialBean> outlooks;

  /**
   * The merge loops treat these elements as CalendarBean, which compiles only because
   * CalendarTimetableBean is assignable to CalendarBean. Because the TreeSet compares with
   * compareTo, a timetable and a plain calendar with the same metaId collapse to one entry, even
   * though equals keeps them apart.
   */
  private Collection<CalendarTimetableBean> timetables;
  private Collection<CalendarBean> budgets;
  private Collection<CalendarBean> external;
  
  /**
   * These single beans are neither filtered nor merged by getActivated or getAll.
   */
  private CalendarBean google;
  private CalendarBean outlook;
  private Collection<CalendarSuggestionBean> suggestions;
  
  public Collection<CalendarBean> getMine() {
    return mine;
  }
  @Encodable()
  public void setMine(Collection<CalendarBean> mine) {
    this.mine = mine;
  }
  public Collection<CalendarBean> getFamilies() {
    return families;
  }
  @Encodable()
  public void setFamilies(Collection<CalendarBean> families) {
    this.families = families;
  }
  @Deprecated(since="2023/03/16")
  public Collection<CalendarBean> getSuggested() {
    return suggested;
  }

  @Encodable(isNullable=true)
  @Deprecated(since="2023/03/16")
  public void setSuggested(Collection<CalendarBean> suggested) {
    this.suggested = suggested;
  }
  
  public CalendarBean getGoogle() {
    return google;
  }
  @Encodable(isNullable = true)
  public void setGoogle(CalendarBean google) {
    this.google = google;
  }


  public Collection<CalendarBean> getActivated(){
    // TreeSet.add keeps an existing element that compares equal, so the order of these loops
    // decides which instance survives. For example, a calendar whose metaId appears in both mine
    // and families is returned as the instance from mine.
    Set<CalendarBean> activated = new TreeSet<CalendarBean>();
    for(CalendarBean calendarBean : mine){
      if (calendarBean.isActivated())
        activated.add(calendarBean);
    }
    for(CalendarBean calendarBean : families){
      if (calendarBean.isActivated())
        activated.add(calendarBean);
    }
    for(CalendarBean calendarBean : suggested){
      if (calendarBean.isActivated())
        activated.add(calendarBean);
    }
    for(CalendarBean calendarBean : timetables){
      if (calendarBean.isActivated())
        activated.add(calendarBean);
    }
    for(CalendarBean calendarBean : budgets){
      if (calendarBean.isActivated())
        activated.add(calendarBean);
    }
    
    // A credential whose linked list is null is skipped, but the googles and outlooks collections
    // themselves must be non-null.
    for(GoogleCredentialBean pc : this.getGoogles()) {
      if (pc.getLinked()!=null) {
        for(CalendarBean gCal : pc.getLinked()) {
          if (gCal.isActivated())
            activated.add(gCal);
        }
      }
    }
    
    //outlook
    for(OutlookCredentialBean pc : this.getOutlooks()) {
      if (pc.getLinked()!=null) {
        for(CalendarBean gCal : pc.getLinked()) {
          if (gCal.isActivated())
            activated.add(gCal);
        }
      }
    }
    
    
    for(CalendarBean calendarBean : external){
      if (calendarBean.isActivated())
        activated.add(calendarBean);
    }

    return activated;
  }
  public Collection<CalendarBean> getAll(){
    // Uses the same sources and order as getActivated, but without the activation filter, so
    // earlier sources still win on duplicates.
    Set<CalendarBean> all = new TreeSet<CalendarBean>();
    all.addAll(mine);
    all.addAll(families);
    all.addAll(suggested);
    all.addAll(timetables);
    all.addAll(budgets);
    for(GoogleCredentialBean pc : this.getGoogles()) {
      if (pc.getLinked()!=null) {
        for(CalendarBean gCal : pc.getLinked()) {
            all.add(gCal);
        }
      }
    }
    //outlook
    for(OutlookCredentialBean pc : this.getOutlooks()) {
      if (pc.getLinked()!=null) {
        for(CalendarBean gCal : pc.getLinked()) {
            all.add(gCal);
        }
      }
    }
    
    all.addAll(external);

    return all;
  }

  public Collection<GoogleCredentialBean> getGoogles() {
    return googles;
  }
  @Encodable()
  public void setGoogles(Collection<GoogleCredentialBean> googles) {
    this.googles = googles;
  }
  

  public Collection<OutlookCredentialBean> getOutlooks() {
    return outlooks;
  }
  
  @Encodable()
  public void setOutlooks(Collection<OutlookCredentialBean> outlook) {
    this.outlooks = outlook;
  }
  
  public CalendarBean getOutlook() {
    return this.outlook;
  }
  
  @Encodable(isNullable=true)
  public void setOutlook(CalendarBean outlook) {
    this.outlook = outlook;
  }
  
  public Collection<CalendarTimetableBean> getTimetables() {
    return timetables;
  }
  @Encodable()
  public void setTimetables(Collection<CalendarTimetableBean> timetables) {
    this.timetables = timetables;
  }
  public Collection<CalendarBean> getBudgets() {
    return budgets;
  }
  @Encodable()
  public void setBudgets(Collection<CalendarBean> budgets) {
    this.budgets = budgets;
  }
  
  public Collection<CalendarBean> getExternal() {
    return external;
  }
  @Encodable()
  public void setExternal(Collection<CalendarBean> external) {
    this.external = external;
  }
  public Collection<CalendarSuggestionBean> getSuggestions() {
    return suggestions;
  }
  @Encodable
  public void setSuggestions(Collection<CalendarSuggestionBean> suggestions) {
    this.suggestions = suggestions;
  }

}
