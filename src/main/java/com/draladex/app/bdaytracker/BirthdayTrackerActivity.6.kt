package com.draladex.app.bdaytracker

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.widget.UrlPreviewer
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.web.OpenGraphDataBean
import kotlin.text.getOrNull

/**
 * Draws count one character per slot; a changed character slides in from below while the old one
 * leaves upward, and unchanged slots stay still.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AnimatedCounter(count: String = "100", modifier: Modifier = Modifier, style: TextStyle = FWTheme.typography.display) {
    // Holds the count from the last committed composition, because SideEffect only runs after a
    // composition succeeds.
    var oldCount by remember { mutableStateOf(count) }
    SideEffect {
        oldCount = count
    }
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // getOrNull covers a count longer than the previous one: the extra positions compare with
        // null and take the new character.
        count.withIndex().forEach { (index, char) ->
            AnimatedContent(
                targetState = if (oldCount.getOrNull(index) == char) { oldCount[index] } else { count[index] },
                transitionSpec = {
                    slideInVertically { it } togetherWith slideOutVertically { -it }
                }
            ) {
                Text(it.toString(), style = style)
            }
        }
    }
}

private fun specialDayComment(
  previewData: Map<String?, OpenGraphDataBean>,
  reminderComment: IComment?,
  previewView: UrlPreviewer
) {
  // A null comment looks up the null key, which this map type allows.
  val ogBean = previewData[reminderComment?.commentId]
  previewView.isVisible = true
  previewView.setOgPreview(previewData[reminderComment?.commentId], false)

  // Non-GIF previews always get the messaging background.
  if (!UrlPreviewer.isAGif(ogBean)) {
    previewView.setDescriptionMessagingBackground()
  } else if (reminderComment?.text != ogBean!!.url) {
    // A GIF whose comment text is its own URL keeps the default background.
    previewView.setDescriptionMessagingBackground()
  }
}

@Composable
fun AddPhotoOrEmojiBottomSheet(onDismiss: () -> Unit = {}, onSelect: (Int) -> Unit = {}) {
    DralaDexTheme {
        ModalBottomSheet(
            containerColor = FWTheme.colors.surfaceContainer,
            onDismissRequest = onDismiss,
        ) {
            AddPhotoOrEmojiContent(onSelect)
            Spacer(Modifier.height(8.dp))
        }
    }
}
