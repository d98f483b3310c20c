/*
 * Renders a home-screen widget listing special-day entries for one family. The entries come from a
 * Glance state store and are filtered by a family id that is saved in shared preferences under the
 * app widget id. provideGlance shows a spinner until that id exists, then passes the stored list
 * to SpecialDayTrackerWidgetContent. That function chooses between an empty message, an
 * illustrated placeholder and a grid of up to four cards, each drawn by SpecialDaysWidgetCard.
 * Taps run action callbacks that read their arguments through the companion keys, and
 * reloadAllWidgets re-renders every placed instance.
 */
package com.draladex.app.widgets

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.unit.ColorProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.event.EventTypeEnum

/**
 * The widget's state is a List of SpecialDayTrackerWidgetData supplied by the state definition
 * below, and each instance narrows that list by its own family id when it renders.
 */
class SpecialDayTrackerWidget : GlanceAppWidget() {

    /**
     * The getter builds a fresh definition object on every access; Glance reads the list it
     * renders through getDataStore.
     */
    override val stateDefinition: GlanceStateDefinition<List<SpecialDayTrackerWidgetData>>
        get() = object : GlanceStateDefinition<List<SpecialDayTrackerWidgetData>> {
            // The store is built from the context alone and fileKey is ignored.
            override suspend fun getDataStore(context: Context, fileKey: String) = TodoDataStore(context)

            override fun getLocation(context: Context, fileKey: String): File {
                throw NotImplementedError("Not implemented for Todo App Widget State Definition")
            }
        }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetManager = GlanceAppWidgetManager(context)
        val appWidgetId = appWidgetManager.getAppWidgetId(id)
        // The prefs file maps each app widget id, as a string, to a family id; a missing entry
        // means the widget has not been configured yet.
        val sharedPrefs = context.getSharedPreferences("widget_bdtracker_prefs", Context.MODE_PRIVATE)
        val memberId = sharedPrefs.getString(appWidgetId.toString(), null)
        // Dark mode is read once per provideGlance run, so a theme change shows only after the
        // widget is updated again, for example through reloadAllWidgets.
        val isDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()

        provideContent {
            val scope = rememberCoroutineScope()
            // Seeded with the id read before composition, so an already configured widget skips
            // the spinner; writing this state later switches the branch below.
            var familyId by remember { mutableStateOf(memberId) }
            // Both colors passed to FWColorProvider resolve the same resource,
            // fwSurfaceContainerHigher.
            val bgColor = ColorProvider(R.color.fwSurfaceContainerHigher).getColor(context)
            val color = ColorProvider(R.color.fwSurfaceContainerHigher).getColor(context)
            val colorProvider = FWColorProvider(isDarkMode, bgColor, color)
            // Poll the preferences until the widget configuration has stored a family id
            LaunchedEffect(null){
                // The effect is keyed on null, so it starts once for the life of this composition.
                // On the IO dispatcher it checks the prefs every 1000 ms and ends at once if the
                // id is already there. It keeps polling until an id appears or the composition is
                // cancelled at a delay.
                scope.launch {
                    withContext(Dispatchers.IO){
                        while(sharedPrefs.getString(appWidgetId.toString(), null)==null){
                            delay(1000)
                        }
                        familyId = sharedPrefs.getString(appWidgetId.toString(), null)
                    }
                }
            }
            // While no family id is known, only a centered 24 by 24 dp spinner is drawn over the
            // surface color.
            if(familyId == null){
                Box(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(colorProvider),
                    contentAlignment = Alignment.Center,
                    content = {
                        CircularProgressIndicator(
                            modifier = GlanceModifier
                                .width(24.dp)
                                .height(24.dp)
                        )
                    }
                )
            } else {
                // familyId is a delegated local, so Kotlin cannot smart-cast it to non-null here;
                // the elvis only satisfies the type, because this branch runs only when it is
                // non-null. currentState returns the list held by the store from stateDefinition.
                SpecialDayTrackerWidgetContent(
                    GlanceModifier.wrapContentHeight(),
                    currentState<List<SpecialDayTrackerWidgetData>>(),
                    familyId ?: "",
                    isDarkMode
                )
            }
        }
    }

    companion object {
        /**
         * These keys carry click arguments to the action callbacks, and the callbacks must read
         * them under the same names and types.
         */
        val keyFamilyId = ActionParameters.Key<String>("familyId")
        val keyEventMaster = ActionParameters.Key<String>("master")
        /**
         * Holds the occurrence index, or -1 when the entry has no occurrence.
         */
        val keyEventOcurrence = ActionParameters.Key<Int>("ocurrence")

        fun reloadAllWidgets(context: Context) {
            // The coroutine runs on a standalone Main scope with no owner, so the caller cannot
            // cancel it. After waiting 300 ms, updateAll re-runs provideGlance for every placed
            // instance of this widget class.
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                val glanceAppWidget = SpecialDayTrackerWidget()
                glanceAppWidget.updateAll(context)
            }
        }
    }
}

@Composable
fun SpecialDayTrackerWidgetContent(
    modifier: GlanceModifier = GlanceModifier,
    state: List<SpecialDayTrackerWidgetData>,
    familyId: String,
    isDarkTheme: Boolean,
) {
    // filter keeps the stored order, so display order follows the store, and only the first four
    // matches can get cards.
    val localList = state.filter { it.familyId == familyId }
    val context = LocalContext.current
    val backgroundColor = FWColorProvider(
        isDarkTheme,
        androidx.glance.unit.ColorProvider(R.color.fwSurfaceContainerHigher)
            .getColor(context),
        androidx.glance.unit.ColorProvider(R.color.fwSurfaceContainerHigher)
            .getColor(context)
    )
    val primaryTint = FWColorProvider(
        isDarkTheme,
        androidx.glance.unit.ColorProvider(R.color.fwTextPrimary).getColor(context),
        androidx.glance.unit.ColorProvider(R.color.fwTextPrimary).getColor(context)
    )
    val primarySecondaryTint = FWColorProvider(
        isDarkTheme,
        androidx.glance.unit.ColorProvider(R.color.fwTextSecondary).getColor(context),
        androidx.glance.unit.ColorProvider(R.color.fwTextSecondary).getColor(context)
    )

    // With no entries for this family, only a plain text is shown and no click action is attached.
    if (localList.isEmpty()) {
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "No Special day"
            )
        }
    } else {
        // Only the first entry's type picks the layout: an UNKNOWN first entry shows the
        // placeholder even when more entries follow.
        when (localList[0].type) {
            EventTypeEnum.UNKNOWN -> {
                // Tapping anywhere on the placeholder runs the launch-home callback with just the
                // family id.
                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(backgroundColor)
                        .padding(8.dp)
                        .clickable(
                            actionRunCallback<SpecialDayTrackerWidgetLaunchHomeActivityAction>(
                                parameters = actionParametersOf(
                                    SpecialDayTrackerWidget.keyFamilyId to familyId,
                                )
                            )
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        provider = ImageProvider(R.drawable.empty_state_illustration_widget_specialday),
                        contentDescription = "",
                        modifier = GlanceModifier.size(60.dp)
                    )
                    Text(
                        text = context.getString(R.string.widget_specialday_empty_state_title),
                        style = TextStyle(
                            color = primaryTint
                        )
                    )
                    Text(
                        text = context.getString(R.string.widget_specialday_empty_state_description),
                        style = TextStyle(
                            color = primarySecondaryTint,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

            else -> {
                // This branch applies the caller's modifier, wrapContentHeight from provideGlance,
                // instead of fillMaxSize.
                Column(
                    modifier = modifier
                        .background(backgroundColor)
                        .padding(8.dp),
                ) {
                    // Top row
                    Row(
                        modifier = GlanceModifier
                            .defaultWeight()
                            .fillMaxWidth()
                    ) {
                        if (localList.isNotEmpty()) {
                            // If eventMaster is null, the safe call gives null and Kotlin's
                            // toString on a null receiver yields the text "null", so the master
                            // argument is never absent; a missing occurrence is sent as -1.
                            SpecialDaysWidgetCard(
                                modifier = GlanceModifier
                                    .height(56.dp)
                                    .defaultWeight()
                                    .clickable(
                                        actionRunCallback<SpecialDayTrackerWidgetEventClickAction>(
                                            parameters = actionParametersOf(
                                                SpecialDayTrackerWidget.keyFamilyId to familyId,
                                                SpecialDayTrackerWidget.keyEventMaster to localList[0].eventMaster?.metaId.toString(),
                                                SpecialDayTrackerWidget.keyEventOcurrence to (localList[0].eventOccurrence?.occurenceIndex
                                                    ?: -1),
                                            )
                                        )
                                    ),
                                data = localList[0],
                                rowScope = this
                            )
                            // With two entries, both cards take defaultWeight and split the row
                            // evenly, with an 8 dp gap between them; with one entry, the single
                            // card fills the row.
                            if (localList.size > 1) {
                                Spacer(modifier = GlanceModifier.width(8.dp))
                            }
                        }
                        if (localList.size > 1) {
                            SpecialDaysWidgetCard(
                                modifier = GlanceModifier
                                    .height(56.dp)
                                    .defaultWeight()
                                    .clickable(
                                        actionRunCallback<SpecialDayTrackerWidgetEventClickAction>(
                                            parameters = actionParametersOf(
                                                SpecialDayTrackerWidget.keyFamilyId to familyId,
                                                SpecialDayTrackerWidget.keyEventMaster to localList[1].eventMaster?.metaId.toString(),
                                                SpecialDayTrackerWidget.keyEventOcurrence to (localList[1].eventOccurrence?.occurenceIndex
                                                    ?: -1),
                                            )
                                        )
                                    ),
                                data = localList[1],
                                rowScope = this
                            )
                        }
                    }
                    // Bottom row
                    if (localList.size > 2) {
                        // The bottom row appears only for three or more entries, separated from
                        // the top row by 8 dp.
                        Spacer(modifier = GlanceModifier.height(8.dp))
                        Row(
                            modifier = GlanceModifier
                                .defaultWeight()
                                .fillMaxWidth()
                        ) {
                            if (localList.size > 2) {
                                SpecialDaysWidgetCard(
                                    modifier = GlanceModifier
                                        .height(56.dp)
                                        .defaultWeight()
                                        .clickable(
                                            actionRunCallback<SpecialDayTrackerWidgetEventClickAction>(
                                                parameters = actionParametersOf(
                                                    SpecialDayTrackerWidget.keyFamilyId to familyId,
                                                    SpecialDayTrackerWidget.keyEventMaster to localList[2].eventMaster?.metaId.toString(),
                                                    SpecialDayTrackerWidget.keyEventOcurrence to (localList[2].eventOccurrence?.occurenceIndex
                                                        ?: -1),
                                                )
                                            )
                                        ),
                                    data = localList[2],
                                    rowScope = this
                                )
                            }
                            // The gap is always added, so the bottom row matches the top row's
                            // spacing whether or not a fourth card follows.
                            Spacer(modifier = GlanceModifier.width(8.dp))
                            if (localList.size > 3) {
                                SpecialDaysWidgetCard(
                                    modifier = GlanceModifier
                                        .height(56.dp)
                                        .defaultWeight()
                                        .clickable(
                                            actionRunCallback<SpecialDayTrackerWidgetEventClickAction>(
                                                parameters = actionParametersOf(
                                                    SpecialDayTrackerWidget.keyFamilyId to familyId,
                                                    SpecialDayTrackerWidget.keyEventMaster to localList[3].eventMaster?.metaId.toString(),
                                                    SpecialDayTrackerWidget.keyEventOcurrence to (localList[3].eventOccurrence?.occurenceIndex
                                                        ?: -1),
                                                )
                                            )
                                        ),
                                    data = localList[3],
                                    rowScope = this
                                )
                            } else {
                                // With exactly three entries, this weighted 56 dp filler takes the
                                // place of a fourth card, so the third card keeps half the width
                                // like the cards above it instead of stretching across the row.
                                Spacer(
                                    modifier = GlanceModifier
                                        .defaultWeight()
                                        .height(56.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one rounded card from a single entry: a colored background, a photo or emoji, the name and
 * a relative date, with a marker row for birthday types.
 */
@Composable
fun SpecialDaysWidgetCard(
    modifier: GlanceModifier = GlanceModifier,
    data: SpecialDayTrackerWidgetData?,
    rowScope: RowScope
) {
    // A null entry draws nothing.
    if (data == null) {
        return
    }
    val context = LocalContext.current

    // The holder is keyed on the photo, so a new photo clears the previous bitmap and the emoji
    // shows until the new load finishes.
    var bitmap = remember(data.photo) {
        mutableStateOf<Bitmap?>(null)
    }

    // Loads the photo off the main thread, without caching
    LaunchedEffect(data.photo) {
        withContext(Dispatchers.IO) {
            // The request targets 64 by 64 pixels and asks Coil for a software bitmap rather than
            // a hardware one. With both caches disabled, every load fetches the source again.
            val request = ImageRequest.Builder(context)
                .data(data.photo)
                .size(64, 64)
                .allowHardware(false)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.DISABLED)
                .build()
            val imageLoader = Coil.imageLoader(context)
            val result = imageLoader.execute(request)
            // ImageResult is sealed with only these two subclasses, so the when needs no else; an
            // error leaves the bitmap null and keeps the emoji.
            bitmap.value = when (result) {
                is ErrorResult -> {
                    null
                }

                is SuccessResult -> {
                    // toBitmapOrNull gives null when the drawable cannot be turned into a bitmap,
                    // which also falls back to the emoji.
                    result.drawable.toBitmapOrNull()
                }
            }
        }
    }

    // parseColor accepts #RRGGBB or #AARRGGBB strings and throws IllegalArgumentException for
    // anything else. copy then replaces the parsed alpha with 0.8, so every card is slightly
    // translucent.
    Box(
        modifier = modifier
            .cornerRadius(20.dp)
            .background(Color(android.graphics.Color.parseColor(data.color)).copy(alpha = 0.8f))
    ) {
        // Only these three event types get the marker row.
        val displayAsBday = setOf(
            EventTypeEnum.BIRTHDAY,
            EventTypeEnum.BIRTHDAY_CUSTOM,
            EventTypeEnum.BIRTHDAY_ACCOUNT
        ).contains(data.type)
        if (displayAsBday) {
            // Box stacks its children, so this row is drawn along the top, with the content row
            // below layered over it.
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
            ) {
                Text(
                    "ðŸŽ‚",
                    modifier = GlanceModifier
                )
            }
        }

        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = GlanceModifier.size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                // The bitmap stays null until a successful load stores it.
                when (val b = bitmap.value) {
                    null -> {
                        Text(
                            text = data.emoji,
                            style = TextStyle(fontSize = 24.sp)
                        )
                    }

                    else -> {
                        // A 16 dp corner radius on a 32 dp image rounds it fully, and Crop fills
                        // the square without distortion.
                        Image(
                            provider = ImageProvider(b),
                            contentDescription = null,
                            modifier = GlanceModifier.size(32.dp).cornerRadius(16.dp),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = GlanceModifier.width(8.dp))
                    }

                }
            }
            // The 12 dp start padding separates the text from the 32 dp icon box.
            Column(
                modifier = GlanceModifier.fillMaxSize().padding(start = 12.dp),
            ) {
                // The name is cut to one line so that long names fit the 56 dp card height.
                Text(
                    text = data.name,
                    style = TextStyle(
                        color = androidx.glance.unit.ColorProvider(R.color.fwOnPrimary),
                        fontSize = 14.sp,
                    ),
                    maxLines = 1,
                )
                // The relative date text comes from DateTimeUtil, given the context and the
                // entry's eventDate.time.
                Text(
                    text = DateTimeUtil.formatRelativeDate(context, data.eventDate.time),
                    style = TextStyle(
                        color = androidx.glance.unit.ColorProvider(R.color.fwOnPrimary),
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}
