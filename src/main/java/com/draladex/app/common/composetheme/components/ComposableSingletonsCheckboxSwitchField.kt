/*
 * Keeps seven composable lambdas as vals of one object, so each is created once and every read
 * returns the same instance. Three BoxScope lambdas draw the check icon, three ColumnScope lambdas
 * show placeholder "Label" text, and one plain lambda shows a themed "Button" text.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

// Holds the composable lambdas of CheckboxSwitchField as shared singletons.
internal object `ComposableSingletons$CheckboxSwitchFieldKt` {
  /**
   * The BoxScope receiver means this can only be invoked from inside a Box's content block.
   */
  internal val `lambda$839548246`: @Composable BoxScope.() -> Unit = {
    Icon(painter = painterResource(R.drawable.common_check_24dp), contentDescription = "")
  }

  internal val `lambda$1398711952`: @Composable ColumnScope.() -> Unit = {
    Text("Label")
  }

  internal val `lambda$1967708024`: @Composable BoxScope.() -> Unit = {
    Icon(painter = painterResource(R.drawable.common_check_24dp), contentDescription = "")
  }

  internal val `lambda$294769586`: @Composable ColumnScope.() -> Unit = {
    Text("Label")
  }

  internal val `lambda$-1804850267`: @Composable BoxScope.() -> Unit = {
    Icon(painter = painterResource(R.drawable.common_check_24dp), contentDescription = "")
  }

  internal val `lambda$1080410595`: @Composable ColumnScope.() -> Unit = {
    Text("Label")
  }

  /**
   * Colour and text style are read from FWTheme each time this runs, so they follow the current
   * theme; 12 dp top padding is its only spacing.
   */
  internal val `lambda$-1634202096`: @Composable () -> Unit = {
    Text(
      text = "Button",
      modifier = Modifier.padding(top = 12.dp),
      color = FWTheme.colors.primary,
      style = FWTheme.typography.heading
    )
  }
}
