/*
 * Reads all special day widget rows or one family's rows, deletes a family's rows, and
 * bulk-inserts a list. The two reads suspend; the delete and the insert block.
 */
package com.draladex.app.roomdatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData

@Dao
interface SpecialDayTrackerWidgetDAO {

    @Query("SELECT * FROM special_day_tracker_widget_data")
    suspend fun getAll(): List<SpecialDayTrackerWidgetData>

    @Query("SELECT * FROM special_day_tracker_widget_data WHERE familyId LIKE :familyScope")
    suspend fun getByFamilyScope(familyScope: String): List<SpecialDayTrackerWidgetData>

    @Query("DELETE FROM special_day_tracker_widget_data WHERE familyId LIKE :familyScope")
    fun deleteByFamilyScope(familyScope: String)

    /**
     * REPLACE only conflicts on an explicit id. Rows left at id 0 get a new generated key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(specialDayTrackerWidgetData: List<SpecialDayTrackerWidgetData>)
}
