/*
 * Eagerly created singleton that forwards timetable and timetable event lookups to the shared data
 * access, passing the caller's cache request and cache policy through, so results fill when that
 * request runs.
 */
package com.draladex.backend.event;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.TimetableBean;

import java.util.List;

import javax.annotation.Nullable;

public class TimetableManager
{
	
	private static final TimetableManager instance = new TimetableManager();
	
	public static TimetableManager get()
	{
		return instance;
	}
	
	private TimetableManager()
	{
	}
	
	public CacheResult<List<TimetableBean>> getTimetableList(CacheRequest callback, CacheControl cacheControl, @Nullable String familyScope)
	{
		// A null family scope falls back to the current scope from MultiFamilyManager.
		return DataAccessFactory.getDataAccess().getTimetableList(callback, cacheControl,
				familyScope == null ? MultiFamilyManager.get().getFamilyScope() : familyScope);
	}
	
	public CacheResultList<IEvent, List<IEvent>> getEventsOfTimetable(CacheRequest callback, CacheControl cacheControl, @Nullable String familyScope, MetaId timetableid)
	{
		// Here familyScope is passed on as given, null included, with no fallback.
		return DataAccessFactory.getDataAccess().getEventList(callback, cacheControl, familyScope, timetableid);
	}
}
