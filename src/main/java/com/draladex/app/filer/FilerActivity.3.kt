package com.draladex.app.filer

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.res.vectorResource
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.budget.dialogs.SendFeedbackBottomsheet
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.settings.FeedbackTypeEnum
import kotlin.jvm.internal.Ref

@ExperimentalMaterial3Api
@Composable
private fun filerScreenTopAppBarContent(
	navController: NavHostController,
	view: View,
	state: State<Map<MetaId, FolderBean>>,
	id: MetaId?,
	scrollBehavior: TopAppBarScrollBehavior,
	activityState: Ref.ObjectRef<Context?>,
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	filerExtraOptions: FilerExtraOptions
) {
	LargeTopAppBar(
		colors = TopAppBarDefaults.topAppBarColors(
			containerColor = FWTheme.colors.surfaceContainer,
			scrolledContainerColor = FWTheme.colors.surfaceContainer,
			titleContentColor = FWTheme.colors.onSurface
		),
		title = { filerScreenTopAppBarTitle(currentFolderState, scrollBehavior, id, view, state, navController) },
		navigationIcon = {
			IconButton(
				onClick = {
					// navigate up in the navigation tree
					if (!navController.navigateUp()) {
						// if we reach the root -> close the filer
						(activityState.element as BaseActivity).finish()
					}
				}
			) {
				Icon(
					imageVector = if (currentFolderState.element.value.name.isNullOrBlank()) {
						ImageVector.vectorResource(R.drawable.ic_home)
					} else {
						ImageVector.vectorResource(R.drawable.ic_arrow_left)
					},
					contentDescription = "",
					tint = FWTheme.colors.onSurface
				)
			}
		},
		actions = {
			filerScreenTopAppBarActions(navController, currentFolderState, filerExtraOptions, activityState)
		},
		scrollBehavior = scrollBehavior
	)
}
@ExperimentalMaterial3Api
@Composable
private fun filerScreenTopAppBarTitle(
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	scrollBehavior: TopAppBarScrollBehavior,
	id: MetaId?,
	view: View,
	state: State<Map<MetaId, FolderBean>>,
	navController: NavHostController,
) {
	// only sub folders can be edited from the title
	val rippleEnabled = currentFolderState.element.value.parentFolderId != null
	FilerTitle(
		Modifier.clickable(
			interactionSource = remember { MutableInteractionSource() },
			indication = rememberRipple(bounded = false),
			enabled = rippleEnabled,
			onClick = {
				val folderId = currentFolderState.element.value.metaId.toString().removePrefix("folder/")
				navController.navigate("createFolder?metaId=$folderId")
			}
		),
		scrollBehavior,
		id!!,
		view,
		state,
		currentFolderState.element.value
	)
}
@Composable
private fun RowScope.filerScreenTopAppBarActions(
	navController: NavHostController,
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	filerExtraOptions: FilerExtraOptions,
	activityState: Ref.ObjectRef<Context?>
) {
	// The menu starts closed, and its open state survives recomposition.
	val menuExpanded = remember { mutableStateOf(false) }
	IconButton(onClick = { menuExpanded.value = true }) {
		Icon(
			imageVector = Icons.Filled.MoreVert,
			contentDescription = ""
		)
	}
	FolderMenu(
		navController,
		currentFolderState.element.value.metaId,
		menuExpanded,
		currentFolderState.element.value.parentFolderId == null,
		filerExtraOptions = filerExtraOptions,
		onSendFeedback = {
			SendFeedbackBottomsheet(
				FeedbackTypeEnum.FILER,
				activityState.element!!.getString(R.string.files_settings_feedback_description)
			).show((activityState.element as BaseActivity).supportFragmentManager, "feedback")
		}
	)
}
@Composable
private fun filerScreenContent(
	navController: NavHostController,
	state: State<Map<MetaId, FolderBean>>,
	id: MetaId?,
	navigatorState: State<FileManagerState>,
	currentFolderState: Ref.ObjectRef<MutableState<FolderBean>>,
	filerExtraOptions: FilerExtraOptions,
	scrollBehavior: Pair<
		NestedScrollConnection,
		Boolean
>,
	onMediaClick: (String) -> Unit,
	paddings: PaddingValues
) {
	Box(modifier = Modifier
		.fillMaxWidth()
		.padding(paddings),
		contentAlignment = Alignment.TopStart
	) {
		val folders by state
		// Keyed on navController and onMediaClick, so FolderNavigator gets the same lambda across
		// recompositions until either one changes.
		val onItemClick = remember(navController, onMediaClick) {
			{ item: FileManagerFolderItemViewModel ->
				when (item) {
					is FileManagerFolderItemViewModel.FileManagerFolderViewModel -> {
						// Folder ids carry a "folder/" prefix that the "files/{id}" route doesn't
						// take, so it is stripped. An id without that prefix is passed through
						// unchanged.
						navController.navigate("files/${item.id.toString().removePrefix("folder/")}")
					}

					else -> {
						// Every item that isn't a folder is treated as a media item. Its "media/"
						// prefix is stripped before it reaches onMediaClick.
						onMediaClick(item.id.toString().removePrefix("media/"))
					}
				}
			}
		}
		FolderNavigator(
			navController = navController,
			folders = folders,
			id = id!!,
			navigatorState = navigatorState,
			currentFolder = currentFolderState.element,
			filerExtraOptions = filerExtraOptions,
			scrollBehavior = scrollBehavior,
			onItemClick = onItemClick
		)
	}
}
