/*
 * Room row keyed by family and symbol together: one usage counter per symbol per family.
 */
package com.draladex.app.roomdatabase.entities

import androidx.room.Entity

@Entity(tableName = "custom_quantity_units" , primaryKeys = ["familyId", "unitSymbol"])
data class CustomQuantityUnits(
        val familyId: String,
        var unitSymbol: String,
        var unitUsage:Int
)
