/*
 * Shows a two-step account creation flow: a segmented progress bar and a "step x of y" label above
 * a NavHost that shows either the account form or the circle form. The current route is read from
 * the back stack as Compose state, so the progress display follows navigation without extra
 * bookkeeping. UI state, text field holders and callbacks pass through unchanged. Button clicks
 * become AccountCreateUiEvent values for onEvent, except the circle screen's back action, which
 * pops the back stack directly.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import com.draladex.R
import com.draladex.app.account.create.state.AccountCreateDestination
import com.draladex.app.account.create.state.AccountCreateUiEvent
import com.draladex.app.account.create.state.AccountCreateUiState
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.theme.FWTheme

@Composable
fun AccountCreateNavHost(
    navController: NavHostController,
    state: AccountCreateUiState,
    onEvent: (AccountCreateUiEvent) -> Unit,
    firstname: TextFieldState,
    email: TextFieldState,
    password: TextFieldState,
    circleName: TextFieldState,
    onPickCover: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reading the back stack entry as state makes this function recompose on each navigation
    // change; before the graph has an entry, the entry and route are null.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // The bar and the label both depend on this index. If indexOf yields -1 for a null or unknown
    // route, no segment is highlighted and the label reads step 0.
    val currentIndex = AccountCreateDestination.indexOf(currentRoute)
    val totalSteps = AccountCreateDestination.ordered.size
    Scaffold(
        containerColor = FWTheme.colors.surfaceContainer,
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding).background(
                FWTheme.colors.surfaceContainer
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Step progress bar: steps up to the current one use the primary color
            Row(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Draws one segment per step and fills every segment up to and including the
                // current one. With two steps and index 0, only the first is primary; at index 1
                // both are.
                for (i in 0 until totalSteps) {
                    val barColor = if (i <= currentIndex) {
                        FWTheme.colors.primary
                    } else {
                        FWTheme.colors.outline
                    }
                    // Every segment has weight 1, so the segments share the row width equally.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(barColor)
                            .weight(1f)
                    )
                }
            }
            // Converts the zero-based index to a one-based count. For example, index 1 of 2 steps
            // passes 2 and 2 to the format string.
            Text(
                text = stringResource(
                    R.string.onboarding_step_x_of_y,
                    currentIndex + 1, totalSteps,
                ),
                style = FWTheme.typography.subtitle,
                color = FWTheme.colors.textSecondary,
            )
            Spacer(Modifier.height(16.dp))
            val firstStepRoute = AccountCreateDestination.AccountStep.route
            // The graph builder is remembered with all captured values as keys, so the graph is
            // rebuilt when state, a callback or a field holder changes. Without these keys, the
            // screens would keep the state captured on the first composition.
            NavHost(
                navController = navController,
                startDestination = firstStepRoute,
                modifier = modifier,
                builder = remember<NavGraphBuilder.() -> Unit>(navController, state, onEvent, firstname, email, password, circleName, onPickCover) {{
                    createSlideInOutHorizontalNavigation(AccountCreateDestination.AccountStep.route) {
                        // Next only sends AccountNextClicked, and the move to the circle step is
                        // not made here.
                        AccountCreateScreen(
                            state = state,
                            onEvent = onEvent,
                            firstname = firstname,
                            email = email,
                            password = password,
                            onNext = { onEvent(AccountCreateUiEvent.AccountNextClicked) },
                        )
                    }
                    createSlideInOutHorizontalNavigation(AccountCreateDestination.CircleStep.route) {
                        // Back pops the back stack directly to the account step without sending an
                        // event, while submit becomes CircleNextClicked.
                        CircleCreateScreen(
                            state = state,
                            circleName = circleName,
                            onPickCover = onPickCover,
                            onBack = { navController.popBackStack() },
                            onSubmit = { onEvent(AccountCreateUiEvent.CircleNextClicked) },
                        )
                    }
                }}
            )
        }
    }
}
