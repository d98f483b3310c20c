package com.draladex.app.filer

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.budget.dialogs.SendFeedbackBottomsheet
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.settings.FeedbackTypeEnum

/**
 * Which filer option is open from the top bar: none, or the folder menu.
 */
enum class FilerOptionEnum {
    None,
    Menu,
}

/**
 * Top bar of the filer: the folder title (a subfolder's title opens its edition), back (closing
 * the filer at the root folder) and the folder menu, whose state is kept in [filerOption].
 * [currentAnnotation], [currentAlbum] and [currentVote] are not used by the filer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilerTopScaffold(
    scrollBehavior: TopAppBarScrollBehavior,
    currentFolder: MutableState<FolderBean>,
    currentFolderLiveData: MetaId,
    currentView: View,
    profilMap: State<Map<Long, IExtendedFamilyMember>?>?,
    navController: NavHostController,
    currentContext: Context,
    options: FilerExtraOptions?,
    filerOption: MutableState<FilerOptionEnum>,
    currentAnnotation: Any? = null,
    currentAlbum: Any? = null,
    currentVote: Any? = null,
) {
    val folder = currentFolder.value
    // The folder menu is open while the option says so; closing it sets the option back to None.
    val menuExpanded = remember(filerOption) {
        object : MutableState<Boolean> {
            override var value: Boolean
                get() = filerOption.value == FilerOptionEnum.Menu
                set(open) {
                    filerOption.value = if (open) FilerOptionEnum.Menu else FilerOptionEnum.None
                }

            override fun component1() = value
            override fun component2(): (Boolean) -> Unit = { value = it }
        }
    }
    // Only subfolders can be edited from the title.
    val isSubfolder by remember(folder) { derivedStateOf { folder.parentFolderId != null } }
    LargeTopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = FWTheme.colors.surfaceContainer,
            scrolledContainerColor = FWTheme.colors.surfaceContainer,
            titleContentColor = FWTheme.colors.onSurface
        ),
        title = {
            FilerTitle(
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    enabled = isSubfolder,
                    onClick = {
                        val folderId = folder.metaId.toString().removePrefix("folder/")
                        navController.navigate("createFolder?metaId=$folderId")
                    }
                ),
                scrollBehavior,
                currentFolderLiveData,
                currentView,
                profilMap,
                folder
            )
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    // At the root folder, going up closes the filer.
                    if (!navController.navigateUp()) {
                        (currentContext as? BaseActivity)?.finish()
                    }
                }
            ) {
                Icon(
                    imageVector = if (folder.name.isNullOrBlank()) ImageVector.vectorResource(R.drawable.ic_home)
                    else ImageVector.vectorResource(R.drawable.ic_arrow_left),
                    contentDescription = "",
                    tint = FWTheme.colors.onSurface
                )
            }
        },
        actions = {
            IconButton(onClick = { filerOption.value = FilerOptionEnum.Menu }) {
                Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "")
            }
            FolderMenu(
                navController,
                folder.metaId ?: currentFolderLiveData,
                menuExpanded,
                folder.parentFolderId == null,
                filerExtraOptions = options,
                onSendFeedback = {
                    (currentContext as? BaseActivity)?.let { activity ->
                        SendFeedbackBottomsheet(
                            FeedbackTypeEnum.FILER,
                            activity.getString(R.string.files_settings_feedback_description)
                        ).show(activity.supportFragmentManager, "feedback")
                    }
                }
            )
        },
        scrollBehavior = scrollBehavior
    )
}
