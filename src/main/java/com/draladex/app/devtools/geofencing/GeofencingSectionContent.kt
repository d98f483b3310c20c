/*
 * Renders a developer-tools section with a heading, a short description and a full-width outlined
 * button. Tapping the button sends a broadcast built from the composition's context, carrying a
 * geofence-processing action and addressed to GeofencingBroadcastReceiver. The preview shows the
 * section inside the app theme.
 */
package com.draladex.app.devtools.geofencing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.components.ButtonTypes
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.location.geofencing.GeofencingBroadcastReceiver
import androidx.compose.material3.Text

@Composable
fun GeofencingSectionContent(modifier: Modifier = Modifier) {
    // The context is read during composition so that the click lambda, which runs outside
    // composition, can still use it.
    val ctx = LocalContext.current
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Text("Geofencing", modifier = Modifier.padding(bottom = 16.dp), color = FWTheme.colors.textPrimary, style = FWTheme.typography.caption)

        Text("Test geofencing broadcast receiver", modifier = Modifier.padding(bottom = 16.dp), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
        FWButton("Trigger Geofence Broadcast", buttonType = ButtonTypes.OUTLINED, modifier = Modifier.fillMaxWidth()) {
            triggerGeofencingBroadcast(ctx)
        }
    }
}

/** Sends a geofence action broadcast to [GeofencingBroadcastReceiver] for testing */
private fun triggerGeofencingBroadcast(context: android.content.Context) {
    // Naming the receiver class makes this an explicit intent, so delivery goes to that component
    // whatever its action filters are.
    val intent = android.content.Intent(context, GeofencingBroadcastReceiver::class.java).apply {
        // The receiver can read this action string from the intent it gets.
        action = "com.draladex.app.location.geofencing.GeofencingJobIntentService.ACTION_PROCESS_GEOFENCE"
    }
    // sendBroadcast returns at once and yields no result, so the button gets no feedback from the
    // receiver.
    context.sendBroadcast(intent)
}

@Preview
@Composable
fun GeofencingSectionContentPreview() {
    // The section is wrapped in the app theme for the preview.
    DralaDexTheme {
        GeofencingSectionContent()
    }
}
