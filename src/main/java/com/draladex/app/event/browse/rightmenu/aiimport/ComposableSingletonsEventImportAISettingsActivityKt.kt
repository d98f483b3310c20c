/*
 * Provides composable lambdas that are each built once as fields of the object, so callers receive
 * the same instance on every use rather than a new lambda. They cover a delete menu label and icon
 * in the negative color, two identical edit icons, a delete icon with a neutral tint, and two
 * LazyItemScope items: an events section header and a spacer. Every icon here is 24dp with a null
 * content description, so screen readers treat it as decorative. The tints come from FWTheme
 * colors, so they follow whatever theme is active where the lambda is invoked.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.theme.FWTheme

internal object ComposableSingletonsEventImportAISettingsActivityKt {
    internal val deleteMenuText: @Composable (() -> Unit) =
        @Composable {
            // Delete label uses the negative color, matching the negative-tinted delete icon in
            // deleteMenuIcon.
            Text(
                stringResource(R.string.calendar_email_import_delete_menu),
                color = FWTheme.colors.negative,
                style = FWTheme.typography.body
            )
        }

    /**
     * The negative tint pairs this icon with deleteMenuText, so the menu entry's icon and label
     * share one color.
     */
    internal val deleteMenuIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.common_delete_24dp),
                contentDescription = null,
                modifier =
                    Modifier.size(24.dp),
                tint = FWTheme.colors.negative
            )
        }

    /**
     * Same content as secondEditIcon, held as a separate instance.
     */
    internal val editIcon: @Composable (() -> Unit) =
        @Composable {
            // This icon uses the same drawable, size and tint as secondEditIcon, so changing one
            // without the other makes the two edit icons look different.
            Icon(
                painter = painterResource(R.drawable.ic_edit_24dp),
                contentDescription = null,
                modifier =
                    Modifier.size(24.dp),
                tint = FWTheme.colors.onSurfaceVariant
            )
        }

    /**
     * The LazyItemScope receiver lets this lambda be passed straight to a lazy list as item
     * content, and the header text comes from a string resource.
     */
    internal val manageEventsSectionHeader: @Composable (LazyItemScope.() -> Unit) =
        @Composable {
            FWFormHeader(stringResource(R.string.calendar_email_import_manage_section_events))
        }

    internal val secondEditIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_edit_24dp),
                contentDescription = null,
                modifier =
                    Modifier.size(24.dp),
                tint = FWTheme.colors.onSurfaceVariant
            )
        }

    /**
     * Unlike deleteMenuIcon, this delete icon uses the neutral onSurfaceVariant tint.
     */
    internal val deleteIcon: @Composable (() -> Unit) =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.common_delete_24dp),
                contentDescription = null,
                modifier =
                    Modifier.size(24.dp),
                tint = FWTheme.colors.onSurfaceVariant
            )
        }

    /**
     * Also typed with a LazyItemScope receiver, so it can be added as its own list item to put a
     * 16dp vertical gap between neighbouring items.
     */
    internal val spacerItem: @Composable (LazyItemScope.() -> Unit) =
        @Composable {
            Spacer(modifier = Modifier.height(16.dp))
        }
}
