/*
 * Declares the operations on closed task-list categories: a replacing insert, and a lookup by
 * metaId run either once or as updating LiveData.
 */
package com.draladex.app.roomdatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draladex.app.roomdatabase.entities.TaskListsClosedCategories;

@Dao
public interface TaskListClosedDAO {
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertOrUpdate(TaskListsClosedCategories data);

	/**
	 * Returns null when no row has this metaId.
	 */
	@Query("SELECT * FROM tasklistsclosedcategories WHERE metaId=:metaId")
	TaskListsClosedCategories getByMetaId(String metaId);

	@Query("SELECT * FROM tasklistsclosedcategories WHERE metaId=:metaId")
	LiveData<TaskListsClosedCategories> getByMetaIdHasLiveData(String metaId);

}
