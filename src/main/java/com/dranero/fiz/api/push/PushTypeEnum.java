/*
 * Lists each push notification kind and gives every constant seven fixed properties, passed by
 * position to the constructor: wall-badge incidence, background (transparent) handling, Android
 * support, iOS support, collapsibility, the iOS mutable-content flag and an optional iOS category
 * identifier. The values are final and read only through getters, so callers ask a constant how it
 * behaves instead of branching on its name. The last constant has every flag false and no
 * category.
 */
package com.dranero.fiz.api.push;

public enum PushTypeEnum {
    /**
     * Arguments follow constructor order: New_Checkin counts on the wall badge, is not
     * transparent, is supported on both platforms, is not collapsed, and asks iOS for mutable
     * content with category "checkin".
     */
    New_Checkin(true, false, true, true, false, true, "checkin"),
    New_Message(false, false, true, true, false, true, "newmessage"),
    /**
     * Most constants share this profile: wall incidence, both platforms, no collapse, no mutable
     * content and a null category.
     */
    New_Event(true, false, true, true, false, false, null),
    Update_Event(true, false, true, true, false, false, null),
    Comment_Event(true, false, true, true, false, false, null),
    Comment_Checkin(true, false, true, true, false, false, null),
    New_Picture(true, false, true, true, false, false, null),
    Comment_Picture(true, false, true, true, false, false, null),
    Event_Reminder(true, false, true, true, false, false, null),
    /**
     * Both platform flags are false, so this constant is supported on neither Android nor iOS;
     * only its wall flag is set.
     */
    @Deprecated NewLocationSubscriber(true, false, false, false, false, false, null),
    Task_Reminder(true, false, true, true, false, false, null),
    New_Task(true, false, true, true, false, false, null),
    Update_Task(true, false, true, true, false, false, null),
    Comment_Task(true, false, true, true, false, false, null),
    QuotaAlmostExceeded(true, false, true, true, false, false, null),
    QuotaExceeded(true, false, true, true, false, false, null),
    PremiumLost(true, false, true, true, false, false, null),
    FamilyInvitation(true, false, true, true, false, false, null),
    @Deprecated LocationRequestAccepted(true, false, false, false, false, false, null),
    @Deprecated LocationRequestRejected(true, false, false, false, false, false, null),
    @Deprecated PartyCallConfCreated(true, false, false, false, false, false, null),
    @Deprecated PartyCallJoined(true, false, false, false, false, false, null),
    @Deprecated PartyCallLeft(true, false, false, false, false, false, null),
    New_Status(true, false, true, true, false, false, null),
    Comment_Status(true, false, true, true, false, false, null),
    Member_Joined(true, false, true, true, false, false, null),
    Complete_Task(true, false, true, true, false, false, null),
    New_Multiple_Picture(true, false, true, true, false, false, null),
    Multiple_Picture_Comment(true, false, true, true, false, false, null),
    @Deprecated KidsAtHome(false, false, true, true, false, false, null),
    GeoFencingIn(false, false, true, true, false, true, "geofencein"),
    GeoFencingOut(false, false, true, true, false, false, null),
    GeolocAutotrackRequest(false, false, true, true, false, true, "locrequest"),
    GeolocAutotrackAccepted(false, false, true, true, false, false, null),
    GeolocAutotrackDeclined(false, false, true, true, false, false, null),
    GeolocAutotrackTemporaryStarted(false, false, true, true, false, true, "autotracktemporarystart"),
    GeolocAutotrackTemporaryFinished(false, false, true, true, false, false, null),
    AlarmPanicButton(false, false, true, true, false, true, "sosalert"),
    AlamPanicCleared(false, false, true, true, false, false, null),
    GeolocFencingRequest(false, false, true, true, false, false, null),
    /**
     * Transparent and collapsible. Every collapsible constant in this enum is also transparent,
     * but the item tracker constants are transparent without being collapsible.
     */
    GeolocFencingNewPlace(false, true, true, true, true, false, null),

    GeolocPositionRefreshRequest(false, true, true, true, true, false, null),
    GeolocPositionRefreshResponse(false, true, true, true, true, false, null),
    GeolocPositionRefreshError(false, true, true, true, true, false, null),
    GeolocPickMeUpRequest(false, false, true, true, false, true, "pickmeuprequest"),
    GeolocPickMeUpResponse(false, false, true, true, false, true, "pickmeupresponse"),

    @Deprecated SprintTrialMiddle(false, false, true, true, false, false, null),
    @Deprecated SprintTrialEnd(false, false, true, true, false, false, null),
    @Deprecated SprintPromoOneYearEnd(false, false, true, true, false, false, null),
    @Deprecated AmyVoiceMessage(true, false, true, true, false, false, null),
    @Deprecated AmyMissedCall(true, false, true, true, false, false, null),
    /**
     * Transparent, yet not supported on either platform and not collapsible.
     */
    @Deprecated ItemTrackerAdded(false, true, false, false, false, false, null),
    @Deprecated ItemTrackerLost(false, true, false, false, false, false, null),
    @Deprecated ItemTrackerFound(false, true, false, false, false, false, null),
    /**
     * Every flag is false and there is no category, the same profile as SOMETHING_ELSE, although
     * this constant is not marked deprecated.
     */
    CommentMarkedAsBestMoment(false, false, false, false, false, false, null),
    @Deprecated CategoryAdded(false, false, true, true, false, false, null),
    TaskListAdded(true, false, true, true, false, true, "tasklistadded"),
    TaskListCommmented(true, false, true, true, false, true, "tasklistcommmented"),
    /**
     * Android-only: transparent and collapsible, with iosSupported false.
     */
    PersistentPushWakeUp(false, true, true, false, true, false, null),
    /**
     * The mirror case: iOS-only, with androidSupported false.
     */
    @Deprecated UnhandlePush(false, true, false, true, true, false, null),
    Promo(false, false, true, true, false, false, null),
    TaskListContentModified(true, false, true, true, false, true, "tasklistcontentmodified"),
    /**
     * Android-only and without wall incidence, like the other premium-state constants here and the
     * two reminder constants further down.
     */
    PremiumGracePeriod(false, false, true, false, false, false, null),
    PremiumOnHold(false, false, true, false, false, false, null),
    PremiumRecovered(false, false, true, false, false, false, null),
    /**
     * Earlier constants that set the mutable-content flag also carry a category identifier, but
     * from here on the flag is set with a null category.
     */
    DailyBrief(false, false, true, true, false, true, null),
    @Deprecated TendanceCuisinePush(false, false, true, true, false, true, null),
    TimetableCreate(false, false, true, true, false, true, null),
    TimetableUpdate(false, false, true, true, false, true, null),
    TimetableReminder(false, false, true, false, false, false, null),
    BudgetTransactionReminder(false, false, true, false, false, false, null),
    BudgetAdded(true, false, true, true, false, true, null),
    BudgetContentModified(true, false, true, true, false, true, null),
    FilerFolderCreated(true, false, true, true, false, true, null),
    FilerFileCreated(true, false, true, true, false, true, null),
    @Deprecated AlexaConnected(false, false, true, true, false, true, null),
    MealAdded(true, false, true, true, false, true, null),
    MealPlannerContentModified(true, false, true, true, false, true, null),
    RecipeAdded(true, false, true, true, false, true, null),
    RecipeContentModified(true, false, true, true, false, true, null),
    ContactAdded(true, false, true, true, false, true, null),
    ContactContentModified(true, false, true, true, false, true, null),
    SOMETHING_ELSE(false, false, false, false, false, false, null); // fallback for unknown values when decoding

    /** should add incidence on the badge of the user wall ? */
    private final boolean wallIncidence;
    /** Transparent push are the ones handled in background, like geoloc push */
    private final boolean transparent;
    /** push supported on Android */
    private final boolean androidSupported;
    /** push supported on iOS */
    private final boolean iosSupported;
    /** Should be collapsed ? */
    private final boolean isCollapsible;
    /** Should be enabled, in IOs if you want to receive the special "mutable-content" flag to handle the push in background */
    private final boolean isIosMutableContent;
    /** identifier to send to IOs in order to display categories on Notification */
    private final String iOsCategoryIdentifier;

    /**
     * All six flags share the boolean type, so swapping two arguments in a constant still compiles
     * but silently changes that push type's behavior.
     */
    PushTypeEnum(boolean wallIncidence, boolean transparent, boolean androidSupported, boolean iosSupported,
                 boolean isCollapsible, boolean isIosMutableContent, String iOsCategoryIdentifier) {
        this.wallIncidence = wallIncidence;
        this.transparent = transparent;
        this.androidSupported = androidSupported;
        this.iosSupported = iosSupported;
        this.isCollapsible = isCollapsible;
        this.isIosMutableContent = isIosMutableContent;
        this.iOsCategoryIdentifier = iOsCategoryIdentifier;
    }

    /**
     * @return if this push type should update the wall counter
     */
    public boolean hasWallIncidence() {
        return wallIncidence;
    }

    /**
     * Null for most constants; only the eleven constants declared with a string return a value.
     */
    public String getiOsCategoryIdentifier() {
        return iOsCategoryIdentifier;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public boolean isAndroidSupported() {
        return androidSupported;
    }

    public boolean isIosSupported() {
        return iosSupported;
    }

    public boolean isCollapsible() {
        return isCollapsible;
    }

    public boolean isIosMutableContent() {
        return isIosMutableContent;
    }

}
