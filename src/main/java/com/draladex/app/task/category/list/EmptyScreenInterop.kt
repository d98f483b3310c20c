@file:JvmName("EmptyScreenInterop")

package com.draladex.app.task.category.list

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.draladex.R

/**
 * Shows the empty-state illustration only, with no subtitle.
 */
fun setupEmptyScreen(composeView: ComposeView, context: Context) {
    composeView.setContent {
        EmptyScreen(
                icon = R.drawable.img_kid_basket,
                title = "",
                contentDescription = "",
                subtitle = null
        )
    }
}
