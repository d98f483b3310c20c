/*
 * Room row mapping each metaId key to the set of MetaId values of its closed categories.
 */
package com.draladex.app.roomdatabase.entities

import androidx.room.Entity
import com.dranero.fiz.api.common.MetaId

@Entity(tableName = "task_lists_closed_categories" , primaryKeys = ["metaId"])
data class TaskListsClosedCategories(
    val metaId: String,
    val closedCategs: HashSet<MetaId>
)
