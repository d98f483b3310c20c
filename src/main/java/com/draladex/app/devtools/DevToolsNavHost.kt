/*
 * Builds the developer-tools navigation graph, which starts on a main screen that opens the
 * environment picker and the LaunchDarkly debug screen by route. The main screen shows the current
 * environment URL from the preferences and navigates to whichever destination it reports. The
 * picker saves the chosen environment and then calls onEnvironmentChanged, and cancel pops back.
 */
package com.draladex.app.devtools

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.draladex.app.devtools.data.EnvironmentPreferences
import com.draladex.app.devtools.data.LaunchDarklyPreferences
import com.draladex.app.devtools.environment.EnvironmentSelectionScreen
import com.draladex.app.devtools.launchdarkly.LaunchDarklyDebugScreen
import com.draladex.app.devtools.launchdarkly.LaunchDarklyDebugViewModel

@Composable
fun DevToolsNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    environmentPreferences: EnvironmentPreferences,
    launchDarklyPreferences: LaunchDarklyPreferences,
    onEnvironmentChanged: () -> Unit = {},
) {
    NavHost(
        navController = navController,
        startDestination = DevToolsDestination.Main.route,
    ) {
        composable(DevToolsDestination.Main.route) {
            DevToolsMainScreen(
                modifier = modifier,
                currentEnvironmentUrl = environmentPreferences.getCurrentEnvironmentUrl(),
                launchDarklyPreferences = launchDarklyPreferences,
                onNavigate = { destination ->
                    navController.navigate(destination.route)
                },
            )
        }

        composable(DevToolsDestination.EnvironmentSelection.route) {
            // Saving does not pop the back stack, so what happens after a save is left to the
            // onEnvironmentChanged callback.
            EnvironmentSelectionScreen(
                environments = environmentPreferences.getAvailableEnvironments(),
                onSave = { environment ->
                    environmentPreferences.saveSelectedEnvironment(environment)
                    onEnvironmentChanged()
                },
                onCancel = { navController.popBackStack() },
            )
        }

        composable(DevToolsDestination.LaunchDarklyDebug.route) {
            // hiltViewModel ties the view model to this back-stack entry, so it survives
            // recomposition and is cleared when the entry is popped.
            LaunchDarklyDebugScreen(
                modifier = modifier,
                viewModel = hiltViewModel<LaunchDarklyDebugViewModel>(),
            )
        }
    }
}
