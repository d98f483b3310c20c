package com.draladex.app.filer

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draladex.R
import com.draladex.app.common.composetheme.components.SimpleAlertDialog
import com.draladex.dataextensions.toHexCode
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.filer.FolderBean
import kotlin.jvm.internal.Ref

private fun onColorSelected(
    focusManager: FocusManager,
    kc: SoftwareKeyboardController?,
    it: Int,
    colors: Array<Color>,
    colorIndex: MutableState<Int>,
    folderBean: MutableState<FolderBean>
) {
    // Focus is dropped and the keyboard hidden so any open text field loses focus before the
    // folder is changed.
    focusManager.clearFocus(force = true)
    kc?.hide()
    setColorIndex(colorIndex, it)
    // The index must lie within colors, or this throws; the folder stores the colour as a hex
    // string.
    readFolderBean(folderBean).color = colors[it].toHexCode(false)
}

private fun onSharingRowClick(
    focusManager: FocusManager,
    kc: SoftwareKeyboardController?,
    context: Ref.ObjectRef<Context>,
    showSharingOptionsDialog: MutableState<Boolean>,
    folderBean: MutableState<FolderBean>,
    profileMap: Map<Long, IExtendedFamilyMember>,
    sharedStatus: Ref.ObjectRef<MutableState<String>>,
    iconShare: Ref.ObjectRef<MutableState<Int>>,
    descShare: Ref.ObjectRef<MutableState<Int>>
) {
    focusManager.clearFocus(force = true)
    kc?.hide()
    showSharingTypeDialog(
        context.element,
        readFolderBean(folderBean),
        LayoutInflater.from(context.element),
        false,
        showSharingOptionsDialog
    ) { sb: FolderBean ->
        setSharedStatus(
            sb,
            profileMap,
            sharedStatus.element,
            iconShare.element,
            descShare.element
        )
    }
}

@Composable fun CantChangeSharingDialog(
    showCantChangeSharingOptionsDialog: MutableState<Boolean>,
    folderBean: FolderBean?,
    filerViewModel: FilerViewModel = viewModel<FilerViewModel>(
        factory = FilerViewModelFactory(
            (if (LocalView.current.isInEditMode) "" else MultiFamilyManager.get().familyScope)!!
        )
    )
) {
    if (showCantChangeSharingOptionsDialog.value) {
        val sharedMember = filerViewModel.profileMap.observeAsState()
        // With a null folder nothing is shown, even while the flag is true.
        folderBean?.let { folder ->
            SimpleAlertDialog(
                onDismissRequest = { showCantChangeSharingOptionsDialog.value = false },
                title = stringResource(R.string.common_oops_emoji),
                body = stringResource(
                    R.string.error_files_cant_change_sharing_settings_description,
                    readProfileMap(sharedMember)?.get(folder.accountId)?.firstName ?: ""
                )
            )
        }
    }
}
