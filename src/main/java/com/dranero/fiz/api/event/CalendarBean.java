/*
 * Encodable calendar entry (class id 3100) that also acts as a folder when its calendars list is
 * set. Equality and hashing use only metaId, so beans with the same metaId are the same key in
 * hash-based sets whatever their other fields hold. compareTo, which tree-based sets use, puts
 * metaIds of type calendar first, then other types in reverse enum order, and then falls back to
 * MetaId's own ordering. setColor and setMine ignore null and keep the previous value. Several
 * setters are marked serverinput=false.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.ISharableByMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@EncodableClass(id = 3100)
public class CalendarBean implements Comparable<CalendarBean>,ISharableByMember,IHasMetaId,Serializable{

  /**
   * Changing this value stops earlier Java-serialized CalendarBean instances from deserializing.
   */
  private static final long serialVersionUID = -8653874153433403551L;
  private MetaId metaId;
  private MetaId referenceId;
  private String name;
  private String subtitle;
  private String location;
  /**
   * A primitive that defaults to false, so a calendar is inactive until setActivated(true) is
   * called.
   */
  private boolean activated=false;
  private String color;
  private Boolean sharedToAll;
  private Long sharedByAccountId;
  private Boolean useEventColor;
  /**
   * A primitive, so it can never be null, and its setter is encodable with isNullable=false and
   * serverinput=false.
   */
  private boolean useEventColorEditable=false;
  /**
   * Boxed and starts as false, but setNameEditable(null) stores null, so callers of isNameEditable
   * must handle null.
   */
  private Boolean nameEditable = false;
  /**
   * A primitive that defaults to true; setMine only changes it when given a non-null value.
   */
  private boolean mine = true;
  private FizRightBean rights;
  private MetaId familyId;
  private Set<Long> sharedMembersId;
  /**
   * isFolder keys on this field being non-null, not on it having entries.
   */
  private List<CalendarBean> calendars; // used to encode folder type calendar
  private Boolean icalAble;
  private String url;
  private Boolean reminderActivated;
  private CalendarTypeEnum type;
  private String countryCode;
  private String countryLang;
  private String errorCode;
  private String errorMessage;

  //---------------------------------------------
  public MetaId getMetaId() {
    return metaId;
  }
  @Encodable
  public void setMetaId(MetaId metaId) {
    this.metaId = metaId;
  }

  public MetaId getReferenceId() {
    return referenceId;
  }
  @Encodable(isNullable=true)
  public void setReferenceId(MetaId referenceId) {
    this.referenceId = referenceId;
  }

  //---------------------------------------------
  public String getName() {
    return name;
  }
  @Encodable(isNullable=true,maxUTF8length=500)
  public void setName(String name) {
    this.name = name;
  }

  //---------------------------------------------
  public String getSubtitle() {
    return subtitle;
  }

  @Encodable(isNullable=true)
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
  //---------------------------------------------
  public String getLocation() {
    return location;
  }
  @Encodable(isNullable=true)
  public void setLocation(String location) {
    this.location = location;
  }
  //---------------------------------------------
  public boolean isActivated() {
    return activated;
  }
  @Encodable()
  public void setActivated(boolean activated) {
    this.activated = activated;
  }
  //---------------------------------------------
  public String getColor() {
    return color;
  }
  @Encodable(isNullable=true)
  public void setColor(String color) {
    // Null is ignored, so once a color is set, an encoded null cannot clear it.
    if (color != null) {
      this.color = color;
    }
  }
  //---------------------------------------------
  public Boolean getUseEventColor() {
    return useEventColor;
  }
  @Encodable(isNullable=true)
  public void setUseEventColor(Boolean useEventColor) {
    this.useEventColor = useEventColor;
  }
  public boolean isUseEventColorEditable() {
    return useEventColorEditable;
  }
  @Encodable(isNullable=false,serverinput=false)
  public void setUseEventColorEditable(boolean useEventColorEditable){
    this.useEventColorEditable=useEventColorEditable;
  }
  //---------------------------------------------
  /**
   * @deprecated renamed function
   */
  @Deprecated(since = "2018/02/20")
  public Boolean getShared() { return sharedToAll; }
  /**
   * @deprecated renamed function
   */
  @Encodable(isNullable=true)
  @Deprecated(since = "2018/02/20")
  public void setShared(Boolean sharedToAll){ this.sharedToAll= sharedToAll;}

  /**
   * The result can be null when sharing was never set, even though the name reads like a plain
   * boolean test.
   */
  public Boolean isSharedToAll() { return sharedToAll; }
  @Encodable(isNullable=true)
  public void setSharedToAll(Boolean sharedToAll){ this.sharedToAll= sharedToAll;}
  public Set<Long> getSharedMemberIds() {
    return sharedMembersId;
  }
  @Encodable(isNullable=true)
  public void setSharedMemberIds(Set<Long> sharedMembersId) {
    this.sharedMembersId = sharedMembersId;
  }
  //---------------------------------------------
  public FizRightBean getRights() {
    return rights;
  }
  @Encodable(isNullable=true)
  public void setRights(FizRightBean rights) {
    this.rights = rights;
  }
  public MetaId getFamilyId() {
    return familyId;
  }
  @Encodable(isNullable=true)
  public void setFamilyId(MetaId familyId) {
    this.familyId = familyId;
  }
  public Long getSharedByAccountId() {
    return sharedByAccountId;
  }
  @Encodable(isNullable=true)
  public void setSharedByAccountId(Long sharedByAccountId) {
    this.sharedByAccountId = sharedByAccountId;
  }
  /**
   * Returns the boxed primitive, so the result is never null. setMine(null) is ignored and
   * keeps the previous value.
   */
  public Boolean isMine() {
    return mine;
  }
  @Encodable(isNullable=true)
  public void setMine(Boolean b) {
    if (b != null) {
      this.mine = b;
    }
  }
  public List<CalendarBean> getCalendars() {
    return calendars;
  }
  @Encodable(isNullable=true, serverinput=false)
  public void setCalendars(List<CalendarBean> calendars){
    this.calendars=calendars;
  }
  public CalendarTypeEnum getType(){
    return type;
  }
  @Encodable(isNullable=true, serverinput=false)
  public void setType(CalendarTypeEnum type){
    this.type=type;
  }
  /**
   * An empty list still counts as a folder; for example, setCalendars(new ArrayList<>()) makes
   * this return true, and only null makes it false.
   */
  public boolean isFolder(){
    return this.calendars!=null;
  }
  public Boolean getIcalAble() {
    return icalAble;
  }
  @Encodable(isNullable=true, serverinput=false)
  public void setIcalAble(Boolean icalAble){
    this.icalAble=icalAble;
  }


  public Boolean isNameEditable() {
    return nameEditable;
  }
  @Encodable(isNullable=true, serverinput=false)
  public void setNameEditable(Boolean nameEditable) {
    this.nameEditable = nameEditable;
  }

  public Boolean getReminderActivated() {
    return reminderActivated;
  }

  @Encodable(isNullable=true)
  public void setReminderActivated(Boolean reminderActivated) {
    this.reminderActivated = reminderActivated;
  }
  public String getUrl() {
    return url;
  }
  @Encodable(isNullable=true, serverinput=false)
  public void setUrl(String url) {
    this.url = url;
  }
  public String getCountryCode() {
    return countryCode;
  }
  @Encodable(isNullable=true, serverinput=false)
  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }
  //---------------------------------------------
  public String getCountryLang() {
    return countryLang;
  }

  @Encodable(isNullable=true, serverinput=false)
  public void setCountryLang(String countryLang) {
    this.countryLang = countryLang;
  }
  public String getErrorCode() {
    return errorCode;
  }
  @Encodable(isNullable = true)
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }
  public String getErrorMessage() {
    return errorMessage;
  }
  @Encodable(isNullable = true)
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
  

  @Override
  public int compareTo(CalendarBean o) {
    // Either metaId being null makes this throw NullPointerException. When the types differ, a
    // calendar-typed metaId always sorts first: this one gives -1 and the other gives 1.
    if(this.metaId.getType()!=o.metaId.getType()){
      if (this.metaId.getType()==MetaIdTypeEnum.calendar)
        return -1;
      if (o.metaId.getType()==MetaIdTypeEnum.calendar)
        return 1;
      // The enum comparison is negated, so a later-declared type sorts first; for ordinals 2 and
      // 5, compareTo gives -3, negated to 3, so the type with ordinal 2 comes after the one with
      // ordinal 5.
      return -this.metaId.getType().compareTo(o.metaId.getType());
    } 
    // Only within the same type does the order come from MetaId.compareTo.
    return metaId.compareTo(o.metaId);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // The hash depends only on metaId, as equals does, and is 31 when metaId is null.
    int result = prime + ((metaId == null) ? 0 : metaId.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // The exact class comparison means an instance of a subclass is never equal to a plain
    // CalendarBean, even with the same metaId.
    if (getClass() != obj.getClass())
      return false;
    CalendarBean other = (CalendarBean) obj;
    if (metaId == null) {
      if (other.metaId != null)
        return false;
    } else if (!metaId.equals(other.metaId))
      return false;
    return true;
  }
  @Override
  public String toString() {
    // The calendars list is printed through each child's own toString, so a folder prints its
    // nested calendars as well.
    return "CalendarBean [metaId=" + metaId + ", name=" + name + ", subtitle=" + subtitle + ", location=" + location+ ", activated=" + activated + ", color=" + color + ", sharedToAll=" + sharedToAll + ", sharedByAccountId=" + sharedByAccountId + ", useEventColor=" + useEventColor + ", useEventColorEditable=" + useEventColorEditable + ", nameEditable=" + nameEditable + ", mine=" + mine+ ", rights=" + rights+ ", familyId=" + familyId+ ", sharedMembersId=" + sharedMembersId+ ", calendars=" + calendars+ ", icalAble=" + icalAble+ ", url=" + url+ ", reminderActivated=" + reminderActivated+ ", type=" + type+ ", countryCode=" + countryCode + ", countryLang=" + countryLang + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage +"]";
  }
  
 
  
 
  



}
