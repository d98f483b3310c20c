/*
 * Holds fixed, parameterless composable lambdas for the category list screen: labels and icons for
 * the add-list, edit and delete options, the tasks title, home, more and add icons, and three grid
 * spacers. Each is a val on a singleton object, so every reference returns the same lambda
 * instance instead of a new one on each recomposition. Strings, drawables and colors are looked up
 * only when a lambda is composed, so theme-based colors follow the FWTheme active at that point.
 */
package com.draladex.app.task.category.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

internal object ComposableSingletons_CategoryListActivityKt {

    val addListText: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.lists_options_add_list), color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    /**
     * Unlike editIcon and deleteIcon, this icon fixes its size at 24dp instead of using the
     * drawable's own size.
     */
    val addListIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_add_list_24dp),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    val editText: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.common_edit),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
        )
    }

    val editIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_edit_list),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
        )
    }

    /**
     * Both delete entries take their color from the fwNegative resource rather than FWTheme, so
     * they do not change with the theme's palette.
     */
    val deleteText: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.common_delete), color = colorResource(R.color.fwNegative),
            style = FWTheme.typography.body
        )
    }

    val deleteIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_delete), contentDescription = "",
            tint = colorResource(R.color.fwNegative)
        )
    }

    /**
     * The explicit 24.sp overrides the font size of the headline style, and the rest of that style
     * still applies.
     */
    val navigationTitle: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.navigation_tasks), color = FWTheme.colors.onSurface,
            fontSize = 24.sp,
            style = FWTheme.typography.headline
        )
    }

    val homeIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_home),
            contentDescription = "",
            tint = FWTheme.colors.onSurface
        )
    }

    val moreIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_more_vert_black_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurface
        )
    }

    /**
     * The tint is the fixed common_white resource rather than a theme color, so it stays the same
     * under any FWTheme.
     */
    val addIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.common_add),
            contentDescription = "",
            tint = colorResource(R.color.common_white)
        )
    }

    /**
     * The LazyGridItemScope receiver means these lambdas are meant as grid item content. All three
     * draw the same 12dp vertical gap and differ only in which instance is used.
     */
    val gridSpacerFirst: @Composable LazyGridItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(12.dp))
    }

    val gridSpacerSecond: @Composable LazyGridItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(12.dp))
    }

    val gridSpacerThird: @Composable LazyGridItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(12.dp))
    }
}
