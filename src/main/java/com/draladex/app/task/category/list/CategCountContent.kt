/*
 * Draws one category's item count as secondary-colored body text for a Compose content slot. The
 * category's countChecked both picks the plural form and supplies the number shown in the text.
 */
package com.draladex.app.task.category.list

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.res.StringResources_androidKt
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Each invocation reads countChecked from the held category at that moment; nothing else is
 * stored.
 */
internal class CategCountContent(val categToDisplay: CategToDisplay) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        ComposerKt.sourceInformation(
            composer,
            "C211@12744L115,212@12928L10,213@13013L6,210@12679L404:ListCleanUpDialog.kt#nuwf4r"
        )
        // The body runs only when shouldExecute, given bits of the incoming flags i, says it must.
        // Otherwise skipToGroupEnd keeps the text emitted by the previous run.
        if (!composer.shouldExecute(i and 3 != 2, i and 1)) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and trace end are both guarded by isTraceInProgress, so they stay paired
            // while tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    101855011,
                    i,
                    -1,
                    "com.draladex.app.task.category.list.ListCleanUpDialog.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ListCleanUpDialog.kt:210)"
                )
            }
            // countChecked is passed twice: once as the quantity that selects the plural entry,
            // and once as the format argument. Under English rules, 1 selects the quantity-one
            // entry and 3 selects the other entry, each with its number formatted in.
            val pluralStringResource = StringResources_androidKt.pluralStringResource(
                R.plurals.category_list_items_count,
                categToDisplay.countChecked,
                arrayOf<Any>(categToDisplay.countChecked),
                composer,
                6
            )

            // Only the text, color and style are set, using FWTheme's textSecondary color and body
            // typography. Every other Text parameter keeps its default.
            TextKt.Text__4IGK_g(
                pluralStringResource,
                null,
                FWTheme.getColors(composer, 6).getTextSecondary_0d7_KjU(),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                FWTheme.getTypography(composer, 6).body,
                composer,
                0,
                0,
                65530
            )

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
