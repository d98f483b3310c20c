/*
 * Fills a ComposeView with the shared EmptyScreen composable, using empty title and description
 * and an image as its content; JvmName sets the class name Java callers use.
 */
@file:JvmName("EmptyScreenInterop")

package com.draladex.app.task.category.list

import android.content.Context
import com.draladex.app.common.composetheme.components.EmptyScreen
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.ComposeView
import com.draladex.R

fun setupEmptyScreen(composeView: ComposeView, context: Context) {
    composeView.setContent {
        EmptyScreen(
                title = "",
                description = "",
        ) {
            Image(painter = painterResource(R.drawable.img_kid_basket), contentDescription = "")
        }
    }
}
