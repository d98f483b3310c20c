/*
 * Renders a home-screen widget for one task list with Glance, from TasklistWidgetData read through
 * TasklistWidgetStateDefinition. provideGlance takes the app's dark-mode flag and the current
 * state and passes both to TasklistWidgetContent. TasklistWidgetContent draws a header, a
 * scrolling list of grouped and ungrouped tasks, an empty state and a floating add button. Each
 * task row comes from ItemTaskList. ItemTaskList keeps a local checked flag, flips it on tap, asks
 * the widget to redraw and sends a mark-complete request. The header, the view-more row and the
 * add button all run GoToListDetails with the same four list parameters, while tapping the list
 * name runs ChangeList.
 */
package com.draladex.app.widgets

import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.ActionParameters
import androidx.glance.action.clickable
import androidx.glance.appwidget.CheckBox
import androidx.glance.appwidget.CheckboxDefaults
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.currentState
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
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.task.list.TaskListActivity
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.dataextensions.getBackgroundColorOrSystemBackgroundColor
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import kotlinx.coroutines.launch

/**
 * Glance widget whose state type is TasklistWidgetData. ItemTaskList also builds a fresh instance,
 * only to call update for a given GlanceId.
 */
class TasklistWidget : GlanceAppWidget() {
	/**
	 * Points Glance at the JSON-backed store, so currentState inside provideGlance yields the
	 * TasklistWidgetData saved for this widget.
	 */
	override val stateDefinition: TasklistWidgetStateDefinition
		get() = TasklistWidgetStateDefinition

	companion object {
		const val EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET"
		const val EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET = "EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET"
	}
	override suspend fun provideGlance(context: Context, id: GlanceId) {
		// The dark-mode flag is read inside the provideContent lambda, so it is fetched again on
		// every recomposition, not once per session.
		provideContent {
			// Dark mode comes from the application's own setting, not from the system night
			// configuration.
			val darkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
			val data = currentState<TasklistWidgetData>()

			// The day and night slots both get the colour picked by darkMode, so the system night
			// setting does not change the background. It is black when the app's dark mode is on
			// and white otherwise.
			TasklistWidgetContent(
				GlanceModifier.appWidgetBackground()
					.background(
						ColorProvider(
							day = if (darkMode) Color.Black else Color.White,
							night = if (darkMode) Color.Black else Color.White
						)
					)
					.appWidgetBackgroundCornerRadius()
					.cornerRadius(24.dp),
				context,
				data,
				id,
				darkMode
			)

		}
	}
}

/**
 * Rounds the widget with the launcher's system radius on API 31 (S) and later, where that
 * dimension resource exists. Older versions get a fixed 16dp.
 */
fun GlanceModifier.appWidgetBackgroundCornerRadius(): GlanceModifier {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return this.cornerRadius(android.R.dimen.system_app_widget_background_radius)
    }
    return this.cornerRadius(16.dp)
}

// Toggles the collapsed state of a category for the list shown in the widget.
private fun expandCollapseCateg(
    context: Context,
    appWidgetId: GlanceId,
    shoppingCategory: String,
    tasksInfo: TasklistWidgetData,
) {
    // The list preference is a pair whose first element is the list's MetaId. Its string form keys
    // the closed-category set, so the set is kept per widget and per list.
    val listId = AppWidgetUtils.loadListPref(context, appWidgetId).first.toString()
    val listMetaId = AppWidgetUtils.loadListPref(context, appWidgetId).first
    val closedCategs = AppWidgetUtils.loadClosedCategPref(context, appWidgetId, listId)
    // With a non-empty stored set, the category is toggled. For example, stored {A} and toggling A
    // saves an empty set, while toggling B saves {A, B}. Null entries in the stored set are
    // dropped while copying.
    if (!closedCategs.isNullOrEmpty()) {
        val set = HashSet<String>()
        set.addAll(closedCategs.filterNotNull())
        if (set.contains(shoppingCategory)) {
            set.remove(shoppingCategory)
        } else {
            set.add(shoppingCategory)
        }
        AppWidgetUtils.saveClosedCategPref(context, appWidgetId, listId, set)
        return
    }
    // A null or empty stored set means nothing is closed yet, so the category becomes the only
    // entry.
    AppWidgetUtils.saveClosedCategPref(context, appWidgetId, listId, setOf(shoppingCategory))
}

/**
 * Draws the whole widget body from tasksInfo. The modifier carries the background and corners from
 * provideGlance and is applied only to the outer Box; every inner element starts from a fresh
 * GlanceModifier.
 */
@Composable
fun TasklistWidgetContent(
    modifier: androidx.glance.GlanceModifier,
    context: Context,
    tasksInfo: TasklistWidgetData,
    glanceId: GlanceId,
    isDarkTheme: Boolean,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
    ) {
        // A list whose metaId is null or empty gets only a centred broken-image icon described as
        // no connection. No header, task rows or add button are shown in that case.
        if (tasksInfo.syncedTasklist.metaId == null || tasksInfo.syncedTasklist.metaId.isEmpty()) {
            Box(modifier = androidx.glance.GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(
                    provider = ImageProvider(
                        R.drawable.a_broken_images_black_24dp
                    ),
                    contentDescription = context.getString(R.string.no_connection),
                    modifier = androidx.glance.GlanceModifier.size(48.dp),
                )
            }
        } else {
            // Sharing status handed to the list screen. Shared to all takes priority. Otherwise
            // more than one member id gives SPECIFIED_MEMBERS, so one id stays PRIVATE and two ids
            // become SPECIFIED_MEMBERS.
            var category = TaskListActivity.SharingStatus.PRIVATE
            if (tasksInfo.syncedTasklist.isSharedToAll) {
                category = TaskListActivity.SharingStatus.TO_ALL
            } else if (tasksInfo.syncedTasklist.sharedMemberIds.size > 1) {
                category = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
            }
            // The header, divider, scrolling list and empty state stack in this column. The
            // add-button Box further down is a sibling inside the outer Box, so it is drawn over
            // this column.
            Column(
                modifier = androidx.glance.GlanceModifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                // Fixed 50dp header with 16dp side padding. Its inner row splits into a list
                // switcher on the left and a details target filling the rest.
                Row(
                    modifier = androidx.glance.GlanceModifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = androidx.glance.GlanceModifier.fillMaxWidth()
                    ) {
                        // Wraps its content and runs ChangeList on tap, so only the icon, name and
                        // chevron switch lists. The remaining header width belongs to the Box
                        // below.
                        Row(
                            modifier = androidx.glance.GlanceModifier
                                .wrapContentWidth()
                                .fillMaxHeight()
                                .clickable(
                                    actionRunCallback<ChangeList>()
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A non-blank emoji replaces the list icon. Otherwise the icon is
                            // tinted with the list's icon colour, passed for both themes, so the
                            // tint does not change with isDarkTheme.
                            if (tasksInfo.syncedTasklist.emoji != null && tasksInfo.syncedTasklist.emoji!!.isNotBlank()) {
                                Text(text = tasksInfo.syncedTasklist.emoji!!, style = TextStyle(fontSize = 18.sp))
                            } else Image(
                                provider = ImageProvider(
                                    tasksInfo.syncedTasklist.getIconOrSystemIcon(context)
                                ),
                                contentDescription = "",
                                modifier = androidx.glance.GlanceModifier.size(24.dp),
                                colorFilter = ColorFilter.tint(
                                    FWColorProvider(
                                        darkMode = isDarkTheme,
                                        Color(tasksInfo.syncedTasklist.getIconColorOrSystemIconColor(context)),
                                        Color(tasksInfo.syncedTasklist.getIconColorOrSystemIconColor(context))
                                    )
                                )
                            )
                            Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))
                            // Name of the list, black or white depending on isDarkTheme.
                            Text(
                                text = tasksInfo.syncedTasklist.getNameOrSystemName(context),
                                style = TextStyle(
                                    color = FWColorProvider(darkMode = isDarkTheme, Color.Black, Color.White),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                            Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))
                            // Chevron next to the name; it is part of the ChangeList tap target.
                            Image(
                                provider = ImageProvider(R.drawable.ic_chevron_down_16dp),
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(FWColorProvider(darkMode = isDarkTheme, Color.Black, Color.White))
                            )
                        }
                        // Fills the header width left after the switcher and opens the list
                        // screen. The editable flag is false when rights is null. The only visible
                        // content is a right-aligned 20dp dot tinted with the list's background
                        // colour. The same four parameters are built again for the view-more row
                        // and the add button, so a key change must be made in all three places.
                        Box(
                            modifier = androidx.glance.GlanceModifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .clickable(
                                    actionRunCallback<GoToListDetails>(
                                        parameters = androidx.glance.action.actionParametersOf(
                                            ActionParameters.Key<ITaskList>(TaskListActivity.CATEGORY_EXTRA) to tasksInfo.syncedTasklist,
                                            ActionParameters.Key<Boolean>(TaskListActivity.CATEGORY_IS_EDITABLE) to (tasksInfo.syncedTasklist.rights?.canUpdate ?: false),
                                            ActionParameters.Key<TaskListActivity.SharingStatus>(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA) to category,
                                            ActionParameters.Key<MetaId>(TaskListActivity.CATEGORY_METAID_EXTRA) to tasksInfo.syncedTasklist.metaId
                                        )
                                    )
                                ),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            Image(
                                provider = ImageProvider(R.drawable.shape_circle_filled_primary),
                                contentDescription = "",
                                modifier = androidx.glance.GlanceModifier.size(20.dp),
                                colorFilter = ColorFilter.tint(
                                    FWColorProvider(
                                        darkMode = isDarkTheme,
                                        Color(tasksInfo.syncedTasklist.getBackgroundColorOrSystemBackgroundColor(context)),
                                        Color(tasksInfo.syncedTasklist.getBackgroundColorOrSystemBackgroundColor(context))
                                    )
                                )
                            )
                        }
                    }
                }
                // A 1dp divider under the header, coloured from two resource colours chosen by
                // isDarkTheme.
                Spacer(
                    modifier = androidx.glance.GlanceModifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(
                            FWColorProvider(
                                darkMode = isDarkTheme,
                                ColorProvider(R.color.black_5).getColor(context),
                                ColorProvider(R.color.black_80).getColor(context)
                            )
                        )
                )
                // defaultWeight gives the list the height left after the header and divider.
                LazyColumn(
                    modifier = androidx.glance.GlanceModifier.fillMaxWidth().defaultWeight()
                ) {
                    // Grouped items come first. In each group, the first element acts as the
                    // header row showing emoji and title, and the remaining elements are task
                    // rows.
                    tasksInfo.itemsGrouped?.let {
                        it.forEach { itemsGroup ->
                            val itemGroup = itemsGroup.first()
                            item {
                                Box(
                                    modifier = androidx.glance.GlanceModifier
                                        .height(40.dp)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    Row(
                                        modifier = androidx.glance.GlanceModifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Spacer(modifier = androidx.glance.GlanceModifier.width(16.dp))
                                        // A missing emoji falls back to a single space rather than
                                        // empty text.
                                        Text(
                                            text = itemGroup.emoji ?: " ",
                                            style = TextStyle(
                                                color = FWColorProvider(
                                                    darkMode = isDarkTheme,
                                                    R.color.black_100, R.color.common_white,
                                                    context
                                                ),
                                                fontSize = 17.sp
                                            )
                                        )
                                        Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))

                                        // Group title, with a null title shown as empty text.
                                        Text(
                                            modifier = androidx.glance.GlanceModifier.fillMaxWidth(),
                                            text = itemGroup.title ?: "",
                                            style = TextStyle(
                                                color = FWColorProvider(
                                                    darkMode = isDarkTheme,
                                                    R.color.black_100, R.color.common_white,
                                                    context
                                                ),
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium
                                            )
                                        )
                                    }
                                }
                            }
                            // items gets the full group size, including index 0. That slot renders
                            // nothing because the header was already drawn above. The ids use
                            // hashCode, which TasklistWidgetItemViewModel does not override, so
                            // they are identity hashes and differ each time the state is read
                            // again.
                            items(itemsGroup.size, itemId = { itemsGroup[it].hashCode().toLong() }) { index ->
                                if (index != 0) ItemTaskList(
                                    isDarkTheme = isDarkTheme, context = context,
                                    item = itemsGroup[index], tasksInfo.familyId,
                                    glanceId = glanceId
                                )
                            }
                        }
                    }
                    // Flat items follow any groups, and both are drawn when both lists are
                    // present. An id comes from the metaId hash, and an item without a metaId gets
                    // 0.
                    tasksInfo.items?.let { taskItems ->
                        items(taskItems.size, itemId = { index -> taskItems[index].metaId?.hashCode()?.toLong() ?: 0L }) { index ->
                            ItemTaskList(
                                isDarkTheme = isDarkTheme, context = context,
                                item = taskItems[index], tasksInfo.familyId,
                                glanceId = glanceId
                            )
                        }
                    }
                    // Shown when the state says more items exist than were stored. Tapping it
                    // opens the list screen with the same parameters as the header.
                    if (tasksInfo.hasMoreItems) {
                        item {
                            Box(
                                modifier = androidx.glance.GlanceModifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 18.dp, vertical = 16.dp)
                                    .clickable(
                                        actionRunCallback<GoToListDetails>(
                                            parameters = androidx.glance.action.actionParametersOf(
                                                ActionParameters.Key<ITaskList>(TaskListActivity.CATEGORY_EXTRA) to tasksInfo.syncedTasklist,
                                                ActionParameters.Key<Boolean>(TaskListActivity.CATEGORY_IS_EDITABLE) to (tasksInfo.syncedTasklist.rights?.canUpdate ?: false),
                                                ActionParameters.Key<TaskListActivity.SharingStatus>(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA) to category,
                                                ActionParameters.Key<MetaId>(TaskListActivity.CATEGORY_METAID_EXTRA) to tasksInfo.syncedTasklist.metaId
                                            )
                                        )
                                    )
                            ) {
                                // The colour comes from FWTheme.colors.textSecondary, not from
                                // isDarkTheme like the other texts.
                                Text(
                                    text = context.getString(R.string.common_view_more),
                                    style = TextStyle(
                                        color = ColorProvider(
                                            com.draladex.app.common.composetheme.theme.FWTheme.colors.textSecondary
                                        )
                                    )
                                )
                            }
                        }
                    }
                    // This 100dp trailing space lets the last rows scroll clear of the add button
                    // drawn over the bottom-end corner.
                    item {
                        Spacer(modifier = androidx.glance.GlanceModifier.height(100.dp))
                    }
                }
                // Shown only when both item lists are null or empty; hasMoreItems is not checked
                // here.
                if (tasksInfo.items.isNullOrEmpty() && tasksInfo.itemsGrouped.isNullOrEmpty()) {
                    Column(
                        modifier = androidx.glance.GlanceModifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .clickable {}, verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The illustration is picked by isDarkTheme, fitted into 100dp.
                        Image(
                            provider = ImageProvider(
                                if (isDarkTheme) R.drawable.empty_state_illustration_widget_list_dark
                                else R.drawable.empty_state_illustration_widget_list
                            ),
                            contentDescription = context.getString(R.string.empty_string),
                            modifier = androidx.glance.GlanceModifier.size(100.dp),
                            contentScale = ContentScale.Fit
                        )
                        // Centred label under the illustration, using the secondary widget colour
                        // pair.
                        Text(
                            text = context.getString(R.string.widget_list_empty_state_label),
                            modifier = androidx.glance.GlanceModifier
                                .padding(horizontal = 24.dp, vertical = 4.dp)
                                .fillMaxWidth()
                                .clickable {},
                            style = TextStyle(
                                color = FWColorProvider(
                                    darkMode = isDarkTheme,
                                    R.color.widget_secondary, R.color.widget_secondary_dark,
                                    context
                                ), fontSize = 14.sp, fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                            )
                        )
                    }

                }
            }
            // Drawn after the column inside the outer Box, so the add button sits on top at the
            // bottom-end, 16dp in from the edges.
            Box(
                modifier = androidx.glance.GlanceModifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.BottomEnd
            ) {
                // Modifier order matters here. With size 48dp, then the background, then 12dp
                // padding, the white plus icon gets a 24dp area inside a 48dp background. Tapping
                // opens the list screen with the header's parameters.
                Image(
                    provider = ImageProvider(
                        R.drawable.common_add_24dp_white
                    ),
                    contentDescription = context.getString(R.string.common_add),
                    modifier = androidx.glance.GlanceModifier
                        .size(48.dp)
                        .background(
                            ImageProvider(R.drawable.gl_widget_fab_button_background)
                        ).padding(12.dp)
                        .clickable(
                            actionRunCallback<GoToListDetails>(
                                parameters = androidx.glance.action.actionParametersOf(
                                    ActionParameters.Key<ITaskList>(TaskListActivity.CATEGORY_EXTRA) to tasksInfo.syncedTasklist,
                                    ActionParameters.Key<Boolean>(TaskListActivity.CATEGORY_IS_EDITABLE) to (tasksInfo.syncedTasklist.rights?.canUpdate ?: false),
                                    ActionParameters.Key<TaskListActivity.SharingStatus>(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA) to category,
                                    ActionParameters.Key<MetaId>(TaskListActivity.CATEGORY_METAID_EXTRA) to tasksInfo.syncedTasklist.metaId
                                )
                            )
                        ),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Draws one task row: a checkbox, a title struck through when checked, and a line of photo, due,
 * overdue and repeat markers. familyId goes into both the completion request and ClickTaskAction.
 */
@Composable
fun ItemTaskList(
    isDarkTheme: Boolean, context: Context,
    item: TasklistWidgetItemViewModel, familyId: String,
    glanceId: GlanceId,
) {
    // The click lambda is not a suspend context, so this scope is what lets it launch the suspend
    // update call.
    val scope = rememberCoroutineScope()
    Column(
        modifier = androidx.glance.GlanceModifier, verticalAlignment = Alignment.CenterVertically
    ) {
        // A local copy of the checked flag lets a tap show at once; remember keeps it across
        // recompositions of this row.
        val closedOrChecked = remember {
            mutableStateOf(item.closedOrChecked)
        }
        // When the stored value changes, for example after new data is saved, the local flag is
        // overwritten with it. A local toggle therefore lasts only until the data says otherwise.
        LaunchedEffect(key1 = item.closedOrChecked) {
            closedOrChecked.value = item.closedOrChecked
        }

        // Keyed on the current value, so the lambda is rebuilt after each toggle. It reads the
        // state object at call time either way.
        val onCheckedChange: () -> Unit = remember(closedOrChecked.value) {
            {
                // The flag is flipped before the request is built, so taskMarkComplete receives
                // the new value. For example, an unchecked task (false) sends true.
                closedOrChecked.value = !closedOrChecked.value
                // The redraw is launched on the row's scope. The request below is built and sent
                // from the lambda itself, without waiting for the redraw.
                scope.launch {
                    TasklistWidget().update(context, glanceId)
                }
                // A cache request wraps a fresh API request. doIt is called only after
                // taskMarkComplete has been given that request.
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                DataAccessFactory.getDataAccess()
                    .taskMarkComplete(
                        request, item.metaId, closedOrChecked.value, familyId
                    )
                request.doIt()
            }
        }
        // Tapping the row outside the checkbox runs ClickTaskAction with the keys "id" and
        // "familyId". A null metaId falls back to MetaId.`$EMPTY`.
        Row(
            modifier = androidx.glance.GlanceModifier
                .clickable(
                    actionRunCallback<ClickTaskAction>(
                        parameters = androidx.glance.action.actionParametersOf(
                            ActionParameters.Key<MetaId>("id") to (item.metaId ?: MetaId.`$EMPTY`),
                            ActionParameters.Key<String>("familyId") to familyId,
                        )
                    )
                ), verticalAlignment = Alignment.CenterVertically
        ) {
            // Checked and unchecked use the same primary colour pair. The checkbox text is empty
            // because the title is drawn in the column beside it.
            CheckBox(
                checked = closedOrChecked.value,
                onCheckedChange = onCheckedChange,
                modifier = androidx.glance.GlanceModifier
                    .wrapContentHeight()
                    .padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
                text = "",
                colors = CheckboxDefaults.colors(
                    checkedColor = FWColorProvider(
                        darkMode = isDarkTheme,
                        R.color.common_primary,
                        R.color.common_primary_dark,
                        context
                    ),
                    uncheckedColor = FWColorProvider(
                        darkMode = isDarkTheme,
                        R.color.common_primary,
                        R.color.common_primary_dark,
                        context
                    ),
                )
            )
            Column(
                modifier = androidx.glance.GlanceModifier
                    .wrapContentHeight()
                    .padding(8.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // A null title shows as empty text. The strike-through follows the local flag, so
                // it changes on tap before any stored data does.
                Text(
                    text = item.title ?: "",
                    modifier = androidx.glance.GlanceModifier.fillMaxWidth(),
                    style = TextStyle(
                        color = FWColorProvider(
                            darkMode = isDarkTheme,
                            R.color.black_100,
                            R.color.common_white,
                            context
                        ),
                        textDecoration = if (closedOrChecked.value) TextDecoration.LineThrough else TextDecoration.None
                    )
                )
                // Each marker below appears only when its value is present, and each ends with an
                // 8dp spacer. Due and overdue dates are independent, so both can show together.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The photo marker is a 12dp-wide icon in the light text colour.
                    if (item.hasPhoto) {
                        Image(
                            provider = ImageProvider(
                                R.drawable.ic_photo_black_24dp
                            ),
                            contentDescription = context.getString(R.string.common_add),
                            modifier = androidx.glance.GlanceModifier.width(12.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(
                                ColorProvider(
                                    R.color.common_text_light
                                )
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))
                    }
                    // The due date string is shown as given, with no formatting here.
                    item.dueDate?.let {
                        Image(
                            provider = ImageProvider(
                                R.drawable.common_event_16dp
                            ),
                            contentDescription = null,
                            modifier = androidx.glance.GlanceModifier.width(12.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(
                                ColorProvider(
                                    R.color.common_text_light
                                )
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(4.dp))
                        Text(
                            text = it,
                            style = TextStyle(
                                color = ColorProvider(R.color.common_text_light),
                                fontSize = 14.sp
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))
                    }
                    // The overdue date uses the same event icon as the due date but tints it and
                    // its text with the overdue colour.
                    item.overdueDate?.let {
                        Image(
                            provider = ImageProvider(
                                R.drawable.common_event_16dp
                            ),
                            contentDescription = null,
                            modifier = androidx.glance.GlanceModifier.width(12.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(
                                ColorProvider(
                                    R.color.task_overdue_date
                                )
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(4.dp))
                        Text(
                            text = it,
                            style = TextStyle(
                                color = ColorProvider(R.color.task_overdue_date),
                                fontSize = 14.sp
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))
                    }
                    // The repeat text is shown as given, next to a repeat icon.
                    item.repeat?.let {
                        Image(
                            provider = ImageProvider(
                                R.drawable.ic_repeat_16dp
                            ),
                            contentDescription = null,
                            modifier = androidx.glance.GlanceModifier.width(12.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(
                                ColorProvider(
                                    R.color.common_text_light
                                )
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(4.dp))
                        Text(
                            text = it,
                            style = TextStyle(
                                color = ColorProvider(R.color.common_text_light),
                                fontSize = 14.sp
                            )
                        )
                        Spacer(modifier = androidx.glance.GlanceModifier.width(8.dp))
                    }

                }
            }
        }
    }
}
