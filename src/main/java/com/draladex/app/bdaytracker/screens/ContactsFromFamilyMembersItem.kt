/*
 * Shows one row per family member in a lazy list, with a picture, the first name and a pill
 * holding the birth date, and lets the user pick that date in a dialog. The class serves as the
 * list's item function: invoke works out Compose change flags, casts the entry at the given index
 * to a profile paired with a picture key, and passes it to itemContent. itemContent reads and
 * writes the map inside membersToSet, keyed by the profile's metaId, whose value holds the chosen
 * date and whether the year is shown. Tapping a row opens the picker, and confirming writes to
 * that snapshot map, so the pill recomposes with the new date.
 */
package com.draladex.app.bdaytracker.screens

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.profile.IProfile
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import com.dranero.fiz.api.common.MetaId

/**
 * Every entry in items must be a Pair of IProfile and a nullable picture key, or the cast in
 * invoke throws. membersToSet is read through element at each access, so a map swapped into the
 * ref is seen at the next read.
 */
@OptIn(ExperimentalMaterial3Api::class, androidx.compose.runtime.InternalComposeApi::class)
class ContactsFromFamilyMembersItem(
    val items: List<*>,
    private val membersToSet: Ref.ObjectRef<SnapshotStateMap<MetaId?, Pair<ZonedDateTime?, Boolean>>>,
    val onDrawPicture: @Composable (String?) -> Unit,
    private val context: Context,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Flag bits already set by the caller are kept. When the caller gave no information for
        // scope (mask 6) or index (mask 48), the composer is asked whether the value changed: it
        // adds 4 or 32 if it did, and 2 or 16 if it did not.
        var dirty = changed
        if (changed and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) {
                4
            } else {
                2
            }
        }
        if (changed and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) {
                32
            } else {
                16
            }
        }
        // The item body runs unless the masked flags show that nothing changed. Otherwise
        // skipToGroupEnd keeps this item's previous output.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            // The trace start and end calls run only while a trace is being recorded, and they
            // bracket the item content.
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // A composable lambda is a Function3 taking the composer and the change flags
            @Suppress("UNCHECKED_CAST")
            (itemContent as (Pair<IProfile, String?>, Composer, Int) -> Unit)(
                items[index] as Pair<IProfile, String?>,
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The picker's visibility is remembered per item, so it persists across recompositions but
     * starts hidden for each new item.
     */
    private val itemContent: @Composable (Pair<IProfile, String?>) -> Unit = { (profile, pictureKey) ->
        var showPicker by remember { mutableStateOf(false) }
        rememberDatePickerState(
            initialSelectedDateMillis = Date.from(
                membersToSet.element[profile.metaId]?.first?.toInstant() ?: Date().toInstant(),
            ).time,
        )
        if (showPicker) {
            // Birth date already chosen for this member, or today
            val currentDate = membersToSet.element[profile.metaId]?.first?.toLocalDate()
                ?: LocalDate.now()
            // Year visibility comes from the stored flag first, then the inverse of
            // profile.birthDateNoYear, then true. For example, a member with no entry in the map
            // and birthDateNoYear set to true opens the picker with the year hidden.
            val showYear = membersToSet.element[profile.metaId]?.second
                ?: profile.birthDateNoYear?.not()
                ?: true
            // Dismissing only hides the dialog. Confirming also stores the date at the system
            // default zone together with the year flag, replacing any earlier entry for this
            // metaId.
            FWDatePickerShowYearSelection(
                currentDate,
                showYear,
                onDismissRequest = { showPicker = false },
                onConfirm = { date, withYear ->
                    showPicker = false
                    membersToSet.element[profile.metaId] = Pair(date.atZone(java.time.ZoneId.systemDefault()), withYear)
                },
            )
        }
        Column(
            verticalArrangement = Arrangement.Center,
        ) {
            // The whole row is the click target that opens the date picker.
            Row(
                modifier = Modifier
                    .dralaDexClickable(onClick = { showPicker = true })
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier.size(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The picture slot is a fixed 32dp box, so rows line up whatever onDrawPicture
                    // draws for the key.
                    onDrawPicture(pictureKey)
                }
                Spacer(modifier = Modifier.width(16.dp))
                // Weight 1f lets the name take the spare width and pushes the date pill to the
                // row's end.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = profile.firstName ?: "",
                        color = FWTheme.colors.onSurface,
                        style = FWTheme.typography.title,
                    )
                }
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(22.dp))
                        .background(FWTheme.colors.primaryContainer)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Formatted birth date, without the year when none was given
                    val dateText = membersToSet.element[profile.metaId]?.first?.let { date ->
                        val calendar = Calendar.getInstance()
                        // Builds a local-midnight calendar from the stored date. Calendar months
                        // start at zero while monthValue starts at one, so March (3) becomes 2.
                        calendar.set(Calendar.YEAR, date.year)
                        calendar.set(Calendar.MONTH, date.monthValue - 1)
                        calendar.set(Calendar.DAY_OF_MONTH, date.dayOfMonth)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        // Only an explicit false hides the year, and true shows it. A member with
                        // no stored date never reaches this point and shows the common_add text.
                        if (membersToSet.element[profile.metaId]?.second == false) {
                            DateUtils.formatDateTime(
                                context,
                                calendar.timeInMillis,
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or
                                    DateUtils.FORMAT_ABBREV_MONTH,
                            )
                        } else {
                            DateUtils.formatDateTime(
                                context,
                                calendar.timeInMillis,
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
                                    DateUtils.FORMAT_ABBREV_MONTH,
                            )
                        }
                    } ?: stringResource(R.string.common_add)
                    Text(
                        text = dateText,
                        color = FWTheme.colors.primary,
                        style = FWTheme.typography.title,
                    )
                }
            }
            // A 1dp outline-coloured divider spans the full width under each row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(FWTheme.colors.outline),
            )
        }
    }
}
