package com.draladex.backend.event;

import android.content.Context;

import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.settings.SettingsBean;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Provides reminder information for entities having a reminder (task, event):<br/>
 *     - occurrences of the reminder (recurrency)<br/>
 *     - notifications to display
 */
public interface IHasReminderProvider {

    /**
     * @return the list of MetaIdTypeEnum supported by this provider
     */
    List<MetaIdTypeEnum> getReminderType();

    /**
     * Returns nothing, so the caller gets no per-item result for the occurrences passed in. This
     * is the only method here that needs an Android Context. The lookups work on dates and a
     * TimeZone alone.
     */
    void displayNotification(final Context context, final Collection<RecurrencyOccurrenceAndMetaId> toNotify);

    /**
     * Get the first occurrence that will start after the startAfter parameter.
     * @param startAfter date after which the occurrence must start
     * @param timezone the timezone to use for all dates in this request
     * @return the first occurrence found or null if no occurrence found
     */
    RecurrencyOccurrenceAndMetaId getFirstOccurenceToStartAfter(final HasReminderAndMetaId hasReminder,
                                                                final Date startAfter,
                                                                final TimeZone timezone);

    /**
     * Get the occurrence following the given occurrence index.
     */
    RecurrencyOccurrenceAndMetaId getOccurrenceAfterOccurenceId(final HasReminderAndMetaId hasReminder, final int occurrenceId, final TimeZone timezone);

    
    /**
     * Get all occurrences that start between startDate and endDate.
     * @return all occurrences that start between startDate inclusive and endDate exclusive.
     */
    List<RecurrencyOccurrenceAndMetaId> collectReminderOccurrence(final HasReminderAndMetaId hasReminder,
                                                                  final Date startDate,
                                                                  final Date endDate,
                                                                  final TimeZone timezone);

    /**
     * Get all reminders for the specified family scopes.
     * @param enabledOnly if true, then only reminders with enabled = true should be returned
     * @param curFwAccountId account used for filtering the returned reminders
     */
    Collection<HasReminderAndMetaId> getReminders(final Collection<String> familyScopes,
                                                    final boolean enabledOnly,
                                                    final Long curFwAccountId,
                                                    final SettingsBean settings);

}
