/*
 * Keeps six composable lambdas in one object, forming three identical pairs. In each pair, an
 * image lambda draws the files illustration. The matching EmptyScreen lambda fills the available
 * size, passes two fixed strings, and hands over that pair's image lambda.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.R

// Holds the composable lambdas of EmptyScreen as shared singletons.
internal object `ComposableSingletons$EmptyScreenKt` {
  /**
   * size(160.dp) fixes both width and height at 160 dp, whatever space EmptyScreen gives it.
   */
  internal val `lambda$2009780888`: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.empty_state_illustration_files),
      contentDescription = "",
      modifier = Modifier.size(160.dp)
    )
  }

  /**
   * Arguments are positional, so swapping the two String parameters of EmptyScreen would swap
   * these texts without a compile error.
   */
  internal val `lambda$541638221`: @Composable () -> Unit = {
    EmptyScreen(
      Modifier.fillMaxSize(),
      "This is an empty screen",
      "This is the emptyscreen's very long description, as you can see it should be on multiple lines and text centered",
      `lambda$2009780888`
    )
  }

  internal val `lambda$-1968815522`: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.empty_state_illustration_files),
      contentDescription = "",
      modifier = Modifier.size(160.dp)
    )
  }

  /**
   * Same content as the first EmptyScreen lambda, but wired to lambda$-1968815522 instead.
   */
  internal val `lambda$-527445421`: @Composable () -> Unit = {
    EmptyScreen(
      Modifier.fillMaxSize(),
      "This is an empty screen",
      "This is the emptyscreen's very long description, as you can see it should be on multiple lines and text centered",
      `lambda$-1968815522`
    )
  }

  internal val `lambda$1438326590`: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.empty_state_illustration_files),
      contentDescription = "",
      modifier = Modifier.size(160.dp)
    )
  }

  /**
   * Third copy of the same screen, wired to lambda$1438326590.
   */
  internal val `lambda$-1424671575`: @Composable () -> Unit = {
    EmptyScreen(
      Modifier.fillMaxSize(),
      "This is an empty screen",
      "This is the emptyscreen's very long description, as you can see it should be on multiple lines and text centered",
      `lambda$1438326590`
    )
  }
}
