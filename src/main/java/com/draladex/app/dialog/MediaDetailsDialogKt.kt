/*
 * Holds composable lambdas that draw themed text labels for open-in, share, download and delete
 * actions, plus download and delete icons.
 */
package com.draladex.app.dialog

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

object MediaDetailsDialogKt {
    /**
     * Kept as values so callers can pass them into composable slots; each resolves its string
     * resource only when invoked.
     */
    internal val openInLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.common_open_in), color = FWTheme.colors.onSurface, style = FWTheme.typography.body)
    }
    internal val shareLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.common_share), color = FWTheme.colors.onSurface, style = FWTheme.typography.body)
    }
    internal val downloadLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.common_download), color = FWTheme.colors.onSurface, style = FWTheme.typography.body)
    }
    /**
     * The empty contentDescription gives accessibility services no label for this icon.
     */
    internal val downloadIcon: @Composable () -> Unit = {

        Icon(painter = painterResource(R.drawable.common_download_24dp), contentDescription = "", tint = FWTheme.colors.onSurfaceVariant)

    }
    /**
     * Uses the negative color, unlike the onSurface labels above.
     */
    internal val deleteLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.common_delete), color = FWTheme.colors.negative, style = FWTheme.typography.body) }
    /**
     * The tint matches deleteLabel's negative color, whereas downloadIcon uses onSurfaceVariant.
     */
    internal val deleteIcon: @Composable () -> Unit = {

        Icon(
            painter = painterResource(R.drawable.common_delete_24dp),
            contentDescription = "",
            tint = FWTheme.colors.negative
        )
    }


}
