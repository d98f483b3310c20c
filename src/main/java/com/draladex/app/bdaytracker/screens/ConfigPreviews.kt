package com.draladex.app.bdaytracker.screens

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a special-days screen in the light and the dark theme.
 */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ConfigPreviews
