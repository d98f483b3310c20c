/*
 * Supplies task reminders to the reminder machinery. It loads the task lists of several family
 * scopes through one batched cache request, keeps dated tasks that belong to or are assigned to
 * the user, and turns each task's occurrences into reminder occurrences or notifications. For a
 * recurring task a single completedDate stands for progress through the series.
 * TaskWithAllOccNComputed walks the series up to a moment to find the occurrences around it and C,
 * the first occurrence after completedDate. Every occurrence query drops or skips occurrences up
 * to C, and markAs moves completedDate so that C lands where wanted.
 */
package com.draladex.backend.event;

import android.content.Context;

import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation;
import com.draladex.util.log.Log;
import com.google.android.gms.common.util.Strings;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.impl.types.FizDate;
import com.dranero.tools.recur.AIntervalRecurrent;
import com.dranero.tools.recur.HasDateSimpleBean;
import com.dranero.tools.recur.RecurToolFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class TaskManager implements IHasReminderProvider {

	/**
	 * Created eagerly when the class loads; the private constructor leaves get() as the only way
	 * to reach it.
	 */
	private static final TaskManager INSTANCE = new TaskManager();

	public static TaskManager get(){
		return INSTANCE;
	}

	private TaskManager(){

	}

	@Override
	public List<MetaIdTypeEnum> getReminderType() {
		// Only task reminders come from this provider.
		return List.of(MetaIdTypeEnum.task);
	}

	@Override
	public Collection<HasReminderAndMetaId> getReminders(Collection<String> familyScopeList, boolean coldBoot, Long userAccount, SettingsBean settings) {
		// A null setting counts as enabled: only an explicit FALSE for global push or for task
		// push returns an empty list.
		if (Boolean.FALSE.equals(settings.getPushGlobal())) {
			Log.i("All push deactivated");
			return Collections.emptyList();
		}
		if (Boolean.FALSE.equals(settings.getPushForTask())) {
			Log.i("For Tasks, push deactivated");
			return Collections.emptyList();
		}

		Collection<HasReminderAndMetaId> res = new ArrayList<>();
		{

			// Every per-scope task list call is registered on this one request and runs only at
			// doItAndGet below, so the CacheResultList values must not be read before that call.
			CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			DataAccess dataAccess = DataAccessFactory.getDataAccess();

			Map<String, CacheResultList<TaskBean, List<TaskBean>>> familyScope2TaskList = new HashMap<>();
			for (String familyScope : familyScopeList) {
				// On cold boot stale cached data may be refreshed from the network; otherwise only
				// cached data is used.
				familyScope2TaskList.put(familyScope, dataAccess.getTaskList(request, coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE : CacheControl.CACHE, familyScope));
			}

			try {
				request.doItAndGet();
			} catch (Exception e) {
				Log.e(e, "cannot retrieve task list");
				// A failed fetch returns null rather than an empty list, so callers must tell the
				// two apart.
				return null;
			}

			for (Map.Entry<String, CacheResultList<TaskBean, List<TaskBean>>> familyScopeAndTasks : familyScope2TaskList.entrySet()) {
				String familyScope = familyScopeAndTasks.getKey();
				CacheResultList<TaskBean, List<TaskBean>> taskList = familyScopeAndTasks.getValue();

				// A scope whose result has no current list adds nothing.
				if (taskList.getCurrent() != null) {
					List<HasReminderAndMetaId> filteredCurrent = taskList.getCurrent().stream()
							.filter(task -> {
								if (task.getDueDate() == null) {
									return false;
								}

								// A task is kept when the user is an assignee or the task's
								// account; tasks with no due date never remind.
								if (task.getAssigneeBean(userAccount) != null || task.getAccountId().equals(userAccount)) {// on cible le destinataire
									return true;
								}
								return false;
							})
							.map(s -> (HasReminderAndMetaId) new HasReminderAndMetaId(s, s.getMetaId(), familyScope))
							.collect(Collectors.toList());

					res.addAll(filteredCurrent);
				}
			}
		}

		return res;
	}

	@Override
	public void displayNotification(Context context, Collection<RecurrencyOccurrenceAndMetaId> matchingOccurrenceRange) {
		NotificationManager notif = new NotificationManager(context);
		for (RecurrencyOccurrenceAndMetaId recurrencyOccurrenceAndMetaId : matchingOccurrenceRange) {
			// Each notification is tried on its own, so a failing occurrence is logged and the
			// rest are still shown.
			try {
				notif.displayTaskReminderNotification(recurrencyOccurrenceAndMetaId);
			} catch (Exception e) {
				Log.e(e, "Could not compute notification");
			}
		}
	}

	@Override
	public List<RecurrencyOccurrenceAndMetaId> collectReminderOccurrence(HasReminderAndMetaId withReminders, Date inclusiveStart, Date inclusiveEnd, TimeZone timezone) {

		TaskBean s = (TaskBean) withReminders.hasReminder;

		// A missing or empty due date means no reminders at all.
		if (s.getDueDate() == null || FizDate.isDateEmpty(s.getDueDate())) {
			return Collections.emptyList();
		}

		List<RecurrencyOccurrence> list = RecurrencyManager.get().collectOccurrence(s, inclusiveStart, inclusiveEnd, timezone);

		// Non-recurring: a completed task yields nothing, otherwise every occurrence in the range
		// is returned.
		if (s.getRecurrencyDescriptor() == null || s.getRecurrencyDescriptor().getRecurrency() == RecurrencyEnum.NONE) {


			if (Boolean.TRUE.equals(s.getComplete())) {
				return Collections.emptyList();
			}
			return list.stream()

					.map(r -> new RecurrencyOccurrenceAndMetaId(r, withReminders.metaId, withReminders.familyScope))
					.collect(Collectors.toList());
		} else {
			//il faut computer si une occ se trouve entre la date dans le champ completed et maintenant.
			TaskWithAllOccNComputed taskWithAllOccNComputed = new TaskWithAllOccNComputed(s, new Date());
			// si on a une occ C
			if (taskWithAllOccNComputed.occurrenceCIdx != -1) {
				// Drops in place every occurrence whose index is at or below C's, since those
				// count as done; occurrences without an index are kept. Example: indices 0 to 4
				// with C at 2 leave 3 and 4.
				Iterator<RecurrencyOccurrence> iterator = list.iterator();
				while (iterator.hasNext()) {
					RecurrencyOccurrence next = iterator.next();
					// on enleve l'occ si<= occ C
					if (next.getOccurenceIndex() != null && next.getOccurenceIndex() <= taskWithAllOccNComputed.occurrenceCIdx) {
						iterator.remove();
					}
				}
			}
			return list.stream()
					.map(r -> new RecurrencyOccurrenceAndMetaId(r, withReminders.metaId, withReminders.familyScope))
					.collect(Collectors.toList());
		}
	}

	/**
	 * @param startDate Date to start after
	 */
	@Override
	public RecurrencyOccurrenceAndMetaId getFirstOccurenceToStartAfter(HasReminderAndMetaId withReminders, Date startDate, TimeZone timezone) {
		TaskBean s = (TaskBean) withReminders.hasReminder;

		if (s.getDueDate() == null || FizDate.isDateEmpty(s.getDueDate())) {
			return null;
		}

		// First occurrence after startDate, found before completion is taken into account.
		RecurrencyOccurrence r = RecurrencyManager.get().getFirstOccurenceToStartAfter(s, startDate, timezone);
		if (r == null) {
			return null;
		}

		// This branch also needs an rrule; a recurring task without one takes the non-recurring
		// path and is judged by its complete flag.
		if (s.getRecurrencyDescriptor() != null && s.getRecurrencyDescriptor().getRecurrency() != RecurrencyEnum.NONE && s.getRecurrencyDescriptor().getRrule() != null) {
			//il faut computer si une occ se trouve entre la date dans le champ completed et maintenant.
			TaskWithAllOccNComputed taskWithAllOccNComputed = new TaskWithAllOccNComputed(s, new Date());
			int occurenceIndex = r.getOccurenceIndex();

			// If the found occurrence is already done, it is replaced by the one right after C:
			// found index 1 with C at 3 gives index 4. getOccurrence may return null, which falls
			// through to the final null.
			if (taskWithAllOccNComputed.occurrenceCIdx != -1 && occurenceIndex <= taskWithAllOccNComputed.occurrenceCIdx) {
				r = RecurrencyManager.get().getOccurrence(s, taskWithAllOccNComputed.occurrenceCIdx + 1, timezone);
			}
			if (r != null) {
				return new RecurrencyOccurrenceAndMetaId(r, withReminders.metaId, withReminders.familyScope);
			}

		} else {
			// not recurrent
			if (Boolean.TRUE.equals(s.getComplete())) {
				//task done
				return null;
			}
			if (r != null) {
				return new RecurrencyOccurrenceAndMetaId(r, withReminders.metaId, withReminders.familyScope);
			}
		}
		return null;
	}

	@Override
	public RecurrencyOccurrenceAndMetaId getOccurrenceAfterOccurenceId(HasReminderAndMetaId withReminders, int specificOcId, TimeZone timezone) {
		TaskBean s = (TaskBean) withReminders.hasReminder;

		if (s.getDueDate() == null || FizDate.isDateEmpty(s.getDueDate())) {
			return null;
		}

		// Asks for the occurrence right after specificOcId, e.g. id 5 asks for 6.
		RecurrencyOccurrence r = RecurrencyManager.get().getOccurrence(s, specificOcId + 1, timezone);


		// Unlike getFirstOccurenceToStartAfter, any recurrency other than NONE counts here, with
		// or without an rrule.
		if (s.getRecurrencyDescriptor() != null && s.getRecurrencyDescriptor().getRecurrency() != RecurrencyEnum.NONE) {
			//il faut computer si une occ se trouve entre la date dans le champ completed et maintenant.
			TaskWithAllOccNComputed taskWithAllOccNComputed = new TaskWithAllOccNComputed(s, new Date());

			if (r == null) {
				return null;
			}

			int occurenceIndex = r.getOccurenceIndex();

			// Done occurrences are skipped the same way: anything at or below C's index becomes
			// occurrence C+1.
			if (taskWithAllOccNComputed.occurrenceCIdx != -1 && occurenceIndex <= taskWithAllOccNComputed.occurrenceCIdx) {
				r = RecurrencyManager.get().getOccurrence(s, taskWithAllOccNComputed.occurrenceCIdx + 1, timezone);
			}

			if (r == null) {
				return null;
			}
			return new RecurrencyOccurrenceAndMetaId(r, withReminders.metaId, withReminders.familyScope);

		} else {
			// not recurrent
			if (Boolean.TRUE.equals(s.getComplete())) {
				//task done
				return null;
			}
			if (r == null) {
				return null;
			}
			return new RecurrencyOccurrenceAndMetaId(r, withReminders.metaId, withReminders.familyScope);
		}

	}

	public void markAs(TaskBean taskBean, boolean complete) {
		// The task must have a recurrency descriptor, as it is read without a null check; for a
		// non-recurring task only the complete flag changes.
		if (taskBean.getRecurrencyDescriptor().getRecurrency() == RecurrencyEnum.NONE) {
			if (!Boolean.valueOf(complete).equals(taskBean.getComplete())) {
				taskBean.setComplete(complete);
			}
		} else {
			Date now = new Date();
			TaskWithAllOccNComputed taskWithAllOccNComputed = new TaskWithAllOccNComputed(taskBean, now);
			if (complete) {
				// No occurrence lies before now, so completedDate becomes now and the next
				// occurrence becomes C; the complete flag is not set on this path.
				if (taskWithAllOccNComputed.occNminus1 == null) {
					taskBean.setCompletedDate(now);
				} else {
					// Setting completedDate one second before occNminus1 makes the latest past
					// occurrence C. If completedDate is already at or after occNminus2, now is
					// used, pushing C to the upcoming occurrence. Example: daily series, now day 3
					// noon, completedDate day 2 noon, occNminus2 day 2 start: it is not before, so
					// C becomes day 4.
					if (taskBean.getCompletedDate() == null || (taskWithAllOccNComputed.occNminus2 != null && taskBean.getCompletedDate().before(taskWithAllOccNComputed.occNminus2))) {
						taskBean.setCompletedDate(new Date(taskWithAllOccNComputed.occNminus1.getTime() - 1000));
					} else { //completedDate not before occ N-2
						taskBean.setCompletedDate(now);
					}
					taskBean.setComplete(true);
				}
			} else {//recover
				// Undoing keeps the latest past occurrence done, with completedDate one second
				// before it, so only the upcoming one reopens; with no past occurrence the task is
				// fully reset.
				if (taskWithAllOccNComputed.occNminus1 != null) {
					taskBean.setCompletedDate(new Date(taskWithAllOccNComputed.occNminus1.getTime() - 1000));
					taskBean.setComplete(true);
				} else {
					taskBean.setCompletedDate(null);
					taskBean.setComplete(false);
				}
			}

		}
	}

	/**
	 * Walks a task's series from its start to a given moment. occN is the first occurrence not
	 * before that moment (null if the series ends earlier), occNIdx its index, occNminus1 and
	 * occNminus2 the two before it or null. occC and occurrenceCIdx (-1 if none) are for C,
	 * checked only over the occurrences visited, and occCPlus1 is the occurrence after it.
	 */
	static class TaskWithAllOccNComputed {

		public Date occN = null;
		public int occNIdx = -1;
		public Date occNminus1 = null;
		public Date occNminus2 = null;

		public int occurrenceCIdx = -1;
		public Date occC = null;
		public Date occCPlus1 = null;

		private AIntervalRecurrent interval;

		private boolean nextFlag;

		@Override
		public String toString() {
			return "TaskWithAllOccNComputed{" +
					"occN=" + occN +
					", occNIdx=" + occNIdx +
					", occNminus1=" + occNminus1 +
					", occNminus2=" + occNminus2 +
					", occurrenceCIdx=" + occurrenceCIdx +
					", occC=" + occC +
					", occCPlus1=" + occCPlus1 +
					", interval=" + interval +
					", nextFlag=" + nextFlag +
					'}';
		}

		public TaskWithAllOccNComputed(TaskBean s, Date after) {

			// The series is anchored on the task's start date with a one-second length; startDate
			// must be non-null.
			HasDateSimpleBean simple = new HasDateSimpleBean(s.getStartDate(), new Date(s.getStartDate().getTime() + 1000), false);
			if (s.getRecurrencyDescriptor() != null) {
				if (s.getRecurrencyDescriptor() != null && s.getRecurrencyDescriptor().getRecurrency() != RecurrencyEnum.NONE) {
					// A recurring descriptor with a blank rrule gets one generated from the task
					// in the default time zone, written into the task's own descriptor.
					if (Strings.isEmptyOrWhitespace(s.getRecurrencyDescriptor().getRrule())) {
						s.getRecurrencyDescriptor().setRrule(EventCreateOrUpdateOperation.Companion.getRrule(s, TimeZone.getDefault()));
					}
				}
			}
			AIntervalRecurrent interval = RecurToolFactory.getEventTool().getFirstInterval(simple, s.getRecurrencyDescriptor(), TimeZone.getDefault());

			// Runs on the current interval before the loop shifts the history, so occNminus1 still
			// holds the previous occurrence. C is the first interval starting after completedDate
			// whose predecessor is absent or before it; the call after C records occCPlus1.
			// Setting C twice throws.
			class ComputeOccC {
				public void compute() {
					if (occC != null && occCPlus1 == null) {
						occCPlus1 = interval.getFrom();
					}
					if (s.getCompletedDate() != null) {
						if ((occNminus1 == null || occNminus1.before(s.getCompletedDate()))) {
							if (interval.getFrom().after(s.getCompletedDate())) {
								// is current occ.
								if (occurrenceCIdx != -1) {
									throw new FizRuntimeException("we cannot set the occurrence C twice");
								}
								occurrenceCIdx = interval.getOccurenceIndex();
								occC = interval.getFrom();
							}
						}
					}
				}
			}

			ComputeOccC computeOccC = new ComputeOccC();
			boolean nextFlag;
			// Each pass shifts the two-deep history and advances, stopping at the first occurrence
			// not before the moment or at the end of the series. Example: daily days 1 to 5,
			// moment day 3 noon, ends with occNminus2 day 2, occNminus1 day 3 and the interval on
			// day 4.
			do {
				computeOccC.compute();
				occNminus2 = occNminus1;
				occNminus1 = interval.getFrom();
				nextFlag = interval.next();

			} while (interval.getFrom().before(after) && nextFlag);
			// on a terminé ou on est après

			computeOccC.compute();

			if (nextFlag) {
				// If even the first occurrence is after the moment, it becomes occN and nothing
				// lies before it; its index is the interval's minus one because the interval has
				// already moved past it.
				if (occNminus1.after(after)) {
					occN = occNminus1;
					occNminus1 = null;
					occNIdx = interval.getOccurenceIndex() - 1;
				} else {
					occN = interval.getFrom();
					occNIdx = interval.getOccurenceIndex();
				}
			} else {
				// Series ended: occN is set only when the last occurrence is after the moment,
				// otherwise it stays null.
				if (occNminus1.after(after)) {
					occN = occNminus1;
					occNminus1 = null;
					occNIdx = interval.getOccurenceIndex() - 1;
				}
			}

		}

	}

	public TaskBeanCalculated getTaskOccurrence(TaskBean task) {
		return new TaskBeanCalculated(task);
	}
}
