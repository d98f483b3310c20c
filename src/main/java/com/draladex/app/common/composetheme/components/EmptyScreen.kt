/*
 * Shows a centered placeholder screen: a caller-supplied illustration, then a headline title and a
 * muted body description, stacked on the theme's surface color. The three previews render it at
 * the default size, on a tablet and in night mode, each inside DralaDexTheme with an empty
 * illustration.
 */
package com.draladex.app.common.composetheme.components

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Preview
@Composable
fun EmptyScreenPreview() {
  DralaDexTheme {
    EmptyScreen(
      title = "title",
      description = "description",
      illustration = {},
    )
  }
}

@Preview(device = Devices.TABLET)
@Composable
fun EmptyScreenPreviewTablet() {
  DralaDexTheme {
    EmptyScreen(
      title = "title",
      description = "description",
      illustration = {},
    )
  }
}

/**
 * Night mode checks that the surface, onSurface and black40 colors read well in dark mode.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun EmptyScreenPreviewNight() {
  DralaDexTheme {
    EmptyScreen(
      title = "title",
      description = "description",
      illustration = {},
    )
  }
}

/**
 * The caller's modifier comes first in the chain, so its size or offset settings apply before the
 * background, fill and padding added here.
 */
@Composable
fun EmptyScreen(
  modifier: Modifier = Modifier,
  title: String,
  description: String,
  illustration: @Composable () -> Unit,
) {
  // TextAlign.Center is needed because the Column's alignment only centers each Text box, not the
  // wrapped lines inside it.
  val titleTextStyle = FWTheme.typography.headline.copy(
    textAlign = TextAlign.Center
  )
  val descriptionTextStyle = FWTheme.typography.body.copy(
    textAlign = TextAlign.Center
  )

  // The background is set before the padding, so the surface color also covers the 40dp border.
  Box(
    modifier = modifier
      .background(FWTheme.colors.surface)
      .fillMaxSize()
      .padding(40.dp),
    contentAlignment = Alignment.Center
  ) {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // An empty illustration still leaves the 16dp spacer above the title.
      illustration()

      Spacer(Modifier.height(16.dp))

      Text(
        text = title,
        color = FWTheme.colors.onSurface,
        style = titleTextStyle,
      )

      Spacer(Modifier.height(8.dp))

      Text(
        text = description,
        color = FWTheme.colors.black40,
        style = descriptionTextStyle,
      )
    }
  }
}
