/*
 * Lists keys for default media, such as role avatars, family covers, launchpad and explore covers
 * and blocking popups, and maps a family role to its avatar. Each constant carries an optional
 * template id range, a templated flag derived from that range, and a dark-mode flag. Constants
 * declared without arguments get no range, no template and no dark mode. Only
 * launchpadcoverV3Event is templated, and only the three explorecover constants declare dark mode.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.account.FamilyRoleTypeEnum;

public enum DefaultMediaEnum {
	avatarMother,
	avatarFather,
	avatarSon, avatarDaughter
	, avatarGrandFather,
	avatarGrandMother, avatarOther,
	familyShield,
	familyCover,
	albumStar, albumAll, mediaNotReady, contactDefault, cover1, mediaNotFound, avatarSonYounger,  avatarDaughterYounger,  avatarSonYoungest,   avatarDaughterYoungest,
	taskListChristmas,	taskListWinterSales,	launchpadcoverBirthday,	launchpadcoverLove,	taskListBackToSchool,	launchpadcoverDiduknow,	launchpadcoverGrocery,
	launchpadcoverMulticircle,	launchpadcoverProfile,	launchpadcoverEvent,	launchpadcoverFamilyCover,	launchpadcoverPremium,	launchpadcoverGreetings,
ogRecipeSharing, 
	/**
	 * launchpadcoverV3Event is templated with the range 1 to 31 and no dark mode; the constructor
	 * sets templated because at least one bound is non-null.
	 */
	launchpadcoverV3Birthday,	launchpadcoverV3Love,	launchpadcoverV3Event(1, 31, false), launchpadcoverV3EventEmpty, launchpadcoverV3Multicircle,	launchpadcoverV3Profile,	launchpadcoverV3FamilyCover,	launchpadcoverV3Premium,
	launchpadcoverV3PremiumStorageAlmostFull,
	launchpadcoverV3PremiumStorageFull,
	launchpadcoverV3Invite,	launchpadcoverV3WorkInprogress,	launchpadcoverV3CalendarHoliday,	launchpadcoverV3CalendarStartWeek,	launchpadcoverV3CalendarTask,	
	launchpadcoverV3CalendarTimetable,	launchpadcoverV3CalendarWeekNumber,
	launchpadcoverV3Contact,	launchpadcoverV3ContactBirthday,	launchpadcoverV3ContactImport,
	launchpadcoverV3ListMealPlannerNotification,
	launchpadcoverV3ListMealPlannerShare,
	launchpadcoverV3ListMealPlanner,	
	launchpadcoverV3ListGroceries,	launchpadcoverV3ListRecipes,	launchpadcoverV3ListShopping,	launchpadcoverV3ListTodo,	
	launchpadcoverV3ListTimetable,
	launchpadcoverV3ListRecurringTask,
	launchpadcoverV3ListPhoto,
	launchpadcoverV3ListPrivate,
	launchpadcoverV3ListShare,
	launchpadcoverV3RecipeCategories, 
	launchpadcoverV3RecipePhoto, 
	launchpadcoverV3RecipeShare, 
	launchpadcoverV3Settings,
	launchpadcoverV3SettingsContact, 
	launchpadcoverV3SettingsDarkMode, 
	launchpadcoverV3SettingsNotification,
	launchpadcoverV3TimetableWeek,
	launchpadcoverV3Gallery,
	launchpadcoverV3Message,
	launchpadcoverV3Location,
	@Deprecated() launchpadcoverV3PromoBts,  
	@Deprecated()  launchpadcoverV3PromoBlackFriday,
	 /**
	  * The boolean argument goes through the one-argument constructor, so these constants have
	  * dark mode but no template range.
	  */
	 explorecoverDiscover(true), explorecoverPin(true), explorecoverPremium(true), blockingPopupFamilyplaceSwitch, blockingPopupSprintSwitch, blockingPopupProximusSwitch
	; 

	
	/**
	 * Maps each role that has its own avatar and falls back to avatarOther for any other role; a
	 * null role makes the switch throw NullPointerException.
	 */
	static public DefaultMediaEnum getFromRole(FamilyRoleTypeEnum id) {
		switch (id) {
	
		case Dad:
			return avatarFather;
	
		case Mom:
			return avatarMother;
	
		case Daughter:
			return avatarDaughter;
	
		case Son:
			return avatarSon;
	
		case GrandFather:
			return avatarGrandFather;
	
		case GrandMother:
			return avatarGrandMother;
	
		default:
			return avatarOther;
	
		}
	}

	// params
	final private Integer fromTemplateId;
	/**
	 * Upper bound of the template range; it is null whenever templated is false.
	 */
	final private Integer toTemplateId;
	final private boolean darkmodeAvailable;

	
	public boolean isTemplated() {
		return templated;
	}



	public Integer getFromTemplateId() {
		return fromTemplateId;
	}



	public Integer getToTemplateId() {
		return toTemplateId;
	}

	/**
	 * Set by the constructor: true exactly when either template id was given.
	 */
	final boolean templated;


	
	/**
	 * Constructor not templated
	 */
	DefaultMediaEnum() {
		// Delegates with no range and no dark mode, so templated ends up false.
		this(null, null, false);
	}
	
	/**
	 * Constructor not templated
	 */
	DefaultMediaEnum(boolean darkmodeAvailable) {
		this(null, null, darkmodeAvailable);
	}
	
	/**
	 * Constructor templated
	 */
	private DefaultMediaEnum(Integer fromTemplateId,
			Integer toTemplateId,
			boolean darkmodeAvailable) {
		// A range with only one bound still counts as templated and keeps the null bound as it is;
		// when both bounds are null the fields stay null and templated is false.
		if ( (fromTemplateId!=null) || (toTemplateId!=null) ) {
			this.fromTemplateId = fromTemplateId;
			this.toTemplateId = toTemplateId;
			this.templated = true;
		} else {
			this.fromTemplateId = null;
			this.toTemplateId = null;
			this.templated = false;
		}
		this.darkmodeAvailable = darkmodeAvailable;
	}



	public boolean isDarkmodeAvailable() {
		return darkmodeAvailable;
	}


}
