/*
 * Holds stored composable lambdas for the list clean-up dialog: a slot filler that draws nothing,
 * a round outlined close icon, and a padded text row for lazy lists. Each is created once with the
 * object, and resources and theme colors are read only when it is composed.
 */
package com.draladex.app.task.category.list

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object ComposableSingletons_ListCleanUpDialogKt {
    /**
     * Draws nothing, for composable slots that must be given some content.
     */
    val emptyContent: @Composable () -> Unit = @Composable {
    }

    val closeButton: @Composable () -> Unit = @Composable {
        // RoundedCornerShape(50) uses 50 percent corners, so the outline is a circle for a square
        // icon. Because the border comes before the padding, the 6dp gap sits inside the outline.
        Icon(
            painter = painterResource(R.drawable.ic_common_close),
            contentDescription = stringResource(R.string.common_close),
            modifier =
            Modifier
                .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(50))
                .padding(6.dp),
            tint = FWTheme.colors.onSurface
        )
    }

    /**
     * The LazyItemScope receiver fits this lambda to item content in a lazy list, and the 8dp
     * padding surrounds the text.
     */
    val emptyTextItem: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(R.string.common_empty),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body)
    }

}
