/*
 * Bundles the extras a filer screen can take: a launcher for upload activity results, an optional
 * empty-screen composable, and a callback receiving the new display mode and an optional folder.
 */
package com.draladex.app.filer

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

data class FilerExtraOptions(
    val uploadDispatcherResultActivity: ActivityResultLauncher<Intent>?,
    val emptyScreen: (@Composable () -> Unit)? = null,
    val onDisplayModeChange: (FilerDisplayModeEnum, folder: FolderBean?) -> Unit
)
