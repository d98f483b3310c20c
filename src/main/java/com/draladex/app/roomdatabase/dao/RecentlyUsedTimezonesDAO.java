/*
 * Declares Room access to recently used timezone records keyed by family_id: a replacing insert,
 * and two lookups by family scope, one observed through LiveData and one read once synchronously.
 */
package com.draladex.app.roomdatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draladex.app.roomdatabase.entities.RecentlyUsedTimezones;

@Dao
public interface RecentlyUsedTimezonesDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(RecentlyUsedTimezones recentlyUsedTimezones);

    @Query("SELECT * FROM recentlyusedtimezones WHERE family_id=:familyScope")
    LiveData<RecentlyUsedTimezones> getByFamilyScopeHasLiveData(String familyScope);

    @Query("SELECT * FROM recentlyusedtimezones WHERE family_id=:familyScope")
    RecentlyUsedTimezones getByFamilyScope(String familyScope);
}
