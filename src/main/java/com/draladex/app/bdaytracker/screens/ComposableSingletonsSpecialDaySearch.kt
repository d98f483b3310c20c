/*
 * Holds three fixed composable slot contents for the special day search screen: a 24dp back arrow,
 * a close icon (both tinted with the theme's onSurface color) and a 160dp empty-state
 * illustration. Each is built once as a private value and returned unchanged by its getter, so
 * every caller shares one lambda instance.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

object `ComposableSingletons$SpecialDaySearchKt` {
    // Back arrow icon
    private val `lambda$577152342`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.abc_ic_ab_back_mtrl_am_alpha),
            "",
            Modifier.size(24.dp),
            FWTheme.colors.onSurface
        )
    }

    // Close icon
    private val `lambda$1218495641`: @Composable () -> Unit = {
        Icon(
            ImageVector.Companion.vectorResource(R.drawable.common_close_24dp),
            "",
            tint = FWTheme.colors.onSurface
        )
    }

    // Empty state illustration
    private val `_lambda$_1883954854`: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.empty_state_illustration_files_no_folder),
            "",
            Modifier.size(160.dp)
        )
    }

    /**
     * Returns the 160dp empty-state image, whose content description is empty.
     */
    fun `getLambda$_1883954854$app_draladexProd`(): @Composable () -> Unit = `_lambda$_1883954854`

    /**
     * Unlike the back arrow, the close icon gets no size modifier.
     */
    fun `getLambda$1218495641$app_draladexProd`(): @Composable () -> Unit = `lambda$1218495641`

    /**
     * The back arrow loads a painter resource rather than a vector.
     */
    fun `getLambda$577152342$app_draladexProd`(): @Composable () -> Unit = `lambda$577152342`
}
