package com.draladex.app.filer

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Navigates up when the previous back stack entry shows the same folder as this entry.
 */
fun navigateUpIfSameFolder(navController: NavHostController, navBackStackEntry: NavBackStackEntry) {
    val previousBackStack = navController.previousBackStackEntry
    val previousId = previousBackStack?.arguments?.getString("metaId")
    val currentId = navBackStackEntry.arguments?.getString("metaId")
    // Two entries without metaId both give null, so an existing previous entry is also required.
    if (previousId == currentId && navController.previousBackStackEntry != null) {
        navController.navigateUp()
    }
}
