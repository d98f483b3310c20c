/*
 * Registers destinations in a Compose navigation graph, with an option to give them a fixed 300 ms
 * slide animation. Both extensions take the same route, arguments, deep links and content and pass
 * them to the navigation library's composable builder. The animate flag chooses between passing no
 * transition lambdas and passing four slide lambdas. The horizontal variant animates along the
 * left–right axis and the vertical variant along the up–down axis.
 */
package com.draladex.app.common.composetheme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Going forward, the new screen enters from the right while the old one slides off to the left.
 * Going back reverses this. The callback receives the destination's NavBackStackEntry, so it can
 * read the route arguments.
 */
fun NavGraphBuilder.createSlideInOutHorizontalNavigation(
    path: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    animate: Boolean = true,
    callback: @Composable() AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // With animate false no transition lambdas are given, so this destination falls back to
    // whatever transitions the enclosing NavHost defines.
    if (!animate) {
        // The positional order of route, arguments and deep links matches the library's composable
        // signature.
        this.composable(path, arguments, deepLinks, content = callback)
    } else {
        // The four lambdas are enter, exit, pop enter, pop exit. Swapping them swaps
        // the forward and back animations.
        this.composable(
            route = path,
            arguments = arguments,
            deepLinks = deepLinks,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300),
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300),
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300),
                )
            },
            content = callback,
        )
    }
}

/**
 * Going forward, the new screen rises from the bottom while the old one moves up. Going back
 * slides both down.
 */
fun NavGraphBuilder.createSlideInOutVerticalNavigation(
    path: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    animate: Boolean = true,
    callback: @Composable() AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // Same fallback to the NavHost's transitions as the horizontal variant.
    if (!animate) {
        this.composable(path, arguments, deepLinks, content = callback)
    } else {
        // All four tweens use 300 ms, so when one duration changes the others should change with
        // it. Otherwise entering and exiting screens finish at different times, leaving a gap or
        // an overlap.
        this.composable(
            route = path,
            arguments = arguments,
            deepLinks = deepLinks,
            enterTransition = {
                // Same order as the horizontal version.
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    animationSpec = tween(300),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    animationSpec = tween(300),
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    animationSpec = tween(300),
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    animationSpec = tween(300),
                )
            },
            content = callback,
        )
    }
}
