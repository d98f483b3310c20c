package com.draladex.app.common.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager

@Composable
fun GenericBottomSheetDialogV2(modifier: Modifier = Modifier, options: GenericBottomSheetDialog.GenericBottomSheetOptions? = null, fragmentManager: FragmentManager, onDismissRequest: () -> Unit = {}) {
    val tag = "GenericBottomSheetDialog"

    var dialog: GenericBottomSheetDialog? = null

    // The constant key runs this once when the composable enters composition; a null options shows
    // nothing.
    LaunchedEffect(key1 = null) {
        options?.let {
            fragmentManager.let {
                val newDialog = GenericBottomSheetDialog(options)
                newDialog.setOnDismiss {
                    onDismissRequest()
                }
                newDialog.show(fragmentManager, tag)
                dialog = newDialog
            }
        }
    }

    DisposableEffect(key1 = null) {
        // The dialog is dismissed when this leaves composition; it is still null if options was
        // null.
        onDispose {
            dialog?.dismiss()
        }
    }
}
