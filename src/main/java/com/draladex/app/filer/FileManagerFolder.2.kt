package com.draladex.app.filer

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FilerDisplayModeEnum
import com.dranero.fiz.api.filer.FolderBean
import java.util.Date
import java.util.HashSet

/**
 * Used to preview a [ItemModel.Type.FOLDER] composable when in [FilerDisplayModeEnum.LIST] display mode.
 */
@Preview
@Composable
fun FileManagerFolderListPreview() {
    // The empty clickable makes the row react to taps without doing anything; the grid folder
    // preview leaves it out.
    val modifier = Modifier.fillMaxWidth().wrapContentHeight().clickable { }
    val model = FileManagerFolderItemViewModel.FileManagerFolderViewModel(
        id = MetaId.`$EMPTY`,
        title = "Sports",
        color = Color.Cyan,
        iconId = MetaId.`$EMPTY`,
        lastUpdate = Date(),
        iconUnicode = "👟",
        nbItems = 3,
        readRecursive = false,
        selectedItems = HashSet(),
        content = FolderBean(),
        setSubItems = null,
    )
    // onClick is a no-op, so tapping the folder does nothing here.
    FileManagerFolder(modifier, FilerDisplayModeEnum.LIST, model, onClick = {})
}

/**
 * Used to preview a [ItemModel.Type.FOLDER] composable when in [FilerDisplayModeEnum.GRID] display mode.
 */
@Preview
@Composable
fun FileManagerFolderGridPreview() {
    val modifier = Modifier.fillMaxWidth().wrapContentHeight()
    val model = FileManagerFolderItemViewModel.FileManagerFolderViewModel(
        id = MetaId.`$EMPTY`,
        title = " Sports ",
        color = Color.Cyan,
        iconId = MetaId.`$EMPTY`,
        lastUpdate = Date(),
        iconUnicode = "👟",
        nbItems = 3,
        readRecursive = false,
        selectedItems = HashSet(),
        content = FolderBean(),
        setSubItems = null,
    )
    FileManagerFolder(modifier, FilerDisplayModeEnum.GRID, model, onClick = {})
}

/**
 * Used to preview a [ItemModel.Type.FILE] composable when in [FilerDisplayModeEnum.LIST] display mode.
 */
@Preview
@Composable
fun FileManagerFileListPreview() {
    // remember keeps the same state object across recompositions of the preview. Without it, the
    // flag would reset to false each time the preview recomposes.
    val state = remember { mutableStateOf(false) }
    val modifier = Modifier.fillMaxWidth().wrapContentHeight()
    val model = FileManagerFolderItemViewModel.FileManagerFileViewModel(
        id = MetaId.`$EMPTY`,
        title = "Lorem Ipsum",
        color = Color.Black,
        fileId = MetaId.`$EMPTY`,
        lastUpdate = Date(),
        mimeType = "image/png",
    )
    FileManagerFile(modifier, FilerDisplayModeEnum.LIST, model, state = state, onClick = {})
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
        fileId = MetaId.`$EMPTY`,
        lastUpdate = Date(),
        mimeType = "image/png",
    )
    FileManagerFile(modifier, FilerDisplayModeEnum.GRID, model, state = state, onClick = {})
}

/**
 * Gets a formatted date: abbreviated time for today, abbreviated date otherwise.
 */
fun getFormatedFileDate(context: Context, time: Long): String {
    // time is in epoch milliseconds, and isToday checks it against the device's current day in its
    // default time zone. So an item updated earlier today shows only its time, and anything older
    // shows only its date, never both.
    return if (DateUtils.isToday(time)) {
        // FORMAT_ABBREV_ALL shortens month and weekday names in both branches.
        DateUtils.formatDateTime(
            context, time,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_ALL
        )
    } else DateUtils.formatDateTime(
        context, time,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
    )
}
