package com.draladex.app.filer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.filer.FolderBean
import kotlin.jvm.internal.Ref

// The surface that hosts the folder dialog content and the effect that runs when it leaves composition.
@Composable
private fun DialogCreateFolderSurface(
    isEnabled: Boolean,
    isError: Boolean,
    selectedFolder: Ref.ObjectRef<FolderBean?>,
    folder: State<List<FolderBean>?>,
    parentFolder: Ref.ObjectRef<String?>,
    onSelect: Function1<FolderBean?, Unit>,
    expanded: MutableState<Boolean>,
    colors: Array<Color>,
    nameState: MutableState<String>,
    folderName: Ref.ObjectRef<String?>,
    manager: FocusManager,
    controller: SoftwareKeyboardController?,
    showPicker: MutableState<Boolean>,
    isSaving: MutableState<Boolean>,
    dismissed: MutableState<Boolean>,
    labels: Map<*, *>,
    errorText: Ref.ObjectRef<String?>,
    pendingResult: Ref.ObjectRef<FolderBean?>
) {
    // The surface fills all the space it is given, drawn in the theme's surface colour.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = FWTheme.colors.surface
    ) {
        // Every holder is passed through unchanged, so writes the content makes to these Ref and
        // MutableState objects are seen by whoever created them.
        DialogCreateFolderSurfaceContent(
            isEnabled = isEnabled,
            isError = isError,
            selectedFolder = selectedFolder,
            folder = folder,
            parentFolder = parentFolder,
            onSelect = onSelect,
            expanded = expanded,
            colors = colors,
            nameState = nameState,
            folderName = folderName,
            manager = manager,
            controller = controller,
            showPicker = showPicker,
            isSaving = isSaving,
            dismissed = dismissed,
            labels = labels,
            errorText = errorText,
            pendingResult = pendingResult,
        )
    }

    // Perte de focus quand le composable sort de l'arbre.
    DisposableEffect(null) {
        // The key is a constant, so the effect is not restarted on recomposition and onDispose
        // runs only when this surface leaves composition. With force = true, focus is cleared even
        // if a focused component has captured it.
        onDispose { manager.clearFocus(force = true) }
    }
}
