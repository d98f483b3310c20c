package com.draladex.app.bdaytracker

import androidx.compose.foundation.Image
import androidx.compose.foundation.content.MediaType
import androidx.compose.foundation.content.ReceiveContentListener
import androidx.compose.foundation.content.TransferableContent
import androidx.compose.foundation.content.consume
import androidx.compose.foundation.content.contentReceiver
import androidx.compose.foundation.content.hasMediaType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.gifpickercompose.GifPickerCompose
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.view.extensions.dralaDexClickable

@Composable
fun CommentBottomSheet(
  modifier: Modifier = Modifier,
  onSave: (gifId: String) -> Unit = {}
) {
  val requester = remember { FocusRequester() }
  val state = remember { TextFieldState() }
  val gifSearchState = remember { TextFieldState() }
  val isGifPickerOpen = remember { mutableStateOf(false) }
  Column {
    if (isGifPickerOpen.value) {
      GifPickerCompose(
        modifier = Modifier.fillMaxWidth(),
        state = gifSearchState,
        onSelect = {
          handleGifSelected(onSave, isGifPickerOpen, it)
        }
      )
    }
    // The caller's modifier applies to this input row, not to the picker above it.
    Row(
      modifier = modifier.padding(8.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      val context = LocalContext.current
      Box(
        modifier = Modifier
          .size(40.dp)
          .dralaDexClickable(onClick = {
            gifSearchState.clearText()
            setGifPickerOpen(isGifPickerOpen, !isGifPickerOpen.value)
          }),
        contentAlignment = Alignment.Center
      ) {
        Icon(
          ImageVector.vectorResource(
            id =
              if (isGifPickerOpen.value) R.drawable.ic_arrow_left else R.drawable.ic_gif_duotone_24dp
          ),
          contentDescription = null,
          tint = colorResource(
            id =
              if (isGifPickerOpen.value) R.color.black_40 else R.color.gif_icon_color
          )
        )
      }
      // One text field serves both modes by swapping its state. The comment draft stays in `state`
      // while the picker is open and comes back when the picker closes.
      val currentState = if (isGifPickerOpen.value) gifSearchState else state
      BasicTextField(
        state = currentState,
        modifier = Modifier
          .weight(weight = 1f)
          .focusRequester(requester = requester)
          .clearFocusOnKeyboardDismiss()
          .contentReceiver(object : ReceiveContentListener {
            override fun onDragStart() {}

            override fun onDragEnd() {}

            override fun onDragEnter() {}

            override fun onDragExit() {}

            override fun onReceive(transferableContent: TransferableContent): TransferableContent? =
              if (!transferableContent.hasMediaType(MediaType.Image)) {
                transferableContent
              } else {
                // A pasted image (e.g. from the keyboard) is sent as its link
                transferableContent.platformTransferableContent?.linkUri?.let { url ->
                  onSave(url.toString())
                }
                // Every item is consumed, so the field never inserts the image. If there is no
                // link URI, the image is dropped and onSave is not called.
                transferableContent.consume { true }
              }
          }),
        keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Sentences,
          imeAction = ImeAction.None
        ),
        lineLimits =
          if (isGifPickerOpen.value) TextFieldLineLimits.SingleLine else TextFieldLineLimits.MultiLine(1, 15),
        textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
        decorator = CommentFieldDecorator(
          gifSearchState,
          state,
          isGifPickerOpen
        ),
        cursorBrush = SolidColor(value = FWTheme.colors.onSurface)
      )

      // The send button exists only in comment mode. In search mode, the Giphy attribution takes
      // its place.
      if (!isGifPickerOpen.value) {
        Box(
          modifier = Modifier
            .alpha(if (state.text.toString().isBlank()) 0.5f else 1f)
            .dralaDexClickable(onClick = { handleSendClick(onSave, state) })
            .size(40.dp),
          contentAlignment = Alignment.Center
        ) {
          Icon(
            ImageVector.vectorResource(R.drawable.ic_arrow_top_ellipse_24dp),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = FWTheme.colors.primary
          )
        }
      } else {
        Box(
          modifier = Modifier,
          contentAlignment = Alignment.Center
        ) {
          Image(
            painter = painterResource(R.drawable.ic_powered_by_giphy),
            contentDescription = null,
            modifier = Modifier.width(70.dp),
            contentScale = ContentScale.FillWidth
          )
        }
      }
      // Keyed on a constant, so this runs only on first composition: focus is requested once when
      // the sheet appears and is not requested again on recomposition.
      LaunchedEffect(key1 = null) {
        requester.requestFocus()
      }
    }
  }
}
