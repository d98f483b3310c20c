/*
 * Handles a date picked for one family member by storing the birthday under the profile's MetaId
 * in a shared snapshot map, reached through a Ref, and then hiding the picker.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.profile.IProfile
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.jvm.internal.Ref

internal class MemberBirthdaySelectedAction(
    private val membersToSet: Ref.ObjectRef<SnapshotStateMap<MetaId, Pair<ZonedDateTime, Boolean>>>,
    private val iExtendedFamilyMember: Pair<IProfile, IExtendedFamilyMember>,
    private val showDatePickerState: MutableState<Boolean>
) : (LocalDateTime, Boolean) -> Unit {
    override fun invoke(date: LocalDateTime, withoutYear: Boolean) {
        // The local date-time is read as UTC, so 2000-01-01T00:00 becomes 2000-01-01T00:00Z. The
        // Boolean is true when the year is kept, and a later pick for the same member overwrites
        // this entry.
        membersToSet.element.put(
            iExtendedFamilyMember.first.getMetaId(),
            Pair(
                Instant.ofEpochMilli(
                    date.toEpochSecond(ZoneOffset.UTC) * 1000
                ).atZone(ZoneId.of("UTC")),
                !withoutYear
            )
        )
        showDatePickerState.value = false
    }
}
