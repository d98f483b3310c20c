/*
 * Asynchronous form of IEventApi: every method there has a counterpart here with the same name and
 * parameter order, returning a FutureResult of the same result type. Primitive results are boxed
 * (boolean to Boolean, int to Integer), and varargs id parameters become plain arrays. No
 * parameter carries encoding annotations and no method declares checked exceptions. As a result,
 * wire names, nullability and the failure cases listed on IEventApi are not visible in these
 * signatures.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IEventApiFutured {

	@Deprecated
	public FutureResult<IComment> comment(MetaId eventId, String text, String clientOpId);	

	public FutureResult<CommentResultBean<IEvent>> addComment(MetaId eventId, String text, MoodEnum mood, String clientOpId);

	public FutureResult<IEvent> create(EventInputBean entity);

	public FutureResult<IEvent> get(MetaId metaId);

	public FutureResult<IEvent> update(RecurrencyActionOptionEnum option, EventInputBean event);
	
	public FutureResult<List<RecurrencyActionOptionEnum>> updateOption(EventInputBean event);

	public FutureResult<List<RecurrencyActionOptionEnum>> deleteOption(MetaId id);

	/**
	 * Takes MetaId[] where IEventApi.delete takes varargs, so callers build the array themselves;
	 * IEventApi marks option nullable.
	 */
	public FutureResult<Boolean> delete(RecurrencyActionOptionEnum option, MetaId[] ids);

	public FutureResult<Map<MetaId, Integer>> externalImportDelete(boolean deleteAttachedItems, MetaId[] metaId);

	/**
	 * personIds sits where IEventApi has attendeeIds; arguments line up by position, not by name.
	 */
	public FutureResult<List<? extends IEvent>> listInterval(Date from, Date to, List<Long> accountIds, List<Long> personIds);
	
	public FutureResult<List<? extends IEvent>> listInterval2(Date from, Date to, List<Long> accountIds,
			List<Long> personIds, Collection<MetaId> calendarIds, Integer limit);
	
	public FutureResult<EventListAndCalendar> listIntervalAndCalendar(
			Date from, 
			Date to, 
			List<Long> accountIds,
			List<Long> attendeeIds, 
			Collection<MetaId> calendarIds, 
			Boolean activeCalendar, 
			Integer limit,
			Boolean activeTimetable);
	
	/**
	 * All three arguments are marked nullable in IEventApi.
	 */
	public FutureResult<EventSyncBean> listforSync(String syncToken, Date date, MetaId id);

	/**
	 * offset is a primitive int, so it always has a value, while current and accountIds are
	 * nullable in IEventApi.
	 */
	public FutureResult<List<? extends IEvent>> navigate(MetaId current, int offset, List<Long> accountIds);
	
	// Ical
	public FutureResult<IcalImportPreviewBean> icalimport(FizFile file, Boolean generate, List<Integer> importIds);
	
	@Deprecated
	public FutureResult<IcalImportResultBean> icalsend(FizFile file, List<Integer> importIds);

	// Manage Calendar
	@Deprecated
	public FutureResult<Boolean> calsubscribe(String calUrl);
	
	public FutureResult<CalendarSubscriptionResponseBean> calsubscribe2(String calUrl);
	
	public FutureResult<Boolean> calupdate(CalendarBean calendarBean);

	public FutureResult<Boolean> calDelete(MetaId id);

	/**
	 * The seven Boolean flags follow the IEventApi order: task, meal, folder, all families,
	 * external, on-error, special days.
	 */
	public FutureResult<CalendarGroupBean> calList(Boolean withTask, Boolean withMeal, Boolean withFolderCal, Boolean allFamilies, Boolean withExternal, Boolean withOnError, Boolean withSpecialDays);

	public FutureResult<Boolean> calcheckurl(String url);

	public FutureResult<IEvent> getBirthDay(MetaId contactId);

	public FutureResult<URI> icalurl(MetaId calId, MetaId eventId);

	public FutureResult<URI> icalvisibleurl(Boolean refresh, MetaId calId, MetaId eventId);

	public FutureResult<Boolean> icalvisibleurldelete(MetaId calId);
	
	/**
	 * from and to are strings here, as in IEventApi, not Date values.
	 */
	public FutureResult<TokenUrlBean> getsharedlink(MetaId timetableId, String fromStr, String toStr);

	public FutureResult<Boolean> timetableCopySlice(MetaId timetableId, int srcSliceNb, int destSliceNb);
	
	public FutureResult<List<? extends IEvent>> timetableCopySliceByDate(MetaId timetableId, Date startDate, Date endDate, Date targetStart);

	public FutureResult<List<? extends IEvent>> timetableCopySliceWithResult(MetaId timetableId, int srcSliceNb,
			int destSliceNb);

	public FutureResult<Boolean> timetableResetSlice(MetaId timetableId, int sliceNb);

	public FutureResult<List<MetaId>> timetableResetSliceByDate(MetaId timetableId, Date startDate, Date endDate);
	
	public FutureResult<Boolean> timetableClose(MetaId timetableId);
	
	public FutureResult<TimetableBean> timetablePut(TimetableInputBean bean, Boolean allowDeleteEvent);

	/**
	 * The Integer wraps IEventApi's int result.
	 */
	public FutureResult<Integer> batchupdate(MetaId[] eventIds, EventInputBean input);

	@Deprecated
	public FutureResult<Boolean> calActivate(MetaId calendarId, Boolean activate, Boolean sharedWithFamily, String color, String name);

	public FutureResult<Boolean> setExternalError(String error);

	/**
	 * IEventApi marks tokenValue non-nullable and declares FizInvalidTokenException; neither shows
	 * in this signature.
	 */
	public FutureResult<CalendarSharedBean> notConnectedListforSync(String tokenValue, String syncToken);
}
