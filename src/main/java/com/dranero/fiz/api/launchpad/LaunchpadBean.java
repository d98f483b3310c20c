/*
 * Carries a snapshot for a launchpad screen: per-section counts, flags marking a section as new, a
 * family id, weather, the next timetable and special-day entries, a token, and the tile and
 * activity collections. It has no logic beyond plain accessors. Callers fill it through setters
 * and read it back through getters. Every field has no initializer, so anything never set stays at
 * Java's default of 0, false or null. Every setter carries @Encodable, and the ones for optional
 * values are marked isNullable = true. The tracker accessors are fixed stubs that neither read nor
 * write their fields.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

@EncodableClass
public class LaunchpadBean implements Serializable {

	/**
	 * Fixed identity for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -176347323209732889L;

	/**
	 * Both collections are stored and returned by reference, never copied; only the activities
	 * setter is marked nullable.
	 */
	private Collection<DashboardTileBean> tiles;
	private Collection<LaunchpadActivityBean> activities;

	/**
	 * List section counts are stored independently as given, with no cross-checks between them, so
	 * any relation such as pending items not exceeding items is up to the caller.
	 */
	private int listCount;
	private int listItemCount;
	private int listPendingItemCount;
	private boolean listSectionNew;

	/**
	 * Event counts for day, week and month windows; each is set on its own and nothing here
	 * derives one from another.
	 */
	private int eventDayCount;
	private int eventWeekCount;
	private int eventMonthCount;
	private boolean eventSectionNew;

	private int placeCount;
	private boolean mapSectionNew;

	private int pictureCount;
	private int videoCount;
	private boolean gallerySectionNew;

	private int contactCount;
	private boolean contactSectionNew;

	private boolean exploreSectionNew;

	private int familyMemberCount;
	private int familyPendingInvitationCount;
	private boolean familySectionNew;
	
	/**
	 * No accessor writes these two fields, so they keep their defaults of 0 and false; only
	 * toString reads them.
	 */
	private int trackerCount;
	private boolean trackerSectionNew;
	
	private int mealDayCount;
	private int mealWeekCount;
	private int recipeCount;
	private boolean mealSectionNew;
	private boolean recipeSectionNew;

	/**
	 * Object-typed identifier whose setter is not marked nullable, unlike weather and the other
	 * object fields below.
	 */
	private MetaId familyId;

	private WeatherBean weather;

	/**
	 * Name and date of the next timetable entry; both setters accept null, so either may be absent
	 * independently of the other.
	 */
	private String timetableUpcomingEventName;
	private Date timetableUpcomingEventDate;
	private int timetableCount;
	private boolean timetableSectionNew;

	private int messageUnreadCount;

	private String token;
	private boolean filerSectionNew;
	private int fileCount;
	private int folderCount;

	/**
	 * Special-day counters plus the next entry's name; among these, only the name setter is marked
	 * nullable.
	 */
	private int specialDaysEventTotal;
	private String specialDaysUpcomingEventName;
	private int specialDaysEventUpcoming;
	private int specialDaysEventUpcoming3Days;
	private boolean specialDaysSectionNew;

	public int getListCount() {
		return listCount;
	}

	/**
	 * Like every int setter in this class, stores the value unchecked, negatives included.
	 */
	@Encodable
	public void setListCount(int listCount) {
		this.listCount = listCount;
	}

	public int getListItemCount() {
		return listItemCount;
	}

	@Encodable
	public void setListItemCount(int listItemCount) {
		this.listItemCount = listItemCount;
	}

	public int getListPendingItemCount() {
		return listPendingItemCount;
	}

	@Encodable
	public void setListPendingItemCount(int listPendingItemCount) {
		this.listPendingItemCount = listPendingItemCount;
	}

	public boolean isListSectionNew() {
		return listSectionNew;
	}

	@Encodable
	public void setListSectionNew(boolean listSectionNew) {
		this.listSectionNew = listSectionNew;
	}

	public int getEventDayCount() {
		return eventDayCount;
	}

	@Encodable
	public void setEventDayCount(int eventDayCount) {
		this.eventDayCount = eventDayCount;
	}

	public int getEventWeekCount() {
		return eventWeekCount;
	}

	@Encodable
	public void setEventWeekCount(int eventWeekCount) {
		this.eventWeekCount = eventWeekCount;
	}

	public int getEventMonthCount() {
		return eventMonthCount;
	}

	@Encodable
	public void setEventMonthCount(int eventMonthCount) {
		this.eventMonthCount = eventMonthCount;
	}

	public boolean isEventSectionNew() {
		return eventSectionNew;
	}

	@Encodable
	public void setEventSectionNew(boolean eventSectionNew) {
		this.eventSectionNew = eventSectionNew;
	}

	public int getPlaceCount() {
		return placeCount;
	}

	@Encodable
	public void setPlaceCount(int placeCount) {
		this.placeCount = placeCount;
	}

	public boolean isMapSectionNew() {
		return mapSectionNew;
	}

	@Encodable
	public void setMapSectionNew(boolean mapSectionNew) {
		this.mapSectionNew = mapSectionNew;
	}

	public int getPictureCount() {
		return pictureCount;
	}

	@Encodable
	public void setPictureCount(int pictureCount) {
		this.pictureCount = pictureCount;
	}

	public int getVideoCount() {
		return videoCount;
	}

	@Encodable
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public boolean isGallerySectionNew() {
		return gallerySectionNew;
	}

	@Encodable
	public void setGallerySectionNew(boolean gallerySectionNew) {
		this.gallerySectionNew = gallerySectionNew;
	}

	public int getContactCount() {
		return contactCount;
	}

	@Encodable
	public void setContactCount(int contactCount) {
		this.contactCount = contactCount;
	}

	public boolean isContactSectionNew() {
		return contactSectionNew;
	}

	@Encodable
	public void setContactSectionNew(boolean contactSectionNew) {
		this.contactSectionNew = contactSectionNew;
	}

	public int getFamilyMemberCount() {
		return familyMemberCount;
	}

	@Encodable
	public void setFamilyMemberCount(int familyMemberCount) {
		this.familyMemberCount = familyMemberCount;
	}

	/**
	 * Always returns 0 whatever was passed to setTrackerCount, as a boxed Integer that is never
	 * null.
	 */
	@Deprecated(since = "2025/03/27")
	public Integer getTrackerCount() {
		return 0;
	}

	/**
	 * Accepts null or any number and discards it, so the trackerCount field keeps its default 0.
	 */
	@Encodable(isNullable = true)
	@Deprecated(since = "2025/03/27")
	public void setTrackerCount(Integer trackerCount) {
		// value is ignored
	}

	/**
	 * Always returns false, never null, regardless of any earlier setTrackerSectionNew call.
	 */
	@Deprecated(since = "2025/03/27")
	public Boolean isTrackerSectionNew() {
		return false;
	}

	/**
	 * Discards its argument, null included, so the trackerSectionNew field stays false.
	 */
	@Encodable(isNullable = true)
	@Deprecated(since = "2025/03/27")
	public void setTrackerSectionNew(Boolean trackerSectionNew) {
		// value is ignored
	}

	public int getFamilyPendingInvitationCount() {
		return familyPendingInvitationCount;
	}

	@Encodable
	public void setFamilyPendingInvitationCount(int familyPendingInvitationCount) {
		this.familyPendingInvitationCount = familyPendingInvitationCount;
	}

	public boolean isFamilySectionNew() {
		return familySectionNew;
	}

	@Encodable
	public void setFamilySectionNew(boolean familySectionNew) {
		this.familySectionNew = familySectionNew;
	}

	public int getMealDayCount() {
		return mealDayCount;
	}

	@Encodable
	public void setMealDayCount(int mealDayCount) {
		this.mealDayCount = mealDayCount;
	}

	public int getMealWeekCount() {
		return mealWeekCount;
	}

	@Encodable
	public void setMealWeekCount(int mealWeekCount) {
		this.mealWeekCount = mealWeekCount;
	}

	public int getRecipeCount() {
		return recipeCount;
	}

	@Encodable
	public void setRecipeCount(int recipeCount) {
		this.recipeCount = recipeCount;
	}

	public boolean isMealSectionNew() {
		return mealSectionNew;
	}

	@Encodable
	public void setMealSectionNew(boolean mealSectionNew) {
		this.mealSectionNew = mealSectionNew;
	}

	public boolean isRecipeSectionNew() {
		return recipeSectionNew;
	}

	@Encodable
	public void setRecipeSectionNew(boolean recipeSectionNew) {
		this.recipeSectionNew = recipeSectionNew;
	}

	public MetaId getFamilyId() {
		return familyId;
	}

	/**
	 * Stores the reference as given; null is not rejected here even though the annotation lacks
	 * isNullable.
	 */
	@Encodable
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	public WeatherBean getWeather() {
		return weather;
	}

	/**
	 * Null is accepted and stored, so getWeather returns null whenever no weather was supplied.
	 */
	@Encodable(isNullable = true)
	public void setWeather(WeatherBean weather) {
		this.weather = weather;
	}

	public String getTimetableUpcomingEventName() {
		return timetableUpcomingEventName;
	}

	@Encodable(isNullable = true)
	public void setTimetableUpcomingEventName(String timetableUpcomingEventName) {
		this.timetableUpcomingEventName = timetableUpcomingEventName;
	}

	public Date getTimetableUpcomingEventDate() {
		return timetableUpcomingEventDate;
	}

	/**
	 * Keeps the caller's Date object itself, so later changes to that Date through the caller's
	 * reference show up here too.
	 */
	@Encodable(isNullable = true)
	public void setTimetableUpcomingEventDate(Date timetableUpcomingEventDate) {
		this.timetableUpcomingEventDate = timetableUpcomingEventDate;
	}

	public boolean isTimetableSectionNew() {
		return timetableSectionNew;
	}

	@Encodable
	public void setTimetableSectionNew(boolean timetableSectionNew) {
		this.timetableSectionNew = timetableSectionNew;
	}

	public int getTimetableCount() {
		return timetableCount;
	}

	@Encodable
	public void setTimetableCount(int timetableCount) {
		this.timetableCount = timetableCount;
	}

	public int getMessageUnreadCount() {
		return messageUnreadCount;
	}

	@Encodable
	public void setMessageUnreadCount(int messageUnreadCount) {
		this.messageUnreadCount = messageUnreadCount;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Nullable; when a token is present, toString includes it in full.
	 */
	@Encodable(isNullable = true)
	public void setToken(String token) {
		this.token = token;
	}

	public boolean isExploreSectionNew() {
		return exploreSectionNew;
	}

	@Encodable
	public void setExploreSectionNew(boolean exploreSectionNew) {
		this.exploreSectionNew = exploreSectionNew;
	}

	public boolean isFilerSectionNew() {
		return filerSectionNew;
	}

	@Encodable
	public void setFilerSectionNew(boolean filerSectionNew) {
		this.filerSectionNew = filerSectionNew;
	}

	public int getFileCount() {
		return fileCount;
	}

	@Encodable
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public int getFolderCount() {
		return folderCount;
	}

	/**
	 * Folder and file counts are kept apart; nothing sums them.
	 */
	@Encodable
	public void setFolderCount(int folderCount) {
		this.folderCount = folderCount;
	}

	public int getSpecialDaysEventTotal() {
		return specialDaysEventTotal;
	}

	@Encodable
	public void setSpecialDaysEventTotal(int specialDaysEventTotal) {
		this.specialDaysEventTotal = specialDaysEventTotal;
	}

	public String getSpecialDaysUpcomingEventName() {
		return specialDaysUpcomingEventName;
	}

	@Encodable(isNullable = true)
	public void setSpecialDaysUpcomingEventName(String specialDaysUpcomingEventName) {
		this.specialDaysUpcomingEventName = specialDaysUpcomingEventName;
	}

	public int getSpecialDaysEventUpcoming() {
		return specialDaysEventUpcoming;
	}

	@Encodable
	public void setSpecialDaysEventUpcoming(int specialDaysEventUpcoming) {
		this.specialDaysEventUpcoming = specialDaysEventUpcoming;
	}
	
	public int getSpecialDaysEventUpcoming3Days() {
		return specialDaysEventUpcoming3Days;
	}

	@Encodable
	public void setSpecialDaysEventUpcoming3Days(int specialDaysEventUpcoming3Days) {
		this.specialDaysEventUpcoming3Days = specialDaysEventUpcoming3Days;
	}

	public boolean isSpecialDaysSectionNew() {
		return specialDaysSectionNew;
	}

	@Encodable
	public void setSpecialDaysSectionNew(boolean specialDaysSectionNew) {
		this.specialDaysSectionNew = specialDaysSectionNew;
	}

	/**
	 * Builds a debug string by concatenating fields in a fixed order. It leaves out tiles,
	 * messageUnreadCount, the explore and filer flags, file and folder counts and all special-day
	 * fields, so a field added here appears only if appended by hand. The tracker entries print
	 * the raw fields, which are always 0 and false. Null objects such as activities or weather
	 * print as "null".
	 */
	@Override
	public String toString() {
		return "LaunchpadBean [activities=" + activities + ", listCount=" + listCount + ", listItemCount=" + listItemCount
				+ ", listPendingItemCount=" + listPendingItemCount + ", listSectionNew=" + listSectionNew + ", eventDayCount="
				+ eventDayCount + ", eventWeekCount=" + eventWeekCount + ", eventMonthCount=" + eventMonthCount
				+ ", eventSectionNew=" + eventSectionNew + ", placeCount=" + placeCount + ", mapSectionNew=" + mapSectionNew
				+ ", pictureCount=" + pictureCount + ", videoCount=" + videoCount + ", gallerySectionNew=" + gallerySectionNew
				+ ", contactCount=" + contactCount + ", contactSectionNew=" + contactSectionNew + ", familyMemberCount="
				+ familyMemberCount + ", familyPendingInvitationCount=" + familyPendingInvitationCount + ", familySectionNew="
				+ familySectionNew + ", trackerCount=" + trackerCount + ", trackerSectionNew=" + trackerSectionNew + ", mealDayCount=" + mealDayCount
				+ ", mealWeekCount=" + mealWeekCount + ", recipeCount=" + recipeCount + ", mealSectionNew=" + mealSectionNew
				+ ", recipeSectionNew=" + recipeSectionNew + ", timetableUpcomingEventName=" + timetableUpcomingEventName
				+ ", timetableUpcomingEventDate=" + timetableUpcomingEventDate + ", timetableSectionNew=" + timetableSectionNew
				+ ", timetableCount=" + timetableCount + ", token=" + token + ", familyId=" + familyId + ", weather=" + weather
				+ "]";
	}

	/**
	 * Returns the stored collection itself, so adding to or removing from it changes this bean.
	 */
	public Collection<DashboardTileBean> getTiles() {
		return tiles;
	}

	@Encodable
	public void setTiles(Collection<DashboardTileBean> tiles) {
		this.tiles = tiles;
	}

	public Collection<LaunchpadActivityBean> getActivities() {
		return activities;
	}

	/**
	 * Marked nullable, so the bean may carry no activity list at all; toString then prints
	 * activities=null.
	 */
	@Encodable(isNullable = true)
	public void setActivities(Collection<LaunchpadActivityBean> activities) {
		this.activities = activities;
	}

}
