/*
 * Hosts the developer tools screen: Hilt injects the environment and LaunchDarkly preferences into
 * the activity, then onCreate sets Compose content made of a themed Scaffold with a top bar around
 * a navigation host. One NavHostController is shared by the top bar and the body. The back button
 * pops that controller's back stack and finishes the activity only when nothing is left to pop.
 * The body passes the same controller, the inner padding, both preference objects and a finish
 * callback to DevToolsNavHost.
 */
package com.draladex.app.devtools

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.devtools.data.EnvironmentPreferences
import com.draladex.app.devtools.data.LaunchDarklyPreferences
import androidx.activity.ComponentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class DevToolsActivity : Hilt_DevToolsActivity() {

    /**
     * Both fields are lateinit, so reading them before injection throws; they are read only from
     * composition, which starts after onCreate.
     */
    @Inject lateinit var environmentPreferences: EnvironmentPreferences
    @Inject lateinit var launchDarklyPreferences: LaunchDarklyPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the injected fields during super.onCreate, so setContent must come after this
        // call.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Passes the activity itself so the composables can read its injected preferences and call
        // finish.
        setContent { DevToolsApp(this) }
    }

    @Composable
    private fun DevToolsApp(activity: DevToolsActivity) {
        DralaDexTheme {
            // Remembered so the same controller survives recomposition; the back button and the
            // nav host must share this one instance.
            val controller: NavHostController = rememberNavController()
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = stringResource(R.string.settings_dev_tools),
                                color = FWTheme.colors.onPrimary,
                                style = FWTheme.typography.headline,
                            )
                        },
                        navigationIcon = {
                            val onBack = {
                                if (!controller.popBackStack()) {
                                    activity.finish()
                                }
                            }
                            IconButton(onClick = onBack) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = "Back",
                                    tint = FWTheme.colors.onPrimary,
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = FWTheme.colors.primary,
                        ),
                    )
                },
                containerColor = FWTheme.colors.surfaceContainer,
            ) { innerPadding ->
                DevToolsBody(
                    controller = controller,
                    activity = activity,
                    innerPadding = innerPadding,
                )
            }
        }
    }

    @Composable
    private fun DevToolsBody(
        controller: NavHostController,
        activity: DevToolsActivity,
        innerPadding: PaddingValues,
    ) {
        // Applies the Scaffold's inner padding so content sits below the top bar and clear of the
        // system bars drawn under edge-to-edge.
        val contentModifier = Modifier.padding(innerPadding)
        val envPrefs = activity.environmentPreferences
        val launchDarklyPrefs = activity.launchDarklyPreferences
        // Keyed on the activity so the same lambda instance is reused across recompositions unless
        // the activity changes.
        val onBackFromMain = remember(activity) {
            {
                activity.finish()
            }
        }

        DevToolsNavHost(
            contentModifier,
            controller,
            envPrefs,
            launchDarklyPrefs,
            onBackFromMain,
        )
    }
}
