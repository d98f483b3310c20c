/*
 * Supplies budget transactions to the reminder machinery as reminder sources. getReminders first
 * checks the global and budget push settings. It then queues one transaction-list request per
 * family scope on a shared CacheRequest, runs them together with a single doItAndGet, and wraps
 * every loaded transaction in a delegate reporting an all-day start at midnight UTC. The remaining
 * methods take those wrapped reminders back, ask RecurrencyManager for their occurrences, and tag
 * each result with the transaction's id and family scope. displayNotification turns occurrences
 * into budget reminder notifications.
 */
package com.draladex.app.budget.reminder;

import android.content.Context;

import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.HasReminderAndMetaId;
import com.draladex.backend.event.IHasReminderProvider;
import com.draladex.backend.event.RecurrencyManager;
import com.draladex.backend.event.RecurrencyOccurrence;
import com.draladex.backend.event.RecurrencyOccurrenceAndMetaId;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarUtil;
import com.dranero.fiz.api.event.HasReminderDelegate;
import com.dranero.fiz.api.settings.SettingsBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class BudgetReminderProvider implements IHasReminderProvider {
  private BudgetReminderProvider() {
  }

  /**
   * This is the single shared instance; the private constructor makes get() the only way to obtain
   * it.
   */
  private static final BudgetReminderProvider INSTANCE = new BudgetReminderProvider();

  public static BudgetReminderProvider get() {
    return INSTANCE;
  }

  @Override
  public List<MetaIdTypeEnum> getReminderType() {
    return List.of( MetaIdTypeEnum.budgetTransaction);
  }

  @Override
  public Collection<HasReminderAndMetaId> getReminders(
      Collection<String> familyScopeList,
      boolean coldBoot, Long loggedAccountId, SettingsBean settingsBean) {

    // Boolean.FALSE.equals treats a null setting as enabled, so only an explicit false turns push
    // off, both here and for the budget flag.
    if (Boolean.FALSE.equals(settingsBean.getPushGlobal())) {
      Log.i("All push deactivated");
      return Collections.emptyList();
    } else {
      boolean budgetReminderDesactivated = Boolean.FALSE.equals(settingsBean.getPushForBudget());
      if (budgetReminderDesactivated == true) {
        Log.i("budgetReminderDesactivated push deactivated");
        return Collections.emptyList();
      } else {
        Log.i("budgetReminderDesactivated =" + budgetReminderDesactivated);
      }
    }

    List<HasReminderAndMetaId> dataOut = new ArrayList<>();
    // Every per-scope request is registered on this one CacheRequest and only executed by the
    // later doItAndGet, so the map's results are read only after that call.
    CacheRequest cacheRequest = DataAccessFactory
        .newCacheRequest(ApiClientRequestFactory.newRequest());
    DataAccess dataAccess = DataAccessFactory.getDataAccess();
    Map<String, CacheResultList<BudgetTransactionBean, List<BudgetTransactionBean>>> mapStreamByGroupId = new HashMap<>();
    for (String familyScope : familyScopeList) {
      // A cold boot selects CACHE_AND_NETWORK_IF_STALE; any other call uses CACHE alone.
      CacheResultList<BudgetTransactionBean, List<BudgetTransactionBean>> itemList = dataAccess
          .getBudgetTransactionList(cacheRequest,
              coldBoot ? CacheControl.CACHE_AND_NETWORK_IF_STALE:CacheControl.CACHE,
          familyScope);

      mapStreamByGroupId.put(familyScope, itemList);
    }
    try {
      // A single failure aborts all scopes at once, and the method then returns null rather than
      // an empty list.
      cacheRequest.doItAndGet();
    } catch (Exception exc) {
      Log.e(exc, "cannot retrieve budget transaction list");
      return null;
    }

    for (Map.Entry<String, CacheResultList<BudgetTransactionBean, List<BudgetTransactionBean>>> entry : mapStreamByGroupId
        .entrySet()) {
      String familyScope = entry.getKey();
      CacheResultList<BudgetTransactionBean, List<BudgetTransactionBean>> cacheResultForFamily = entry.getValue();
      // A scope whose current result is null contributes no reminders.
      if (cacheResultForFamily.getCurrent() != null) {

        List<HasReminderAndMetaId> d = cacheResultForFamily.getCurrent().stream()
            .map(budget -> new HasReminderAndMetaId(new BudgetTransactionReminderDelegate(budget),
                budget.getMetaId(),
                familyScope))
            .collect(Collectors.toList());
        dataOut.addAll(d);
      }
    }
    return dataOut;
  }


  /**
   * The transaction is wrapped so that the recurrence logic sees its start date moved to a day
   * start in UTC and always reports it as all-day.
   */
  private static class BudgetTransactionReminderDelegate extends HasReminderDelegate<BudgetTransactionBean> {
    public BudgetTransactionReminderDelegate(BudgetTransactionBean delegate) {
      super(delegate);
    }

    @Override
    public Date getStartDate() {
      Date res = delegate.getStartDate();
      // be sure we use a UTC calendar
      Calendar cal = Calendar.getInstance();
      cal.setTime(res);
      Calendar calUtc = Calendar.getInstance(CalendarUtil.UTC);
      // CalendarUtil carries the fields of the default-zone calendar into the UTC calendar and
      // then sets the start of day, so the returned Date is a midnight in UTC.
      CalendarUtil.copyCalendarWithoutTz(cal, calUtc);
      CalendarUtil.setStartOfDay(calUtc);
      return calUtc.getTime();
    }

    @Override
    public Boolean getAllDay() {
      // This is always true, which makes collectReminderOccurrence widen its search window for
      // every budget reminder.
      return true;
    }
  }


  @Override
  public void displayNotification(Context context, Collection<RecurrencyOccurrenceAndMetaId> occurrenceList) {
    NotificationManager notifManager = new NotificationManager(context);
    // Occurrences are displayed one by one; an exception for one is logged and the loop moves on
    // to the next.
    for (RecurrencyOccurrenceAndMetaId occ : occurrenceList)
    {
      try {
        notifManager.displayBudgetTransactionReminderNotification(occ);
      } catch (Exception ex)
      {
        Log.e(ex, "Could not compute notification");
      }
    }
  }

  @Override
  public List<RecurrencyOccurrenceAndMetaId> collectReminderOccurrence(HasReminderAndMetaId staticHasReminder,
                                                          Date startDate, Date endDateExclude, TimeZone tz)
  {
    // we need to take more occurence than wanted as budget occurence are set at the day at midnight UTC.
    // So if we ask for first occurence for the day today at 6pm, we won't get it as it at today at 00:00 UTC
    if (Boolean.TRUE.equals(staticHasReminder.hasReminder.getAllDay()))
    {
      // The range grows by three days on each side, so 1 June 18:00 to 2 June 18:00 becomes 29 May
      // 18:00 to 5 June 18:00; occurrences from the whole widened range are returned.
      long nb3DaysInMs = TimeUnit.DAYS.toMillis(3);
      startDate = new Date(startDate.getTime() - nb3DaysInMs);
      endDateExclude = new Date(endDateExclude.getTime() + nb3DaysInMs);
    }
    return RecurrencyManager.get().collectOccurrence(staticHasReminder.hasReminder, startDate, endDateExclude, tz).stream()
        .map(occ -> new RecurrencyOccurrenceAndMetaId(occ, staticHasReminder.metaId, staticHasReminder.familyScope))
        .collect(Collectors.toList());
  }

  @Override
  public RecurrencyOccurrenceAndMetaId getFirstOccurenceToStartAfter(HasReminderAndMetaId staticHasReminder, Date reminderDate, TimeZone tz)
  {
    // A null result from RecurrencyManager is returned as null; otherwise the occurrence is tagged
    // with the reminder's id and family scope.
    RecurrencyOccurrence firstOccurenceToStartAfter = RecurrencyManager.get().getFirstOccurenceToStartAfter(staticHasReminder.hasReminder, reminderDate, tz);
    if (firstOccurenceToStartAfter == null)
      return null;
    return new RecurrencyOccurrenceAndMetaId(firstOccurenceToStartAfter, staticHasReminder.metaId, staticHasReminder.familyScope);
  }

  @Override
  public RecurrencyOccurrenceAndMetaId getOccurrenceAfterOccurenceId(HasReminderAndMetaId staticHasReminder, int occurenceId,
                                                                     TimeZone timeZone) {
    // The next occurrence is looked up by index occurenceId + 1, so after occurrence 3 it asks for
    // 4; a null result is passed on as null.
    RecurrencyOccurrence afterOccurence = RecurrencyManager.get().getOccurrence(staticHasReminder.hasReminder,occurenceId + 1, timeZone);
    if (afterOccurence == null)
      return null;
    return new RecurrencyOccurrenceAndMetaId(afterOccurence, staticHasReminder.metaId, staticHasReminder.familyScope);
  }


}
