/*
 * Draws one lazy-list row for a profile: a bottom-sheet profile item followed by a spacer of
 * height spaceBetween. The row looks up its profile by index in items. Unless mode is NONE, it
 * shows selection from the set held in selectedProfiles. On click it replaces that set according
 * to mode. The item's leading slot delegates to ticker, and the same selectedProfiles holder is
 * shared by every row.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.profile.IProfile

import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.Ref

/**
 * Content of one row of the profile list: the profile item followed by a spacer.
 */
internal class ProfileListBottomSheetItemContent(
    private val items: List<*>,
    private val mode: ProfileListBottomSheetMode,
    private val selectedProfiles: Ref.ObjectRef<MutableState<HashSet<IProfile>>>,
    private val avatarSize: Dp,
    private val spaceBetween: Dp,
    private val ticker: Function5<BoxScope, IProfile, IExtendedFamily?, Composer, Int, Unit>,
    private val onButtonClick: ((List<IProfile>) -> Unit)?
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        `$changed`: Int
    ) {
        var `$changed` = `$changed`
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Bits 6 describe scope and bits 48 describe index; when the caller left them unset, each
        // is filled in with a changed (4, 32) or unchanged (2, 16) flag.
        if ((`$changed` and 6) == 0) {
            `$changed` = `$changed` or if (composer.changed(scope)) 4 else 2
        }
        if ((`$changed` and 48) == 0) {
            `$changed` = `$changed` or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only when the masked flags equal 146; for example, with $changed 0
        // and both inputs unchanged the value is 18, so the row still runs.
        if (composer.shouldExecute((`$changed` and 147) != 146, `$changed` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, `$changed`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Each element of items must be an IProfile, otherwise this cast throws.
            val item = items[index] as IProfile
            composer.startReplaceGroup(-1276863588)
            sourceInformation(composer, "C*145@6483L42,142@6321L1635,168@7985L48:ProfileListBottomSheet.kt#rl5k7q")
            // In NONE mode selected stays null; otherwise it is membership in the current set,
            // which requires selectedProfiles.element to be set before composition.
            val selected = if (mode == ProfileListBottomSheetMode.NONE) null else selectedProfiles.element!!.value.contains(item)
            FWBottomSheetProfileListItem(
                profile = item,
                avatarSize = avatarSize,
                selected = selected,
                selectLocation = mode,
                leadingContent = rememberComposableLambda(54131966, true, { itemScope: BoxScope, profile: IProfile, _: IExtendedFamily?, itemComposer: Composer, itemChanged: Int ->
                    sourceInformation(itemComposer, "CP(1)145@6503L21:ProfileListBottomSheet.kt#rl5k7q")
                    if (isTraceInProgress()) {
                        traceEventStart(54131966, itemChanged, -1, "com.draladex.app.common.composetheme.components.ProfileListBottomSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileListBottomSheet.kt:145)")
                    }
                    // Passes through scope and profile but always supplies null for the family,
                    // rebuilding the flags from itemChanged's low bits plus 384.
                    ticker(itemScope, profile, null, itemComposer, itemChanged and 14 or 384 or (itemChanged and 112))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }, composer, 54),
                onClick = {
                    if (mode == ProfileListBottomSheetMode.NONE) {
                        // NONE mode ignores clicks entirely.
                        return@FWBottomSheetProfileListItem
                    }
                    if (mode == ProfileListBottomSheetMode.ONE || mode == ProfileListBottomSheetMode.ONE_VALIDATE_IMMEDIATELY) {
                        // Single-select replaces the set with one holding only this item; clicking
                        // the already-selected item keeps it selected.
                        selectedProfiles.element!!.value = hashSetOf<IProfile>(item)
                    } else {
                        val profiles = selectedProfiles.element
                        // Toggles on a copy, because assigning a new set to the state notifies its
                        // readers, while mutating the held set in place would not.
                        val newList = java.util.HashSet<IProfile>()
                        newList.addAll(selectedProfiles.element!!.value)
                        if (newList.contains(item)) newList.remove(item) else newList.add(item)
                        profiles.value = newList
                    }
                    if (mode == ProfileListBottomSheetMode.ONE_VALIDATE_IMMEDIATELY) {
                        // Confirms at once with the single chosen profile; with a null callback
                        // nothing happens.
                        onButtonClick?.invoke(selectedProfiles.element!!.value.toList())
                    }
                },
                composer = composer,
                `$changed` = 1572864
            )
            // Every row, the last one included, ends with this spacer.
            Spacer(modifier = Modifier.height(spaceBetween), composer = composer, changed = 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing is redrawn when the row is skipped.
            composer.skipToGroupEnd()
        }
    }
}
