package com.draladex.analytics

import java.util.Locale

/**
 * Every argument is optional; prevScreen can only be set through this constructor, since the
 * secondary ones always pass null for it.
 */
class ProximusEvent(
    state: State? = null,
    action: Action? = null,
    screenName: ScreenName? = null,
    prevScreen: ScreenName? = null,
    categoryL2: String? = null,
    categoryL3: String? = null,
    categoryL4: String? = null
) : AAnalyticEvent() {
    /**
     * Only state and action stay public as enums; the other fields keep the lowercased text form
     * or the raw category string.
     */
    val state: State?
    val action: Action?
    private val actionStr: String?
    private var stateStr: String?
    private var screenName: String?
    private var prevScreen: String?
    private val categoryL2: String?
    private val categoryL3: String?
    private val categoryL4: String?

    enum class State {
        HOMESCREEN, PROFILE, MANAGE_ACCOUNT, SETTINGS, ACTIVITY_BOARD, MANAGE_CIRCLES, ONBOARDING, NOTIFICATIONS
    }

    /**
     * Only a constant's name is used, so renaming one changes the emitted text, while reordering
     * changes nothing.
     */
    enum class Action {
        ACTIVITIES, ADD_EVENT, ADD_POST_IT, CALENDAR_SERVICE, CALENDAR_ON, CALENDAR_OFF, CIRCLE_SELECTOR, COMMENTS_ON, COMMENTS_OFF, CONTACT_LIST_SERVICE, CONTACT_US, CREATE_NEW_CIRCLE, FAMILY_MANAGEMENT, HELP, INVITE_VIA_EMAIL_OR_PHONE, INVITE_VIA_LINK, INVITE, LEAVE_CIRCLE, LEAVE_CIRCLE_CANCEL, LEAVE_CIRCLE_CONFIRM, LIKE_ON, LIKE_OFF, LIST_SERVICE, LISTS_ON, LISTS_OFF, TIMETABLE_ON, TIMETABLE_OFF, MESSAGE_SERVICE, MESSAGES_ON, MESSAGES_OFF, MYPROXIMUS_APP, MYPXS_ACCOUNT, NO_MYPXS_ACCOUNT, NOTIFICATIONS_SETTINGS, NOTIFICATIONS_ON, NOTIFICATIONS_OFF, POST_IT_ON, POST_IT_OFF, PROFILE, SAVE_ACCOUNT_SETTINGS, SELECTING_OTHER_CIRCLE, SETTINGS
    }

    /**
     * Same constants as State, so both map to identical strings, e.g. HOMESCREEN gives
     * "homescreen".
     */
    enum class ScreenName {
        HOMESCREEN, PROFILE, MANAGE_ACCOUNT, SETTINGS, ACTIVITY_BOARD, MANAGE_CIRCLES, ONBOARDING, NOTIFICATIONS
    }

    /**
     * A null enum argument leaves its string field null rather than empty.
     */
    init {
        actionStr = enumToAdobe(action?.name)
        stateStr = enumToAdobe(state?.name)
        this.screenName = enumToAdobe(screenName?.name)
        this.state = state
        this.action = action
        this.prevScreen = enumToAdobe(prevScreen?.name)
        this.categoryL2 = categoryL2
        this.categoryL3 = categoryL3
        this.categoryL4 = categoryL4
    }

    // Lower-cases the enum name, turns underscores into spaces and trims control chars and spaces
    private fun enumToAdobe(e: String?): String? {
        // Locale.US keeps the result the same whatever the device locale is. Example: ADD_POST_IT
        // becomes "add post it". A null input returns null.
        return e?.lowercase(Locale.US)?.replace('_', ' ')?.trim { it <= ' ' }
    }

    /**
     * We use state when we have a category_l2
     *
     * @param state
     * @param categoryL2
     */
    constructor(state: State, categoryL2: String) : this(state, null, null, null, categoryL2, null, null) {}

    /**
     * We use state when we have a category_l3
     *
     * @param state
     * @param categoryL2
     * @param categoryL3
     */
    constructor(state: State, categoryL2: String, categoryL3: String) : this(
        state,
        null,
        null,
        null,
        categoryL2,
        categoryL3,
        null
    ) {
    }

    /**
     * We use state when we have a category_l4
     *
     * @param state
     * @param categoryL2
     * @param categoryL3
     * @param categoryL4
     */
    constructor(state: State, categoryL2: String, categoryL3: String, categoryL4: String) : this(
        state,
        null,
        null,
        null,
        categoryL2,
        categoryL3,
        categoryL4
    ) {
    }

    /**
     * Action + ScreenName
     *
     * @param action
     * @param screenName
     * @param categoryL2
     */
    constructor(action: Action, screenName: ScreenName, categoryL2: String) : this(
        null,
        action,
        screenName,
        null,
        categoryL2,
        null,
        null
    ) {
    }

    /**
     * Action + ScreenName
     *
     * @param action
     * @param screenName
     * @param categoryL2
     * @param categoryL3
     */
    constructor(
        action: Action,
        screenName: ScreenName,
        categoryL2: String,
        categoryL3: String
    ) : this(null, action, screenName, null, categoryL2, categoryL3, null) {
    }

    /**
     * Action + ScreenName
     *
     * @param action
     * @param screenName
     * @param categoryL2
     * @param categoryL3
     * @param categoryL4
     */
    constructor(
        action: Action,
        screenName: ScreenName,
        categoryL2: String,
        categoryL3: String,
        categoryL4: String
    ) : this(null, action, screenName, null, categoryL2, categoryL3, categoryL4) {
    }

    /**
     * This always returns false, whatever the constructor was given.
     */
    override fun isEnabled(): Boolean
        = false
}
