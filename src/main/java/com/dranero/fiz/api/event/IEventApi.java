package com.dranero.fiz.api.event;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.CommentResultBean;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.wall.MoodEnum;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiInterface(name = "evt")
public interface IEventApi {
	/**
	 * Add a comment to an event
	 * @param eventId
	 * @param text
	 * @param operationId
	 * @return a comment
	 */
	@Deprecated(since="2025/01/13")
	@ApiMethod(name = "comment")
	public IComment comment(@Encodable(value = "eventId") MetaId eventId,
			@Encodable(value = "text", maxUTF8length=MaxLength.Comment) String text, 
			@Encodable(value = "clientOpId",  maxUTF8length=100, isNullable=true) String operationId);	
	
	/**
	 * Add a comment to an event
	 * @param eventId
	 * @param text
	 * @param mood
	 * @param operationId
	 * @return the comment result
	 * @throws FizApiModelDoesNotExistException 
	 */
	@ApiMethod(name = "addComment")
	public CommentResultBean<IEvent> addComment(@Encodable("eventId") MetaId eventId,
			@Encodable(value = "text", maxUTF8length = MaxLength.Comment) String text, 
			@Encodable(value = "mood", isNullable = true) MoodEnum mood, 
			@Encodable(value = "clientOpId",  maxUTF8length=100, isNullable=true) String operationId) throws FizApiModelDoesNotExistException;
	
	
	/**
	 * Create an event
	 * @param entity
	 * @return the created event
	 */
	@ApiMethod(name = "create")
	public IEvent create(@Encodable(isInlined=true) EventInputBean entity) throws FizLimitReachedException, FizMediaQuotaExceededException, FizApiDistinctOccurenceIntersectException;

	/**
	 * Get an event by id
	 * @param metaId
	 * @return
	 */
	@ApiMethod(name = "get")
	public IEvent get(@Encodable(value = "eventId", isDynamicScope=true) MetaId metaId);
	
	/**
	 * Get the birthday event of a contact
	 * @param contactId
	 * @return
	 */
	@ApiMethod(name = "getbirthday")
	public IEvent getBirthDay(@Encodable("contactId") MetaId contactId);
	

	/**
	 * Update an event
	 * @param option
	 * @param event
	 * @return
	 * @throws FizMediaQuotaExceededException 
	 * @throws FizApiDistinctOccurenceIntersectException 
	 */
	@ApiMethod(name = "update")
	public IEvent update(@Encodable(value="option", isNullable=true) RecurrencyActionOptionEnum option, @Encodable(isInlined=true, isDynamicScope=true) EventInputBean event) throws FizMediaQuotaExceededException, FizApiDistinctOccurenceIntersectException;
	
	/**
	 * Use to know options available for updating a recurrency event 
	 * @param event
	 * @return
	 */
	@ApiMethod(name = "updateoption")
	public List<RecurrencyActionOptionEnum> updateOption(@Encodable(isInlined=true, isDynamicScope=true) EventInputBean event);
	
	
	/**
	 * Use to know options available for deleting a recurrency event 
	 * @param id
	 * @return
	 */
	@ApiMethod(name = "deleteoption")
	public List<RecurrencyActionOptionEnum> deleteOption(@Encodable(value = "eventId", isDynamicScope = true) MetaId id);
	
	/**
	 * delete one or many events with one call
	 * @param option
	 * @param ids
	 * @return
	 */
	@ApiMethod(name = "delete")
	public boolean delete(@Encodable(value="option", isNullable=true) RecurrencyActionOptionEnum option, @Encodable(value = "eventId", isDynamicScope = true) MetaId... ids);
	
	/**
	 * delete one or many external imports with one call
	 * @param deleteAttachedItems
	 * @param ids
	 * @return
	 */
	@ApiMethod(name = "externalimportdelete")
	public Map<MetaId, Integer> externalImportDelete(@Encodable("deleteAttachedItems") boolean deleteAttachedItems, @Encodable(value = "id", isDynamicScope = true) MetaId... ids);
	
	
	/**
	 * Get an event list between 2 dates
	 * 
	 * @param from
	 * @param to
	 * @param accountIds
	 * @param attendeeIds
	 * @return
	 */
	@ApiMethod(name = "listinterval")
	public List<? extends IEvent> listInterval(@Encodable(value = "from", isNullable = true) Date from, @Encodable(value = "to", isNullable = true) Date to, @Encodable(value = "accountId", isNullable = true) List<Long> accountIds, @Encodable(value = "attendeeId", isNullable = true) List<Long> attendeeIds);
	
	/**
	 * Get an event list between 2 dates
	 * 
	 * @param from
	 * @param to
	 * @param accountIds
	 * @param attendeeIds
	 * @param calendarIds
	 * @param limit
	 * @return
	 */
	@ApiMethod(name = "listinterval2")
	public List<? extends IEvent> listInterval2(@Encodable(value = "from", isNullable = true) Date from, @Encodable(value = "to", isNullable = true) Date to, @Encodable(value = "accountId", isNullable = true) List<Long> accountIds, @Encodable(value = "attendeeId", isNullable = true) List<Long> attendeeIds, @Encodable(value = "calendarId", isNullable = true) Collection<MetaId> calendarIds, @Encodable(value = "limit", isNullable = true) Integer limit);
	
	
	
	/**
	 * Unlike listInterval and listInterval2, from and to are not nullable here. The account,
	 * attendee and calendar filters, limit, activeCalendar and activeTimetable may all be null.
	 */
	@ApiMethod(name = "listintervalandcalendar")
	public EventListAndCalendar listIntervalAndCalendar(
			@Encodable("from") Date from, 
			@Encodable("to") Date to, 
			@Encodable(value = "accountId", isNullable = true) List<Long> accountIds, 
			@Encodable(value = "attendeeId", isNullable = true) List<Long> attendeeIds, 
			@Encodable(value = "calendarId", isNullable = true) Collection<MetaId> calendarIds, 
			@Encodable(value = "activeCalendar", isNullable = true) Boolean activeCalendar,
			@Encodable(value = "limit", isNullable = true) Integer limit, 
			@Encodable(value = "activeTimetable", isNullable = true) Boolean activeTimetable);

	
	
	/**
	 * All three parameters are nullable, so a call without a syncToken, date or calendar is
	 * accepted. ncsync is the variant keyed by a tokenValue that must not be null.
	 */
	@ApiMethod(name = "sync")
	public EventSyncBean listforSync(@Encodable(value = "syncToken", isNullable = true) String syncToken, @Encodable(value = "date", isNullable = true) Date date, @Encodable(value = "calendarId", isNullable = true) MetaId id);
	
	
	/**
	 * The current event may be null. offset is a primitive int, so it is always present, and zero
	 * is a valid value. accountIds is optional.
	 */
	@ApiMethod(name = "navigate")
	public List<? extends IEvent> navigate(@Encodable(value="eventId", isNullable = true) MetaId current, @Encodable("offset") int offset, @Encodable(value = "accountId", isNullable = true) List<Long> accountIds);
	
	
	/*=========================Ical=========================*/

	/**
	 * Import ical in an account
	 * 
	 * @param file
	 * @param isPreview
	 * @param indexesToRetain
	 */
	@ApiMethod(name = "icalimport")
	public IcalImportPreviewBean icalimport(@AcceptMimeType({ "text/calendar", "text/html" })@Encodable( "file") FizFile file,
			@Encodable(value = "isPreview", isNullable = true) Boolean isPreview, @Encodable(value = "indexes", isNullable = true) List<Integer> indexesToRetain)
					throws FizApiIcalContentInvalidException;
	
	/**
	 * Send an ical file
	 * 
	 * @param file
	 * @param indexesToRetain
	 * @throws FizApiIcalContentInvalidException 
	 */
	@Deprecated(since = "2023/12/01")
	@ApiMethod(name = "icalsend")
	public IcalImportResultBean icalsend(@AcceptMimeType("text/calendar")@Encodable( "file") FizFile file, @Encodable(value = "indexes", isNullable = true) List<Integer> indexesToRetain) throws FizApiIcalContentInvalidException;
	
	/**
	 * Both calendarId and eventId are nullable, so either, both or neither may be passed.
	 */
	@ApiMethod(name = "icalurl")
	public URI icalurl(@Encodable(value="calendarId", isNullable = true) MetaId calendarId, @Encodable(value="eventId", isNullable = true) MetaId eventId);
	
	/**
	 * Same ids as icalurl, plus a nullable refresh flag.
	 */
	@ApiMethod(name = "icalvisibleurl")
	public URI icalvisibleurl(@Encodable(value="refresh", isNullable = true) Boolean refresh, @Encodable(value="calendarId", isNullable = true) MetaId calendarId, @Encodable(value="eventId", isNullable = true) MetaId eventId);

	/**
	 * Takes only a calendarId, which is also nullable.
	 */
	@ApiMethod(name = "icalvisibleurldelete")
	public boolean icalvisibleurldelete(@Encodable(value="calendarId", isNullable = true) MetaId calendarId);
	
	
	
	/**
	 * Subscribe an external calendar
	 * @param text
	 * @return
	 * @throws FizApiIcalUrlInvalidException
	 * @throws FizApiIcalUrlDuplicateException 
	 */
	@Deprecated(since="2022/01/06")
	@ApiMethod(name = "calsubscribe")
	public boolean calsubscribe(@Encodable(value = "url", maxUTF8length=MaxLength.INDEXABLE_URL) String text) throws FizApiIcalUrlInvalidException, FizApiIcalUrlDuplicateException;

	
	/**
	 * Subscribe an external calendar
	 * @param url
	 * @return
	 * @throws FizApiIcalUrlInvalidException
	 * @throws FizApiIcalUrlDuplicateException
	 */
	@ApiMethod(name = "calsubscribe2")
	public CalendarSubscriptionResponseBean calsubscribe2(@Encodable(value = "url", maxUTF8length=MaxLength.INDEXABLE_URL) String url) throws FizApiIcalUrlInvalidException, FizApiIcalUrlDuplicateException;

	
	
	/**
	 * Check a calendar url. throws an exception if invalid
	 * @param text
	 * @return
	 * @throws FizApiIcalUrlInvalidException
	 */
	@ApiMethod(name = "calcheckurl")
	public boolean calcheckurl(@Encodable(value = "url", maxUTF8length=MaxLength.INDEXABLE_URL) String text) throws FizApiIcalUrlInvalidException;

	
	
	/**
	 * Get all calendars
	 * @return
	 */
	@ApiMethod(name = "callist")
	public CalendarGroupBean calList(@Encodable(value = "withtask", isNullable = true) Boolean includeTaskCal, 
									@Encodable(value = "withmeal", isNullable = true) Boolean includeMealCal, 
									@Encodable(value = "withfolder", isNullable = true) Boolean includeFolderCal,
									@Encodable(value = "withAllFamilies", isNullable = true)  Boolean allFamilies,
									@Encodable(value = "withExternal", isNullable = true)  Boolean withExternal,
									@Encodable(value = "withOnError", isNullable = true)  Boolean withOnError,
									@Encodable(value = "withSpecialDays", isNullable = true)  Boolean withSpecialDays);


	
	/**
	 * update a calendar
	 * @param calendarBean
	 * @return ok if true
	 */
	@ApiMethod(name = "calupdate")
	public boolean calupdate(@Encodable(value = "calendarBean", isInlined = true) CalendarBean calendarBean);

	
	
	/**
	 * delete a calendar
	 * 
	 * @param calendarId
	 * @return
	 */
	@ApiMethod(name = "caldelete")
	public boolean calDelete(@Encodable("metaId") MetaId calendarId);

	
	/**
	 * Update display of a Calendar
	 * @param activate specify if the calendar is displayed
	 * @param sharedWithFamily specify if the calendar is shared with your family
	 * @return
	 */
	@ApiMethod(name = "calactivate")
	@Deprecated(since="2018/02/20")
	public boolean calActivate(@Encodable("metaId") MetaId calendarId, 
								@Encodable(value = "activate", isNullable=true) Boolean activate, 
								@Encodable(value = "shared", isNullable=true)  Boolean sharedWithFamily, 
								@Encodable(value = "color", isNullable=true) String color, 
								@Encodable(value = "name", isNullable=true) String name);
	
	
	/**
	 * Get a shared link of a timetable
	 * @param timetableId
	 * @param from
	 * @param to
	 * @return a url
	 */
	@ApiMethod(name = "sharedlink")
	public TokenUrlBean getsharedlink(@Encodable(value = "timetableId") MetaId timetableId,  
										@Encodable(value = "from", isNullable = true) String from, 
										@Encodable(value = "to", isNullable = true) String to);	
	
	
	/**
	 * Report an external error
	 * @param json
	 * @return
	 */
	@ApiMethod(name = "setexternalerror")
	public boolean setExternalError(@Encodable(value = "error", isNullable=true) String json);
	
	
	
	/**
	 * Copy the events of a timetable slice to another slice
	 * 
	 * @param timetableId
	 * @param srcSliceNb
	 * @param destSliceNb
	 * @return
	 * @throws FizMediaQuotaExceededException 
	 * @throws FizLimitReachedException 
	 */
	@ApiMethod(name = "timetableCopySlice")
	public boolean timetableCopySlice(@Encodable("timetableId") MetaId timetableId, @Encodable("srcSliceNb") int srcSliceNb, @Encodable("destSliceNb") int destSliceNb) throws FizMediaQuotaExceededException, FizLimitReachedException;
	

	/**
	 * Copy a slice by date.
	 * @param timetableId
	 * @param startDate
	 * @param endDate
	 * @param targetStart
	 * @return
	 * @throws FizMediaQuotaExceededException 
	 * @throws FizLimitReachedException 
	 */
	@ApiMethod(name = "timetableCopySliceByDate")
	public List<? extends IEvent> timetableCopySliceByDate(@Encodable("timetableId") MetaId timetableId, @Encodable("startDate") Date startDate, @Encodable("endDate") Date endDate, @Encodable("targetStart") Date targetStart) throws FizMediaQuotaExceededException, FizLimitReachedException;
	
	
	/**
	 * Same parameters as timetableCopySlice, but returns the copied events instead of a boolean.
	 * Both declare the quota and limit exceptions.
	 */
	@ApiMethod(name = "timetableCopySliceWResult")
	public List<? extends IEvent> timetableCopySliceWithResult(@Encodable("timetableId") MetaId timetableId, @Encodable("srcSliceNb") int srcSliceNb, @Encodable("destSliceNb") int destSliceNb) throws FizMediaQuotaExceededException, FizLimitReachedException;
	
	
	/**
	 * Declares FizMediaQuotaExceededException, while timetableResetSliceByDate declares none and
	 * returns a list of MetaId.
	 */
	@ApiMethod(name = "timetableResetSlice")
	public boolean timetableResetSlice(@Encodable("timetableId") MetaId timetableId, @Encodable("sliceNb") int sliceNb) throws FizMediaQuotaExceededException;
	
	
	/**
	 * Reset a slice by date.
	 * @param timetableId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@ApiMethod(name = "timetableResetSliceByDate")
	public List<MetaId> timetableResetSliceByDate(@Encodable("timetableId") MetaId timetableId, @Encodable("startDate") Date startDate, @Encodable("endDate") Date endDate);
	
	
	/**
	 * Close a timetable
	 * @param timetableId
	 * @return
	 */
	@ApiMethod(name = "timetableClose")
	public boolean timetableClose(@Encodable(value = "timetableId", isNullable=true) MetaId timetableId);
	
	
	/**
	 * Update a timetable
	 * @param bean
	 * @param allowDeleteEvent
	 * @return
	 * @throws FizApiTimetableEventWillBeDeletedException 
	 * @throws FizApiDistinctOccurenceIntersectException 
	 * @throws FizApiIcalUrlInvalidException 
	 * @throws FizApiInvalidParameterException 
	 */
	@ApiMethod(name = "timetableput")
	public TimetableBean timetablePut(@Encodable(value = "timetable", isInlined = true) TimetableInputBean bean, @Encodable(value = "allowDeleteEvent", isNullable = true) Boolean allowDeleteEvent) throws FizApiInvalidParameterException, FizApiDistinctOccurenceIntersectException, FizApiTimetableEventWillBeDeletedException, FizApiIcalUrlInvalidException;
	
	
	/**
	 * Batch update of a list of events
	 * @param eventIds
	 * @param input
	 * @return
	 * @throws FizMediaQuotaExceededException 
	 */
	@ApiMethod(name = "batchupdate")
	public int batchupdate(@Encodable("metaId") MetaId[] eventIds, @Encodable("input") EventInputBean input) throws FizMediaQuotaExceededException;


	/**
	 * not connected sync
	 * @param tokenValue
	 * @param syncToken
	 */
	@ApiMethod(name = "ncsync")
	public CalendarSharedBean notConnectedListforSync(@Encodable(value = "tokenValue", isNullable=false) String tokenValue, @Encodable(value = "syncToken", isNullable = true) String syncToken) throws FizInvalidTokenException;
}
