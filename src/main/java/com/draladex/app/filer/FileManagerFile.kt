/*
 * Renders one file entry of the file manager as either a grid tile or a list row, depending on
 * displayMode. Both layouts hold the same pieces: a thumbnail or tinted type icon, the title, a
 * status line, an action button and an upload overlay. Upload state comes from the view model's
 * write-back LiveData, which is observed as Compose state; each new value becomes a whole
 * percentage kept in remembered state. The entry's write-back status then chooses between upload
 * text and size/date text, and between an error icon, a progress ring and a menu or check icon.
 * Taps on the tile go to onClick, while the action button opens the details menu through the
 * shared isMenuOpened flag or, in selection mode, forwards to onClick.
 */
package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel
import com.draladex.app.filer.FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import java.util.Date

/**
 * Draws one file entry and reports taps through the callbacks. Checked is tri-state: null means
 * normal browsing with a menu button, true shows a check mark, and false shows no icon. The
 * caller's modifier is applied to the inner grid Column or list Row, not to the outer clickable
 * Box.
 */
@Composable
fun FileManagerFile(
    modifier: Modifier = Modifier.fillMaxWidth(),
    displayMode: FilerDisplayModeEnum,
    viewModel: FileManagerFileViewModel,
    checked: Boolean? = null,
    isMenuOpened: MutableState<Boolean>,
    onClick: () -> Unit,
    onMenuClick: ((FileManagerFileViewModel) -> Unit)? = null,
) {
    // Null when the view model has no write-back LiveData; everything derived from it then falls
    // back to defaults.
    val uploadProgress = viewModel.writeBackLiveData?.observeAsState()
    // Starts at 100, so no overlay is drawn before any progress value arrives. Because it is
    // remembered, it keeps the last percentage after the observed value turns null, since the
    // update below then does not run.
    var uploadProgressMax by remember { mutableStateOf(100) }
    val entry = uploadProgress?.value?.entry
    // An entry with no write-back data is treated as NO_OP, so it shows size and date text and the
    // menu or check icon rather than upload state.
    val writeBackStatus = entry?.writeBackStatus ?: WriteBackCacheStatusEnum.NO_OP

    // Upload percentage, only updated while a progress value is available
    uploadProgress?.value?.let {
        // Integer percentage, truncated. For example, 512 of 2048 bytes gives 51200 / 2048 = 25,
        // and 2047 of 2048 gives 99, not 100. A total length of zero or less yields 0, which
        // avoids dividing by zero and shows the waiting text.
        uploadProgressMax = if (it.totalLength > 0) {
            ((100 * it.transferred) / it.totalLength).toInt()
        } else
            0
    }

    // Read here but not used by anything below.
    val view = LocalView.current

    // Used by both progress rings and the list overlay; error status switches them to the negative
    // colour.
    val progressColor =
        if (writeBackStatus.isError) FWTheme.colors.negative else FWTheme.colors.primary

    // Icon and tint are only used for types without a thumbnail, in both layouts.
    val iconRes = viewModel.type.iconWithBackground
    val iconTint = viewModel.type.defaultColor

    // Tapping anywhere on the tile or row calls onClick; the action button inside has its own
    // click handler.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = { onClick() }
            )
    ) {
        // Grid layout; any other display mode falls through to the list layout in the else branch.
        if (displayMode == FilerDisplayModeEnum.GRID) {
            // The Column and the upload overlay share this TopStart box, so the overlay is drawn
            // over the tile starting from its left edge.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Fixed at 185dp so the overlay below, also 185dp tall, covers the whole tile.
                Column(
                    modifier = modifier
                        .background(Color.Transparent)
                        .height(185.dp)
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(20.dp))
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // Only images, PDFs and videos get a picture from the media URL, and the
                        // URL may be null; every other type shows its 72dp type icon instead.
                        when (viewModel.type) {
                            FileType.IMAGE, FileType.PDF, FileType.VIDEO -> {
                                FileThumbnail(
                                    url = viewModel.media?.pictureUrl?.toString(),
                                    fileType = viewModel.type,
                                    grid = true
                                )
                            }

                            else -> {
                                Icon(
                                    painter = painterResource(iconRes),
                                    contentDescription = "",
                                    modifier = Modifier.size(72.dp),
                                    tint = colorResource(iconTint)
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = viewModel.title,
                        color = FWTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FWTheme.typography.title
                    )
                    Spacer(Modifier.height(2.dp))
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // While pending, the line shows upload progress instead of size and date.
                        // Only the exact values 0 and 100 get the waiting or finalizing text; for
                        // example, 25 shows the uploading text with 25 filled in.
                        if (writeBackStatus == WriteBackCacheStatusEnum.PENDING) {
                            if (uploadProgressMax != 0 && uploadProgressMax != 100) {
                                Text(
                                    text = stringResource(
                                        R.string.uploading_percent,
                                        uploadProgressMax
                                    ),
                                    color = FWTheme.colors.black40,
                                    maxLines = 1,
                                    style = FWTheme.typography.subtitle
                                )
                            } else {
                                // 0 means nothing has been counted yet, including an unknown total
                                // length. 100 means every byte has been sent but the status is
                                // still PENDING.
                                Text(
                                    text = stringResource(
                                        if (uploadProgressMax == 0) R.string.common_waiting_for_upload else R.string.common_finilizing
                                    ),
                                    color = FWTheme.colors.black40,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = FWTheme.typography.subtitle
                                )
                            }
                        } else {
                            // Reads the LiveData's current value directly rather than the observed
                            // state. The size part ends with " · " so it can be joined to the
                            // date, and it is empty when there is no size.
                            val sizeStr =
                                viewModel.writeBackLiveData?.value?.entry?.`val`?.dataSize?.let {
                                    "${FilerActivity.formatSize(it)} · "
                                } ?: ""
                            // Falls back to the current time when the modification date is null,
                            // so an undated file shows as modified now.
                            val fileDateStr = getFormatedFileDate(
                                LocalContext.current,
                                viewModel.filerModifDate?.time ?: Date().time
                            )
                            Text(
                                text = "${sizeStr}${fileDateStr}",
                                color = FWTheme.colors.black40,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = FWTheme.typography.subtitle
                            )
                        }
                    }
                    // The action button. Its click handler overrides the tile's handler inside its
                    // 40dp area.
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .clip(shape = CircleShape)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                onClick = {
                                    if (checked == null) {
                                        // Sets the flag shared with FileDetailsMenu, which is
                                        // composed in this box, before telling the caller which
                                        // file's menu was requested.
                                        isMenuOpened.value = true
                                        onMenuClick?.invoke(viewModel)
                                    } else {
                                        // In selection mode the button does the same as tapping
                                        // the tile.
                                        onClick()
                                    }
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // An error takes priority over the pending state; in either case no menu
                        // icon or FileDetailsMenu is composed.
                        if ((writeBackStatus == WriteBackCacheStatusEnum.PENDING) || writeBackStatus.isError) {
                            if (writeBackStatus.isError) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_error),
                                    contentDescription = "",
                                    tint = FWTheme.colors.negative
                                )
                            } else {
                                // The ring fills from the same truncated percentage as the text,
                                // e.g. 25 becomes 0.25.
                                CircularProgressIndicator(
                                    progress = { uploadProgressMax / 100f },
                                    modifier = Modifier.size(24.dp),
                                    color = progressColor,
                                    strokeWidth = 2.dp,
                                    trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                )
                            }
                        } else {
                            // The icon is hidden only when checked is false; null shows the
                            // horizontal more icon and true shows the check mark.
                            if (checked != false) {
                                val iconId =
                                    if (checked == null) R.drawable.ic_more_horizontal else R.drawable.common_check_24dp
                                val iconTint =
                                    if (checked == null) FWTheme.colors.black40 else FWTheme.colors.primary
                                Icon(
                                    painter = painterResource(iconId),
                                    contentDescription = "",
                                    modifier = Modifier.size(24.dp),
                                    tint = iconTint
                                )
                            }

                            // Composed whenever no upload is pending or failed, and driven by
                            // isMenuOpened, so opening the flag has a visible effect only in this
                            // state.
                            FileDetailsMenu(
                                showDialog = isMenuOpened,
                                viewModel = viewModel
                            )
                        }
                    }
                }
                // Upload progress overlay
                if (uploadProgressMax < 100) {
                    // The tinted band grows from the left by the percentage, e.g. 25 covers a
                    // quarter of the width and 0 covers none. It depends only on the remembered
                    // percentage, not on the current status.
                    Box(
                        modifier = Modifier
                            .height(185.dp)
                            .fillMaxWidth(uploadProgressMax / 100f)
                            .background(FWTheme.colors.primary.copy(alpha = 0.2f))
                    ) {
                    }
                }
            }
        } else {
            // List layout, used for every display mode other than GRID.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The caller's modifier sets the row's width; its height comes from the 64dp
                // thumbnail box.
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Inside a Row this spacer has no width, so it adds no horizontal gap before
                    // the thumbnail.
                    Spacer(Modifier.height(20.dp))
                    Box(
                        modifier = Modifier
                            .size(64.dp), contentAlignment = Alignment.Center
                    ) {
                        when (viewModel.type) {
                            FileType.IMAGE, FileType.PDF, FileType.VIDEO -> {
                                // Same thumbnail rule as the grid, drawn in list size inside the
                                // 64dp box; other types get a 32dp icon.
                                FileThumbnail(
                                    url = viewModel.media?.pictureUrl?.toString(),
                                    fileType = viewModel.type,
                                    grid = false
                                )
                            }

                            else -> {
                                Icon(
                                    painter = painterResource(iconRes),
                                    contentDescription = "",
                                    modifier = Modifier.size(32.dp),
                                    tint = colorResource(iconTint)
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // The end-aligned box lets the 56dp action button sit over the right edge of
                    // the text column.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                        // The 64dp end padding keeps the title and status text from running under
                        // the 56dp action button.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 64.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = viewModel.title,
                                color = FWTheme.colors.onScreenBackground,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = FWTheme.typography.title
                            )
                            Spacer(Modifier.height(2.dp))
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {

                                // Same text rules as the grid status line, built as one string:
                                // pending shows waiting at 0, finalizing at 100, otherwise the
                                // percentage; any other status shows size and date.
                                val info =
                                    if (writeBackStatus == WriteBackCacheStatusEnum.PENDING) {
                                        if (uploadProgressMax == 0 || uploadProgressMax == 100) {
                                            stringResource(
                                                if (uploadProgressMax == 0) R.string.common_waiting_for_upload else R.string.common_finilizing
                                            )
                                        } else {
                                            stringResource(
                                                R.string.uploading_percent,
                                                uploadProgressMax
                                            )
                                        }
                                    } else {
                                        // Reads the LiveData value directly; the size is omitted,
                                        // with no separator, when it is unknown.
                                        val sizeStr =
                                            viewModel.writeBackLiveData?.value?.entry?.`val`?.dataSize?.let {
                                                "${FilerActivity.formatSize(it)} · "
                                            } ?: ""
                                        val fileDateStr = getFormatedFileDate(
                                            LocalContext.current,
                                            viewModel.filerModifDate?.time ?: Date().time
                                        )

                                        "${sizeStr}${fileDateStr}"
                                    }
                                // Unlike the grid subtitle, this text has no line limit.
                                Text(
                                    text = info,
                                    color = FWTheme.colors.black40,
                                    style = FWTheme.typography.subtitle
                                )

                            }
                        }
                        // The list action button, 56dp and circular. Its click handling matches
                        // the grid button.
                        Box(
                            modifier = Modifier
                                .height(56.dp)
                                .width(56.dp)
                                .clip(shape = CircleShape)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = true),
                                    onClick = {
                                        if (checked == null) {
                                            // Opens the details menu composed below and reports
                                            // the file to the caller.
                                            isMenuOpened.value = true
                                            onMenuClick?.invoke(viewModel)
                                        } else {
                                            onClick()
                                        }
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // An error shows the error icon even if an upload was in progress;
                            // pending without an error shows the progress ring.
                            if ((writeBackStatus == WriteBackCacheStatusEnum.PENDING) || writeBackStatus.isError ) {
                                if (writeBackStatus.isError) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_error),
                                        contentDescription = "",
                                        tint = FWTheme.colors.negative
                                    )
                                } else {
                                    // The same percentage as the text, scaled to the 0–1 range the
                                    // progress ring expects, e.g. 51 becomes 0.51.
                                    val progress: Float = uploadProgressMax / 100f
                                    CircularProgressIndicator(
                                        progress = progress,
                                        modifier = Modifier.size(24.dp),
                                        color = progressColor,
                                        strokeWidth = 2.dp,
                                        trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                    )
                                }
                            } else
                            {
                                // Null shows the vertical more icon and true shows the check mark;
                                // false leaves the button empty but still clickable.
                                if (checked != false) {
                                    val iconId =
                                        if (checked == null) R.drawable.ic_more_vert_black_24dp else R.drawable.common_check_24dp
                                    val iconTint =
                                        if (checked == null) FWTheme.colors.black40 else FWTheme.colors.primary
                                    Icon(
                                        painter = painterResource(iconId),
                                        contentDescription = "",
                                        modifier = Modifier.size(24.dp),
                                        tint = iconTint
                                    )
                                }

                                // Only composed outside the pending and error states, so the menu
                                // cannot show during an upload.
                                FileDetailsMenu(
                                    showDialog = isMenuOpened,
                                    viewModel = viewModel
                                )
                            }
                        }
                    }
                }
                // Upload progress overlay
                if (uploadProgressMax < 100) {
                    // A 64dp band matching the thumbnail box height, tinted with progressColor, so
                    // it turns to the negative colour if the status is an error while the
                    // percentage is below 100.
                    Column(
                        modifier = Modifier
                            .height(64.dp)
                            .fillMaxWidth(uploadProgressMax / 100f)
                            .background(progressColor.copy(alpha = 0.3f))
                    ) {
                    }
                }
            }
        }
    }
}
