/*
 * Holds ready-made screen-view events for the app's navigation destinations, each built once when
 * the object is first used. Every event is given a screen name, a category string and a one-entry
 * map whose value is the lowercased screen name. Home and Explore are filed under the
 * navigation-menu category with a "title" key. All the other destinations use the tile category
 * with a "tile_viewed" key.
 */
package com.draladex.analytics

import java.util.Locale

object NavigationScreens {


    /**
     * Two category strings split the events: the menu one is used only by HOME and EXPLORE, and
     * the tile one by all the rest.
     */
    private const val SCREEN_CATEGORY_NAVIGATION_MENU = "Navigation Menu Viewed"
    private const val SCREEN_CATEGORY_NAVIGATION_TILE = "Tile Viewed"

    /**
     * Each display name is also the payload value after lowercasing, so renaming one changes both;
     * for example, "Mealplanner" is sent as the name "Mealplanner" and the value "mealplanner".
     */
    private const val SCREEN_HOME = "Home"
    private const val SCREEN_EXPLORE = "Explore"
    private const val SCREEN_LIST = "List"
    private const val SCREEN_CALENDAR = "Calendar"
    private const val SCREEN_RECIPEBOX = "Recipebox"
    private const val SCREEN_MESSAGE = "Message"
    private const val SCREEN_GALLERY = "Gallery"
    private const val SCREEN_CONTACT = "Contact"
    private const val SCREEN_ACTIVITY = "Activity"
    private const val SCREEN_SPECIALDAYS = "Specialdays"
    private const val SCREEN_FILER = "Filer"
    private const val SCREEN_BUDGET = "Budget"
    private const val SCREEN_MEALPLANNER = "Mealplanner"
    private const val SCREEN_TIMETABLE = "Timetable"
    private const val SCREEN_MAP = "Map"
    private const val SCREEN_FAMILY = "Family"


    @JvmField
    val HOME = AnalyticEvents.ScreenView(
        SCREEN_HOME,
        SCREEN_CATEGORY_NAVIGATION_MENU,
        mapOf("title" to SCREEN_HOME.lowercase(Locale.getDefault()))
    )
    @JvmField
    val EXPLORE = AnalyticEvents.ScreenView(
        SCREEN_EXPLORE,
        SCREEN_CATEGORY_NAVIGATION_MENU,
        mapOf("title" to SCREEN_EXPLORE.lowercase(Locale.getDefault()))
    )
    /**
     * Tile events key the lowercased name as "tile_viewed", so LIST carries {"tile_viewed":
     * "list"}.
     */
    val LIST = AnalyticEvents.ScreenView(
        SCREEN_LIST,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_LIST.lowercase(Locale.getDefault()))
    )
    val CALENDAR = AnalyticEvents.ScreenView(
        SCREEN_CALENDAR,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_CALENDAR.lowercase(Locale.getDefault()))
    )
    val RECIPEBOX = AnalyticEvents.ScreenView(
        SCREEN_RECIPEBOX,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_RECIPEBOX.lowercase(Locale.getDefault()))
    )
    val MESSAGE = AnalyticEvents.ScreenView(
        SCREEN_MESSAGE,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_MESSAGE.lowercase(Locale.getDefault()))
    )
    val GALLERY = AnalyticEvents.ScreenView(
        SCREEN_GALLERY,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_GALLERY.lowercase(Locale.getDefault()))
    )
    val CONTACT = AnalyticEvents.ScreenView(
        SCREEN_CONTACT,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_CONTACT.lowercase(Locale.getDefault()))
    )
    val ACTIVITY = AnalyticEvents.ScreenView(
        SCREEN_ACTIVITY,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_ACTIVITY.lowercase(Locale.getDefault()))
    )
    val SPECIALDAYS = AnalyticEvents.ScreenView(
        SCREEN_SPECIALDAYS,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_SPECIALDAYS.lowercase(Locale.getDefault()))
    )
    val FILER = AnalyticEvents.ScreenView(
        SCREEN_FILER,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_FILER.lowercase(Locale.getDefault()))
    )
    val BUDGET = AnalyticEvents.ScreenView(
        SCREEN_BUDGET,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_BUDGET.lowercase(Locale.getDefault()))
    )

    val MEALPLANNER = AnalyticEvents.ScreenView(
        SCREEN_MEALPLANNER,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_MEALPLANNER.lowercase(Locale.getDefault()))
    )

    val TIMETABLE = AnalyticEvents.ScreenView(
        SCREEN_TIMETABLE,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_TIMETABLE.lowercase(Locale.getDefault()))
    )

    val MAP = AnalyticEvents.ScreenView(
        SCREEN_MAP,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_MAP.lowercase(Locale.getDefault()))
    )

    /**
     * FAMILY follows the same tile pattern as every entry after EXPLORE; a new destination needs
     * both a name constant above and a matching event built the same way.
     */
    val FAMILY = AnalyticEvents.ScreenView(
        SCREEN_FAMILY,
        SCREEN_CATEGORY_NAVIGATION_TILE,
        mapOf("tile_viewed" to SCREEN_FAMILY.lowercase(Locale.getDefault()))
    )

}
