/*
 * Draws the home-screen meal planner widget with Glance and provides the color, drawable and text
 * helpers it uses. MealplannerWidget reads the stored MealplannerWidgetData through its state
 * definition and passes it to MealplannerWidgetContent. That function formats the week range, asks
 * MealplannerWidgetReceiver.getMealsBetween for a mixed list of day headers and meals, and picks
 * one of three states from familyId: blank shows a setup prompt, the literal "loading" shows a
 * spinner, and any other value shows the meal list. Taps are actionRunCallback actions whose
 * parameters carry the family scope and date strings. Colors are chosen from the app's own dark
 * mode flag through FWColorProvider rather than from the system theme.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalState
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Glance widget for the meal planner whose whole content is built from the stored
 * MealplannerWidgetData.
 */
class MealplannerWidget : GlanceAppWidget() {
    /**
     * Points Glance at the shared DataStore, so LocalState inside provideContent yields a
     * MealplannerWidgetData.
     */
    override val stateDefinition: GlanceStateDefinition<*>?
        get() = MealplannerWidgetStateDefinition

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Dark mode comes from the application object, not the system configuration, so the
            // widget follows the app's own setting as it is when the content composes.
            val isDarkTheme: Boolean = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode
            // The cast matches the state definition's type. Before anything is written, DataStore
            // returns the serializer's default value, whose blank familyId makes the content show
            // the setup prompt.
            val data = (LocalState.current as MealplannerWidgetData)

            // This modifier is applied to the inner Column rather than the outer Box, so the
            // floating add button drawn in the Box sits over the rounded background. The light and
            // dark backgrounds are separate drawables picked by isDarkTheme.
            val modifierBackground = GlanceModifier
                .fillMaxSize()
                .background(
                    ImageProvider(
                        if (!isDarkTheme) R.drawable.shape_widget_background
                        else R.drawable.shape_widget_background_dark
                    )
                )
                .appWidgetBackground()
                .cornerRadius(24.dp)

            MealplannerWidgetContent(modifierBackground, context, data, id, isDarkTheme)
        }
    }

    /**
     * Extra names. The click actions below build their parameter keys from the same literal
     * strings instead of these constants, so renaming one means changing both.
     */
    companion object {
        const val EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET"
        const val EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET"
    }
}

/**
 * Picks a fixed color for the given mode at composition time, so the result does not switch with
 * the system night setting.
 */
fun FWColorProvider(darkMode: Boolean, day: Color, night: Color): ColorProvider {
    return if (darkMode) {
        ColorProvider(night)
    } else {
        ColorProvider(day)
    }
}

/**
 * Resolves the chosen day or night color resource through context into a concrete color and wraps
 * it in a fixed ColorProvider, so the darkMode argument decides which resource is used.
 */
fun FWColorProvider(
    darkMode: Boolean,
    @ColorRes day: Int,
    @ColorRes night: Int,
    context: Context
): ColorProvider {
    val color =
        if (darkMode) ColorProvider(resId = night).getColor(context) else ColorProvider(resId = day).getColor(context)
    return ColorProvider(color)
}

/**
 * Maps a meal's type to the rounded strip drawable shown at the left of its row. The when is an
 * exhaustive expression with no else, so adding a MealTypeEnum constant fails to compile until it
 * is mapped here. SOMETHING_ELSE reuses the breakfast shape.
 */
@DrawableRes
fun Meal.getWidgetColoredDrawable(): Int {
    return when(this.type) {
        MealTypeEnum.BREAKFAST -> R.drawable.shape_button_smallradius_breakfast
        MealTypeEnum.LUNCH -> R.drawable.shape_button_smallradius_lunch
        MealTypeEnum.DINNER -> R.drawable.shape_button_smallradius_dinner
        MealTypeEnum.SNACK -> R.drawable.shape_button_smallradius_snack
        MealTypeEnum.CUSTOM1 -> R.drawable.shape_button_smallradius_custom1
        MealTypeEnum.CUSTOM2 -> R.drawable.shape_button_smallradius_custom2
        MealTypeEnum.SOMETHING_ELSE -> R.drawable.shape_button_smallradius_breakfast
    }
}

/**
 * Lays out the header, divider and body for one widget instance and overlays the add button.
 * familyId selects the state: blank means no family is set up, and "loading" means the data is not
 * ready yet.
 */
@Composable
fun MealplannerWidgetContent(
    modifier: GlanceModifier,
    context: Context,
    mpInfo: MealplannerWidgetData,
    glanceId: GlanceId,
    darkMode: Boolean
) {
    // The receiver's shared formatter turns the week bounds into the strings passed as the date,
    // NOT_BEFORE and NOT_AFTER action parameters, so those parameters carry that formatter's
    // pattern.
    val formatter: SimpleDateFormat = MealplannerWidgetReceiver.formatter
    val dateStart = formatter.format(mpInfo.dateStart.time)
    val dateEnd = formatter.format(mpInfo.dateEnd.time)
    // Abbreviated localized start date for the header; DateUtils adds the year only when it
    // differs from the current year.
    val formattedWeekDate = DateUtils.formatDateTime(
        context,
        mpInfo.dateStart.timeInMillis,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
    )

    // dateEnd is treated as exclusive. A separate Calendar is moved back one day to get the last
    // day shown, which leaves mpInfo.dateEnd untouched.
    val calEnd = Calendar.getInstance()
    calEnd.timeInMillis = mpInfo.dateEnd.timeInMillis
    calEnd.timeInMillis
    calEnd.add(Calendar.DAY_OF_MONTH, -1)
    val formattedWeekDateEnd = DateUtils.formatDateTime(
        context,
        calEnd.timeInMillis,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
    )
    // When both ends fall in the same month, only this day number follows the dash.
    val formattedWeekDateEndInt = calEnd[Calendar.DAY_OF_MONTH]
    val dateRange = " | $formattedWeekDate - $formattedWeekDateEndInt"
    val dateRangePartialMonth = " | $formattedWeekDate - $formattedWeekDateEnd"
    var toDisplay = ""
    // Example in an English locale for dates in the current year: start 3 Mar and end 10 Mar give
    // a last day of 9 Mar and " | Mar 3 - 9". Start 28 Mar and end 4 Apr give a last day of 3 Apr
    // and " | Mar 28 - Apr 3".
    if (mpInfo.dateStart[Calendar.MONTH] == calEnd[Calendar.MONTH]) {
        toDisplay = dateRange
    } else {
        toDisplay = dateRangePartialMonth
    }

    // Without settings no list is requested and the body gets an empty list, which it shows as the
    // no-meal state. The list holds DateItem headers and Meal rows, and the body relies on their
    // order to find days without meals.
    val setting: MealSettingsBean? = mpInfo.settings
    val mealsInWeek: ArrayList<Any> = (if (setting != null) MealplannerWidgetReceiver.getMealsBetween(
            formatter.format(mpInfo.dateStart.time), formatter.format(mpInfo.dateEnd.time),
            mpInfo.syncedDishes,
            setting, mpInfo.allRecipes, mpInfo.mealList
        ) else null) ?: ArrayList()
    // Bottom-end alignment places the add button, drawn after the column, over the lower right
    // corner of the list.
    Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        Column(modifier = modifier.fillMaxWidth().fillMaxHeight()) {
            // Tapping the header in the normal state opens the meal planner scoped to the family
            // and the shown week, with the dialog and details flags set to false.
            val launchDialogIntent = actionRunCallback<LaunchMealPlannerAction>(
                actionParametersOf(
                    ActionParameters.Key<Boolean>("EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET") to false,
                    ActionParameters.Key<String>(IntentUtil.EXTRA_FAMILY_SCOPE) to mpInfo.familyId,
                    ActionParameters.Key<Boolean>("EXTRA_LAUNCH_MEAL_DETAILS") to false,
                    ActionParameters.Key<String>("date") to dateStart,
                    ActionParameters.Key<String>("NOT_BEFORE") to dateStart,
                    ActionParameters.Key<String>("NOT_AFTER") to dateEnd,
                    ActionParameters.Key<String>("EXTRA_DIALOG_TITLE") to context.getString(R.string.widget_mealplanner_title),
                ))

            // The platform widget id is passed to the configure action together with the
            // INTENT_FROM_WIDGET flag.
            val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
            val configAction = actionRunCallback<LaunchMealPlannerConfigureAction>(
                actionParametersOf(
                    ActionParameters.Key<Boolean>(MealplannerWidgetConfigureActivity.INTENT_FROM_WIDGET) to true,
                    ActionParameters.Key<Int>(AppWidgetManager.EXTRA_APPWIDGET_ID) to appWidgetId
                )
            )

            // Blank familyId makes the header open configuration. "loading" passes null, so the
            // header is not clickable. Any other value opens the meal planner.
            MealplannerWidgetHeader(
                if (mpInfo.familyId.isBlank()) configAction else if (mpInfo.familyId=="loading") null else launchDialogIntent,
                context,
                toDisplay,
                mpInfo,
                darkMode
            )

            //HEADER DIVIDER
            Spacer(
                modifier = GlanceModifier.height(1.dp).fillMaxWidth()
                    .background(FWColorProvider(
                        darkMode,
                        ColorProvider(R.color.black_5).getColor(context),
                        ColorProvider(R.color.black_80).getColor(context),
                    ))
            )

            //BODY MEALS LIST
            if (mpInfo.familyId.isBlank()) {
                // The whole body becomes a tap target for configuration when no family is set.
                MealplannerNoCircleBody(configAction, context, appWidgetId, darkMode)
            } else if (mpInfo.familyId == "loading") {
                // The loading state shows a 48dp spinner and a caption instead of meals.
                Column(
                    modifier = GlanceModifier.fillMaxHeight().fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        modifier =
                            GlanceModifier
                                .width(48.dp)
                                .height(48.dp), // Fixed height of content
                    )
                    Text(
                        text = context.getString(R.string.common_loading),
                        modifier = GlanceModifier.padding(horizontal = 24.dp, vertical = 4.dp)
                            .fillMaxWidth(),
                        style =
                            TextStyle(
                                color = FWColorProvider(
                                    darkMode,
                                    R.color.widget_secondary,
                                    R.color.widget_secondary_dark,
                                    context
                                ),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                            )
                    )
                }
            } else {
                // The normal state renders the day headers and meals, or an empty state when there
                // are no meals.
                MealplannerWidgetBody(mealsInWeek, launchDialogIntent, context, mpInfo, darkMode)
            }
        }

        // The add button appears whenever familyId is not blank, which includes the "loading"
        // state.
        if (mpInfo.familyId.isNotBlank()) {
            // The 16dp padding plus the 48dp button puts the button's top 64dp above the widget's
            // bottom edge, which matches the trailing 64dp spacer in the meal list.
            Box(modifier = GlanceModifier.padding(16.dp), contentAlignment=Alignment.BottomEnd) {
                // Unlike the header action, this one sets both the dialog and details flags to
                // true and uses the create-meal string as the title. Its week bounds are the same.
                Image(
                    provider = ImageProvider(R.drawable.common_add_24dp_white),
                    contentDescription = context.getString(R.string.common_add),
                    modifier = GlanceModifier.width(48.dp)
                        .height(48.dp)
                        .background(imageProvider = ImageProvider(R.drawable.gl_widget_fab_button_background))
                        .padding(12.dp)
                        .clickable(
                            actionRunCallback<LaunchMealPlannerAction>(
                                actionParametersOf(
                                    ActionParameters.Key<Boolean>("EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET") to true,
                                    ActionParameters.Key<String>(IntentUtil.EXTRA_FAMILY_SCOPE) to mpInfo.familyId,
                                    ActionParameters.Key<Boolean>("EXTRA_LAUNCH_MEAL_DETAILS") to true,
                                    ActionParameters.Key<String>("date") to dateStart,
                                    ActionParameters.Key<String>("NOT_BEFORE") to dateStart,
                                    ActionParameters.Key<String>("NOT_AFTER") to dateEnd,
                                    ActionParameters.Key<String>("EXTRA_DIALOG_TITLE") to context.getString(R.string.meaplanner_create_meal_title),
                                )
                            )

                        ),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Setup prompt shown when no family is configured. The entire column is a single tap target for
 * configAction.
 */
@Composable
private fun MealplannerNoCircleBody(
    configAction: Action,
    context: Context,
    appWidgetId: Int,
    darkMode: Boolean
) {
    // The column fills the body and centers the illustration and the two text lines.
    Column(
        modifier = GlanceModifier.fillMaxHeight().fillMaxWidth().padding(horizontal = 16.dp).clickable(
            configAction
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            provider = ImageProvider(R.drawable.widget_logged_out_state_illustration),
            contentDescription = context.getString(R.string.empty_string),
            modifier = GlanceModifier.width(100.dp).height(100.dp), // Fixed size of image
            contentScale = ContentScale.Fit,
        )
        // The title uses plain black or white depending on mode, while the description below uses
        // the secondary color resources.
        Text(
            text = context.getString(R.string.widget_mealplanner_logged_out_title),
            modifier = GlanceModifier.padding(horizontal = 24.dp, vertical = 4.dp)
                .fillMaxWidth(),
            style =
                TextStyle(
                    color = FWColorProvider(darkMode, Color.Black, Color.White),
                    fontSize = 13.sp, // Fixed text size
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
        )
        Text(
            text = context.getString(R.string.widget_mealplanner_logged_out_description),
            modifier = GlanceModifier.padding(horizontal = 24.dp, vertical = 0.dp)
                .fillMaxWidth(),
            style =
                TextStyle(
                    color = FWColorProvider(
                        darkMode,
                        R.color.widget_secondary,
                        R.color.widget_secondary_dark,
                        context
                    ),
                    fontSize = 12.sp, // Fixed text size
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
        )
    }
}

/**
 * Renders the week's entries. The empty state is decided from Meal entries only, so a list holding
 * just day headers still shows the no-meal illustration.
 */
@Composable
private fun MealplannerWidgetBody(
    items: ArrayList<Any>,
    launchDialogIntent: Action,
    context: Context,
    data: MealplannerWidgetData,
    darkMode: Boolean
) {
    val mealsInWeek = items.filterIsInstance<Meal>()
    if (mealsInWeek.isEmpty()) {
        // The column and its label both launch the same week-scoped meal planner action.
        Column(
            modifier = GlanceModifier.fillMaxHeight().fillMaxWidth().padding(horizontal = 16.dp).clickable(
                launchDialogIntent
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                provider = ImageProvider(R.drawable.empty_state_illustration_widget_mealplanner_nomeal),
                contentDescription = context.getString(R.string.empty_string),
                modifier = GlanceModifier.width(100.dp).height(100.dp), // Fixed size of image
                contentScale = ContentScale.Fit,
            )
            Text(
                text = context.getString(R.string.widget_mealplanner_empty_state_label),
                modifier = GlanceModifier.padding(horizontal = 24.dp, vertical = 4.dp)
                    .fillMaxWidth().clickable(launchDialogIntent),
                style =
                    TextStyle(
                        color = FWColorProvider(
                            darkMode,
                            R.color.widget_secondary,
                            R.color.widget_secondary_dark,
                            context
                        ),
                        fontSize = 14.sp, // Fixed text size
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
            )
        }
    } else {
        Box(modifier = GlanceModifier.fillMaxWidth().fillMaxHeight()) {
            // The list fills the space below the divider, and the add button overlays its lower
            // right corner.
            LazyColumn(modifier = GlanceModifier.fillMaxWidth().fillMaxHeight()) {
                if (items.isNotEmpty()) {
                    // Row ids are derived from each entry's hashCode, so a row keeps its id across
                    // updates as long as its entry hashes the same.
                    items(items.size - 1, itemId = { index -> items[index].hashCode().toLong() }) { index ->
                        val item = items[index]
                        // A day header. Its label is the DateItem's toString, and its tap action
                        // targets the add-meal type chooser with that day's formatted date.
                        if (item is DateItem) {
                            val launchDialogIntentWithTitle = actionRunCallback<LaunchChooseMealTypeAddMealAction>(
                                actionParametersOf(
                                    ActionParameters.Key<Boolean>("EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET") to true,
                                    ActionParameters.Key<String>(IntentUtil.EXTRA_FAMILY_SCOPE) to data.familyId,
                                    ActionParameters.Key<String>("date") to MealplannerWidgetReceiver.formatter.format(
                                        Date(item.time)
                                    )
                                )
                            )
                            Column(modifier = GlanceModifier) {
                                ItemHeader(
                                    text = item.toString(),
                                    color = if (darkMode) R.color.widget_secondary_dark else R.color.widget_secondary
                                )
                                // A header followed directly by another header means the day has
                                // no meals, so a tappable placeholder is added. Example: entries
                                // [Mon, Tue, Meal] give Mon the placeholder and Tue none.
                                if (index < items.size - 1 && items.get(index + 1) is DateItem) {
                                    Spacer(modifier = GlanceModifier.height(4.dp))
                                    Text(
                                        text = context.getString(R.string.widget_mealplanner_no_meal_planned),
                                        modifier = GlanceModifier
                                            .padding(horizontal = 16.dp)
                                            .fillMaxWidth()
                                            .clickable(launchDialogIntentWithTitle),
                                        style =
                                            TextStyle(
                                                color = FWColorProvider(
                                                    darkMode,
                                                    R.color.widget_tertiary,
                                                    R.color.widget_tertiary_dark,
                                                    context
                                                ),
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.Normal,
                                            )
                                    )
                                }
                            }
                        } else if (item is Meal) {
                            // The meal's date becomes a Date with the same millisecond value,
                            // which is formatted below with the receiver's formatter.
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = item.date.time
                            val mealDate = calendar.time
                            Column(modifier = GlanceModifier) {

                                val spaceWidth = 8
                                Spacer(
                                    modifier = GlanceModifier.fillMaxWidth().height(spaceWidth.dp)
                                )

                                //The meal itself

                                val borderColorType = item.getWidgetColoredDrawable()
                                // Tapping a meal opens the meal planner for its day and type. The
                                // type is sent as the enum constant's name.
                                val launchDialogIntentWithTitle = actionRunCallback<LaunchMealPlannerAction>(
                                    actionParametersOf(
                                        ActionParameters.Key<Boolean>("EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET") to true,
                                        ActionParameters.Key<String>(IntentUtil.EXTRA_FAMILY_SCOPE) to data.familyId,
                                        ActionParameters.Key<String>("date") to MealplannerWidgetReceiver.formatter.format(
                                            mealDate
                                        ),
                                        ActionParameters.Key<String>("type") to item.type.name
                                    )
                                )
                                // The strip drawable comes from the meal type. The row text is the
                                // meal's dishes string, which the row parses as HTML.
                                ItemColorLeftTextRightWidget(
                                    text = item.dishes,
                                    borderColorType,
                                    launchDialogIntentWithTitle,
                                    43,
                                    "baseline",
                                    context = context,
                                    meal = item,
                                    isDarkMode = darkMode
                                )
                            }
                        }
                    }
                }

                // The trailing 64dp spacer lets the last row scroll out from under the add button.
                item {
                    Spacer(modifier = GlanceModifier.height(64.dp))
                }
            }
        }
    }
}

/**
 * Day label row. The text uses the given color resource directly, so callers pass the light or
 * dark resource themselves. The optional modifier applies only to the innermost row around the
 * text.
 */
@Composable
fun ItemHeader(
    text: String,
    @ColorRes color: Int,
    modifier: GlanceModifier = GlanceModifier
) {
    Box(
        modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp)
    ) {
        // The 16dp top padding separates one day's block from the previous one.
        Row(
            modifier = GlanceModifier.wrapContentHeight().padding(top = 16.dp)
        ) {
            Row (modifier = modifier) {
                Text(
                    text = text,
                    style =
                        TextStyle(
                            color = ColorProvider(
                                color
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                )
            }
        }
    }
}


/**
 * A fixed 45dp header with the icon, the title and, outside the loading state, the week range.
 */
@Composable
private fun MealplannerWidgetHeader(
    launchDialogIntent: Action?,
    context: Context,
    toDisplay: String,
    data: MealplannerWidgetData,
    darkMode: Boolean
) {
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .height(45.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Box stacks its rows over the same 45dp area.
        Box(modifier= GlanceModifier.fillMaxWidth()) {
            // When an action is given, a full-size clickable row is placed first in the Box,
            // beneath the icon and text row. With a null action, nothing in the header is
            // clickable.
            launchDialogIntent?.let {
                Row(
                    modifier = GlanceModifier.fillMaxHeight().fillMaxWidth().clickable(it),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = GlanceModifier.fillMaxWidth().fillMaxHeight())
                }
            }
            // The icon and text start 16dp from the left edge and are centered vertically in the
            // 45dp height.
            Row(modifier = GlanceModifier.fillMaxHeight().fillMaxWidth()
                .padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {

                Image(
                    provider = ImageProvider(R.drawable.ic_widget_main_icon_meal_planner),
                    contentDescription = "Main Icon",
                )

                Spacer(modifier = GlanceModifier.height(5.dp).width(8.dp))

                val textHeader = context.getString(R.string.mealplanner_title)

                Text(
                    text = textHeader,
                    style =
                        TextStyle(
                            color = FWColorProvider(darkMode, Color.Black, Color.White),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            ),
                    maxLines = 1,
                )

                // The range text is left out in the loading state.
                if (data.familyId != "loading") {
                    Text(
                        text = toDisplay,
                        style =
                            TextStyle(
                                color = FWColorProvider(darkMode, Color.Black, Color.White),
                                fontSize = 16.sp, // Fixed text size
                                fontWeight = FontWeight.Medium,
                            ),
                        maxLines = 1,
                    )
                }
            }



            if (data.familyId != "loading") {
                Row(
                    modifier = GlanceModifier.fillMaxHeight().fillMaxWidth(),
                    horizontalAlignment = Alignment.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                }
            }
        }
    }
}

/**
 * One meal row: a colored strip on the left, then the dishes text and an info line with the
 * serving count and a note marker. The whole row triggers action.
 */
@Composable
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
fun ItemColorLeftTextRightWidget(
    text: String,
    @DrawableRes iColorLeftID: Int,
    action: Action,
    serves: Int? = null,
    note: String? = null,
    context: Context,
    meal: Meal,
    isDarkMode: Boolean
) {
    Row(
        modifier =
            GlanceModifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp).clickable(
                action
            ),
        verticalAlignment = Alignment.Top
    ) {

        //left side with color
        Column(modifier = GlanceModifier.width(8.dp).fillMaxHeight()) {
            // The 2dp spacer starts the strip slightly below the top of the title.
            Spacer(modifier = GlanceModifier.width(8.dp).height(2.dp))
            Image(
                provider = ImageProvider(iColorLeftID),
                contentDescription = "",
                modifier = GlanceModifier.width(8.dp).fillMaxHeight(),
            )
        }

        //texts right side
        Column() {

            //title of the item

            val spannableTitle = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)

            // Convert the Spannable string to AnnotatedString
            val annotatedTitle = spannableTitle.toAnnotatedString()


            // The HTML is parsed and converted, but only the plain characters reach Text. Tags are
            // removed and entities decoded, while bold, italic, underline and color spans are not
            // shown.
            Text(
                text = annotatedTitle.text,
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight().padding(start = 8.dp),
                style =
                    TextStyle(
                        color = FWColorProvider(
                            isDarkMode,
                            R.color.widget_primary,
                            R.color.widget_primary_night,
                            context
                        ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
            )

            Row(modifier = GlanceModifier.padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The serving count shows only when mealBean exists and serves is above zero. A
                // value of 0 or null hides both the icon and the number.
                meal.mealBean?.serves?.takeIf { it>0 }?.let {
                    //serves
                    Image(
                        provider = ImageProvider(R.drawable.ic_members_16dp),
                        contentDescription = "",
                        modifier = GlanceModifier.width(16.dp).height(16.dp),
                        colorFilter = ColorFilter.tint(ColorProvider(R.color.black_40))
                    )
                    Spacer(modifier = GlanceModifier.width(4.dp)) // Fixed width of Spacer
                    Text(
                        text = it.toString(),
                        style =
                            TextStyle(
                                color = ColorProvider(R.color.black_40),
                                fontSize = 14.sp, // Fixed text size
                                fontWeight = FontWeight.Medium
                            )
                    )
                    Spacer(modifier = GlanceModifier.width(4.dp)) // Fixed width of Spacer
                }
                // A note adds only an icon, not its text, and a blank or missing note adds
                // nothing.
                meal.mealBean?.note?.takeIf { it.isNotBlank() }?.let {
                    //note
                    Image(
                        provider = ImageProvider(R.drawable.ic_note_mpwidget),
                        contentDescription = "",
                        modifier = GlanceModifier.width(16.dp).height(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Copies the text unchanged so span offsets stay valid, then maps bold, italic, bold-italic,
 * underline and foreground color spans onto the builder. Other span types, and StyleSpans with any
 * other style, are dropped.
 */
fun Spanned.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(toString())

    // Querying with Any::class.java over the full length collects every attached span.
    val spans = getSpans(0, length, Any::class.java)
    for (span in spans) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    android.graphics.Typeface.BOLD -> builder.addStyle(androidx.compose.ui.text.SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold), start, end)
                    android.graphics.Typeface.ITALIC -> builder.addStyle(androidx.compose.ui.text.SpanStyle(fontStyle = androidx.compose.ui.text.font.FontStyle.Italic), start, end)
                    android.graphics.Typeface.BOLD_ITALIC -> builder.addStyle(androidx.compose.ui.text.SpanStyle(
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        fontStyle = androidx.compose.ui.text.font.FontStyle.Italic),
                        start,
                        end)
                }
            }
            is UnderlineSpan -> {
                builder.addStyle(androidx.compose.ui.text.SpanStyle(textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline), start, end)
            }
            is ForegroundColorSpan -> {
                // foregroundColor is a packed ARGB int, which Color(Int) reads directly.
                builder.addStyle(androidx.compose.ui.text.SpanStyle(color = Color(span.foregroundColor)), start, end)
            }
        }
    }

    return builder.toAnnotatedString()
}
