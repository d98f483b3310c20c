package com.dranero.tools.recur;

import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarUtil;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

public class SpecialDaysTool {

	private EventTool eventTool;
	
	/**
	 * constructor non-public accessible, only created by factory
	 */
	SpecialDaysTool(EventTool eventTool) {
		this.eventTool = eventTool;
	}
	
	
	/**
	 * Membership in this set decides whether an event must live in the user's special days
	 * calendar.
	 */
	public static final EnumSet<EventTypeEnum> SPECIAL_DAYS_TYPES; 

	static {
		SPECIAL_DAYS_TYPES = EnumSet.of(
				EventTypeEnum.BIRTHDAY,
				EventTypeEnum.BIRTHDAY_ACCOUNT,
				EventTypeEnum.SPECIAL_DAYS,
				EventTypeEnum.ANNIVERSARY,
				EventTypeEnum.BIRTHDAY_CUSTOM);
	}
	
	/**
	 * validate input for creation with event service
	 * (throws an exception ...)
	 * @param createInput createInput
	 * @param specialDaysCalendarId calendar id for special days of current user
	 */
	public void validateCreateInput(EventInputBean createInput, MetaId specialDaysCalendarId) {
		
		// Birthday types are always rejected here. Other special types must target the special
		// days calendar. Every other type, null included, must target another calendar, and its
		// type is overwritten with UNKNOWN on the input itself.
		if ((createInput.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) 
				|| 
			(createInput.getEventType() == EventTypeEnum.BIRTHDAY)) {
			// not supported : (contacts tool is in charge...)
			throw new FizApiInvalidParameterException("Cannot create birthday for account by this way");
		} else if (SPECIAL_DAYS_TYPES.contains(createInput.getEventType())) {
			// MUST be created in special days calendar of user
			if (!specialDaysCalendarId.equals(createInput.getCalendarId())) {
				throw new FizApiInvalidParameterException("Special days events only creatable in special days calendar, not in "
							+ createInput.getCalendarId());
			}
		} else {
			// MUST not be created in the special days calendar of user
			if (specialDaysCalendarId.equals(createInput.getCalendarId())) {
				throw new FizApiInvalidParameterException("Non-Special-days events only creatable in non-special-days calendar, not in "
					+ createInput.getCalendarId());
			}
			createInput.setEventType(EventTypeEnum.UNKNOWN);
		}
	}

	public boolean isUpdateForSpecialDaysCommonAttributes(EventTypeEnum currentEventTypeIfNoInput) {
		return SPECIAL_DAYS_TYPES.contains(currentEventTypeIfNoInput);
	}


	/**
	 * @param updateInput the desired update
	 * @param currentMaster the current master event (not used by the validation)
	 * @param specialDaysCalendarId calendar id for special days of current user
	 * @param currentEventTypeIfNoCurrentMaster type of the event even if no currentMaster (virtual)
	 * @param allowBirthdayDatesUpdate whether birthday events are allowed to change their dates
	 */
	public void validateUpdateInput(EventInputBean updateInput, IHasRecurrencyException currentMaster, MetaId specialDaysCalendarId, EventTypeEnum currentEventTypeIfNoCurrentMaster,
			boolean allowBirthdayDatesUpdate) {
		// Birthday dates are blocked unless allowed, whether the birthday type comes from the
		// input or from the current event. An update without start and end passes, as do all
		// non-date changes.
		if ((!allowBirthdayDatesUpdate)
				&&
				((updateInput.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) 
				|| 
				(updateInput.getEventType() == EventTypeEnum.BIRTHDAY)										
				|| 
				(currentEventTypeIfNoCurrentMaster == EventTypeEnum.BIRTHDAY_ACCOUNT) 
				|| 
				(currentEventTypeIfNoCurrentMaster == EventTypeEnum.BIRTHDAY))
				&&
				(updateInput.getStartDate() != null || updateInput.getEndDate() != null)) {
			// not supported : (contacts tool is in charge...)
			throw new FizApiInvalidParameterException("Cannot update birthday dates for account by this way");
		}
		// Checked only when the input sets a special type; a null type skips this check.
		if ((updateInput.getEventType() != null) && SPECIAL_DAYS_TYPES.contains(updateInput.getEventType())
				&& !specialDaysCalendarId.equals(updateInput.getCalendarId())) {
			// MUST be updated in special days calendar of user
			throw new FizApiInvalidParameterException("Special days events only creatable in special days calendar, not in "
						+ updateInput.getCalendarId());
		}
	}
	
	
	/**
	 * @param originalInputBirthdayAccount the original input
	 * @return a new input but containing only relevant properties for a special day event (with special days calendar) from the input
	 */
	public EventInputBean keepOnlyCommonPropertiesForSpecialDays(EventInputBean originalInputBirthdayAccount) {

		// Only the fields below are carried over. Dates, type, calendar and recurrence stay unset
		// in the result.
		EventInputBean copyBirthdayNoYear = new EventInputBean();	
		copyBirthdayNoYear.setText(originalInputBirthdayAccount.getText());
		copyBirthdayNoYear.setColor(originalInputBirthdayAccount.getColor());
		copyBirthdayNoYear.setReminder(originalInputBirthdayAccount.getReminder());
		copyBirthdayNoYear.setReminderList(originalInputBirthdayAccount.getReminderList());
		copyBirthdayNoYear.setAttendee(originalInputBirthdayAccount.getAttendee());
		copyBirthdayNoYear.setPrivate(originalInputBirthdayAccount.getPrivate());
		copyBirthdayNoYear.setBirthDateNoYear(originalInputBirthdayAccount.getBirthDateNoYear());
		copyBirthdayNoYear.setPicture(originalInputBirthdayAccount.getPicture());
		copyBirthdayNoYear.setEmoji(originalInputBirthdayAccount.getEmoji());
		
		return copyBirthdayNoYear;
	}
	

	/**
	 * @param specialDayEvenent aspecial day
	 * @param specialDayEventUpdateInput the update input about start, end, allDay, rrule/rdate for the avent. May only contain the startDate and endDate (or even none of them)
	 * @param specialDaysCalendarId id the occurrence must be an exception of
	 * @param currentMaster the master event
	 * @param occurenceFromContactsUpdate the previous occurrence
	 * @param timeZoneFromProfile time zone used for non all-day dates
	 * @return only month/day modified input (and allDay...)
	 */
	public EventInputBean keepOnlyDayAndMonthSpecialDays(
			EventInputBean specialDayEvenent, 
			EventInputBean specialDayEventUpdateInput, 
			MetaId specialDaysCalendarId,
			IHasRecurrencyException currentMaster,
			IHasRecurrencyException occurenceFromContactsUpdate, 
			TimeZone timeZoneFromProfile) {

		// Returns the given bean itself, not a copy, when no date changes.
		if ((specialDayEventUpdateInput.getStartDate() == null) && (specialDayEventUpdateInput.getEndDate() == null)) {
			// nothing to do : no dates modified
			return specialDayEvenent;
		}
				
		// The previous occurrence must be an exception of specialDaysCalendarId; otherwise this
		// throws FizRuntimeException.
		if (!occurenceFromContactsUpdate.getRecurrencyExceptionOfId().equals(specialDaysCalendarId)) {
			throw new FizRuntimeException("called with a occurrence event " + occurenceFromContactsUpdate + " with exceptionofid=" 
					+ occurenceFromContactsUpdate.getRecurrencyExceptionOfId() + " not matching master=" + currentMaster);
		}
		
		EventInputBean ret = new EventInputBean(specialDayEvenent);

		// allDay is taken from the update even when it is null there.
		ret.setAllDay(specialDayEventUpdateInput.getAllDay());
		
		class DateFieldCopier {

			/**
			 * Takes newDate and overwrites the listed fields with the previous occurrence's
			 * values, both read in tz. For YEARLY, a new date of May 10 in one year and a previous
			 * occurrence of April 1 in another year give May 10 of the previous occurrence's year.
			 */
			Date copyField(final Date newDate, final Date occurrencePrevious, final TimeZone tz, final Set<Integer> fieldsToKeepFromPrevious) {
				Calendar newCal = Calendar.getInstance(tz);
				newCal.setTime(newDate);
				
				Calendar previousCal = Calendar.getInstance(tz);
				previousCal.setTime(occurrencePrevious);
				
				for (Integer field : fieldsToKeepFromPrevious) {
					newCal.set(field, previousCal.get(field));
				}
				return newCal.getTime();
			}
			
			void copy(final EventInputBean specialDayEventUpdateInput, final IHasRecurrencyException occurrencePrevious, final Set<Integer> fieldsToKeepFromPrevious, final EventInputBean ret) {
				// All-day dates are read in UTC, like all-day recurrence; other dates use the
				// profile zone.
				final TimeZone tz = Boolean.TRUE.equals(specialDayEventUpdateInput.getAllDay()) ? CalendarUtil.UTC : timeZoneFromProfile;
				if (specialDayEventUpdateInput.getStartDate() != null) {
					ret.setStartDate(copyField(specialDayEventUpdateInput.getStartDate(), occurrencePrevious.getStartDate(), tz, fieldsToKeepFromPrevious));
				}
				if (specialDayEventUpdateInput.getEndDate() != null) {
					ret.setEndDate(copyField(specialDayEventUpdateInput.getEndDate(), occurrencePrevious.getEndDate(), tz, fieldsToKeepFromPrevious));
				}
			}
		} 
		
		
		final DateFieldCopier copier = new DateFieldCopier();
		
		final RecurrencyEnum recurrencyEnum = currentMaster.getRecurrencyDescriptor().getRecurrency();
		switch (recurrencyEnum) {
		// Without a repeating pattern, the new dates are taken as given.
		case NONE:
		case SOMETHING_ELSE:
			ret.setStartDate(specialDayEventUpdateInput.getStartDate());
			ret.setEndDate(specialDayEventUpdateInput.getEndDate());
			break;
			
		case YEARLY:
			// The year stays that of the occurrence, so only month, day and time follow the
			// update.
			copier.copy(specialDayEventUpdateInput, occurenceFromContactsUpdate, Set.of(Calendar.YEAR), ret);
			break;

		case MONTHLY:
		case SEMI_MONTHLY:
			// The month is kept too, so only day of month and time follow the update.
			copier.copy(specialDayEventUpdateInput, occurenceFromContactsUpdate, Set.of(Calendar.YEAR, Calendar.MONTH), ret);
			break;
			
		case WEEKLY:
		case BIWEEKLY:
			// Year and week of year are kept, so the date moves only within the occurrence's week.
			copier.copy(specialDayEventUpdateInput, occurenceFromContactsUpdate, Set.of(Calendar.YEAR, Calendar.WEEK_OF_YEAR), ret);
			break;

		case DAYWEEK:
		case DAILY:
			// Year and day of year are kept, so only the time of day follows the update.
			copier.copy(specialDayEventUpdateInput, occurenceFromContactsUpdate, Set.of(Calendar.YEAR, Calendar.DAY_OF_YEAR), ret);
			break;
			
		// Other recurrences apply no date from the update.
		default:
			break;
		
		}

		return ret;
	}

	/**
	 * When the master start moves, each deleted occurrence index is shifted by the index
	 * difference found by eventTool. For example, deleted {3, 5} shifted by 2 becomes {5, 7}.
	 * Returns true only when the master's deleted set was replaced. A null recurrency, or a
	 * changed recurrency type, leaves the set untouched.
	 */
	public boolean shiftRecurrencyExceptionForSpecialDays(IHasRecurrencyException currentMaster, EventInputBean input, TimeZone tz) {
		if ((input.getStartDate() == null) || input.getStartDate().equals(currentMaster.getStartDate())) {
			return false;
		}
		
		if (currentMaster.getRecurrencyDescriptor().getRecurrency() == null) {
			// cannot deleted occurrence from unspecified recurrency event
			return false;
		}
		
		if ((input.getRecurrencyDescriptor() != null) && 
				(input.getRecurrencyDescriptor().getRecurrency() != null) && 
				(input.getRecurrencyDescriptor().getRecurrency()!= currentMaster.getRecurrencyDescriptor().getRecurrency())) {
			
			// cannot deleted occurrence if recurrency type change
			return false;
		}
		
		final int dayshifted = eventTool.findRecurrencyIndexDifference(currentMaster, input, ()-> tz);

		if (dayshifted != 0) {
			// The set is sorted, and shifted indexes that become negative are kept.
			final SortedSet<Integer> newDeletedindexes = new TreeSet<>();
			for (int idx : currentMaster.getRecurrencyDescriptor().getRecurrencyDeletedOccurence()) {
				newDeletedindexes.add(idx + dayshifted);
			}
			currentMaster.getRecurrencyDescriptor().setRecurrencyDeletedOccurence(newDeletedindexes);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * prepares an input for the occurrence of a special day targeted by the metaid, or null if not applicable.
	 */
	public EventInputBean prepareSpecialDaysComment(EventTypeEnum specialDayEventType, MetaId eventMetaId, IHasRecurrencyException currentMasterEventSpecialDay, final TimeZone tz) {
		if (!SPECIAL_DAYS_TYPES.contains(specialDayEventType)) {
			// not a special day
			return null;
		}
		if (currentMasterEventSpecialDay.getRecurrencyDescriptor().getRecurrency() == RecurrencyEnum.NONE) {
			// cannot comment because no interval/origin from where start/end to compute from 
			return null;
		}
		// A null index means the metaId targets the master, which cannot be commented.
		final Integer occurenceIdxTargetedByMetaId = RecurToolFactory.getHasRecurrencyExceptionHelper().getOccurenceIdx(eventMetaId);
		if (occurenceIdxTargetedByMetaId == null) {
			throw new FizApiInvalidParameterException("cannot comment the master event of a special day event");
		}
		if (currentMasterEventSpecialDay.getRecurrencyDescriptor().getRecurrencyDeletedOccurence().contains(occurenceIdxTargetedByMetaId)) {
			throw new FizApiModelDoesNotExistException("Cannot find occurrence " + occurenceIdxTargetedByMetaId + " because it is a deleted occurrence in " + eventMetaId);
		}
		// Start and end come from the targeted occurrence, while recurrence and allDay come from
		// the master.
		final AIntervalRecurrent intervalRecurrent = this.eventTool.getOccurrenceInterval(currentMasterEventSpecialDay, eventMetaId,  tz);
		final EventInputBean event = new EventInputBean();
		event.setMetaId(eventMetaId);
		event.setAllDay(currentMasterEventSpecialDay.getAllDay());
		event.setRecurrencyDescriptor(currentMasterEventSpecialDay.getRecurrencyDescriptor());
		event.setStartDate(intervalRecurrent.getFrom());		
		event.setEndDate(intervalRecurrent.getTo());
		return event;
	}


}
