/*
 * Names the three dev-tools screens, each carrying the route string used for navigation.
 */
package com.draladex.app.devtools

sealed class DevToolsDestination(val route: String) {
    data object Main : DevToolsDestination("devtools_main")
    data object EnvironmentSelection : DevToolsDestination("devtools_environment_selection")
    data object LaunchDarklyDebug : DevToolsDestination("devtools_launchdarkly_debug")
}
