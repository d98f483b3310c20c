/*
 * Draws a category's display name in FWTheme's title style and primary text color. The name comes
 * from getNameOrSystemName, given the Context read from the composition local passed in, so the
 * text follows whichever Context is current in this composition.
 */
package com.draladex.app.task.category.list

import android.content.Context
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.ProvidableCompositionLocal
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.dataextensions.getNameOrSystemName

/**
 * Only the category and the local are captured; the Context itself is read from the local on each
 * run, never stored.
 */
internal class CategTitleContent(
    val categToDisplay: CategToDisplay,
    val context: ProvidableCompositionLocal<Context>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        ComposerKt.sourceInformation(
            composer,
            "C204@12288L7,205@12365L10,206@12451L6,203@12174L345:ListCleanUpDialog.kt#nuwf4r"
        )
        // When shouldExecute, given bits of the incoming flags i, allows skipping, the name from
        // the previous run is kept.
        if (!composer.shouldExecute(i and 3 != 2, i and 1)) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -2000614328,
                    i,
                    -1,
                    "com.draladex.app.task.category.list.ListCleanUpDialog.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ListCleanUpDialog.kt:203)"
                )
            }

            // Reads the current value of the context composition local
            ComposerKt.sourceInformationMarkerStart(
                composer,
                2023513938,
                "CC(<get-current>):CompositionLocal.kt#9igjgp"
            )
            // consume returns the Context provided at this point in the tree and records the read,
            // so providing a different Context recomposes this text.
            val tmp3_context = composer.consume(context)
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The name, style and color are resolved before the Text call. That call sets only the
            // text, color and style and leaves every other parameter at its default.
            var tmp0_name = categToDisplay.categ.getNameOrSystemName(tmp3_context)
            var tmp1_type = FWTheme.getTypography(composer, 6).title
            var tmp2_color = FWTheme.getColors(composer, 6).getTextPrimary_0d7_KjU()


            TextKt.Text__4IGK_g(
                tmp0_name,
                null,
                tmp2_color,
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
                tmp1_type,
                composer,
                0,
                0,
                65530
            )

            // Trace end pairs with the guarded trace start above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }

        }
    }
}
