/*
 * Room row holding at most one nullable list of timezone entries per family, keyed by familyId.
 */
package com.draladex.app.roomdatabase.entities

import androidx.room.Entity
import com.draladex.app.event.TimezoneListViewModel

@Entity(tableName = "recently_used_timezones" , primaryKeys = ["familyId"])
data class RecentlyUsedTimezones(
    val familyId: String,
    var timezonesIds: ArrayList<TimezoneListViewModel.TimezoneView>?
)
