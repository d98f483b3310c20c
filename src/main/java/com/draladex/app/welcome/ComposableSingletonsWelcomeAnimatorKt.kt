/*
 * Holds four shared composable lambdas on one internal object; each takes an Int and does nothing,
 * so callers reuse one instance instead of creating new ones.
 */
package com.draladex.app.welcome

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$WelcomeAnimatorKt` {
  internal val `lambda$-1912116484`: @Composable (Int) -> Unit = { _: Int -> }

  internal val `lambda$-790573895`: @Composable (Int) -> Unit = { _: Int -> }

  internal val `lambda$185846594`: @Composable (Int) -> Unit = { _: Int -> }

  internal val `lambda$1698890106`: @Composable (Int) -> Unit = { _: Int -> }
}
