/*
 * Holds the conditions a launchpad is judged on. These are how it was opened, recent-activity
 * flags, which "did you know" hints may show, premium status and provider, member, invite and
 * circle counts, event sets and counts, and storage usage. It is filled by setters and read by
 * getters, but starts from explicit defaults: opening mode OTHERS, a circle count of 1, and empty
 * TreeSets for all four event sets. Several flags are set through Boolean setters that turn null
 * into false and store it in a primitive field, so their boxed getters never return null. Two
 * event-set setters re-sort their input by natural ordering, and a third copies its input but
 * keeps that input's order.
 */
package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.net.URI;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@EncodableClass
public class LaunchpadConditionBean implements Serializable {

	/**
	 * Fixed identity for Java serialization; changing it breaks deserialization of instances
	 * written under the old value.
	 */
	private static final long serialVersionUID = 366572783977793565L;

	/**
	 * Used when no opening mode is set; the setter stores whatever it receives, null included.
	 */
	private LaunchpadOpeningEnum openingMode = LaunchpadOpeningEnum.OTHERS;

	private boolean modifiedActivity = false;
	private boolean modifiedActivityToday = false;
	private boolean modifiedActivityThisWeek = false;

	private boolean modifiedActivityThisMonth = false;
	private boolean hasActivity = false;
	private boolean activitySeenToday = false;
	private boolean activitySeenRecently = false;
	
	private boolean premium;
	private boolean diduknowProfileShowable;
	private boolean diduknowCoverShowable;
	private boolean diduknowCreateCircleShowable;
	private boolean diduknowPremiumShowable;
	/**
	 * Unlike its primitive neighbours this is a Boolean, so it stays null until
	 * setDiduknowGreetingsShowable runs; after any call it holds only TRUE or FALSE.
	 */
	private Boolean diduknowGreetingsShowable;

	private boolean customAvatar = false;
	private boolean customFamilyCover = false;
	private boolean newLikesInActivity = false;

	private URI activityCover;

	private int nbMember = 0;
	private int nbInvite = 0;

	private int circleCount = 1;
	/**
	 * All four sets start empty rather than null, so a bean whose sets were never assigned can
	 * still be iterated; the setters may still replace them with null.
	 */
	private Set<LaunchpadEvent> upcomingBirthdays = new TreeSet<>();
	private Set<LaunchpadEvent> upcomingEvents = new TreeSet<>();
	private Set<LaunchpadEvent> todayEvents = new TreeSet<>();
	private SortedSet<LaunchpadEvent> upcomingTimetables = new TreeSet<>();

	private int eventDayCount;
	private int eventWeekCount;
	private int eventMonthCount;

	private boolean circleCreatedRecently;

	private boolean showDidYouKnow;

	private PartnerTypeEnum premiumProvider;

	private float storageUsage;

	public LaunchpadOpeningEnum getOpeningMode() {
		return openingMode;
	}

	@Encodable
	public void setOpeningMode(LaunchpadOpeningEnum openingMode) {
		this.openingMode = openingMode;
	}

	public boolean isModifiedActivity() {
		return modifiedActivity;
	}

	@Encodable
	public void setModifiedActivity(boolean modifiedActivity) {
		this.modifiedActivity = modifiedActivity;
	}

	public boolean isModifiedActivityToday() {
		return modifiedActivityToday;
	}

	@Encodable
	public void setModifiedActivityToday(boolean modifiedActivityToday) {
		this.modifiedActivityToday = modifiedActivityToday;
	}

	public boolean isModifiedActivityThisWeek() {
		return modifiedActivityThisWeek;
	}

	@Encodable
	public void setModifiedActivityThisWeek(boolean modifiedActivityThisWeek) {
		this.modifiedActivityThisWeek = modifiedActivityThisWeek;
	}

	public boolean isModifiedActivityThisMonth() {
		return modifiedActivityThisMonth;
	}

	@Encodable
	public void setModifiedActivityThisMonth(boolean modifiedActivityMonth) {
		this.modifiedActivityThisMonth = modifiedActivityMonth;
	}

	/**
	 * Boxes the primitive flag, so the result is never null.
	 */
	public Boolean getHasActivity() {
		return hasActivity;
	}

	/**
	 * Only a value identical to Boolean.TRUE stores true; null or FALSE stores false. For example,
	 * setHasActivity(null) leaves getHasActivity() returning false.
	 */
	@Encodable(isNullable = true)
	public void setHasActivity(Boolean value) {
		this.hasActivity = (value == Boolean.TRUE);
	}

	public Boolean isActivitySeenToday() {
		return activitySeenToday;
	}

	/**
	 * Same null-to-false mapping as setHasActivity.
	 */
	@Encodable(isNullable = true)
	public void setActivitySeenToday(Boolean value) {
		this.activitySeenToday = (value == Boolean.TRUE);
	}

	public Boolean isActivitySeenRecently() {
		return activitySeenRecently;
	}

	@Encodable(isNullable = true)
	public void setActivitySeenRecently(Boolean value) {
		this.activitySeenRecently = (value == Boolean.TRUE);
	}

	public URI getActivityCover() {
		return activityCover;
	}

	@Encodable(isNullable = true)
	public void setActivityCover(URI activityCover) {
		this.activityCover = activityCover;
	}

	public boolean isNewLikesInActivity() {
		return newLikesInActivity;
	}

	@Encodable
	public void setNewLikesInActivity(boolean newLikesInActivity) {
		this.newLikesInActivity = newLikesInActivity;
	}

	public int getNbMember() {
		return nbMember;
	}

	@Encodable
	public void setNbMember(int nbMember) {
		this.nbMember = nbMember;
	}

	public int getNbInvite() {
		return nbInvite;
	}

	@Encodable
	public void setNbInvite(int nbInvite) {
		this.nbInvite = nbInvite;
	}

	public Set<LaunchpadEvent> getUpcomingBirthdays() {
		return upcomingBirthdays;
	}

	/**
	 * Stores the caller's set itself, without the TreeSet copy the next setters make. Later
	 * changes to that set show through this bean, and its iteration order is whatever the caller's
	 * set uses.
	 */
	@Encodable(isNullable = true)
	public void setUpcomingBirthdays(Set<LaunchpadEvent> upcomingBirthdays) {
		this.upcomingBirthdays = upcomingBirthdays;
	}

	public Set<LaunchpadEvent> getUpcomingEvents() {
		return upcomingEvents;
	}

	/**
	 * The parameter is statically a Set, so TreeSet(Collection) is chosen. The copy orders by
	 * LaunchpadEvent's natural ordering, even when the argument is a SortedSet with its own
	 * comparator. Elements that compare as equal collapse into one.
	 */
	@Encodable(isNullable = true)
	public void setUpcomingEvents(Set<LaunchpadEvent> set) {
		if(set == null) {
			this.upcomingEvents = null;
		} else {
			this.upcomingEvents = new TreeSet(set);
		}
	}

	public Set<LaunchpadEvent> getTodayEvents() {
		return todayEvents;
	}

	/**
	 * Same copy as setUpcomingEvents: natural ordering, equal-comparing elements merged, and null
	 * stored as null.
	 */
	@Encodable(isNullable = true)
	public void setTodayEvents(Set<LaunchpadEvent> set) {
		if(set == null) {
			this.todayEvents = null;
		} else {
			this.todayEvents = new TreeSet(set);
		}
	}

	public SortedSet<LaunchpadEvent> getUpcomingTimetablesEvents() {
		return upcomingTimetables;
	}

	/**
	 * Because the parameter is statically a SortedSet, the TreeSet(SortedSet) constructor is
	 * chosen, so the copy keeps the argument's comparator and order, unlike the two setters above.
	 */
	@Encodable(isNullable = true)
	public void setUpcomingTimetablesEvents(SortedSet<LaunchpadEvent> set) {
		if(set == null) {
			this.upcomingTimetables = null;
		} else {
			this.upcomingTimetables = new TreeSet(set);
		}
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

	public boolean isCustomAvatar() {
		return customAvatar;
	}

	@Encodable
	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}

	public boolean isCustomFamilyCover() {
		return customFamilyCover;
	}

	@Encodable
	public void setCustomFamilyCover(boolean customFamilyCover) {
		this.customFamilyCover = customFamilyCover;
	}

	public int getCircleCount() {
		return circleCount;
	}

	@Encodable
	public void setCircleCount(int circleCount) {
		this.circleCount = circleCount;
	}

	public Boolean isDiduknowProfileShowable() {
		return diduknowProfileShowable;
	}

	@Encodable(isNullable = true)
	public void setDiduknowProfileShowable(Boolean value) {
		this.diduknowProfileShowable = (value == Boolean.TRUE);
	}

	public Boolean isDiduknowCoverShowable() {
		return diduknowCoverShowable;
	}

	@Encodable(isNullable = true)
	public void setDiduknowCoverShowable(Boolean value) {
		this.diduknowCoverShowable = (value == Boolean.TRUE);
	}

	public Boolean isDiduknowCreateCircleShowable() {
		return diduknowCreateCircleShowable;
	}

	@Encodable(isNullable = true)
	public void setDiduknowCreateCircleShowable(Boolean value) {
		this.diduknowCreateCircleShowable = (value == Boolean.TRUE);
	}

	public Boolean isDiduknowPremiumShowable() {
		return diduknowPremiumShowable;
	}

	@Encodable(isNullable = true)
	public void setDiduknowPremiumShowable(Boolean value) {
		this.diduknowPremiumShowable = (value == Boolean.TRUE);
	}

	public Boolean isDiduknowGreetingsShowable() {
		return this.diduknowGreetingsShowable;
	}

	/**
	 * After any call, even with null, the field holds TRUE or FALSE and no longer null.
	 */
	@Encodable(isNullable = true)
	public void setDiduknowGreetingsShowable(Boolean value) {
		this.diduknowGreetingsShowable = (value == Boolean.TRUE);
	}

	/**
	 * Boxes the primitive flag, so it never returns null.
	 */
	public Boolean isPremium() {
		return premium;
	}

	/**
	 * The premium field is primitive, so it is never null and this returns the same answer as
	 * isPremium(), just unboxed.
	 */
	public boolean isPremiumNotNull() {
		return Boolean.TRUE.equals(premium);
	}

	/**
	 * Null stores false, as in the other Boolean setters of this class.
	 */
	@Encodable(isNullable = true)
	public void setPremium(Boolean value) {
		this.premium = value == Boolean.TRUE;
	}

	public boolean isCircleCreatedRecently() {
		return circleCreatedRecently;
	}

	@Encodable
	public void setCircleCreatedRecently(boolean circleCreatedRecently) {
		this.circleCreatedRecently = circleCreatedRecently;
	}

	public float getStorageUsage() {
		return storageUsage;
	}

	@Encodable
	public void setStorageUsage(float storageUsage) {
		this.storageUsage = storageUsage;
	}

	public boolean getShowDidYouKnow() {
		return showDidYouKnow;
	}

	@Encodable
	public void setShowDidYouKnow(boolean showDidYouKnow) {
		this.showDidYouKnow = showDidYouKnow;
	}
	
}
