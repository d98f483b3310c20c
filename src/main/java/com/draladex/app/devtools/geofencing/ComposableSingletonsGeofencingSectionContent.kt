package com.draladex.app.devtools.geofencing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Holds each lambda once, so every caller reuses the same instance.
 */
object ComposableSingletonsGeofencingSectionContent {
  // The geofencing section with its default modifier.
  internal val geofencingSectionContent: @Composable () -> Unit = {
    GeofencingSectionContent()
  }

  // The geofencing section placed on a default Surface.
  internal val surfacedGeofencingSectionContent: @Composable () -> Unit = {
    Surface(content = geofencingSectionContent)
  }
}
