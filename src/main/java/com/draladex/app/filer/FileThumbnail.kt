/*
 * Draws a file's thumbnail in a bordered, rounded box sized for grid or list layouts, choosing a
 * renderer by file type. Images load asynchronously through Coil. PDFs and videos ask
 * ThumbnailCache for a bitmap inside produceState and pass the result to a shared container that
 * shows a loading, error or success state. Other types show a static icon. Each of the three
 * loading renderers shows a skeleton while waiting and falls back to the type's icon on failure.
 */
package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.draladex.R
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType

@Composable
fun FileThumbnail(
    url: String?,
    fileType: FileType,
    grid: Boolean,
    modifier: Modifier = Modifier
) {
    // Grid mode gives a 72dp box with 18dp corners, and list mode gives a 48dp box with 12dp
    // corners.
    val container = if (grid) GRID_THUMBNAIL_SIZE else LIST_THUMBNAIL_SIZE
    val cornerRadius = if (grid) GRID_CORNER_RADIUS else LIST_CORNER_RADIUS
    val borderColor = colorResource(R.color.fwSurfaceDim5)
    val tint = colorResource(fileType.defaultColor)
    // The clip comes after the border, so the content drawn inside is cut to the same rounded
    // shape that the border outlines.
    var thumbnailModifier = modifier
        .size(container)
        .border(1.dp, borderColor, RoundedCornerShape(cornerRadius))
        .clip(RoundedCornerShape(cornerRadius))

    // Types other than image, PDF and video skip the border and clip: they take the caller's
    // modifier with only the size added, and the icon fills the whole box.
    when (fileType) {
        FileType.IMAGE -> ImageThumbnail(url, fileType, thumbnailModifier, tint)
        FileType.PDF -> PdfThumbnail(url, fileType, thumbnailModifier, tint)
        FileType.VIDEO -> VideoThumbnail(url, fileType, thumbnailModifier, tint)
        else -> Icon(
            modifier = modifier.size(container),
            painter = painterResource(id = fileType.iconWithBackground),
            contentDescription = null,
            tint = tint
        )
    }
}

@Composable
private fun ImageThumbnail(url: String?, type: FileType, modifier: Modifier, tint: Color) {
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .crossfade(true)
        .build()
    // Loading shows the skeleton and success draws the image crop-filled into the clipped box. On
    // error it shows the type's icon tinted with the type's default color.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier,
        loading = { ThumbnailSkeleton() },
        success = { SubcomposeAsyncImageContent() },
        error = { ThumbnailFallbackIcon(type.iconWithBackground, tint) },
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun PdfThumbnail(url: String?, type: FileType, modifier: Modifier, tint: Color) {
    // The producer reruns whenever url changes. A null url and a null bitmap from the cache both
    // end as Error, so either case shows the fallback icon.
    val bitmapState = produceState<ThumbnailResult>(initialValue = ThumbnailResult.Loading, key1 = url) {
        value = if (url != null) {
            val bitmap = ThumbnailCache.getPdfThumbnail(url)
            if (bitmap != null) ThumbnailResult.Success(bitmap) else ThumbnailResult.Error
        } else {
            ThumbnailResult.Error
        }
    }
    ThumbnailContainer(modifier, bitmapState.value, type, tint)
}

@Composable
private fun VideoThumbnail(url: String?, type: FileType, modifier: Modifier, tint: Color) {
    val bitmapState = produceState<ThumbnailResult>(initialValue = ThumbnailResult.Loading, key1 = url) {
        value = if (url != null) {
            val bitmap = ThumbnailCache.getVideoThumbnail(url)
            if (bitmap != null) ThumbnailResult.Success(bitmap) else ThumbnailResult.Error
        } else {
            ThumbnailResult.Error
        }
    }
    // The frame and its overlay are stacked in one Box, so the overlay exactly covers the bitmap.
    Box(modifier = modifier) {
        ThumbnailContainer(Modifier.fillMaxSize(), bitmapState.value, type, tint)
        // The play overlay appears only once a bitmap exists, so loading and error states look the
        // same as for PDFs.
        if (bitmapState.value is ThumbnailResult.Success) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.common_play_24dp),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
private fun ThumbnailContainer(modifier: Modifier, result: ThumbnailResult, type: FileType, tint: Color) {
    // Centering matters for the fallback icon, which is smaller than the box.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when (result) {
            ThumbnailResult.Loading -> ThumbnailSkeleton()
            ThumbnailResult.Error -> ThumbnailFallbackIcon(type.iconWithBackground, tint)
            is ThumbnailResult.Success -> Image(
                bitmap = result.bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
internal fun ThumbnailSkeleton() {
    // The skeleton fills whatever box it is placed in, so its parent decides its size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.fwSkeleton))
    )
}

@Composable
private fun ThumbnailFallbackIcon(iconRes: Int, tint: Color) {
    // At 0.6 of the box, the icon is about 43dp in a 72dp grid box and about 29dp in a 48dp list
    // box.
    Icon(
        modifier = Modifier.fillMaxSize(0.6f),
        painter = painterResource(id = iconRes),
        contentDescription = null,
        tint = tint
    )
}

/**
 * These four values set both the outer size and the border and clip radius for the two layouts.
 */
private val GRID_THUMBNAIL_SIZE = 72.dp
private val LIST_THUMBNAIL_SIZE = 48.dp
private val GRID_CORNER_RADIUS = 18.dp
private val LIST_CORNER_RADIUS = 12.dp
