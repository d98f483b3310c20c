/*
 * Declares the Room database over four entity tables, with RoomTypesConverters handling the stored
 * field types, and hands out one shared instance per process through getDatabase. Each table is
 * reached through its abstract DAO accessor, which Room implements.
 */
package com.draladex.app.roomdatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.draladex.app.roomdatabase.dao.CustomQuantityUnitsDAO
import com.draladex.app.roomdatabase.dao.RecentlyUsedTimezonesDAO
import com.draladex.app.roomdatabase.dao.SpecialDayTrackerWidgetDAO
import com.draladex.app.roomdatabase.dao.TaskListClosedDAO
import com.draladex.app.roomdatabase.entities.CustomQuantityUnits
import com.draladex.app.roomdatabase.entities.RecentlyUsedTimezones
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData
import com.draladex.app.roomdatabase.entities.TaskListsClosedCategories

@Database(
    entities = [
        SpecialDayTrackerWidgetData::class,
        CustomQuantityUnits::class,
        RecentlyUsedTimezones::class,
        TaskListsClosedCategories::class
    ],
    version = 1
)
@TypeConverters(RoomTypesConverters::class)
abstract class FWAppDatabase : RoomDatabase() {
    abstract fun specialDayTrackerWidgetDAO(): SpecialDayTrackerWidgetDAO

    abstract fun customQuantityUnitsDAO(): CustomQuantityUnitsDAO

    abstract fun recentlyUsedTimezonesDAO(): RecentlyUsedTimezonesDAO

    abstract fun taskListClosedDAO(): TaskListClosedDAO

    companion object {
        /**
         * Volatile, so a thread that reads INSTANCE outside the lock sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: FWAppDatabase? = null

        fun getDatabase(context: Context): FWAppDatabase {
            // The fast path skips locking once the database is built, and the second null check
            // inside the lock stops two racing threads from building two databases. The
            // application context keeps an activity from being held, and on a version change with
            // no migration the tables are wiped instead of failing.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    FWAppDatabase::class.java,
                    "fw_database"
                ).fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
