package com.draladex.app.widgets

import android.content.Context
import androidx.datastore.core.DataStore
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Glance state of SpecialDayTrackerWidget: the rows of the Room table special_day_tracker_widget_data
 * (written by SpecialDayWidgetCollector), read afresh on each collection.
 */
class TodoDataStore(private val context: Context) : DataStore<List<SpecialDayTrackerWidgetData>> {

    private val dao get() = FWAppDatabase.getDatabase(context).specialDayTrackerWidgetDAO()

    override val data: Flow<List<SpecialDayTrackerWidgetData>>
        get() = flow { emit(dao.getAll()) }

    /**
     * Replaces the stored rows of every family scope present before or after the transform with the
     * transformed list.
     */
    override suspend fun updateData(transform: suspend (t: List<SpecialDayTrackerWidgetData>) -> List<SpecialDayTrackerWidgetData>): List<SpecialDayTrackerWidgetData> {
        val current = dao.getAll()
        val updated = transform(current)
        if (updated != current) {
            withContext(Dispatchers.IO) {
                (current.map { it.familyId } + updated.map { it.familyId }).toSet().forEach { dao.deleteByFamilyScope(it) }
                dao.insert(updated)
            }
        }
        return updated
    }
}
