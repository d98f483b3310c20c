/*
 * Holds ready-made composable lambdas for a file or folder selector dialog: fixed-size empty-state
 * images, an "Upload to" top bar and an add-folder icon. Each lambda is independent and shares no
 * state with the others. They read resources, the theme or LocalContext, so they can only be
 * invoked inside a composition. The top bar's remembered state lives only as long as the
 * composition that calls it.
 */
package com.draladex.app.filer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean

object FilerSelectorDialogComposables {
    /**
     * Draws the no-folder empty-state drawable as a 160 dp square; the empty content description
     * leaves the image unlabeled for accessibility services.
     */
    internal val emptyFolderIllustration: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.empty_state_illustration_files_no_folder),
            contentDescription = "",
            modifier = Modifier.Companion.size(160.dp)
        )
    }
    /**
     * Draws the general files empty-state drawable with the same size and blank description as the
     * folder variant.
     */
    internal val emptyFilesIllustrationAlt: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.empty_state_illustration_files),
            contentDescription = "",
            modifier = Modifier.Companion.size(160.dp)
        )
    }

    // Top bar fed with standalone placeholder state and a no-op callback
    internal val uploadTopAppBar: @Composable () -> Unit = {
        FileSelectorTopAppBar(
            "Upload to",
            NavHostController(LocalContext.current),
            remember { mutableStateOf(FolderBean()) },
            remember { mutableStateOf(true) },
            remember { mutableStateOf(FilerDisplayModeEnum.GRID) },
            remember { {} }
        )
    }

    /**
     * Gives the same output as emptyFilesIllustrationAlt: the same drawable, size and description.
     */
    internal val emptyFilesIllustration: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.empty_state_illustration_files),
            contentDescription = "",
            modifier = Modifier.Companion.size(160.dp)
        )
    }

    /**
     * Gives the same output as emptyFolderIllustration.
     */
    internal val emptyFolderIllustrationAlt: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.empty_state_illustration_files_no_folder),
            contentDescription = "",
            modifier = Modifier.Companion.size(160.dp)
        )
    }

    /**
     * The tint reads FWTheme.colors.onSurface when composed, so the icon follows the theme around
     * the call site; the description is a literal string, not a resource.
     */
    internal val addFolderIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_add_folder),
            contentDescription = "Localized description",
            tint = FWTheme.colors.onSurface,
        )
    }
}
