package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.billing.CreditTypeEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.orange.OrangeOptionsEnum;
import java.io.Serializable;
import java.util.List;

/**
 * Premium rights and limits of the logged account in the current family: per-feature flags
 * (OK / KO_PREMIUM / KO_HIDE), premium popups, quotas and technical limits.
 */
@EncodableClass(id = 5748036)
public class PremiumRightBean implements Serializable {

	private static final long serialVersionUID = 2671521945691753783L;

	private Long accountIdOfPremiumProvider;
	private PremiumRightFlagEnum aiImport;
	private PremiumRightFlagEnum alexa;
	private Boolean audio;
	private PremiumRightFlagEnum budget;
	private PremiumRightFlagEnum canAcceptInvitation;
	private PremiumRightFlagEnum canActivatePanicButton;
	private PremiumRightFlagEnum canCreatePlace;
	private PremiumRightFlagEnum canFoundFamily;
	private PremiumRightFlagEnum canInvite;
	private PremiumRightFlagEnum canLinkCalendarByUrl;
	private PremiumRightFlagEnum canLinkExternalCalendar;
	private PremiumRightFlagEnum canLinkGoogleCalendar;
	private PremiumRightFlagEnum canLinkOutlookCalendar;
	private PremiumRightFlagEnum canLinkiOSCalendar;
	private List<MetaId> creditIds;
	private Boolean fWPremiumMemberSubscriber;
	private Boolean fWPremiumPopup;
	private Long familyQuota;
	private PremiumRightFlagEnum filer;
	private Boolean geoFencingActivated;
	private Boolean geoFencingAvailable;
	private Boolean geoLocAutotrackActivated;
	private Boolean geoLocAvailable;
	private Boolean glympse;
	private PremiumRightFlagEnum hideSmartCard;
	private Boolean isDTelecom;
	private Boolean isDTelecomPremium;
	private Boolean itemTrackerAvailable;
	private PremiumRightFlagEnum launchpadOrderedTiles;
	private PremiumRightFlagEnum listPinable;
	private PremiumRightFlagEnum listSystemDeletable;
	private PremiumRightFlagEnum mealPlannerFlag;
	private CreditTypeEnum movistarCreditState;
	private CreditTypeEnum movistarFounderCreditState;
	private Boolean movistarMemberStatus;
	private String nameOfPremiumProvider;
	private Boolean orangePremiumPopup;
	private OrangeOptionsEnum orangePremiumPopupType;
	private Boolean photoHD;
	private CreditTypeOfPeriodEnum premiumIntroPopupTypeOfPeriod;
	private PremiumRightFlagEnum recipeBoxFlag;
	private PremiumRightFlagEnum recipeCustomCategoriesFlag;
	private PremiumRightFlagEnum recipeExportToShoppingListFlag;
	private PremiumRightFlagEnum recipePlanInMealPlanner;
	private PremiumRightFlagEnum recurringTask;
	private PremiumRightFlagEnum specialDays;
	private Boolean tasksAvailable;
	private Integer technicalLimiFamilies;
	private Integer technicalLimitEvent;
	private Integer technicalLimitMembers;
	private Integer technicalLimitTask;
	private Integer technicalLimitTaskCategory;
	private Integer technicalLimitTaskList;
	private PremiumRightFlagEnum timetable;
	private Boolean videoAvailable;
	private MetaId yourCreditId;
	private Integer taskListSoftLimit;
	private Integer taskListHardLimit;

	public Long getAccountIdOfPremiumProvider() {
		return accountIdOfPremiumProvider;
	}

	@Encodable(isNullable = true)
	public void setAccountIdOfPremiumProvider(Long accountIdOfPremiumProvider) {
		this.accountIdOfPremiumProvider = accountIdOfPremiumProvider;
	}

	public PremiumRightFlagEnum getAiImport() {
		return aiImport;
	}

	@Encodable(isNullable = true)
	public void setAiImport(PremiumRightFlagEnum aiImport) {
		this.aiImport = aiImport;
	}

	public PremiumRightFlagEnum getAlexa() {
		return alexa;
	}

	@Encodable(isNullable = true)
	public void setAlexa(PremiumRightFlagEnum alexa) {
		this.alexa = alexa;
	}

	public Boolean isAudio() {
		return audio;
	}

	@Encodable(isNullable = true)
	public void setAudio(Boolean audio) {
		this.audio = audio;
	}

	public PremiumRightFlagEnum getBudget() {
		return budget;
	}

	@Encodable(isNullable = true)
	public void setBudget(PremiumRightFlagEnum budget) {
		this.budget = budget;
	}

	public PremiumRightFlagEnum getCanAcceptInvitation() {
		return canAcceptInvitation;
	}

	@Encodable(isNullable = true)
	public void setCanAcceptInvitation(PremiumRightFlagEnum canAcceptInvitation) {
		this.canAcceptInvitation = canAcceptInvitation;
	}

	public PremiumRightFlagEnum getCanActivatePanicButton() {
		return canActivatePanicButton;
	}

	@Encodable(isNullable = true)
	public void setCanActivatePanicButton(PremiumRightFlagEnum canActivatePanicButton) {
		this.canActivatePanicButton = canActivatePanicButton;
	}

	public PremiumRightFlagEnum getCanCreatePlace() {
		return canCreatePlace;
	}

	@Encodable(isNullable = true)
	public void setCanCreatePlace(PremiumRightFlagEnum canCreatePlace) {
		this.canCreatePlace = canCreatePlace;
	}

	public PremiumRightFlagEnum getCanFoundFamily() {
		return canFoundFamily;
	}

	@Encodable(isNullable = true)
	public void setCanFoundFamily(PremiumRightFlagEnum canFoundFamily) {
		this.canFoundFamily = canFoundFamily;
	}

	public PremiumRightFlagEnum getCanInvite() {
		return canInvite;
	}

	@Encodable(isNullable = true)
	public void setCanInvite(PremiumRightFlagEnum canInvite) {
		this.canInvite = canInvite;
	}

	public PremiumRightFlagEnum getCanLinkCalendarByUrl() {
		return canLinkCalendarByUrl;
	}

	@Encodable(isNullable = true)
	public void setCanLinkCalendarByUrl(PremiumRightFlagEnum canLinkCalendarByUrl) {
		this.canLinkCalendarByUrl = canLinkCalendarByUrl;
	}

	public PremiumRightFlagEnum getCanLinkExternalCalendar() {
		return canLinkExternalCalendar;
	}

	@Encodable(isNullable = true)
	public void setCanLinkExternalCalendar(PremiumRightFlagEnum canLinkExternalCalendar) {
		this.canLinkExternalCalendar = canLinkExternalCalendar;
	}

	public PremiumRightFlagEnum getCanLinkGoogleCalendar() {
		return canLinkGoogleCalendar;
	}

	@Encodable(isNullable = true)
	public void setCanLinkGoogleCalendar(PremiumRightFlagEnum canLinkGoogleCalendar) {
		this.canLinkGoogleCalendar = canLinkGoogleCalendar;
	}

	public PremiumRightFlagEnum getCanLinkOutlookCalendar() {
		return canLinkOutlookCalendar;
	}

	@Encodable(isNullable = true)
	public void setCanLinkOutlookCalendar(PremiumRightFlagEnum canLinkOutlookCalendar) {
		this.canLinkOutlookCalendar = canLinkOutlookCalendar;
	}

	public PremiumRightFlagEnum getCanLinkiOSCalendar() {
		return canLinkiOSCalendar;
	}

	@Encodable(isNullable = true)
	public void setCanLinkiOSCalendar(PremiumRightFlagEnum canLinkiOSCalendar) {
		this.canLinkiOSCalendar = canLinkiOSCalendar;
	}

	public List<MetaId> getCreditIds() {
		return creditIds;
	}

	@Encodable(isNullable = true)
	public void setCreditIds(List<MetaId> creditIds) {
		this.creditIds = creditIds;
	}

	public Boolean isFWPremiumMemberSubscriber() {
		return fWPremiumMemberSubscriber;
	}

	@Encodable(isNullable = true)
	public void setFWPremiumMemberSubscriber(Boolean fWPremiumMemberSubscriber) {
		this.fWPremiumMemberSubscriber = fWPremiumMemberSubscriber;
	}

	public Boolean isFWPremiumPopup() {
		return fWPremiumPopup;
	}

	@Encodable(isNullable = true)
	public void setFWPremiumPopup(Boolean fWPremiumPopup) {
		this.fWPremiumPopup = fWPremiumPopup;
	}

	public Long getFamilyQuota() {
		return familyQuota;
	}

	@Encodable(isNullable = true)
	public void setFamilyQuota(Long familyQuota) {
		this.familyQuota = familyQuota;
	}

	public PremiumRightFlagEnum getFiler() {
		return filer;
	}

	@Encodable(isNullable = true)
	public void setFiler(PremiumRightFlagEnum filer) {
		this.filer = filer;
	}

	public Boolean getGeoFencingActivated() {
		return geoFencingActivated;
	}

	@Encodable(isNullable = true)
	public void setGeoFencingActivated(Boolean geoFencingActivated) {
		this.geoFencingActivated = geoFencingActivated;
	}

	public Boolean isGeoFencingAvailable() {
		return geoFencingAvailable;
	}

	@Encodable(isNullable = true)
	public void setGeoFencingAvailable(Boolean geoFencingAvailable) {
		this.geoFencingAvailable = geoFencingAvailable;
	}

	public Boolean isGeoLocAutotrackActivated() {
		return geoLocAutotrackActivated;
	}

	@Encodable(isNullable = true)
	public void setGeoLocAutotrackActivated(Boolean geoLocAutotrackActivated) {
		this.geoLocAutotrackActivated = geoLocAutotrackActivated;
	}

	public Boolean isGeoLocAvailable() {
		return geoLocAvailable;
	}

	@Encodable(isNullable = true)
	public void setGeoLocAvailable(Boolean geoLocAvailable) {
		this.geoLocAvailable = geoLocAvailable;
	}

	public Boolean isGlympse() {
		return glympse;
	}

	@Encodable(isNullable = true)
	public void setGlympse(Boolean glympse) {
		this.glympse = glympse;
	}

	public PremiumRightFlagEnum getHideSmartCard() {
		return hideSmartCard;
	}

	@Encodable(isNullable = true)
	public void setHideSmartCard(PremiumRightFlagEnum hideSmartCard) {
		this.hideSmartCard = hideSmartCard;
	}

	public Boolean getIsDTelecom() {
		return isDTelecom;
	}

	@Encodable(isNullable = true)
	public void setIsDTelecom(Boolean isDTelecom) {
		this.isDTelecom = isDTelecom;
	}

	public Boolean getIsDTelecomPremium() {
		return isDTelecomPremium;
	}

	@Encodable(isNullable = true)
	public void setIsDTelecomPremium(Boolean isDTelecomPremium) {
		this.isDTelecomPremium = isDTelecomPremium;
	}

	public Boolean getItemTrackerAvailable() {
		return itemTrackerAvailable;
	}

	@Encodable(isNullable = true)
	public void setItemTrackerAvailable(Boolean itemTrackerAvailable) {
		this.itemTrackerAvailable = itemTrackerAvailable;
	}

	public PremiumRightFlagEnum getLaunchpadOrderedTiles() {
		return launchpadOrderedTiles;
	}

	@Encodable(isNullable = true)
	public void setLaunchpadOrderedTiles(PremiumRightFlagEnum launchpadOrderedTiles) {
		this.launchpadOrderedTiles = launchpadOrderedTiles;
	}

	public PremiumRightFlagEnum getListPinable() {
		return listPinable;
	}

	@Encodable(isNullable = true)
	public void setListPinable(PremiumRightFlagEnum listPinable) {
		this.listPinable = listPinable;
	}

	public PremiumRightFlagEnum getListSystemDeletable() {
		return listSystemDeletable;
	}

	@Encodable(isNullable = true)
	public void setListSystemDeletable(PremiumRightFlagEnum listSystemDeletable) {
		this.listSystemDeletable = listSystemDeletable;
	}

	public PremiumRightFlagEnum getMealPlannerFlag() {
		return mealPlannerFlag;
	}

	@Encodable(isNullable = true)
	public void setMealPlannerFlag(PremiumRightFlagEnum mealPlannerFlag) {
		this.mealPlannerFlag = mealPlannerFlag;
	}

	public CreditTypeEnum getMovistarCreditState() {
		return movistarCreditState;
	}

	@Encodable(isNullable = true)
	public void setMovistarCreditState(CreditTypeEnum movistarCreditState) {
		this.movistarCreditState = movistarCreditState;
	}

	public CreditTypeEnum getMovistarFounderCreditState() {
		return movistarFounderCreditState;
	}

	@Encodable(isNullable = true)
	public void setMovistarFounderCreditState(CreditTypeEnum movistarFounderCreditState) {
		this.movistarFounderCreditState = movistarFounderCreditState;
	}

	public Boolean getMovistarMemberStatus() {
		return movistarMemberStatus;
	}

	@Encodable(isNullable = true)
	public void setMovistarMemberStatus(Boolean movistarMemberStatus) {
		this.movistarMemberStatus = movistarMemberStatus;
	}

	public String getNameOfPremiumProvider() {
		return nameOfPremiumProvider;
	}

	@Encodable(isNullable = true)
	public void setNameOfPremiumProvider(String nameOfPremiumProvider) {
		this.nameOfPremiumProvider = nameOfPremiumProvider;
	}

	public Boolean isOrangePremiumPopup() {
		return orangePremiumPopup;
	}

	@Encodable(isNullable = true)
	public void setOrangePremiumPopup(Boolean orangePremiumPopup) {
		this.orangePremiumPopup = orangePremiumPopup;
	}

	public OrangeOptionsEnum getOrangePremiumPopupType() {
		return orangePremiumPopupType;
	}

	@Encodable(isNullable = true)
	public void setOrangePremiumPopupType(OrangeOptionsEnum orangePremiumPopupType) {
		this.orangePremiumPopupType = orangePremiumPopupType;
	}

	public Boolean isPhotoHD() {
		return photoHD;
	}

	@Encodable(isNullable = true)
	public void setPhotoHD(Boolean photoHD) {
		this.photoHD = photoHD;
	}

	public CreditTypeOfPeriodEnum getPremiumIntroPopupTypeOfPeriod() {
		return premiumIntroPopupTypeOfPeriod;
	}

	@Encodable(isNullable = true)
	public void setPremiumIntroPopupTypeOfPeriod(CreditTypeOfPeriodEnum premiumIntroPopupTypeOfPeriod) {
		this.premiumIntroPopupTypeOfPeriod = premiumIntroPopupTypeOfPeriod;
	}

	public PremiumRightFlagEnum getRecipeBoxFlag() {
		return recipeBoxFlag;
	}

	@Encodable(isNullable = true)
	public void setRecipeBoxFlag(PremiumRightFlagEnum recipeBoxFlag) {
		this.recipeBoxFlag = recipeBoxFlag;
	}

	public PremiumRightFlagEnum getRecipeCustomCategoriesFlag() {
		return recipeCustomCategoriesFlag;
	}

	@Encodable(isNullable = true)
	public void setRecipeCustomCategoriesFlag(PremiumRightFlagEnum recipeCustomCategoriesFlag) {
		this.recipeCustomCategoriesFlag = recipeCustomCategoriesFlag;
	}

	public PremiumRightFlagEnum getRecipeExportToShoppingListFlag() {
		return recipeExportToShoppingListFlag;
	}

	@Encodable(isNullable = true)
	public void setRecipeExportToShoppingListFlag(PremiumRightFlagEnum recipeExportToShoppingListFlag) {
		this.recipeExportToShoppingListFlag = recipeExportToShoppingListFlag;
	}

	public PremiumRightFlagEnum getRecipePlanInMealPlanner() {
		return recipePlanInMealPlanner;
	}

	@Encodable(isNullable = true)
	public void setRecipePlanInMealPlanner(PremiumRightFlagEnum recipePlanInMealPlanner) {
		this.recipePlanInMealPlanner = recipePlanInMealPlanner;
	}

	public PremiumRightFlagEnum getRecurringTask() {
		return recurringTask;
	}

	@Encodable(isNullable = true)
	public void setRecurringTask(PremiumRightFlagEnum recurringTask) {
		this.recurringTask = recurringTask;
	}

	public PremiumRightFlagEnum getSpecialDays() {
		return specialDays;
	}

	@Encodable(isNullable = true)
	public void setSpecialDays(PremiumRightFlagEnum specialDays) {
		this.specialDays = specialDays;
	}

	public Boolean isTasksAvailable() {
		return tasksAvailable;
	}

	@Encodable(isNullable = true)
	public void setTasksAvailable(Boolean tasksAvailable) {
		this.tasksAvailable = tasksAvailable;
	}

	public Integer getTechnicalLimiFamilies() {
		return technicalLimiFamilies;
	}

	@Encodable(isNullable = true)
	public void setTechnicalLimiFamilies(Integer technicalLimiFamilies) {
		this.technicalLimiFamilies = technicalLimiFamilies;
	}

	public Integer getTechnicalLimitEvent() {
		return technicalLimitEvent;
	}

	@Encodable(isNullable = true)
	public void setTechnicalLimitEvent(Integer technicalLimitEvent) {
		this.technicalLimitEvent = technicalLimitEvent;
	}

	public Integer getTechnicalLimitMembers() {
		return technicalLimitMembers;
	}

	@Encodable(isNullable = true)
	public void setTechnicalLimitMembers(Integer technicalLimitMembers) {
		this.technicalLimitMembers = technicalLimitMembers;
	}

	public Integer getTechnicalLimitTask() {
		return technicalLimitTask;
	}

	@Encodable(isNullable = true)
	public void setTechnicalLimitTask(Integer technicalLimitTask) {
		this.technicalLimitTask = technicalLimitTask;
	}

	public Integer getTechnicalLimitTaskCategory() {
		return technicalLimitTaskCategory;
	}

	@Encodable(isNullable = true)
	public void setTechnicalLimitTaskCategory(Integer technicalLimitTaskCategory) {
		this.technicalLimitTaskCategory = technicalLimitTaskCategory;
	}

	public Integer getTechnicalLimitTaskList() {
		return technicalLimitTaskList;
	}

	@Encodable(isNullable = true)
	public void setTechnicalLimitTaskList(Integer technicalLimitTaskList) {
		this.technicalLimitTaskList = technicalLimitTaskList;
	}

	public PremiumRightFlagEnum getTimetable() {
		return timetable;
	}

	@Encodable(isNullable = true)
	public void setTimetable(PremiumRightFlagEnum timetable) {
		this.timetable = timetable;
	}

	public Boolean isVideoAvailable() {
		return videoAvailable;
	}

	@Encodable(isNullable = true)
	public void setVideoAvailable(Boolean videoAvailable) {
		this.videoAvailable = videoAvailable;
	}

	public MetaId getYourCreditId() {
		return yourCreditId;
	}

	@Encodable(isNullable = true)
	public void setYourCreditId(MetaId yourCreditId) {
		this.yourCreditId = yourCreditId;
	}

	/**
	 * Number of task lists above which the app suggests premium; null when there is none. Not in
	 * the generated decoder, so only the reflection codec fills it.
	 */
	public Integer getTaskListSoftLimit() {
		return taskListSoftLimit;
	}

	@Encodable(isNullable = true)
	public void setTaskListSoftLimit(Integer taskListSoftLimit) {
		this.taskListSoftLimit = taskListSoftLimit;
	}

	/**
	 * Number of task lists the account cannot go beyond; null when there is none.
	 */
	public Integer getTaskListHardLimit() {
		return taskListHardLimit;
	}

	@Encodable(isNullable = true)
	public void setTaskListHardLimit(Integer taskListHardLimit) {
		this.taskListHardLimit = taskListHardLimit;
	}
}
