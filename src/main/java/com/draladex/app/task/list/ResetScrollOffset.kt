package com.draladex.app.task.list

import androidx.compose.material3.TopAppBarScrollBehavior

internal suspend fun resetScrollOffset(scrollBehavior: TopAppBarScrollBehavior) {
    // An offset of zero is the resting position, so this fully expands the top app bar.
    scrollBehavior.state.heightOffset = 0f
}
