/*
 * Stores custom quantity unit symbols per family with a usage count, read either as a live Flow
 * for a family or as a list for one family and symbol pair. Callers record a use through
 * insertOrUpdate, which looks the pair up, then inserts or increments it.
 */
package com.draladex.app.roomdatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.draladex.app.roomdatabase.entities.CustomQuantityUnits
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomQuantityUnitsDAO {

    @Query("SELECT * FROM custom_quantity_units WHERE familyId LIKE :familyScope")
    fun getByFamilyScopeHasFlow(familyScope: String): Flow<List<CustomQuantityUnits>>

    /**
     * In SQLite, LIKE ignores ASCII case, and any % or _ in the arguments acts as a wildcard, so a
     * lookup can match more than one exact pair.
     */
    @Query("SELECT * FROM custom_quantity_units WHERE familyId LIKE :familyScope AND unitSymbol " +
            "LIKE :unitSymbol")
    fun getByFamilyScopeAndSymbol(familyScope: String, unitSymbol: String):
            List<CustomQuantityUnits>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(customQuantityUnits: CustomQuantityUnits)

    @Query("UPDATE custom_quantity_units SET unitUsage = unitUsage +1 WHERE familyId LIKE " +
            ":familyScope AND unitSymbol LIKE :unitSymbol ")
    fun updateUsage(familyScope: String, unitSymbol: String)

    /**
     * The lookup and the following write run in one transaction. An unseen pair is stored with
     * usage 1, whatever count the caller passed. A stored count of 4 becomes 5.
     */
    @Transaction
    fun insertOrUpdate(customquantityunits: CustomQuantityUnits) {
        val listDb = getByFamilyScopeAndSymbol(familyScope = customquantityunits.familyId,
                                               unitSymbol = customquantityunits.unitSymbol)

        if (listDb.isEmpty())
        {
            // Add a new entry
            customquantityunits.unitUsage = 1
            insert(customquantityunits)
        }
        else
        {
            // increase the usage
            updateUsage(familyScope = customquantityunits.familyId,
                        unitSymbol = customquantityunits.unitSymbol)

        }
    }
}
