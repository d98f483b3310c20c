package com.draladex.app.task.list

import androidx.compose.material3.TopAppBarScrollBehavior

internal suspend fun resetScrollOffset(scrollBehavior: TopAppBarScrollBehavior) {
    // heightOffsetLimit is the lowest allowed offset, so this fully collapses the top app bar.
    scrollBehavior.state.heightOffset = scrollBehavior.state.heightOffsetLimit
}
