/*
 * Fills a 24dp centered box with the leading visual for one category row. A checked category (its
 * metaId is in the checked list) gets a primary-tinted check-circle icon; otherwise the row shows
 * the category's emoji, or failing that its icon tinted in its own color. The box's layout node is
 * created or reused and updated inline. The choice of visual is wrapped in replace groups with
 * distinct keys, so the composer swaps one visual for another instead of mixing their slots.
 * Reading the snapshot list during composition ties this content to changes in that list.
 */
package com.draladex.app.task.category.list

import android.content.Context
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.dranero.fiz.api.common.MetaId
import kotlin.jvm.internal.Ref

/**
 * checked is read through the holder's element on every call, so whichever list the holder points
 * to at that moment decides the check mark. context is the composition local used to resolve the
 * icon and its color.
 */
internal class CategIconContent(
    var checked: Ref.ObjectRef<SnapshotStateList<MetaId>>,
    val categToDisplay: CategToDisplay,
    val context: ProvidableCompositionLocal<Context>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        ComposerKt.sourceInformation(composer, "C178@10327L1691:ListCleanUpDialog.kt#nuwf4r")
        // When shouldExecute, fed bits of the incoming flags i, allows skipping, skipToGroupEnd
        // keeps the box from the previous run unchanged.
        if (!composer.shouldExecute(i and 3 != 2, i and 1)) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1177632316,
                    i,
                    -1,
                    "com.draladex.app.task.category.list.ListCleanUpDialog.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ListCleanUpDialog.kt:178)"
                )
            }

            // A fixed 24dp square with centered content gives the check icon, the emoji and the
            // category icon the same layout size, so swapping between them keeps the box the same
            // size.
            var tmp1_modifier = Modifier.size(24.dp)
            var tmp3_alignment = Alignment.Center

            // Inlined Box layout: 24dp, content centered
            ComposerKt.sourceInformationMarkerStart(
                composer,
                1042775818,
                "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
            )
            // Measure policy for a Box with center alignment and propagateMinConstraints false,
            // possibly a cached shared instance. It is applied to the node further down through
            // SetMeasurePolicy.
            var tmp10_rememberBoxMeasurePolicy =
                BoxKt.maybeCachedBoxMeasurePolicy(tmp3_alignment, false)
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -1159599143,
                "CC(Layout)P(!1,2)80@3267L27,83@3433L360:Layout.kt#80mrfh"
            )
            // The composite key hash identifies this node's position in the composition. It is
            // written to the node below only when inserting or when it differs from the remembered
            // value.
            var tmp10_compositeKeyHash =
                ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            var tmp11_resolvedCompositionLocals = composer.currentCompositionLocalMap
            // materializeModifier resolves the size modifier against this composer before it is
            // set on the node.
            var tmp12_materialized =
                ComposedModifierKt.materializeModifier(composer, tmp1_modifier)
            val constructor = ComposeUiNode.Companion.Constructor
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -553112988,
                "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp"
            )
            // Node operations need a suitable applier; invalidApplier is the error path when the
            // composer's applier fails this check.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // The reusable node started here must be closed by endNode after all content. On first
            // insertion a new layout node is built from the constructor; on later runs the
            // existing node is reused and only its properties are updated.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }

            // Updater writes properties onto the current node. Each set_impl_2 applies its value
            // only when inserting or when it differs from the value remembered in that slot, so
            // unchanged properties cost no node update.
            var tmp18_set = Updater.constructor_impl(composer)
            Updater.set_impl_2(
                tmp18_set,
                tmp10_rememberBoxMeasurePolicy,
                ComposeUiNode.Companion.SetMeasurePolicy
            )
            Updater.set_impl_2(
                tmp18_set,
                tmp11_resolvedCompositionLocals,
                ComposeUiNode.Companion.SetResolvedCompositionLocals
            )
            val composeUiNodeKt_hash =
                ComposeUiNode.Companion.SetCompositeKeyHash
            // Only push the composite key hash when inserting or when it changed
            if (tmp18_set.inserting || tmp18_set.rememberedValue() != tmp10_compositeKeyHash) {
                tmp18_set.updateRememberedValue(tmp10_compositeKeyHash)
                tmp18_set.apply(tmp10_compositeKeyHash, composeUiNodeKt_hash)
            }
            Updater.set_impl_2(
                tmp18_set,
                tmp12_materialized,
                ComposeUiNode.Companion.SetModifier
            )
            // Marker starts and ends must stay paired. The five markers opened from the Box marker
            // down to here are closed by five sourceInformationMarkerEnd calls: two before endNode
            // and three after it.
            ComposerKt.sourceInformationMarkerStart(composer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
            ComposerKt.sourceInformationMarkerStart(composer, 485384822, "C:ListCleanUpDialog.kt#nuwf4r")
            // A checked category shows the check icon whatever its emoji or icon is, so checking a
            // row replaces its own visual until it is unchecked.
            if (checked.element.contains(categToDisplay.categ.metaId)) {
                // Each branch has its own replace-group key, so toggling the check replaces the
                // whole group rather than reusing the previous visual's slots.
                composer.startReplaceGroup(485401654)
                ComposerKt.sourceInformation(composer, "181@10627L60,183@10845L6,180@10555L358")
                IconKt.Icon_ww6aTOc_3(
                    PainterResources_androidKt.painterResource(
                        R.drawable.ic_common_check_circle_24dp,
                        composer,
                        6
                    ),
                    "icon",
                    null,
                    FWTheme.getColors(composer, 6).getPrimary_0d7_KjU(),
                    composer,
                    48,
                    4
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(485927786)
                ComposerKt.sourceInformation(composer, "")
                // The emoji takes precedence over the icon whenever it contains a non-whitespace
                // character. A null, empty or blank emoji falls through to the icon branch.
                if (!categToDisplay.categ.emoji.isNullOrBlank()) {
                    composer.startReplaceGroup(486614312)
                    ComposerKt.sourceInformation(composer, "195@11846L10,195@11790L76")
                    // The emoji is drawn with the headline style and the default text color.
                    TextKt.Text__4IGK_g(
                        categToDisplay.categ.emoji,
                        null,
                        0L,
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
                        FWTheme.getTypography(composer, 6).headline,
                        composer,
                        0,
                        0,
                        65534
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(486015671)
                    ComposerKt.sourceInformation(
                        composer,
                        "189@11321L7,189@11251L79,191@11553L7,188@11175L445"
                    )
                    ComposerKt.sourceInformationMarkerStart(
                        composer,
                        2023513938,
                        "CC(<get-current>):CompositionLocal.kt#9igjgp"
                    )
                    // Current Context from the composition local, used by getIconOrSystemIcon to
                    // pick the painter's resource.
                    val iconContext = composer.consume(context)
                    ComposerKt.sourceInformationMarkerEnd(composer)
                    val painter: Painter = PainterResources_androidKt.painterResource(
                        categToDisplay.categ.getIconOrSystemIcon(iconContext),
                        composer,
                        0
                    )
                    ComposerKt.sourceInformationMarkerStart(
                        composer,
                        2023513938,
                        "CC(<get-current>):CompositionLocal.kt#9igjgp"
                    )
                    // The same local is read again for the color lookup; both reads return the
                    // Context current at this point in the composition.
                    val colorContext = composer.consume(context)
                    ComposerKt.sourceInformationMarkerEnd(composer)
                    // The value from getIconColorOrSystemIconColor is wrapped in a Compose Color
                    // to tint the icon, whereas the check icon uses the theme's primary color.
                    IconKt.Icon_ww6aTOc_3(
                        painter,
                        "icon",
                        null,
                        ColorKt.Color(
                            categToDisplay.categ.getIconColorOrSystemIconColor(colorContext)
                        ),
                        composer,
                        48,
                        4
                    )
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }

            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)

            // endNode closes the node begun by startReusableNode, after all box content has been
            // emitted as that node's children.
            composer.endNode()

            ComposerKt.sourceInformationMarkerEnd(composer)

            ComposerKt.sourceInformationMarkerEnd(composer)

            ComposerKt.sourceInformationMarkerEnd(composer)
            // Trace end pairs with the guarded trace start at the top of the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
