package com.draladex.app.filer

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.dataextensions.toHexCode
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import kotlin.math.max

// Dialog used to create or edit a folder: colour palette, folder state, sharing labels,
// the effect that applies the sharing status and the emoji picker.
@Composable
fun DialogCreateFolder(
    profileMap: Map<Long, IExtendedFamilyMember>? = null,
    parentFolderId: MetaId? = null,
    existingFolder: FolderBean? = null,
    isSubfolder: Boolean = false,
    parentFolder: FolderBean? = null,
    onDone: (MetaId?) -> Unit = {},
) {
    val context = LocalContext.current

    // Palette offered for the folder colour; the first entry follows the theme.
    val folderColors = arrayOf(
        FWTheme.colors.primary,
        Color(0xFFD50000),
        Color(0xFFF6BF26),
        Color(0xFF0B8043),
        Color(0xFF33B679),
        Color(0xFF039BE5),
        Color(0xFF3F51B5),
        Color(0xFF7986CB),
        Color(0xFF8E24AA),
        Color(0xFFF4511E),
        Color(0xFFE67C73),
        Color(0xFF616161),
        Color(0xFFA57E53),
        Color(0xFFD25C80),
        Color(0xFF675E94),
        Color(0xFF66C0C6),
        Color(0xFFFFB07C),
        Color(0xFF1A2421),
    )

    val newFolder = remember {
        mutableStateOf(
            existingFolder ?: FolderBean().apply {
                name = ""
                emoji = ""
                color = folderColors[0].toHexCode(false)
                this.parentFolderId = parentFolderId
                // A top-level folder, or a subfolder with no parent given, defaults to shared with
                // everyone.
                if (parentFolder == null || !isSubfolder) {
                    isSharedToAll = true
                }
            }
        ).apply {
            // Applied to an existing folder too, so a subfolder always starts with its parent's
            // sharing; the effect below reapplies it if the parent changes.
            if (isSubfolder && parentFolder != null) value.copySharingFrom(parentFolder)
        }
    }

    // Index of the palette entry matching the folder colour, falling back to the first entry.
    val initialSelectedItemIndex = folderColors.indexOfFirst {
        // Colours are compared case-insensitively. Both candidates are palette entries, so the
        // index is never -1; an unknown colour selects entry 0.
        it == folderColors.find { color -> color.toHexCode(false).uppercase() == newFolder.value.color.uppercase() } ?: folderColors[0]
    }
    // Seeded once; later colour picks update this state and animate the border.
    val defaultSelectedItemIndex = remember { mutableStateOf(initialSelectedItemIndex) }
    val animateDefaultItemIndex = updateTransition(defaultSelectedItemIndex.value, "animColor")
    // Clamped to 0 so a negative index can never reach the array.
    val borderColor by animateDefaultItemIndex.animateColor(label = "animColor") { index ->
        folderColors[max(index, 0)]
    }
    val mutStateFolderName = remember { mutableStateOf(newFolder.value.name) }
    val mutStateFolderEmoji = remember { mutableStateOf(newFolder.value.emoji) }

    // Defaults show "everyone" until the effect sets the real status.
    val sharingText = remember { mutableStateOf(context.getString(R.string.event_visibleBy_all)) }
    val sharingIconId = remember { mutableStateOf(R.drawable.ic_select_list_sharing_state_everyone) }
    val sharingDescriptionId = remember { mutableStateOf(R.string.files_settings_sharing_description_everyone) }

    val isOpenAlertDialog = remember { mutableStateOf(false) }

    val showEmojiPicker = remember { mutableStateOf(false) }

    val notSubfolder = !isSubfolder
    CantChangeSharingDialog(isOpenAlertDialog, existingFolder)

    // Keyed on the member list's hash so edits to the parent's shared members rerun it. It also
    // runs on first composition, replacing the default sharing labels below.
    LaunchedEffect(
        isSubfolder,
        parentFolder?.metaId,
        parentFolder?.isSharedToAll,
        parentFolder?.sharedMemberIds?.hashCode()
    ) {
        if (isSubfolder && parentFolder != null) newFolder.value.copySharingFrom(parentFolder)
        setSharedStatus(newFolder.value, profileMap, sharingText, sharingIconId, sharingDescriptionId)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val application: DralaDexApplication = LocalContext.current.applicationContext as DralaDexApplication
    DralaDexTheme(application.isDarkMode()) {
        dialogContent(
            focusManager, isSubfolder, notSubfolder,
            sharingDescriptionId, borderColor, context, onDone,
            newFolder,
            folderColors, mutStateFolderEmoji, showEmojiPicker, keyboardController,
            defaultSelectedItemIndex, mutStateFolderName, isOpenAlertDialog, profileMap, sharingText, sharingIconId
        )
    }
    if (showEmojiPicker.value) {
        // Both are set so the bean and the displayed emoji stay in step.
        EmojiPicker(showEmojiPicker, { emoji: String ->
            newFolder.value.emoji = emoji
            mutStateFolderEmoji.value = emoji
        })
    }
}
