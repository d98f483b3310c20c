/*
 * Shows the finished (checked) tasks of one task list and lets the user bring them back (uncheck)
 * or delete them, either all at once or only the ones selected. onCreate reads the list from the
 * intent before anything else runs, and onInitViews builds the Compose screen around a
 * TasksListViewModel that is created from that list. The screen loads data from the network when
 * it first appears. The overflow menu, the bottom Recover bar and the item rows all share one
 * selection list, and an empty selection makes the menu act on every task. Deletion goes through
 * onDelete, which sends the delete and the refresh reads as one request and then reloads the view
 * model.
 */
package com.draladex.app.task.list

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.core.future.IFutureCallback
import com.draladex.app.common.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class ListHistoryActivity : Hilt_ListHistoryActivity() {

	/**
	 * Injected by Hilt and passed on to the view model factory, which reads it only when the view
	 * model is first created inside onInitViews.
	 */
	@Inject
	lateinit var featureFlagProvider: FeatureFlagProvider

	/**
	 * The key is built from TaskListActivity's class name, not this class, and CATEGORY_EXTRA adds
	 * its own leading dot: "com.draladex.app.task.list.TaskListActivity..CATEGORY_NAME". Callers
	 * must put the category under exactly this string.
	 */
	private val PREFIX = TaskListActivity::class.java.name + "."
	/**
	 * onCreate reads the serialized ITaskList under this key, and the cast there fails if the
	 * extra is missing.
	 */
	val CATEGORY_EXTRA = PREFIX + ".CATEGORY_NAME"
	/**
	 * Set in onCreate before super.onCreate, so it is already filled when the view model factory
	 * reads it. Reading it any earlier throws, because it is lateinit.
	 */
	private lateinit var mCategory: ITaskList

	override fun onInitViews(savedInstanceState: Bundle?) {
		setContent {
			DralaDexTheme {

				// The factory lambda runs only when no TasksListViewModel exists yet for this
				// activity. Later recompositions and calls get the same instance, so mCategory and
				// the flags are bound once.
				val viewModel: TasksListViewModel by viewModels(
					factoryProducer = {
						TasksListViewModel.MyViewModelFactory(
							featureFlagProvider,
							mCategory,
							MultiFamilyManager.get().familyScope,
							true,
							thiz,
						)
					}
				)
				// Kept in a snapshot list, so adding or removing entries recomposes the menu
				// labels and the bottom bar. When it is empty, the menu's actions apply to every
				// task instead of a selection.
				val selectedItems =
					remember { mutableStateListOf<TasksListViewModel.ListDisplayTypes.TaskToDisplay>() }
				// This is null until the view model first posts a value. Null and an empty list
				// are treated the same way: the overflow menu is hidden and the empty screen is
				// shown.
				val tasksToDisplay by viewModel.tasksToDisplay.observeAsState()
				val categ by viewModel.categ.observeAsState()

				// Read once when this content first enters composition. Later recompositions keep
				// that value even if the flag changes.
				val enableQuantity = remember {
					viewModel.featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)
				}
				// The key never changes, so this runs once when the content enters composition and
				// not on each recomposition. It forces a network load of the tasks.
				LaunchedEffect(null) {
					viewModel.loadData(CacheControl.NETWORK, true, null, null)
				}
				Scaffold(
					modifier = Modifier.fillMaxSize(),
					topBar = {
						Surface(
							color = FWTheme.colors.surface,
							shadowElevation = 4.dp
						) {
							TopAppBar(
								title = {
									Text(
										stringResource(R.string.task_list_history_title),
										style = FWTheme.typography.h3)
								},
								navigationIcon = {
									IconButton(
										onClick = { finish() },
									) {
										Icon(
											imageVector = ImageVector.vectorResource(R.drawable.ic_back),
											contentDescription = ""
										)
									}
								},
								actions = {
									// Explains what the history screen is
									IconButton(
										onClick = {
											val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
												getString(R.string.task_list_history_title),
												getString(R.string.task_list_history_educational_description),
												getString(R.string.common_got_it)
											)
											options.lottieResource = R.raw.anim_clock
											GenericBottomSheetDialog(options).show(supportFragmentManager, "Delete all")
										}
									) {
										Icon(
											imageVector = Icons.Outlined.Info,
											contentDescription = ""
										)
									}
									var showMenu = remember { mutableStateOf(false) }
									if (!tasksToDisplay.isNullOrEmpty()) {
										// The overflow button exists only when there is at least
										// one task, so the recover and delete actions never run on
										// an empty list.
										IconButton(
											onClick = {
												showMenu.value = true
											}
										) {
											Icon(
												imageVector = ImageVector.vectorResource(R.drawable.ic_more_vert_black_24dp),
												contentDescription = "",
												tint = FWTheme.colors.onSurface,
											)
											// Placed inside the button's content so the popup is
											// anchored to that button. focusable = false means the
											// popup does not take key focus.
											DropdownMenu(
												expanded = showMenu.value,
												onDismissRequest = { showMenu.value = false },
												modifier = Modifier.background(FWTheme.colors.surfaceContainer),
												properties = PopupProperties(
													focusable = false
												)
											) {
												// The label depends on the selection. With nothing
												// selected it reads as recover all; with 3 selected
												// it is the recover string, a space, and the plural
												// item string formatted with 3.
												DropdownMenuItem(
													text = {
														Text(
															text = if (selectedItems.isEmpty()) stringResource(
																R.string.task_list_history_options_recover_all
															) else stringResource(R.string.common_recover) + " " + pluralStringResource(
																R.plurals.common_item,
																selectedItems.size,
																selectedItems.size
															),
															style = FWTheme.typography.body,
															color = FWTheme.colors.onSurface,
														)
													},
													onClick = {
														if (selectedItems.isEmpty()) {
															// filterIsInstance keeps only TaskToDisplay entries,
															// because the list is typed as ListDisplayTypes.
															// Passing false unchecks every task, and the
															// callback then empties the selection.
															tasksToDisplay?.let { nonNullTasks ->
																viewModel.checkOrUnCheck(
																	nonNullTasks.filterIsInstance<TasksListViewModel.ListDisplayTypes.TaskToDisplay>(),
																	false
																) {
																	selectedItems.clear()
																}
															}
														} else {
															// Unchecks only the selected tasks and clears the
															// selection once the view model calls back.
															viewModel.checkOrUnCheck(
																selectedItems,
																false
															) {
																selectedItems.clear()
															}
														}
														showMenu.value = false
													},
													leadingIcon = {
														Icon(
															imageVector = Icons.Outlined.Refresh,
															contentDescription = ""
														)
													}
												)
												// Follows the same label rule as the recover item:
												// delete all with an empty selection, otherwise
												// delete plus the count of selected items.
												DropdownMenuItem(
													text = {
														Text(
															text = if (selectedItems.isEmpty()) stringResource(
																R.string.task_list_history_options_delete_all
															) else stringResource(R.string.common_delete) + " " + pluralStringResource(
																R.plurals.common_item,
																selectedItems.size,
																selectedItems.size
															),
															modifier = Modifier.padding(
																end = 30.dp
															),
															color = FWTheme.colors.negative,
															style = FWTheme.typography.body
														)

													},
													onClick = {
														if (selectedItems.isEmpty()) {
															// Ask for confirmation before deleting the whole history
															val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
																getString(R.string.task_list_history_options_delete_all_confirmation_request_title),
																getString(R.string.task_list_history_options_delete_all_confirmation_request_description),
																getString(R.string.common_yes_delete_all)
															)
															options.isWarning = true
															options.bottomButtonText = getString(R.string.common_cancel)
															options.lottieResource = R.raw.anim_face_with_monocle
															// Runs only when the user confirms. It deletes the
															// metaId of every TaskToDisplay in the list as it
															// was composed when this lambda was built.
															options.onTopButton = {
																tasksToDisplay?.let { nonNullTasks ->
																	onDelete(
																		nonNullTasks.filterIsInstance<TasksListViewModel.ListDisplayTypes.TaskToDisplay>()
																			.map { task -> task.metaId }
																			.toTypedArray(),
																		viewModel)
																}
															}
															GenericBottomSheetDialog(options).show(supportFragmentManager, "Delete all")
														} else {
															// Deleting a selection skips the confirmation sheet.
															// The selection is cleared straight away, not in a
															// callback, so the rows lose their marks before the
															// request finishes.
															onDelete(
																selectedItems.map { toDisplay ->
																	toDisplay.metaId
																}.toTypedArray(),
																viewModel)
															selectedItems.clear()
														}
														showMenu.value = false
													},
													leadingIcon = {
														Icon(
															imageVector = Icons.Outlined.Delete,
															contentDescription = "",
															tint = FWTheme.colors.negative
														)
													}
												)
											}
										}
									}
								}
							)
						}
					},
					content = { paddingValues ->
						Box(
							modifier = Modifier
								.fillMaxSize()
								.padding(paddingValues)
						) {

							// The list is drawn only once both the tasks and the category have
							// been loaded. Until then the Box holds only the empty screen, if it
							// applies, and the bottom bar.
							tasksToDisplay?.let { nonNullTasks ->
								categ?.let { nonNullCateg ->
									LazyColumn(
										modifier = Modifier
											.fillMaxSize()
											.background(FWTheme.colors.surface),
										contentPadding = PaddingValues(bottom = 88.dp)
									) {

										// Keying rows by metaId keeps each row's state tied to its
										// task when a reload reorders or removes items. Compose
										// throws if two items share a key, so metaIds must be
										// unique in the list.
										items(
											items = nonNullTasks,
											key = { task -> task.metaId },
											itemContent = { task ->

												HistoryTaskItem(
													nonNullTasks,
													viewModel,
													enableQuantity,
													nonNullCateg,
													this@ListHistoryActivity,
													selectedItems,
													task
												)
											}
										)
									}
								}
							}

							// Drawn in the same Box, on top of an empty LazyColumn, whenever there
							// is nothing to show.
							if (tasksToDisplay.isNullOrEmpty()) {
								EmptyScreen(
									Modifier.fillMaxSize(),
									stringResource(R.string.history_empty_title),
									stringResource(R.string.history_empty_desc)
								) {
									Icon(
										imageVector = Icons.Outlined.DateRange,
										contentDescription = ""
									)
								}
							}
							// Visible while at least one task is selected. It slides in from half
							// its own height and slides out by its full height.
							AnimatedVisibility(
								visible = selectedItems.isNotEmpty(),
								modifier = Modifier.align(Alignment.BottomCenter),
								enter = slideInVertically { fullHeight -> fullHeight / 2 },
								exit = slideOutVertically { fullHeight -> fullHeight }
							) {

								Column(
									modifier = Modifier.background(FWTheme.colors.surface),
									verticalArrangement = Arrangement.Top,
									horizontalAlignment = Alignment.Start
								) {
									HorizontalDivider(thickness = 1.dp, color = FWTheme.colors.outline)
									Spacer(modifier = Modifier.height(16.dp))
									Box(
										modifier = Modifier
											.padding(horizontal = 32.dp)
									) {
										// Unchecks the selected tasks and then calls finish()
										// right after checkOrUnCheck returns. The callback that
										// clears the selection may therefore run after the screen
										// is gone.
										FWButton(
											text = stringResource(id = R.string.common_recover),
											modifier = Modifier.fillMaxWidth(),

											onClick = {
												viewModel.checkOrUnCheck(
													selectedItems,
													false
												) {
													selectedItems.clear()
												}
												finish()
											}
										)
									}
									Spacer(modifier = Modifier.height(24.dp))
								}
							}
						}
					}
				)
			}
		}
	}

	/**
	 * Queues the delete and two refresh reads on a single request, then hands that request to
	 * RequestWithDialog, which shows the progress, success or failure message and reports back
	 * through the callback.
	 */
	fun onDelete(
		metaIds: Array<MetaId>,
		viewModel: TasksListViewModel,
	) {
		// All three calls below are added to this one request, so they are executed together by
		// doIt at the end.
		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val dataAccess = DataAccessFactory.getDataAccess()
		// The spread operator passes each metaId as a separate vararg. An empty array adds a
		// delete for no tasks.
		dataAccess.tasksDelete(request, MultiFamilyManager.get().familyScope, *metaIds)
		// Both reads use NETWORK so the cached lists reflect the deletion and are not served
		// stale.
		dataAccess.getListOfTaskList(
			request,
			CacheControl.NETWORK,
			MultiFamilyManager.get().familyScope
		)
		dataAccess.getTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)


		RequestWithDialog.getBuilder()
			.messageOngoing(R.string.task_detail_deleting)
			.messageSuccess(R.string.task_detail_delete_success)
			.messageFail(R.string.common_failToast)
			.callback(object : IFutureCallback<Boolean?> {
				// setResult(RESULT_OK) tells the calling screen that its data changed. The reload
				// may use the cache, because the request has just refreshed it from the network.
				override fun onResult(data: Boolean?) {
					setResult(Activity.RESULT_OK)
					viewModel.loadData(CacheControl.CACHE_AND_NETWORK_IF_STALE, false)
				}

				override fun onException(exception: Exception) {
					// Uses the application context, so the toast still shows if the activity is
					// finishing. The exception message can be null.
					Toast.makeText(DralaDexApplication.getApplication(), exception.message, Toast.LENGTH_SHORT).show()
				}
			})
			.build()
			.doIt(thiz, request)
	}

	/**
	 * The category is read before super.onCreate because the base class may call onInitViews from
	 * there, and the view model factory needs mCategory. The cast throws if the extra is missing
	 * or is not an ITaskList.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		// prepare data
		mCategory = intent.getSerializableExtra(CATEGORY_EXTRA) as ITaskList
		super.onCreate(savedInstanceState)
	}

}
