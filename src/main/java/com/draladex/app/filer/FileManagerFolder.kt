/*
 * Renders one folder tile from a FileManagerFolderViewModel, in a vertical grid card or a
 * horizontal list row chosen by FilerDisplayModeEnum. The file count picks the filled or empty
 * folder illustration and the subtitle, the shared flag picks the subtitle icon, and the folder
 * colour tints the illustration. A nullable selected flag decides the trailing control: a "more"
 * button wired to onMoreClick, a check mark, or an empty but still clickable area. Previews feed
 * sample view models into this tile and into FileManagerFile, and a helper formats a timestamp as
 * a time for today or as a date otherwise.
 */
package com.draladex.app.filer

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean
import java.util.Date
import java.util.HashSet

// Draws one folder tile, in grid or list layout, with its illustration, title, subtitle
// and selection control.
@Composable
fun FileManagerFolder(
  modifier: Modifier = Modifier.fillMaxWidth(),
  displayMode: FilerDisplayModeEnum,
  viewModel: FileManagerFolderItemViewModel.FileManagerFolderViewModel,
  selected: Boolean? = null,
  onClick: () -> Unit,
  menuContent: @Composable () -> Unit = {},
  onMoreClick: (() -> Unit)? = null,
) {
  // Only a strictly positive count picks the filled artwork; a count of 0 or below uses the empty
  // one. For example, fileCount = 3 picks the filled shape and mask.
  val folderShapeDrawable =
    if (viewModel.fileCount > 0) R.drawable.files_folder_illustration_color_shape
    else R.drawable.files_folder_illustration_empty_color_shape
  val folderMaskDrawable =
    if (viewModel.fileCount > 0) R.drawable.files_folder_illustration_brightness_mask
    else R.drawable.files_folder_illustration_empty_brightness_mask
  // Shared folders show the everyone icon; every unshared folder shows the closed lock.
  val imgShareDrawable =
    if (viewModel.shared) R.drawable.ic_select_list_sharing_state_everyone
    else R.drawable.ic_lock_closed_24dp
  // A folder with no colour of its own falls back to the theme primary colour, so the illustration
  // is always tinted.
  val tint = viewModel.color ?: FWTheme.colors.primary
  val view = LocalView.current
  // The whole tile is clickable with a bounded ripple. The handler is remembered with onClick as
  // its key, so a new lambda is made only when the caller passes a different onClick.
  Box(
    modifier =
      Modifier.clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = ripple(bounded = true),
          onClick = remember(onClick) { { onClick() } },
        )
  ) {
    // Only GRID gets the vertical card; LIST and any other enum value fall through to the
    // horizontal row in the else branch.
    when (displayMode) {
      FilerDisplayModeEnum.GRID -> {
        Column(
          modifier = modifier.padding(horizontal = 8.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Spacer(modifier = Modifier.height(20.dp))
          // Later Box children draw over earlier ones: the tinted shape first, then the untinted
          // mask for shading, then the emoji on top.
          Box(contentAlignment = Alignment.TopCenter) {
            Icon(
              painter = painterResource(id = folderShapeDrawable),
              contentDescription = "",
              modifier = Modifier.size(72.dp),
              tint = tint,
            )
            Image(
              painter = painterResource(id = folderMaskDrawable),
              contentDescription = "",
              modifier = Modifier.size(72.dp),
            )
            // A null emoji renders as empty text. The 29dp top padding places the glyph inside the
            // 72dp folder, and PlatformTextStyle(false) turns off font padding so that offset is
            // not moved by extra line spacing.
            Text(
              text = viewModel.emoji ?: "",
              style =
                TextStyle(fontSize = 28.sp, platformStyle = PlatformTextStyle(false)),
              modifier = Modifier.padding(top = 29.dp),
            )
          }
          Spacer(modifier = Modifier.height(8.dp))
          // Long titles are cut to one line with an ellipsis, so every grid card keeps the same
          // height.
          Text(
            text = viewModel.title,
            color = FWTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = null,
            style = FWTheme.typography.title,
          )
          Spacer(modifier = Modifier.height(2.dp))
          Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
              painter = painterResource(id = imgShareDrawable),
              contentDescription = "",
              modifier = Modifier.size(14.dp),
              tint = FWTheme.colors.black40,
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The count is passed both as the plural quantity and as the format argument. For
            // fileCount = 3, the "3" plural form is picked and 3 is put into it; for 0, the common
            // empty string is shown.
            Text(
              text =
                if (viewModel.fileCount > 0)
                  pluralStringResource(
                    R.plurals.launchpad_tile_files_subtitle_item_nb_files,
                    viewModel.fileCount,
                    viewModel.fileCount,
                  )
                else stringResource(R.string.common_empty),
              color = FWTheme.colors.black40,
              textAlign = null,
              style = FWTheme.typography.subtitle,
            )
          }
          // This full-width 40dp strip is clipped to a circle so its ripple is round. Being
          // clickable itself, it takes taps inside its bounds before the outer tile does. With
          // selected non-null (selection mode) a tap calls onClick; with selected null it calls
          // onMoreClick, if given.
          Box(
            modifier =
              Modifier.height(40.dp)
                .fillMaxWidth()
                .clip(CircleShape)
                .clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = ripple(bounded = true),
                  onClick =
                    remember(onClick, selected, onMoreClick) {
                      { if (selected != null) onClick() else onMoreClick?.invoke() }
                    },
                ),
            contentAlignment = Alignment.Center,
          ) {
            // When selected is false, nothing is drawn, yet the strip keeps its size and still
            // routes taps to onClick. Null shows the grey horizontal "more" icon, and true shows
            // the primary-tinted check.
            if (selected != false) {
              Icon(
                painter =
                  painterResource(
                    id =
                      if (selected == null) R.drawable.ic_more_horizontal
                      else R.drawable.common_check_24dp
                  ),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = if (selected == null) FWTheme.colors.black40 else FWTheme.colors.primary,
              )
              // menuContent is composed only when selected is null or true, inside the trailing
              // strip.
              menuContent()
            }
          }
        }
      }
      else -> {
        // The list row puts the 64dp illustration slot first and the text with its trailing button
        // in the remaining width.
        Row(
          modifier = modifier,
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Spacer(modifier = Modifier.height(20.dp))
          // The 64dp slot centres a 32dp illustration with the same three layers as the grid. The
          // 12sp emoji is pushed 8dp down to sit inside the smaller folder.
          Box(
            modifier = Modifier.size(64.dp),
            contentAlignment = Alignment.Center,
          ) {
            Icon(
              painter = painterResource(id = folderShapeDrawable),
              contentDescription = "",
              modifier = Modifier.size(32.dp),
              tint = tint,
            )
            Image(
              painter = painterResource(id = folderMaskDrawable),
              contentDescription = "",
              modifier = Modifier.size(32.dp),
            )
            Text(
              text = viewModel.emoji ?: "",
              style = TextStyle(fontSize = 12.sp),
              modifier = Modifier.padding(top = 8.dp),
              color = FWTheme.colors.onScreenBackground,
            )
          }
          Spacer(modifier = Modifier.height(8.dp))
          // The text column and the trailing button share one Box. The column leaves 64dp of end
          // padding so the title ellipsises before reaching the 56dp button aligned at CenterEnd,
          // which leaves an 8dp gap.
          Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
          ) {
            Column(
              modifier = Modifier.fillMaxWidth().padding(end = 64.dp),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
            ) {
              Text(
                text = viewModel.title,
                color = FWTheme.colors.onScreenBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = null,
                style = FWTheme.typography.title,
              )
              Spacer(modifier = Modifier.height(2.dp))
              Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                  painter = painterResource(id = imgShareDrawable),
                  contentDescription = "",
                  modifier = Modifier.size(14.dp),
                  tint = FWTheme.colors.black40,
                )
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                  text =
                    if (viewModel.fileCount > 0)
                      pluralStringResource(
                        R.plurals.launchpad_tile_files_subtitle_item_nb_files,
                        viewModel.fileCount,
                        viewModel.fileCount,
                      )
                    else stringResource(R.string.common_empty),
                  color = FWTheme.colors.black40,
                  textAlign = null,
                  style = FWTheme.typography.subtitle,
                )
              }
            }
            // This trailing control follows the same tri-state rule as the grid strip, but it is a
            // 56dp circle and uses the vertical "more" icon.
            Box(
              modifier =
                Modifier.height(56.dp)
                  .width(56.dp)
                  .clip(CircleShape)
                  .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick =
                      remember(onClick, selected, onMoreClick) {
                        { if (selected != null) onClick() else onMoreClick?.invoke() }
                      },
                  ),
              contentAlignment = Alignment.Center,
            ) {
              if (selected != false) {
                Icon(
                  painter =
                    painterResource(
                      id =
                        if (selected == null) R.drawable.ic_more_vert_black_24dp
                        else R.drawable.common_check_24dp
                    ),
                  contentDescription = "",
                  modifier = Modifier.size(24.dp),
                  tint = if (selected == null) FWTheme.colors.black40 else FWTheme.colors.primary,
                )
                menuContent()
              }
            }
          }
        }
      }
    }
  }
}

/**
 * Used to preview a [ItemModel.Type.FOLDER] composable when in [FilerDisplayModeEnum.LIST] display mode.
 */
@Preview
@Composable
fun FileManagerFolderListPreview() {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().clickable { }
    // The sample uses empty ids and fileCount = 3, so the preview shows the filled illustration
    // and the plural subtitle. With shared false, the lock icon appears.
    val model = FileManagerFolderItemViewModel.FileManagerFolderViewModel(
        id = MetaId.`$EMPTY`,
        title = "Sports",
        color = Color.Cyan,
        parentId = MetaId.`$EMPTY`,
        filerModifDate = Date(),
        emoji = "👟",
        fileCount = 3,
        shared = false,
        sharedMembersId = HashSet(),
        folderBean = FolderBean(),
    )
    // The clickable modifier given here is applied to the inner Row, not to the outer clickable
    // Box. The selected flag is left null, so the vertical "more" icon is shown.
    FileManagerFolder(modifier, FilerDisplayModeEnum.LIST, model, onClick = {})
}

/**
 * Used to preview a [ItemModel.Type.FOLDER] composable when in [FilerDisplayModeEnum.GRID] display mode.
 */
@Preview
@Composable
fun FileManagerFolderGridPreview() {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight()
    // This is the same sample as the list preview with a padded title, shown as a grid card.
    val model = FileManagerFolderItemViewModel.FileManagerFolderViewModel(
        id = MetaId.`$EMPTY`,
        title = " Sports ",
        color = Color.Cyan,
        parentId = MetaId.`$EMPTY`,
        filerModifDate = Date(),
        emoji = "👟",
        fileCount = 3,
        shared = false,
        sharedMembersId = HashSet(),
        folderBean = FolderBean(),
    )
    FileManagerFolder(modifier, FilerDisplayModeEnum.GRID, model, onClick = {})
}

/**
 * Used to preview a [ItemModel.Type.FILE] composable when in [FilerDisplayModeEnum.LIST] display mode.
 */
@Preview
@Composable
fun FileManagerFileListPreview() {
    // A remembered flag that starts false is passed to FileManagerFile as isMenuOpened.
    val state = remember { mutableStateOf(false) }
    val modifier = Modifier.fillMaxWidth().wrapContentHeight()
    // The sample file has no media and no writeBackLiveData, with an image/png mimetype.
    val model = FileManagerFolderItemViewModel.FileManagerFileViewModel(
        id = MetaId.`$EMPTY`,
        title = "Lorem Ipsum",
        color = Color.Black,
        parentId = MetaId.`$EMPTY`,
        filerModifDate = Date(),
        mimetype = "image/png",
        writeBackLiveData = null,
        media = null,
    )
    FileManagerFile(modifier, FilerDisplayModeEnum.LIST, model, isMenuOpened = state, onClick = {})
}

/**
 * Used to preview a [ItemModel.Type.FILE] composable when in [FilerDisplayModeEnum.GRID] display mode.
 */
@Preview
@Composable
fun FileManagerFileListGridPreview() {
    val state = remember { mutableStateOf(false) }
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().clickable { }
    val model = FileManagerFolderItemViewModel.FileManagerFileViewModel(
        id = MetaId.`$EMPTY`,
        title = " Lorem Ipsum",
        color = Color.Black,
        parentId = MetaId.`$EMPTY`,
        filerModifDate = Date(),
        mimetype = "image/png",
        writeBackLiveData = null,
        media = null,
    )
    FileManagerFile(modifier, FilerDisplayModeEnum.GRID, model, isMenuOpened = state, onClick = {})
}

/**
 * Gets a formatted date: abbreviated time for today, abbreviated date otherwise.
 */
fun getFormatedFileDate(context: Context, time: Long): String {
    // time is in epoch milliseconds. If DateUtils.isToday reports the current calendar day, only
    // the time of day is formatted; on any other day only the date is formatted. Both cases use
    // abbreviated names and the device's locale conventions.
    return if (DateUtils.isToday(time)) {
        DateUtils.formatDateTime(
            context, time,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_ALL
        )
    } else DateUtils.formatDateTime(
        context, time,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
    )
}
