package com.draladex.app.filer

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.SubcomposeAsyncImageContent

/**
 * Shown while the thumbnail is loading.
 */
internal val thumbnailLoadingContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    ThumbnailSkeleton()
}

/**
 * Shown once the thumbnail has loaded.
 */
internal val thumbnailSuccessContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = {
    SubcomposeAsyncImageContent()
}
