/*
 * Stand-in for the app's backend server (not the real server): "evt" calls (calendars, events, timetables).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.AttendeeBean;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.EventSyncBean;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApi;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.event.TimetableBean;
import com.dranero.fiz.api.event.TimetableInputBean;

/**
 * {@link IEventApi}: evtcallist, evtcalupdate, evticalvisibleurl(delete), evtsync, evtget, evtcreate, evtupdate, evtdelete,
 * evtdeleteoption, evtupdateoption, evttimetableput, evttimetableClose. Each circle has one family
 * calendar ({@code calendar/FAMILYID}); events ({@code event/FAMILYID_N}) and timetables
 * ({@code calendarTimetable/FAMILYID_N}) live in the object store; a timetable is also the calendar
 * of its slots. A sync always answers the calendar's whole list (isSync=false). Recurring events
 * are kept as one master: occurrences are computed by the client. Public-holiday calendars of the countries the holiday
 * library knows are suggested ({@code extCalendar/FAMILYID_N}): evtcalupdate takes one, evtcaldelete drops it.
 */
public class EventHandler extends ApiHandler {

	/** calendars the account has hidden: "accountId/calendarId" */
	private final Set<String> hiddenCalendars = new HashSet<>();

	/** iCal export links of calendars: calendarId -> link */
	private final java.util.Map<String, java.net.URI> icalUrls = new java.util.concurrent.ConcurrentHashMap<>();

	/** colours set on calendars: calendarId -> "#RRGGBB" */
	private final java.util.Map<String, String> calendarColors = new java.util.concurrent.ConcurrentHashMap<>();

	/** public-holiday calendars a circle has taken among the suggested ones (evtcalupdate); their events are made as they are read */
	private final Set<MetaId> holidayCalendars = java.util.concurrent.ConcurrentHashMap.newKeySet();

	/** countries whose public holidays the holiday library knows (its two-letter calendar codes) */
	private static final List<String> HOLIDAY_COUNTRIES = de.jollyday.HolidayManager.getSupportedCalendarCodes().stream().filter(c -> c.length() == 2).sorted().toList();

	/** events a circle may hold (the premium rights' technicalLimitEvent, checked by the app before an import) */
	public static final int EVENT_LIMIT = 5000;

	public EventHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IEventApi.class;
	}

	// ========== calendars ==========

	public CalendarGroupBean calList(Boolean includeTaskCal, Boolean includeMealCal, Boolean includeFolderCal, Boolean allFamilies, Boolean withExternal,
			Boolean withOnError, Boolean withSpecialDays) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Account account = account();
		StubState.Family current = family();
		List<CalendarBean> mine = new ArrayList<>();
		List<CalendarBean> families = new ArrayList<>();
		List<CalendarTimetableBean> timetables = new ArrayList<>();
		for (StubState.Family family : state.familiesOf(account.id)) {
			if (family.id != current.id && !Boolean.TRUE.equals(allFamilies)) {
				continue;
			}
			CalendarBean calendar = familyCalendar(account, family);
			(family.id == current.id ? mine : families).add(calendar);
		}
		List<com.dranero.fiz.api.event.CalendarSuggestionBean> suggestions = new ArrayList<>();
		for (int i = 0; i < HOLIDAY_COUNTRIES.size(); i++) {
			MetaId id = holidayCalendarId(current.id, HOLIDAY_COUNTRIES.get(i));
			if (holidayCalendars.contains(id)) {
				CalendarBean calendar = new CalendarBean();
				fillCalendar(calendar, account, id, current, new java.util.Locale("", HOLIDAY_COUNTRIES.get(i)).getDisplayCountry(locale(account)));
				calendar.setType(CalendarTypeEnum.PUBLIC_HOLIDAYS);
				calendar.setCountryCode(HOLIDAY_COUNTRIES.get(i));
				calendar.setRights(new FizRightBean(Boolean.TRUE, Boolean.FALSE));
				mine.add(calendar);
			}
			com.dranero.fiz.api.event.CalendarSuggestionBean suggestion = new com.dranero.fiz.api.event.CalendarSuggestionBean();
			suggestion.setCalendarIds(new ArrayList<>(List.of(id)));
			suggestion.setCountryCode(HOLIDAY_COUNTRIES.get(i));
			suggestions.add(suggestion);
		}
		for (Object object : state.objects.list(current.id, MetaIdTypeEnum.calendarTimetable)) {
			TimetableBean timetable = (TimetableBean) object;
			CalendarTimetableBean calendar = new CalendarTimetableBean();
			fillCalendar(calendar, account, timetable.getMetaId(), current, timetable.getName());
			calendar.setType(CalendarTypeEnum.TIMETABLE);
			calendar.setTimetable(timetable);
			timetables.add(calendar);
		}
		CalendarGroupBean group = new CalendarGroupBean();
		group.setMine(mine);
		group.setFamilies(families);
		group.setTimetables(timetables);
		group.setBudgets(new ArrayList<>());
		List<CalendarBean> external = new ArrayList<>();
		for (Object object : state.objects.list(current.id, MetaIdTypeEnum.extCalendarByUrl)) {
			CalendarBean subscribed = (CalendarBean) object;
			subscribed.setActivated(!hiddenCalendars.contains(account.id + "/" + subscribed.getMetaId()));
			external.add(subscribed);
		}
		group.setExternal(external);
		group.setGoogles(state.objects.list(current.id, MetaIdTypeEnum.googleCredential).stream().map(o -> (com.dranero.fiz.api.google.GoogleCredentialBean) o).toList()); // googlesavetoken2
		group.setOutlooks(state.objects.list(current.id, MetaIdTypeEnum.outlookCredential).stream().map(o -> (com.dranero.fiz.api.outlook.OutlookCredentialBean) o).toList()); // outlooklogin
		group.setSuggestions(suggestions);
		return group;
	}

	private CalendarBean familyCalendar(StubState.Account account, StubState.Family family) {
		CalendarBean calendar = new CalendarBean();
		fillCalendar(calendar, account, familyCalendarId(family.id), family, family.name);
		calendar.setType(CalendarTypeEnum.FAMILIES_NOT_FOLDER);
		calendar.setIcalAble(Boolean.TRUE);
		return calendar;
	}

	private void fillCalendar(CalendarBean calendar, StubState.Account account, MetaId id, StubState.Family family, String name) {
		calendar.setMetaId(id);
		calendar.setName(name);
		calendar.setFamilyId(Beans.familyMetaId(family.id));
		calendar.setActivated(!hiddenCalendars.contains(account.id + "/" + id));
		calendar.setMine(Boolean.TRUE);
		calendar.setSharedToAll(Boolean.TRUE);
		calendar.setSharedMemberIds(new LinkedHashSet<>(family.members.keySet()));
		calendar.setUseEventColor(Boolean.TRUE);
		calendar.setColor(calendarColors.get(id.toString()));
		calendar.setNameEditable(Boolean.FALSE);
		calendar.setReminderActivated(Boolean.TRUE);
		calendar.setRights(new FizRightBean(Boolean.TRUE, Boolean.FALSE));
	}

	private static MetaId familyCalendarId(long familyId) {
		return new MetaId(MetaIdTypeEnum.calendar, familyId);
	}

	/** a circle's public-holiday calendar of a country: extCalendar/FAMILYID_N, N = the country's place in HOLIDAY_COUNTRIES + 1 */
	private static MetaId holidayCalendarId(long familyId, String country) {
		return new MetaId(MetaIdTypeEnum.extCalendar, familyId, (long) HOLIDAY_COUNTRIES.indexOf(country) + 1);
	}

	/** the country of a public-holiday calendar id, or null */
	private static String holidayCountry(MetaId id) {
		return id != null && id.getType() == MetaIdTypeEnum.extCalendar && id.getObjectId() != null && id.getObjectId() >= 1 && id.getObjectId() <= HOLIDAY_COUNTRIES.size()
				? HOLIDAY_COUNTRIES.get((int) (id.getObjectId() - 1)) : null;
	}

	private static java.util.Locale locale(StubState.Account account) {
		return java.util.Locale.forLanguageTag(account.locale == null ? "en" : account.locale.replace('_', '-'));
	}

	/**
	 * The events of a public-holiday calendar: the country's holidays (from the holiday library) of last year, this year
	 * and next year, each an all-day event named in the account's language, made once per year and kept (comments stay).
	 */
	private void holidays(MetaId calendar, StubState.Account account) {
		Set<Integer> made = new HashSet<>();
		for (Object object : state.objects.list(calendar.getOwnerId(), MetaIdTypeEnum.event)) {
			EventBean event = (EventBean) object;
			if (calendar.equals(event.getCalendarId())) {
				made.add(event.getStartDate().toInstant().atZone(java.time.ZoneOffset.UTC).getYear());
			}
		}
		int now = java.time.Year.now(java.time.ZoneOffset.UTC).getValue();
		de.jollyday.HolidayManager holidays = de.jollyday.HolidayManager.getInstance(de.jollyday.ManagerParameters.create(holidayCountry(calendar)));
		for (int year = now - 1; year <= now + 1; year++) {
			if (made.contains(year)) {
				continue;
			}
			for (de.jollyday.Holiday holiday : holidays.getHolidays(year)) {
				Date day = Date.from(holiday.getDate().atStartOfDay(java.time.ZoneOffset.UTC).toInstant()); // an all-day date, as an import's
				EventBean event = newEvent(calendar, calendar.getOwnerId());
				event.setModifDate(new Date());
				event.setAllDay(true);
				event.setEventType(com.dranero.fiz.api.event.EventTypeEnum.EXTERNAL);
				event.setStartDate(day);
				event.setEndDate(day);
				event.setText(holiday.getDescription(locale(account)));
				event.setAccountId(account.id);
				event.setEditable(Boolean.FALSE);
				MetaId id = state.objects.create(calendar.getOwnerId(), MetaIdTypeEnum.event, event);
				event.setMetaId(id);
				event.setEventId(id);
				event.setEventMasterId(id);
			}
		}
	}

	/** shows or hides a calendar for the logged account, and keeps its colour ("$empty" clears it); a suggested holiday calendar is taken by the circle */
	public boolean calupdate(CalendarBean calendarBean) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		StubState.Account account = account();
		MetaId id = calendarBean == null ? null : calendarBean.getMetaId();
		checkCalendar(account, id);
		if (holidayCountry(id) != null) {
			holidayCalendars.add(id);
		}
		String key = account.id + "/" + id;
		if (calendarBean.isActivated()) {
			hiddenCalendars.remove(key);
		} else {
			hiddenCalendars.add(key);
		}
		String color = calendarBean.getColor();
		if (color != null && color.startsWith("#")) {
			calendarColors.put(id.toString(), color);
		} else if ("$empty".equals(color)) {
			calendarColors.remove(id.toString());
		}
		return true;
	}

	/** evticalvisibleurl: the calendar's iCal export link, made on first ask (a new one when refresh is set) */
	public java.net.URI icalvisibleurl(Boolean refresh, MetaId calendarId, MetaId eventId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		checkCalendar(account(), calendarId);
		String key = calendarId.toString();
		if (Boolean.TRUE.equals(refresh) || !icalUrls.containsKey(key)) {
			icalUrls.put(key, java.net.URI.create(ctx().baseUrl + "/ical/" + java.util.UUID.randomUUID() + ".ics"));
		}
		return icalUrls.get(key);
	}

	/** evticalvisibleurldelete: the calendar's iCal export link stops working */
	public boolean icalvisibleurldelete(MetaId calendarId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		checkCalendar(account(), calendarId);
		return icalUrls.remove(calendarId.toString()) != null;
	}

	/** the calendar must be a family calendar or a timetable of a circle of the account */
	private void checkCalendar(StubState.Account account, MetaId id) throws FizApiModelDoesNotExistException {
		if (id == null || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account.id)) {
			throw new FizApiModelDoesNotExistException("no calendar " + id);
		}
		if (id.getType() == MetaIdTypeEnum.calendarTimetable) {
			state.objects.get(id);
		} else if (id.getType() == MetaIdTypeEnum.extCalendarByUrl) {
			state.objects.get(id);
		} else if (id.getType() != MetaIdTypeEnum.calendar && id.getType() != MetaIdTypeEnum.calendarSpecialDays && holidayCountry(id) == null) { // special days or public holidays of the circle
			throw new FizApiModelDoesNotExistException("no calendar " + id);
		}
	}

	// ========== events ==========

	public EventSyncBean listforSync(String syncToken, Date date, MetaId calendarId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		StubState.Account account = account();
		MetaId calendar = calendarId == null ? familyCalendarId(family().id) : calendarId;
		checkCalendar(account, calendar);
		if (calendar.getType() == MetaIdTypeEnum.calendar) {
			birthdays(state.families.get(calendar.getOwnerId()));
		} else if (holidayCalendars.contains(calendar)) {
			holidays(calendar, account);
		}
		List<IEvent> events = new ArrayList<>();
		for (Object object : state.objects.list(calendar.getOwnerId(), MetaIdTypeEnum.event)) {
			EventBean event = (EventBean) object;
			if (calendar.equals(event.getCalendarId()) && visibleTo(event, account.id)) {
				events.add(event);
			}
		}
		EventSyncBean bean = new EventSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(events);
		bean.setDeletedIds(new ArrayList<>());
		bean.setCalendarId(calendar);
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	/** a private event is seen by its author and its attendees only */
	private static boolean visibleTo(EventBean event, long accountId) {
		return !event.isPrivate() || event.getAccountId() == accountId || event.getAttendeeIds() != null && event.getAttendeeIds().contains(accountId);
	}

	/** evtgetbirthday (profile editor, contact detail): the birthday event of a member (account id) or a contact of the circle, or none */
	public IEvent getBirthDay(MetaId contactId) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		account();
		StubState.Family family = family();
		birthdays(family);
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.event)) {
			EventBean event = (EventBean) object;
			if (contactId != null && contactId.equals(event.getRefPersonId())) {
				return event;
			}
		}
		return null;
	}

	/**
	 * The server keeps the birthdays of a circle's people in the circle's calendar (the app reads a BIRTHDAY or
	 * BIRTHDAY_ACCOUNT event from that calendar's list, for the birthday screen): a yearly all-day event for each member
	 * whose profile has a birth date (BIRTHDAY_ACCOUNT, the member's own) and for each contact of the circle with one
	 * (BIRTHDAY, its author's), the person in refPersonId. They follow the profiles and contacts: made, moved, renamed or
	 * dropped here, before the calendar is read; comments stay on them.
	 */
	private void birthdays(StubState.Family family) {
		MetaId calendar = familyCalendarId(family.id);
		java.util.Map<MetaId, Person> persons = new java.util.LinkedHashMap<>();
		for (long id : family.members.keySet()) {
			StubState.Account member = state.accounts.get(id);
			if (member != null && member.birthday != null) {
				persons.put(Beans.accountMetaId(id), new Person(com.dranero.fiz.api.event.EventTypeEnum.BIRTHDAY_ACCOUNT, member.birthday, member.displayName(), id));
			}
		}
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.contact)) {
			com.dranero.fiz.api.addressbook.ContactBean contact = (com.dranero.fiz.api.addressbook.ContactBean) object;
			if (contact.getBirthDate() != null && !com.dranero.fiz.core.codec.impl.types.FizDate.isDateEmpty(contact.getBirthDate())) {
				persons.put(contact.getMetaId(), new Person(com.dranero.fiz.api.event.EventTypeEnum.BIRTHDAY, contact.getBirthDate(), contact.getFirstName(), contact.getAccountId()));
			}
		}
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.event)) {
			EventBean event = (EventBean) object;
			if (!calendar.equals(event.getCalendarId()) || event.getRefPersonId() == null
					|| event.getEventType() != com.dranero.fiz.api.event.EventTypeEnum.BIRTHDAY && event.getEventType() != com.dranero.fiz.api.event.EventTypeEnum.BIRTHDAY_ACCOUNT) {
				continue;
			}
			Person person = persons.remove(event.getRefPersonId());
			try {
				if (person == null) {
					state.objects.delete(event.getMetaId()); // the birth date was removed, or the person left
				} else {
					birthday(event, person);
				}
			} catch (FizApiModelDoesNotExistException gone) {
				// deleted meanwhile
			}
		}
		for (java.util.Map.Entry<MetaId, Person> person : persons.entrySet()) {
			EventBean event = newEvent(calendar, family.id);
			event.setRefPersonId(person.getKey());
			event.setAllDay(true);
			com.dranero.fiz.api.event.RecurrencyDescriptor yearly = new com.dranero.fiz.api.event.RecurrencyDescriptor(com.dranero.fiz.api.task.RecurrencyEnum.YEARLY, null, 1, null);
			yearly.setRrule("FREQ=YEARLY;INTERVAL=1"); // every year, as the app repeats birthdays (the client expands the rule)
			event.setRecurrencyDescriptor(yearly);
			birthday(event, person.getValue());
			MetaId id = state.objects.create(family.id, MetaIdTypeEnum.event, event);
			event.setMetaId(id);
			event.setEventId(id);
			event.setEventMasterId(id);
		}
	}

	/** a person with a birth date: the kind of their birthday event, the date, their first name, the event's owner */
	private record Person(com.dranero.fiz.api.event.EventTypeEnum type, Date birthDate, String name, Long accountId) {
	}

	/** a new event of the circle's calendar, for all, not repeated (unless set after), with no attendee, reminder, comment or mood yet:
	 * an event without them still encodes them, empty */
	private static EventBean newEvent(MetaId calendar, long familyId) {
		EventBean event = new EventBean();
		event.setCalendarId(calendar);
		event.setFamilyId(Beans.familyMetaId(familyId));
		event.setCreationDate(new Date());
		event.setToAll(true);
		event.setAttendees(new LinkedHashSet<>());
		event.setAttendeeIds(new LinkedHashSet<>());
		event.setReminderList(new ArrayList<>());
		event.setComments(new java.util.TreeSet<>());
		event.setMoodMap(new java.util.HashMap<>());
		event.setRecurrencyDescriptor(new com.dranero.fiz.api.event.RecurrencyDescriptor(com.dranero.fiz.api.task.RecurrencyEnum.NONE));
		return event;
	}

	/** a birthday event's type, day (the birth date), person's name and owner */
	private static void birthday(EventBean event, Person person) {
		event.setEventType(person.type());
		event.setStartDate(person.birthDate());
		event.setEndDate(person.birthDate());
		event.setRefPersonName(person.name());
		event.setText(person.name());
		event.setAccountId(person.accountId());
		event.setModifDate(new Date());
		event.setEditable(Boolean.FALSE);
	}

	public IEvent get(MetaId metaId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		EventBean event = event(metaId);
		if (!visibleTo(event, account().id)) {
			throw new FizApiModelDoesNotExistException("no " + metaId);
		}
		return event;
	}

	/** the stored event of an id (an occurrence id names its master) of a circle of the account */
	private EventBean event(MetaId id) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		StubState.Account account = account();
		if (id == null || id.getType() != MetaIdTypeEnum.event || id.getOwnerId() == null || !state.isMember(id.getOwnerId(), account.id)) {
			throw new FizApiModelDoesNotExistException("no event " + id);
		}
		return (EventBean) state.objects.get(new MetaId(MetaIdTypeEnum.event, id.getOwnerId(), id.getObjectId()));
	}

	/**
	 * A comment on one occurrence of a special day of the special days screen (a yearly birthday, anniversary or celebration)
	 * goes on a copy of that occurrence, as the client expects: a new event of its own id, the occurrence left out of the
	 * series. Null when the id names no such occurrence (the comment then goes on the event itself, as on the birthdays kept
	 * in the circle's calendar).
	 */
	static EventBean occurrenceCopy(StubState state, EventBean master, MetaId occurrenceId, String clientOpId) {
		EventInputBean occurrence = occurrenceId.getMetaContent() == null || master.getCalendarId() == null
				|| master.getCalendarId().getType() != MetaIdTypeEnum.calendarSpecialDays ? null : com.dranero.tools.recur.RecurToolFactory.getSpecialDaysTool()
				.prepareSpecialDaysComment(master.getEventType(), occurrenceId, master, java.util.TimeZone.getDefault());
		if (occurrence == null) return null;
		EventBean copy = org.apache.commons.lang3.SerializationUtils.clone(master);
		copy.setStartDate(occurrence.getStartDate());
		copy.setEndDate(occurrence.getEndDate());
		copy.setRecurrencyDescriptor(new com.dranero.fiz.api.event.RecurrencyDescriptor(com.dranero.fiz.api.task.RecurrencyEnum.NONE));
		copy.setRecurrencyExceptionOfId(master.getEventMasterId());
		copy.setOccurenceIndex(occurrenceId.getMetaContent().intValue()); // the occurrence it stands for, as the client matches it
		copy.setComments(new java.util.TreeSet<>());
		copy.setMoodMap(new java.util.HashMap<>());
		copy.setClientOpId(clientOpId);
		MetaId id = state.objects.create(master.getMetaId().getOwnerId(), MetaIdTypeEnum.event, copy);
		copy.setMetaId(id);
		copy.setEventId(id);
		copy.setEventMasterId(id);
		master.getRecurrencyDescriptor().repairRecurrency();
		master.getRecurrencyDescriptor().getRecurrencyDeletedOccurence().add(occurrenceId.getMetaContent().intValue());
		return copy;
	}

	public IEvent create(EventInputBean entity)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException, FizApiInvalidParameterException {
		StubState.Account account = account();
		if (entity == null) {
			throw new FizApiInvalidParameterException("no event");
		}
		MetaId calendarId = entity.getCalendarId() == null ? familyCalendarId(family().id) : entity.getCalendarId();
		checkCalendar(account, calendarId);
		long familyId = calendarId.getOwnerId();
		EventBean event = newEvent(calendarId, familyId);
		event.setAccountId(account.id);
		apply(event, entity, state.families.get(familyId));
		MetaId id = state.objects.create(familyId, MetaIdTypeEnum.event, event);
		event.setMetaId(id);
		picture(event, entity, familyId, account.id);
		event.setEventId(id);
		event.setEventMasterId(id); // a single event is its own series
		event.setClientOpId(entity.getClientOpId());
		return event;
	}

	public IEvent update(RecurrencyActionOptionEnum option, EventInputBean input)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException, FizApiInvalidParameterException {
		if (input == null) {
			throw new FizApiInvalidParameterException("no event");
		}
		EventBean event = event(input.getMetaId() != null ? input.getMetaId() : input.getEventId());
		if (!visibleTo(event, account().id)) {
			throw new FizApiModelDoesNotExistException("no " + input.getMetaId());
		}
		if (input.getCalendarId() != null && !input.getCalendarId().equals(event.getCalendarId())) {
			checkCalendar(account(), input.getCalendarId());
			if (!input.getCalendarId().getOwnerId().equals(event.getCalendarId().getOwnerId())) {
				throw new FizApiInvalidParameterException("an event cannot move to another circle");
			}
			event.setCalendarId(input.getCalendarId());
		}
		apply(event, input, state.families.get(event.getMetaId().getOwnerId()));
		if (event.getRecurrencyExceptionOfId() != null && com.dranero.tools.recur.RecurToolFactory.getSpecialDaysTool().isUpdateForSpecialDaysCommonAttributes(event.getEventType())) {
			// a special day's occurrence copy: its name, colour, reminders... are the series' too, as the client shows them
			apply(event(event.getRecurrencyExceptionOfId()), com.dranero.tools.recur.RecurToolFactory.getSpecialDaysTool().keepOnlyCommonPropertiesForSpecialDays(input),
					state.families.get(event.getMetaId().getOwnerId()));
		}
		picture(event, input, event.getMetaId().getOwnerId(), account().id);
		event.setClientOpId(input.getClientOpId());
		return event;
	}

	/** the event's picture or file (a stored upload, or a file of Files named by its URL): an empty array removes it, null keeps it */
	private void picture(EventBean event, EventInputBean input, long familyId, long accountId) {
		if (input.getPicture() == null) return;
		List<com.dranero.fiz.api.media.IMedia> medias = new ArrayList<>();
		for (com.dranero.fiz.api.media.FizFile file : input.getPicture()) {
			com.draladex.stubserver.MediaStore.Media stored = file == null || file.getUrl() == null ? null : state.media.byUrl(file.getUrl());
			if (stored == null) continue;
			com.dranero.fiz.api.media.MediaBean media = new com.dranero.fiz.api.media.MediaBean();
			media.setName(file.getFileName() != null ? file.getFileName() : stored.fileName);
			media.setMimeType(file.getMimeType() != null ? file.getMimeType() : stored.contentType);
			media.setDataSize((long) stored.content.length);
			media.setPictureUrl(java.net.URI.create(stored.url));
			media.setAccountId(accountId);
			media.setCreationDate(new Date());
			media.setFamilyId(new MetaId(MetaIdTypeEnum.family, familyId));
			media.setPointedBy(event.getMetaId());
			media.setPointedByWhat(MetaIdTypeEnum.event);
			media.setRights(new FizRightBean(true, true));
			MetaId mediaId = state.objects.create(familyId, MetaIdTypeEnum.media, media);
			media.setMediaId(mediaId);
			media.setMetaId(mediaId);
			medias.add(media);
		}
		event.setMedias(medias);
	}

	/** copies the given fields of the input (null = unchanged) */
	private static void apply(EventBean event, EventInputBean input, StubState.Family family) throws FizApiInvalidParameterException {
		if (input.getText() != null) event.setText(input.getText());
		if (input.getDescription() != null) event.setDescription(input.getDescription());
		if (input.getWhere() != null) event.setWhere(input.getWhere());
		if (input.getStartDate() != null) event.setStartDate(input.getStartDate());
		if (input.getEndDate() != null) event.setEndDate(input.getEndDate());
		if (input.getAllDay() != null) event.setAllDay(input.getAllDay());
		if (input.getTimeZone() != null) event.setTimeZone(input.getTimeZone());
		if (input.getPlaceId() != null) event.setPlaceId(MetaId.$EMPTY.equals(input.getPlaceId()) ? null : input.getPlaceId()); // $EMPTY = no place
		if (input.getTaskListId() != null) event.setTaskListId(input.getTaskListId());
		if (input.getEventType() != null) event.setEventType(input.getEventType());
		if (input.getColor() != null) event.setColor(input.getColor());
		if (input.getEmoji() != null) event.setEmoji(input.getEmoji());
		if (input.getBirthDateNoYear() != null) event.setBirthDateNoYear(input.getBirthDateNoYear());
		if (input.getReminder() != null) event.setReminder(input.getReminder());
		if (input.getReminderList() != null) event.setReminderList(new ArrayList<>(input.getReminderList()));
		if (input.isToAll() != null) event.setToAll(input.isToAll());
		if (input.getPrivate() != null) event.setPrivate(input.getPrivate());
		if (input.getRecurrencyDescriptor() != null) event.setRecurrencyDescriptor(input.getRecurrencyDescriptor());
		if (input.getAttendee() != null) {
			Set<AttendeeBean> attendees = new LinkedHashSet<>();
			Set<Long> ids = new LinkedHashSet<>();
			for (IAttendee attendee : input.getAttendee()) {
				if (attendee.getAccountId() == null || !family.members.containsKey(attendee.getAccountId())) {
					throw new FizApiInvalidParameterException("attendee " + (attendee == null ? null : attendee.getAccountId()) + " is not in the circle");
				}
				AttendeeBean bean = new AttendeeBean();
				bean.setAccountId(attendee.getAccountId());
				bean.setAttendeeResponse(attendee.getAttendeeResponse());
				bean.setAttendeeStatus(attendee.getAttendeeStatus());
				attendees.add(bean);
				ids.add(attendee.getAccountId());
			}
			event.setAttendees(attendees);
			event.setAttendeeIds(ids);
		}
		if (event.getText() == null || event.getText().trim().isEmpty()) {
			throw new FizApiInvalidParameterException("an event needs a title");
		}
		if (event.getStartDate() == null) {
			throw new FizApiInvalidParameterException("an event needs a start date");
		}
		if (event.getEndDate() == null) {
			event.setEndDate(event.getStartDate());
		}
		if ((event.getEventType() == com.dranero.fiz.api.event.EventTypeEnum.BIRTHDAY || event.getEventType() == com.dranero.fiz.api.event.EventTypeEnum.BIRTHDAY_CUSTOM) && event.getRefPersonId() == null) {
			event.setRefPersonName(event.getText()); // a birthday added by hand is the birthday of the person its title names
		}
		if (event.getEndDate().before(event.getStartDate())) {
			throw new FizApiInvalidParameterException("an event cannot end before it starts");
		}
		event.setModifDate(new Date());
		event.setEditable(Boolean.TRUE);
	}

	/** deletes whole events (the stand-in keeps recurring events as one master, whatever the option) */
	public boolean delete(RecurrencyActionOptionEnum option, MetaId... ids) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		if (ids == null || ids.length == 0) {
			return false;
		}
		List<EventBean> events = new ArrayList<>();
		for (MetaId id : ids) {
			events.add(event(id));
		}
		for (EventBean event : events) {
			state.objects.delete(event.getMetaId());
		}
		return true;
	}

	public List<RecurrencyActionOptionEnum> deleteOption(MetaId id) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		return options(event(id));
	}

	public List<RecurrencyActionOptionEnum> updateOption(EventInputBean input) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		return options(event(input == null ? null : input.getMetaId()));
	}

	private static List<RecurrencyActionOptionEnum> options(EventBean event) {
		return event.getRecurrencyDescriptor() == null ? new ArrayList<>()
				: new ArrayList<>(Arrays.asList(RecurrencyActionOptionEnum.OnlyOne, RecurrencyActionOptionEnum.OnlyAfter, RecurrencyActionOptionEnum.All));
	}

	// ========== timetables ==========

	public TimetableBean timetablePut(TimetableInputBean bean, Boolean allowDeleteEvent)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException, FizApiInvalidParameterException {
		StubState.Account account = account();
		if (bean == null || bean.getName() == null || bean.getName().trim().isEmpty()) {
			throw new FizApiInvalidParameterException("a timetable needs a name");
		}
		if (bean.getStartDate() != null && bean.getFinishDate() != null && bean.getFinishDate().before(bean.getStartDate())) {
			throw new FizApiInvalidParameterException("a timetable cannot finish before it starts");
		}
		TimetableBean timetable;
		if (bean.getMetaId() == null) {
			StubState.Family family = family();
			timetable = new TimetableBean();
			timetable.setAccountId(account.id);
			timetable.setFamilyId(family.id);
			timetable.setCreationDate(new Date());
			timetable.setRights(new FizRightBean(Boolean.TRUE, Boolean.TRUE));
			// weeks start on Monday unless told (the client counts days 0 = Sunday ... 6 = Saturday)
			timetable.setCalendarFirstDayOfWeek(1);
			timetable.setReminderActivated(Boolean.FALSE); // no slot reminders unless asked
			copy(bean, timetable);
			timetable.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.calendarTimetable, timetable));
		} else {
			checkCalendar(account, bean.getMetaId());
			timetable = (TimetableBean) state.objects.get(bean.getMetaId());
			copy(bean, timetable);
		}
		if (bean.getEndDate() == null && timetable.getStartDate() != null) {
			// the reference period the slots are laid in: the cycle's weeks from the start day (last day included)
			timetable.setEndDate(new Date(timetable.getStartDate().getTime() + (7L * weeks(timetable) - 1) * DAY));
		}
		timetable.setClientOpId(bean.getClientOpId());
		return timetable;
	}

	private static final long DAY = 24L * 3600 * 1000;

	private static int weeks(TimetableBean timetable) {
		Integer interval = timetable.getRecurrencyDescriptor() == null ? null : timetable.getRecurrencyDescriptor().getInterval();
		return interval == null || interval < 1 ? 1 : interval;
	}

	/** the slots of a timetable of a circle of the account */
	private List<EventBean> slots(MetaId timetableId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		if (timetableId == null || timetableId.getType() != MetaIdTypeEnum.calendarTimetable) {
			throw new FizApiModelDoesNotExistException("no timetable " + timetableId);
		}
		checkCalendar(account(), timetableId);
		List<EventBean> slots = new ArrayList<>();
		for (Object object : state.objects.list(timetableId.getOwnerId(), MetaIdTypeEnum.event)) {
			if (timetableId.equals(((EventBean) object).getCalendarId())) {
				slots.add((EventBean) object);
			}
		}
		return slots;
	}

	/** index of the week of the cycle a slot starts in */
	private int sliceOf(MetaId timetableId, EventBean slot) throws FizApiModelDoesNotExistException {
		TimetableBean timetable = (TimetableBean) state.objects.get(timetableId);
		if (timetable.getStartDate() == null) {
			throw new FizApiModelDoesNotExistException("timetable " + timetableId + " has no weeks");
		}
		long days = Math.floorDiv(slot.getStartDate().getTime() - timetable.getStartDate().getTime(), DAY);
		return (int) Math.floorMod(Math.floorDiv(days, 7L), (long) weeks(timetable));
	}

	/** a new slot like the given one, moved by the given time */
	private EventBean copySlot(EventBean from, long shift) throws FizAccountNotFoundInSessionException {
		EventBean event = new EventBean();
		event.setAccountId(account().id);
		event.setCreationDate(new Date());
		event.setModifDate(new Date());
		event.setFamilyId(from.getFamilyId());
		event.setCalendarId(from.getCalendarId());
		event.setText(from.getText());
		event.setDescription(from.getDescription());
		event.setWhere(from.getWhere());
		event.setPlaceId(from.getPlaceId());
		event.setStartDate(new Date(from.getStartDate().getTime() + shift));
		event.setEndDate(from.getEndDate() == null ? null : new Date(from.getEndDate().getTime() + shift));
		event.setAllDay(from.getAllDay());
		event.setTimeZone(from.getTimeZone());
		event.setEventType(from.getEventType());
		event.setColor(from.getColor());
		event.setEmoji(from.getEmoji());
		event.setReminderList(from.getReminderList() == null ? null : new ArrayList<>(from.getReminderList()));
		event.setRecurrencyDescriptor(from.getRecurrencyDescriptor());
		event.setToAll(from.isToAll());
		event.setPrivate(from.isPrivate());
		event.setAttendees(from.getAttendees());
		event.setAttendeeIds(from.getAttendeeIds());
		event.setEditable(Boolean.TRUE);
		MetaId id = state.objects.create(from.getCalendarId().getOwnerId(), MetaIdTypeEnum.event, event);
		event.setMetaId(id);
		event.setEventId(id);
		event.setEventMasterId(id); // a copied slot is a series of its own, as a created one
		return event;
	}

	public boolean timetableCopySlice(MetaId timetableId, int srcSliceNb, int destSliceNb) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		timetableCopySliceWithResult(timetableId, srcSliceNb, destSliceNb);
		return true;
	}

	/** copies the slots of one week of the cycle onto another week */
	public List<IEvent> timetableCopySliceWithResult(MetaId timetableId, int srcSliceNb, int destSliceNb)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		List<IEvent> copies = new ArrayList<>();
		for (EventBean slot : slots(timetableId)) {
			if (sliceOf(timetableId, slot) == srcSliceNb) {
				copies.add(copySlot(slot, (destSliceNb - srcSliceNb) * 7L * DAY));
			}
		}
		return copies;
	}

	/** copies the slots starting in [startDate, endDate) to the same times from targetStart on */
	public List<IEvent> timetableCopySliceByDate(MetaId timetableId, Date startDate, Date endDate, Date targetStart)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		List<IEvent> copies = new ArrayList<>();
		for (EventBean slot : slots(timetableId)) {
			if (!slot.getStartDate().before(startDate) && slot.getStartDate().before(endDate)) {
				copies.add(copySlot(slot, targetStart.getTime() - startDate.getTime()));
			}
		}
		return copies;
	}

	/** empties one week of the cycle */
	public boolean timetableResetSlice(MetaId timetableId, int sliceNb) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		for (EventBean slot : slots(timetableId)) {
			if (sliceOf(timetableId, slot) == sliceNb) {
				state.objects.delete(slot.getMetaId());
			}
		}
		return true;
	}

	/** deletes the slots starting in [startDate, endDate); answers their ids */
	public List<MetaId> timetableResetSliceByDate(MetaId timetableId, Date startDate, Date endDate)
			throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		List<MetaId> deleted = new ArrayList<>();
		for (EventBean slot : slots(timetableId)) {
			if (!slot.getStartDate().before(startDate) && slot.getStartDate().before(endDate)) {
				state.objects.delete(slot.getMetaId());
				deleted.add(slot.getMetaId());
			}
		}
		return deleted;
	}

	/** deletes a timetable with its slots, or drops a public-holiday calendar with its events (a circle's own calendar cannot be deleted) */
	public boolean calDelete(MetaId calendarId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException, FizApiInvalidParameterException {
		if (calendarId != null && calendarId.getType() == MetaIdTypeEnum.calendar) {
			checkCalendar(account(), calendarId);
			throw new FizApiInvalidParameterException("a circle's calendar cannot be deleted");
		}
		if (holidayCountry(calendarId) != null) {
			checkCalendar(account(), calendarId);
			holidayCalendars.remove(calendarId);
			for (Object object : state.objects.list(calendarId.getOwnerId(), MetaIdTypeEnum.event)) {
				if (calendarId.equals(((EventBean) object).getCalendarId())) {
					state.objects.delete(((EventBean) object).getMetaId());
				}
			}
			return true;
		}
		for (EventBean slot : slots(calendarId)) {
			state.objects.delete(slot.getMetaId());
		}
		state.objects.delete(calendarId);
		return true;
	}

	private static void copy(TimetableInputBean in, TimetableBean out) {
		out.setName(in.getName());
		if (in.getEmoji() != null) out.setEmoji(in.getEmoji());
		if (in.getStartDate() != null) out.setStartDate(in.getStartDate());
		if (in.getEndDate() != null) out.setEndDate(in.getEndDate());
		if (in.getFinishDate() != null) out.setFinishDate(in.getFinishDate());
		if (in.getAllDay() != null) out.setAllDay(in.getAllDay());
		if (in.getFirstOccurrenceOffset() != null) out.setFirstOccurrenceOffset(in.getFirstOccurrenceOffset());
		if (in.getCalendarFirstDayOfWeek() != null) out.setCalendarFirstDayOfWeek(in.getCalendarFirstDayOfWeek());
		if (in.getShowWeekends() != null) out.setShowWeekends(in.getShowWeekends());
		if (in.getIcalSubscriptionUrl() != null) out.setIcalSubscriptionUrl(in.getIcalSubscriptionUrl());
		if (in.getReminderActivated() != null) out.setReminderActivated(in.getReminderActivated());
		if (in.getDefaultReminderType() != null) out.setDefaultReminderType(in.getDefaultReminderType());
		if (in.getDefaultReminderUnit() != null) out.setDefaultReminderUnit(in.getDefaultReminderUnit());
		if (in.getDefaultReminderValue() != null) out.setDefaultReminderValue(in.getDefaultReminderValue());
		if (in.getDailyBriefPushActivated() != null) out.setDailyBriefPushActivated(in.getDailyBriefPushActivated());
		if (in.getDailyBriefNothingPlannedActivated() != null) out.setDailyBriefNothingPlannedActivated(in.getDailyBriefNothingPlannedActivated());
		if (in.isSharedToAll() != null) out.setSharedToAll(in.isSharedToAll());
		if (in.getSharedMemberIds() != null) out.setSharedMemberIds(new LinkedHashSet<>(in.getSharedMemberIds()));
		if (in.getRecurrencyDescriptor() != null) out.setRecurrencyDescriptor(in.getRecurrencyDescriptor());
	}

	/** the client leaves a timetable screen: nothing to keep */
	public boolean timetableClose(MetaId timetableId) throws FizAccountNotFoundInSessionException, FizApiModelDoesNotExistException {
		if (timetableId != null) {
			checkCalendar(account(), timetableId);
		}
		return true;
	}

	/** evtcalcheckurl: whether the address serves an iCal feed (read as {@link WebHandler} reads pages: from this machine only) */
	public boolean calcheckurl(String text) throws com.dranero.fiz.api.event.FizApiIcalUrlInvalidException {
		java.net.URI uri;
		try {
			uri = new java.net.URI(text == null ? "" : text.trim());
		} catch (java.net.URISyntaxException e) {
			throw new com.dranero.fiz.api.event.FizApiIcalUrlInvalidException("not an address: " + text);
		}
		String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
		if (!Arrays.asList("http", "https", "webcal").contains(scheme) || uri.getHost() == null) {
			throw new com.dranero.fiz.api.event.FizApiIcalUrlInvalidException("not an iCal address: " + text);
		}
		try {
			return WebHandler.fetch(uri.toString().replaceFirst("(?i)^webcal:", "http:")).trim().startsWith("BEGIN:VCALENDAR");
		} catch (java.io.IOException | IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * evtcalsubscribe2: the circle subscribes to an iCal feed by its address; it becomes an external calendar named after
	 * the feed's file. (The stand-in never fetches the feed: a subscribed calendar has no event here.)
	 */
	public com.dranero.fiz.api.event.CalendarSubscriptionResponseBean calsubscribe2(String url)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException,
			com.dranero.fiz.api.event.FizApiIcalUrlInvalidException, com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException {
		StubState.Account account = account();
		StubState.Family family = family();
		java.net.URI uri;
		try {
			uri = new java.net.URI(url == null ? "" : url.trim());
		} catch (java.net.URISyntaxException e) {
			throw new com.dranero.fiz.api.event.FizApiIcalUrlInvalidException("not an address: " + url);
		}
		String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
		if (!Arrays.asList("http", "https", "webcal").contains(scheme) || uri.getHost() == null) {
			throw new com.dranero.fiz.api.event.FizApiIcalUrlInvalidException("not an iCal address: " + url);
		}
		for (Object object : state.objects.list(family.id, MetaIdTypeEnum.extCalendarByUrl)) {
			if (uri.toString().equals(((CalendarBean) object).getUrl())) {
				throw new com.dranero.fiz.api.event.FizApiIcalUrlDuplicateException("already subscribed: " + url);
			}
		}
		String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
		String name = path.isEmpty() ? uri.getHost() : path.substring(path.lastIndexOf('/') + 1).replaceAll("(?i)\\.ics$", "");
		CalendarBean calendar = new CalendarBean();
		MetaId id = state.objects.create(family.id, MetaIdTypeEnum.extCalendarByUrl, calendar);
		fillCalendar(calendar, account, id, family, name);
		calendar.setType(CalendarTypeEnum.SOMETHING_ELSE);
		calendar.setUrl(uri.toString());
		calendar.setIcalAble(Boolean.FALSE);
		calendar.setRights(new FizRightBean(Boolean.TRUE, Boolean.TRUE));
		return new com.dranero.fiz.api.event.CalendarSubscriptionResponseBean(new ArrayList<>(List.of(id)));
	}

	/**
	 * evticalimport: the events of an iCal file. A preview lists them; otherwise they are created in the circle's calendar
	 * (only those at the given indexes, when any are given).
	 */
	public com.dranero.fiz.api.event.IcalImportPreviewBean icalimport(com.dranero.fiz.api.media.FizFile file, Boolean isPreview, List<Integer> indexesToRetain)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException, FizApiInvalidParameterException,
			com.dranero.fiz.api.event.FizApiIcalContentInvalidException {
		account();
		String text;
		try {
			com.draladex.stubserver.MediaStore.Media media = file == null || file.getUrl() == null ? null : state.media.byUrl(file.getUrl());
			byte[] bytes = media != null ? media.content : file == null ? new byte[0] : file.newInputStream().readAllBytes();
			text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new com.dranero.fiz.api.event.FizApiIcalContentInvalidException("unreadable file: " + e);
		}
		List<EventInputBean> content = parseIcal(text);
		com.dranero.fiz.api.event.IcalImportPreviewBean result = new com.dranero.fiz.api.event.IcalImportPreviewBean();
		result.setCount(content.size());
		if (Boolean.TRUE.equals(isPreview)) {
			result.setContent(content);
			return result;
		}
		MetaId calendarId = familyCalendarId(family().id);
		int created = 0;
		for (int i = 0; i < content.size(); i++) {
			if (indexesToRetain != null && !indexesToRetain.isEmpty() && !indexesToRetain.contains(i)) {
				continue;
			}
			content.get(i).setCalendarId(calendarId);
			create(content.get(i));
			created++;
		}
		result.setCreated(created);
		result.setIgnored(content.size() - created);
		return result;
	}

	/** the VEVENTs of an iCal text: summary, description, location, start and end (a date alone makes an all-day event) */
	private static List<EventInputBean> parseIcal(String text) throws com.dranero.fiz.api.event.FizApiIcalContentInvalidException {
		String unfolded = text.replace("\r\n", "\n").replaceAll("\n[ \t]", "");
		if (!unfolded.trim().startsWith("BEGIN:VCALENDAR")) {
			throw new com.dranero.fiz.api.event.FizApiIcalContentInvalidException("not an iCal file");
		}
		List<EventInputBean> events = new ArrayList<>();
		EventInputBean event = null;
		for (String line : unfolded.split("\n")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String[] head = line.substring(0, colon).split(";");
			String name = head[0].toUpperCase();
			String value = line.substring(colon + 1).replace("\\n", "\n").replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\");
			if (name.equals("BEGIN") && value.equals("VEVENT")) {
				event = new EventInputBean();
			} else if (name.equals("END") && value.equals("VEVENT") && event != null) {
				if (event.getText() == null || event.getStartDate() == null) {
					throw new com.dranero.fiz.api.event.FizApiIcalContentInvalidException("an event without summary or start");
				}
				events.add(event);
				event = null;
			} else if (event != null && name.equals("SUMMARY")) {
				event.setText(value);
			} else if (event != null && name.equals("DESCRIPTION")) {
				event.setDescription(value);
			} else if (event != null && name.equals("LOCATION")) {
				event.setWhere(value);
			} else if (event != null && (name.equals("DTSTART") || name.equals("DTEND"))) {
				String zone = null;
				for (String param : head) {
					if (param.toUpperCase().startsWith("TZID=")) zone = param.substring(5);
				}
				boolean allDay = value.length() == 8;
				java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(allDay ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss");
				format.setTimeZone(java.util.TimeZone.getTimeZone(allDay || value.endsWith("Z") ? "UTC" : zone != null ? zone : "UTC"));
				Date date;
				try {
					date = format.parse(value.replace("Z", ""));
				} catch (java.text.ParseException e) {
					throw new com.dranero.fiz.api.event.FizApiIcalContentInvalidException("bad date " + value);
				}
				if (name.equals("DTSTART")) {
					event.setStartDate(date);
					event.setAllDay(allDay);
				} else {
					// an all-day end is the day after the last one
					event.setEndDate(allDay ? new Date(date.getTime() - 1000) : date);
				}
			}
		}
		return events;
	}
}
