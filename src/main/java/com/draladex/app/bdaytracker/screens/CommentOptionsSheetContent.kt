/*
 * Supplies the body of the comment options bottom sheet. The string result from
 * CommentOptionsBottomSheet picks the action: delete through the view model, or copy the comment
 * text to the clipboard and show a green snackbar.
 */
package com.draladex.app.bdaytracker.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.app.common.base.BaseActivity
import com.dranero.fiz.api.common.IComment

internal class CommentOptionsSheetContent(
    private val viewModel: SpecialDaysViewModel?,
    private val comment: IComment,
    private val model: ColorCardViewModel,
    private val context: Context,
    private val showCommentOptions: MutableState<Boolean>,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        CommentOptionsBottomSheet { result ->
            if (result == "delete") {
                // With no view model nothing is deleted, but the sheet still closes below.
                viewModel?.commentDelete(comment, model)
            } else if (result == "copy") {
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", comment.text)
                clipboard.setPrimaryClip(clip)
                BaseActivity.broadCastSnackBarText(
                    context.getString(R.string.shout_text_copied),
                    context,
                    R.color.draladex_green
                )
            }

            // Runs for every result, including values other than delete or copy, so any choice
            // closes the sheet.
            showCommentOptions.value = false
        }
    }
}
