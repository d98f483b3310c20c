package com.draladex.app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.navigation.compose.rememberNavController
import com.draladex.R
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.filer.DialogFileDetailsView
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.util.media.Media
import com.dranero.fiz.api.media.IMedia

/**
 * Shows file details in a Compose view placed inside the platform dialog; delete is offered only
 * when onDelete is given.
 */
class MediaDetailsDialog(
    val fileManagerFileViewModel: FileManagerFolderItemViewModel.FileManagerFileViewModel,
    val onDelete: (() -> Unit)? = null,
) : DialogFragment() {

    var onDismissCallback: (() -> Unit)? = null

    constructor(iMedia: IMedia, onDelete: (() -> Unit)?) :
        this(FileManagerFolderItemViewModel.FileManagerFileViewModel(iMedia), onDelete)

    constructor(iMedia: Media, onDelete: (() -> Unit)?) :
        this(FileManagerFolderItemViewModel.FileManagerFileViewModel(iMedia), onDelete)


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, including the one triggered by a delete.
        onDismissCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val context = dialog.context
        val view = ComposeView(context).also {
            it.setContent {
                DralaDexTheme {
                    val navController = rememberNavController()

                    DialogFileDetailsView(
                        fileManagerFileViewModel,
                        navController,
                        onDismissDialogCallback = {
                            dismiss()
                        },
                    ) { isMenuOpened ->
                        // Deleting also closes the dialog
                        val onDelete = onDelete?.let { delete -> { delete(); dismiss() } }
                        // Here it is the ComposeView, so the menu gets the dialog's themed
                        // context; a null onDelete is passed through unchanged.
                        MediaDetailsMenu(isMenuOpened, fileManagerFileViewModel, it.context, onDelete)
                    }
                }
            }
        }

        dialog.setContentView(view)

        return dialog
    }

    /**
     * super.onCreateDialog builds the dialog with this style.
     */
    override fun getTheme() = R.style.Theme_Filer
}
